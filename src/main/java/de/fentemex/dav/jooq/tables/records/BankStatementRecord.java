/*
 * Holds one row of the bank_statement table as a mutable jOOQ record with five columns: id, date,
 * the two balances and attachment_id. The named accessors read and write fixed slots 0 to 4. The
 * Record5 methods field1..field5, value1..value5 and component1..component5 forward to those
 * accessors, so position N always means slot N-1. Changes made through the setters are tracked by
 * the UpdatableRecordImpl base until the record is stored. The record starts detached and must be
 * attached before it is stored, refreshed or deleted.
 */
package de.fentemex.dav.jooq.tables.records;

import de.fentemex.dav.jooq.tables.BankStatement;

import java.math.BigDecimal;
import java.time.LocalDate;

import org.jooq.Field;
import org.jooq.Record1;
import org.jooq.Record5;
import org.jooq.Row5;
import org.jooq.impl.UpdatableRecordImpl;

/**
 * Suppression covers the raw casts to Record1 and Row5, which assume a single-column key and
 * exactly five columns.
 */
@SuppressWarnings({ "all", "unchecked", "rawtypes" })
public class BankStatementRecord extends UpdatableRecordImpl<BankStatementRecord> implements Record5<Long, LocalDate, BigDecimal, BigDecimal, Long> {

	private static final long serialVersionUID = 1L;

	/**
	 * Setter for <code>bank_statement.id</code>.
	 */
	public void setId(Long value) {
		set(0, value);
	}

	/**
	 * Getter for <code>bank_statement.id</code>.
	 */
	public Long getId() {
		// Returns null until an id has been set or fetched.
		return (Long) get(0);
	}

	/**
	 * Setter for <code>bank_statement.date</code>.
	 */
	public void setDate(LocalDate value) {
		set(1, value);
	}

	/**
	 * Getter for <code>bank_statement.date</code>.
	 */
	public LocalDate getDate() {
		return (LocalDate) get(1);
	}

	/**
	 * Setter for <code>bank_statement.balance_before</code>.
	 */
	public void setBalanceBefore(BigDecimal value) {
		set(2, value);
	}

	/**
	 * Getter for <code>bank_statement.balance_before</code>.
	 */
	public BigDecimal getBalanceBefore() {
		// Both balances are BigDecimal, so amounts stay exact; compare them with compareTo,
		// because equals treats 5.0 and 5.00 as different.
		return (BigDecimal) get(2);
	}

	/**
	 * Setter for <code>bank_statement.balance_after</code>.
	 */
	public void setBalanceAfter(BigDecimal value) {
		set(3, value);
	}

	/**
	 * Getter for <code>bank_statement.balance_after</code>.
	 */
	public BigDecimal getBalanceAfter() {
		return (BigDecimal) get(3);
	}

	/**
	 * Setter for <code>bank_statement.attachment_id</code>.
	 */
	public void setAttachmentId(Long value) {
		set(4, value);
	}

	/**
	 * Getter for <code>bank_statement.attachment_id</code>.
	 */
	public Long getAttachmentId() {
		// Slot 4 is the last slot; field5() and value5() refer to this same column.
		return (Long) get(4);
	}

	// -------------------------------------------------------------------------
	// Primary key information
	// -------------------------------------------------------------------------

	@Override
	public Record1<Long> key() {
		// The single Long key column decides which row update() and delete() address, so it must
		// be set on records that were not fetched.
		return (Record1) super.key();
	}

	// -------------------------------------------------------------------------
	// Record5 type implementation
	// -------------------------------------------------------------------------

	@Override
	public Row5<Long, LocalDate, BigDecimal, BigDecimal, Long> fieldsRow() {
		// Column references only, in slot order; no current values are involved.
		return (Row5) super.fieldsRow();
	}

	@Override
	public Row5<Long, LocalDate, BigDecimal, BigDecimal, Long> valuesRow() {
		// Snapshot of the current five values in slot order, with nulls where nothing is set.
		return (Row5) super.valuesRow();
	}

	@Override
	public Field<Long> field1() {
		// Each fieldN() must match the slot index that its getter uses, or positional reads and
		// writes will land on the wrong column.
		return BankStatement.BANK_STATEMENT.ID;
	}

	@Override
	public Field<LocalDate> field2() {
		return BankStatement.BANK_STATEMENT.DATE;
	}

	@Override
	public Field<BigDecimal> field3() {
		return BankStatement.BANK_STATEMENT.BALANCE_BEFORE;
	}

	@Override
	public Field<BigDecimal> field4() {
		return BankStatement.BANK_STATEMENT.BALANCE_AFTER;
	}

	@Override
	public Field<Long> field5() {
		return BankStatement.BANK_STATEMENT.ATTACHMENT_ID;
	}

	@Override
	public Long component1() {
		// componentN() supports positional destructuring and returns what the named getter
		// returns.
		return getId();
	}

	@Override
	public LocalDate component2() {
		return getDate();
	}

	@Override
	public BigDecimal component3() {
		return getBalanceBefore();
	}

	@Override
	public BigDecimal component4() {
		return getBalanceAfter();
	}

	@Override
	public Long component5() {
		return getAttachmentId();
	}

	@Override
	public Long value1() {
		return getId();
	}

	@Override
	public LocalDate value2() {
		return getDate();
	}

	@Override
	public BigDecimal value3() {
		return getBalanceBefore();
	}

	@Override
	public BigDecimal value4() {
		return getBalanceAfter();
	}

	@Override
	public Long value5() {
		return getAttachmentId();
	}

	@Override
	public BankStatementRecord value1(Long value) {
		// Returns this so setters can be chained, e.g. record.value2(date).value3(before).
		setId(value);
		return this;
	}

	@Override
	public BankStatementRecord value2(LocalDate value) {
		setDate(value);
		return this;
	}

	@Override
	public BankStatementRecord value3(BigDecimal value) {
		setBalanceBefore(value);
		return this;
	}

	@Override
	public BankStatementRecord value4(BigDecimal value) {
		setBalanceAfter(value);
		return this;
	}

	@Override
	public BankStatementRecord value5(Long value) {
		setAttachmentId(value);
		return this;
	}

	@Override
	public BankStatementRecord values(Long value1, LocalDate value2, BigDecimal value3, BigDecimal value4, Long value5) {
		// Overwrites all five slots in order, including any passed as null.
		value1(value1);
		value2(value2);
		value3(value3);
		value4(value4);
		value5(value5);
		return this;
	}

	// -------------------------------------------------------------------------
	// Constructors
	// -------------------------------------------------------------------------

	/**
	 * Create a detached BankStatementRecord
	 */
	public BankStatementRecord() {
		// The table reference fixes the column layout; all values start as null.
		super(BankStatement.BANK_STATEMENT);
	}

	/**
	 * Create a detached, initialised BankStatementRecord
	 */
	public BankStatementRecord(Long id, LocalDate date, BigDecimal balanceBefore, BigDecimal balanceAfter, Long attachmentId) {
		super(BankStatement.BANK_STATEMENT);

		// Each argument is set even when it is null, so all five columns count as assigned for a
		// later insert.
		setId(id);
		setDate(date);
		setBalanceBefore(balanceBefore);
		setBalanceAfter(balanceAfter);
		setAttachmentId(attachmentId);
	}
}
