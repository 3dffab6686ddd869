/*
 * Classifies documents and answers, per constant, which fields and follow-up steps apply.
 * usesCustomer and usesVendor split the constants exactly: the first eight are customer-side and
 * the last four vendor-side. Each predicate is a switch that names every constant, so the default
 * branches are reached only by a constant added without its own case; they then return false, or
 * null in getNumberType. The invoice chain is set by three flags: DEPOSITINVOICE is partial only,
 * PARTIALPAYMENTINVOICE is partial and continued, and FINALPAYMENTINVOICE is continued and final.
 */
package de.fentemex.dav.models.types;

import java.util.ResourceBundle;

public enum DocumentType {
    OFFER,
    CONFIRM,
    RECEIPT,
    INVOICE,
    DEPOSITINVOICE,
    PARTIALPAYMENTINVOICE,
    FINALPAYMENTINVOICE,
    CANCELINVOICE,

    REQUEST,
    PURCHASE,
    PAYMENT,
    CANCEL;



    /**
     * Reads the bundle key "DocumentType." plus the constant name, e.g. "DocumentType.INVOICE";
     * ResourceBundle.getString throws MissingResourceException if the key is absent.
     */
    public String getLocalizedString(ResourceBundle bundle) {
        return bundle.getString("DocumentType." + this);
    }

    /**
     * True for the eight constants OFFER through CANCELINVOICE; false for REQUEST, PURCHASE,
     * PAYMENT and CANCEL.
     */
    public boolean usesCustomer() {
        switch (this) {
        case OFFER:
        case CONFIRM:
        case RECEIPT:
        case INVOICE:
        case DEPOSITINVOICE:
        case PARTIALPAYMENTINVOICE:
        case FINALPAYMENTINVOICE:
        case CANCELINVOICE:
            return true;

        case REQUEST:
        case PURCHASE:
        case PAYMENT:
        case CANCEL:
            return false;

        default:
            return false;
        }
    }

    /**
     * Defined as the negation of usesCustomer, so each constant uses exactly one of customer or
     * vendor; a constant that falls to that switch's default counts as vendor-side.
     */
    public boolean usesVendor() {
        return !usesCustomer();
    }



    /**
     * True for RECEIPT and the five invoice kinds, which is every customer-side type except OFFER
     * and CONFIRM; no vendor-side type returns true.
     */
    public boolean needsServiceType() {
        switch (this) {
        case OFFER:
        case CONFIRM:
            return false;

        case RECEIPT:
        case INVOICE:
        case DEPOSITINVOICE:
        case PARTIALPAYMENTINVOICE:
        case FINALPAYMENTINVOICE:
        case CANCELINVOICE:
            return true;

        case REQUEST:
        case PURCHASE:
        case PAYMENT:
        case CANCEL:
            return false;

        default:
            return false;
        }
    }

    /**
     * Only RECEIPT returns true; every other constant, the invoices included, returns false.
     */
    public boolean needsShippingDate() {
        switch (this) {
        case OFFER:
        case CONFIRM:
            return false;

        case RECEIPT:
            return true;

        case INVOICE:
        case DEPOSITINVOICE:
        case PARTIALPAYMENTINVOICE:
        case FINALPAYMENTINVOICE:
        case CANCELINVOICE:
            return false;

        case REQUEST:
        case PURCHASE:
        case PAYMENT:
        case CANCEL:
            return false;

        default:
            return false;
        }
    }

    /**
     * False only for OFFER, RECEIPT and REQUEST; getDisplayPrices still shows prices for OFFER
     * even though it does not require them.
     */
    public boolean needsPrices() {
        switch (this) {
        case OFFER:
            return false;

        case CONFIRM:
            return true;

        case RECEIPT:
            return false;

        case INVOICE:
        case DEPOSITINVOICE:
        case PARTIALPAYMENTINVOICE:
        case FINALPAYMENTINVOICE:
        case CANCELINVOICE:
            return true;

        case REQUEST:
            return false;

        case PURCHASE:
        case PAYMENT:
            return true;
        case CANCEL:
            return true;

        default:
            return false;
        }
    }



    /**
     * Maps the four non-cancel invoice kinds to INVOICE, while CANCELINVOICE and every other
     * constant map to themselves; e.g. DEPOSITINVOICE.getNumberType() returns INVOICE.
     */
    public DocumentType getNumberType() {
        switch (this) {
        case OFFER:             return DocumentType.OFFER;
        case CONFIRM:           return DocumentType.CONFIRM;
        case RECEIPT:           return DocumentType.RECEIPT;
       
        case INVOICE:
        case DEPOSITINVOICE:
        case PARTIALPAYMENTINVOICE:
        case FINALPAYMENTINVOICE:
            return DocumentType.INVOICE;

        case CANCELINVOICE:     return DocumentType.CANCELINVOICE;

        case REQUEST:           return DocumentType.REQUEST;
        case PURCHASE:          return DocumentType.PURCHASE;
        case PAYMENT:           return DocumentType.PAYMENT;
        case CANCEL:            return DocumentType.CANCEL;

        default:                return null;
        }
    }

    /**
     * True for INVOICE, DEPOSITINVOICE, PARTIALPAYMENTINVOICE and FINALPAYMENTINVOICE;
     * CANCELINVOICE is excluded. This is the same set as generatesNotice.
     */
    public boolean isCancellableInvoice() {
        switch (this) {
        case OFFER:
        case CONFIRM:
        case RECEIPT:
            return false;

        case INVOICE:
        case DEPOSITINVOICE:
        case PARTIALPAYMENTINVOICE:
        case FINALPAYMENTINVOICE:
            return true;

        case CANCELINVOICE:
            return false;

        case REQUEST:
        case PURCHASE:
        case PAYMENT:
        case CANCEL:
            return false;

        default:
            return false;
        }
    }

    /**
     * True for DEPOSITINVOICE and PARTIALPAYMENTINVOICE only.
     */
    public boolean isPartialInvoice() {
        switch (this) {
        case OFFER:
        case CONFIRM:
        case RECEIPT:
        case INVOICE:
            return false;

        case DEPOSITINVOICE:
        case PARTIALPAYMENTINVOICE:
            return true;

        case FINALPAYMENTINVOICE:
        case CANCELINVOICE:
            return false;

        case REQUEST:
        case PURCHASE:
        case PAYMENT:
        case CANCEL:
            return false;

        default:
            return false;
        }
    }

    /**
     * True for PARTIALPAYMENTINVOICE and FINALPAYMENTINVOICE; together with isPartialInvoice, this
     * makes PARTIALPAYMENTINVOICE the only type that is both partial and continued.
     */
    public boolean isContinuedPartialInvoice() {
        switch (this) {
        case OFFER:
        case CONFIRM:
        case RECEIPT:
        case INVOICE:
        case DEPOSITINVOICE:
            return false;

        case PARTIALPAYMENTINVOICE:
        case FINALPAYMENTINVOICE:
            return true;

        case CANCELINVOICE:
            return false;

        case REQUEST:
        case PURCHASE:
        case PAYMENT:
        case CANCEL:
            return false;

        default:
            return false;
        }
    }

    /**
     * True for INVOICE, FINALPAYMENTINVOICE and CANCELINVOICE; DEPOSITINVOICE and
     * PARTIALPAYMENTINVOICE are the invoice kinds that are not final.
     */
    public boolean isFinalInvoice() {
        switch (this) {
        case OFFER:
        case CONFIRM:
        case RECEIPT:
            return false;

        case INVOICE:
            return true;

        case DEPOSITINVOICE:
        case PARTIALPAYMENTINVOICE:
            return false;

        case FINALPAYMENTINVOICE:
        case CANCELINVOICE:
            return true;

        case REQUEST:
        case PURCHASE:
        case PAYMENT:
        case CANCEL:
            return false;

        default:
            return false;
        }
    }

    /**
     * True for all five invoice kinds plus PAYMENT and CANCEL; this matches generatesRecord for
     * every constant.
     */
    public boolean isPayable() {
        switch (this) {
        case OFFER:
        case CONFIRM:
        case RECEIPT:
            return false;

        case INVOICE:
        case DEPOSITINVOICE:
        case PARTIALPAYMENTINVOICE:
        case FINALPAYMENTINVOICE:
        case CANCELINVOICE:
            return true;

        case REQUEST:
        case PURCHASE:
            return false;
        case PAYMENT:
        case CANCEL:
            return true;

        default:
            return false;
        }
    }

    /**
     * The two order documents, CONFIRM and PURCHASE, can be completed (and split and merged).
     */
    public boolean isCompletable() {
        switch (this) {
        case OFFER:
            return false;
        case CONFIRM:
            return true;
        case RECEIPT:
        case INVOICE:
        case DEPOSITINVOICE:
        case PARTIALPAYMENTINVOICE:
        case FINALPAYMENTINVOICE:
        case CANCELINVOICE:
            return false;

        case REQUEST:
            return false;

        case PURCHASE:
            return true;
        case PAYMENT:
        case CANCEL:
            return false;

        default:
            return false;
        }
    }

    /**
     * False only for CONFIRM and PURCHASE, so it is the exact complement of isCompletable for
     * every constant.
     */
    public boolean isCancellable() {
        switch (this) {
        case OFFER:
            return true;
        case CONFIRM:
            return false;
        case RECEIPT:
        case INVOICE:
        case DEPOSITINVOICE:
        case PARTIALPAYMENTINVOICE:
        case FINALPAYMENTINVOICE:
        case CANCELINVOICE:
            return true;

        case REQUEST:
            return true;
        case PURCHASE:
            return false;
        case PAYMENT:
        case CANCEL:
            return true;

        default:
            return false;
        }
    }

    /**
     * True only for CANCELINVOICE on the customer side and CANCEL on the vendor side.
     */
    public boolean doesCancel() {
        switch (this) {
        case OFFER:
        case CONFIRM:
        case RECEIPT:
        case INVOICE:
        case DEPOSITINVOICE:
        case PARTIALPAYMENTINVOICE:
        case FINALPAYMENTINVOICE:
            return false;
        case CANCELINVOICE:
            return true;

        case REQUEST:
        case PURCHASE:
        case PAYMENT:
            return false;
        case CANCEL:
            return true;

        default:
            return false;
        }
    }

    /**
     * True for the four non-cancel invoice kinds; CANCELINVOICE makes no notice even though it is
     * payable and generates a record.
     */
    public boolean generatesNotice() {
        switch (this) {
        case OFFER:
        case CONFIRM:
        case RECEIPT:
            return false;

        case INVOICE:
        case DEPOSITINVOICE:
        case PARTIALPAYMENTINVOICE:
        case FINALPAYMENTINVOICE:
            return true;
        case CANCELINVOICE:
            return false;

        case REQUEST:
        case PURCHASE:
        case PAYMENT:
        case CANCEL:
            return false;

        default:
            return false;
        }
    }

    /**
     * Matches isPayable for every constant; OFFER, CONFIRM, RECEIPT, REQUEST and PURCHASE produce
     * no record.
     */
    public boolean generatesRecord() {
        switch (this) {
        case OFFER:
        case CONFIRM:
        case RECEIPT:
            return false;

        case INVOICE:
        case DEPOSITINVOICE:
        case PARTIALPAYMENTINVOICE:
        case FINALPAYMENTINVOICE:
        case CANCELINVOICE:
            return true;

        case REQUEST:
        case PURCHASE:
            return false;

        case PAYMENT:
        case CANCEL:
            return true;

        default:
            return false;
        }
    }

    /**
     * True for OFFER and the four non-cancel invoice kinds; no vendor-side type shows a due date.
     */
    public boolean getDisplayDueDate() {
        switch (this) {
        case OFFER:
            return true;
        case CONFIRM:
        case RECEIPT:
            return false;

        case INVOICE:
        case DEPOSITINVOICE:
        case PARTIALPAYMENTINVOICE:
        case FINALPAYMENTINVOICE:
            return true;
        case CANCELINVOICE:
            return false;

        case REQUEST:
        case PURCHASE:
        case PAYMENT:
        case CANCEL:
            return false;

        default:
            return false;
        }
    }

    /**
     * False only for RECEIPT and REQUEST; both also return false from needsPrices.
     */
    public boolean getDisplayPrices() {
        switch (this) {
        case OFFER:
        case CONFIRM:
            return true;
        case RECEIPT:
            return false;

        case INVOICE:
        case DEPOSITINVOICE:
        case PARTIALPAYMENTINVOICE:
        case FINALPAYMENTINVOICE:
        case CANCELINVOICE:
            return true;

        case REQUEST:
            return false;
        case PURCHASE:
        case PAYMENT:
        case CANCEL:
            return true;

        default:
            return false;
        }
    }
}
