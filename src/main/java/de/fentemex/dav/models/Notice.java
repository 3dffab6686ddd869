/*
 * Holds one notice row as a plain bean and describes how it maps to the NOTICE table. Each static
 * column wraps a generated table field, MODEL pairs every column with its getter and setter, and
 * GUARD lists which of those columns are updatable. getModel hands MODEL to the inherited
 * DataObject base. validate checks the two dates and then the address fields in a fixed order, and
 * it throws on the first rule that is broken.
 */
package de.fentemex.dav.models;

import de.fentemex.dav.jooq.Tables;
import de.fentemex.dav.models.types.OrderState;
import de.fentemex.dav.models.types.Salutation;
import de.fentemex.edvj.data.ColumnFlag;
import de.fentemex.edvj.data.model.DataModel;
import de.fentemex.edvj.data.model.DataObject;
import de.fentemex.edvj.data.model.DataQueryGuard;
import de.fentemex.edvj.data.model.ValidationException;
import de.fentemex.edvj.sql.SQLColumn;
import de.fentemex.edvj.sql.SQLConvertColumn;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.Locale;

/**
 * Payment notice for a document, with the document number, remaining price and recipient address
 * copied onto the notice itself.
 */
public class Notice extends DataObject {
	/**
	 * ID is the only column in this class given a flag, PRIMARY, which marks it as the key column.
	 */
	public static final SQLColumn<Long> COL_ID = new SQLColumn<>(Tables.NOTICE.ID, ColumnFlag.PRIMARY);
	/**
	 * State and salutation are stored as text and converted to their enums.
	 */
	public static final SQLConvertColumn<OrderState, String> COL_STATE = new SQLConvertColumn<>(OrderState.class, Tables.NOTICE.STATE);
	public static final SQLColumn<LocalDate> COL_DATE = new SQLColumn<>(Tables.NOTICE.DATE);
	public static final SQLColumn<LocalDate> COL_PAYMENT_DATE = new SQLColumn<>(Tables.NOTICE.PAYMENT_DATE);
	public static final SQLColumn<Long> COL_DOCUMENT_ID = new SQLColumn<>(Tables.NOTICE.DOCUMENT_ID);
	public static final SQLColumn<String> COL_DOCUMENT_NUMBER = new SQLColumn<>(Tables.NOTICE.DOCUMENT_NUMBER);
	public static final SQLColumn<Long> COL_COUNT = new SQLColumn<>(Tables.NOTICE.COUNT);
	public static final SQLColumn<BigDecimal> COL_REMAINING_PRICE = new SQLColumn<>(Tables.NOTICE.REMAINING_PRICE);
	public static final SQLColumn<Long> COL_CUSTOMER_ID = new SQLColumn<>(Tables.NOTICE.CUSTOMER_ID);
	public static final SQLColumn<String> COL_COMPANY = new SQLColumn<>(Tables.NOTICE.COMPANY);
	public static final SQLConvertColumn<Salutation, String> COL_SALUTATION = new SQLConvertColumn<>(Salutation.class, Tables.NOTICE.SALUTATION);
	public static final SQLColumn<String> COL_PREFIX = new SQLColumn<>(Tables.NOTICE.PREFIX);
	public static final SQLColumn<String> COL_FIRST_NAME = new SQLColumn<>(Tables.NOTICE.FIRST_NAME);
	public static final SQLColumn<String> COL_LAST_NAME = new SQLColumn<>(Tables.NOTICE.LAST_NAME);
	public static final SQLColumn<String> COL_ADDRESS1 = new SQLColumn<>(Tables.NOTICE.ADDRESS1);
	public static final SQLColumn<String> COL_ADDRESS2 = new SQLColumn<>(Tables.NOTICE.ADDRESS2);
	public static final SQLColumn<String> COL_COUNTRY = new SQLColumn<>(Tables.NOTICE.COUNTRY);
	public static final SQLColumn<Long> COL_ATTACHMENT_ID = new SQLColumn<>(Tables.NOTICE.ATTACHMENT_ID);
	public static final SQLColumn<Long> COL_HEADLESS_ATTACHMENT_ID = new SQLColumn<>(Tables.NOTICE.HEADLESS_ATTACHMENT_ID);
	/**
	 * Printed is held as a Long rather than a boolean, and the field starts at 0.
	 */
	public static final SQLColumn<Long> COL_PRINTED = new SQLColumn<>(Tables.NOTICE.PRINTED);

	/**
	 * Binds each of the 20 columns declared above to its getter and setter by method reference, in
	 * the same order as the declarations. A column declared above but missing here is not bound to
	 * any field. GUARD below lists 11 of these columns, so document id, document number, count,
	 * customer id and printed are also absent from its updatable list.
	 */
	public static final DataModel<Notice> MODEL = new DataModel<>(Notice.class)
		.with(COL_ID, Notice::getId, Notice::setId)
		.with(COL_STATE, Notice::getState, Notice::setState)
		.with(COL_DATE, Notice::getDate, Notice::setDate)
		.with(COL_PAYMENT_DATE, Notice::getPaymentDate, Notice::setPaymentDate)
		.with(COL_DOCUMENT_ID, Notice::getDocumentId, Notice::setDocumentId)
		.with(COL_DOCUMENT_NUMBER, Notice::getDocumentNumber, Notice::setDocumentNumber)
		.with(COL_COUNT, Notice::getCount, Notice::setCount)
		.with(COL_REMAINING_PRICE, Notice::getRemainingPrice, Notice::setRemainingPrice)
		.with(COL_CUSTOMER_ID, Notice::getCustomerId, Notice::setCustomerId)
		.with(COL_COMPANY, Notice::getCompany, Notice::setCompany)
		.with(COL_SALUTATION, Notice::getSalutation, Notice::setSalutation)
		.with(COL_PREFIX, Notice::getPrefix, Notice::setPrefix)
		.with(COL_FIRST_NAME, Notice::getFirstName, Notice::setFirstName)
		.with(COL_LAST_NAME, Notice::getLastName, Notice::setLastName)
		.with(COL_ADDRESS1, Notice::getAddress1, Notice::setAddress1)
		.with(COL_ADDRESS2, Notice::getAddress2, Notice::setAddress2)
		.with(COL_COUNTRY, Notice::getCountry, Notice::setCountry)
		.with(COL_ATTACHMENT_ID, Notice::getAttachmentId, Notice::setAttachmentId)
		.with(COL_HEADLESS_ATTACHMENT_ID, Notice::getHeadlessAttachmentId, Notice::setHeadlessAttachmentId)
		.with(COL_PRINTED, Notice::getPrinted, Notice::setPrinted);

	/**
	 * Only the fields of the edit dialog are updatable; state and attachments change through the
	 * notice requests.
	 */
	public static final DataQueryGuard GUARD = new DataQueryGuard(MODEL)
		.withUpdatableColumns(
			COL_DATE,
			COL_PAYMENT_DATE,
			COL_REMAINING_PRICE,
			COL_COMPANY,
			COL_SALUTATION,
			COL_PREFIX,
			COL_FIRST_NAME,
			COL_LAST_NAME,
			COL_ADDRESS1,
			COL_ADDRESS2,
			COL_COUNTRY);

	/**
	 * Stays null for a notice built with the no-argument constructor until setId is called.
	 */
	private Long id;
	/**
	 * A new notice starts as an unprinted draft.
	 */
	private OrderState state = OrderState.DRAFT;
	/**
	 * Date and paymentDate start null, and validate rejects the notice while either one is still
	 * null.
	 */
	private LocalDate date;
	private LocalDate paymentDate;
	private Long documentId;
	private String documentNumber;
	private Long count;
	/**
	 * Count, remainingPrice and customerId have no default and stay null until set, and validate
	 * checks none of them.
	 */
	private BigDecimal remainingPrice;
	private Long customerId;
	/**
	 * The text fields start as empty strings rather than null because validate calls isEmpty on
	 * company, prefix, first name and last name. Setting any of those four to null makes validate
	 * throw NullPointerException instead of ValidationException.
	 */
	private String company = "";
	/**
	 * Salutation starts null, so a notice with no further changes can pass the address rules only
	 * once company is filled.
	 */
	private Salutation salutation;
	private String prefix = "";
	private String firstName = "";
	private String lastName = "";
	private String address1 = "";
	private String address2 = "";
	/**
	 * Country code of the JVM default locale, read when the notice is constructed; it is an empty
	 * string if that locale has no country.
	 */
	private String country = Locale.getDefault().getCountry();
	private Long attachmentId;
	private Long headlessAttachmentId;
	private Long printed = 0L;

	public Notice() {

	}

	/**
	 * Field initializers run before the constructor body, so the defaults above are in place
	 * before the inherited copyFrom is called with the source notice.
	 */
	public Notice(Notice obj) {
		copyFrom(obj);
	}

	/**
	 * Returning MODEL gives the inherited DataObject code this class's column mapping.
	 */
	@Override
	protected DataModel<?> getModel() {
		return MODEL;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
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

	public LocalDate getPaymentDate() {
		return paymentDate;
	}

	public void setPaymentDate(LocalDate paymentDate) {
		this.paymentDate = paymentDate;
	}

	public Long getDocumentId() {
		return documentId;
	}

	public void setDocumentId(Long documentId) {
		this.documentId = documentId;
	}

	public String getDocumentNumber() {
		return documentNumber;
	}

	public void setDocumentNumber(String documentNumber) {
		this.documentNumber = documentNumber;
	}

	public Long getCount() {
		return count;
	}

	public void setCount(Long count) {
		this.count = count;
	}

	public BigDecimal getRemainingPrice() {
		return remainingPrice;
	}

	public void setRemainingPrice(BigDecimal remainingPrice) {
		this.remainingPrice = remainingPrice;
	}

	public Long getCustomerId() {
		return customerId;
	}

	public void setCustomerId(Long customerId) {
		this.customerId = customerId;
	}

	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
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

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public Long getAttachmentId() {
		return attachmentId;
	}

	public void setAttachmentId(Long attachmentId) {
		this.attachmentId = attachmentId;
	}

	public Long getHeadlessAttachmentId() {
		return headlessAttachmentId;
	}

	public void setHeadlessAttachmentId(Long headlessAttachmentId) {
		this.headlessAttachmentId = headlessAttachmentId;
	}

	public Long getPrinted() {
		return printed;
	}

	public void setPrinted(Long printed) {
		this.printed = printed;
	}

	/**
	 * Both dates are required; the address needs a salutation with first and last name, or a
	 * company.
	 */
	public void validate() throws Exception {
		// Checked first, so a notice with a missing date is rejected before any address rule runs,
		// and this exception carries no message key.
		if(getDate() == null || getPaymentDate() == null) {
			throw new ValidationException();
		}

		// Name parts without a salutation are rejected even when a company is present. Example:
		// salutation null, company "ACME" and firstName "Anna" throws here.
		if(getSalutation() == null && (!getPrefix().isEmpty() || !getFirstName().isEmpty() || !getLastName().isEmpty())) {
			throw new ValidationException();
		}

		// With a salutation, both first and last name must be non-empty, while the prefix stays
		// optional. Example: salutation set, firstName "Anna" and lastName "" throws name_empty.
		if(getSalutation() != null && (getFirstName().isEmpty() || getLastName().isEmpty())) {
			throw new ValidationException("Address.errors.name_empty");
		}

		// This check is reached only after the earlier ones pass, so with salutation null all name
		// parts are already empty and the company is the only way left to address the notice. A
		// salutation with both names passes even when company is empty.
		if(getSalutation() == null && getCompany().isEmpty()) {
			throw new ValidationException("Address.errors.salutation_or_company_required");
		}
	}
}
