/*
 * Describes the `document` table to jOOQ so queries can use typed columns, keys and indexes
 * instead of raw SQL names. Each column is a TableField built for the current instance, carrying
 * its SQL type, whether it is nullable and any NULL default. Queries start from the shared
 * DOCUMENT instance: as() wraps a table under an alias that still points back to it, rename()
 * builds a separate table under a new name, and the (child, key) constructor builds path tables
 * for implicit joins. Key and index metadata come from Keys and Indexes, and each foreign key has
 * an accessor that lazily creates and caches its join path.
 */
package de.fentemex.dav.jooq.tables;

import de.fentemex.dav.jooq.DefaultSchema;
import de.fentemex.dav.jooq.Indexes;
import de.fentemex.dav.jooq.Keys;
import de.fentemex.dav.jooq.tables.records.DocumentRecord;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.List;

import org.jooq.Field;
import org.jooq.ForeignKey;
import org.jooq.Identity;
import org.jooq.Index;
import org.jooq.Name;
import org.jooq.Schema;
import org.jooq.Table;
import org.jooq.TableField;
import org.jooq.TableOptions;
import org.jooq.UniqueKey;
import org.jooq.impl.DSL;
import org.jooq.impl.SQLDataType;
import org.jooq.impl.TableImpl;

/**
 * Lets the raw and unchecked casts in getIdentity and elsewhere stand without annotating each
 * method.
 */
@SuppressWarnings({ "all", "unchecked", "rawtypes" })
public class Document extends TableImpl<DocumentRecord> {

    // Pins the serialization version of table references; the cached join paths further down are
    // transient, so they are not part of the serialized state.
    private static final long serialVersionUID = 1L;

    /**
     * The reference instance of <code>document</code>
     */
    public static final Document DOCUMENT = new Document();

    /**
     * The class holding records for this type
     */
    @Override
    public Class<DocumentRecord> getRecordType() {
        // jOOQ creates instances of this record class for rows fetched through this table.
        return DocumentRecord.class;
    }

    /**
     * The column <code>document.id</code>.
     */
    public final TableField<DocumentRecord, Long> ID = createField(DSL.name("id"), SQLDataType.BIGINT.nullable(false).identity(true), this, "");

    /**
     * The column <code>document.number</code>.
     */
    public final TableField<DocumentRecord, String> NUMBER = createField(DSL.name("number"), SQLDataType.VARCHAR(64).nullable(false), this, "");

    /**
     * The column <code>document.type</code>.
     */
    public final TableField<DocumentRecord, String> TYPE = createField(DSL.name("type"), SQLDataType.VARCHAR(64).nullable(false), this, "");

    /**
     * The column <code>document.state</code>.
     */
    public final TableField<DocumentRecord, String> STATE = createField(DSL.name("state"), SQLDataType.VARCHAR(64).nullable(false), this, "");

    /**
     * The column <code>document.date</code>.
     */
    public final TableField<DocumentRecord, LocalDate> DATE = createField(DSL.name("date"), SQLDataType.LOCALDATE.nullable(false), this, "");

    /**
     * The column <code>document.due_date</code>.
     */
    public final TableField<DocumentRecord, LocalDate> DUE_DATE = createField(DSL.name("due_date"), SQLDataType.LOCALDATE.defaultValue(DSL.field("NULL", SQLDataType.LOCALDATE)), this, "");

    /**
     * The column <code>document.service_type</code>.
     */
    public final TableField<DocumentRecord, String> SERVICE_TYPE = createField(DSL.name("service_type"), SQLDataType.VARCHAR(64).defaultValue(DSL.field("NULL", SQLDataType.VARCHAR)), this, "");

    /**
     * The column <code>document.service_date1</code>.
     */
    public final TableField<DocumentRecord, LocalDate> SERVICE_DATE1 = createField(DSL.name("service_date1"), SQLDataType.LOCALDATE.defaultValue(DSL.field("NULL", SQLDataType.LOCALDATE)), this, "");

    /**
     * The column <code>document.service_date2</code>.
     */
    public final TableField<DocumentRecord, LocalDate> SERVICE_DATE2 = createField(DSL.name("service_date2"), SQLDataType.LOCALDATE.defaultValue(DSL.field("NULL", SQLDataType.LOCALDATE)), this, "");

    /**
     * The column <code>document.user_id</code>.
     */
    public final TableField<DocumentRecord, Long> USER_ID = createField(DSL.name("user_id"), SQLDataType.BIGINT.defaultValue(DSL.field("NULL", SQLDataType.BIGINT)), this, "");

    /**
     * The column <code>document.customer_id</code>.
     */
    public final TableField<DocumentRecord, Long> CUSTOMER_ID = createField(DSL.name("customer_id"), SQLDataType.BIGINT.defaultValue(DSL.field("NULL", SQLDataType.BIGINT)), this, "");

    /**
     * The column <code>document.vendor_id</code>.
     */
    public final TableField<DocumentRecord, Long> VENDOR_ID = createField(DSL.name("vendor_id"), SQLDataType.BIGINT.defaultValue(DSL.field("NULL", SQLDataType.BIGINT)), this, "");

    /**
     * The column <code>document.salutation</code>.
     */
    public final TableField<DocumentRecord, String> SALUTATION = createField(DSL.name("salutation"), SQLDataType.VARCHAR(64).defaultValue(DSL.field("NULL", SQLDataType.VARCHAR)), this, "");

    /**
     * The column <code>document.prefix</code>.
     */
    public final TableField<DocumentRecord, String> PREFIX = createField(DSL.name("prefix"), SQLDataType.VARCHAR(255).nullable(false), this, "");

    /**
     * The column <code>document.first_name</code>.
     */
    public final TableField<DocumentRecord, String> FIRST_NAME = createField(DSL.name("first_name"), SQLDataType.VARCHAR(255).nullable(false), this, "");

    /**
     * The column <code>document.last_name</code>.
     */
    public final TableField<DocumentRecord, String> LAST_NAME = createField(DSL.name("last_name"), SQLDataType.VARCHAR(255).nullable(false), this, "");

    /**
     * The column <code>document.company</code>.
     */
    public final TableField<DocumentRecord, String> COMPANY = createField(DSL.name("company"), SQLDataType.VARCHAR(255).nullable(false), this, "");

    /**
     * The column <code>document.address1</code>.
     */
    public final TableField<DocumentRecord, String> ADDRESS1 = createField(DSL.name("address1"), SQLDataType.VARCHAR(255).nullable(false), this, "");

    /**
     * The column <code>document.address2</code>.
     */
    public final TableField<DocumentRecord, String> ADDRESS2 = createField(DSL.name("address2"), SQLDataType.VARCHAR(255).nullable(false), this, "");

    /**
     * The column <code>document.country</code>.
     */
    public final TableField<DocumentRecord, String> COUNTRY = createField(DSL.name("country"), SQLDataType.CHAR(2).nullable(false), this, "");

    /**
     * The column <code>document.reference_number</code>.
     */
    public final TableField<DocumentRecord, String> REFERENCE_NUMBER = createField(DSL.name("reference_number"), SQLDataType.VARCHAR(255).nullable(false), this, "");

    /**
     * The column <code>document.text</code>.
     */
    public final TableField<DocumentRecord, String> TEXT = createField(DSL.name("text"), SQLDataType.CLOB.nullable(false), this, "");

    /**
     * The column <code>document.taxation</code>.
     */
    public final TableField<DocumentRecord, String> TAXATION = createField(DSL.name("taxation"), SQLDataType.VARCHAR(64).nullable(false), this, "");

    /**
     * The column <code>document.partial_price</code>.
     */
    public final TableField<DocumentRecord, BigDecimal> PARTIAL_PRICE = createField(DSL.name("partial_price"), SQLDataType.DECIMAL(18, 2).defaultValue(DSL.field("NULL", SQLDataType.DECIMAL)), this, "");

    /**
     * The column <code>document.total_price</code>.
     */
    public final TableField<DocumentRecord, BigDecimal> TOTAL_PRICE = createField(DSL.name("total_price"), SQLDataType.DECIMAL(18, 2).defaultValue(DSL.field("NULL", SQLDataType.DECIMAL)), this, "");

    /**
     * The column <code>document.remaining_price</code>.
     */
    public final TableField<DocumentRecord, BigDecimal> REMAINING_PRICE = createField(DSL.name("remaining_price"), SQLDataType.DECIMAL(18, 2).defaultValue(DSL.field("NULL", SQLDataType.DECIMAL)), this, "");

    /**
     * The column <code>document.attachment_id</code>.
     */
    public final TableField<DocumentRecord, Long> ATTACHMENT_ID = createField(DSL.name("attachment_id"), SQLDataType.BIGINT.defaultValue(DSL.field("NULL", SQLDataType.BIGINT)), this, "");

    /**
     * The column <code>document.headless_attachment_id</code>.
     */
    public final TableField<DocumentRecord, Long> HEADLESS_ATTACHMENT_ID = createField(DSL.name("headless_attachment_id"), SQLDataType.BIGINT.defaultValue(DSL.field("NULL", SQLDataType.BIGINT)), this, "");

    /**
     * The column <code>document.printed</code>.
     */
    public final TableField<DocumentRecord, Long> PRINTED = createField(DSL.name("printed"), SQLDataType.BIGINT.nullable(false), this, "");

    // Every constructor runs the column initializers again, so each alias or renamed copy gets its
    // own TableField objects bound to that instance rather than sharing DOCUMENT's fields.
    private Document(Name alias, Table<DocumentRecord> aliased) {
        // A null parameter array marks a plain table rather than a table-valued function call.
        this(alias, aliased, null);
    }

    // Every aliasing and renaming path ends here.
    private Document(Name alias, Table<DocumentRecord> aliased, Field<?>[] parameters) {
        // The schema argument is null because getSchema supplies it. The comment is empty, and
        // TableOptions.table() marks this as an ordinary table rather than a view.
        super(alias, null, aliased, parameters, DSL.comment(""), TableOptions.table());
    }

    /**
     * Create an aliased <code>document</code> table reference
     */
    public Document(String alias) {
        // Aliases the shared DOCUMENT instance, so the alias always targets the base table
        // whichever instance created it.
        this(DSL.name(alias), DOCUMENT);
    }

    /**
     * Create an aliased <code>document</code> table reference
     */
    public Document(Name alias) {
        // Same as the String form, but takes a Name the caller has already built, so no quoting or
        // splitting is applied here.
        this(alias, DOCUMENT);
    }

    /**
     * Create a <code>document</code> table reference
     */
    public Document() {
        // A null aliased table makes this the base table itself. DOCUMENT is built through this
        // constructor.
        this(DSL.name("document"), null);
    }

    public <O extends org.jooq.Record> Document(Table<O> child, ForeignKey<O, DocumentRecord> key) {
        // Builds a path table: child is where the join starts, key is the foreign key leading from
        // child to this table, and DOCUMENT is the target being reached.
        super(child, key, DOCUMENT);
    }

    @Override
    public Schema getSchema() {
        // An alias reports no schema, so it renders unqualified in SQL; the base table and renamed
        // copies report the default schema.
        return aliased() ? null : DefaultSchema.DEFAULT_SCHEMA;
    }

    @Override
    public List<Index> getIndexes() {
        // Returns the three index constants from Indexes as a new fixed-size list on every call.
        return Arrays.asList(Indexes.DOCUMENT_DOCUMENT_DATE, Indexes.DOCUMENT_DOCUMENT_STATE, Indexes.DOCUMENT_DOCUMENT_TYPE);
    }

    @Override
    public Identity<DocumentRecord, Long> getIdentity() {
        // ID is the only column declared with identity(true). The cast narrows the inherited
        // untyped identity to its Long column type.
        return (Identity<DocumentRecord, Long>) super.getIdentity();
    }

    @Override
    public UniqueKey<DocumentRecord> getPrimaryKey() {
        // The primary key constant comes from Keys, and so does its column list.
        return Keys.KEY_DOCUMENT_PRIMARY;
    }

    @Override
    public List<UniqueKey<DocumentRecord>> getUniqueKeys() {
        // Lists only the one extra unique key from Keys; the primary key is reported separately by
        // getPrimaryKey.
        return Arrays.asList(Keys.KEY_DOCUMENT_DOCUMENT_NUMBER);
    }

    @Override
    public List<ForeignKey<DocumentRecord, ?>> getReferences() {
        // Five foreign keys are listed, and each has a matching join-path accessor below that
        // passes the same Keys constant.
        return Arrays.asList(Keys.DOCUMENT_USER_ID, Keys.DOCUMENT_CUSTOMER_ID, Keys.DOCUMENT_VENDOR_ID, Keys.DOCUMENT_ATTACHMENT_ID, Keys.DOCUMENT_HEADLESS_ATTACHMENT_ID);
    }

    // These caches are transient and start as null. Each one is filled on the first call to its
    // accessor, and again after deserialization.
    private transient User _user;
    private transient Customer _customer;
    private transient Vendor _vendor;
    private transient Attachment _documentAttachmentId;
    private transient Attachment _documentHeadlessAttachmentId;

    /**
     * Get the implicit join path to the <code>user</code> table.
     */
    public User user() {
        // Creates the path on first use and then returns the same instance, so repeated calls on
        // one table object share one join path.
        if (_user == null)
            _user = new User(this, Keys.DOCUMENT_USER_ID);

        // The path is bound to this instance, so an aliased Document yields paths that start from
        // the alias.
        return _user;
    }

    /**
     * Get the implicit join path to the <code>customer</code> table.
     */
    public Customer customer() {
        // Same lazy pattern as user(), using the customer foreign key.
        if (_customer == null)
            _customer = new Customer(this, Keys.DOCUMENT_CUSTOMER_ID);

        return _customer;
    }

    /**
     * Get the implicit join path to the <code>vendor</code> table.
     */
    public Vendor vendor() {
        // Same lazy pattern, using the vendor foreign key.
        if (_vendor == null)
            _vendor = new Vendor(this, Keys.DOCUMENT_VENDOR_ID);

        return _vendor;
    }

    /**
     * Get the implicit join path to the <code>attachment</code> table,
     * via the <code>document_attachment_id</code> key.
     */
    public Attachment documentAttachmentId() {
        // Two foreign keys lead to attachment. Each has its own cache field and path object, so
        // both joins can appear in one query without being merged.
        if (_documentAttachmentId == null)
            _documentAttachmentId = new Attachment(this, Keys.DOCUMENT_ATTACHMENT_ID);

        return _documentAttachmentId;
    }

    /**
     * Get the implicit join path to the <code>attachment</code> table,
     * via the <code>document_headless_attachment_id</code> key.
     */
    public Attachment documentHeadlessAttachmentId() {
        // Uses the second attachment key, kept apart from documentAttachmentId's cached path.
        if (_documentHeadlessAttachmentId == null)
            _documentHeadlessAttachmentId = new Attachment(this, Keys.DOCUMENT_HEADLESS_ATTACHMENT_ID);

        return _documentHeadlessAttachmentId;
    }

    @Override
    public Document as(String alias) {
        // The current instance becomes the aliased table, so aliasing an alias wraps it rather
        // than replacing the earlier alias.
        return new Document(DSL.name(alias), this);
    }

    @Override
    public Document as(Name alias) {
        // Same as the String form, but takes a ready-made Name.
        return new Document(alias, this);
    }

    @Override
    public Document as(Table<?> alias) {
        // Only the qualified name of the given table is used; its columns and keys are ignored.
        return new Document(alias.getQualifiedName(), this);
    }

    /**
     * Rename this table
     */
    @Override
    public Document rename(String name) {
        // A null aliased table makes the result a standalone table under the new name, not an
        // alias, so getSchema still reports the default schema.
        return new Document(DSL.name(name), null);
    }

    /**
     * Rename this table
     */
    @Override
    public Document rename(Name name) {
        // Same as the String form, but takes a ready-made Name.
        return new Document(name, null);
    }

    /**
     * Rename this table
     */
    @Override
    public Document rename(Table<?> name) {
        // Takes only the qualified name of the given table. Its own definition is not used, and
        // the columns are rebuilt from this class.
        return new Document(name.getQualifiedName(), null);
    }
}
