/*
 * Salutations with two bundle lookups, e.g. "Salutation.MALE" for the label and
 * "Salutation.MALE.display" for the display form.
 */
package de.fentemex.dav.models.types;

import java.util.ResourceBundle;

public enum Salutation {
    MALE,
    FEMALE,
    DIVERSE;

    public String getLocalizedString(ResourceBundle bundle) {
        return bundle.getString("Salutation." + this);
    }

    public String getDisplayName(ResourceBundle bundle) {
        return bundle.getString("Salutation." + this + ".display");
    }
}
