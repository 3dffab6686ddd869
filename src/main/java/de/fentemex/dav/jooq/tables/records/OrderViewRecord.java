/*
 * Typed jOOQ record for one row of ORDER_VIEW, with 37 columns. Indices 0 to 24 have the same
 * names, types and positions as in OrderRecord. Indices 25 to 36 add customer and vendor number,
 * salutation, prefix, first name, last name and company. As a TableRecordImpl it defines no key()
 * and has none of OrderRecord's update or delete by primary key. Copying values between the two
 * records by index lines up only for the first 25 positions.
 */
package de.fentemex.dav.jooq.tables.records;

import de.fentemex.dav.jooq.tables.OrderView;

import java.time.LocalDate;

import org.jooq.impl.TableRecordImpl;

@SuppressWarnings({ "all", "unchecked", "rawtypes" })
public class OrderViewRecord extends TableRecordImpl<OrderViewRecord> {

	// Fixed version id for Java serialization of the record.
	private static final long serialVersionUID = 1L;

	// Every index used in this class must equal the column's position in ORDER_VIEW's field list.
	// A mismatch makes a getter cast another column's value and possibly throw ClassCastException.
	public void setId(Long value) {
		set(0, value);
	}

	public Long getId() {
		// A null column comes back as null, since casting null never fails.
		return (Long) get(0);
	}

	public void setNumber(String value) {
		set(1, value);
	}

	public String getNumber() {
		return (String) get(1);
	}

	public void setState(String value) {
		set(2, value);
	}

	public String getState() {
		return (String) get(2);
	}

	public void setDate(LocalDate value) {
		set(3, value);
	}

	public LocalDate getDate() {
		// LocalDate holds a calendar date with no time of day or zone.
		return (LocalDate) get(3);
	}

	public void setUserId(Long value) {
		set(4, value);
	}

	public Long getUserId() {
		return (Long) get(4);
	}

	public void setTitle(String value) {
		set(5, value);
	}

	public String getTitle() {
		return (String) get(5);
	}

	public void setCustomerId(Long value) {
		set(6, value);
	}

	public Long getCustomerId() {
		return (Long) get(6);
	}

	public void setVendorId(Long value) {
		set(7, value);
	}

	public Long getVendorId() {
		return (Long) get(7);
	}

	public void setReferenceNumber(String value) {
		set(8, value);
	}

	public String getReferenceNumber() {
		return (String) get(8);
	}

	public void setSalutation(String value) {
		set(9, value);
	}

	public String getSalutation() {
		// As in OrderRecord, the shipping block at 17 to 24 mirrors the address block at 9 to 16
		// with an offset of 8; for example, address1 at 14 pairs with shippingAddress1 at 22.
		return (String) get(9);
	}

	public void setPrefix(String value) {
		set(10, value);
	}

	public String getPrefix() {
		return (String) get(10);
	}

	public void setFirstName(String value) {
		set(11, value);
	}

	public String getFirstName() {
		return (String) get(11);
	}

	public void setLastName(String value) {
		set(12, value);
	}

	public String getLastName() {
		return (String) get(12);
	}

	public void setCompany(String value) {
		set(13, value);
	}

	public String getCompany() {
		return (String) get(13);
	}

	public void setAddress1(String value) {
		set(14, value);
	}

	public String getAddress1() {
		return (String) get(14);
	}

	public void setAddress2(String value) {
		set(15, value);
	}

	public String getAddress2() {
		return (String) get(15);
	}

	public void setCountry(String value) {
		set(16, value);
	}

	public String getCountry() {
		return (String) get(16);
	}

	public void setShippingSalutation(String value) {
		set(17, value);
	}

	public String getShippingSalutation() {
		return (String) get(17);
	}

	public void setShippingPrefix(String value) {
		set(18, value);
	}

	public String getShippingPrefix() {
		return (String) get(18);
	}

	public void setShippingFirstName(String value) {
		set(19, value);
	}

	public String getShippingFirstName() {
		return (String) get(19);
	}

	public void setShippingLastName(String value) {
		set(20, value);
	}

	public String getShippingLastName() {
		return (String) get(20);
	}

	public void setShippingCompany(String value) {
		set(21, value);
	}

	public String getShippingCompany() {
		return (String) get(21);
	}

	public void setShippingAddress1(String value) {
		set(22, value);
	}

	public String getShippingAddress1() {
		return (String) get(22);
	}

	public void setShippingAddress2(String value) {
		set(23, value);
	}

	public String getShippingAddress2() {
		return (String) get(23);
	}

	public void setShippingCountry(String value) {
		set(24, value);
	}

	public String getShippingCountry() {
		return (String) get(24);
	}

	public void setCustomerNumber(String value) {
		set(25, value);
	}

	public String getCustomerNumber() {
		// Customer columns at 25 to 30 and vendor columns at 31 to 36 share one six-field order,
		// so a vendor index is the customer index plus 6; for example, customerCompany at 30 pairs
		// with vendorCompany at 36.
		return (String) get(25);
	}

	public void setCustomerSalutation(String value) {
		set(26, value);
	}

	public String getCustomerSalutation() {
		return (String) get(26);
	}

	public void setCustomerPrefix(String value) {
		set(27, value);
	}

	public String getCustomerPrefix() {
		return (String) get(27);
	}

	public void setCustomerFirstName(String value) {
		set(28, value);
	}

	public String getCustomerFirstName() {
		return (String) get(28);
	}

	public void setCustomerLastName(String value) {
		set(29, value);
	}

	public String getCustomerLastName() {
		return (String) get(29);
	}

	public void setCustomerCompany(String value) {
		set(30, value);
	}

	public String getCustomerCompany() {
		return (String) get(30);
	}

	public void setVendorNumber(String value) {
		set(31, value);
	}

	public String getVendorNumber() {
		return (String) get(31);
	}

	public void setVendorSalutation(String value) {
		set(32, value);
	}

	public String getVendorSalutation() {
		return (String) get(32);
	}

	public void setVendorPrefix(String value) {
		set(33, value);
	}

	public String getVendorPrefix() {
		return (String) get(33);
	}

	public void setVendorFirstName(String value) {
		set(34, value);
	}

	public String getVendorFirstName() {
		return (String) get(34);
	}

	public void setVendorLastName(String value) {
		set(35, value);
	}

	public String getVendorLastName() {
		return (String) get(35);
	}

	public void setVendorCompany(String value) {
		set(36, value);
	}

	public String getVendorCompany() {
		return (String) get(36);
	}

	// -------------------------------------------------------------------------
	// Constructors
	// -------------------------------------------------------------------------

	/**
	 * Create a detached OrderViewRecord
	 */
	public OrderViewRecord() {
		// Binding to ORDER_VIEW gives the record its 37 slots, all null at first. A detached
		// record must be attached to a jOOQ configuration before it can run any query itself.
		super(OrderView.ORDER_VIEW);
	}

	/**
	 * Create a detached, initialised OrderViewRecord
	 */
	public OrderViewRecord(Long id, String number, String state, LocalDate date, Long userId, String title, Long customerId, Long vendorId, String referenceNumber, String salutation, String prefix, String firstName, String lastName, String company, String address1, String address2, String country, String shippingSalutation, String shippingPrefix, String shippingFirstName, String shippingLastName, String shippingCompany, String shippingAddress1, String shippingAddress2, String shippingCountry, String customerNumber, String customerSalutation, String customerPrefix, String customerFirstName, String customerLastName, String customerCompany, String vendorNumber, String vendorSalutation, String vendorPrefix, String vendorFirstName, String vendorLastName, String vendorCompany) {
		// The 37 arguments fill the slots strictly in parameter order, and each set marks its slot
		// as changed. Because most parameters are Strings, swapping two of them compiles but puts
		// each value under the other's column.
		super(OrderView.ORDER_VIEW);

		set(0, id);
		set(1, number);
		set(2, state);
		set(3, date);
		set(4, userId);
		set(5, title);
		set(6, customerId);
		set(7, vendorId);
		set(8, referenceNumber);
		set(9, salutation);
		set(10, prefix);
		set(11, firstName);
		set(12, lastName);
		set(13, company);
		set(14, address1);
		set(15, address2);
		set(16, country);
		set(17, shippingSalutation);
		set(18, shippingPrefix);
		set(19, shippingFirstName);
		set(20, shippingLastName);
		set(21, shippingCompany);
		set(22, shippingAddress1);
		set(23, shippingAddress2);
		set(24, shippingCountry);
		set(25, customerNumber);
		set(26, customerSalutation);
		set(27, customerPrefix);
		set(28, customerFirstName);
		set(29, customerLastName);
		set(30, customerCompany);
		set(31, vendorNumber);
		set(32, vendorSalutation);
		set(33, vendorPrefix);
		set(34, vendorFirstName);
		set(35, vendorLastName);
		set(36, vendorCompany);
	}
}
