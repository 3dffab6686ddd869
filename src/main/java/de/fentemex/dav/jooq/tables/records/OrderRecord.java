/*
 * Typed jOOQ record for one row of ORDER, with 25 columns in fixed positions. Index 0 holds the
 * id, then number, state, date, user id, title, customer and vendor ids and reference number.
 * Indices 9 to 16 hold an address block, and 17 to 24 a shipping block in the same field order.
 * Each accessor ties a name to one index of the generic get and set storage. As an
 * UpdatableRecordImpl whose key() is a single Long, it supports jOOQ's store, update, delete and
 * refresh by primary key once attached.
 */
package de.fentemex.dav.jooq.tables.records;

import de.fentemex.dav.jooq.tables.Order;

import java.time.LocalDate;

import org.jooq.Record1;
import org.jooq.impl.UpdatableRecordImpl;

@SuppressWarnings({ "all", "unchecked", "rawtypes" })
public class OrderRecord extends UpdatableRecordImpl<OrderRecord> {

	// Fixed version id for Java serialization of the record.
	private static final long serialVersionUID = 1L;

	// Index 0 is the column that key() exposes as the primary key.
	public void setId(Long value) {
		set(0, value);
	}

	public Long getId() {
		// A null column comes back as null, and a ClassCastException is thrown only if slot 0
		// holds a non-Long value.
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

	// The two address blocks use the same order: salutation, prefix, first name, last name,
	// company, address1, address2, country. So a shipping index is the plain index plus 8; for
	// example, country at 16 pairs with shippingCountry at 24.
	public String getSalutation() {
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

	// -------------------------------------------------------------------------
	// Primary key information
	// -------------------------------------------------------------------------

	@Override
	public Record1<Long> key() {
		// Narrows the key to a single Long. This holds only while ORDER's primary key is the id
		// column alone.
		return (Record1<Long>) super.key();
	}

	// -------------------------------------------------------------------------
	// Constructors
	// -------------------------------------------------------------------------

	/**
	 * Create a detached OrderRecord
	 */
	public OrderRecord() {
		// Binding to ORDER gives the record its 25 slots, all null at first. It must be attached
		// to a jOOQ configuration before store or refresh can reach the database.
		super(Order.ORDER);
	}

	/**
	 * Create a detached, initialised OrderRecord
	 */
	public OrderRecord(Long id, String number, String state, LocalDate date, Long userId, String title, Long customerId, Long vendorId, String referenceNumber, String salutation, String prefix, String firstName, String lastName, String company, String address1, String address2, String country, String shippingSalutation, String shippingPrefix, String shippingFirstName, String shippingLastName, String shippingCompany, String shippingAddress1, String shippingAddress2, String shippingCountry) {
		// Arguments go to slots in parameter order, and each set marks its slot as changed. Many
		// parameters are Strings, so a swap compiles silently and writes values into the wrong
		// columns.
		super(Order.ORDER);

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
	}
}
