/*
 * Holds one row of the bank_statement_item table as a mutable jOOQ record with eight typed
 * columns, from id through record_id. Each named getter and setter reads or writes one fixed slot
 * index. The positional Record8 methods (fieldN, valueN, componentN) forward to those same getters
 * and setters, so slot N-1, fieldN and valueN always mean the same column. Writes go through
 * set(), which lets the UpdatableRecordImpl base track changed columns for a later store() or
 * update(). Both constructors leave the record detached, so it must be attached to a configuration
 * before it can reach the database.
 */
package de.fentemex.dav.jooq.tables.records;

import de.fentemex.dav.jooq.tables.BankStatementItem;

import java.math.BigDecimal;
import java.time.LocalDate;

import org.jooq.Field;
import org.jooq.Record1;
import org.jooq.Record8;
import org.jooq.Row8;
import org.jooq.impl.UpdatableRecordImpl;

/**
 * The "all" suppression also covers the raw casts to Record1 and Row8 below, which hold only while
 * the table has a one-column key and eight columns.
 */
@SuppressWarnings({ "all", "unchecked", "rawtypes" })
public class BankStatementItemRecord extends UpdatableRecordImpl<BankStatementItemRecord> implements Record8<Long, Long, Long, LocalDate, LocalDate, BigDecimal, String, Long> {

	// Serialization version; instances written under a different value will not deserialize into
	// this class.
	private static final long serialVersionUID = 1L;

	/**
	 * Setter for <code>bank_statement_item.id</code>.
	 */
	public void setId(Long value) {
		set(0, value);
	}

	/**
	 * Getter for <code>bank_statement_item.id</code>.
	 */
	public Long getId() {
		// Slot 0 pairs with field1(); an unset slot returns null, so callers must handle a missing
		// id.
		return (Long) get(0);
	}

	/**
	 * Setter for <code>bank_statement_item.bank_statement_id</code>.
	 */
	public void setBankStatementId(Long value) {
		set(1, value);
	}

	/**
	 * Getter for <code>bank_statement_item.bank_statement_id</code>.
	 */
	public Long getBankStatementId() {
		return (Long) get(1);
	}

	/**
	 * Setter for <code>bank_statement_item.row</code>.
	 */
	public void setRow(Long value) {
		set(2, value);
	}

	/**
	 * Getter for <code>bank_statement_item.row</code>.
	 */
	public Long getRow() {
		return (Long) get(2);
	}

	/**
	 * Setter for <code>bank_statement_item.date</code>.
	 */
	public void setDate(LocalDate value) {
		set(3, value);
	}

	/**
	 * Getter for <code>bank_statement_item.date</code>.
	 */
	public LocalDate getDate() {
		return (LocalDate) get(3);
	}

	/**
	 * Setter for <code>bank_statement_item.value_date</code>.
	 */
	public void setValueDate(LocalDate value) {
		set(4, value);
	}

	/**
	 * Getter for <code>bank_statement_item.value_date</code>.
	 */
	public LocalDate getValueDate() {
		return (LocalDate) get(4);
	}

	/**
	 * Setter for <code>bank_statement_item.value</code>.
	 */
	public void setValue(BigDecimal value) {
		set(5, value);
	}

	/**
	 * Getter for <code>bank_statement_item.value</code>.
	 */
	public BigDecimal getValue() {
		// BigDecimal keeps the exact decimal amount; compare with compareTo rather than equals,
		// because equals also checks scale, so 1.0 and 1.00 are not equal.
		return (BigDecimal) get(5);
	}

	/**
	 * Setter for <code>bank_statement_item.description</code>.
	 */
	public void setDescription(String value) {
		set(6, value);
	}

	/**
	 * Getter for <code>bank_statement_item.description</code>.
	 */
	public String getDescription() {
		return (String) get(6);
	}

	/**
	 * Setter for <code>bank_statement_item.record_id</code>.
	 */
	public void setRecordId(Long value) {
		set(7, value);
	}

	/**
	 * Getter for <code>bank_statement_item.record_id</code>.
	 */
	public Long getRecordId() {
		// Slot 7 is the last column; field8(), value8() and component8() all reach this same slot.
		return (Long) get(7);
	}

	// -------------------------------------------------------------------------
	// Primary key information
	// -------------------------------------------------------------------------

	@Override
	public Record1<Long> key() {
		// Narrows the base key to one Long column; store(), update() and delete() use this key to
		// pick the row. On a fetched record, changing the key value can make store() insert a new
		// row instead of updating the old one.
		return (Record1) super.key();
	}

	// -------------------------------------------------------------------------
	// Record8 type implementation
	// -------------------------------------------------------------------------

	@Override
	public Row8<Long, Long, Long, LocalDate, LocalDate, BigDecimal, String, Long> fieldsRow() {
		// Returns column references in slot order for building queries; no values are read.
		return (Row8) super.fieldsRow();
	}

	@Override
	public Row8<Long, Long, Long, LocalDate, LocalDate, BigDecimal, String, Long> valuesRow() {
		// Unlike fieldsRow(), this captures the current values of all eight slots, nulls included.
		return (Row8) super.valuesRow();
	}

	@Override
	public Field<Long> field1() {
		// fieldN() must name the column stored at slot N-1; if a getter index and its fieldN drift
		// apart, values get paired with the wrong column.
		return BankStatementItem.BANK_STATEMENT_ITEM.ID;
	}

	@Override
	public Field<Long> field2() {
		return BankStatementItem.BANK_STATEMENT_ITEM.BANK_STATEMENT_ID;
	}

	@Override
	public Field<Long> field3() {
		return BankStatementItem.BANK_STATEMENT_ITEM.ROW;
	}

	@Override
	public Field<LocalDate> field4() {
		return BankStatementItem.BANK_STATEMENT_ITEM.DATE;
	}

	@Override
	public Field<LocalDate> field5() {
		return BankStatementItem.BANK_STATEMENT_ITEM.VALUE_DATE;
	}

	@Override
	public Field<BigDecimal> field6() {
		return BankStatementItem.BANK_STATEMENT_ITEM.VALUE;
	}

	@Override
	public Field<String> field7() {
		return BankStatementItem.BANK_STATEMENT_ITEM.DESCRIPTION;
	}

	@Override
	public Field<Long> field8() {
		return BankStatementItem.BANK_STATEMENT_ITEM.RECORD_ID;
	}

	@Override
	public Long component1() {
		// The componentN() methods allow positional destructuring and return exactly what the
		// named getter returns.
		return getId();
	}

	@Override
	public Long component2() {
		return getBankStatementId();
	}

	@Override
	public Long component3() {
		return getRow();
	}

	@Override
	public LocalDate component4() {
		return getDate();
	}

	@Override
	public LocalDate component5() {
		return getValueDate();
	}

	@Override
	public BigDecimal component6() {
		return getValue();
	}

	@Override
	public String component7() {
		return getDescription();
	}

	@Override
	public Long component8() {
		return getRecordId();
	}

	@Override
	public Long value1() {
		return getId();
	}

	@Override
	public Long value2() {
		return getBankStatementId();
	}

	@Override
	public Long value3() {
		return getRow();
	}

	@Override
	public LocalDate value4() {
		return getDate();
	}

	@Override
	public LocalDate value5() {
		return getValueDate();
	}

	@Override
	public BigDecimal value6() {
		return getValue();
	}

	@Override
	public String value7() {
		return getDescription();
	}

	@Override
	public Long value8() {
		return getRecordId();
	}

	@Override
	public BankStatementItemRecord value1(Long value) {
		// Each single-value setter returns this for chaining, e.g. new
		// BankStatementItemRecord().value2(5L).value3(1L).
		setId(value);
		return this;
	}

	@Override
	public BankStatementItemRecord value2(Long value) {
		setBankStatementId(value);
		return this;
	}

	@Override
	public BankStatementItemRecord value3(Long value) {
		setRow(value);
		return this;
	}

	@Override
	public BankStatementItemRecord value4(LocalDate value) {
		setDate(value);
		return this;
	}

	@Override
	public BankStatementItemRecord value5(LocalDate value) {
		setValueDate(value);
		return this;
	}

	@Override
	public BankStatementItemRecord value6(BigDecimal value) {
		setValue(value);
		return this;
	}

	@Override
	public BankStatementItemRecord value7(String value) {
		setDescription(value);
		return this;
	}

	@Override
	public BankStatementItemRecord value8(Long value) {
		setRecordId(value);
		return this;
	}

	@Override
	public BankStatementItemRecord values(Long value1, Long value2, Long value3, LocalDate value4, LocalDate value5, BigDecimal value6, String value7, Long value8) {
		// Assigns all eight slots in column order, so every column is overwritten, including any
		// passed as null; to change one column, use its own setter instead.
		value1(value1);
		value2(value2);
		value3(value3);
		value4(value4);
		value5(value5);
		value6(value6);
		value7(value7);
		value8(value8);
		return this;
	}

	// -------------------------------------------------------------------------
	// Constructors
	// -------------------------------------------------------------------------

	/**
	 * Create a detached BankStatementItemRecord
	 */
	public BankStatementItemRecord() {
		// Binds the record to BANK_STATEMENT_ITEM so that its slots follow that table's columns;
		// every value starts as null.
		super(BankStatementItem.BANK_STATEMENT_ITEM);
	}

	/**
	 * Create a detached, initialised BankStatementItemRecord
	 */
	public BankStatementItemRecord(Long id, Long bankStatementId, Long row, LocalDate date, LocalDate valueDate, BigDecimal value, String description, Long recordId) {
		super(BankStatementItem.BANK_STATEMENT_ITEM);

		// Every argument goes through its setter, nulls included, so each column counts as
		// assigned when the record is later stored.
		setId(id);
		setBankStatementId(bankStatementId);
		setRow(row);
		setDate(date);
		setValueDate(valueDate);
		setValue(value);
		setDescription(description);
		setRecordId(recordId);
	}
}
