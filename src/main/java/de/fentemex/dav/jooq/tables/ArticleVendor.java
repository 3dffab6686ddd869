/*
 * Describes the article_vendor table to jOOQ: each row links one article to one vendor and carries
 * a vendor article number, prices as JSON and a comment, and all five columns are declared NOT
 * NULL. It has a primary key and two foreign keys, on article_id and vendor_id, which article()
 * and vendor() turn into lazily built implicit join paths. The static ARTICLE_VENDOR instance is
 * the base table that string and Name aliases wrap, while rename() creates a separate base table
 * with the same columns.
 */
package de.fentemex.dav.jooq.tables;

import de.fentemex.dav.jooq.DefaultSchema;
import de.fentemex.dav.jooq.Keys;
import de.fentemex.dav.jooq.tables.records.ArticleVendorRecord;

import java.util.Arrays;
import java.util.List;

import org.jooq.Field;
import org.jooq.ForeignKey;
import org.jooq.Function5;
import org.jooq.JSON;
import org.jooq.Name;
import org.jooq.Records;
import org.jooq.Row5;
import org.jooq.Schema;
import org.jooq.SelectField;
import org.jooq.Table;
import org.jooq.TableField;
import org.jooq.TableOptions;
import org.jooq.UniqueKey;
import org.jooq.impl.DSL;
import org.jooq.impl.SQLDataType;
import org.jooq.impl.TableImpl;

@SuppressWarnings({"all", "unchecked", "rawtypes", "this-escape"})
public class ArticleVendor extends TableImpl<ArticleVendorRecord> {

    private static final long serialVersionUID = 1L;

    /**
     * The reference instance of <code>article_vendor</code>
     */
    public static final ArticleVendor ARTICLE_VENDOR = new ArticleVendor();

    /**
     * The class holding records for this type
     */
    @Override
    public Class<ArticleVendorRecord> getRecordType() {
        return ArticleVendorRecord.class;
    }

    /**
     * The column <code>article_vendor.article_id</code>.
     */
    public final TableField<ArticleVendorRecord, Long> ARTICLE_ID = createField(DSL.name("article_id"), SQLDataType.BIGINT.nullable(false), this, "");

    /**
     * The column <code>article_vendor.vendor_id</code>.
     */
    public final TableField<ArticleVendorRecord, Long> VENDOR_ID = createField(DSL.name("vendor_id"), SQLDataType.BIGINT.nullable(false), this, "");

    /**
     * The column
     * <code>article_vendor.vendors_article_number</code>.
     */
    public final TableField<ArticleVendorRecord, String> VENDORS_ARTICLE_NUMBER = createField(DSL.name("vendors_article_number"), SQLDataType.VARCHAR(255).nullable(false), this, "");

    /**
     * The column <code>article_vendor.prices</code>.
     */
    public final TableField<ArticleVendorRecord, JSON> PRICES = createField(DSL.name("prices"), SQLDataType.JSON.nullable(false), this, "");

    /**
     * The column <code>article_vendor.comment</code>.
     */
    public final TableField<ArticleVendorRecord, String> COMMENT = createField(DSL.name("comment"), SQLDataType.CLOB.nullable(false), this, "");

    // Join-path caches filled on the first call of article() or vendor(), transient so
    // serialization leaves them out.
    private transient Article _article;
    private transient Vendor _vendor;

    private ArticleVendor(Name alias, Table<ArticleVendorRecord> aliased) {
        this(alias, aliased, null);
    }

    private ArticleVendor(Name alias, Table<ArticleVendorRecord> aliased, Field<?>[] parameters) {
        // Stores no schema and an empty comment, and TableOptions.table() marks the target as a
        // base table rather than a view.
        super(alias, null, aliased, parameters, DSL.comment(""), TableOptions.table());
    }

    /**
     * Create an aliased <code>article_vendor</code> table
     * reference
     */
    public ArticleVendor(String alias) {
        // Requires ARTICLE_VENDOR to be initialized already, since the alias wraps that base
        // instance.
        this(DSL.name(alias), ARTICLE_VENDOR);
    }

    /**
     * Create an aliased <code>article_vendor</code> table
     * reference
     */
    public ArticleVendor(Name alias) {
        this(alias, ARTICLE_VENDOR);
    }

    /**
     * Create a <code>article_vendor</code> table reference
     */
    public ArticleVendor() {
        this(DSL.name("article_vendor"), null);
    }

    // Used by join-path methods of other tables: the result is article_vendor as reached from
    // child over key.
    public <O extends org.jooq.Record> ArticleVendor(Table<O> child, ForeignKey<O, ArticleVendorRecord> key) {
        super(child, key, ARTICLE_VENDOR);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Schema getSchema() {
        // Aliases report no schema and are referenced by their alias name, and only the base
        // instance is qualified with the default schema.
        return aliased() ? null : DefaultSchema.DEFAULT_SCHEMA;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public UniqueKey<ArticleVendorRecord> getPrimaryKey() {
        // There is no getIdentity override here, since no column is declared as an identity.
        return Keys.KEY_ARTICLE_VENDOR_PRIMARY;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List<ForeignKey<ArticleVendorRecord, ?>> getReferences() {
        // Lists the article key first and the vendor key second, in a new fixed-size list on each
        // call.
        return Arrays.asList(Keys.ARTICLE_VENDOR_ARTICLE_ID, Keys.ARTICLE_VENDOR_VENDOR_ID);
    }

    /**
     * Get the implicit join path to the <code>article</code> table.
     */
    public Article article() {
        // The path is built once per instance with this instance as the child, so new
        // ArticleVendor("av").article() joins to article from the alias av.
        if (_article == null)
            _article = new Article(this, Keys.ARTICLE_VENDOR_ARTICLE_ID);

        return _article;
    }

    /**
     * Get the implicit join path to the <code>vendor</code> table.
     */
    public Vendor vendor() {
        if (_vendor == null)
            _vendor = new Vendor(this, Keys.ARTICLE_VENDOR_VENDOR_ID);

        return _vendor;
    }

    @Override
    public ArticleVendor as(String alias) {
        return new ArticleVendor(DSL.name(alias), this);
    }

    @Override
    public ArticleVendor as(Name alias) {
        return new ArticleVendor(alias, this);
    }

    @Override
    public ArticleVendor as(Table<?> alias) {
        return new ArticleVendor(alias.getQualifiedName(), this);
    }

    /**
     * Rename this table
     */
    @Override
    public ArticleVendor rename(String name) {
        // Passes null as the aliased table, so the result is a distinct base table of the new name
        // rather than an alias of this instance.
        return new ArticleVendor(DSL.name(name), null);
    }

    /**
     * Rename this table
     */
    @Override
    public ArticleVendor rename(Name name) {
        return new ArticleVendor(name, null);
    }

    /**
     * Rename this table
     */
    @Override
    public ArticleVendor rename(Table<?> name) {
        return new ArticleVendor(name.getQualifiedName(), null);
    }

    // -------------------------------------------------------------------------
    // Row5 type methods
    // -------------------------------------------------------------------------

    @Override
    public Row5<Long, Long, String, JSON, String> fieldsRow() {
        // The cast is sound because the row has exactly five columns in declaration order,
        // matching Long, Long, String, JSON, String.
        return (Row5) super.fieldsRow();
    }

    /**
     * Convenience mapping calling {@link SelectField#convertFrom(Function)}.
     */
    public <U> SelectField<U> mapping(Function5<? super Long, ? super Long, ? super String, ? super JSON, ? super String, ? extends U> from) {
        // Records.mapping spreads each five-column record over the arguments in column order, so
        // prices arrives as a JSON value and comment as the last String.
        return convertFrom(Records.mapping(from));
    }

    /**
     * Convenience mapping calling {@link SelectField#convertFrom(Class,
     * Function)}.
     */
    public <U> SelectField<U> mapping(Class<U> toType, Function5<? super Long, ? super Long, ? super String, ? super JSON, ? super String, ? extends U> from) {
        return convertFrom(toType, Records.mapping(from));
    }
}
