/*
 * Holds one row of the deduction table as a mutable jOOQ record with seven columns: id,
 * document_id, row, partial_document_id, title, price and tax_rate_id. The named accessors read
 * and write fixed slots 0 to 6, and the Record7 positional methods (fieldN, valueN, componentN)
 * delegate to them, so slot N-1, fieldN and valueN always match. Five of the columns are Long,
 * title is a String and price is a BigDecimal. The UpdatableRecordImpl base tracks each setter
 * call until store() or update() writes the row, which requires the record to be attached first.
 */
package de.fentemex.dav.jooq.tables.records;

import de.fentemex.dav.jooq.tables.Deduction;

import java.math.BigDecimal;

import org.jooq.Field;
import org.jooq.Record1;
import org.jooq.Record7;
import org.jooq.Row7;
import org.jooq.impl.UpdatableRecordImpl;

/**
 * The suppression hides the raw casts to Record1 and Row7 below, which hold for a single-column
 * Long key and seven columns.
 */
@SuppressWarnings({ "all", "unchecked", "rawtypes" })
public class DeductionRecord extends UpdatableRecordImpl<DeductionRecord> implements Record7<Long, Long, Long, Long, String, BigDecimal, Long> {

	private static final long serialVersionUID = 1L;

	/**
	 * Setter for <code>deduction.id</code>.
	 */
	public void setId(Long value) {
		set(0, value);
	}

	/**
	 * Getter for <code>deduction.id</code>.
	 */
	public Long getId() {
		// Slot 0 pairs with field1(); null until set or fetched.
		return (Long) get(0);
	}

	/**
	 * Setter for <code>deduction.document_id</code>.
	 */
	public void setDocumentId(Long value) {
		set(1, value);
	}

	/**
	 * Getter for <code>deduction.document_id</code>.
	 */
	public Long getDocumentId() {
		// A plain Long; the record itself does not check that a matching row exists elsewhere.
		return (Long) get(1);
	}

	/**
	 * Setter for <code>deduction.row</code>.
	 */
	public void setRow(Long value) {
		set(2, value);
	}

	/**
	 * Getter for <code>deduction.row</code>.
	 */
	public Long getRow() {
		// Slot 2 and field3() both refer to the row column; its value is not checked against other
		// rows.
		return (Long) get(2);
	}

	/**
	 * Setter for <code>deduction.partial_document_id</code>.
	 */
	public void setPartialDocumentId(Long value) {
		set(3, value);
	}

	/**
	 * Getter for <code>deduction.partial_document_id</code>.
	 */
	public Long getPartialDocumentId() {
		// Long and nullable like the other id columns; an unset value reads as null.
		return (Long) get(3);
	}

	/**
	 * Setter for <code>deduction.title</code>.
	 */
	public void setTitle(String value) {
		set(4, value);
	}

	/**
	 * Getter for <code>deduction.title</code>.
	 */
	public String getTitle() {
		return (String) get(4);
	}

	/**
	 * Setter for <code>deduction.price</code>.
	 */
	public void setPrice(BigDecimal value) {
		set(5, value);
	}

	/**
	 * Getter for <code>deduction.price</code>.
	 */
	public BigDecimal getPrice() {
		// BigDecimal keeps the exact amount; use compareTo for equality, because equals treats 2.5
		// and 2.50 as different.
		return (BigDecimal) get(5);
	}

	/**
	 * Setter for <code>deduction.tax_rate_id</code>.
	 */
	public void setTaxRateId(Long value) {
		set(6, value);
	}

	/**
	 * Getter for <code>deduction.tax_rate_id</code>.
	 */
	public Long getTaxRateId() {
		// Slot 6 is the last column; field7(), value7() and component7() reach it.
		return (Long) get(6);
	}

	// -------------------------------------------------------------------------
	// Primary key information
	// -------------------------------------------------------------------------

	@Override
	public Record1<Long> key() {
		// Narrows the base key to one Long column; update() and delete() pick the row by this
		// value.
		return (Record1) super.key();
	}

	// -------------------------------------------------------------------------
	// Record7 type implementation
	// -------------------------------------------------------------------------

	@Override
	public Row7<Long, Long, Long, Long, String, BigDecimal, Long> fieldsRow() {
		// Column references in slot order, usable in queries without reading any values.
		return (Row7) super.fieldsRow();
	}

	@Override
	public Row7<Long, Long, Long, Long, String, BigDecimal, Long> valuesRow() {
		// The current seven values in slot order, with null for anything not set.
		return (Row7) super.valuesRow();
	}

	@Override
	public Field<Long> field1() {
		// Each fieldN() must name the column at slot N-1; if the two drift apart, positional
		// access will read or write the wrong column.
		return Deduction.DEDUCTION.ID;
	}

	@Override
	public Field<Long> field2() {
		return Deduction.DEDUCTION.DOCUMENT_ID;
	}

	@Override
	public Field<Long> field3() {
		return Deduction.DEDUCTION.ROW;
	}

	@Override
	public Field<Long> field4() {
		return Deduction.DEDUCTION.PARTIAL_DOCUMENT_ID;
	}

	@Override
	public Field<String> field5() {
		return Deduction.DEDUCTION.TITLE;
	}

	@Override
	public Field<BigDecimal> field6() {
		return Deduction.DEDUCTION.PRICE;
	}

	@Override
	public Field<Long> field7() {
		return Deduction.DEDUCTION.TAX_RATE_ID;
	}

	@Override
	public Long component1() {
		// componentN() gives positional destructuring and returns exactly what the named getter
		// returns.
		return getId();
	}

	@Override
	public Long component2() {
		return getDocumentId();
	}

	@Override
	public Long component3() {
		return getRow();
	}

	@Override
	public Long component4() {
		return getPartialDocumentId();
	}

	@Override
	public String component5() {
		return getTitle();
	}

	@Override
	public BigDecimal component6() {
		return getPrice();
	}

	@Override
	public Long component7() {
		return getTaxRateId();
	}

	@Override
	public Long value1() {
		return getId();
	}

	@Override
	public Long value2() {
		return getDocumentId();
	}

	@Override
	public Long value3() {
		return getRow();
	}

	@Override
	public Long value4() {
		return getPartialDocumentId();
	}

	@Override
	public String value5() {
		return getTitle();
	}

	@Override
	public BigDecimal value6() {
		return getPrice();
	}

	@Override
	public Long value7() {
		return getTaxRateId();
	}

	@Override
	public DeductionRecord value1(Long value) {
		// Chainable setter: writes through setId and returns this, e.g.
		// record.value1(1L).value5("x").
		setId(value);
		return this;
	}

	@Override
	public DeductionRecord value2(Long value) {
		setDocumentId(value);
		return this;
	}

	@Override
	public DeductionRecord value3(Long value) {
		setRow(value);
		return this;
	}

	@Override
	public DeductionRecord value4(Long value) {
		setPartialDocumentId(value);
		return this;
	}

	@Override
	public DeductionRecord value5(String value) {
		setTitle(value);
		return this;
	}

	@Override
	public DeductionRecord value6(BigDecimal value) {
		setPrice(value);
		return this;
	}

	@Override
	public DeductionRecord value7(Long value) {
		setTaxRateId(value);
		return this;
	}

	@Override
	public DeductionRecord values(Long value1, Long value2, Long value3, Long value4, String value5, BigDecimal value6, Long value7) {
		// Assigns all seven slots in order, so any null argument clears that column.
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
	 * Create a detached DeductionRecord
	 */
	public DeductionRecord() {
		// Binds the record to the DEDUCTION table; all values start as null.
		super(Deduction.DEDUCTION);
	}

	/**
	 * Create a detached, initialised DeductionRecord
	 */
	public DeductionRecord(Long id, Long documentId, Long row, Long partialDocumentId, String title, BigDecimal price, Long taxRateId) {
		super(Deduction.DEDUCTION);

		// All seven setters run, nulls included, so every column counts as assigned when the
		// record is later stored.
		setId(id);
		setDocumentId(documentId);
		setRow(row);
		setPartialDocumentId(partialDocumentId);
		setTitle(title);
		setPrice(price);
		setTaxRateId(taxRateId);
	}
}
