/*
 * Holds one row of document_document, a pair of Long document ids: slot 0 holds the parent id and
 * slot 1 the child id. The getters and setters read and write those slots, and the Record2 methods
 * field1, field2, componentN, valueN, valueN(value) and values all call them. key() returns both
 * values, so the two columns together form the primary key; a pair such as parent 5 with child 9
 * identifies exactly one row, and the record has no other columns.
 */
package de.fentemex.dav.jooq.tables.records;

import de.fentemex.dav.jooq.tables.DocumentDocument;

import org.jooq.Field;
import org.jooq.Record2;
import org.jooq.Row2;
import org.jooq.impl.UpdatableRecordImpl;

/**
 * The raw casts to Record2 and Row2 below would otherwise raise unchecked and rawtypes warnings.
 */
@SuppressWarnings({ "all", "unchecked", "rawtypes" })
public class DocumentDocumentRecord extends UpdatableRecordImpl<DocumentDocumentRecord> implements Record2<Long, Long> {

    private static final long serialVersionUID = 1L;

    /**
     * Setter for <code>document_document.parent_document_id</code>.
     */
    public void setParentDocumentId(Long value) {
        set(0, value);
    }

    /**
     * Getter for <code>document_document.parent_document_id</code>.
     */
    public Long getParentDocumentId() {
        // Slot 0 is part of the primary key, so changing the parent id changes the key of this
        // record.
        return (Long) get(0);
    }

    /**
     * Setter for <code>document_document.child_document_id</code>.
     */
    public void setChildDocumentId(Long value) {
        set(1, value);
    }

    /**
     * Getter for <code>document_document.child_document_id</code>.
     */
    public Long getChildDocumentId() {
        // Slot 1 is the other half of the primary key; changing the child id changes the key as
        // well.
        return (Long) get(1);
    }

    // -------------------------------------------------------------------------
    // Primary key information
    // -------------------------------------------------------------------------

    /**
     * {@inheritDoc}
     */
    @Override
    public Record2<Long, Long> key() {
        // The cast to Record2 holds because the key spans both columns; with parent 5 and child 9
        // it returns (5, 9), the same two values that valuesRow() returns.
        return (Record2) super.key();
    }

    // -------------------------------------------------------------------------
    // Record2 type implementation
    // -------------------------------------------------------------------------

    /**
     * {@inheritDoc}
     */
    @Override
    public Row2<Long, Long> fieldsRow() {
        return (Row2) super.fieldsRow();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Row2<Long, Long> valuesRow() {
        return (Row2) super.valuesRow();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Field<Long> field1() {
        return DocumentDocument.DOCUMENT_DOCUMENT.PARENT_DOCUMENT_ID;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Field<Long> field2() {
        return DocumentDocument.DOCUMENT_DOCUMENT.CHILD_DOCUMENT_ID;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Long component1() {
        return getParentDocumentId();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Long component2() {
        return getChildDocumentId();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Long value1() {
        return getParentDocumentId();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Long value2() {
        return getChildDocumentId();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public DocumentDocumentRecord value1(Long value) {
        setParentDocumentId(value);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public DocumentDocumentRecord value2(Long value) {
        setChildDocumentId(value);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public DocumentDocumentRecord values(Long value1, Long value2) {
        // Sets the parent id first and then the child id; nulls are stored as given.
        value1(value1);
        value2(value2);
        return this;
    }

    // -------------------------------------------------------------------------
    // Constructors
    // -------------------------------------------------------------------------

    /**
     * Create a detached DocumentDocumentRecord
     */
    public DocumentDocumentRecord() {
        super(DocumentDocument.DOCUMENT_DOCUMENT);
    }

    /**
     * Create a detached, initialised DocumentDocumentRecord
     */
    public DocumentDocumentRecord(Long parentDocumentId, Long childDocumentId) {
        // Binds the record to DocumentDocument.DOCUMENT_DOCUMENT before both key slots are filled
        // through the setters.
        super(DocumentDocument.DOCUMENT_DOCUMENT);

        setParentDocumentId(parentDocumentId);
        setChildDocumentId(childDocumentId);
    }
}
