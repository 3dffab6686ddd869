/*
 * Describes the document_view database view for jOOQ queries: each row is one document's columns
 * plus the number, salutation, prefix, names and company of its customer and of its vendor. The
 * static DOCUMENT_VIEW instance is the unaliased reference, and every column is a TableField bound
 * to the object under construction, so each alias or renamed copy gets its own field set tied to
 * that copy. Aliasing goes through as(), which wraps the current object. Renaming goes through
 * rename(), which builds a fresh unaliased object.
 */
package de.fentemex.dav.jooq.tables;

import de.fentemex.dav.jooq.DefaultSchema;
import de.fentemex.dav.jooq.tables.records.DocumentViewRecord;

import java.math.BigDecimal;
import java.time.LocalDate;

import org.jooq.Field;
import org.jooq.ForeignKey;
import org.jooq.Name;
import org.jooq.Schema;
import org.jooq.Table;
import org.jooq.TableField;
import org.jooq.TableOptions;
import org.jooq.impl.DSL;
import org.jooq.impl.SQLDataType;
import org.jooq.impl.TableImpl;

@SuppressWarnings({"unchecked", "rawtypes" })
public class DocumentView extends TableImpl<DocumentViewRecord> {

	// Fixed serialization version for this Serializable jOOQ table type; changing it makes
	// instances serialized under the old value unreadable.
	private static final long serialVersionUID = 1L;

	/**
	 * The reference instance of <code>fentemex_dav.document_view</code>
	 */
	public static final DocumentView DOCUMENT_VIEW = new DocumentView();

	/**
	 * The class holding records for this type
	 */
	@Override
	public Class<DocumentViewRecord> getRecordType() {
		// jOOQ uses this class to instantiate one record per fetched row, so every query on this
		// view yields DocumentViewRecord objects.
		return DocumentViewRecord.class;
	}

	/**
	 * The column
	 * <code>fentemex_dav.document_view.id</code>.
	 */
	public final TableField<DocumentViewRecord, Long> ID = createField(DSL.name("id"), SQLDataType.BIGINT.nullable(false).defaultValue(DSL.field("0", SQLDataType.BIGINT)), this, "");

	/**
	 * The column
	 * <code>fentemex_dav.document_view.number</code>.
	 */
	public final TableField<DocumentViewRecord, String> NUMBER = createField(DSL.name("number"), SQLDataType.VARCHAR(64).nullable(false), this, "");

	/**
	 * The column
	 * <code>fentemex_dav.document_view.type</code>.
	 */
	public final TableField<DocumentViewRecord, String> TYPE = createField(DSL.name("type"), SQLDataType.VARCHAR(64).nullable(false), this, "");

	/**
	 * The column
	 * <code>fentemex_dav.document_view.state</code>.
	 */
	public final TableField<DocumentViewRecord, String> STATE = createField(DSL.name("state"), SQLDataType.VARCHAR(64).nullable(false), this, "");

	/**
	 * The column
	 * <code>fentemex_dav.document_view.date</code>.
	 */
	public final TableField<DocumentViewRecord, LocalDate> DATE = createField(DSL.name("date"), SQLDataType.LOCALDATE.nullable(false), this, "");

	/**
	 * The column
	 * <code>fentemex_dav.document_view.due_date</code>.
	 */
	public final TableField<DocumentViewRecord, LocalDate> DUE_DATE = createField(DSL.name("due_date"), SQLDataType.LOCALDATE.defaultValue(DSL.field("NULL", SQLDataType.LOCALDATE)), this, "");

	/**
	 * The column
	 * <code>fentemex_dav.document_view.service_type</code>.
	 */
	public final TableField<DocumentViewRecord, String> SERVICE_TYPE = createField(DSL.name("service_type"), SQLDataType.VARCHAR(64).defaultValue(DSL.field("NULL", SQLDataType.VARCHAR)), this, "");

	/**
	 * The column
	 * <code>fentemex_dav.document_view.service_date1</code>.
	 */
	public final TableField<DocumentViewRecord, LocalDate> SERVICE_DATE1 = createField(DSL.name("service_date1"), SQLDataType.LOCALDATE.defaultValue(DSL.field("NULL", SQLDataType.LOCALDATE)), this, "");

	/**
	 * The column
	 * <code>fentemex_dav.document_view.service_date2</code>.
	 */
	public final TableField<DocumentViewRecord, LocalDate> SERVICE_DATE2 = createField(DSL.name("service_date2"), SQLDataType.LOCALDATE.defaultValue(DSL.field("NULL", SQLDataType.LOCALDATE)), this, "");

	/**
	 * The column
	 * <code>fentemex_dav.document_view.user_id</code>.
	 */
	public final TableField<DocumentViewRecord, Long> USER_ID = createField(DSL.name("user_id"), SQLDataType.BIGINT.defaultValue(DSL.field("NULL", SQLDataType.BIGINT)), this, "");

	/**
	 * The column
	 * <code>fentemex_dav.document_view.customer_id</code>.
	 */
	public final TableField<DocumentViewRecord, Long> CUSTOMER_ID = createField(DSL.name("customer_id"), SQLDataType.BIGINT.defaultValue(DSL.field("NULL", SQLDataType.BIGINT)), this, "");

	/**
	 * The column
	 * <code>fentemex_dav.document_view.vendor_id</code>.
	 */
	public final TableField<DocumentViewRecord, Long> VENDOR_ID = createField(DSL.name("vendor_id"), SQLDataType.BIGINT.defaultValue(DSL.field("NULL", SQLDataType.BIGINT)), this, "");

	/**
	 * The column
	 * <code>fentemex_dav.document_view.salutation</code>.
	 */
	public final TableField<DocumentViewRecord, String> SALUTATION = createField(DSL.name("salutation"), SQLDataType.VARCHAR(64).defaultValue(DSL.field("NULL", SQLDataType.VARCHAR)), this, "");

	/**
	 * The column
	 * <code>fentemex_dav.document_view.prefix</code>.
	 */
	public final TableField<DocumentViewRecord, String> PREFIX = createField(DSL.name("prefix"), SQLDataType.VARCHAR(255).nullable(false), this, "");

	/**
	 * The column
	 * <code>fentemex_dav.document_view.first_name</code>.
	 */
	public final TableField<DocumentViewRecord, String> FIRST_NAME = createField(DSL.name("first_name"), SQLDataType.VARCHAR(255).nullable(false), this, "");

	/**
	 * The column
	 * <code>fentemex_dav.document_view.last_name</code>.
	 */
	public final TableField<DocumentViewRecord, String> LAST_NAME = createField(DSL.name("last_name"), SQLDataType.VARCHAR(255).nullable(false), this, "");

	/**
	 * The column
	 * <code>fentemex_dav.document_view.company</code>.
	 */
	public final TableField<DocumentViewRecord, String> COMPANY = createField(DSL.name("company"), SQLDataType.VARCHAR(255).nullable(false), this, "");

	/**
	 * The column
	 * <code>fentemex_dav.document_view.address1</code>.
	 */
	public final TableField<DocumentViewRecord, String> ADDRESS1 = createField(DSL.name("address1"), SQLDataType.VARCHAR(255).nullable(false), this, "");

	/**
	 * The column
	 * <code>fentemex_dav.document_view.address2</code>.
	 */
	public final TableField<DocumentViewRecord, String> ADDRESS2 = createField(DSL.name("address2"), SQLDataType.VARCHAR(255).nullable(false), this, "");

	/**
	 * The column
	 * <code>fentemex_dav.document_view.country</code>.
	 */
	public final TableField<DocumentViewRecord, String> COUNTRY = createField(DSL.name("country"), SQLDataType.CHAR(2).nullable(false), this, "");

	/**
	 * The column
	 * <code>fentemex_dav.document_view.reference_number</code>.
	 */
	public final TableField<DocumentViewRecord, String> REFERENCE_NUMBER = createField(DSL.name("reference_number"), SQLDataType.VARCHAR(255).nullable(false), this, "");

	/**
	 * The column
	 * <code>fentemex_dav.document_view.text</code>.
	 */
	public final TableField<DocumentViewRecord, String> TEXT = createField(DSL.name("text"), SQLDataType.CLOB.nullable(false), this, "");

	/**
	 * The column
	 * <code>fentemex_dav.document_view.taxation</code>.
	 */
	public final TableField<DocumentViewRecord, String> TAXATION = createField(DSL.name("taxation"), SQLDataType.VARCHAR(64).nullable(false), this, "");

	/**
	 * The column
	 * <code>fentemex_dav.document_view.partial_price</code>.
	 */
	public final TableField<DocumentViewRecord, BigDecimal> PARTIAL_PRICE = createField(DSL.name("partial_price"), SQLDataType.DECIMAL(18, 2).defaultValue(DSL.field("NULL", SQLDataType.DECIMAL)), this, "");

	/**
	 * The column
	 * <code>fentemex_dav.document_view.total_price</code>.
	 */
	public final TableField<DocumentViewRecord, BigDecimal> TOTAL_PRICE = createField(DSL.name("total_price"), SQLDataType.DECIMAL(18, 2).defaultValue(DSL.field("NULL", SQLDataType.DECIMAL)), this, "");

	/**
	 * The column
	 * <code>fentemex_dav.document_view.remaining_price</code>.
	 */
	public final TableField<DocumentViewRecord, BigDecimal> REMAINING_PRICE = createField(DSL.name("remaining_price"), SQLDataType.DECIMAL(18, 2).defaultValue(DSL.field("NULL", SQLDataType.DECIMAL)), this, "");

	/**
	 * The column
	 * <code>fentemex_dav.document_view.attachment_id</code>.
	 */
	public final TableField<DocumentViewRecord, Long> ATTACHMENT_ID = createField(DSL.name("attachment_id"), SQLDataType.BIGINT.defaultValue(DSL.field("NULL", SQLDataType.BIGINT)), this, "");

	/**
	 * The column
	 * <code>fentemex_dav.document_view.headless_attachment_id</code>.
	 */
	public final TableField<DocumentViewRecord, Long> HEADLESS_ATTACHMENT_ID = createField(DSL.name("headless_attachment_id"), SQLDataType.BIGINT.defaultValue(DSL.field("NULL", SQLDataType.BIGINT)), this, "");

	/**
	 * The column
	 * <code>fentemex_dav.document_view.printed</code>.
	 */
	public final TableField<DocumentViewRecord, Long> PRINTED = createField(DSL.name("printed"), SQLDataType.BIGINT.nullable(false), this, "");

	/**
	 * The column
	 * <code>fentemex_dav.document_view.customer_number</code>.
	 */
	public final TableField<DocumentViewRecord, String> CUSTOMER_NUMBER = createField(DSL.name("customer_number"), SQLDataType.VARCHAR(64), this, "");

	/**
	 * The column
	 * <code>fentemex_dav.document_view.customer_salutation</code>.
	 */
	public final TableField<DocumentViewRecord, String> CUSTOMER_SALUTATION = createField(DSL.name("customer_salutation"), SQLDataType.VARCHAR(64).defaultValue(DSL.field("NULL", SQLDataType.VARCHAR)), this, "");

	/**
	 * The column
	 * <code>fentemex_dav.document_view.customer_prefix</code>.
	 */
	public final TableField<DocumentViewRecord, String> CUSTOMER_PREFIX = createField(DSL.name("customer_prefix"), SQLDataType.VARCHAR(255), this, "");

	/**
	 * The column
	 * <code>fentemex_dav.document_view.customer_first_name</code>.
	 */
	public final TableField<DocumentViewRecord, String> CUSTOMER_FIRST_NAME = createField(DSL.name("customer_first_name"), SQLDataType.VARCHAR(255), this, "");

	/**
	 * The column
	 * <code>fentemex_dav.document_view.customer_last_name</code>.
	 */
	public final TableField<DocumentViewRecord, String> CUSTOMER_LAST_NAME = createField(DSL.name("customer_last_name"), SQLDataType.VARCHAR(255), this, "");

	/**
	 * The column
	 * <code>fentemex_dav.document_view.customer_company</code>.
	 */
	public final TableField<DocumentViewRecord, String> CUSTOMER_COMPANY = createField(DSL.name("customer_company"), SQLDataType.VARCHAR(255), this, "");

	/**
	 * The column
	 * <code>fentemex_dav.document_view.vendor_number</code>.
	 */
	public final TableField<DocumentViewRecord, String> VENDOR_NUMBER = createField(DSL.name("vendor_number"), SQLDataType.VARCHAR(64), this, "");

	/**
	 * The column
	 * <code>fentemex_dav.document_view.vendor_salutation</code>.
	 */
	public final TableField<DocumentViewRecord, String> VENDOR_SALUTATION = createField(DSL.name("vendor_salutation"), SQLDataType.VARCHAR(64).defaultValue(DSL.field("NULL", SQLDataType.VARCHAR)), this, "");

	/**
	 * The column
	 * <code>fentemex_dav.document_view.vendor_prefix</code>.
	 */
	public final TableField<DocumentViewRecord, String> VENDOR_PREFIX = createField(DSL.name("vendor_prefix"), SQLDataType.VARCHAR(255), this, "");

	/**
	 * The column
	 * <code>fentemex_dav.document_view.vendor_first_name</code>.
	 */
	public final TableField<DocumentViewRecord, String> VENDOR_FIRST_NAME = createField(DSL.name("vendor_first_name"), SQLDataType.VARCHAR(255), this, "");

	/**
	 * The column
	 * <code>fentemex_dav.document_view.vendor_last_name</code>.
	 */
	public final TableField<DocumentViewRecord, String> VENDOR_LAST_NAME = createField(DSL.name("vendor_last_name"), SQLDataType.VARCHAR(255), this, "");

	/**
	 * The column
	 * <code>fentemex_dav.document_view.vendor_company</code>.
	 */
	public final TableField<DocumentViewRecord, String> VENDOR_COMPANY = createField(DSL.name("vendor_company"), SQLDataType.VARCHAR(255), this, "");

	// Convenience form for a plain, non-parameterised reference: it forwards a null parameter
	// array to the full constructor.
	private DocumentView(Name alias, Table<DocumentViewRecord> aliased) {
		this(alias, aliased, null);
	}

	// Single point where every instance is built; all public constructors, as() and rename() end
	// up here.
	private DocumentView(Name alias, Table<DocumentViewRecord> aliased, Field<?>[] parameters) {
		// The schema argument is null because getSchema() below decides qualification. The view
		// SQL left-joins customer and vendor on document.customer_id and document.vendor_id, so a
		// document with no matching customer or vendor still yields a row, with every customer_*
		// and vendor_* column null. That is why those fields are declared without nullable(false),
		// while the document's own mandatory columns keep it.
		super(alias, null, aliased, parameters, DSL.comment("VIEW"), TableOptions.view("create view `document_view` as select `fentemex_dav`.`document`.`id` AS `id`,`fentemex_dav`.`document`.`number` AS `number`,`fentemex_dav`.`document`.`type` AS `type`,`fentemex_dav`.`document`.`state` AS `state`,`fentemex_dav`.`document`.`date` AS `date`,`fentemex_dav`.`document`.`due_date` AS `due_date`,`fentemex_dav`.`document`.`service_type` AS `service_type`,`fentemex_dav`.`document`.`service_date1` AS `service_date1`,`fentemex_dav`.`document`.`service_date2` AS `service_date2`,`fentemex_dav`.`document`.`user_id` AS `user_id`,`fentemex_dav`.`document`.`customer_id` AS `customer_id`,`fentemex_dav`.`document`.`vendor_id` AS `vendor_id`,`fentemex_dav`.`document`.`salutation` AS `salutation`,`fentemex_dav`.`document`.`prefix` AS `prefix`,`fentemex_dav`.`document`.`first_name` AS `first_name`,`fentemex_dav`.`document`.`last_name` AS `last_name`,`fentemex_dav`.`document`.`company` AS `company`,`fentemex_dav`.`document`.`address1` AS `address1`,`fentemex_dav`.`document`.`address2` AS `address2`,`fentemex_dav`.`document`.`country` AS `country`,`fentemex_dav`.`document`.`reference_number` AS `reference_number`,`fentemex_dav`.`document`.`text` AS `text`,`fentemex_dav`.`document`.`taxation` AS `taxation`,`fentemex_dav`.`document`.`partial_price` AS `partial_price`,`fentemex_dav`.`document`.`total_price` AS `total_price`,`fentemex_dav`.`document`.`remaining_price` AS `remaining_price`,`fentemex_dav`.`document`.`attachment_id` AS `attachment_id`,`fentemex_dav`.`document`.`headless_attachment_id` AS `headless_attachment_id`,`fentemex_dav`.`document`.`printed` AS `printed`,`fentemex_dav`.`customer`.`number` AS `customer_number`,`fentemex_dav`.`customer`.`salutation` AS `customer_salutation`,`fentemex_dav`.`customer`.`prefix` AS `customer_prefix`,`fentemex_dav`.`customer`.`first_name` AS `customer_first_name`,`fentemex_dav`.`customer`.`last_name` AS `customer_last_name`,`fentemex_dav`.`customer`.`company` AS `customer_company`,`fentemex_dav`.`vendor`.`number` AS `vendor_number`,`fentemex_dav`.`vendor`.`salutation` AS `vendor_salutation`,`fentemex_dav`.`vendor`.`prefix` AS `vendor_prefix`,`fentemex_dav`.`vendor`.`first_name` AS `vendor_first_name`,`fentemex_dav`.`vendor`.`last_name` AS `vendor_last_name`,`fentemex_dav`.`vendor`.`company` AS `vendor_company` from ((`fentemex_dav`.`document` left join `fentemex_dav`.`customer` on(`fentemex_dav`.`document`.`customer_id` = `fentemex_dav`.`customer`.`id`)) left join `fentemex_dav`.`vendor` on(`fentemex_dav`.`document`.`vendor_id` = `fentemex_dav`.`vendor`.`id`))"));
	}

	/**
	 * Create an aliased <code>fentemex_dav.document_view</code> table reference
	 */
	public DocumentView(String alias) {
		// Wraps the shared DOCUMENT_VIEW under the given alias; for example new DocumentView("d")
		// lets a query refer to the view as d.
		this(DSL.name(alias), DOCUMENT_VIEW);
	}

	/**
	 * Create an aliased <code>fentemex_dav.document_view</code> table reference
	 */
	public DocumentView(Name alias) {
		// Same as the String form, for callers that already hold a jOOQ Name, such as a quoted or
		// qualified one.
		this(alias, DOCUMENT_VIEW);
	}

	/**
	 * Create a <code>fentemex_dav.document_view</code> table reference
	 */
	public DocumentView() {
		// Builds the unaliased object named document_view. It passes null rather than
		// DOCUMENT_VIEW because this is the constructor that creates DOCUMENT_VIEW itself.
		this(DSL.name("document_view"), null);
	}

	// Path constructor: creates a reference to this view reached from table child along foreign
	// key key, so jOOQ can render the join implicitly.
	public <O extends org.jooq.Record> DocumentView(Table<O> child, ForeignKey<O, DocumentViewRecord> key) {
		// DOCUMENT_VIEW is passed as the aliased table, so the path object carries the same
		// columns and view definition as the reference instance.
		super(child, key, DOCUMENT_VIEW);
	}

	// Qualification depends on whether the object is an alias.
	@Override
	public Schema getSchema() {
		// Unaliased objects report the default schema, so their columns render schema-qualified.
		// An alias returns null so only the alias name is used; for example new
		// DocumentView("d").getSchema() yields null.
		return aliased() ? null : DefaultSchema.DEFAULT_SCHEMA;
	}

	@Override
	public DocumentView as(String alias) {
		// Wraps this object, not DOCUMENT_VIEW, so aliasing a path or an already aliased reference
		// keeps what it was built from.
		return new DocumentView(DSL.name(alias), this);
	}

	@Override
	public DocumentView as(Name alias) {
		// Identical to the String variant but accepts a prepared Name.
		return new DocumentView(alias, this);
	}

	@Override
	public DocumentView as(Table<?> alias) {
		// Takes the full qualified name of the given table as the new alias, letting the result
		// stand in for that table by name.
		return new DocumentView(alias.getQualifiedName(), this);
	}

	/**
	 * Rename this table
	 */
	@Override
	public DocumentView rename(String name) {
		// The null aliased argument makes the result a new unaliased object with the new name.
		// Columns and the view SQL stay the same, and getSchema() returns the default schema for
		// it.
		return new DocumentView(DSL.name(name), null);
	}

	/**
	 * Rename this table
	 */
	@Override
	public DocumentView rename(Name name) {
		// Same as the String variant, for a prepared Name.
		return new DocumentView(name, null);
	}

	/**
	 * Rename this table
	 */
	@Override
	public DocumentView rename(Table<?> name) {
		// Uses the other table's qualified name as the new name, with no link back to this object.
		return new DocumentView(name.getQualifiedName(), null);
	}
}
