/*
 * Holds one row of the DOCUMENT table as a mutable bean, with a static column constant per field
 * and a MODEL that binds each column to its getter and setter. Enum-valued fields use convert
 * columns that pair the enum with a String column. A new instance starts with defaults: draft
 * state, today's date, the default locale's country, empty reference number and text, default
 * taxation and a printed value of zero. validate checks a filled-in document against the rules for
 * dates, service type, name or company, and partial price. It throws a ValidationException at the
 * first rule that fails, so at most one problem is reported per call.
 */
package de.fentemex.dav.models;

import de.fentemex.dav.jooq.Tables;
import de.fentemex.dav.models.types.DocumentServiceType;
import de.fentemex.dav.models.types.DocumentType;
import de.fentemex.dav.models.types.OrderState;
import de.fentemex.dav.models.types.Salutation;
import de.fentemex.dav.models.types.Taxation;
import de.fentemex.edvj.data.ColumnFlag;
import de.fentemex.edvj.data.model.DataModel;
import de.fentemex.edvj.data.model.DataObject;
import de.fentemex.edvj.data.model.ValidationException;
import de.fentemex.edvj.sql.SQLColumn;
import de.fentemex.edvj.sql.SQLConvertColumn;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.Locale;

@SuppressWarnings("unused")
public class Document extends DataObject
{

    /**
     * Flagged PRIMARY, so ID is the key column of this model.
     */
    public static final SQLColumn<Long> COL_ID = new SQLColumn<>(
            Tables.DOCUMENT.ID, ColumnFlag.PRIMARY);
    public static final SQLColumn<String> COL_NUMBER = new SQLColumn<>(
            Tables.DOCUMENT.NUMBER);
    /**
     * Convert column: DocumentType is the enum type in Java, while the table column holds a
     * String.
     */
    public static final SQLConvertColumn<DocumentType, String> COL_TYPE = new SQLConvertColumn<>(
            DocumentType.class, Tables.DOCUMENT.TYPE);
    public static final SQLConvertColumn<OrderState, String> COL_STATE = new SQLConvertColumn<>(
            OrderState.class, Tables.DOCUMENT.STATE);
    public static final SQLColumn<LocalDate> COL_DATE = new SQLColumn<>(
            Tables.DOCUMENT.DATE);
    public static final SQLColumn<LocalDate> COL_DUE_DATE = new SQLColumn<>(
            Tables.DOCUMENT.DUE_DATE);
    public static final SQLConvertColumn<DocumentServiceType, String> COL_SERVICE_TYPE = new SQLConvertColumn<>(
            DocumentServiceType.class, Tables.DOCUMENT.SERVICE_TYPE);
    public static final SQLColumn<LocalDate> COL_SERVICE_DATE1 = new SQLColumn<>(
            Tables.DOCUMENT.SERVICE_DATE1);
    public static final SQLColumn<LocalDate> COL_SERVICE_DATE2 = new SQLColumn<>(
            Tables.DOCUMENT.SERVICE_DATE2);
    public static final SQLColumn<Long> COL_USER_ID = new SQLColumn<>(
            Tables.DOCUMENT.USER_ID);
    public static final SQLColumn<Long> COL_CUSTOMER_ID = new SQLColumn<>(
            Tables.DOCUMENT.CUSTOMER_ID);
    public static final SQLColumn<Long> COL_VENDOR_ID = new SQLColumn<>(
            Tables.DOCUMENT.VENDOR_ID);
    public static final SQLConvertColumn<Salutation, String> COL_SALUTATION = new SQLConvertColumn<>(
            Salutation.class, Tables.DOCUMENT.SALUTATION);
    public static final SQLColumn<String> COL_PREFIX = new SQLColumn<>(
            Tables.DOCUMENT.PREFIX);
    public static final SQLColumn<String> COL_FIRST_NAME = new SQLColumn<>(
            Tables.DOCUMENT.FIRST_NAME);
    public static final SQLColumn<String> COL_LAST_NAME = new SQLColumn<>(
            Tables.DOCUMENT.LAST_NAME);
    public static final SQLColumn<String> COL_COMPANY = new SQLColumn<>(
            Tables.DOCUMENT.COMPANY);
    public static final SQLColumn<String> COL_COUNTRY = new SQLColumn<>(
            Tables.DOCUMENT.COUNTRY);
    public static final SQLColumn<String> COL_ADDRESS1 = new SQLColumn<>(
            Tables.DOCUMENT.ADDRESS1);
    public static final SQLColumn<String> COL_ADDRESS2 = new SQLColumn<>(
            Tables.DOCUMENT.ADDRESS2);
    public static final SQLColumn<String> COL_REFERENCE_NUMBER = new SQLColumn<>(
            Tables.DOCUMENT.REFERENCE_NUMBER);
    public static final SQLColumn<String> COL_TEXT = new SQLColumn<>(
            Tables.DOCUMENT.TEXT);
    public static final SQLConvertColumn<Taxation, String> COL_TAXATION = new SQLConvertColumn<>(
            Taxation.class, Tables.DOCUMENT.TAXATION);
    public static final SQLColumn<BigDecimal> COL_PARTIAL_PRICE = new SQLColumn<>(
            Tables.DOCUMENT.PARTIAL_PRICE);
    public static final SQLColumn<BigDecimal> COL_TOTAL_PRICE = new SQLColumn<>(
            Tables.DOCUMENT.TOTAL_PRICE);
    public static final SQLColumn<BigDecimal> COL_REMAINING_PRICE = new SQLColumn<>(
            Tables.DOCUMENT.REMAINING_PRICE);
    public static final SQLColumn<Long> COL_ATTACHMENT_ID = new SQLColumn<>(
            Tables.DOCUMENT.ATTACHMENT_ID);
    public static final SQLColumn<Long> COL_HEADLESS_ATTACHMENT_ID = new SQLColumn<>(
            Tables.DOCUMENT.HEADLESS_ATTACHMENT_ID);
    public static final SQLColumn<Long> COL_PRINTED = new SQLColumn<>(
            Tables.DOCUMENT.PRINTED);

    /**
     * Binds each column to its accessor pair; COL_DUE_DATE is registered after the service
     * columns, although it is declared before them above.
     */
    public static final DataModel<Document> MODEL = new DataModel<>(Document.class)
            .with(COL_ID, Document::getId, Document::setId)
            .with(COL_NUMBER, Document::getNumber, Document::setNumber)
            .with(COL_TYPE, Document::getType, Document::setType)
            .with(COL_STATE, Document::getState, Document::setState)
            .with(COL_DATE, Document::getDate, Document::setDate)
            .with(COL_SERVICE_TYPE, Document::getServiceType, Document::setServiceType)
            .with(COL_SERVICE_DATE1, Document::getServiceDate1, Document::setServiceDate1)
            .with(COL_SERVICE_DATE2, Document::getServiceDate2, Document::setServiceDate2)
            .with(COL_DUE_DATE, Document::getDueDate,  Document::setDueDate)
            .with(COL_USER_ID, Document::getUserId, Document::setUserId)
            .with(COL_CUSTOMER_ID, Document::getCustomerId, Document::setCustomerId)
            .with(COL_VENDOR_ID, Document::getVendorId, Document::setVendorId)
            .with(COL_SALUTATION, Document::getSalutation, Document::setSalutation)
            .with(COL_PREFIX, Document::getPrefix, Document::setPrefix)
            .with(COL_FIRST_NAME, Document::getFirstName, Document::setFirstName)
            .with(COL_LAST_NAME, Document::getLastName, Document::setLastName)
            .with(COL_COMPANY, Document::getCompany, Document::setCompany)
            .with(COL_COUNTRY, Document::getCountry, Document::setCountry)
            .with(COL_ADDRESS1, Document::getAddress1, Document::setAddress1)
            .with(COL_ADDRESS2, Document::getAddress2, Document::setAddress2)
            .with(COL_REFERENCE_NUMBER, Document::getReferenceNumber, Document::setReferenceNumber)
            .with(COL_TEXT, Document::getText, Document::setText)
            .with(COL_TAXATION, Document::getTaxation, Document::setTaxation)
            .with(COL_PARTIAL_PRICE, Document::getPartialPrice, Document::setPartialPrice)
            .with(COL_TOTAL_PRICE, Document::getTotalPrice, Document::setTotalPrice)
            .with(COL_REMAINING_PRICE, Document::getRemainingPrice, Document::setRemainingPrice)
            .with(COL_ATTACHMENT_ID, Document::getAttachmentId, Document::setAttachmentId)
            .with(COL_HEADLESS_ATTACHMENT_ID, Document::getHeadlessAttachmentId, Document::setHeadlessAttachmentId)
            .with(COL_PRINTED, Document::getPrinted, Document::setPrinted);

    private Long id;
    private String number;
    private DocumentType type;
    /**
     * A new document starts as a draft until setState is called or a stored state is written in
     * through MODEL.
     */
    private OrderState state = OrderState.DRAFT;
    /**
     * Taken from the system clock in the default time zone when the object is constructed, so
     * validate's missing-date check only fails if setDate(null) is called.
     */
    private LocalDate date = LocalDate.now();
    private LocalDate dueDate;

    private DocumentServiceType serviceType;
    private LocalDate serviceDate1;
    private LocalDate serviceDate2;

    private Long userId;
    private Long customerId;
    private Long vendorId;

    private Salutation salutation;
    private String prefix;
    private String firstName;
    private String lastName;
    private String company;
    /**
     * Locale.getCountry returns an empty string when the default locale has no country, so this
     * field can start empty instead of null.
     */
    private String country = Locale.getDefault().getCountry();
    private String address1;
    private String address2;

    /**
     * Starts as an empty string rather than null, unlike prefix, names and company.
     */
    private String referenceNumber = "";

    private String text = "";
    private Taxation taxation = Taxation.DEFAULT;

    private BigDecimal partialPrice;
    private BigDecimal totalPrice;
    private BigDecimal remainingPrice;

    private Long attachmentId;
    private Long headlessAttachmentId;

    /**
     * Starts at zero rather than null.
     */
    private Long printed = 0L;

    public Document()
    {
        // nothing here.
    }

    /**
     * Field initializers run before this body, so the defaults above are set first and copyFrom
     * then applies the values from obj; any field it leaves alone keeps its default.
     */
    public Document(Document obj)
    {
        copyFrom(obj);
    }

    /**
     * Returns this class's MODEL for the code inherited from DataObject.
     */
    @Override
    protected DataModel<?> getModel()
    {
        return MODEL;
    }

    public Long getId()
    {
        return id;
    }

    public void setId(Long id)
    {
        this.id = id;
    }

    public String getNumber()
    {
        return number;
    }

    public void setNumber(String number)
    {
        this.number = number;
    }

    public DocumentType getType()
    {
        return type;
    }

    public void setType(DocumentType type)
    {
        this.type = type;
    }

    public OrderState getState()
    {
        return state;
    }

    public void setState(OrderState state)
    {
        this.state = state;
    }

    public LocalDate getDate()
    {
        return date;
    }

    public void setDate(LocalDate date)
    {
        this.date = date;
    }

    public LocalDate getDueDate()
    {
        return dueDate;
    }

    public void setDueDate(LocalDate dueDate)
    {
        this.dueDate = dueDate;
    }

    public DocumentServiceType getServiceType()
    {
        return serviceType;
    }

    public void setServiceType(DocumentServiceType serviceType)
    {
        this.serviceType = serviceType;
    }

    public LocalDate getServiceDate1()
    {
        return serviceDate1;
    }

    public void setServiceDate1(LocalDate serviceDate1)
    {
        this.serviceDate1 = serviceDate1;
    }

    public LocalDate getServiceDate2()
    {
        return serviceDate2;
    }

    public void setServiceDate2(LocalDate serviceDate2)
    {
        this.serviceDate2 = serviceDate2;
    }

    public Long getUserId()
    {
        return userId;
    }

    public void setUserId(Long userId)
    {
        this.userId = userId;
    }

    public Long getCustomerId()
    {
        return customerId;
    }

    public void setCustomerId(Long customerId)
    {
        this.customerId = customerId;
    }

    public Long getVendorId()
    {
        return vendorId;
    }

    public void setVendorId(Long vendorId)
    {
        this.vendorId = vendorId;
    }

    public Salutation getSalutation()
    {
        return salutation;
    }

    public void setSalutation(Salutation salutation)
    {
        this.salutation = salutation;
    }

    public String getPrefix()
    {
        return prefix;
    }

    public void setPrefix(String prefix)
    {
        this.prefix = prefix;
    }

    public String getFirstName()
    {
        return firstName;
    }

    public void setFirstName(String firstName)
    {
        this.firstName = firstName;
    }

    public String getLastName()
    {
        return lastName;
    }

    public void setLastName(String lastName)
    {
        this.lastName = lastName;
    }

    public String getCompany()
    {
        return company;
    }

    public void setCompany(String company)
    {
        this.company = company;
    }

    public String getCountry()
    {
        return country;
    }

    public void setCountry(String country)
    {
        this.country = country;
    }

    public String getAddress1()
    {
        return address1;
    }

    public void setAddress1(String address1)
    {
        this.address1 = address1;
    }

    public String getAddress2()
    {
        return address2;
    }

    public void setAddress2(String address2)
    {
        this.address2 = address2;
    }

    public String getReferenceNumber()
    {
        return referenceNumber;
    }

    /**
     * Stores the argument as the reference number; the parameter name differs from the field name.
     */
    public void setReferenceNumber(String customersOrderId)
    {
        this.referenceNumber = customersOrderId;
    }

    public BigDecimal getPartialPrice()
    {
        return partialPrice;
    }

    public void setPartialPrice(BigDecimal partialPrice)
    {
        this.partialPrice = partialPrice;
    }

    public BigDecimal getTotalPrice()
    {
        return totalPrice;
    }

    public void setTotalPrice(BigDecimal totalPrice)
    {
        this.totalPrice = totalPrice;
    }

    public BigDecimal getRemainingPrice()
    {
        return remainingPrice;
    }

    public void setRemainingPrice(BigDecimal remainingPrice)
    {
        this.remainingPrice = remainingPrice;
    }

    public String getText()
    {
        return text;
    }

    public void setText(String text)
    {
        this.text = text;
    }

    public Taxation getTaxation()
    {
        return taxation;
    }

    public void setTaxation(Taxation taxation)
    {
        this.taxation = taxation;
    }

    public Long getAttachmentId()
    {
        return attachmentId;
    }

    public void setAttachmentId(Long attachmentId)
    {
        this.attachmentId = attachmentId;
    }

    public Long getHeadlessAttachmentId()
    {
        return headlessAttachmentId;
    }

    public void setHeadlessAttachmentId(Long headlessAttachmentId)
    {
        this.headlessAttachmentId = headlessAttachmentId;
    }

    public Long getPrinted()
    {
        return printed;
    }

    public void setPrinted(Long printed)
    {
        this.printed = printed;
    }

    /**
     * Checks are made in a fixed order and the first one that fails throws, so a document with
     * several problems only reports the earliest. type is dereferenced before any null check, so
     * it must be set before this is called.
     */
    public void validate() throws Exception
    {
        // Only reachable after setDate(null), because the field starts with today's date.
        if (date == null)
        {
            throw new ValidationException("Document.errors.missing_date");
        }

        // Types that need a shipping date accept only the SHIPPING_DATE service type. For example,
        // such a type with SERVICE_DATE or with no service type fails here, before the
        // service-type check below is reached.
        if (type.needsShippingDate() && serviceType != DocumentServiceType.SHIPPING_DATE)
        {
            throw new ValidationException("Document.errors.shippingDate_required");
        }
        // A type that needs a service type accepts any non-null value, including SERVICE_PERIOD.
        if (type.needsServiceType() && serviceType == null)
        {
            throw new ValidationException("Document.errors.serviceType_required");
        }

        // A null service type skips all date checks, so serviceDate1 and serviceDate2 are then not
        // examined at all.
        if (serviceType != null) switch (serviceType)
        {
            // A shipping date is a single day: serviceDate1 is required and serviceDate2 must stay
            // null.
            case SHIPPING_DATE:
            {
                if (serviceDate1 == null)
                {
                    throw new ValidationException("Document.errors.missing_shippingDate");
                }
                if (serviceDate2 != null)
                {
                    // Thrown without a message key when a second date is present for a single-day
                    // service type.
                    throw new ValidationException();
                }
                break;
            }
            // Same rule as SHIPPING_DATE: exactly one date, held in serviceDate1.
            case SERVICE_DATE:
            {
                if (serviceDate1 == null)
                {
                    throw new ValidationException("Document.errors.missing_serviceDate");
                }
                if (serviceDate2 != null)
                {
                    throw new ValidationException();
                }
                break;
            }
            // A period needs both ends. For example, serviceDate1 set and serviceDate2 null fails
            // here, as does the reverse. The order of the two dates is not compared.
            case SERVICE_PERIOD:
            {
                if (serviceDate1 == null || serviceDate2 == null)
                {
                    throw new ValidationException("Document.errors.missing_servicePeriod");
                }
                break;
            }
            // Any other service type passes without date checks.
            default:
                break;
        }

        // Without a salutation, none of prefix, first name or last name may hold text. For
        // example, a null salutation with a non-empty first name fails here with a
        // ValidationException that has no message key. Null and empty strings both count as absent
        // in this check.
        if (getSalutation() == null && ((getPrefix() != null && !getPrefix().isEmpty())
                || (getFirstName() != null && !getFirstName().isEmpty())
                || (getLastName() != null && !getLastName().isEmpty())))
        {
            throw new ValidationException();
        }
        // With a salutation set, both first and last name must be non-empty; unlike the check
        // above, this one calls isEmpty directly on the names.
        if (getSalutation() != null && (getFirstName().isEmpty() || getLastName().isEmpty()))
        {
            throw new ValidationException("Address.errors.name_empty");
        }

        // Together with the checks above, this leaves two accepted forms: a salutation with a
        // first and last name, or no salutation and a non-empty company.
        if (getSalutation() == null && getCompany().isEmpty())
        {
            throw new ValidationException("Address.errors.salutation_or_company_required");
        }

        // Partial invoices must carry a partial price; other types may leave it null.
        if (getType().isPartialInvoice() && getPartialPrice() == null)
        {
            throw new ValidationException("Document.errors.missing_partialPrice");
        }
        // Zero passes because signum returns 0 for it; for example, -0.01 has signum -1 and is
        // rejected.
        if (getPartialPrice() != null && getPartialPrice().signum() < 0)
        {
            throw new ValidationException("Document.errors.partialPrice_negative");
        }
    }
}
