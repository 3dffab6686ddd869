/*
 * Holds one row of the counter table as a mutable jOOQ record with seven columns: name, prefix,
 * length, suffix, reset_on_prefix_change, last_prefix and count. Unlike the other record types
 * here, its key is a single String column instead of a Long. The named getters and setters use
 * fixed slots 0 to 6. The Record7 methods field1..field7, value1..value7 and
 * component1..component7 forward to them, so position N always means slot N-1. Changes are tracked
 * by the UpdatableRecordImpl base for store() or update(), and the record must be attached to a
 * configuration before it can reach the database.
 */
package de.fentemex.dav.jooq.tables.records;

import de.fentemex.dav.jooq.tables.Counter;

import org.jooq.Field;
import org.jooq.Record1;
import org.jooq.Record7;
import org.jooq.Row7;
import org.jooq.impl.UpdatableRecordImpl;

/**
 * Suppression covers the raw casts to Record1 and Row7, which need a one-column String key and
 * seven columns.
 */
@SuppressWarnings({ "all", "unchecked", "rawtypes" })
public class CounterRecord extends UpdatableRecordImpl<CounterRecord> implements Record7<String, String, Byte, String, Byte, String, Long> {

	private static final long serialVersionUID = 1L;

	/**
	 * Setter for <code>counter.name</code>.
	 */
	public void setName(String value) {
		set(0, value);
	}

	/**
	 * Getter for <code>counter.name</code>.
	 */
	public String getName() {
		// Slot 0 pairs with field1(); null until set or fetched.
		return (String) get(0);
	}

	/**
	 * Setter for <code>counter.prefix</code>.
	 */
	public void setPrefix(String value) {
		set(1, value);
	}

	/**
	 * Getter for <code>counter.prefix</code>.
	 */
	public String getPrefix() {
		return (String) get(1);
	}

	/**
	 * Setter for <code>counter.length</code>.
	 */
	public void setLength(Byte value) {
		set(2, value);
	}

	/**
	 * Getter for <code>counter.length</code>.
	 */
	public Byte getLength() {
		// Byte holds only -128 to 127, so any length read or set through this record must fit that
		// range.
		return (Byte) get(2);
	}

	/**
	 * Setter for <code>counter.suffix</code>.
	 */
	public void setSuffix(String value) {
		set(3, value);
	}

	/**
	 * Getter for <code>counter.suffix</code>.
	 */
	public String getSuffix() {
		return (String) get(3);
	}

	/**
	 * Setter for <code>counter.reset_on_prefix_change</code>.
	 */
	public void setResetOnPrefixChange(Byte value) {
		set(4, value);
	}

	/**
	 * Getter for <code>counter.reset_on_prefix_change</code>.
	 */
	public Byte getResetOnPrefixChange() {
		// Also a Byte; the record does not check the value, so any number in -128 to 127 is
		// accepted.
		return (Byte) get(4);
	}

	/**
	 * Setter for <code>counter.last_prefix</code>.
	 */
	public void setLastPrefix(String value) {
		set(5, value);
	}

	/**
	 * Getter for <code>counter.last_prefix</code>.
	 */
	public String getLastPrefix() {
		// Slot 5 is a String like prefix; the record does not compare it with prefix itself.
		return (String) get(5);
	}

	/**
	 * Setter for <code>counter.count</code>.
	 */
	public void setCount(Long value) {
		set(6, value);
	}

	/**
	 * Getter for <code>counter.count</code>.
	 */
	public Long getCount() {
		// Long count; an unset or NULL column reads as null rather than 0, so unboxing without a
		// check throws NullPointerException.
		return (Long) get(6);
	}

	// -------------------------------------------------------------------------
	// Primary key information
	// -------------------------------------------------------------------------

	@Override
	public Record1<String> key() {
		// The key is a single String, not a Long, so lookups, update() and delete() address the
		// row by that String value.
		return (Record1) super.key();
	}

	// -------------------------------------------------------------------------
	// Record7 type implementation
	// -------------------------------------------------------------------------

	@Override
	public Row7<String, String, Byte, String, Byte, String, Long> fieldsRow() {
		// Column references in slot order, with no values read.
		return (Row7) super.fieldsRow();
	}

	@Override
	public Row7<String, String, Byte, String, Byte, String, Long> valuesRow() {
		// Current values of all seven slots, nulls included.
		return (Row7) super.valuesRow();
	}

	@Override
	public Field<String> field1() {
		return Counter.COUNTER.NAME;
	}

	@Override
	public Field<String> field2() {
		return Counter.COUNTER.PREFIX;
	}

	@Override
	public Field<Byte> field3() {
		// fieldN() must match the slot its getter uses; here field3() is the Byte length column in
		// slot 2.
		return Counter.COUNTER.LENGTH;
	}

	@Override
	public Field<String> field4() {
		return Counter.COUNTER.SUFFIX;
	}

	@Override
	public Field<Byte> field5() {
		return Counter.COUNTER.RESET_ON_PREFIX_CHANGE;
	}

	@Override
	public Field<String> field6() {
		return Counter.COUNTER.LAST_PREFIX;
	}

	@Override
	public Field<Long> field7() {
		return Counter.COUNTER.COUNT;
	}

	@Override
	public String component1() {
		// componentN() returns what the named getter returns and allows positional destructuring.
		return getName();
	}

	@Override
	public String component2() {
		return getPrefix();
	}

	@Override
	public Byte component3() {
		return getLength();
	}

	@Override
	public String component4() {
		return getSuffix();
	}

	@Override
	public Byte component5() {
		return getResetOnPrefixChange();
	}

	@Override
	public String component6() {
		return getLastPrefix();
	}

	@Override
	public Long component7() {
		return getCount();
	}

	@Override
	public String value1() {
		return getName();
	}

	@Override
	public String value2() {
		return getPrefix();
	}

	@Override
	public Byte value3() {
		return getLength();
	}

	@Override
	public String value4() {
		return getSuffix();
	}

	@Override
	public Byte value5() {
		return getResetOnPrefixChange();
	}

	@Override
	public String value6() {
		return getLastPrefix();
	}

	@Override
	public Long value7() {
		return getCount();
	}

	@Override
	public CounterRecord value1(String value) {
		// Chainable setter that returns this, e.g. record.value2("A").value7(0L).
		setName(value);
		return this;
	}

	@Override
	public CounterRecord value2(String value) {
		setPrefix(value);
		return this;
	}

	@Override
	public CounterRecord value3(Byte value) {
		setLength(value);
		return this;
	}

	@Override
	public CounterRecord value4(String value) {
		setSuffix(value);
		return this;
	}

	@Override
	public CounterRecord value5(Byte value) {
		setResetOnPrefixChange(value);
		return this;
	}

	@Override
	public CounterRecord value6(String value) {
		setLastPrefix(value);
		return this;
	}

	@Override
	public CounterRecord value7(Long value) {
		setCount(value);
		return this;
	}

	@Override
	public CounterRecord values(String value1, String value2, Byte value3, String value4, Byte value5, String value6, Long value7) {
		// Overwrites all seven slots in column order, including any argument that is null.
		value1(value1);
		value2(value2);
		value3(value3);
		value4(value4);
		value5(value5);
		value6(value6);
		value7(value7);
		return this;
	}

	// -------------------------------------------------------------------------
	// Constructors
	// -------------------------------------------------------------------------

	/**
	 * Create a detached CounterRecord
	 */
	public CounterRecord() {
		// Binds the record to the COUNTER table; every value starts as null.
		super(Counter.COUNTER);
	}

	/**
	 * Create a detached, initialised CounterRecord
	 */
	public CounterRecord(String name, String prefix, Byte length, String suffix, Byte resetOnPrefixChange, String lastPrefix, Long count) {
		super(Counter.COUNTER);

		// Each argument is set even when it is null, so all seven columns count as assigned for a
		// later insert.
		setName(name);
		setPrefix(prefix);
		setLength(length);
		setSuffix(suffix);
		setResetOnPrefixChange(resetOnPrefixChange);
		setLastPrefix(lastPrefix);
		setCount(count);
	}
}
