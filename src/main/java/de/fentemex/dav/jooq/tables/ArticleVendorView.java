/*
 * Describes the view article_vendor_view to jOOQ. Its thirteen columns are the five article_vendor
 * columns, followed by the article's number and title and then the vendor's number, salutation,
 * prefix, first and last name and company. Only article_number and vendor_salutation are nullable.
 * The view declares no primary key, references or identity, so there are no implicit join methods.
 * As with the tables, the static ARTICLE_VENDOR_VIEW instance is the base reference, as() wraps it
 * under an alias, rename() produces a separate base object, and fieldsRow() and mapping() expose
 * all columns in declaration order.
 */
package de.fentemex.dav.jooq.tables;

import de.fentemex.dav.jooq.DefaultSchema;
import de.fentemex.dav.jooq.tables.records.ArticleVendorViewRecord;

import org.jooq.Field;
import org.jooq.ForeignKey;
import org.jooq.Function13;
import org.jooq.JSON;
import org.jooq.Name;
import org.jooq.Records;
import org.jooq.Row13;
import org.jooq.Schema;
import org.jooq.SelectField;
import org.jooq.Table;
import org.jooq.TableField;
import org.jooq.TableOptions;
import org.jooq.impl.DSL;
import org.jooq.impl.SQLDataType;
import org.jooq.impl.TableImpl;

/**
 * this-escape is suppressed because each column initializer hands this to createField while
 * construction is still under way.
 */
@SuppressWarnings({"all", "unchecked", "rawtypes", "this-escape"})
public class ArticleVendorView extends TableImpl<ArticleVendorViewRecord> {

    private static final long serialVersionUID = 1L;

    /**
     * The reference instance of <code>article_vendor_view</code>
     */
    public static final ArticleVendorView ARTICLE_VENDOR_VIEW = new ArticleVendorView();

    /**
     * The class holding records for this type
     */
    @Override
    public Class<ArticleVendorViewRecord> getRecordType() {
        return ArticleVendorViewRecord.class;
    }

    /**
     * The column <code>article_vendor_view.article_id</code>.
     */
    public final TableField<ArticleVendorViewRecord, Long> ARTICLE_ID = createField(DSL.name("article_id"), SQLDataType.BIGINT.nullable(false), this, "");

    /**
     * The column <code>article_vendor_view.vendor_id</code>.
     */
    public final TableField<ArticleVendorViewRecord, Long> VENDOR_ID = createField(DSL.name("vendor_id"), SQLDataType.BIGINT.nullable(false), this, "");

    /**
     * The column
     * <code>article_vendor_view.vendors_article_number</code>.
     */
    public final TableField<ArticleVendorViewRecord, String> VENDORS_ARTICLE_NUMBER = createField(DSL.name("vendors_article_number"), SQLDataType.VARCHAR(255).nullable(false), this, "");

    /**
     * The column <code>article_vendor_view.prices</code>.
     */
    public final TableField<ArticleVendorViewRecord, JSON> PRICES = createField(DSL.name("prices"), SQLDataType.JSON.nullable(false), this, "");

    /**
     * The column <code>article_vendor_view.comment</code>.
     */
    public final TableField<ArticleVendorViewRecord, String> COMMENT = createField(DSL.name("comment"), SQLDataType.CLOB.nullable(false), this, "");

    /**
     * The column <code>article_vendor_view.article_number</code>.
     */
    public final TableField<ArticleVendorViewRecord, String> ARTICLE_NUMBER = createField(DSL.name("article_number"), SQLDataType.VARCHAR(64).defaultValue(DSL.field("NULL", SQLDataType.VARCHAR)), this, "");

    /**
     * The column <code>article_vendor_view.article_title</code>.
     */
    public final TableField<ArticleVendorViewRecord, String> ARTICLE_TITLE = createField(DSL.name("article_title"), SQLDataType.VARCHAR(255).nullable(false), this, "");

    /**
     * The column <code>article_vendor_view.vendor_number</code>.
     */
    public final TableField<ArticleVendorViewRecord, String> VENDOR_NUMBER = createField(DSL.name("vendor_number"), SQLDataType.VARCHAR(64).nullable(false), this, "");

    /**
     * The column
     * <code>article_vendor_view.vendor_salutation</code>.
     */
    public final TableField<ArticleVendorViewRecord, String> VENDOR_SALUTATION = createField(DSL.name("vendor_salutation"), SQLDataType.VARCHAR(64).defaultValue(DSL.field("NULL", SQLDataType.VARCHAR)), this, "");

    /**
     * The column <code>article_vendor_view.vendor_prefix</code>.
     */
    public final TableField<ArticleVendorViewRecord, String> VENDOR_PREFIX = createField(DSL.name("vendor_prefix"), SQLDataType.VARCHAR(255).nullable(false), this, "");

    /**
     * The column
     * <code>article_vendor_view.vendor_first_name</code>.
     */
    public final TableField<ArticleVendorViewRecord, String> VENDOR_FIRST_NAME = createField(DSL.name("vendor_first_name"), SQLDataType.VARCHAR(255).nullable(false), this, "");

    /**
     * The column
     * <code>article_vendor_view.vendor_last_name</code>.
     */
    public final TableField<ArticleVendorViewRecord, String> VENDOR_LAST_NAME = createField(DSL.name("vendor_last_name"), SQLDataType.VARCHAR(255).nullable(false), this, "");

    /**
     * The column
     * <code>article_vendor_view.vendor_company</code>.
     */
    public final TableField<ArticleVendorViewRecord, String> VENDOR_COMPANY = createField(DSL.name("vendor_company"), SQLDataType.VARCHAR(255).nullable(false), this, "");

    private ArticleVendorView(Name alias, Table<ArticleVendorViewRecord> aliased) {
        // Delegates with a null parameter array.
        this(alias, aliased, null);
    }

    private ArticleVendorView(Name alias, Table<ArticleVendorViewRecord> aliased, Field<?>[] parameters) {
        // The comment VIEW and TableOptions.view carry the statement defining the view. That
        // statement joins article_vendor to article on article_id = article.id and to vendor on
        // vendor_id = vendor.id, so a link row whose article or vendor is missing has no row here.
        // Each output column is renamed, for example article.title to article_title.
        super(alias, null, aliased, parameters, DSL.comment("VIEW"), TableOptions.view("create view `article_vendor_view` as select `fentemex_dav`.`article_vendor`.`article_id` AS `article_id`,`fentemex_dav`.`article_vendor`.`vendor_id` AS `vendor_id`,`fentemex_dav`.`article_vendor`.`vendors_article_number` AS `vendors_article_number`,`fentemex_dav`.`article_vendor`.`prices` AS `prices`,`fentemex_dav`.`article_vendor`.`comment` AS `comment`,`fentemex_dav`.`article`.`number` AS `article_number`,`fentemex_dav`.`article`.`title` AS `article_title`,`fentemex_dav`.`vendor`.`number` AS `vendor_number`,`fentemex_dav`.`vendor`.`salutation` AS `vendor_salutation`,`fentemex_dav`.`vendor`.`prefix` AS `vendor_prefix`,`fentemex_dav`.`vendor`.`first_name` AS `vendor_first_name`,`fentemex_dav`.`vendor`.`last_name` AS `vendor_last_name`,`fentemex_dav`.`vendor`.`company` AS `vendor_company` from ((`fentemex_dav`.`article_vendor` join `fentemex_dav`.`article` on(`fentemex_dav`.`article_vendor`.`article_id` = `fentemex_dav`.`article`.`id`)) join `fentemex_dav`.`vendor` on(`fentemex_dav`.`article_vendor`.`vendor_id` = `fentemex_dav`.`vendor`.`id`))"));
    }

    /**
     * Create an aliased <code>article_vendor_view</code> table
     * reference
     */
    public ArticleVendorView(String alias) {
        // Wraps the static ARTICLE_VENDOR_VIEW, so that instance must exist first, and the alias
        // refers to the same view under the new name.
        this(DSL.name(alias), ARTICLE_VENDOR_VIEW);
    }

    /**
     * Create an aliased <code>article_vendor_view</code> table
     * reference
     */
    public ArticleVendorView(Name alias) {
        this(alias, ARTICLE_VENDOR_VIEW);
    }

    /**
     * Create a <code>article_vendor_view</code> table reference
     */
    public ArticleVendorView() {
        // Passing null as the aliased table makes this the base reference, which getSchema()
        // qualifies with the default schema.
        this(DSL.name("article_vendor_view"), null);
    }

    // Builds the view as the target of a join from child through key, in the same way as the table
    // classes do.
    public <O extends org.jooq.Record> ArticleVendorView(Table<O> child, ForeignKey<O, ArticleVendorViewRecord> key) {
        super(child, key, ARTICLE_VENDOR_VIEW);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Schema getSchema() {
        // Aliases return no schema, so they render by alias name alone.
        return aliased() ? null : DefaultSchema.DEFAULT_SCHEMA;
    }

    @Override
    public ArticleVendorView as(String alias) {
        // Keeps this instance as the aliased table, and the alias gets new column fields bound to
        // the alias name.
        return new ArticleVendorView(DSL.name(alias), this);
    }

    @Override
    public ArticleVendorView as(Name alias) {
        return new ArticleVendorView(alias, this);
    }

    @Override
    public ArticleVendorView as(Table<?> alias) {
        // Takes only the given table's qualified name as the alias, so as(someTable) aliases this
        // view under that table's name without using its columns.
        return new ArticleVendorView(alias.getQualifiedName(), this);
    }

    /**
     * Rename this table
     */
    @Override
    public ArticleVendorView rename(String name) {
        // Unlike as(), the null aliased table makes the result a standalone object of the new
        // name, with the same thirteen columns and the same view options, since the constructor
        // always passes them.
        return new ArticleVendorView(DSL.name(name), null);
    }

    /**
     * Rename this table
     */
    @Override
    public ArticleVendorView rename(Name name) {
        return new ArticleVendorView(name, null);
    }

    /**
     * Rename this table
     */
    @Override
    public ArticleVendorView rename(Table<?> name) {
        // Uses only the qualified name of the given table, and its columns are not taken over.
        return new ArticleVendorView(name.getQualifiedName(), null);
    }

    // -------------------------------------------------------------------------
    // Row13 type methods
    // -------------------------------------------------------------------------

    @Override
    public Row13<Long, Long, String, JSON, String, String, String, String, String, String, String, String, String> fieldsRow() {
        // The cast holds because the thirteen declared columns give exactly Long, Long, String,
        // JSON and nine Strings, in that order.
        return (Row13) super.fieldsRow();
    }

    /**
     * Convenience mapping calling {@link SelectField#convertFrom(Function)}.
     */
    public <U> SelectField<U> mapping(Function13<? super Long, ? super Long, ? super String, ? super JSON, ? super String, ? super String, ? super String, ? super String, ? super String, ? super String, ? super String, ? super String, ? super String, ? extends U> from) {
        // Each record's values reach the function in column order, so a lambda (a, v, n, p, c, an,
        // at, vn, vs, vp, vf, vl, vc) receives article_number as its sixth argument and
        // vendor_company as its last.
        return convertFrom(Records.mapping(from));
    }

    /**
     * Convenience mapping calling {@link SelectField#convertFrom(Class,
     * Function)}.
     */
    public <U> SelectField<U> mapping(Class<U> toType, Function13<? super Long, ? super Long, ? super String, ? super JSON, ? super String, ? super String, ? super String, ? super String, ? super String, ? super String, ? super String, ? super String, ? super String, ? extends U> from) {
        // Works like the one-argument form, but passes toType so the resulting field carries U as
        // its declared type.
        return convertFrom(toType, Records.mapping(from));
    }
}
