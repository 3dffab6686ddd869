/*
 * Attachment content kinds, labelled through the bundle key "AttachmentType." plus the constant
 * name.
 */
package de.fentemex.dav.models.types;

import java.util.ResourceBundle;

public enum AttachmentType {
    TEXT,

    FILE,

    OTHER;

    public String getLocalizedString(ResourceBundle bundle) {
        return bundle.getString("AttachmentType." + this);
    }
}
