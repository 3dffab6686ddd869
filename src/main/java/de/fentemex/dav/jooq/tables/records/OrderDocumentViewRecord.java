/*
 * Typed jOOQ record for one row of ORDER_DOCUMENT_VIEW, holding 43 columns in fixed positions.
 * Indices 0 and 1 hold the order and document ids, 2 to 30 hold the document's own columns, 31 to
 * 36 customer columns and 37 to 42 vendor columns. Each getter and setter ties one name to one
 * index of the generic get and set storage. As a TableRecordImpl it defines no key() and offers
 * none of the update or delete by primary key that UpdatableRecordImpl adds.
 */
package de.fentemex.dav.jooq.tables.records;

import de.fentemex.dav.jooq.tables.OrderDocumentView;

import java.math.BigDecimal;
import java.time.LocalDate;

import org.jooq.impl.TableRecordImpl;

@SuppressWarnings({ "all", "unchecked", "rawtypes" })
public class OrderDocumentViewRecord extends TableRecordImpl<OrderDocumentViewRecord> {

	// Fixed version id for Java serialization of the record.
	private static final long serialVersionUID = 1L;

	// Every index used in this class must equal the column's position in ORDER_DOCUMENT_VIEW's
	// field list. If that list were reordered, each getter would cast another column's value and
	// could throw ClassCastException.
	public void setOrderId(Long value) {
		set(0, value);
	}

	public Long getOrderId() {
		// A null column comes back as null, since casting null never fails.
		return (Long) get(0);
	}

	public void setDocumentId(Long value) {
		set(1, value);
	}

	public Long getDocumentId() {
		return (Long) get(1);
	}

	public void setId(Long value) {
		set(2, value);
	}

	public Long getId() {
		// Index 2 is its own column, separate from the document id at index 1.
		return (Long) get(2);
	}

	public void setNumber(String value) {
		set(3, value);
	}

	public String getNumber() {
		return (String) get(3);
	}

	public void setType(String value) {
		set(4, value);
	}

	public String getType() {
		return (String) get(4);
	}

	public void setState(String value) {
		set(5, value);
	}

	public String getState() {
		return (String) get(5);
	}

	public void setDate(LocalDate value) {
		set(6, value);
	}

	public LocalDate getDate() {
		// LocalDate columns hold a calendar date with no time of day or zone.
		return (LocalDate) get(6);
	}

	public void setDueDate(LocalDate value) {
		set(7, value);
	}

	public LocalDate getDueDate() {
		return (LocalDate) get(7);
	}

	public void setServiceType(String value) {
		set(8, value);
	}

	public String getServiceType() {
		return (String) get(8);
	}

	public void setServiceDate1(LocalDate value) {
		set(9, value);
	}

	public LocalDate getServiceDate1() {
		return (LocalDate) get(9);
	}

	public void setServiceDate2(LocalDate value) {
		set(10, value);
	}

	public LocalDate getServiceDate2() {
		return (LocalDate) get(10);
	}

	public void setUserId(Long value) {
		set(11, value);
	}

	public Long getUserId() {
		return (Long) get(11);
	}

	public void setCustomerId(Long value) {
		set(12, value);
	}

	public Long getCustomerId() {
		return (Long) get(12);
	}

	public void setVendorId(Long value) {
		set(13, value);
	}

	public Long getVendorId() {
		return (Long) get(13);
	}

	public void setSalutation(String value) {
		set(14, value);
	}

	public String getSalutation() {
		// Salutation at index 14 is a different column from customerSalutation at 32 and
		// vendorSalutation at 38, though the names are alike. The same holds for prefix, first
		// name, last name and company.
		return (String) get(14);
	}

	public void setPrefix(String value) {
		set(15, value);
	}

	public String getPrefix() {
		return (String) get(15);
	}

	public void setFirstName(String value) {
		set(16, value);
	}

	public String getFirstName() {
		return (String) get(16);
	}

	public void setLastName(String value) {
		set(17, value);
	}

	public String getLastName() {
		return (String) get(17);
	}

	public void setCompany(String value) {
		set(18, value);
	}

	public String getCompany() {
		return (String) get(18);
	}

	public void setAddress1(String value) {
		set(19, value);
	}

	public String getAddress1() {
		return (String) get(19);
	}

	public void setAddress2(String value) {
		set(20, value);
	}

	public String getAddress2() {
		return (String) get(20);
	}

	public void setCountry(String value) {
		set(21, value);
	}

	public String getCountry() {
		return (String) get(21);
	}

	public void setReferenceNumber(String value) {
		set(22, value);
	}

	public String getReferenceNumber() {
		return (String) get(22);
	}

	public void setText(String value) {
		set(23, value);
	}

	public String getText() {
		return (String) get(23);
	}

	public void setTaxation(String value) {
		set(24, value);
	}

	public String getTaxation() {
		return (String) get(24);
	}

	public void setPartialPrice(BigDecimal value) {
		set(25, value);
	}

	public BigDecimal getPartialPrice() {
		// The three price columns at 25 to 27 are BigDecimal, so they keep the exact decimal value
		// and scale instead of a binary floating-point approximation.
		return (BigDecimal) get(25);
	}

	public void setTotalPrice(BigDecimal value) {
		set(26, value);
	}

	public BigDecimal getTotalPrice() {
		return (BigDecimal) get(26);
	}

	public void setRemainingPrice(BigDecimal value) {
		set(27, value);
	}

	public BigDecimal getRemainingPrice() {
		return (BigDecimal) get(27);
	}

	public void setAttachmentId(Long value) {
		set(28, value);
	}

	public Long getAttachmentId() {
		return (Long) get(28);
	}

	public void setHeadlessAttachmentId(Long value) {
		set(29, value);
	}

	public Long getHeadlessAttachmentId() {
		return (Long) get(29);
	}

	public void setPrinted(Long value) {
		set(30, value);
	}

	public Long getPrinted() {
		// Printed is a Long column at index 30, so callers get a number, possibly null, rather
		// than a boolean.
		return (Long) get(30);
	}

	public void setCustomerNumber(String value) {
		set(31, value);
	}

	public String getCustomerNumber() {
		// From index 31 the record holds six customer columns and then six vendor columns in the
		// same order: number, salutation, prefix, first name, last name, company. So a vendor
		// index is the customer index plus 6; for example, customerNumber at 31 pairs with
		// vendorNumber at 37.
		return (String) get(31);
	}

	public void setCustomerSalutation(String value) {
		set(32, value);
	}

	public String getCustomerSalutation() {
		return (String) get(32);
	}

	public void setCustomerPrefix(String value) {
		set(33, value);
	}

	public String getCustomerPrefix() {
		return (String) get(33);
	}

	public void setCustomerFirstName(String value) {
		set(34, value);
	}

	public String getCustomerFirstName() {
		return (String) get(34);
	}

	public void setCustomerLastName(String value) {
		set(35, value);
	}

	public String getCustomerLastName() {
		return (String) get(35);
	}

	public void setCustomerCompany(String value) {
		set(36, value);
	}

	public String getCustomerCompany() {
		return (String) get(36);
	}

	public void setVendorNumber(String value) {
		set(37, value);
	}

	public String getVendorNumber() {
		return (String) get(37);
	}

	public void setVendorSalutation(String value) {
		set(38, value);
	}

	public String getVendorSalutation() {
		return (String) get(38);
	}

	public void setVendorPrefix(String value) {
		set(39, value);
	}

	public String getVendorPrefix() {
		return (String) get(39);
	}

	public void setVendorFirstName(String value) {
		set(40, value);
	}

	public String getVendorFirstName() {
		return (String) get(40);
	}

	public void setVendorLastName(String value) {
		set(41, value);
	}

	public String getVendorLastName() {
		return (String) get(41);
	}

	public void setVendorCompany(String value) {
		set(42, value);
	}

	public String getVendorCompany() {
		return (String) get(42);
	}

	// -------------------------------------------------------------------------
	// Constructors
	// -------------------------------------------------------------------------

	/**
	 * Create a detached OrderDocumentViewRecord
	 */
	public OrderDocumentViewRecord() {
		// Binding to ORDER_DOCUMENT_VIEW gives the record its 43 slots, all starting as null. A
		// detached record must be attached to a jOOQ configuration before it can run any query
		// itself.
		super(OrderDocumentView.ORDER_DOCUMENT_VIEW);
	}

	/**
	 * Create a detached, initialised OrderDocumentViewRecord
	 */
	public OrderDocumentViewRecord(Long orderId, Long documentId, Long id, String number, String type, String state, LocalDate date, LocalDate dueDate, String serviceType, LocalDate serviceDate1, LocalDate serviceDate2, Long userId, Long customerId, Long vendorId, String salutation, String prefix, String firstName, String lastName, String company, String address1, String address2, String country, String referenceNumber, String text, String taxation, BigDecimal partialPrice, BigDecimal totalPrice, BigDecimal remainingPrice, Long attachmentId, Long headlessAttachmentId, Long printed, String customerNumber, String customerSalutation, String customerPrefix, String customerFirstName, String customerLastName, String customerCompany, String vendorNumber, String vendorSalutation, String vendorPrefix, String vendorFirstName, String vendorLastName, String vendorCompany) {
		// Arguments go to slots strictly in parameter order, and each set also marks that slot as
		// changed. Swapping two String arguments still compiles but stores each value in the
		// other's column, so the 43 arguments must follow the field list exactly.
		super(OrderDocumentView.ORDER_DOCUMENT_VIEW);

		set(0, orderId);
		set(1, documentId);
		set(2, id);
		set(3, number);
		set(4, type);
		set(5, state);
		set(6, date);
		set(7, dueDate);
		set(8, serviceType);
		set(9, serviceDate1);
		set(10, serviceDate2);
		set(11, userId);
		set(12, customerId);
		set(13, vendorId);
		set(14, salutation);
		set(15, prefix);
		set(16, firstName);
		set(17, lastName);
		set(18, company);
		set(19, address1);
		set(20, address2);
		set(21, country);
		set(22, referenceNumber);
		set(23, text);
		set(24, taxation);
		set(25, partialPrice);
		set(26, totalPrice);
		set(27, remainingPrice);
		set(28, attachmentId);
		set(29, headlessAttachmentId);
		set(30, printed);
		set(31, customerNumber);
		set(32, customerSalutation);
		set(33, customerPrefix);
		set(34, customerFirstName);
		set(35, customerLastName);
		set(36, customerCompany);
		set(37, vendorNumber);
		set(38, vendorSalutation);
		set(39, vendorPrefix);
		set(40, vendorFirstName);
		set(41, vendorLastName);
		set(42, vendorCompany);
	}
}
