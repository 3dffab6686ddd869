/*
 * Holds one row of the RECORD table as a typed jOOQ updatable record with nine columns: id, date,
 * category id, net and total amounts as BigDecimal, taxes as JSON, description, document id and
 * attachment id. Named setters and getters address jOOQ's value array by fixed positions 0 to 8,
 * and the Record9 value and component accessors delegate to them. As a result, the get/set indexes
 * appear only in those eighteen methods. Both constructors bind the record to Record.RECORD, whose
 * field order the positions follow.
 */
package de.fentemex.dav.jooq.tables.records;

import de.fentemex.dav.jooq.tables.Record;

import java.math.BigDecimal;
import java.time.LocalDate;

import org.jooq.Field;
import org.jooq.JSON;
import org.jooq.Record1;
import org.jooq.Record9;
import org.jooq.Row9;
import org.jooq.impl.UpdatableRecordImpl;

/**
 * Four columns share the Long type, at positions 0, 2, 7 and 8. Swapping any of their indexes
 * would still compile and would silently mix up the ids.
 */
public class RecordRecord extends UpdatableRecordImpl<RecordRecord> implements Record9<Long, LocalDate, Long, BigDecimal, BigDecimal, JSON, String, Long, Long> {

    private static final long serialVersionUID = 1L;

    public void setId(Long value) {
        set(0, value);
    }

    public Long getId() {
        return (Long) get(0);
    }

    public void setDate(LocalDate value) {
        set(1, value);
    }

    public LocalDate getDate() {
        return (LocalDate) get(1);
    }

    public void setCategoryId(Long value) {
        set(2, value);
    }

    public Long getCategoryId() {
        return (Long) get(2);
    }

    /**
     * The BigDecimal is stored as given, scale included. Nothing in this class checks how the net
     * amount relates to the total amount.
     */
    public void setNetAmount(BigDecimal value) {
        set(3, value);
    }

    public BigDecimal getNetAmount() {
        return (BigDecimal) get(3);
    }

    public void setTotalAmount(BigDecimal value) {
        set(4, value);
    }

    public BigDecimal getTotalAmount() {
        return (BigDecimal) get(4);
    }

    /**
     * org.jooq.JSON only wraps the JSON text. This class neither parses nor validates it, so any
     * structure inside is left to callers.
     */
    public void setTaxes(JSON value) {
        set(5, value);
    }

    public JSON getTaxes() {
        return (JSON) get(5);
    }

    public void setDescription(String value) {
        set(6, value);
    }

    public String getDescription() {
        return (String) get(6);
    }

    public void setDocumentId(Long value) {
        set(7, value);
    }

    public Long getDocumentId() {
        return (Long) get(7);
    }

    public void setAttachmentId(Long value) {
        set(8, value);
    }

    public Long getAttachmentId() {
        // As with every getter here, the unchecked cast relies on index 8 holding a Long.
        return (Long) get(8);
    }

    // -------------------------------------------------------------------------
    // Primary key information
    // -------------------------------------------------------------------------

    @Override
    public Record1<Long> key() {
        // The raw cast assumes a single-column Long primary key, the id.
        return (Record1) super.key();
    }

    // -------------------------------------------------------------------------
    // Record9 type implementation
    // -------------------------------------------------------------------------

    @Override
    public Row9<Long, LocalDate, Long, BigDecimal, BigDecimal, JSON, String, Long, Long> fieldsRow() {
        // fieldsRow() describes the nine column definitions and valuesRow() carries the current
        // values. Both are inherited and only re-typed here.
        return (Row9) super.fieldsRow();
    }

    @Override
    public Row9<Long, LocalDate, Long, BigDecimal, BigDecimal, JSON, String, Long, Long> valuesRow() {
        return (Row9) super.valuesRow();
    }

    @Override
    public Field<Long> field1() {
        // field1() to field9() return the static column objects of Record.RECORD, in the same
        // order as the get/set indexes.
        return Record.RECORD.ID;
    }

    @Override
    public Field<LocalDate> field2() {
        return Record.RECORD.DATE;
    }

    @Override
    public Field<Long> field3() {
        return Record.RECORD.CATEGORY_ID;
    }

    @Override
    public Field<BigDecimal> field4() {
        return Record.RECORD.NET_AMOUNT;
    }

    @Override
    public Field<BigDecimal> field5() {
        return Record.RECORD.TOTAL_AMOUNT;
    }

    @Override
    public Field<JSON> field6() {
        return Record.RECORD.TAXES;
    }

    @Override
    public Field<String> field7() {
        return Record.RECORD.DESCRIPTION;
    }

    @Override
    public Field<Long> field8() {
        return Record.RECORD.DOCUMENT_ID;
    }

    @Override
    public Field<Long> field9() {
        return Record.RECORD.ATTACHMENT_ID;
    }

    @Override
    public Long component1() {
        return getId();
    }

    @Override
    public LocalDate component2() {
        return getDate();
    }

    @Override
    public Long component3() {
        return getCategoryId();
    }

    @Override
    public BigDecimal component4() {
        return getNetAmount();
    }

    @Override
    public BigDecimal component5() {
        return getTotalAmount();
    }

    @Override
    public JSON component6() {
        return getTaxes();
    }

    @Override
    public String component7() {
        return getDescription();
    }

    @Override
    public Long component8() {
        return getDocumentId();
    }

    @Override
    public Long component9() {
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
    public Long value3() {
        return getCategoryId();
    }

    @Override
    public BigDecimal value4() {
        return getNetAmount();
    }

    @Override
    public BigDecimal value5() {
        return getTotalAmount();
    }

    @Override
    public JSON value6() {
        return getTaxes();
    }

    @Override
    public String value7() {
        return getDescription();
    }

    @Override
    public Long value8() {
        return getDocumentId();
    }

    @Override
    public Long value9() {
        return getAttachmentId();
    }

    /**
     * Returns this so the nine single-value setters can be chained.
     */
    @Override
    public RecordRecord value1(Long value) {
        setId(value);
        return this;
    }

    @Override
    public RecordRecord value2(LocalDate value) {
        setDate(value);
        return this;
    }

    @Override
    public RecordRecord value3(Long value) {
        setCategoryId(value);
        return this;
    }

    @Override
    public RecordRecord value4(BigDecimal value) {
        setNetAmount(value);
        return this;
    }

    @Override
    public RecordRecord value5(BigDecimal value) {
        setTotalAmount(value);
        return this;
    }

    @Override
    public RecordRecord value6(JSON value) {
        setTaxes(value);
        return this;
    }

    @Override
    public RecordRecord value7(String value) {
        setDescription(value);
        return this;
    }

    @Override
    public RecordRecord value8(Long value) {
        setDocumentId(value);
        return this;
    }

    @Override
    public RecordRecord value9(Long value) {
        setAttachmentId(value);
        return this;
    }

    @Override
    public RecordRecord values(Long value1, LocalDate value2, Long value3, BigDecimal value4, BigDecimal value5, JSON value6, String value7, Long value8, Long value9) {
        // Assigns the values in column order through the single-value setters. The result is the
        // same record state as the nine-argument constructor produces.
        value1(value1);
        value2(value2);
        value3(value3);
        value4(value4);
        value5(value5);
        value6(value6);
        value7(value7);
        value8(value8);
        value9(value9);
        return this;
    }

    // -------------------------------------------------------------------------
    // Constructors
    // -------------------------------------------------------------------------

    /**
     * Create a detached RecordRecord
     */
    public RecordRecord() {
        // The record is detached: it has no Configuration, so store() or refresh() need attach()
        // or a DSLContext first.
        super(Record.RECORD);
    }

    /**
     * Create a detached, initialised RecordRecord
     */
    public RecordRecord(Long id, LocalDate date, Long categoryId, BigDecimal netAmount, BigDecimal totalAmount, JSON taxes, String description, Long documentId, Long attachmentId) {
        super(Record.RECORD);

        // Fills every column, nulls included, by calling the named setters in position order.
        setId(id);
        setDate(date);
        setCategoryId(categoryId);
        setNetAmount(netAmount);
        setTotalAmount(totalAmount);
        setTaxes(taxes);
        setDescription(description);
        setDocumentId(documentId);
        setAttachmentId(attachmentId);
    }
}
