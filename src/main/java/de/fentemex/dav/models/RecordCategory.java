/*
 * Holds one RECORD_CATEGORY row: an id, the id of a parent category and a title, bound to the
 * table through MODEL. Categories form a hierarchy only through parentId pointing at another row's
 * id. GUARD lists parentId and title as updatable and leaves the id out.
 */
package de.fentemex.dav.models;

import static de.fentemex.dav.jooq.Tables.RECORD_CATEGORY;

import de.fentemex.edvj.data.ColumnFlag;
import de.fentemex.edvj.data.model.DataModel;
import de.fentemex.edvj.data.model.DataObject;
import de.fentemex.edvj.data.model.DataQueryGuard;
import de.fentemex.edvj.sql.SQLColumn;

/**
 * Hierarchical category for records.
 */
public class RecordCategory extends DataObject {
    public static final SQLColumn<Long> COL_ID = new SQLColumn<>(RECORD_CATEGORY.ID, ColumnFlag.PRIMARY);
    /**
     * Holds the id of another category row; as a Long it may be null.
     */
    public static final SQLColumn<Long> COL_PARENT_ID = new SQLColumn<>(RECORD_CATEGORY.PARENT_ID);
    public static final SQLColumn<String> COL_TITLE = new SQLColumn<>(RECORD_CATEGORY.TITLE);

    public static final DataModel<RecordCategory> MODEL = new DataModel<>(RecordCategory.class)
        .with(COL_ID, RecordCategory::getId, RecordCategory::setId)
        .with(COL_PARENT_ID, RecordCategory::getParentId, RecordCategory::setParentId)
        .with(COL_TITLE, RecordCategory::getTitle, RecordCategory::setTitle);

    public static final DataQueryGuard GUARD = new DataQueryGuard(MODEL)
        .withUpdatableColumns(COL_PARENT_ID, COL_TITLE);

    @Override
    protected DataModel<?> getModel() {
        return MODEL;
    }

    public RecordCategory() {}

    /**
     * Field initializers run before this body, so copyFrom's values are kept.
     */
    public RecordCategory(RecordCategory obj) {
        copyFrom(obj);
    }

    /**
     * All three fields start null until set or loaded.
     */
    private Long id;
    private Long parentId;
    private String title;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getParentId() {
        return parentId;
    }

    public void setParentId(Long parentId) {
        this.parentId = parentId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void validate() throws Exception {
    }
}
