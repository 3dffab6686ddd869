/*
 * Holds one row of the PENDING_NOTICE table as a typed jOOQ updatable record with four columns:
 * id, document id, date and count. Each named getter and setter reads or writes one slot of jOOQ's
 * value array by a fixed position. The generic Record4 accessors (valueN, componentN, values)
 * delegate to those named methods, so the slot indexes appear only in the eight accessors. Both
 * constructors bind the record to PendingNotice.PENDING_NOTICE, and that table's field order must
 * match the positions used here.
 */
package de.fentemex.dav.jooq.tables.records;

import de.fentemex.dav.jooq.tables.PendingNotice;

import java.time.LocalDate;

import org.jooq.Field;
import org.jooq.Record1;
import org.jooq.Record4;
import org.jooq.Row4;
import org.jooq.impl.UpdatableRecordImpl;

/**
 * The generic arguments list the column types in position order: position 0 is the id and position
 * 3 is the count.
 */
public class PendingNoticeRecord extends UpdatableRecordImpl<PendingNoticeRecord> implements Record4<Long, Long, LocalDate, Long> {

    private static final long serialVersionUID = 1L;

    /**
     * Index 0 must stay aligned with field1() and the first generic type. If the table's column
     * order changed and these indexes did not, reads and writes would hit the wrong slot.
     */
    public void setId(Long value) {
        set(0, value);
    }

    public Long getId() {
        // The cast is unchecked at compile time. A value of another type stored at index 0 through
        // an untyped set would throw ClassCastException here.
        return (Long) get(0);
    }

    public void setDocumentId(Long value) {
        set(1, value);
    }

    public Long getDocumentId() {
        return (Long) get(1);
    }

    public void setDate(LocalDate value) {
        set(2, value);
    }

    public LocalDate getDate() {
        return (LocalDate) get(2);
    }

    public void setCount(Long value) {
        set(3, value);
    }

    public Long getCount() {
        return (Long) get(3);
    }

    // -------------------------------------------------------------------------
    // Primary key information
    // -------------------------------------------------------------------------

    @Override
    public Record1<Long> key() {
        // Narrows the inherited key to a one-column record. The raw cast assumes the table's
        // primary key is the single Long id column.
        return (Record1) super.key();
    }

    // -------------------------------------------------------------------------
    // Record4 type implementation
    // -------------------------------------------------------------------------

    @Override
    public Row4<Long, Long, LocalDate, Long> fieldsRow() {
        // The superclass builds the row from the table's fields; the raw cast only re-types it as
        // the four-column row.
        return (Row4) super.fieldsRow();
    }

    @Override
    public Row4<Long, Long, LocalDate, Long> valuesRow() {
        return (Row4) super.valuesRow();
    }

    @Override
    public Field<Long> field1() {
        return PendingNotice.PENDING_NOTICE.ID;
    }

    @Override
    public Field<Long> field2() {
        return PendingNotice.PENDING_NOTICE.DOCUMENT_ID;
    }

    @Override
    public Field<LocalDate> field3() {
        return PendingNotice.PENDING_NOTICE.DATE;
    }

    @Override
    public Field<Long> field4() {
        return PendingNotice.PENDING_NOTICE.COUNT;
    }

    @Override
    public Long component1() {
        // componentN mirrors valueN so the record can be destructured by position.
        return getId();
    }

    @Override
    public Long component2() {
        return getDocumentId();
    }

    @Override
    public LocalDate component3() {
        return getDate();
    }

    @Override
    public Long component4() {
        return getCount();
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
    public LocalDate value3() {
        return getDate();
    }

    @Override
    public Long value4() {
        return getCount();
    }

    @Override
    public PendingNoticeRecord value1(Long value) {
        // Each single-value setter returns this, so calls can be chained as values() does.
        setId(value);
        return this;
    }

    @Override
    public PendingNoticeRecord value2(Long value) {
        setDocumentId(value);
        return this;
    }

    @Override
    public PendingNoticeRecord value3(LocalDate value) {
        setDate(value);
        return this;
    }

    @Override
    public PendingNoticeRecord value4(Long value) {
        setCount(value);
        return this;
    }

    @Override
    public PendingNoticeRecord values(Long value1, Long value2, LocalDate value3, Long value4) {
        value1(value1);
        value2(value2);
        value3(value3);
        value4(value4);
        return this;
    }

    // -------------------------------------------------------------------------
    // Constructors
    // -------------------------------------------------------------------------

    /**
     * Create a detached PendingNoticeRecord
     */
    public PendingNoticeRecord() {
        // Detached means no Configuration is attached, so store(), refresh() or delete() need
        // attach() or a DSLContext first.
        super(PendingNotice.PENDING_NOTICE);
    }

    /**
     * Create a detached, initialised PendingNoticeRecord
     */
    public PendingNoticeRecord(Long id, Long documentId, LocalDate date, Long count) {
        super(PendingNotice.PENDING_NOTICE);

        setId(id);
        setDocumentId(documentId);
        setDate(date);
        setCount(count);
    }
}
