/*
 * Maps the record_category table for jOOQ: an identity id, an optional parent_id and a required
 * title. Its primary key and the foreign key from parent_id come from Keys. recordCategory()
 * follows that foreign key from a category to its parent as an implicit join. Constructors,
 * aliases and renames all end in the private three-argument constructor; aliases keep a base
 * table, while renames start a new unaliased one. fieldsRow and the mapping methods expose the
 * three columns in declaration order for typed projections.
 */
package de.fentemex.dav.jooq.tables;

import de.fentemex.dav.jooq.DefaultSchema;
import de.fentemex.dav.jooq.Keys;
import de.fentemex.dav.jooq.tables.records.RecordCategoryRecord;

import java.util.Arrays;
import java.util.List;

import org.jooq.Field;
import org.jooq.ForeignKey;
import org.jooq.Function3;
import org.jooq.Identity;
import org.jooq.Name;
import org.jooq.Records;
import org.jooq.Row3;
import org.jooq.Schema;
import org.jooq.SelectField;
import org.jooq.Table;
import org.jooq.TableField;
import org.jooq.UniqueKey;
import org.jooq.impl.DSL;
import org.jooq.impl.SQLDataType;
import org.jooq.impl.TableImpl;

public class RecordCategory extends TableImpl<RecordCategoryRecord> {

    /**
     * Fixed serial version for the serializable table object; the transient path cache below is
     * left out of that serialized form.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The reference instance of <code>record_category</code>
     */
    public static final RecordCategory RECORD_CATEGORY = new RecordCategory();

    /**
     * The class holding records for this type
     */
    @Override
    public Class<RecordCategoryRecord> getRecordType() {
        // Rows fetched through RECORD_CATEGORY or its aliases become RecordCategoryRecord objects.
        return RecordCategoryRecord.class;
    }

    /**
     * The column <code>record_category.id</code>.
     */
    public final TableField<RecordCategoryRecord, Long> ID = createField(DSL.name("id"), SQLDataType.BIGINT.nullable(false).identity(true), this, "");

    /**
     * The column <code>record_category.parent_id</code>.
     */
    public final TableField<RecordCategoryRecord, Long> PARENT_ID = createField(DSL.name("parent_id"), SQLDataType.BIGINT.defaultValue(DSL.field("NULL", SQLDataType.BIGINT)), this, "");

    /**
     * The column <code>record_category.title</code>.
     */
    public final TableField<RecordCategoryRecord, String> TITLE = createField(DSL.name("title"), SQLDataType.VARCHAR(255).nullable(false), this, "");

    /**
     * Used by as and rename; the table takes no parameters, so null is passed.
     */
    private RecordCategory(Name alias, Table<RecordCategoryRecord> aliased) {
        this(alias, aliased, null);
    }

    /**
     * The null schema here is filled in by getSchema. TableOptions.table marks the object as an
     * ordinary table, and its comment is empty.
     */
    private RecordCategory(Name alias, Table<RecordCategoryRecord> aliased, Field<?>[] parameters) {
        super(alias, null, aliased, parameters, DSL.comment(""), org.jooq.TableOptions.table());
    }

    /**
     * Create an aliased <code>record_category</code> table reference
     */
    public RecordCategory(String alias) {
        // For example, new RecordCategory("c") aliases RECORD_CATEGORY, so its columns are
        // qualified by c.
        this(DSL.name(alias), RECORD_CATEGORY);
    }

    /**
     * Create an aliased <code>record_category</code> table reference
     */
    public RecordCategory(Name alias) {
        this(alias, RECORD_CATEGORY);
    }

    /**
     * Create a <code>record_category</code> table reference
     */
    public RecordCategory() {
        // Plain unaliased reference; RECORD_CATEGORY itself is built through this constructor.
        this(DSL.name("record_category"), null);
    }

    /**
     * Path constructor for the table reached from child over key, with RECORD_CATEGORY as base;
     * recordCategory() calls it with this instance as the child.
     */
    public <O extends org.jooq.Record> RecordCategory(Table<O> child, ForeignKey<O, RecordCategoryRecord> key) {
        super(child, key, RECORD_CATEGORY);
    }

    @Override
    public Schema getSchema() {
        // Aliased instances report no schema, so only the alias qualifies their columns.
        return aliased() ? null : DefaultSchema.DEFAULT_SCHEMA;
    }

    @Override
    public Identity<RecordCategoryRecord, Long> getIdentity() {
        // ID is the only column declared with identity(true). The cast narrows the superclass
        // result to that Long column.
        return (Identity<RecordCategoryRecord, Long>) super.getIdentity();
    }

    @Override
    public UniqueKey<RecordCategoryRecord> getPrimaryKey() {
        return Keys.KEY_RECORD_CATEGORY_PRIMARY;
    }

    @Override
    public List<ForeignKey<RecordCategoryRecord, ?>> getReferences() {
        // The single reference is the parent_id foreign key, which points from a category to
        // another row of this same table.
        return Arrays.asList(Keys.RECORD_CATEGORY_PARENT_ID);
    }

    /**
     * Cache for the parent path. Because it is transient, it is not serialized and is rebuilt on
     * first use after deserialisation.
     */
    private transient RecordCategory _recordCategory;

    /**
     * Creates the parent path on the first call and reuses it afterwards, so repeated calls on one
     * instance return the same table object.
     */
    public RecordCategory recordCategory() {
        if (_recordCategory == null)
            _recordCategory = new RecordCategory(this, Keys.RECORD_CATEGORY_PARENT_ID);

        return _recordCategory;
    }

    @Override
    public RecordCategory as(String alias) {
        return new RecordCategory(DSL.name(alias), this);
    }

    @Override
    public RecordCategory as(Name alias) {
        return new RecordCategory(alias, this);
    }

    @Override
    public RecordCategory as(Table<?> alias) {
        return new RecordCategory(alias.getQualifiedName(), this);
    }

    /**
     * Rename this table
     */
    @Override
    public RecordCategory rename(String name) {
        return new RecordCategory(DSL.name(name), null);
    }

    /**
     * Rename this table
     */
    @Override
    public RecordCategory rename(Name name) {
        return new RecordCategory(name, null);
    }

    /**
     * Rename this table
     */
    @Override
    public RecordCategory rename(Table<?> name) {
        return new RecordCategory(name.getQualifiedName(), null);
    }

    // -------------------------------------------------------------------------
    // Row3 type methods
    // -------------------------------------------------------------------------

    @Override
    public Row3<Long, Long, String> fieldsRow() {
        // The cast matches the three fields declared above, in the order id, parent_id, title.
        return (Row3) super.fieldsRow();
    }

    /**
     * Convenience mapping calling {@link SelectField#convertFrom(Function)}.
     */
    public <U> SelectField<U> mapping(Function3<? super Long, ? super Long, ? super String, ? extends U> from) {
        // The function receives the columns in row order. For example, mapping((id, parentId,
        // title) -> title) gives a SelectField carrying only the title.
        return convertFrom(Records.mapping(from));
    }

    /**
     * Convenience mapping calling {@link SelectField#convertFrom(Class,
     * Function)}.
     */
    public <U> SelectField<U> mapping(Class<U> toType, Function3<? super Long, ? super Long, ? super String, ? extends U> from) {
        // Same mapping, but the given class is passed to convertFrom as the resulting field's Java
        // type.
        return convertFrom(toType, Records.mapping(from));
    }
}
