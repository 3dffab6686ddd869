/*
 * Describes the order_view database view to jOOQ so that queries can select its columns with Java
 * types. Each TableField pairs one column name with its SQL type, length and nullability, and
 * ORDER_VIEW is the shared unaliased reference. Every public constructor and every as or rename
 * call ends in the private three-argument constructor, which hands jOOQ the name, the aliased base
 * table and the view's defining SQL. Aliases keep a base table so that columns are qualified by
 * the alias. Renames pass no base and give a new unaliased table with the same columns. The view's
 * rows are orders extended with customer and vendor columns from two left joins.
 */
package de.fentemex.dav.jooq.tables;

import de.fentemex.dav.jooq.DefaultSchema;
import de.fentemex.dav.jooq.tables.records.OrderViewRecord;

import java.time.LocalDate;

import org.jooq.Field;
import org.jooq.ForeignKey;
import org.jooq.Name;
import org.jooq.Schema;
import org.jooq.Table;
import org.jooq.TableField;
import org.jooq.impl.DSL;
import org.jooq.impl.SQLDataType;
import org.jooq.impl.TableImpl;

/**
 * VIEW
 */
public class OrderView extends TableImpl<OrderViewRecord> {

    /**
     * Fixed serial version for the serializable table object; changing it stops previously
     * serialized instances of this class from being read back.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The reference instance of <code>order_view</code>
     */
    public static final OrderView ORDER_VIEW = new OrderView();

    /**
     * The class holding records for this type
     */
    @Override
    public Class<OrderViewRecord> getRecordType() {
        // jOOQ creates one record of this class for each row fetched through ORDER_VIEW or one of
        // its aliases.
        return OrderViewRecord.class;
    }

    /**
     * The column <code>order_view.id</code>.
     */
    public final TableField<OrderViewRecord, Long> ID = createField(DSL.name("id"), SQLDataType.BIGINT.nullable(false).defaultValue(DSL.field("0", SQLDataType.BIGINT)), this, "");

    /**
     * The column <code>order_view.number</code>.
     */
    public final TableField<OrderViewRecord, String> NUMBER = createField(DSL.name("number"), SQLDataType.VARCHAR(64).nullable(false), this, "");

    /**
     * The column <code>order_view.state</code>.
     */
    public final TableField<OrderViewRecord, String> STATE = createField(DSL.name("state"), SQLDataType.VARCHAR(64).nullable(false), this, "");

    /**
     * The column <code>order_view.date</code>.
     */
    public final TableField<OrderViewRecord, LocalDate> DATE = createField(DSL.name("date"), SQLDataType.LOCALDATE.nullable(false), this, "");

    /**
     * The column <code>order_view.user_id</code>.
     */
    public final TableField<OrderViewRecord, Long> USER_ID = createField(DSL.name("user_id"), SQLDataType.BIGINT.defaultValue(DSL.field("NULL", SQLDataType.BIGINT)), this, "");

    /**
     * The column <code>order_view.title</code>.
     */
    public final TableField<OrderViewRecord, String> TITLE = createField(DSL.name("title"), SQLDataType.VARCHAR(255).nullable(false), this, "");

    /**
     * The column <code>order_view.customer_id</code>.
     */
    public final TableField<OrderViewRecord, Long> CUSTOMER_ID = createField(DSL.name("customer_id"), SQLDataType.BIGINT.defaultValue(DSL.field("NULL", SQLDataType.BIGINT)), this, "");

    /**
     * The column <code>order_view.vendor_id</code>.
     */
    public final TableField<OrderViewRecord, Long> VENDOR_ID = createField(DSL.name("vendor_id"), SQLDataType.BIGINT.defaultValue(DSL.field("NULL", SQLDataType.BIGINT)), this, "");

    /**
     * The column <code>order_view.reference_number</code>.
     */
    public final TableField<OrderViewRecord, String> REFERENCE_NUMBER = createField(DSL.name("reference_number"), SQLDataType.VARCHAR(255).nullable(false), this, "");

    /**
     * The column <code>order_view.salutation</code>.
     */
    public final TableField<OrderViewRecord, String> SALUTATION = createField(DSL.name("salutation"), SQLDataType.VARCHAR(64).defaultValue(DSL.field("NULL", SQLDataType.VARCHAR)), this, "");

    /**
     * The column <code>order_view.prefix</code>.
     */
    public final TableField<OrderViewRecord, String> PREFIX = createField(DSL.name("prefix"), SQLDataType.VARCHAR(255).nullable(false), this, "");

    /**
     * The column <code>order_view.first_name</code>.
     */
    public final TableField<OrderViewRecord, String> FIRST_NAME = createField(DSL.name("first_name"), SQLDataType.VARCHAR(255).nullable(false), this, "");

    /**
     * The column <code>order_view.last_name</code>.
     */
    public final TableField<OrderViewRecord, String> LAST_NAME = createField(DSL.name("last_name"), SQLDataType.VARCHAR(255).nullable(false), this, "");

    /**
     * The column <code>order_view.company</code>.
     */
    public final TableField<OrderViewRecord, String> COMPANY = createField(DSL.name("company"), SQLDataType.VARCHAR(255).nullable(false), this, "");

    /**
     * The column <code>order_view.address1</code>.
     */
    public final TableField<OrderViewRecord, String> ADDRESS1 = createField(DSL.name("address1"), SQLDataType.VARCHAR(255).nullable(false), this, "");

    /**
     * The column <code>order_view.address2</code>.
     */
    public final TableField<OrderViewRecord, String> ADDRESS2 = createField(DSL.name("address2"), SQLDataType.VARCHAR(255).nullable(false), this, "");

    /**
     * The column <code>order_view.country</code>.
     */
    public final TableField<OrderViewRecord, String> COUNTRY = createField(DSL.name("country"), SQLDataType.CHAR(2).nullable(false), this, "");

    /**
     * The column <code>order_view.shipping_salutation</code>.
     */
    public final TableField<OrderViewRecord, String> SHIPPING_SALUTATION = createField(DSL.name("shipping_salutation"), SQLDataType.VARCHAR(64).defaultValue(DSL.field("NULL", SQLDataType.VARCHAR)), this, "");

    /**
     * The column <code>order_view.shipping_prefix</code>.
     */
    public final TableField<OrderViewRecord, String> SHIPPING_PREFIX = createField(DSL.name("shipping_prefix"), SQLDataType.VARCHAR(255).nullable(false), this, "");

    /**
     * The column <code>order_view.shipping_first_name</code>.
     */
    public final TableField<OrderViewRecord, String> SHIPPING_FIRST_NAME = createField(DSL.name("shipping_first_name"), SQLDataType.VARCHAR(255).nullable(false), this, "");

    /**
     * The column <code>order_view.shipping_last_name</code>.
     */
    public final TableField<OrderViewRecord, String> SHIPPING_LAST_NAME = createField(DSL.name("shipping_last_name"), SQLDataType.VARCHAR(255).nullable(false), this, "");

    /**
     * The column <code>order_view.shipping_company</code>.
     */
    public final TableField<OrderViewRecord, String> SHIPPING_COMPANY = createField(DSL.name("shipping_company"), SQLDataType.VARCHAR(255).nullable(false), this, "");

    /**
     * The column <code>order_view.shipping_address1</code>.
     */
    public final TableField<OrderViewRecord, String> SHIPPING_ADDRESS1 = createField(DSL.name("shipping_address1"), SQLDataType.VARCHAR(255).nullable(false), this, "");

    /**
     * The column <code>order_view.shipping_address2</code>.
     */
    public final TableField<OrderViewRecord, String> SHIPPING_ADDRESS2 = createField(DSL.name("shipping_address2"), SQLDataType.VARCHAR(255).nullable(false), this, "");

    /**
     * The column <code>order_view.shipping_country</code>.
     */
    public final TableField<OrderViewRecord, String> SHIPPING_COUNTRY = createField(DSL.name("shipping_country"), SQLDataType.CHAR(2).nullable(false), this, "");

    /**
     * The column <code>order_view.customer_number</code>.
     */
    public final TableField<OrderViewRecord, String> CUSTOMER_NUMBER = createField(DSL.name("customer_number"), SQLDataType.VARCHAR(64), this, "");

    /**
     * The column <code>order_view.customer_salutation</code>.
     */
    public final TableField<OrderViewRecord, String> CUSTOMER_SALUTATION = createField(DSL.name("customer_salutation"), SQLDataType.VARCHAR(64).defaultValue(DSL.field("NULL", SQLDataType.VARCHAR)), this, "");

    /**
     * The column <code>order_view.customer_prefix</code>.
     */
    public final TableField<OrderViewRecord, String> CUSTOMER_PREFIX = createField(DSL.name("customer_prefix"), SQLDataType.VARCHAR(255), this, "");

    /**
     * The column <code>order_view.customer_first_name</code>.
     */
    public final TableField<OrderViewRecord, String> CUSTOMER_FIRST_NAME = createField(DSL.name("customer_first_name"), SQLDataType.VARCHAR(255), this, "");

    /**
     * The column <code>order_view.customer_last_name</code>.
     */
    public final TableField<OrderViewRecord, String> CUSTOMER_LAST_NAME = createField(DSL.name("customer_last_name"), SQLDataType.VARCHAR(255), this, "");

    /**
     * The column <code>order_view.customer_company</code>.
     */
    public final TableField<OrderViewRecord, String> CUSTOMER_COMPANY = createField(DSL.name("customer_company"), SQLDataType.VARCHAR(255), this, "");

    /**
     * The column <code>order_view.vendor_number</code>.
     */
    public final TableField<OrderViewRecord, String> VENDOR_NUMBER = createField(DSL.name("vendor_number"), SQLDataType.VARCHAR(64), this, "");

    /**
     * The column <code>order_view.vendor_salutation</code>.
     */
    public final TableField<OrderViewRecord, String> VENDOR_SALUTATION = createField(DSL.name("vendor_salutation"), SQLDataType.VARCHAR(64).defaultValue(DSL.field("NULL", SQLDataType.VARCHAR)), this, "");

    /**
     * The column <code>order_view.vendor_prefix</code>.
     */
    public final TableField<OrderViewRecord, String> VENDOR_PREFIX = createField(DSL.name("vendor_prefix"), SQLDataType.VARCHAR(255), this, "");

    /**
     * The column <code>order_view.vendor_first_name</code>.
     */
    public final TableField<OrderViewRecord, String> VENDOR_FIRST_NAME = createField(DSL.name("vendor_first_name"), SQLDataType.VARCHAR(255), this, "");

    /**
     * The column <code>order_view.vendor_last_name</code>.
     */
    public final TableField<OrderViewRecord, String> VENDOR_LAST_NAME = createField(DSL.name("vendor_last_name"), SQLDataType.VARCHAR(255), this, "");

    /**
     * The column <code>order_view.vendor_company</code>.
     */
    public final TableField<OrderViewRecord, String> VENDOR_COMPANY = createField(DSL.name("vendor_company"), SQLDataType.VARCHAR(255), this, "");

    /**
     * Shortcut used by the alias and rename paths. The view takes no parameters, so this passes a
     * null parameter array.
     */
    private OrderView(Name alias, Table<OrderViewRecord> aliased) {
        this(alias, aliased, null);
    }

    /**
     * Every instance is built here. The null second argument leaves the schema unset in the
     * superclass, and getSchema below supplies it instead.
     */
    private OrderView(Name alias, Table<OrderViewRecord> aliased, Field<?>[] parameters) {
        // The definition selects every order column under its own name. It then takes number,
        // salutation, prefix, first_name, last_name and company from customer and from vendor,
        // adding the customer_ and vendor_ prefixes. Both joins are left joins on
        // order.customer_id and order.vendor_id. An order with no matching customer or vendor
        // still appears, with those prefixed columns null. This is why the customer_ and vendor_
        // fields above are declared without nullable(false). DSL.comment attaches the table
        // comment, and TableOptions.view marks the object as a view carrying this definition.
        super(alias, null, aliased, parameters, DSL.comment("VIEW"), org.jooq.TableOptions.view("create view `order_view` as select `fentemex_dav`.`order`.`id` AS `id`,`fentemex_dav`.`order`.`number` AS `number`,`fentemex_dav`.`order`.`state` AS `state`,`fentemex_dav`.`order`.`date` AS `date`,`fentemex_dav`.`order`.`user_id` AS `user_id`,`fentemex_dav`.`order`.`title` AS `title`,`fentemex_dav`.`order`.`customer_id` AS `customer_id`,`fentemex_dav`.`order`.`vendor_id` AS `vendor_id`,`fentemex_dav`.`order`.`reference_number` AS `reference_number`,`fentemex_dav`.`order`.`salutation` AS `salutation`,`fentemex_dav`.`order`.`prefix` AS `prefix`,`fentemex_dav`.`order`.`first_name` AS `first_name`,`fentemex_dav`.`order`.`last_name` AS `last_name`,`fentemex_dav`.`order`.`company` AS `company`,`fentemex_dav`.`order`.`address1` AS `address1`,`fentemex_dav`.`order`.`address2` AS `address2`,`fentemex_dav`.`order`.`country` AS `country`,`fentemex_dav`.`order`.`shipping_salutation` AS `shipping_salutation`,`fentemex_dav`.`order`.`shipping_prefix` AS `shipping_prefix`,`fentemex_dav`.`order`.`shipping_first_name` AS `shipping_first_name`,`fentemex_dav`.`order`.`shipping_last_name` AS `shipping_last_name`,`fentemex_dav`.`order`.`shipping_company` AS `shipping_company`,`fentemex_dav`.`order`.`shipping_address1` AS `shipping_address1`,`fentemex_dav`.`order`.`shipping_address2` AS `shipping_address2`,`fentemex_dav`.`order`.`shipping_country` AS `shipping_country`,`fentemex_dav`.`customer`.`number` AS `customer_number`,`fentemex_dav`.`customer`.`salutation` AS `customer_salutation`,`fentemex_dav`.`customer`.`prefix` AS `customer_prefix`,`fentemex_dav`.`customer`.`first_name` AS `customer_first_name`,`fentemex_dav`.`customer`.`last_name` AS `customer_last_name`,`fentemex_dav`.`customer`.`company` AS `customer_company`,`fentemex_dav`.`vendor`.`number` AS `vendor_number`,`fentemex_dav`.`vendor`.`salutation` AS `vendor_salutation`,`fentemex_dav`.`vendor`.`prefix` AS `vendor_prefix`,`fentemex_dav`.`vendor`.`first_name` AS `vendor_first_name`,`fentemex_dav`.`vendor`.`last_name` AS `vendor_last_name`,`fentemex_dav`.`vendor`.`company` AS `vendor_company` from ((`fentemex_dav`.`order` left join `fentemex_dav`.`customer` on(`fentemex_dav`.`order`.`customer_id` = `fentemex_dav`.`customer`.`id`)) left join `fentemex_dav`.`vendor` on(`fentemex_dav`.`order`.`vendor_id` = `fentemex_dav`.`vendor`.`id`))"));
    }

    /**
     * Create an aliased <code>order_view</code> table reference
     */
    public OrderView(String alias) {
        // Wraps the string in a Name and aliases the canonical ORDER_VIEW, so new OrderView("o")
        // gives a reference whose columns are qualified by o instead of order_view.
        this(DSL.name(alias), ORDER_VIEW);
    }

    /**
     * Create an aliased <code>order_view</code> table reference
     */
    public OrderView(Name alias) {
        // Same as the String form, but takes a ready-made Name, which the caller may already have
        // qualified or quoted.
        this(alias, ORDER_VIEW);
    }

    /**
     * Create a <code>order_view</code> table reference
     */
    public OrderView() {
        // The plain order_view reference with no aliased base; ORDER_VIEW itself is created
        // through this constructor when the class is initialised.
        this(DSL.name("order_view"), null);
    }

    /**
     * Builds the table reached from child through key, as used for implicit join paths. ORDER_VIEW
     * is passed as the base so the path resolves to the same view columns.
     */
    public <O extends org.jooq.Record> OrderView(Table<O> child, ForeignKey<O, OrderViewRecord> key) {
        super(child, key, ORDER_VIEW);
    }

    @Override
    public Schema getSchema() {
        // An aliased instance reports no schema, so only its alias qualifies its columns. The
        // unaliased view reports DEFAULT_SCHEMA, which fills the null schema passed to the
        // superclass.
        return aliased() ? null : DefaultSchema.DEFAULT_SCHEMA;
    }

    @Override
    public OrderView as(String alias) {
        // Passes this rather than ORDER_VIEW as the base, so the alias wraps exactly the instance
        // it is called on, whether that is the plain view or a renamed copy.
        return new OrderView(DSL.name(alias), this);
    }

    @Override
    public OrderView as(Name alias) {
        // Same aliasing as the String form, with a prepared Name.
        return new OrderView(alias, this);
    }

    @Override
    public OrderView as(Table<?> alias) {
        // Takes only the other table's qualified name as the alias; that table's columns and
        // record type are not used.
        return new OrderView(alias.getQualifiedName(), this);
    }

    /**
     * Rename this table
     */
    @Override
    public OrderView rename(String name) {
        // A null base gives an unaliased table under the new name with the same column set. For
        // example, rename("order_view_archive") makes queries built from it refer to that name
        // instead of order_view.
        return new OrderView(DSL.name(name), null);
    }

    /**
     * Rename this table
     */
    @Override
    public OrderView rename(Name name) {
        // Same rename as the String form, with a prepared Name.
        return new OrderView(name, null);
    }

    /**
     * Rename this table
     */
    @Override
    public OrderView rename(Table<?> name) {
        // Takes only the other table's qualified name as the new name; its columns are not carried
        // over.
        return new OrderView(name.getQualifiedName(), null);
    }
}
