/*
 * Creates two tables tied to documents: notice, which copies a document's number, remaining price
 * and addressee fields next to a nullable document link, and pending_notice, which pairs a
 * required document with a date and a count. The document and attachment tables must exist before
 * run executes. Because notice's links to document and attachments are set to null on delete, a
 * notice keeps its copied values after the document is gone, while pending_notice refuses deletion
 * of any document it still references.
 */
package de.fentemex.dav.migrations;

import static org.jooq.impl.DSL.constraint;

import de.fentemex.edvj.sql.Migration;

import org.jooq.DSLContext;
import org.jooq.impl.SQLDataType;

public class M000017CreateNotice extends Migration {

	/**
	 * document_number is required even though document_id is optional, so it stays the only trace
	 * of the source document once that link is cleared. Each table is created before its own
	 * indexes; the pending_notice date index serves lookups by date, and the document_id indexes
	 * back the foreign key checks when a document is deleted.
	 */
	@Override
	public void run(final DSLContext dsl) {
		// create table "notice"
		dsl.createTable("notice")
		   .column("id", SQLDataType.BIGINT.identity(true))
		   .column("state", SQLDataType.VARCHAR(64).nullable(false))
		   .column("date", SQLDataType.DATE.nullable(false))
		   .column("payment_date", SQLDataType.DATE.nullable(false))
		   .column("document_id", SQLDataType.BIGINT)
		   .column("document_number", SQLDataType.VARCHAR(64).nullable(false))
		   .column("count", SQLDataType.BIGINT.nullable(false))
		   .column("remaining_price", SQLDataType.DECIMAL(18, 2).nullable(false))
		   .column("customer_id", SQLDataType.BIGINT)
		   .column("company", SQLDataType.VARCHAR(255).nullable(false))
		   .column("salutation", SQLDataType.VARCHAR(64))
		   .column("prefix", SQLDataType.VARCHAR(255).nullable(false))
		   .column("first_name", SQLDataType.VARCHAR(255).nullable(false))
		   .column("last_name", SQLDataType.VARCHAR(255).nullable(false))
		   .column("address1", SQLDataType.VARCHAR(255).nullable(false))
		   .column("address2", SQLDataType.VARCHAR(255).nullable(false))
		   .column("country", SQLDataType.CHAR(2).nullable(false))
		   .column("attachment_id", SQLDataType.BIGINT)
		   .column("headless_attachment_id", SQLDataType.BIGINT)
		   .column("printed", SQLDataType.BIGINT.nullable(false))
		   .primaryKey("id")
		   .constraints(
				   constraint("notice-document_id")
				           .foreignKey("document_id")
				           .references("document", "id")
				           .onUpdateRestrict()
				           .onDeleteSetNull(),
				   constraint("notice-attachment_id")
					       .foreignKey("attachment_id")
					       .references("attachment", "id")
					       .onUpdateRestrict()
					       .onDeleteSetNull(),
				   constraint("notice-headless_attachment_id")
					       .foreignKey("headless_attachment_id")
					       .references("attachment", "id")
					       .onUpdateRestrict()
					       .onDeleteSetNull()
		   )
		   .execute();
		
		// create index "notice-document_id" on "notice" ("document_id");
		dsl.createIndex("notice-document_id").on("notice", "document_id").execute();
		// create index "notice-attachment_id" on "notice" ("attachment_id");
		dsl.createIndex("notice-attachment_id").on("notice", "attachment_id").execute();
		// create index "notice-headless_attachment_id" on "notice" ("headless_attachment_id");
		dsl.createIndex("notice-headless_attachment_id").on("notice", "headless_attachment_id").execute();
		
		// create table "pending_notice"
		dsl.createTable("pending_notice")
		   .column("id", SQLDataType.BIGINT.identity(true))
		   .column("document_id", SQLDataType.BIGINT.nullable(false))
		   .column("date", SQLDataType.DATE.nullable(false))
		   .column("count", SQLDataType.BIGINT.nullable(false))
		   .primaryKey("id")
		   .constraints(
				   constraint("pending_notice-document_id")
				           .foreignKey("document_id")
				           .references("document", "id")
				           .onUpdateRestrict()
				           .onDeleteRestrict()
		   )
		   .execute();
		
		// create index "pending_notice-document_id" on "pending_notice" ("document_id");
		dsl.createIndex("pending_notice-document_id").on("pending_notice", "document_id").execute();
		// create index "pending_notice-date" on "pending_notice" ("date");
		dsl.createIndex("pending_notice-date").on("pending_notice", "date").execute();
	}
}
