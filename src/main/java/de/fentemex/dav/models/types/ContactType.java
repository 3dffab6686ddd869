/*
 * Contact channel kinds, each labelled from a resource bundle key such as "ContactType.EMAIL".
 */
package de.fentemex.dav.models.types;

import java.util.ResourceBundle;

public enum ContactType {
    PHONE,

    MOBILE,

    FAX,

    EMAIL,

    OTHER;

    public String getLocalizedString(ResourceBundle bundle) {
        return bundle.getString("ContactType." + this);
    }
}
