/*
 * Holds one order row as a plain bean with two parallel address blocks, a main one and a shipping
 * one, and describes how it maps to the ORDER table. The static columns wrap the generated table
 * fields, MODEL pairs each column with its getter and setter, and GUARD lists the updatable ones.
 * getModel hands MODEL to the inherited DataObject base. validate applies the same three address
 * rules first to the main block and then to the shipping block, and it throws on the first rule
 * that is broken.
 */
package de.fentemex.dav.models;

import static de.fentemex.dav.jooq.Tables.ORDER;

import de.fentemex.dav.models.types.OrderState;
import de.fentemex.dav.models.types.Salutation;
import de.fentemex.edvj.data.ColumnFlag;
import de.fentemex.edvj.data.model.DataModel;
import de.fentemex.edvj.data.model.DataObject;
import de.fentemex.edvj.data.model.DataQueryGuard;
import de.fentemex.edvj.data.model.ValidationException;
import de.fentemex.edvj.sql.SQLColumn;
import de.fentemex.edvj.sql.SQLConvertColumn;

import java.time.LocalDate;
import java.util.Locale;

/**
 * Order with a customer or vendor, a main address and a shipping address held on the order itself.
 */
public class Order extends DataObject {
    /**
     * ID is the only column flagged PRIMARY; the order number is a separate plain column.
     */
    public static final SQLColumn<Long> COL_ID = new SQLColumn<>(ORDER.ID, ColumnFlag.PRIMARY);
    public static final SQLColumn<String> COL_NUMBER = new SQLColumn<>(ORDER.NUMBER);
    /**
     * Stored as a string and converted to OrderState; the salutation columns are converted the
     * same way to Salutation.
     */
    public static final SQLConvertColumn<OrderState, String> COL_STATE = new SQLConvertColumn<>(OrderState.class, ORDER.STATE);
    public static final SQLColumn<LocalDate> COL_DATE = new SQLColumn<>(ORDER.DATE);
    public static final SQLColumn<Long> COL_USER_ID = new SQLColumn<>(ORDER.USER_ID);
    public static final SQLColumn<String> COL_TITLE = new SQLColumn<>(ORDER.TITLE);
    /**
     * Customer and vendor ids are both plain nullable columns. Nothing in this class requires
     * either one or forbids setting both.
     */
    public static final SQLColumn<Long> COL_CUSTOMER_ID = new SQLColumn<>(ORDER.CUSTOMER_ID);
    public static final SQLColumn<Long> COL_VENDOR_ID = new SQLColumn<>(ORDER.VENDOR_ID);
    public static final SQLColumn<String> COL_REFERENCE_NUMBER = new SQLColumn<>(ORDER.REFERENCE_NUMBER);
    public static final SQLConvertColumn<Salutation, String> COL_SALUTATION = new SQLConvertColumn<>(Salutation.class, ORDER.SALUTATION);
    public static final SQLColumn<String> COL_PREFIX = new SQLColumn<>(ORDER.PREFIX);
    public static final SQLColumn<String> COL_FIRST_NAME = new SQLColumn<>(ORDER.FIRST_NAME);
    public static final SQLColumn<String> COL_LAST_NAME = new SQLColumn<>(ORDER.LAST_NAME);
    public static final SQLColumn<String> COL_COMPANY = new SQLColumn<>(ORDER.COMPANY);
    public static final SQLColumn<String> COL_COUNTRY = new SQLColumn<>(ORDER.COUNTRY);
    public static final SQLColumn<String> COL_ADDRESS1 = new SQLColumn<>(ORDER.ADDRESS1);
    public static final SQLColumn<String> COL_ADDRESS2 = new SQLColumn<>(ORDER.ADDRESS2);
    /**
     * The shipping block repeats the main address columns one for one, and its salutation is
     * converted to Salutation in the same way as the main one.
     */
    public static final SQLConvertColumn<Salutation, String> COL_SHIPPING_SALUTATION = new SQLConvertColumn<>(Salutation.class, ORDER.SHIPPING_SALUTATION);
    public static final SQLColumn<String> COL_SHIPPING_PREFIX = new SQLColumn<>(ORDER.SHIPPING_PREFIX);
    public static final SQLColumn<String> COL_SHIPPING_FIRST_NAME = new SQLColumn<>(ORDER.SHIPPING_FIRST_NAME);
    public static final SQLColumn<String> COL_SHIPPING_LAST_NAME = new SQLColumn<>(ORDER.SHIPPING_LAST_NAME);
    public static final SQLColumn<String> COL_SHIPPING_COMPANY = new SQLColumn<>(ORDER.SHIPPING_COMPANY);
    public static final SQLColumn<String> COL_SHIPPING_COUNTRY = new SQLColumn<>(ORDER.SHIPPING_COUNTRY);
    public static final SQLColumn<String> COL_SHIPPING_ADDRESS1 = new SQLColumn<>(ORDER.SHIPPING_ADDRESS1);
    public static final SQLColumn<String> COL_SHIPPING_ADDRESS2 = new SQLColumn<>(ORDER.SHIPPING_ADDRESS2);

    /**
     * Binds all 25 columns to their getters and setters by method reference. GUARD lists 22 of
     * them, which is every column except id, number and user id. A column added here does not
     * appear in GUARD's updatable list until it is added there as well.
     */
    public static final DataModel<Order> MODEL = new DataModel<>(Order.class)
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
        .with(COL_SHIPPING_ADDRESS2, Order::getShippingAddress2, Order::setShippingAddress2);

    /**
     * Id, number and user are not updatable; the state is, so an order can be completed and
     * reopened.
     */
    public static final DataQueryGuard GUARD = new DataQueryGuard(MODEL)
        .withUpdatableColumns(COL_STATE, COL_DATE, COL_TITLE, COL_CUSTOMER_ID, COL_VENDOR_ID, COL_REFERENCE_NUMBER,
            COL_SALUTATION, COL_PREFIX, COL_FIRST_NAME, COL_LAST_NAME, COL_COMPANY, COL_COUNTRY, COL_ADDRESS1, COL_ADDRESS2,
            COL_SHIPPING_SALUTATION, COL_SHIPPING_PREFIX, COL_SHIPPING_FIRST_NAME, COL_SHIPPING_LAST_NAME, COL_SHIPPING_COMPANY,
            COL_SHIPPING_COUNTRY, COL_SHIPPING_ADDRESS1, COL_SHIPPING_ADDRESS2);

    /**
     * Returning MODEL gives the inherited DataObject code this class's column mapping.
     */
    @Override
    protected DataModel<?> getModel() {
        return MODEL;
    }

    /**
     * Leaves every field at its initializer: state ONGOING, today's date, empty strings, null
     * salutations and ids, and the default locale's country for both addresses.
     */
    public Order() {

    }

    /**
     * Field initializers run before the constructor body even though the fields are declared below
     * it, so the defaults are set before the inherited copyFrom is called with the source order.
     */
    public Order(Order obj) {
        copyFrom(obj);
    }

    private Long id;

    /**
     * Number has no default and stays null on a new order, and validate does not check it.
     */
    private String number;

    /**
     * A new order starts as ongoing, dated today.
     */
    private OrderState state = OrderState.ONGOING;

    /**
     * LocalDate.now() reads the system clock in the default time zone when the order is
     * constructed, so two orders built on either side of midnight get different dates.
     */
    private LocalDate date = LocalDate.now();

    private Long userId;

    /**
     * Title and reference number start as empty strings and are not checked by validate.
     */
    private String title = "";

    private Long customerId;

    private Long vendorId;

    private String referenceNumber = "";

    /**
     * Salutation starts null and company starts empty, so a new order without changes fails
     * validate. Example: new Order() passes the first main rule because all names are empty, then
     * throws salutation_or_company_required at the third main rule before any shipping rule runs.
     */
    private Salutation salutation;

    /**
     * These strings must stay non-null, because validate calls isEmpty on prefix, first name, last
     * name and company, and on their shipping versions.
     */
    private String prefix = "";

    private String firstName = "";

    private String lastName = "";

    private String company = "";

    /**
     * Country code of the JVM default locale, read at construction; it is an empty string if that
     * locale has no country.
     */
    private String country = Locale.getDefault().getCountry();

    private String address1 = "";

    private String address2 = "";

    /**
     * The shipping salutation is separate from the main one and also starts null, so the shipping
     * block has to be filled on its own.
     */
    private Salutation shippingSalutation;

    private String shippingPrefix = "";

    private String shippingFirstName = "";

    private String shippingLastName = "";

    private String shippingCompany = "";

    /**
     * The shipping country is read from the locale separately, so both countries start equal but
     * change independently.
     */
    private String shippingCountry = Locale.getDefault().getCountry();

    private String shippingAddress1 = "";

    private String shippingAddress2 = "";

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public OrderState getState() {
        return state;
    }

    public void setState(OrderState state) {
        this.state = state;
    }

    public LocalDate getDate() {
        return date;
    }

    public void setDate(LocalDate date) {
        this.date = date;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Long getCustomerId() {
        return customerId;
    }

    public void setCustomerId(Long customerId) {
        this.customerId = customerId;
    }

    public Long getVendorId() {
        return vendorId;
    }

    public void setVendorId(Long vendorId) {
        this.vendorId = vendorId;
    }

    public String getReferenceNumber() {
        return referenceNumber;
    }

    public void setReferenceNumber(String referenceNumber) {
        this.referenceNumber = referenceNumber;
    }

    public Salutation getSalutation() {
        return salutation;
    }

    public void setSalutation(Salutation salutation) {
        this.salutation = salutation;
    }

    public String getPrefix() {
        return prefix;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getAddress1() {
        return address1;
    }

    public void setAddress1(String address1) {
        this.address1 = address1;
    }

    public String getAddress2() {
        return address2;
    }

    public void setAddress2(String address2) {
        this.address2 = address2;
    }

    public Salutation getShippingSalutation() {
        return shippingSalutation;
    }

    public void setShippingSalutation(Salutation shippingSalutation) {
        this.shippingSalutation = shippingSalutation;
    }

    public String getShippingPrefix() {
        return shippingPrefix;
    }

    public void setShippingPrefix(String shippingPrefix) {
        this.shippingPrefix = shippingPrefix;
    }

    public String getShippingFirstName() {
        return shippingFirstName;
    }

    public void setShippingFirstName(String shippingFirstName) {
        this.shippingFirstName = shippingFirstName;
    }

    public String getShippingLastName() {
        return shippingLastName;
    }

    public void setShippingLastName(String shippingLastName) {
        this.shippingLastName = shippingLastName;
    }

    public String getShippingCompany() {
        return shippingCompany;
    }

    public void setShippingCompany(String shippingCompany) {
        this.shippingCompany = shippingCompany;
    }

    public String getShippingCountry() {
        return shippingCountry;
    }

    public void setShippingCountry(String shippingCountry) {
        this.shippingCountry = shippingCountry;
    }

    public String getShippingAddress1() {
        return shippingAddress1;
    }

    public void setShippingAddress1(String shippingAddress1) {
        this.shippingAddress1 = shippingAddress1;
    }

    public String getShippingAddress2() {
        return shippingAddress2;
    }

    public void setShippingAddress2(String shippingAddress2) {
        this.shippingAddress2 = shippingAddress2;
    }

    /**
     * Both the main and the shipping address need a salutation with first and last name, or a
     * company.
     */
    public void validate() throws Exception {
        // The main block is checked first, and name parts without a salutation throw a
        // ValidationException with no message key, even when a company is present.
        if (getSalutation() == null && (!getPrefix().isEmpty() || !getFirstName().isEmpty() || !getLastName().isEmpty())) {
            throw new ValidationException();
        }
        // With a salutation, both names must be non-empty while the prefix stays optional.
        // Example: salutation set, firstName "Anna" and lastName "" throws name_empty.
        if (getSalutation() != null && (getFirstName().isEmpty() || getLastName().isEmpty())) {
            throw new ValidationException("Address.errors.name_empty");
        }
        // This check is reached only after the earlier main rules pass, so with salutation null
        // the company is the only way left to address the order.
        if (getSalutation() == null && getCompany().isEmpty()) {
            throw new ValidationException("Address.errors.salutation_or_company_required");
        }

        // The shipping rules run only after the main block passes, so an order with errors in both
        // blocks reports the main error. The shipping block is never filled in from the main one:
        // a valid main address with an untouched shipping block still throws at the third shipping
        // rule.
        if (getShippingSalutation() == null && (!getShippingPrefix().isEmpty() || !getShippingFirstName().isEmpty() || !getShippingLastName().isEmpty())) {
            throw new ValidationException();
        }
        // Uses the same name_empty key as the main block, so the message alone does not show which
        // block failed.
        if (getShippingSalutation() != null && (getShippingFirstName().isEmpty() || getShippingLastName().isEmpty())) {
            throw new ValidationException("Address.errors.name_empty");
        }
        // Uses the same key as the main company rule. Example: main company "ACME", shipping
        // salutation null and shipping company "" throws here.
        if (getShippingSalutation() == null && getShippingCompany().isEmpty()) {
            throw new ValidationException("Address.errors.salutation_or_company_required");
        }
    }
}
