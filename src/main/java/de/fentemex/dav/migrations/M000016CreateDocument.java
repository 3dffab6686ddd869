/*
 * Builds the document schema in one pass: a document table that stores its own copy of addressee,
 * text and price fields next to optional links to user, customer, vendor and attachments, plus its
 * line items and deductions, a parent/child link table between documents, a link table to orders,
 * and two read views. The user, customer, vendor, attachment, article, tax_rate and order tables
 * must already exist when run executes, since the foreign keys point at them. Indexes are added
 * after each table, one per link column, plus a unique one on document.number.
 */
package de.fentemex.dav.migrations;

import static org.jooq.impl.DSL.constraint;
import static org.jooq.impl.DSL.field;
import static org.jooq.impl.DSL.table;

import de.fentemex.edvj.sql.Migration;

import org.jooq.DSLContext;
import org.jooq.impl.SQLDataType;

/**
 * No fields; all work happens in run, and since the create statements carry no existence check,
 * running it against a database that already has these tables fails at the first one. Deleting a
 * user, customer, vendor or attachment only nulls the document's link and keeps its copied
 * salutation, name, company and address columns. Both views left-join customer and vendor, so a
 * document with neither link still shows, with null customer_* and vendor_* columns, while
 * order_document_view inner-joins document and yields one row per order_document row.
 * DECIMAL(18,2) prices hold at most 16 integer digits and two decimals.
 */
public class M000016CreateDocument extends Migration {

	/**
	 * Statements run one by one in the listed order, so document is created before the four tables
	 * and two views that depend on it, and order_document before its view. Deleting a document
	 * cascades to its line items, deductions, both sides of document_document, and order_document,
	 * while optional references such as prev/next and partial_document_id drop to null. Deleting
	 * an order still linked, or a tax_rate still used by a line item or deduction, is refused.
	 * View column names are positional: document_view is 29 document columns plus 12 aliases, 41
	 * in all, and order_document_view puts the two link columns first, 43.
	 */
	@Override
	public void run(final DSLContext dsl) {
		// create table "document"
		dsl.createTable("document")
		   .column("id", SQLDataType.BIGINT.identity(true))
		   .column("number", SQLDataType.VARCHAR(64).nullable(false))
		   .column("type", SQLDataType.VARCHAR(64).nullable(false))
		   .column("state", SQLDataType.VARCHAR(64).nullable(false))
		   .column("date", SQLDataType.DATE.nullable(false))
		   .column("due_date", SQLDataType.DATE)
		   .column("service_type", SQLDataType.VARCHAR(64))
		   .column("service_date1", SQLDataType.DATE)
		   .column("service_date2", SQLDataType.DATE)
		   .column("user_id", SQLDataType.BIGINT)
		   .column("customer_id", SQLDataType.BIGINT)
		   .column("vendor_id", SQLDataType.BIGINT)
		   .column("salutation", SQLDataType.VARCHAR(64))
		   .column("prefix", SQLDataType.VARCHAR(255).nullable(false))
		   .column("first_name", SQLDataType.VARCHAR(255).nullable(false))
		   .column("last_name", SQLDataType.VARCHAR(255).nullable(false))
		   .column("company", SQLDataType.VARCHAR(255).nullable(false))
		   .column("address1", SQLDataType.VARCHAR(255).nullable(false))
		   .column("address2", SQLDataType.VARCHAR(255).nullable(false))
		   .column("country", SQLDataType.CHAR(2).nullable(false))
		   .column("reference_number", SQLDataType.VARCHAR(255).nullable(false))
		   .column("text", SQLDataType.CLOB.nullable(false))
		   .column("taxation", SQLDataType.VARCHAR(64).nullable(false))
		   .column("partial_price", SQLDataType.DECIMAL(18, 2))
		   .column("total_price", SQLDataType.DECIMAL(18, 2))
		   .column("remaining_price", SQLDataType.DECIMAL(18, 2))
		   .column("attachment_id", SQLDataType.BIGINT)
		   .column("headless_attachment_id", SQLDataType.BIGINT)
		   .column("printed", SQLDataType.BIGINT.nullable(false))
		   .primaryKey("id")
		   .constraints(
				   constraint("document-user_id")
					       .foreignKey("user_id")
					       .references("user", "id")
					       .onUpdateRestrict()
					       .onDeleteSetNull(),
				   constraint("document-customer_id")
					       .foreignKey("customer_id")
					       .references("customer", "id")
					       .onUpdateRestrict()
					       .onDeleteSetNull(),
				   constraint("document-vendor_id")
				           .foreignKey("vendor_id")
					       .references("vendor", "id")
					       .onUpdateRestrict()
					       .onDeleteSetNull(),
				   constraint("document-attachment_id")
				           .foreignKey("attachment_id")
					       .references("attachment", "id")
					       .onUpdateRestrict()
					       .onDeleteSetNull(),
				   constraint("document-headless_attachment_id")
					       .foreignKey("headless_attachment_id")
					       .references("attachment", "id")
					       .onUpdateRestrict()
					       .onDeleteSetNull()
		   )
		   .execute();
		
		// create unique index "document-number" on "document" ("number");
		dsl.createUniqueIndex("document-number").on("document", "number").execute();
		// create index "document-type" on "document" ("type");
		dsl.createIndex("document-type").on("document", "type").execute();
		// create index "document-state" on "document" ("state");
		dsl.createIndex("document-state").on("document", "state").execute();
		// create index "document-date" on "document" ("date");
		dsl.createIndex("document-date").on("document", "date").execute();
		// create index "document-user_id" on "document" ("user_id");
		dsl.createIndex("document-user_id").on("document", "user_id").execute();
		// create index "document-customer_id" on "document" ("customer_id");
		dsl.createIndex("document-customer_id").on("document", "customer_id").execute();
		// create index "document-vendor_id" on "document" ("vendor_id");
		dsl.createIndex("document-vendor_id").on("document", "vendor_id").execute();
		// create index "document-attachment_id" on "document" ("attachment_id");
		dsl.createIndex("document-attachment_id").on("document", "attachment_id").execute();
		// create index "document-headless_attachment_id" on "document" ("headless_attachment_id");
		dsl.createIndex("document-headless_attachment_id").on("document", "headless_attachment_id").execute();
		
		// create table "line_item"
		dsl.createTable("line_item")
		   .column("id", SQLDataType.BIGINT.identity(true))
		   .column("document_id", SQLDataType.BIGINT.nullable(false))
		   .column("row", SQLDataType.BIGINT.nullable(false))
		   .column("state", SQLDataType.VARCHAR(64))
		   .column("prev_document_id", SQLDataType.BIGINT)
		   .column("prev_line_item_id", SQLDataType.BIGINT)
		   .column("next_document_id", SQLDataType.BIGINT)
		   .column("next_line_item_id", SQLDataType.BIGINT)
		   .column("article_id", SQLDataType.BIGINT)
		   .column("article_number", SQLDataType.VARCHAR(64))
		   .column("vendors_article_number", SQLDataType.VARCHAR(64))
		   .column("article_title", SQLDataType.VARCHAR(255).nullable(false))
		   .column("price", SQLDataType.DECIMAL(18, 2).nullable(false))
		   .column("unit", SQLDataType.VARCHAR(64).nullable(false))
		   .column("tax_rate_id", SQLDataType.BIGINT.nullable(false))
		   .column("amount", SQLDataType.DECIMAL(18, 2).nullable(false))
		   .column("discount", SQLDataType.DECIMAL(18, 2).nullable(false))
		   .column("text", SQLDataType.CLOB.nullable(false))
		   .primaryKey("id")
		   .constraints(
				   constraint("line_item-document_id")
				           .foreignKey("document_id")
				           .references("document", "id")
				           .onUpdateRestrict()
				           .onDeleteCascade(),
				   constraint("line_item-prev_document_id")
					       .foreignKey("prev_document_id")
					       .references("document", "id")
					       .onUpdateRestrict()
					       .onDeleteSetNull(),				   
				   constraint("line_item-prev_line_item_id")
					       .foreignKey("prev_line_item_id")
					       .references("line_item", "id")
					       .onUpdateRestrict()
					       .onDeleteSetNull(),				   
				   constraint("line_item-next_document_id")
					       .foreignKey("next_document_id")
					       .references("document", "id")
					       .onUpdateRestrict()
					       .onDeleteSetNull(),				   
				   constraint("line_item-next_line_item_id")
					       .foreignKey("next_line_item_id")
					       .references("line_item", "id")
					       .onUpdateRestrict()
					       .onDeleteSetNull(),				   
				   constraint("line_item-article_id")
					       .foreignKey("article_id")
					       .references("article", "id")
					       .onUpdateRestrict()
					       .onDeleteSetNull(),
				   constraint("line_item-tax_rate_id")
				           .foreignKey("tax_rate_id")
				           .references("tax_rate", "id")
				           .onUpdateRestrict()
				           .onDeleteRestrict()				   
		  )
		  .execute();
		
		// create index "line_item-document_id-row" on "line_item" ("document_id", "row");
		dsl.createIndex("line_item-document_id-row").on("line_item", "document_id", "row").execute();
		// create index "line_item-prev_line_item_id" on "line_item" ("prev_line_item_id");
		dsl.createIndex("line_item-prev_line_item_id").on("line_item", "prev_line_item_id").execute();
		// create index "line_item-prev_document_id" on "line_item" ("prev_document_id");
		dsl.createIndex("line_item-prev_document_id").on("line_item", "prev_document_id").execute();
		// create index "line_item-next_line_item_id" on "line_item" ("next_line_item_id");
		dsl.createIndex("line_item-next_line_item_id").on("line_item", "next_line_item_id").execute();
		// create index "line_item-next_document_id" on "line_item" ("next_document_id");
		dsl.createIndex("line_item-next_document_id").on("line_item", "next_document_id").execute();
		// create index "line_item-article_id" on "line_item" ("article_id");
		dsl.createIndex("line_item-article_id").on("line_item", "article_id").execute();
		// create index "line_item-tax_rate_id" on "line_item" ("tax_rate_id");
		dsl.createIndex("line_item-tax_rate_id").on("line_item", "tax_rate_id").execute();

		// create view "document_view"
		dsl.createView("document_view",
				   "id", "number", "type", "state", "date", "due_date", "service_type",
				   "service_date1", "service_date2", "user_id", "customer_id", "vendor_id", "salutation", "prefix",
				   "first_name", "last_name", "company", "address1", "address2", "country", "reference_number", "text",
				   "taxation", "partial_price", "total_price", "remaining_price", "attachment_id",
				   "headless_attachment_id", "printed", "customer_number", "customer_salutation", "customer_prefix",
				   "customer_first_name", "customer_last_name", "customer_company", "vendor_number", "vendor_salutation",
				   "vendor_prefix", "vendor_first_name", "vendor_last_name", "vendor_company")
		   .as(
				   dsl.select(
						   table("document").asterisk(),
						   field("customer.number").as("customer_number"),
						   field("customer.salutation").as("customer_salutation"),
						   field("customer.prefix").as("customer_prefix"),
						   field("customer.first_name").as("customer_first_name"),
						   field("customer.last_name").as("customer_last_name"),
						   field("customer.company").as("customer_company"),
						   field("vendor.number").as("vendor_number"),
						   field("vendor.salutation").as("vendor_salutation"),
						   field("vendor.prefix").as("vendor_prefix"),
						   field("vendor.first_name").as("vendor_first_name"),
						   field("vendor.last_name").as("vendor_last_name"),
						   field("vendor.company").as("vendor_company")
				   )
				   .from("document")
				   .leftOuterJoin("customer").on(field("document.customer_id").eq(field("customer.id")))
				   .leftOuterJoin("vendor").on(field("document.vendor_id").eq(field("vendor.id")))
		   )
		   .execute();
		
		// create table "document_document"
		dsl.createTable("document_document")
		   .column("parent_document_id", SQLDataType.BIGINT.nullable(false))
		   .column("child_document_id", SQLDataType.BIGINT.nullable(false))
		   .primaryKey("parent_document_id", "child_document_id")
		   .constraints(
				   constraint("document_document-parent_document_id")
				           .foreignKey("parent_document_id")
				           .references("document", "id")
				           .onUpdateRestrict()
				           .onDeleteCascade(),
				   constraint("document_document-child_document_id")
					       .foreignKey("child_document_id")
					       .references("document", "id")
					       .onUpdateRestrict()
					       .onDeleteCascade()
		   )
		   .execute();
		
		// create index "document_document-child_document_id" on "document_document" ("child_document_id");
		dsl.createIndex("document_document-child_document_id").on("document_document", "child_document_id").execute();
		
		// create table "order_document"
		dsl.createTable("order_document")
		   .column("order_id", SQLDataType.BIGINT.nullable(false))
		   .column("document_id", SQLDataType.BIGINT.nullable(false))
		   .primaryKey("order_id", "document_id")
		   .constraints(
				   constraint("order_document-order_id")
				           .foreignKey("order_id")
				           .references("order", "id")
				           .onUpdateRestrict()
				           .onDeleteRestrict(),
				   constraint("order_document-document_id")
					       .foreignKey("document_id")
					       .references("document", "id")
					       .onUpdateRestrict()
					       .onDeleteCascade()
		   )
		   .execute();
		
		// create index "order_document-document_id" on "order_document" ("document_id");
		dsl.createIndex("order_document-document_id").on("order_document", "document_id").execute();
		
		// create view "order_document_view"
		dsl.createView("order_document_view",
				   "order_id", "document_id", "id", "number", "type", "state", "date",
				   "due_date", "service_type", "service_date1", "service_date2", "user_id", "customer_id", "vendor_id",
				   "salutation", "prefix", "first_name", "last_name", "company", "address1", "address2", "country",
				   "reference_number", "text", "taxation", "partial_price", "total_price", "remaining_price",
				   "attachment_id", "headless_attachment_id", "printed", "customer_number", "customer_salutation",
				   "customer_prefix", "customer_first_name", "customer_last_name", "customer_company", "vendor_number",
				   "vendor_salutation", "vendor_prefix", "vendor_first_name", "vendor_last_name", "vendor_company")
		   .as(
				   dsl.select(
						   table("order_document").asterisk(),
						   table("document").asterisk(),
						   field("customer.number").as("customer_number"),
						   field("customer.salutation").as("customer_salutation"),
						   field("customer.prefix").as("customer_prefix"),
						   field("customer.first_name").as("customer_first_name"),
						   field("customer.last_name").as("customer_last_name"),
						   field("customer.company").as("customer_company"),
						   field("vendor.number").as("vendor_number"),
						   field("vendor.salutation").as("vendor_salutation"),
						   field("vendor.prefix").as("vendor_prefix"),
						   field("vendor.first_name").as("vendor_first_name"),
						   field("vendor.last_name").as("vendor_last_name"),
						   field("vendor.company").as("vendor_company")
				   )
				   .from("order_document")
				   .innerJoin("document").on(field("order_document.document_id").eq(field("document.id")))
				   .leftOuterJoin("customer").on(field("document.customer_id").eq(field("customer.id")))
				   .leftOuterJoin("vendor").on(field("document.vendor_id").eq(field("vendor.id")))
		   )
		   .execute();
		
		// create table "deduction"
		dsl.createTable("deduction")
		   .column("id", SQLDataType.BIGINT.identity(true))
		   .column("document_id", SQLDataType.BIGINT.nullable(false))
		   .column("row", SQLDataType.BIGINT.nullable(false))
		   .column("partial_document_id", SQLDataType.BIGINT)
		   .column("title", SQLDataType.VARCHAR(255).nullable(false))
		   .column("price", SQLDataType.DECIMAL(18, 2).nullable(false))
		   .column("tax_rate_id", SQLDataType.BIGINT.nullable(false))
		   .primaryKey("id")
		   .constraints(
				   constraint("deduction-document_id")
				           .foreignKey("document_id")
				           .references("document", "id")
				           .onUpdateRestrict()
				           .onDeleteCascade(),				   
				   constraint("deduction-partial_document_id")
				           .foreignKey("partial_document_id")
				           .references("document", "id")
				           .onUpdateRestrict()
				           .onDeleteSetNull(),		
				   constraint("deduction-tax_rate_id")
				           .foreignKey("tax_rate_id")
				           .references("tax_rate", "id")
					       .onUpdateRestrict()
					       .onDeleteRestrict()
		   )
		   .execute();
		
		// create index "deduction-document_id-row" on "deduction" ("document_id", "row");
		dsl.createIndex("deduction-document_id-row").on("deduction", "document_id", "row").execute();
		// create index "deduction-partial_document_id" on "deduction" ("partial_document_id");
		dsl.createIndex("deduction-partial_document_id").on("deduction", "partial_document_id").execute();
		// create index "deduction-tax_rate_id" on "deduction" ("tax_rate_id");
		dsl.createIndex("deduction-tax_rate_id").on("deduction", "tax_rate_id").execute();
	}
}
