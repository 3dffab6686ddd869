/*
 * Lists SERVICE_DATE, SERVICE_PERIOD and SHIPPING_DATE, each labelled via the bundle key
 * "DocumentServiceType." plus its name.
 */
package de.fentemex.dav.models.types;

import java.util.ResourceBundle;

public enum DocumentServiceType {
    SERVICE_DATE,
    SERVICE_PERIOD,
    SHIPPING_DATE;

    public String getLocalizedString(ResourceBundle bundle) {
        return bundle.getString("DocumentServiceType." + this);
    }
}
