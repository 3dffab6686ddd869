/*
 * Object kinds an attachment can belong to; VendorController deletes by VENDOR.
 */
package de.fentemex.dav.models.types;

public enum AttachmentObjectType {
    CUSTOMER,
    VENDOR,

    ORDER,
    DOCUMENT,
    NOTICE,
    ARTICLE,
    RECORD,

    BANKSTATEMENT,

    TASK;

}
