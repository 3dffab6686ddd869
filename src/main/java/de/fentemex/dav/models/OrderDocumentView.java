/*
 * Maps rows of the order document view onto Java objects. Each static column constant binds one
 * view column to a Java type, and MODEL pairs every constant with a getter and setter so the
 * DataModel layer can move values between rows and instances. Most accessors are inherited from
 * Document and DocumentView. Only orderId and documentId are declared here. getModel hands the
 * shared MODEL to the base class, and the copy constructor delegates to the inherited copyFrom.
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

/**
 * Extends DocumentView rather than Document so that the customer and vendor accessors used at the
 * end of MODEL are available on this type.
 */
public class OrderDocumentView extends DocumentView {
    /**
     * These two constants feed the only fields this class declares. Every other column below maps
     * onto state inherited from Document or DocumentView.
     */
    public static final SQLColumn<Long> COL_ORDER_ID = new SQLColumn<>(Tables.ORDER_DOCUMENT_VIEW.ORDER_ID);
    public static final SQLColumn<Long> COL_DOCUMENT_ID = new SQLColumn<>(Tables.ORDER_DOCUMENT_VIEW.DOCUMENT_ID);
    /**
     * ID is a separate column from DOCUMENT_ID. In MODEL it goes to Document::setId, while
     * DOCUMENT_ID goes to this class's own documentId field.
     */
    public static final SQLColumn<Long> COL_ID = new SQLColumn<>(Tables.ORDER_DOCUMENT_VIEW.ID);
    public static final SQLColumn<String> COL_NUMBER = new SQLColumn<>(Tables.ORDER_DOCUMENT_VIEW.NUMBER);
    /**
     * The view holds the type as a String, and SQLConvertColumn is declared with
     * DocumentType.class as the Java-side type, so MODEL exchanges DocumentType values with the
     * accessors.
     */
    public static final SQLConvertColumn<DocumentType, String> COL_TYPE = new SQLConvertColumn<>(
        DocumentType.class,
        Tables.ORDER_DOCUMENT_VIEW.TYPE
    );
    /**
     * Same String-to-enum pairing as COL_TYPE, here using OrderState.
     */
    public static final SQLConvertColumn<OrderState, String> COL_STATE = new SQLConvertColumn<>(
        OrderState.class,
        Tables.ORDER_DOCUMENT_VIEW.STATE
    );
    public static final SQLColumn<LocalDate> COL_DATE = new SQLColumn<>(Tables.ORDER_DOCUMENT_VIEW.DATE);
    public static final SQLColumn<LocalDate> COL_DUE_DATE = new SQLColumn<>(Tables.ORDER_DOCUMENT_VIEW.DUE_DATE);
    /**
     * Converted column for the service type. The two service dates that follow are plain LocalDate
     * columns.
     */
    public static final SQLConvertColumn<DocumentServiceType, String> COL_SERVICE_TYPE = new SQLConvertColumn<>(
        DocumentServiceType.class,
        Tables.ORDER_DOCUMENT_VIEW.SERVICE_TYPE
    );
    public static final SQLColumn<LocalDate> COL_SERVICE_DATE1 = new SQLColumn<>(Tables.ORDER_DOCUMENT_VIEW.SERVICE_DATE1);
    public static final SQLColumn<LocalDate> COL_SERVICE_DATE2 = new SQLColumn<>(Tables.ORDER_DOCUMENT_VIEW.SERVICE_DATE2);
    public static final SQLColumn<Long> COL_USER_ID = new SQLColumn<>(Tables.ORDER_DOCUMENT_VIEW.USER_ID);
    public static final SQLColumn<Long> COL_CUSTOMER_ID = new SQLColumn<>(Tables.ORDER_DOCUMENT_VIEW.CUSTOMER_ID);
    public static final SQLColumn<Long> COL_VENDOR_ID = new SQLColumn<>(Tables.ORDER_DOCUMENT_VIEW.VENDOR_ID);
    /**
     * This salutation, together with the prefix, name, company and address columns after it,
     * belongs to the document itself. The customer and vendor copies further down are separate
     * columns with separate accessors.
     */
    public static final SQLConvertColumn<Salutation, String> COL_SALUTATION = new SQLConvertColumn<>(
        Salutation.class,
        Tables.ORDER_DOCUMENT_VIEW.SALUTATION
    );
    public static final SQLColumn<String> COL_PREFIX = new SQLColumn<>(Tables.ORDER_DOCUMENT_VIEW.PREFIX);
    public static final SQLColumn<String> COL_FIRST_NAME = new SQLColumn<>(Tables.ORDER_DOCUMENT_VIEW.FIRST_NAME);
    public static final SQLColumn<String> COL_LAST_NAME = new SQLColumn<>(Tables.ORDER_DOCUMENT_VIEW.LAST_NAME);
    public static final SQLColumn<String> COL_COMPANY = new SQLColumn<>(Tables.ORDER_DOCUMENT_VIEW.COMPANY);
    public static final SQLColumn<String> COL_COUNTRY = new SQLColumn<>(Tables.ORDER_DOCUMENT_VIEW.COUNTRY);
    public static final SQLColumn<String> COL_ADDRESS1 = new SQLColumn<>(Tables.ORDER_DOCUMENT_VIEW.ADDRESS1);
    public static final SQLColumn<String> COL_ADDRESS2 = new SQLColumn<>(Tables.ORDER_DOCUMENT_VIEW.ADDRESS2);
    public static final SQLColumn<String> COL_REFERENCE_NUMBER = new SQLColumn<>(Tables.ORDER_DOCUMENT_VIEW.REFERENCE_NUMBER);
    public static final SQLColumn<String> COL_TEXT = new SQLColumn<>(Tables.ORDER_DOCUMENT_VIEW.TEXT);
    /**
     * Taxation is another String column exposed as an enum through SQLConvertColumn.
     */
    public static final SQLConvertColumn<Taxation, String> COL_TAXATION = new SQLConvertColumn<>(
        Taxation.class,
        Tables.ORDER_DOCUMENT_VIEW.TAXATION
    );
    /**
     * BigDecimal keeps the total price as an exact decimal instead of a binary floating-point
     * value.
     */
    public static final SQLColumn<BigDecimal> COL_TOTAL_PRICE = new SQLColumn<>(Tables.ORDER_DOCUMENT_VIEW.TOTAL_PRICE);
    public static final SQLColumn<Long> COL_ATTACHMENT_ID = new SQLColumn<>(Tables.ORDER_DOCUMENT_VIEW.ATTACHMENT_ID);
    /**
     * Kept apart from COL_ATTACHMENT_ID, and each has its own getter/setter pair on Document in
     * MODEL.
     */
    public static final SQLColumn<Long> COL_HEADLESS_ATTACHMENT_ID = new SQLColumn<>(
        Tables.ORDER_DOCUMENT_VIEW.HEADLESS_ATTACHMENT_ID
    );
    /**
     * Typed as Long and bound to Document::getPrinted and Document::setPrinted in MODEL.
     */
    public static final SQLColumn<Long> COL_PRINTED = new SQLColumn<>(Tables.ORDER_DOCUMENT_VIEW.PRINTED);
    /**
     * The customer columns are read through DocumentView accessors, not Document ones. A
     * document's own name fields and its customer's name fields can therefore hold different
     * values on the same row.
     */
    public static final SQLColumn<String> COL_CUSTOMER_NUMBER = new SQLColumn<>(Tables.ORDER_DOCUMENT_VIEW.CUSTOMER_NUMBER);
    public static final SQLConvertColumn<Salutation, String> COL_CUSTOMER_SALUTATION = new SQLConvertColumn<>(
        Salutation.class,
        Tables.ORDER_DOCUMENT_VIEW.CUSTOMER_SALUTATION
    );
    public static final SQLColumn<String> COL_CUSTOMER_PREFIX = new SQLColumn<>(
        Tables.ORDER_DOCUMENT_VIEW.CUSTOMER_PREFIX
    );
    public static final SQLColumn<String> COL_CUSTOMER_FIRST_NAME = new SQLColumn<>(
        Tables.ORDER_DOCUMENT_VIEW.CUSTOMER_FIRST_NAME
    );
    public static final SQLColumn<String> COL_CUSTOMER_LAST_NAME = new SQLColumn<>(
        Tables.ORDER_DOCUMENT_VIEW.CUSTOMER_LAST_NAME
    );
    public static final SQLColumn<String> COL_CUSTOMER_COMPANY = new SQLColumn<>(
        Tables.ORDER_DOCUMENT_VIEW.CUSTOMER_COMPANY
    );
    /**
     * The vendor group mirrors the customer group's number, company, salutation, prefix and name
     * columns.
     */
    public static final SQLColumn<String> COL_VENDOR_NUMBER = new SQLColumn<>(Tables.ORDER_DOCUMENT_VIEW.VENDOR_NUMBER);
    public static final SQLColumn<String> COL_VENDOR_COMPANY = new SQLColumn<>(Tables.ORDER_DOCUMENT_VIEW.VENDOR_COMPANY);
    public static final SQLConvertColumn<Salutation, String> COL_VENDOR_SALUTATION = new SQLConvertColumn<>(
        Salutation.class,
        Tables.ORDER_DOCUMENT_VIEW.VENDOR_SALUTATION
    );
    public static final SQLColumn<String> COL_VENDOR_PREFIX = new SQLColumn<>(
        Tables.ORDER_DOCUMENT_VIEW.VENDOR_PREFIX
    );
    public static final SQLColumn<String> COL_VENDOR_FIRST_NAME = new SQLColumn<>(
        Tables.ORDER_DOCUMENT_VIEW.VENDOR_FIRST_NAME
    );
    public static final SQLColumn<String> COL_VENDOR_LAST_NAME = new SQLColumn<>(
        Tables.ORDER_DOCUMENT_VIEW.VENDOR_LAST_NAME
    );

    /**
     * MODEL is built once in static initialisation and shared by every instance. Each with call
     * links a column constant to a getter and setter. The method references are declared on
     * Document, DocumentView or this class, and all of them accept an OrderDocumentView because it
     * inherits from both. A column constant left out of this chain has no accessor registered in
     * MODEL.
     */
    public static final DataModel<OrderDocumentView> MODEL = new DataModel<OrderDocumentView>(
        OrderDocumentView.class,
        "OrderDocumentView",
        "Document"
    )
        .with(OrderDocumentView.COL_ORDER_ID, OrderDocumentView::getOrderId, OrderDocumentView::setOrderId)
        .with(OrderDocumentView.COL_DOCUMENT_ID, OrderDocumentView::getDocumentId, OrderDocumentView::setDocumentId)
        .with(OrderDocumentView.COL_ID, Document::getId, Document::setId)
        .with(OrderDocumentView.COL_NUMBER, Document::getNumber, Document::setNumber)
        .with(OrderDocumentView.COL_TYPE, Document::getType, Document::setType)
        .with(OrderDocumentView.COL_STATE, Document::getState, Document::setState)
        .with(OrderDocumentView.COL_DATE, Document::getDate, Document::setDate)
        .with(OrderDocumentView.COL_SERVICE_TYPE, Document::getServiceType, Document::setServiceType)
        .with(OrderDocumentView.COL_SERVICE_DATE1, Document::getServiceDate1, Document::setServiceDate1)
        .with(OrderDocumentView.COL_SERVICE_DATE2, Document::getServiceDate2, Document::setServiceDate2)
        .with(OrderDocumentView.COL_DUE_DATE, Document::getDueDate, Document::setDueDate)
        .with(OrderDocumentView.COL_USER_ID, Document::getUserId, Document::setUserId)
        .with(OrderDocumentView.COL_CUSTOMER_ID, Document::getCustomerId, Document::setCustomerId)
        .with(OrderDocumentView.COL_VENDOR_ID, Document::getVendorId, Document::setVendorId)
        .with(OrderDocumentView.COL_COMPANY, Document::getCompany, Document::setCompany)
        .with(OrderDocumentView.COL_SALUTATION, Document::getSalutation, Document::setSalutation)
        .with(OrderDocumentView.COL_PREFIX, Document::getPrefix, Document::setPrefix)
        .with(OrderDocumentView.COL_FIRST_NAME, Document::getFirstName, Document::setFirstName)
        .with(OrderDocumentView.COL_LAST_NAME, Document::getLastName, Document::setLastName)
        .with(OrderDocumentView.COL_COUNTRY, Document::getCountry, Document::setCountry)
        .with(OrderDocumentView.COL_ADDRESS1, Document::getAddress1, Document::setAddress1)
        .with(OrderDocumentView.COL_ADDRESS2, Document::getAddress2, Document::setAddress2)
        .with(OrderDocumentView.COL_REFERENCE_NUMBER, Document::getReferenceNumber, Document::setReferenceNumber)
        .with(OrderDocumentView.COL_TEXT, Document::getText, Document::setText)
        .with(OrderDocumentView.COL_TAXATION, Document::getTaxation, Document::setTaxation)
        .with(OrderDocumentView.COL_TOTAL_PRICE, Document::getTotalPrice, Document::setTotalPrice)
        .with(OrderDocumentView.COL_ATTACHMENT_ID, Document::getAttachmentId, Document::setAttachmentId)
        .with(OrderDocumentView.COL_HEADLESS_ATTACHMENT_ID, Document::getHeadlessAttachmentId, Document::setHeadlessAttachmentId)
        .with(OrderDocumentView.COL_PRINTED, Document::getPrinted, Document::setPrinted)
        .with(OrderDocumentView.COL_CUSTOMER_NUMBER, DocumentView::getCustomerNumber, DocumentView::setCustomerNumber)
        .with(OrderDocumentView.COL_CUSTOMER_COMPANY, DocumentView::getCustomerCompany, DocumentView::setCustomerCompany)
        .with(OrderDocumentView.COL_CUSTOMER_SALUTATION, DocumentView::getCustomerSalutation, DocumentView::setCustomerSalutation)
        .with(OrderDocumentView.COL_CUSTOMER_PREFIX, DocumentView::getCustomerPrefix, DocumentView::setCustomerPrefix)
        .with(OrderDocumentView.COL_CUSTOMER_FIRST_NAME, DocumentView::getCustomerFirstName, DocumentView::setCustomerFirstName)
        .with(OrderDocumentView.COL_CUSTOMER_LAST_NAME, DocumentView::getCustomerLastName, DocumentView::setCustomerLastName)
        .with(OrderDocumentView.COL_VENDOR_NUMBER, DocumentView::getVendorNumber, DocumentView::setVendorNumber)
        .with(OrderDocumentView.COL_VENDOR_COMPANY, DocumentView::getVendorCompany, DocumentView::setVendorCompany)
        .with(OrderDocumentView.COL_VENDOR_SALUTATION, DocumentView::getVendorSalutation, DocumentView::setVendorSalutation)
        .with(OrderDocumentView.COL_VENDOR_PREFIX, DocumentView::getVendorPrefix, DocumentView::setVendorPrefix)
        .with(OrderDocumentView.COL_VENDOR_FIRST_NAME, DocumentView::getVendorFirstName, DocumentView::setVendorFirstName)
        .with(OrderDocumentView.COL_VENDOR_LAST_NAME, DocumentView::getVendorLastName, DocumentView::setVendorLastName);

    /**
     * Nullable Longs with no initialiser, so both stay null until a setter or the model assigns
     * them.
     */
    private Long orderId;
    private Long documentId;

    /**
     * Leaves every field, inherited and local, at its default.
     */
    public OrderDocumentView() {
    }

    /**
     * Runs super() first and then copyFrom. copyFrom may call the overridden getModel during
     * construction. That works because getModel returns a static field that is already initialised
     * before any instance exists.
     */
    public OrderDocumentView(OrderDocumentView document) {
        super();
        copyFrom(document);
    }

    @Override
    protected DataModel<?> getModel() {
        // Always returns the same static MODEL, whatever state this instance is in.
        return OrderDocumentView.MODEL;
    }

    /**
     * Backed only by the local orderId field, which COL_ORDER_ID reads and writes through MODEL.
     */
    public Long getOrderId() {
        return orderId;
    }

    /**
     * Accepts null, which clears the order link.
     */
    public void setOrderId(Long orderId) {
        this.orderId = orderId;
    }

    /**
     * This value is separate from the inherited id set through COL_ID.
     */
    public Long getDocumentId() {
        return documentId;
    }

    /**
     * Only assigns the local field and leaves the inherited id unchanged.
     */
    public void setDocumentId(Long documentId) {
        this.documentId = documentId;
    }
}
