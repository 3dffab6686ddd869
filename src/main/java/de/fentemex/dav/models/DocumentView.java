/*
 * Maps rows of the DOCUMENT_VIEW table onto objects that carry every Document property plus
 * number, salutation, name and company fields for the linked customer and vendor. Each column is
 * declared once, as a typed SQLColumn or, where the database holds a String but the Java property
 * is an enum, as an SQLConvertColumn. MODEL then ties each column to a getter and setter pair:
 * Document accessors for inherited properties and this class's accessors for the customer and
 * vendor ones. getModel() exposes that binding to code in the superclass chain, and the copy
 * constructor delegates to the inherited copyFrom.
 */
package de.fentemex.dav.models;

import de.fentemex.dav.jooq.Tables;
import de.fentemex.dav.models.types.DocumentServiceType;
import de.fentemex.dav.models.types.DocumentType;
import de.fentemex.dav.models.types.OrderState;
import de.fentemex.dav.models.types.Salutation;
import de.fentemex.dav.models.types.Taxation;
import de.fentemex.edvj.data.model.DataModel;
import de.fentemex.edvj.sql.SQLColumn;
import de.fentemex.edvj.sql.SQLConvertColumn;

import java.math.BigDecimal;
import java.time.LocalDate;

@SuppressWarnings("WeakerAccess")
public class DocumentView extends Document {

    /**
     * Column constants must stay declared above MODEL, because static initializers run in textual
     * order and a column moved below it would still be null when MODEL's builder chain reads it.
     * This Long column is paired in MODEL with Document::getId and Document::setId.
     */
    public static final SQLColumn<Long> COL_ID = new SQLColumn<>(Tables.DOCUMENT_VIEW.ID);
    public static final SQLColumn<String> COL_NUMBER = new SQLColumn<>(Tables.DOCUMENT_VIEW.NUMBER);
    /**
     * Converting columns take the enum class along with the column, with the enum type on the Java
     * side and String on the SQL side. The same pattern repeats for state, service type, every
     * salutation column and taxation.
     */
    public static final SQLConvertColumn<DocumentType, String> COL_TYPE = new SQLConvertColumn<>(DocumentType.class, Tables.DOCUMENT_VIEW.TYPE);
    public static final SQLConvertColumn<OrderState, String> COL_STATE = new SQLConvertColumn<>(OrderState.class, Tables.DOCUMENT_VIEW.STATE);
    public static final SQLColumn<LocalDate> COL_DATE = new SQLColumn<>(Tables.DOCUMENT_VIEW.DATE);
    public static final SQLColumn<LocalDate> COL_DUE_DATE = new SQLColumn<>(Tables.DOCUMENT_VIEW.DUE_DATE);
    public static final SQLConvertColumn<DocumentServiceType, String> COL_SERVICE_TYPE = new SQLConvertColumn<>(DocumentServiceType.class, Tables.DOCUMENT_VIEW.SERVICE_TYPE);
    public static final SQLColumn<LocalDate> COL_SERVICE_DATE1 = new SQLColumn<>(Tables.DOCUMENT_VIEW.SERVICE_DATE1);
    public static final SQLColumn<LocalDate> COL_SERVICE_DATE2 = new SQLColumn<>(Tables.DOCUMENT_VIEW.SERVICE_DATE2);
    /**
     * The user, customer and vendor references are carried as Long ids; the matching customer and
     * vendor names come from the extra columns further down rather than from loaded objects.
     */
    public static final SQLColumn<Long> COL_USER_ID = new SQLColumn<>(Tables.DOCUMENT_VIEW.USER_ID);
    public static final SQLColumn<Long> COL_CUSTOMER_ID = new SQLColumn<>(Tables.DOCUMENT_VIEW.CUSTOMER_ID);
    public static final SQLColumn<Long> COL_VENDOR_ID = new SQLColumn<>(Tables.DOCUMENT_VIEW.VENDOR_ID);
    public static final SQLConvertColumn<Salutation, String> COL_SALUTATION = new SQLConvertColumn<>(Salutation.class, Tables.DOCUMENT_VIEW.SALUTATION);
    public static final SQLColumn<String> COL_PREFIX = new SQLColumn<>(Tables.DOCUMENT_VIEW.PREFIX);
    public static final SQLColumn<String> COL_FIRST_NAME = new SQLColumn<>(Tables.DOCUMENT_VIEW.FIRST_NAME);
    public static final SQLColumn<String> COL_LAST_NAME = new SQLColumn<>(Tables.DOCUMENT_VIEW.LAST_NAME);
    public static final SQLColumn<String> COL_COMPANY = new SQLColumn<>(Tables.DOCUMENT_VIEW.COMPANY);
    public static final SQLColumn<String> COL_COUNTRY = new SQLColumn<>(Tables.DOCUMENT_VIEW.COUNTRY);
    public static final SQLColumn<String> COL_ADDRESS1 = new SQLColumn<>(Tables.DOCUMENT_VIEW.ADDRESS1);
    public static final SQLColumn<String> COL_ADDRESS2 = new SQLColumn<>(Tables.DOCUMENT_VIEW.ADDRESS2);
    public static final SQLColumn<String> COL_REFERENCE_NUMBER = new SQLColumn<>(Tables.DOCUMENT_VIEW.REFERENCE_NUMBER);
    public static final SQLColumn<String> COL_TEXT = new SQLColumn<>(Tables.DOCUMENT_VIEW.TEXT);
    public static final SQLConvertColumn<Taxation, String> COL_TAXATION = new SQLConvertColumn<>(Taxation.class, Tables.DOCUMENT_VIEW.TAXATION);
    /**
     * Both amounts use BigDecimal, which keeps decimal values exact instead of rounding them as
     * binary floating point would.
     */
    public static final SQLColumn<BigDecimal> COL_TOTAL_PRICE = new SQLColumn<>(Tables.DOCUMENT_VIEW.TOTAL_PRICE);
    public static final SQLColumn<BigDecimal> COL_REMAINING_PRICE = new SQLColumn<>(Tables.DOCUMENT_VIEW.REMAINING_PRICE);
    public static final SQLColumn<Long> COL_ATTACHMENT_ID = new SQLColumn<>(Tables.DOCUMENT_VIEW.ATTACHMENT_ID);
    public static final SQLColumn<Long> COL_HEADLESS_ATTACHMENT_ID = new SQLColumn<>(Tables.DOCUMENT_VIEW.HEADLESS_ATTACHMENT_ID);
    /**
     * PRINTED is typed as Long, not Boolean, and MODEL pairs it with Document::getPrinted and
     * Document::setPrinted.
     */
    public static final SQLColumn<Long> COL_PRINTED = new SQLColumn<>(Tables.DOCUMENT_VIEW.PRINTED);
    /**
     * From here on the columns describe the linked customer and vendor rather than the document
     * itself, and MODEL binds them to accessors declared in this class instead of Document's.
     */
    public static final SQLColumn<String> COL_CUSTOMER_NUMBER = new SQLColumn<>(Tables.DOCUMENT_VIEW.CUSTOMER_NUMBER);
    public static final SQLColumn<String> COL_CUSTOMER_COMPANY = new SQLColumn<>(Tables.DOCUMENT_VIEW.CUSTOMER_COMPANY);
    public static final SQLConvertColumn<Salutation, String> COL_CUSTOMER_SALUTATION = new SQLConvertColumn<>(Salutation.class, Tables.DOCUMENT_VIEW.CUSTOMER_SALUTATION);
    public static final SQLColumn<String> COL_CUSTOMER_PREFIX = new SQLColumn<>(Tables.DOCUMENT_VIEW.CUSTOMER_PREFIX);
    public static final SQLColumn<String> COL_CUSTOMER_FIRST_NAME = new SQLColumn<>(Tables.DOCUMENT_VIEW.CUSTOMER_FIRST_NAME);
    public static final SQLColumn<String> COL_CUSTOMER_LAST_NAME = new SQLColumn<>(Tables.DOCUMENT_VIEW.CUSTOMER_LAST_NAME);
    public static final SQLColumn<String> COL_VENDOR_NUMBER = new SQLColumn<>(Tables.DOCUMENT_VIEW.VENDOR_NUMBER);
    public static final SQLColumn<String> COL_VENDOR_COMPANY = new SQLColumn<>(Tables.DOCUMENT_VIEW.VENDOR_COMPANY);
    public static final SQLConvertColumn<Salutation, String> COL_VENDOR_SALUTATION = new SQLConvertColumn<>(Salutation.class, Tables.DOCUMENT_VIEW.VENDOR_SALUTATION);
    public static final SQLColumn<String> COL_VENDOR_PREFIX = new SQLColumn<>(Tables.DOCUMENT_VIEW.VENDOR_PREFIX);
    public static final SQLColumn<String> COL_VENDOR_FIRST_NAME = new SQLColumn<>(Tables.DOCUMENT_VIEW.VENDOR_FIRST_NAME);
    public static final SQLColumn<String> COL_VENDOR_LAST_NAME = new SQLColumn<>(Tables.DOCUMENT_VIEW.VENDOR_LAST_NAME);

    /**
     * Builds the binding by chaining with(column, getter, setter); the chain is one expression
     * assigned once to a static final field, so all instances share it. Inherited properties use
     * Document method references, which works because DocumentView is a Document subclass. The
     * order of the with calls differs from the declaration order above, with due date following
     * the service dates and company preceding salutation. A column declared above but left out of
     * this chain has no getter or setter attached in MODEL.
     */
    public static final DataModel<DocumentView> MODEL = new DataModel<>(DocumentView.class, "DocumentView", "Document")
            .with(COL_ID, Document::getId, Document::setId)
            .with(COL_NUMBER, Document::getNumber, Document::setNumber)
            .with(COL_TYPE, Document::getType, Document::setType)
            .with(COL_STATE, Document::getState, Document::setState)
            .with(COL_DATE, Document::getDate, Document::setDate)
            .with(COL_SERVICE_TYPE, Document::getServiceType, Document::setServiceType)
            .with(COL_SERVICE_DATE1, Document::getServiceDate1, Document::setServiceDate1)
            .with(COL_SERVICE_DATE2, Document::getServiceDate2, Document::setServiceDate2)
            .with(COL_DUE_DATE, Document::getDueDate, Document::setDueDate)
            .with(COL_USER_ID, Document::getUserId, Document::setUserId)
            .with(COL_CUSTOMER_ID, Document::getCustomerId, Document::setCustomerId)
            .with(COL_VENDOR_ID, Document::getVendorId, Document::setVendorId)
            .with(COL_COMPANY, Document::getCompany, Document::setCompany)
            .with(COL_SALUTATION, Document::getSalutation, Document::setSalutation)
            .with(COL_PREFIX, Document::getPrefix, Document::setPrefix)
            .with(COL_FIRST_NAME, Document::getFirstName, Document::setFirstName)
            .with(COL_LAST_NAME, Document::getLastName, Document::setLastName)
            .with(COL_ADDRESS1, Document::getAddress1, Document::setAddress1)
            .with(COL_ADDRESS2, Document::getAddress2, Document::setAddress2)
            .with(COL_COUNTRY, Document::getCountry, Document::setCountry)
            .with(COL_REFERENCE_NUMBER, Document::getReferenceNumber, Document::setReferenceNumber)
            .with(COL_TEXT, Document::getText, Document::setText)
            .with(COL_TAXATION, Document::getTaxation, Document::setTaxation)
            .with(COL_TOTAL_PRICE, Document::getTotalPrice, Document::setTotalPrice)
            .with(COL_REMAINING_PRICE, Document::getRemainingPrice, Document::setRemainingPrice)
            .with(COL_ATTACHMENT_ID, Document::getAttachmentId, Document::setAttachmentId)
            .with(COL_HEADLESS_ATTACHMENT_ID, Document::getHeadlessAttachmentId, Document::setHeadlessAttachmentId)
            .with(COL_PRINTED, Document::getPrinted, Document::setPrinted)
            .with(COL_CUSTOMER_NUMBER, DocumentView::getCustomerNumber, DocumentView::setCustomerNumber)
            .with(COL_CUSTOMER_COMPANY, DocumentView::getCustomerCompany, DocumentView::setCustomerCompany)
            .with(COL_CUSTOMER_SALUTATION, DocumentView::getCustomerSalutation, DocumentView::setCustomerSalutation)
            .with(COL_CUSTOMER_PREFIX, DocumentView::getCustomerPrefix, DocumentView::setCustomerPrefix)
            .with(COL_CUSTOMER_FIRST_NAME, DocumentView::getCustomerFirstName, DocumentView::setCustomerFirstName)
            .with(COL_CUSTOMER_LAST_NAME, DocumentView::getCustomerLastName, DocumentView::setCustomerLastName)
            .with(COL_VENDOR_NUMBER, DocumentView::getVendorNumber, DocumentView::setVendorNumber)
            .with(COL_VENDOR_COMPANY, DocumentView::getVendorCompany, DocumentView::setVendorCompany)
            .with(COL_VENDOR_SALUTATION, DocumentView::getVendorSalutation, DocumentView::setVendorSalutation)
            .with(COL_VENDOR_PREFIX, DocumentView::getVendorPrefix, DocumentView::setVendorPrefix)
            .with(COL_VENDOR_FIRST_NAME, DocumentView::getVendorFirstName, DocumentView::setVendorFirstName)
            .with(COL_VENDOR_LAST_NAME, DocumentView::getVendorLastName, DocumentView::setVendorLastName)
        ;



    /**
     * Customer number and salutation start as null, while prefix, names and company start as empty
     * strings, so code reading a fresh instance must allow null for the first two.
     */
    private String customerNumber;
    private Salutation customerSalutation;
    private String customerPrefix = "";
    private String customerFirstName = "";
    private String customerLastName = "";
    private String customerCompany = "";

    /**
     * Vendor fields use the same defaults as the customer ones: number and salutation null,
     * everything else an empty string.
     */
    private String vendorNumber;
    private Salutation vendorSalutation;
    private String vendorPrefix = "";
    private String vendorFirstName = "";
    private String vendorLastName = "";
    private String vendorCompany = "";


    /**
     * Runs Document's no-argument constructor and leaves the customer and vendor fields at their
     * declared defaults.
     */
    public DocumentView() {
        super();
    }

    /**
     * Document's no-argument constructor runs implicitly first and the field defaults are in place
     * before the source is handed to the inherited copyFrom. A null argument is passed on to
     * copyFrom unchecked.
     */
    public DocumentView(DocumentView document) {
        copyFrom(document);
    }

    /**
     * Returns the static MODEL, so superclass code asking for the model gets the full column list,
     * customer and vendor columns included.
     */
    @Override
    protected DataModel<?> getModel() {
        return MODEL;

    }

    public String getCustomerNumber() {
        return customerNumber;
    }

    /**
     * Setters store the argument unchanged, with no null check or trimming, so setting null
     * replaces an empty-string default with null.
     */
    public void setCustomerNumber(String customerNumber) {
        this.customerNumber = customerNumber;
    }

    public String getCustomerCompany() {
        return customerCompany;
    }

    public void setCustomerCompany(String customerCompany) {
        this.customerCompany = customerCompany;
    }

    public Salutation getCustomerSalutation() {
        return customerSalutation;
    }

    /**
     * A null salutation is accepted and stored as is, matching the field's null default.
     */
    public void setCustomerSalutation(Salutation customerSalutation) {
        this.customerSalutation = customerSalutation;
    }

    public String getCustomerPrefix() {
        return customerPrefix;
    }

    public void setCustomerPrefix(String customerPrefix) {
        this.customerPrefix = customerPrefix;
    }

    public String getCustomerFirstName() {
        return customerFirstName;
    }

    /**
     * Empty strings and null are both stored without complaint here and in the other name setters.
     */
    public void setCustomerFirstName(String customerFirstName) {
        this.customerFirstName = customerFirstName;
    }

    public String getCustomerLastName() {
        return customerLastName;
    }

    public void setCustomerLastName(String customerLastName) {
        this.customerLastName = customerLastName;
    }

    public String getVendorNumber() {
        return vendorNumber;
    }

    /**
     * Like the customer number, the vendor number has no empty-string default and may be null.
     */
    public void setVendorNumber(String vendorNumber) {
        this.vendorNumber = vendorNumber;
    }

    public String getVendorCompany() {
        return vendorCompany;
    }

    public void setVendorCompany(String vendorCompany) {
        this.vendorCompany = vendorCompany;
    }

    public Salutation getVendorSalutation() {
        return vendorSalutation;
    }

    public void setVendorSalutation(Salutation vendorSalutation) {
        this.vendorSalutation = vendorSalutation;
    }

    public String getVendorPrefix() {
        return vendorPrefix;
    }

    public void setVendorPrefix(String vendorPrefix) {
        this.vendorPrefix = vendorPrefix;
    }

    public String getVendorFirstName() {
        return vendorFirstName;
    }

    public void setVendorFirstName(String vendorFirstName) {
        this.vendorFirstName = vendorFirstName;
    }

    public String getVendorLastName() {
        return vendorLastName;
    }

    /**
     * Each extra view column needs a field, a getter, a setter and a matching with entry in MODEL.
     */
    public void setVendorLastName(String vendorLastName) {
        this.vendorLastName = vendorLastName;
    }
}
