/*
 * Describes the `document_document` link table to jOOQ: two non-null BIGINT columns pair a parent
 * document id with a child document id, backed by a primary key and two foreign keys into
 * `document`. As with Document, the shared DOCUMENT_DOCUMENT instance is the base that aliases
 * point back to, and rename() and the (child, key) constructor build independent and path tables.
 * Each foreign key has a cached accessor that returns a Document path table, so queries can reach
 * either end of the link. The Row2 methods expose the two columns as a typed pair and map each row
 * to a caller-chosen type.
 */
package de.fentemex.dav.jooq.tables;

import de.fentemex.dav.jooq.DefaultSchema;
import de.fentemex.dav.jooq.Keys;
import de.fentemex.dav.jooq.tables.records.DocumentDocumentRecord;

import java.util.Arrays;
import java.util.List;

import org.jooq.Field;
import org.jooq.ForeignKey;
import org.jooq.Function2;
import org.jooq.Name;
import org.jooq.Records;
import org.jooq.Row2;
import org.jooq.Schema;
import org.jooq.SelectField;
import org.jooq.Table;
import org.jooq.TableField;
import org.jooq.TableOptions;
import org.jooq.UniqueKey;
import org.jooq.impl.DSL;
import org.jooq.impl.SQLDataType;
import org.jooq.impl.TableImpl;

/**
 * Lets the raw cast in fieldsRow and the other unchecked casts stand without annotating each
 * method.
 */
@SuppressWarnings({ "all", "unchecked", "rawtypes" })
public class DocumentDocument extends TableImpl<DocumentDocumentRecord> {

    // Pins the serialization version; the two cached Document paths are transient and excluded.
    private static final long serialVersionUID = 1L;

    /**
     * The reference instance of <code>document_document</code>
     */
    public static final DocumentDocument DOCUMENT_DOCUMENT = new DocumentDocument();

    /**
     * The class holding records for this type
     */
    @Override
    public Class<DocumentDocumentRecord> getRecordType() {
        // jOOQ creates instances of this record class for rows fetched through this table.
        return DocumentDocumentRecord.class;
    }

    /**
     * The column <code>document_document.parent_document_id</code>.
     */
    public final TableField<DocumentDocumentRecord, Long> PARENT_DOCUMENT_ID = createField(DSL.name("parent_document_id"), SQLDataType.BIGINT.nullable(false), this, "");

    /**
     * The column <code>document_document.child_document_id</code>.
     */
    public final TableField<DocumentDocumentRecord, Long> CHILD_DOCUMENT_ID = createField(DSL.name("child_document_id"), SQLDataType.BIGINT.nullable(false), this, "");

    // Each constructor call re-runs the two column initializers, binding fresh TableFields to the
    // new instance.
    private DocumentDocument(Name alias, Table<DocumentDocumentRecord> aliased) {
        // A null parameter array marks a plain table rather than a function call.
        this(alias, aliased, null);
    }

    // Every aliasing and renaming path ends here.
    private DocumentDocument(Name alias, Table<DocumentDocumentRecord> aliased, Field<?>[] parameters) {
        // The schema argument is null because getSchema supplies it; the comment is empty and the
        // options mark an ordinary table.
        super(alias, null, aliased, parameters, DSL.comment(""), TableOptions.table());
    }

    /**
     * Create an aliased <code>document_document</code> table reference
     */
    public DocumentDocument(String alias) {
        // Aliases always wrap the shared base instance, not the instance that happens to call this
        // constructor.
        this(DSL.name(alias), DOCUMENT_DOCUMENT);
    }

    /**
     * Create an aliased <code>document_document</code> table reference
     */
    public DocumentDocument(Name alias) {
        // Same as the String form, but with a caller-built Name.
        this(alias, DOCUMENT_DOCUMENT);
    }

    /**
     * Create a <code>document_document</code> table reference
     */
    public DocumentDocument() {
        // A null aliased table makes this the base table; DOCUMENT_DOCUMENT is built through this
        // constructor.
        this(DSL.name("document_document"), null);
    }

    public <O extends org.jooq.Record> DocumentDocument(Table<O> child, ForeignKey<O, DocumentDocumentRecord> key) {
        // Builds a path table reached from child through key, with the shared instance as the
        // target.
        super(child, key, DOCUMENT_DOCUMENT);
    }

    @Override
    public Schema getSchema() {
        // Aliases render unqualified; the base table and renamed copies report the default schema.
        return aliased() ? null : DefaultSchema.DEFAULT_SCHEMA;
    }

    @Override
    public UniqueKey<DocumentDocumentRecord> getPrimaryKey() {
        // The primary key constant comes from Keys.
        return Keys.KEY_DOCUMENT_DOCUMENT_PRIMARY;
    }

    @Override
    public List<ForeignKey<DocumentDocumentRecord, ?>> getReferences() {
        // Both foreign keys point at `document`, one per column, and each has a path accessor
        // below.
        return Arrays.asList(Keys.DOCUMENT_DOCUMENT_PARENT_DOCUMENT_ID, Keys.DOCUMENT_DOCUMENT_CHILD_DOCUMENT_ID);
    }

    // These caches are transient, so they start null and are rebuilt lazily after deserialization.
    private transient Document _documentDocumentParentDocumentId;
    private transient Document _documentDocumentChildDocumentId;

    /**
     * Get the implicit join path to the <code>document</code> table, via
     * the <code>document_document_parent_document_id</code> key.
     */
    public Document documentDocumentParentDocumentId() {
        // Creates the parent path once per table object, then reuses it.
        if (_documentDocumentParentDocumentId == null)
            _documentDocumentParentDocumentId = new Document(this, Keys.DOCUMENT_DOCUMENT_PARENT_DOCUMENT_ID);

        // The path starts from this instance, so an aliased link table yields paths from the
        // alias.
        return _documentDocumentParentDocumentId;
    }

    /**
     * Get the implicit join path to the <code>document</code> table, via
     * the <code>document_document_child_document_id</code> key.
     */
    public Document documentDocumentChildDocumentId() {
        // The child key gets its own cache field and path, so parent and child can be joined in
        // one query as two distinct Document references.
        if (_documentDocumentChildDocumentId == null)
            _documentDocumentChildDocumentId = new Document(this, Keys.DOCUMENT_DOCUMENT_CHILD_DOCUMENT_ID);

        // Returns the cached child path.
        return _documentDocumentChildDocumentId;
    }

    @Override
    public DocumentDocument as(String alias) {
        // The current instance becomes the aliased table.
        return new DocumentDocument(DSL.name(alias), this);
    }

    @Override
    public DocumentDocument as(Name alias) {
        // Same as the String form, but with a ready-made Name.
        return new DocumentDocument(alias, this);
    }

    @Override
    public DocumentDocument as(Table<?> alias) {
        // Only the given table's qualified name is used.
        return new DocumentDocument(alias.getQualifiedName(), this);
    }

    /**
     * Rename this table
     */
    @Override
    public DocumentDocument rename(String name) {
        // A null aliased table makes this a standalone table under the new name.
        return new DocumentDocument(DSL.name(name), null);
    }

    /**
     * Rename this table
     */
    @Override
    public DocumentDocument rename(Name name) {
        // Same as the String form, but with a ready-made Name.
        return new DocumentDocument(name, null);
    }

    /**
     * Rename this table
     */
    @Override
    public DocumentDocument rename(Table<?> name) {
        // Only the qualified name is taken from the given table.
        return new DocumentDocument(name.getQualifiedName(), null);
    }

    // -------------------------------------------------------------------------
    // Row2 type methods
    // -------------------------------------------------------------------------

    @Override
    public Row2<Long, Long> fieldsRow() {
        // The table has exactly the two BIGINT columns in declaration order, so the inherited row
        // matches Row2<Long, Long>.
        return (Row2) super.fieldsRow();
    }

    /**
     * Convenience mapping calling {@link SelectField#convertFrom(Function)}.
     */
    public <U> SelectField<U> mapping(Function2<? super Long, ? super Long, ? extends U> from) {
        // Records.mapping turns the two-argument function into a per-record mapper that receives
        // parent then child id, and convertFrom applies it when the table is selected.
        return convertFrom(Records.mapping(from));
    }

    /**
     * Convenience mapping calling {@link SelectField#convertFrom(Class,
     * Function)}.
     */
    public <U> SelectField<U> mapping(Class<U> toType, Function2<? super Long, ? super Long, ? extends U> from) {
        // Same as above, but also declares toType as the result type of the converted field.
        return convertFrom(toType, Records.mapping(from));
    }
}
