/*
 * Maps the database view order_document_view onto a jOOQ table so queries can name its columns
 * with Java types and fetch typed records. The view pairs each order_document link row with its
 * document through an inner join, then adds customer and vendor columns through left joins. Rows
 * therefore exist only where the linked document exists, while customer_* and vendor_* values may
 * be null. One shared unaliased instance, ORDER_DOCUMENT_VIEW, is the default reference. The as
 * and rename methods build new instances, and each new instance carries its own copies of the
 * column fields.
 */
package de.fentemex.dav.jooq.tables;

/**
 * Each TableField is an instance field built by createField with this as its owner, so every
 * instance (base, aliased or renamed) gets its own set bound to its own name. An alias such as x
 * therefore renders x.order_id rather than the view name. Columns marked nullable(false) come from
 * order_document and document, where the view has no outer join. Columns from customer and vendor
 * carry no such mark, because the left joins yield null when a document has no customer or vendor.
 * The default values of 0 and NULL on some fields are column metadata only; selecting from the
 * view never applies them.
 */
public class OrderDocumentView extends org.jooq.impl.TableImpl<de.fentemex.dav.jooq.tables.records.OrderDocumentViewRecord> {

    /**
     * The table is serialized through jOOQ's query parts, and a fixed value keeps the stream
     * identifier stable between builds of this same class shape.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The reference instance of <code>order_document_view</code>
     */
    public static final de.fentemex.dav.jooq.tables.OrderDocumentView ORDER_DOCUMENT_VIEW = new de.fentemex.dav.jooq.tables.OrderDocumentView();

    /**
     * The class holding records for this type
     */
    @Override
    public java.lang.Class<de.fentemex.dav.jooq.tables.records.OrderDocumentViewRecord> getRecordType() {
        // jOOQ instantiates this class for every fetched row, so it must match the type parameter
        // given to TableImpl. Otherwise the typed fetch methods would hand back records of the
        // wrong class.
        return de.fentemex.dav.jooq.tables.records.OrderDocumentViewRecord.class;
    }

    /**
     * The column <code>order_document_view.order_id</code>.
     */
    public final org.jooq.TableField<de.fentemex.dav.jooq.tables.records.OrderDocumentViewRecord, java.lang.Long> ORDER_ID = createField(org.jooq.impl.DSL.name("order_id"), org.jooq.impl.SQLDataType.BIGINT.nullable(false), this, "");

    /**
     * The column <code>order_document_view.document_id</code>.
     */
    public final org.jooq.TableField<de.fentemex.dav.jooq.tables.records.OrderDocumentViewRecord, java.lang.Long> DOCUMENT_ID = createField(org.jooq.impl.DSL.name("document_id"), org.jooq.impl.SQLDataType.BIGINT.nullable(false), this, "");

    /**
     * The column <code>order_document_view.id</code>.
     */
    public final org.jooq.TableField<de.fentemex.dav.jooq.tables.records.OrderDocumentViewRecord, java.lang.Long> ID = createField(org.jooq.impl.DSL.name("id"), org.jooq.impl.SQLDataType.BIGINT.nullable(false).defaultValue(org.jooq.impl.DSL.field("0", org.jooq.impl.SQLDataType.BIGINT)), this, "");

    /**
     * The column <code>order_document_view.number</code>.
     */
    public final org.jooq.TableField<de.fentemex.dav.jooq.tables.records.OrderDocumentViewRecord, java.lang.String> NUMBER = createField(org.jooq.impl.DSL.name("number"), org.jooq.impl.SQLDataType.VARCHAR(64).nullable(false), this, "");

    /**
     * The column <code>order_document_view.type</code>.
     */
    public final org.jooq.TableField<de.fentemex.dav.jooq.tables.records.OrderDocumentViewRecord, java.lang.String> TYPE = createField(org.jooq.impl.DSL.name("type"), org.jooq.impl.SQLDataType.VARCHAR(64).nullable(false), this, "");

    /**
     * The column <code>order_document_view.state</code>.
     */
    public final org.jooq.TableField<de.fentemex.dav.jooq.tables.records.OrderDocumentViewRecord, java.lang.String> STATE = createField(org.jooq.impl.DSL.name("state"), org.jooq.impl.SQLDataType.VARCHAR(64).nullable(false), this, "");

    /**
     * The column <code>order_document_view.date</code>.
     */
    public final org.jooq.TableField<de.fentemex.dav.jooq.tables.records.OrderDocumentViewRecord, java.time.LocalDate> DATE = createField(org.jooq.impl.DSL.name("date"), org.jooq.impl.SQLDataType.LOCALDATE.nullable(false), this, "");

    /**
     * The column <code>order_document_view.due_date</code>.
     */
    public final org.jooq.TableField<de.fentemex.dav.jooq.tables.records.OrderDocumentViewRecord, java.time.LocalDate> DUE_DATE = createField(org.jooq.impl.DSL.name("due_date"), org.jooq.impl.SQLDataType.LOCALDATE.defaultValue(org.jooq.impl.DSL.field("NULL", org.jooq.impl.SQLDataType.LOCALDATE)), this, "");

    /**
     * The column <code>order_document_view.service_type</code>.
     */
    public final org.jooq.TableField<de.fentemex.dav.jooq.tables.records.OrderDocumentViewRecord, java.lang.String> SERVICE_TYPE = createField(org.jooq.impl.DSL.name("service_type"), org.jooq.impl.SQLDataType.VARCHAR(64).defaultValue(org.jooq.impl.DSL.field("NULL", org.jooq.impl.SQLDataType.VARCHAR)), this, "");

    /**
     * The column <code>order_document_view.service_date1</code>.
     */
    public final org.jooq.TableField<de.fentemex.dav.jooq.tables.records.OrderDocumentViewRecord, java.time.LocalDate> SERVICE_DATE1 = createField(org.jooq.impl.DSL.name("service_date1"), org.jooq.impl.SQLDataType.LOCALDATE.defaultValue(org.jooq.impl.DSL.field("NULL", org.jooq.impl.SQLDataType.LOCALDATE)), this, "");

    /**
     * The column <code>order_document_view.service_date2</code>.
     */
    public final org.jooq.TableField<de.fentemex.dav.jooq.tables.records.OrderDocumentViewRecord, java.time.LocalDate> SERVICE_DATE2 = createField(org.jooq.impl.DSL.name("service_date2"), org.jooq.impl.SQLDataType.LOCALDATE.defaultValue(org.jooq.impl.DSL.field("NULL", org.jooq.impl.SQLDataType.LOCALDATE)), this, "");

    /**
     * The column <code>order_document_view.user_id</code>.
     */
    public final org.jooq.TableField<de.fentemex.dav.jooq.tables.records.OrderDocumentViewRecord, java.lang.Long> USER_ID = createField(org.jooq.impl.DSL.name("user_id"), org.jooq.impl.SQLDataType.BIGINT.defaultValue(org.jooq.impl.DSL.field("NULL", org.jooq.impl.SQLDataType.BIGINT)), this, "");

    /**
     * The column <code>order_document_view.customer_id</code>.
     */
    public final org.jooq.TableField<de.fentemex.dav.jooq.tables.records.OrderDocumentViewRecord, java.lang.Long> CUSTOMER_ID = createField(org.jooq.impl.DSL.name("customer_id"), org.jooq.impl.SQLDataType.BIGINT.defaultValue(org.jooq.impl.DSL.field("NULL", org.jooq.impl.SQLDataType.BIGINT)), this, "");

    /**
     * The column <code>order_document_view.vendor_id</code>.
     */
    public final org.jooq.TableField<de.fentemex.dav.jooq.tables.records.OrderDocumentViewRecord, java.lang.Long> VENDOR_ID = createField(org.jooq.impl.DSL.name("vendor_id"), org.jooq.impl.SQLDataType.BIGINT.defaultValue(org.jooq.impl.DSL.field("NULL", org.jooq.impl.SQLDataType.BIGINT)), this, "");

    /**
     * The column <code>order_document_view.salutation</code>.
     */
    public final org.jooq.TableField<de.fentemex.dav.jooq.tables.records.OrderDocumentViewRecord, java.lang.String> SALUTATION = createField(org.jooq.impl.DSL.name("salutation"), org.jooq.impl.SQLDataType.VARCHAR(64).defaultValue(org.jooq.impl.DSL.field("NULL", org.jooq.impl.SQLDataType.VARCHAR)), this, "");

    /**
     * The column <code>order_document_view.prefix</code>.
     */
    public final org.jooq.TableField<de.fentemex.dav.jooq.tables.records.OrderDocumentViewRecord, java.lang.String> PREFIX = createField(org.jooq.impl.DSL.name("prefix"), org.jooq.impl.SQLDataType.VARCHAR(255).nullable(false), this, "");

    /**
     * The column <code>order_document_view.first_name</code>.
     */
    public final org.jooq.TableField<de.fentemex.dav.jooq.tables.records.OrderDocumentViewRecord, java.lang.String> FIRST_NAME = createField(org.jooq.impl.DSL.name("first_name"), org.jooq.impl.SQLDataType.VARCHAR(255).nullable(false), this, "");

    /**
     * The column <code>order_document_view.last_name</code>.
     */
    public final org.jooq.TableField<de.fentemex.dav.jooq.tables.records.OrderDocumentViewRecord, java.lang.String> LAST_NAME = createField(org.jooq.impl.DSL.name("last_name"), org.jooq.impl.SQLDataType.VARCHAR(255).nullable(false), this, "");

    /**
     * The column <code>order_document_view.company</code>.
     */
    public final org.jooq.TableField<de.fentemex.dav.jooq.tables.records.OrderDocumentViewRecord, java.lang.String> COMPANY = createField(org.jooq.impl.DSL.name("company"), org.jooq.impl.SQLDataType.VARCHAR(255).nullable(false), this, "");

    /**
     * The column <code>order_document_view.address1</code>.
     */
    public final org.jooq.TableField<de.fentemex.dav.jooq.tables.records.OrderDocumentViewRecord, java.lang.String> ADDRESS1 = createField(org.jooq.impl.DSL.name("address1"), org.jooq.impl.SQLDataType.VARCHAR(255).nullable(false), this, "");

    /**
     * The column <code>order_document_view.address2</code>.
     */
    public final org.jooq.TableField<de.fentemex.dav.jooq.tables.records.OrderDocumentViewRecord, java.lang.String> ADDRESS2 = createField(org.jooq.impl.DSL.name("address2"), org.jooq.impl.SQLDataType.VARCHAR(255).nullable(false), this, "");

    /**
     * The column <code>order_document_view.country</code>.
     */
    public final org.jooq.TableField<de.fentemex.dav.jooq.tables.records.OrderDocumentViewRecord, java.lang.String> COUNTRY = createField(org.jooq.impl.DSL.name("country"), org.jooq.impl.SQLDataType.CHAR(2).nullable(false), this, "");

    /**
     * The column <code>order_document_view.reference_number</code>.
     */
    public final org.jooq.TableField<de.fentemex.dav.jooq.tables.records.OrderDocumentViewRecord, java.lang.String> REFERENCE_NUMBER = createField(org.jooq.impl.DSL.name("reference_number"), org.jooq.impl.SQLDataType.VARCHAR(255).nullable(false), this, "");

    /**
     * The column <code>order_document_view.text</code>.
     */
    public final org.jooq.TableField<de.fentemex.dav.jooq.tables.records.OrderDocumentViewRecord, java.lang.String> TEXT = createField(org.jooq.impl.DSL.name("text"), org.jooq.impl.SQLDataType.CLOB.nullable(false), this, "");

    /**
     * The column <code>order_document_view.taxation</code>.
     */
    public final org.jooq.TableField<de.fentemex.dav.jooq.tables.records.OrderDocumentViewRecord, java.lang.String> TAXATION = createField(org.jooq.impl.DSL.name("taxation"), org.jooq.impl.SQLDataType.VARCHAR(64).nullable(false), this, "");

    /**
     * The column <code>order_document_view.partial_price</code>.
     */
    public final org.jooq.TableField<de.fentemex.dav.jooq.tables.records.OrderDocumentViewRecord, java.math.BigDecimal> PARTIAL_PRICE = createField(org.jooq.impl.DSL.name("partial_price"), org.jooq.impl.SQLDataType.DECIMAL(18, 2).defaultValue(org.jooq.impl.DSL.field("NULL", org.jooq.impl.SQLDataType.DECIMAL)), this, "");

    /**
     * The column <code>order_document_view.total_price</code>.
     */
    public final org.jooq.TableField<de.fentemex.dav.jooq.tables.records.OrderDocumentViewRecord, java.math.BigDecimal> TOTAL_PRICE = createField(org.jooq.impl.DSL.name("total_price"), org.jooq.impl.SQLDataType.DECIMAL(18, 2).defaultValue(org.jooq.impl.DSL.field("NULL", org.jooq.impl.SQLDataType.DECIMAL)), this, "");

    /**
     * The column <code>order_document_view.remaining_price</code>.
     */
    public final org.jooq.TableField<de.fentemex.dav.jooq.tables.records.OrderDocumentViewRecord, java.math.BigDecimal> REMAINING_PRICE = createField(org.jooq.impl.DSL.name("remaining_price"), org.jooq.impl.SQLDataType.DECIMAL(18, 2).defaultValue(org.jooq.impl.DSL.field("NULL", org.jooq.impl.SQLDataType.DECIMAL)), this, "");

    /**
     * The column <code>order_document_view.attachment_id</code>.
     */
    public final org.jooq.TableField<de.fentemex.dav.jooq.tables.records.OrderDocumentViewRecord, java.lang.Long> ATTACHMENT_ID = createField(org.jooq.impl.DSL.name("attachment_id"), org.jooq.impl.SQLDataType.BIGINT.defaultValue(org.jooq.impl.DSL.field("NULL", org.jooq.impl.SQLDataType.BIGINT)), this, "");

    /**
     * The column <code>order_document_view.headless_attachment_id</code>.
     */
    public final org.jooq.TableField<de.fentemex.dav.jooq.tables.records.OrderDocumentViewRecord, java.lang.Long> HEADLESS_ATTACHMENT_ID = createField(org.jooq.impl.DSL.name("headless_attachment_id"), org.jooq.impl.SQLDataType.BIGINT.defaultValue(org.jooq.impl.DSL.field("NULL", org.jooq.impl.SQLDataType.BIGINT)), this, "");

    /**
     * The column <code>order_document_view.printed</code>.
     */
    public final org.jooq.TableField<de.fentemex.dav.jooq.tables.records.OrderDocumentViewRecord, java.lang.Long> PRINTED = createField(org.jooq.impl.DSL.name("printed"), org.jooq.impl.SQLDataType.BIGINT.nullable(false), this, "");

    /**
     * The column <code>order_document_view.customer_number</code>.
     */
    public final org.jooq.TableField<de.fentemex.dav.jooq.tables.records.OrderDocumentViewRecord, java.lang.String> CUSTOMER_NUMBER = createField(org.jooq.impl.DSL.name("customer_number"), org.jooq.impl.SQLDataType.VARCHAR(64), this, "");

    /**
     * The column <code>order_document_view.customer_salutation</code>.
     */
    public final org.jooq.TableField<de.fentemex.dav.jooq.tables.records.OrderDocumentViewRecord, java.lang.String> CUSTOMER_SALUTATION = createField(org.jooq.impl.DSL.name("customer_salutation"), org.jooq.impl.SQLDataType.VARCHAR(64).defaultValue(org.jooq.impl.DSL.field("NULL", org.jooq.impl.SQLDataType.VARCHAR)), this, "");

    /**
     * The column <code>order_document_view.customer_prefix</code>.
     */
    public final org.jooq.TableField<de.fentemex.dav.jooq.tables.records.OrderDocumentViewRecord, java.lang.String> CUSTOMER_PREFIX = createField(org.jooq.impl.DSL.name("customer_prefix"), org.jooq.impl.SQLDataType.VARCHAR(255), this, "");

    /**
     * The column <code>order_document_view.customer_first_name</code>.
     */
    public final org.jooq.TableField<de.fentemex.dav.jooq.tables.records.OrderDocumentViewRecord, java.lang.String> CUSTOMER_FIRST_NAME = createField(org.jooq.impl.DSL.name("customer_first_name"), org.jooq.impl.SQLDataType.VARCHAR(255), this, "");

    /**
     * The column <code>order_document_view.customer_last_name</code>.
     */
    public final org.jooq.TableField<de.fentemex.dav.jooq.tables.records.OrderDocumentViewRecord, java.lang.String> CUSTOMER_LAST_NAME = createField(org.jooq.impl.DSL.name("customer_last_name"), org.jooq.impl.SQLDataType.VARCHAR(255), this, "");

    /**
     * The column <code>order_document_view.customer_company</code>.
     */
    public final org.jooq.TableField<de.fentemex.dav.jooq.tables.records.OrderDocumentViewRecord, java.lang.String> CUSTOMER_COMPANY = createField(org.jooq.impl.DSL.name("customer_company"), org.jooq.impl.SQLDataType.VARCHAR(255), this, "");

    /**
     * The column <code>order_document_view.vendor_number</code>.
     */
    public final org.jooq.TableField<de.fentemex.dav.jooq.tables.records.OrderDocumentViewRecord, java.lang.String> VENDOR_NUMBER = createField(org.jooq.impl.DSL.name("vendor_number"), org.jooq.impl.SQLDataType.VARCHAR(64), this, "");

    /**
     * The column <code>order_document_view.vendor_salutation</code>.
     */
    public final org.jooq.TableField<de.fentemex.dav.jooq.tables.records.OrderDocumentViewRecord, java.lang.String> VENDOR_SALUTATION = createField(org.jooq.impl.DSL.name("vendor_salutation"), org.jooq.impl.SQLDataType.VARCHAR(64).defaultValue(org.jooq.impl.DSL.field("NULL", org.jooq.impl.SQLDataType.VARCHAR)), this, "");

    /**
     * The column <code>order_document_view.vendor_prefix</code>.
     */
    public final org.jooq.TableField<de.fentemex.dav.jooq.tables.records.OrderDocumentViewRecord, java.lang.String> VENDOR_PREFIX = createField(org.jooq.impl.DSL.name("vendor_prefix"), org.jooq.impl.SQLDataType.VARCHAR(255), this, "");

    /**
     * The column <code>order_document_view.vendor_first_name</code>.
     */
    public final org.jooq.TableField<de.fentemex.dav.jooq.tables.records.OrderDocumentViewRecord, java.lang.String> VENDOR_FIRST_NAME = createField(org.jooq.impl.DSL.name("vendor_first_name"), org.jooq.impl.SQLDataType.VARCHAR(255), this, "");

    /**
     * The column <code>order_document_view.vendor_last_name</code>.
     */
    public final org.jooq.TableField<de.fentemex.dav.jooq.tables.records.OrderDocumentViewRecord, java.lang.String> VENDOR_LAST_NAME = createField(org.jooq.impl.DSL.name("vendor_last_name"), org.jooq.impl.SQLDataType.VARCHAR(255), this, "");

    /**
     * The column <code>order_document_view.vendor_company</code>.
     */
    public final org.jooq.TableField<de.fentemex.dav.jooq.tables.records.OrderDocumentViewRecord, java.lang.String> VENDOR_COMPANY = createField(org.jooq.impl.DSL.name("vendor_company"), org.jooq.impl.SQLDataType.VARCHAR(255), this, "");

    /**
     * Alias constructor for a view that takes no parameters. The null passed on marks it as a
     * plain view rather than a table-valued function call.
     */
    private OrderDocumentView(org.jooq.Name alias, org.jooq.Table<de.fentemex.dav.jooq.tables.records.OrderDocumentViewRecord> aliased) {
        this(alias, aliased, null);
    }

    /**
     * All constructors except the foreign-key path end here. A null schema is passed, and the
     * schema is supplied by getSchema instead, so it can differ between aliased and unaliased
     * instances.
     */
    private OrderDocumentView(org.jooq.Name alias, org.jooq.Table<de.fentemex.dav.jooq.tables.records.OrderDocumentViewRecord> aliased, org.jooq.Field<?>[] parameters) {
        // The VIEW comment and the view options tell jOOQ this is a view, and they keep its source
        // SQL as metadata. Generated queries refer to the view by name and do not inline this
        // text. The joins explain the row shape. A link row (order_id 7, document_id 42) whose
        // document 42 has customer_id null gives one row with id 42 and null customer columns. A
        // document linked to two orders appears twice, once per order_id. A link row whose
        // document_id matches no document is dropped.
        super(alias, null, aliased, parameters, org.jooq.impl.DSL.comment("VIEW"), org.jooq.TableOptions.view("create view `order_document_view` as select `fentemex_dav`.`order_document`.`order_id` AS `order_id`,`fentemex_dav`.`order_document`.`document_id` AS `document_id`,`fentemex_dav`.`document`.`id` AS `id`,`fentemex_dav`.`document`.`number` AS `number`,`fentemex_dav`.`document`.`type` AS `type`,`fentemex_dav`.`document`.`state` AS `state`,`fentemex_dav`.`document`.`date` AS `date`,`fentemex_dav`.`document`.`due_date` AS `due_date`,`fentemex_dav`.`document`.`service_type` AS `service_type`,`fentemex_dav`.`document`.`service_date1` AS `service_date1`,`fentemex_dav`.`document`.`service_date2` AS `service_date2`,`fentemex_dav`.`document`.`user_id` AS `user_id`,`fentemex_dav`.`document`.`customer_id` AS `customer_id`,`fentemex_dav`.`document`.`vendor_id` AS `vendor_id`,`fentemex_dav`.`document`.`salutation` AS `salutation`,`fentemex_dav`.`document`.`prefix` AS `prefix`,`fentemex_dav`.`document`.`first_name` AS `first_name`,`fentemex_dav`.`document`.`last_name` AS `last_name`,`fentemex_dav`.`document`.`company` AS `company`,`fentemex_dav`.`document`.`address1` AS `address1`,`fentemex_dav`.`document`.`address2` AS `address2`,`fentemex_dav`.`document`.`country` AS `country`,`fentemex_dav`.`document`.`reference_number` AS `reference_number`,`fentemex_dav`.`document`.`text` AS `text`,`fentemex_dav`.`document`.`taxation` AS `taxation`,`fentemex_dav`.`document`.`partial_price` AS `partial_price`,`fentemex_dav`.`document`.`total_price` AS `total_price`,`fentemex_dav`.`document`.`remaining_price` AS `remaining_price`,`fentemex_dav`.`document`.`attachment_id` AS `attachment_id`,`fentemex_dav`.`document`.`headless_attachment_id` AS `headless_attachment_id`,`fentemex_dav`.`document`.`printed` AS `printed`,`fentemex_dav`.`customer`.`number` AS `customer_number`,`fentemex_dav`.`customer`.`salutation` AS `customer_salutation`,`fentemex_dav`.`customer`.`prefix` AS `customer_prefix`,`fentemex_dav`.`customer`.`first_name` AS `customer_first_name`,`fentemex_dav`.`customer`.`last_name` AS `customer_last_name`,`fentemex_dav`.`customer`.`company` AS `customer_company`,`fentemex_dav`.`vendor`.`number` AS `vendor_number`,`fentemex_dav`.`vendor`.`salutation` AS `vendor_salutation`,`fentemex_dav`.`vendor`.`prefix` AS `vendor_prefix`,`fentemex_dav`.`vendor`.`first_name` AS `vendor_first_name`,`fentemex_dav`.`vendor`.`last_name` AS `vendor_last_name`,`fentemex_dav`.`vendor`.`company` AS `vendor_company` from (((`fentemex_dav`.`order_document` join `fentemex_dav`.`document` on(`fentemex_dav`.`order_document`.`document_id` = `fentemex_dav`.`document`.`id`)) left join `fentemex_dav`.`customer` on(`fentemex_dav`.`document`.`customer_id` = `fentemex_dav`.`customer`.`id`)) left join `fentemex_dav`.`vendor` on(`fentemex_dav`.`document`.`vendor_id` = `fentemex_dav`.`vendor`.`id`))"));
    }

    /**
     * Create an aliased <code>order_document_view</code> table reference
     */
    public OrderDocumentView(java.lang.String alias) {
        // DSL.name treats the whole string as one identifier, so a value such as a.b becomes a
        // single quoted name and is not split into a qualified name. The shared base instance
        // becomes the aliased target.
        this(org.jooq.impl.DSL.name(alias), de.fentemex.dav.jooq.tables.OrderDocumentView.ORDER_DOCUMENT_VIEW);
    }

    /**
     * Create an aliased <code>order_document_view</code> table reference
     */
    public OrderDocumentView(org.jooq.Name alias) {
        // A Name may already be qualified, and it is used as given for the alias. The target is
        // still the shared base instance, not whatever instance makes the call.
        this(alias, de.fentemex.dav.jooq.tables.OrderDocumentView.ORDER_DOCUMENT_VIEW);
    }

    /**
     * Create a <code>order_document_view</code> table reference
     */
    public OrderDocumentView() {
        // Builds the unaliased base reference under the view's own name. With no aliased table,
        // aliased() reports false, so this instance and the static ORDER_DOCUMENT_VIEW report
        // DEFAULT_SCHEMA.
        this(org.jooq.impl.DSL.name("order_document_view"), null);
    }

    /**
     * Used when a query reaches this view from a child table through a foreign key, as in implicit
     * join paths. The child table and key define the join, and ORDER_DOCUMENT_VIEW supplies the
     * column layout the path resolves against.
     */
    public <O extends org.jooq.Record> OrderDocumentView(org.jooq.Table<O> child, org.jooq.ForeignKey<O, de.fentemex.dav.jooq.tables.records.OrderDocumentViewRecord> key) {
        super(child, key, de.fentemex.dav.jooq.tables.OrderDocumentView.ORDER_DOCUMENT_VIEW);
    }

    /**
     * jOOQ calls this when it renders a qualified name. It decides whether the view's name carries
     * a schema prefix in generated SQL.
     */
    @Override
    public org.jooq.Schema getSchema() {
        // An alias stands alone in SQL, so aliased instances report no schema and their columns
        // render as alias.column. The base and renamed instances belong to DEFAULT_SCHEMA.
        return aliased() ? null : de.fentemex.dav.jooq.DefaultSchema.DEFAULT_SCHEMA;
    }

    /**
     * Aliasing an existing instance and getting back the concrete type lets callers keep using
     * fields such as ORDER_ID on the result without casting.
     */
    @Override
    public de.fentemex.dav.jooq.tables.OrderDocumentView as(java.lang.String alias) {
        // The aliased target is this instance, not the shared static one. So as("x") called on an
        // instance already aliased as y wraps y, whereas the public String constructor always
        // wraps the base view.
        return new de.fentemex.dav.jooq.tables.OrderDocumentView(org.jooq.impl.DSL.name(alias), this);
    }

    /**
     * Same as the String overload, but the Name is used as it stands, with no further wrapping or
     * quoting here.
     */
    @Override
    public de.fentemex.dav.jooq.tables.OrderDocumentView as(org.jooq.Name alias) {
        return new de.fentemex.dav.jooq.tables.OrderDocumentView(alias, this);
    }

    /**
     * Takes the alias from another table's name, for example to make this reference use the name
     * of a table already present in a query.
     */
    @Override
    public de.fentemex.dav.jooq.tables.OrderDocumentView as(org.jooq.Table<?> alias) {
        // getQualifiedName may return several parts, such as schema and table. The alias then
        // carries that full qualified name, not just the last part.
        return new de.fentemex.dav.jooq.tables.OrderDocumentView(alias.getQualifiedName(), this);
    }

    /**
     * Rename this table
     */
    @Override
    public de.fentemex.dav.jooq.tables.OrderDocumentView rename(java.lang.String name) {
        // A renamed view is a new base table, not an alias. The null target makes aliased() false,
        // so it keeps the schema from getSchema, the same columns and the same view definition.
        // For example, rename("odv2") gives a table whose columns render as odv2.order_id and so
        // on.
        return new de.fentemex.dav.jooq.tables.OrderDocumentView(org.jooq.impl.DSL.name(name), null);
    }

    /**
     * Rename this table
     */
    @Override
    public de.fentemex.dav.jooq.tables.OrderDocumentView rename(org.jooq.Name name) {
        // The Name overload behaves like the String one: no target is wrapped, and the given Name
        // becomes the table's own name as it stands.
        return new de.fentemex.dav.jooq.tables.OrderDocumentView(name, null);
    }

    /**
     * Rename this table
     */
    @Override
    public de.fentemex.dav.jooq.tables.OrderDocumentView rename(org.jooq.Table<?> name) {
        // Only the other table's qualified name is taken. Its columns, schema object and
        // definition are ignored, and the result keeps this view's column set and view SQL.
        return new de.fentemex.dav.jooq.tables.OrderDocumentView(name.getQualifiedName(), null);
    }
}
