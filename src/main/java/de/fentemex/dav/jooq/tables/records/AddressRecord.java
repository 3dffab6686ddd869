/*
 * Holds one row of the address table as a mutable jOOQ updatable record bound to Address.ADDRESS.
 * Thirteen values are stored by position, 0 for id through 12 for country. Getters and setters,
 * the Record13 componentN and valueN methods, the chained value setters and values(...) all read
 * or write those same slots. fieldN returns the matching column of the shared Address.ADDRESS, so
 * the positions here must stay in the order of the columns declared there. key() exposes the
 * primary key that store(), update(), delete() and refresh() use to find the row.
 */
package de.fentemex.dav.jooq.tables.records;

import de.fentemex.dav.jooq.tables.Address;

import org.jooq.Field;
import org.jooq.Record1;
import org.jooq.Record13;
import org.jooq.Row13;
import org.jooq.impl.UpdatableRecordImpl;

@SuppressWarnings({ "all", "unchecked", "rawtypes" })
public class AddressRecord extends UpdatableRecordImpl<AddressRecord> implements Record13<Long, Long, Long, Byte, Byte, String, String, String, String, String, String, String, String> {

    private static final long serialVersionUID = 1L;

    /**
     * Setter for <code>address.id</code>.
     */
    public void setId(Long value) {
        set(0, value);
    }

    /**
     * Getter for <code>address.id</code>.
     */
    public Long getId() {
        // Slot 0 is id; field1(), component1() and value1() all reach this same slot.
        return (Long) get(0);
    }

    /**
     * Setter for <code>address.customer_id</code>.
     */
    public void setCustomerId(Long value) {
        set(1, value);
    }

    /**
     * Getter for <code>address.customer_id</code>.
     */
    public Long getCustomerId() {
        // customer_id and vendor_id are boxed Long and read as null when unset, which throws if
        // unboxed to long.
        return (Long) get(1);
    }

    /**
     * Setter for <code>address.vendor_id</code>.
     */
    public void setVendorId(Long value) {
        set(2, value);
    }

    /**
     * Getter for <code>address.vendor_id</code>.
     */
    public Long getVendorId() {
        return (Long) get(2);
    }

    /**
     * Setter for <code>address.default_address</code>.
     */
    public void setDefaultAddress(Byte value) {
        set(3, value);
    }

    /**
     * Getter for <code>address.default_address</code>.
     */
    public Byte getDefaultAddress() {
        // default_address is held as a Byte to match its column type; a null value unboxed to byte
        // throws.
        return (Byte) get(3);
    }

    /**
     * Setter for <code>address.default_shipping_address</code>.
     */
    public void setDefaultShippingAddress(Byte value) {
        set(4, value);
    }

    /**
     * Getter for <code>address.default_shipping_address</code>.
     */
    public Byte getDefaultShippingAddress() {
        // Same Byte handling as default_address, at slot 4.
        return (Byte) get(4);
    }

    /**
     * Setter for <code>address.salutation</code>.
     */
    public void setSalutation(String value) {
        set(5, value);
    }

    /**
     * Getter for <code>address.salutation</code>.
     */
    public String getSalutation() {
        // The String columns occupy slots 5 to 12, after the three Long ids and the two Byte
        // columns.
        return (String) get(5);
    }

    /**
     * Setter for <code>address.prefix</code>.
     */
    public void setPrefix(String value) {
        set(6, value);
    }

    /**
     * Getter for <code>address.prefix</code>.
     */
    public String getPrefix() {
        return (String) get(6);
    }

    /**
     * Setter for <code>address.first_name</code>.
     */
    public void setFirstName(String value) {
        set(7, value);
    }

    /**
     * Getter for <code>address.first_name</code>.
     */
    public String getFirstName() {
        return (String) get(7);
    }

    /**
     * Setter for <code>address.last_name</code>.
     */
    public void setLastName(String value) {
        set(8, value);
    }

    /**
     * Getter for <code>address.last_name</code>.
     */
    public String getLastName() {
        return (String) get(8);
    }

    /**
     * Setter for <code>address.company</code>.
     */
    public void setCompany(String value) {
        set(9, value);
    }

    /**
     * Getter for <code>address.company</code>.
     */
    public String getCompany() {
        return (String) get(9);
    }

    /**
     * Setter for <code>address.address1</code>.
     */
    public void setAddress1(String value) {
        set(10, value);
    }

    /**
     * Getter for <code>address.address1</code>.
     */
    public String getAddress1() {
        return (String) get(10);
    }

    /**
     * Setter for <code>address.address2</code>.
     */
    public void setAddress2(String value) {
        set(11, value);
    }

    /**
     * Getter for <code>address.address2</code>.
     */
    public String getAddress2() {
        return (String) get(11);
    }

    /**
     * Setter for <code>address.country</code>.
     */
    public void setCountry(String value) {
        set(12, value);
    }

    /**
     * Getter for <code>address.country</code>.
     */
    public String getCountry() {
        // Slot 12 is the last of the thirteen, matching field13() and the thirteenth type argument
        // of Record13.
        return (String) get(12);
    }

    // -------------------------------------------------------------------------
    // Primary key information
    // -------------------------------------------------------------------------

    @Override
    public Record1<Long> key() {
        // Narrowed to Record1<Long> because the address primary key is a single Long column.
        return (Record1) super.key();
    }

    // -------------------------------------------------------------------------
    // Record13 type implementation
    // -------------------------------------------------------------------------

    @Override
    public Row13<Long, Long, Long, Byte, Byte, String, String, String, String, String, String, String, String> fieldsRow() {
        // Column definitions in slot order, from the table this record is bound to.
        return (Row13) super.fieldsRow();
    }

    @Override
    public Row13<Long, Long, Long, Byte, Byte, String, String, String, String, String, String, String, String> valuesRow() {
        // Unlike fieldsRow(), this carries the record's current values, in the same thirteen
        // positions.
        return (Row13) super.valuesRow();
    }

    @Override
    public Field<Long> field1() {
        // Always returns the column of the static Address.ADDRESS, not of any alias, even for a
        // record fetched through an aliased table.
        return Address.ADDRESS.ID;
    }

    @Override
    public Field<Long> field2() {
        return Address.ADDRESS.CUSTOMER_ID;
    }

    @Override
    public Field<Long> field3() {
        return Address.ADDRESS.VENDOR_ID;
    }

    @Override
    public Field<Byte> field4() {
        // field4() and field5() are the two Byte columns; their type here must agree with the
        // getter and setter at the same slot.
        return Address.ADDRESS.DEFAULT_ADDRESS;
    }

    @Override
    public Field<Byte> field5() {
        return Address.ADDRESS.DEFAULT_SHIPPING_ADDRESS;
    }

    @Override
    public Field<String> field6() {
        return Address.ADDRESS.SALUTATION;
    }

    @Override
    public Field<String> field7() {
        return Address.ADDRESS.PREFIX;
    }

    @Override
    public Field<String> field8() {
        return Address.ADDRESS.FIRST_NAME;
    }

    @Override
    public Field<String> field9() {
        return Address.ADDRESS.LAST_NAME;
    }

    @Override
    public Field<String> field10() {
        return Address.ADDRESS.COMPANY;
    }

    @Override
    public Field<String> field11() {
        return Address.ADDRESS.ADDRESS1;
    }

    @Override
    public Field<String> field12() {
        return Address.ADDRESS.ADDRESS2;
    }

    @Override
    public Field<String> field13() {
        // country is the thirteenth column and pairs with slot 12 of the getters and setters.
        return Address.ADDRESS.COUNTRY;
    }

    @Override
    public Long component1() {
        // component1() to component13() repeat the getters in slot order, so destructuring a
        // record yields id first and country last.
        return getId();
    }

    @Override
    public Long component2() {
        return getCustomerId();
    }

    @Override
    public Long component3() {
        return getVendorId();
    }

    @Override
    public Byte component4() {
        return getDefaultAddress();
    }

    @Override
    public Byte component5() {
        return getDefaultShippingAddress();
    }

    @Override
    public String component6() {
        return getSalutation();
    }

    @Override
    public String component7() {
        return getPrefix();
    }

    @Override
    public String component8() {
        return getFirstName();
    }

    @Override
    public String component9() {
        return getLastName();
    }

    @Override
    public String component10() {
        return getCompany();
    }

    @Override
    public String component11() {
        return getAddress1();
    }

    @Override
    public String component12() {
        return getAddress2();
    }

    @Override
    public String component13() {
        return getCountry();
    }

    @Override
    public Long value1() {
        // value1() to value13() are the Record13 reads and add nothing beyond the getters.
        return getId();
    }

    @Override
    public Long value2() {
        return getCustomerId();
    }

    @Override
    public Long value3() {
        return getVendorId();
    }

    @Override
    public Byte value4() {
        return getDefaultAddress();
    }

    @Override
    public Byte value5() {
        return getDefaultShippingAddress();
    }

    @Override
    public String value6() {
        return getSalutation();
    }

    @Override
    public String value7() {
        return getPrefix();
    }

    @Override
    public String value8() {
        return getFirstName();
    }

    @Override
    public String value9() {
        return getLastName();
    }

    @Override
    public String value10() {
        return getCompany();
    }

    @Override
    public String value11() {
        return getAddress1();
    }

    @Override
    public String value12() {
        return getAddress2();
    }

    @Override
    public String value13() {
        return getCountry();
    }

    @Override
    public AddressRecord value1(Long value) {
        // Writing through the setter marks the value as changed, and that decides which columns a
        // later store() writes.
        setId(value);
        // Returning this allows chains such as record.value1(1L).value2(5L).
        return this;
    }

    @Override
    public AddressRecord value2(Long value) {
        setCustomerId(value);
        return this;
    }

    @Override
    public AddressRecord value3(Long value) {
        setVendorId(value);
        return this;
    }

    @Override
    public AddressRecord value4(Byte value) {
        setDefaultAddress(value);
        return this;
    }

    @Override
    public AddressRecord value5(Byte value) {
        setDefaultShippingAddress(value);
        return this;
    }

    @Override
    public AddressRecord value6(String value) {
        setSalutation(value);
        return this;
    }

    @Override
    public AddressRecord value7(String value) {
        setPrefix(value);
        return this;
    }

    @Override
    public AddressRecord value8(String value) {
        setFirstName(value);
        return this;
    }

    @Override
    public AddressRecord value9(String value) {
        setLastName(value);
        return this;
    }

    @Override
    public AddressRecord value10(String value) {
        setCompany(value);
        return this;
    }

    @Override
    public AddressRecord value11(String value) {
        setAddress1(value);
        return this;
    }

    @Override
    public AddressRecord value12(String value) {
        setAddress2(value);
        return this;
    }

    @Override
    public AddressRecord value13(String value) {
        setCountry(value);
        return this;
    }

    @Override
    public AddressRecord values(Long value1, Long value2, Long value3, Byte value4, Byte value5, String value6, String value7, String value8, String value9, String value10, String value11, String value12, String value13) {
        // Applied strictly from value1 to value13, one setter each; null arguments are written as
        // given, not skipped.
        value1(value1);
        value2(value2);
        value3(value3);
        value4(value4);
        value5(value5);
        value6(value6);
        value7(value7);
        value8(value8);
        value9(value9);
        value10(value10);
        value11(value11);
        value12(value12);
        value13(value13);
        // Returns the same record, not a copy.
        return this;
    }

    // -------------------------------------------------------------------------
    // Constructors
    // -------------------------------------------------------------------------

    /**
     * Create a detached AddressRecord
     */
    public AddressRecord() {
        // A detached record starts with every value null and no configuration; it must be attached
        // before store() or refresh() can reach a database.
        super(Address.ADDRESS);
    }

    /**
     * Create a detached, initialised AddressRecord
     */
    public AddressRecord(Long id, Long customerId, Long vendorId, Byte defaultAddress, Byte defaultShippingAddress, String salutation, String prefix, String firstName, String lastName, String company, String address1, String address2, String country) {
        // Binding to Address.ADDRESS first creates the thirteen slots the setters below fill.
        super(Address.ADDRESS);

        // Each argument goes through its setter in column order, so the result equals a blank
        // record followed by the thirteen setter calls.
        setId(id);
        setCustomerId(customerId);
        setVendorId(vendorId);
        setDefaultAddress(defaultAddress);
        setDefaultShippingAddress(defaultShippingAddress);
        setSalutation(salutation);
        setPrefix(prefix);
        setFirstName(firstName);
        setLastName(lastName);
        setCompany(company);
        setAddress1(address1);
        setAddress2(address2);
        setCountry(country);
    }
}
