/*
 * Maps rows of the jOOQ table ORDER_VIEW onto a subclass of Order that also carries the number,
 * company, salutation and name parts of the linked customer and vendor. Each COL_ constant wraps
 * one generated jOOQ field, and MODEL binds every constant to a getter and setter pair. Order
 * columns go through the accessors inherited from Order, while the customer and vendor columns go
 * through the fields declared here. The base class reaches MODEL only through getModel, so a
 * column added to the view needs a COL_ constant and a with(...) entry, and, if Order has no
 * matching property, a field with accessors in this class.
 */
package de.fentemex.dav.models;

import static de.fentemex.dav.jooq.Tables.ORDER_VIEW;

import de.fentemex.dav.models.types.OrderState;
import de.fentemex.dav.models.types.Salutation;
import de.fentemex.edvj.data.model.DataModel;
import de.fentemex.edvj.sql.SQLColumn;
import de.fentemex.edvj.sql.SQLConvertColumn;

import java.time.LocalDate;

/**
 * Order enriched with display data of its customer and vendor, filled from the ORDER_VIEW columns
 * rather than kept as separate objects.
 */
public class OrderView extends Order {
    /**
     * Unlike the id columns of PendingNotice, Record and RecordCategory, this one is built with no
     * ColumnFlag argument.
     */
    public static final SQLColumn<Long> COL_ID = new SQLColumn<>(ORDER_VIEW.ID);
    public static final SQLColumn<String> COL_NUMBER = new SQLColumn<>(ORDER_VIEW.NUMBER);
    /**
     * Converting column whose Java side is an OrderState and whose stored side is a String, as the
     * type arguments state; the three salutation columns below follow the same pattern with
     * Salutation.
     */
    public static final SQLConvertColumn<OrderState, String> COL_STATE = new SQLConvertColumn<>(OrderState.class, ORDER_VIEW.STATE);
    public static final SQLColumn<LocalDate> COL_DATE = new SQLColumn<>(ORDER_VIEW.DATE);
    public static final SQLColumn<Long> COL_USER_ID = new SQLColumn<>(ORDER_VIEW.USER_ID);
    public static final SQLColumn<String> COL_TITLE = new SQLColumn<>(ORDER_VIEW.TITLE);
    public static final SQLColumn<Long> COL_CUSTOMER_ID = new SQLColumn<>(ORDER_VIEW.CUSTOMER_ID);
    public static final SQLColumn<Long> COL_VENDOR_ID = new SQLColumn<>(ORDER_VIEW.VENDOR_ID);
    public static final SQLColumn<String> COL_REFERENCE_NUMBER = new SQLColumn<>(ORDER_VIEW.REFERENCE_NUMBER);
    public static final SQLConvertColumn<Salutation, String> COL_SALUTATION = new SQLConvertColumn<>(Salutation.class, ORDER_VIEW.SALUTATION);
    public static final SQLColumn<String> COL_PREFIX = new SQLColumn<>(ORDER_VIEW.PREFIX);
    public static final SQLColumn<String> COL_FIRST_NAME = new SQLColumn<>(ORDER_VIEW.FIRST_NAME);
    public static final SQLColumn<String> COL_LAST_NAME = new SQLColumn<>(ORDER_VIEW.LAST_NAME);
    public static final SQLColumn<String> COL_COMPANY = new SQLColumn<>(ORDER_VIEW.COMPANY);
    public static final SQLColumn<String> COL_COUNTRY = new SQLColumn<>(ORDER_VIEW.COUNTRY);
    public static final SQLColumn<String> COL_ADDRESS1 = new SQLColumn<>(ORDER_VIEW.ADDRESS1);
    public static final SQLColumn<String> COL_ADDRESS2 = new SQLColumn<>(ORDER_VIEW.ADDRESS2);
    /**
     * The eight shipping columns mirror the eight address columns above one for one and are bound
     * to Order's shipping accessors.
     */
    public static final SQLConvertColumn<Salutation, String> COL_SHIPPING_SALUTATION = new SQLConvertColumn<>(Salutation.class, ORDER_VIEW.SHIPPING_SALUTATION);
    public static final SQLColumn<String> COL_SHIPPING_PREFIX = new SQLColumn<>(ORDER_VIEW.SHIPPING_PREFIX);
    public static final SQLColumn<String> COL_SHIPPING_FIRST_NAME = new SQLColumn<>(ORDER_VIEW.SHIPPING_FIRST_NAME);
    public static final SQLColumn<String> COL_SHIPPING_LAST_NAME = new SQLColumn<>(ORDER_VIEW.SHIPPING_LAST_NAME);
    public static final SQLColumn<String> COL_SHIPPING_COMPANY = new SQLColumn<>(ORDER_VIEW.SHIPPING_COMPANY);
    public static final SQLColumn<String> COL_SHIPPING_COUNTRY = new SQLColumn<>(ORDER_VIEW.SHIPPING_COUNTRY);
    public static final SQLColumn<String> COL_SHIPPING_ADDRESS1 = new SQLColumn<>(ORDER_VIEW.SHIPPING_ADDRESS1);
    public static final SQLColumn<String> COL_SHIPPING_ADDRESS2 = new SQLColumn<>(ORDER_VIEW.SHIPPING_ADDRESS2);
    /**
     * From here on the columns have no counterpart in Order; MODEL binds them to the fields and
     * accessors declared in this class.
     */
    public static final SQLColumn<String> COL_CUSTOMER_NUMBER = new SQLColumn<>(ORDER_VIEW.CUSTOMER_NUMBER);
    public static final SQLColumn<String> COL_CUSTOMER_COMPANY = new SQLColumn<>(ORDER_VIEW.CUSTOMER_COMPANY);
    public static final SQLConvertColumn<Salutation, String> COL_CUSTOMER_SALUTATION = new SQLConvertColumn<>(Salutation.class, ORDER_VIEW.CUSTOMER_SALUTATION);
    public static final SQLColumn<String> COL_CUSTOMER_PREFIX = new SQLColumn<>(ORDER_VIEW.CUSTOMER_PREFIX);
    public static final SQLColumn<String> COL_CUSTOMER_FIRST_NAME = new SQLColumn<>(ORDER_VIEW.CUSTOMER_FIRST_NAME);
    public static final SQLColumn<String> COL_CUSTOMER_LAST_NAME = new SQLColumn<>(ORDER_VIEW.CUSTOMER_LAST_NAME);
    public static final SQLColumn<String> COL_VENDOR_NUMBER = new SQLColumn<>(ORDER_VIEW.VENDOR_NUMBER);
    public static final SQLColumn<String> COL_VENDOR_COMPANY = new SQLColumn<>(ORDER_VIEW.VENDOR_COMPANY);
    public static final SQLConvertColumn<Salutation, String> COL_VENDOR_SALUTATION = new SQLConvertColumn<>(Salutation.class, ORDER_VIEW.VENDOR_SALUTATION);
    public static final SQLColumn<String> COL_VENDOR_PREFIX = new SQLColumn<>(ORDER_VIEW.VENDOR_PREFIX);
    public static final SQLColumn<String> COL_VENDOR_FIRST_NAME = new SQLColumn<>(ORDER_VIEW.VENDOR_FIRST_NAME);
    public static final SQLColumn<String> COL_VENDOR_LAST_NAME = new SQLColumn<>(ORDER_VIEW.VENDOR_LAST_NAME);

    /**
     * There are 37 with(...) entries, one per COL_ constant: the first 25 use method references on
     * Order, which apply to OrderView by inheritance, and the last 12 use OrderView's own
     * accessors. A column declared above but left out here would not be bound to any property. The
     * two strings are passed to DataModel as given.
     */
    public static final DataModel<OrderView> MODEL = new DataModel<>(OrderView.class, "OrderView", "Order")
        .with(COL_ID, Order::getId, Order::setId)
        .with(COL_NUMBER, Order::getNumber, Order::setNumber)
        .with(COL_STATE, Order::getState, Order::setState)
        .with(COL_DATE, Order::getDate, Order::setDate)
        .with(COL_USER_ID, Order::getUserId, Order::setUserId)
        .with(COL_TITLE, Order::getTitle, Order::setTitle)
        .with(COL_CUSTOMER_ID, Order::getCustomerId, Order::setCustomerId)
        .with(COL_VENDOR_ID, Order::getVendorId, Order::setVendorId)
        .with(COL_REFERENCE_NUMBER, Order::getReferenceNumber, Order::setReferenceNumber)
        .with(COL_SALUTATION, Order::getSalutation, Order::setSalutation)
        .with(COL_PREFIX, Order::getPrefix, Order::setPrefix)
        .with(COL_FIRST_NAME, Order::getFirstName, Order::setFirstName)
        .with(COL_LAST_NAME, Order::getLastName, Order::setLastName)
        .with(COL_COMPANY, Order::getCompany, Order::setCompany)
        .with(COL_COUNTRY, Order::getCountry, Order::setCountry)
        .with(COL_ADDRESS1, Order::getAddress1, Order::setAddress1)
        .with(COL_ADDRESS2, Order::getAddress2, Order::setAddress2)
        .with(COL_SHIPPING_SALUTATION, Order::getShippingSalutation, Order::setShippingSalutation)
        .with(COL_SHIPPING_PREFIX, Order::getShippingPrefix, Order::setShippingPrefix)
        .with(COL_SHIPPING_FIRST_NAME, Order::getShippingFirstName, Order::setShippingFirstName)
        .with(COL_SHIPPING_LAST_NAME, Order::getShippingLastName, Order::setShippingLastName)
        .with(COL_SHIPPING_COMPANY, Order::getShippingCompany, Order::setShippingCompany)
        .with(COL_SHIPPING_COUNTRY, Order::getShippingCountry, Order::setShippingCountry)
        .with(COL_SHIPPING_ADDRESS1, Order::getShippingAddress1, Order::setShippingAddress1)
        .with(COL_SHIPPING_ADDRESS2, Order::getShippingAddress2, Order::setShippingAddress2)
        .with(COL_CUSTOMER_NUMBER, OrderView::getCustomerNumber, OrderView::setCustomerNumber)
        .with(COL_CUSTOMER_COMPANY, OrderView::getCustomerCompany, OrderView::setCustomerCompany)
        .with(COL_CUSTOMER_SALUTATION, OrderView::getCustomerSalutation, OrderView::setCustomerSalutation)
        .with(COL_CUSTOMER_PREFIX, OrderView::getCustomerPrefix, OrderView::setCustomerPrefix)
        .with(COL_CUSTOMER_FIRST_NAME, OrderView::getCustomerFirstName, OrderView::setCustomerFirstName)
        .with(COL_CUSTOMER_LAST_NAME, OrderView::getCustomerLastName, OrderView::setCustomerLastName)
        .with(COL_VENDOR_NUMBER, OrderView::getVendorNumber, OrderView::setVendorNumber)
        .with(COL_VENDOR_COMPANY, OrderView::getVendorCompany, OrderView::setVendorCompany)
        .with(COL_VENDOR_SALUTATION, OrderView::getVendorSalutation, OrderView::setVendorSalutation)
        .with(COL_VENDOR_PREFIX, OrderView::getVendorPrefix, OrderView::setVendorPrefix)
        .with(COL_VENDOR_FIRST_NAME, OrderView::getVendorFirstName, OrderView::setVendorFirstName)
        .with(COL_VENDOR_LAST_NAME, OrderView::getVendorLastName, OrderView::setVendorLastName);

    /**
     * Hands MODEL to the base class, so the bindings above, not those of Order, are used for
     * instances of this class.
     */
    @Override
    protected DataModel<?> getModel() {
        return MODEL;
    }

    /**
     * Leaves each field at its declared default: empty strings for the prefix, name and company
     * fields, null for both numbers and both salutations.
     */
    public OrderView() {

    }

    /**
     * Java runs the field initializers below before this body, so the values set by copyFrom
     * replace the empty-string defaults and are not reset by them.
     */
    public OrderView(OrderView document) {
        copyFrom(document);
    }

    /**
     * Starts null, unlike the prefix, name and company strings, which start empty; code reading an
     * unfilled instance must handle both cases.
     */
    private String customerNumber;

    /**
     * Null until set, since no default Salutation is chosen here.
     */
    private Salutation customerSalutation;

    private String customerPrefix = "";

    private String customerFirstName = "";

    private String customerLastName = "";

    private String customerCompany = "";

    /**
     * The vendor fields repeat the customer layout: number and salutation start null, the four
     * string parts start empty.
     */
    private String vendorNumber;

    private Salutation vendorSalutation;

    private String vendorPrefix = "";

    private String vendorFirstName = "";

    private String vendorLastName = "";

    private String vendorCompany = "";

    public String getCustomerNumber() {
        return customerNumber;
    }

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
     * Writes vendorNumber despite the parameter name; MODEL binds this setter to
     * COL_VENDOR_NUMBER, and the vendor setters below follow the same naming.
     */
    public void setVendorNumber(String customerNumber) {
        this.vendorNumber = customerNumber;
    }

    public String getVendorCompany() {
        return vendorCompany;
    }

    public void setVendorCompany(String customerCompany) {
        this.vendorCompany = customerCompany;
    }

    public Salutation getVendorSalutation() {
        return vendorSalutation;
    }

    public void setVendorSalutation(Salutation customerSalutation) {
        this.vendorSalutation = customerSalutation;
    }

    public String getVendorPrefix() {
        return vendorPrefix;
    }

    public void setVendorPrefix(String customerPrefix) {
        this.vendorPrefix = customerPrefix;
    }

    public String getVendorFirstName() {
        return vendorFirstName;
    }

    public void setVendorFirstName(String customerFirstName) {
        this.vendorFirstName = customerFirstName;
    }

    public String getVendorLastName() {
        return vendorLastName;
    }

    public void setVendorLastName(String customerLastName) {
        this.vendorLastName = customerLastName;
    }
}
