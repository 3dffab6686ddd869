/*
 * Four order states, labelled from bundle keys such as "OrderState.DRAFT".
 */
package de.fentemex.dav.models.types;

import java.util.ResourceBundle;

public enum OrderState {
    DRAFT,
    ONGOING,
    COMPLETED,
    CANCELED,
    ;

    public String getLocalizedString(ResourceBundle bundle) {
        return bundle.getString("OrderState." + this);
    }
}
