/*
 * Holds one PENDING_NOTICE row: a primary id, the id of a document, a date and a count, each bound
 * to its column through MODEL. GUARD is built from MODEL alone, with no updatable columns named,
 * unlike the guards of Record and RecordCategory.
 */
package de.fentemex.dav.models;

import static de.fentemex.dav.jooq.Tables.PENDING_NOTICE;

import de.fentemex.edvj.data.ColumnFlag;
import de.fentemex.edvj.data.model.DataModel;
import de.fentemex.edvj.data.model.DataObject;
import de.fentemex.edvj.data.model.DataQueryGuard;
import de.fentemex.edvj.sql.SQLColumn;

import java.time.LocalDate;

/**
 * Pending notice for a document.
 */
public class PendingNotice extends DataObject {
    /**
     * The only column here carrying ColumnFlag.PRIMARY.
     */
    public static final SQLColumn<Long> COL_ID = new SQLColumn<>(PENDING_NOTICE.ID, ColumnFlag.PRIMARY);
    public static final SQLColumn<Long> COL_DOCUMENT_ID = new SQLColumn<>(PENDING_NOTICE.DOCUMENT_ID);
    public static final SQLColumn<LocalDate> COL_DATE = new SQLColumn<>(PENDING_NOTICE.DATE);
    public static final SQLColumn<Long> COL_COUNT = new SQLColumn<>(PENDING_NOTICE.COUNT);

    public static final DataModel<PendingNotice> MODEL = new DataModel<>(PendingNotice.class)
        .with(COL_ID, PendingNotice::getId, PendingNotice::setId)
        .with(COL_DOCUMENT_ID, PendingNotice::getDocumentId, PendingNotice::setDocumentId)
        .with(COL_DATE, PendingNotice::getDate, PendingNotice::setDate)
        .with(COL_COUNT, PendingNotice::getCount, PendingNotice::setCount);

    public static final DataQueryGuard GUARD = new DataQueryGuard(MODEL);

    @Override
    protected DataModel<?> getModel() {
        return MODEL;
    }

    public PendingNotice() {}

    /**
     * Field initializers run before this body, so copyFrom's values are kept.
     */
    public PendingNotice(PendingNotice obj) {
        copyFrom(obj);
    }

    private Long id;
    private Long documentId;
    private LocalDate date;
    /**
     * All four fields are boxed types and stay null until set or loaded.
     */
    private Long count;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getDocumentId() {
        return documentId;
    }

    /**
     * Stores the value as documentId whatever the parameter is called; MODEL binds this setter to
     * COL_DOCUMENT_ID.
     */
    public void setDocumentId(Long orderId) {
        this.documentId = orderId;
    }

    public LocalDate getDate() {
        return date;
    }

    public void setDate(LocalDate date) {
        this.date = date;
    }

    public Long getCount() {
        return count;
    }

    public void setCount(Long count) {
        this.count = count;
    }
}
