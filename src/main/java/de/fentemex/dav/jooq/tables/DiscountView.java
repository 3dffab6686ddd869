/*
 * Describes the discount_view database view to jOOQ so that its sixteen columns can be selected
 * with typed references. According to the view text kept in its options, each discount row is
 * left-joined to customer on customer_id and to article on article_id. The joins add six customer
 * columns and the article number and title to the discount's own id, begin and end dates,
 * customer, article group and article ids, discount amount and description. No key, identity,
 * index or foreign key is overridden, so nothing here marks a row as unique. Like the tables, it
 * has one static reference, DISCOUNT_VIEW, and as(...) or rename(...) return new objects.
 */
package de.fentemex.dav.jooq.tables;

import de.fentemex.dav.jooq.DefaultSchema;
import de.fentemex.dav.jooq.tables.records.DiscountViewRecord;

import java.math.BigDecimal;
import java.time.LocalDate;

import org.jooq.Field;
import org.jooq.ForeignKey;
import org.jooq.Function16;
import org.jooq.Name;
import org.jooq.Records;
import org.jooq.Row16;
import org.jooq.Schema;
import org.jooq.SelectField;
import org.jooq.Table;
import org.jooq.TableField;
import org.jooq.TableOptions;
import org.jooq.impl.DSL;
import org.jooq.impl.SQLDataType;
import org.jooq.impl.TableImpl;

/**
 * Warnings are suppressed for the unchecked raw Row16 cast in fieldsRow and the casts behind the
 * mapping helpers.
 */
@SuppressWarnings({ "all", "unchecked", "rawtypes" })
public class DiscountView extends TableImpl<DiscountViewRecord> {

    private static final long serialVersionUID = 1L;

    /**
     * The reference instance of <code>discount_view</code>
     */
    public static final DiscountView DISCOUNT_VIEW = new DiscountView();

    /**
     * The class holding records for this type
     */
    @Override
    public Class<DiscountViewRecord> getRecordType() {
        return DiscountViewRecord.class;
    }

    /**
     * The column <code>discount_view.id</code>.
     */
    public final TableField<DiscountViewRecord, Long> ID = createField(DSL.name("id"), SQLDataType.BIGINT.nullable(false).defaultValue(DSL.field("0", SQLDataType.BIGINT)), this, "");

    /**
     * The column <code>discount_view.begin</code>.
     */
    public final TableField<DiscountViewRecord, LocalDate> BEGIN = createField(DSL.name("begin"), SQLDataType.LOCALDATE.defaultValue(DSL.field("NULL", SQLDataType.LOCALDATE)), this, "");

    /**
     * The column <code>discount_view.end</code>.
     */
    public final TableField<DiscountViewRecord, LocalDate> END = createField(DSL.name("end"), SQLDataType.LOCALDATE.defaultValue(DSL.field("NULL", SQLDataType.LOCALDATE)), this, "");

    /**
     * The column <code>discount_view.customer_id</code>.
     */
    public final TableField<DiscountViewRecord, Long> CUSTOMER_ID = createField(DSL.name("customer_id"), SQLDataType.BIGINT.defaultValue(DSL.field("NULL", SQLDataType.BIGINT)), this, "");

    /**
     * The column <code>discount_view.article_group_id</code>.
     */
    public final TableField<DiscountViewRecord, Long> ARTICLE_GROUP_ID = createField(DSL.name("article_group_id"), SQLDataType.BIGINT.defaultValue(DSL.field("NULL", SQLDataType.BIGINT)), this, "");

    /**
     * The column <code>discount_view.article_id</code>.
     */
    public final TableField<DiscountViewRecord, Long> ARTICLE_ID = createField(DSL.name("article_id"), SQLDataType.BIGINT.defaultValue(DSL.field("NULL", SQLDataType.BIGINT)), this, "");

    /**
     * The column <code>discount_view.discount</code>.
     */
    public final TableField<DiscountViewRecord, BigDecimal> DISCOUNT = createField(DSL.name("discount"), SQLDataType.DECIMAL(18, 2).nullable(false), this, "");

    /**
     * The column <code>discount_view.description</code>.
     */
    public final TableField<DiscountViewRecord, String> DESCRIPTION = createField(DSL.name("description"), SQLDataType.CLOB.nullable(false), this, "");

    /**
     * The column <code>discount_view.customer_number</code>.
     */
    public final TableField<DiscountViewRecord, String> CUSTOMER_NUMBER = createField(DSL.name("customer_number"), SQLDataType.VARCHAR(64), this, "");

    /**
     * The column <code>discount_view.customer_salutation</code>.
     */
    public final TableField<DiscountViewRecord, String> CUSTOMER_SALUTATION = createField(DSL.name("customer_salutation"), SQLDataType.VARCHAR(64).defaultValue(DSL.field("NULL", SQLDataType.VARCHAR)), this, "");

    /**
     * The column <code>discount_view.customer_prefix</code>.
     */
    public final TableField<DiscountViewRecord, String> CUSTOMER_PREFIX = createField(DSL.name("customer_prefix"), SQLDataType.VARCHAR(255), this, "");

    /**
     * The column <code>discount_view.customer_first_name</code>.
     */
    public final TableField<DiscountViewRecord, String> CUSTOMER_FIRST_NAME = createField(DSL.name("customer_first_name"), SQLDataType.VARCHAR(255), this, "");

    /**
     * The column <code>discount_view.customer_last_name</code>.
     */
    public final TableField<DiscountViewRecord, String> CUSTOMER_LAST_NAME = createField(DSL.name("customer_last_name"), SQLDataType.VARCHAR(255), this, "");

    /**
     * The column <code>discount_view.customer_company</code>.
     */
    public final TableField<DiscountViewRecord, String> CUSTOMER_COMPANY = createField(DSL.name("customer_company"), SQLDataType.VARCHAR(255), this, "");

    /**
     * The column <code>discount_view.article_number</code>.
     */
    public final TableField<DiscountViewRecord, String> ARTICLE_NUMBER = createField(DSL.name("article_number"), SQLDataType.VARCHAR(64).defaultValue(DSL.field("NULL", SQLDataType.VARCHAR)), this, "");

    /**
     * The column <code>discount_view.article_title</code>.
     */
    public final TableField<DiscountViewRecord, String> ARTICLE_TITLE = createField(DSL.name("article_title"), SQLDataType.VARCHAR(255), this, "");

    private DiscountView(Name alias, Table<DiscountViewRecord> aliased) {
        // Forwards null as the parameter array, since this reference takes no table parameters.
        this(alias, aliased, null);
    }

    private DiscountView(Name alias, Table<DiscountViewRecord> aliased, Field<?>[] parameters) {
        // The comment VIEW and TableOptions.view keep the CREATE VIEW text with this object, while
        // queries still refer to discount_view by name. In that text both joins are left joins, so
        // a discount whose customer_id is null still yields a row, its six customer columns are
        // null, and its article columns are filled if article_id matches. The source tables in the
        // text are qualified with a fixed schema name.
        super(alias, null, aliased, parameters, DSL.comment("VIEW"), TableOptions.view("create view `discount_view` as select `samplevendor_dav`.`discount`.`id` AS `id`,`samplevendor_dav`.`discount`.`begin` AS `begin`,`samplevendor_dav`.`discount`.`end` AS `end`,`samplevendor_dav`.`discount`.`customer_id` AS `customer_id`,`samplevendor_dav`.`discount`.`article_group_id` AS `article_group_id`,`samplevendor_dav`.`discount`.`article_id` AS `article_id`,`samplevendor_dav`.`discount`.`discount` AS `discount`,`samplevendor_dav`.`discount`.`description` AS `description`,`samplevendor_dav`.`customer`.`number` AS `customer_number`,`samplevendor_dav`.`customer`.`salutation` AS `customer_salutation`,`samplevendor_dav`.`customer`.`prefix` AS `customer_prefix`,`samplevendor_dav`.`customer`.`first_name` AS `customer_first_name`,`samplevendor_dav`.`customer`.`last_name` AS `customer_last_name`,`samplevendor_dav`.`customer`.`company` AS `customer_company`,`samplevendor_dav`.`article`.`number` AS `article_number`,`samplevendor_dav`.`article`.`title` AS `article_title` from ((`samplevendor_dav`.`discount` left join `samplevendor_dav`.`customer` on(`samplevendor_dav`.`discount`.`customer_id` = `samplevendor_dav`.`customer`.`id`)) left join `samplevendor_dav`.`article` on(`samplevendor_dav`.`discount`.`article_id` = `samplevendor_dav`.`article`.`id`))"));
    }

    /**
     * Create an aliased <code>discount_view</code> table reference
     */
    public DiscountView(String alias) {
        // Alias references wrap the shared DISCOUNT_VIEW, exposing its sixteen columns under the
        // alias name.
        this(DSL.name(alias), DISCOUNT_VIEW);
    }

    /**
     * Create an aliased <code>discount_view</code> table reference
     */
    public DiscountView(Name alias) {
        this(alias, DISCOUNT_VIEW);
    }

    /**
     * Create a <code>discount_view</code> table reference
     */
    public DiscountView() {
        // Base reference under the view's own name, with no aliased table.
        this(DSL.name("discount_view"), null);
    }

    public <O extends org.jooq.Record> DiscountView(Table<O> child, ForeignKey<O, DiscountViewRecord> key) {
        // Path constructor: it follows a foreign key from a child table to discount_view.
        super(child, key, DISCOUNT_VIEW);
    }

    @Override
    public Schema getSchema() {
        // Only the unaliased reference is qualified with the default schema, while an alias is
        // referenced by its name alone.
        return aliased() ? null : DefaultSchema.DEFAULT_SCHEMA;
    }

    @Override
    public DiscountView as(String alias) {
        // Returns a new aliased reference that wraps the current object, leaving this one
        // unchanged.
        return new DiscountView(DSL.name(alias), this);
    }

    @Override
    public DiscountView as(Name alias) {
        return new DiscountView(alias, this);
    }

    @Override
    public DiscountView as(Table<?> alias) {
        // Uses only the other table's qualified name as the alias and ignores its columns.
        return new DiscountView(alias.getQualifiedName(), this);
    }

    /**
     * Rename this table
     */
    @Override
    public DiscountView rename(String name) {
        // Passing null as the aliased table gives a plain reference under the new name, and it
        // still carries the view options because every construction goes through the private
        // constructor.
        return new DiscountView(DSL.name(name), null);
    }

    /**
     * Rename this table
     */
    @Override
    public DiscountView rename(Name name) {
        return new DiscountView(name, null);
    }

    /**
     * Rename this table
     */
    @Override
    public DiscountView rename(Table<?> name) {
        return new DiscountView(name.getQualifiedName(), null);
    }

    // -------------------------------------------------------------------------
    // Row16 type methods
    // -------------------------------------------------------------------------

    @Override
    public Row16<Long, LocalDate, LocalDate, Long, Long, Long, BigDecimal, String, String, String, String, String, String, String, String, String> fieldsRow() {
        // The cast holds by declaration order: id, begin, end, customer_id, article_group_id,
        // article_id, discount, description, then customer_number, customer_salutation,
        // customer_prefix, customer_first_name, customer_last_name, customer_company,
        // article_number, article_title. That gives Long, two LocalDate, three Long, BigDecimal
        // and nine String.
        return (Row16) super.fieldsRow();
    }

    /**
     * Convenience mapping calling {@link SelectField#convertFrom(Function)}.
     */
    public <U> SelectField<U> mapping(Function16<? super Long, ? super LocalDate, ? super LocalDate, ? super Long, ? super Long, ? super Long, ? super BigDecimal, ? super String, ? super String, ? super String, ? super String, ? super String, ? super String, ? super String, ? super String, ? super String, ? extends U> from) {
        // Records.mapping passes all sixteen values in that order. Because of the left joins, the
        // customer and article values arrive as null for discounts without a match, and begin, end
        // and the three reference ids may be null too, so the mapper's parameters must accept
        // null.
        return convertFrom(Records.mapping(from));
    }

    /**
     * Convenience mapping calling {@link SelectField#convertFrom(Class,
     * Function)}.
     */
    public <U> SelectField<U> mapping(Class<U> toType, Function16<? super Long, ? super LocalDate, ? super LocalDate, ? super Long, ? super Long, ? super Long, ? super BigDecimal, ? super String, ? super String, ? super String, ? super String, ? super String, ? super String, ? super String, ? super String, ? super String, ? extends U> from) {
        // Same mapping, but with the target class given explicitly instead of inferred.
        return convertFrom(toType, Records.mapping(from));
    }
}
