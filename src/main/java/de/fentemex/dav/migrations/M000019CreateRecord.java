/*
 * Creates record, a dated entry with net and total amounts, a required JSON taxes value, a
 * description, and optional links to a category, a document and an attachment. The
 * record_category, document and attachment tables must exist before run executes. Deleting a
 * category or document leaves the record with a null link, but an attachment still used by a
 * record cannot be deleted.
 */
package de.fentemex.dav.migrations;

import static org.jooq.impl.DSL.constraint;

import de.fentemex.edvj.sql.Migration;

import org.jooq.DSLContext;
import org.jooq.impl.SQLDataType;

public class M000019CreateRecord extends Migration {

	/**
	 * net_amount, total_amount and taxes are separate required columns, and no constraint here
	 * ties them to each other, so a row with net 100.00, total 119.00 and any taxes value is
	 * accepted as given.
	 */
	@Override
	public void run(final DSLContext dsl) {
		// create table "record"
		dsl.createTable("record")
		   .column("id", SQLDataType.BIGINT.identity(true))
		   .column("date", SQLDataType.DATE.nullable(false))
		   .column("category_id", SQLDataType.BIGINT)
		   .column("net_amount", SQLDataType.DECIMAL(18, 2).nullable(false))
		   .column("total_amount", SQLDataType.DECIMAL(18, 2).nullable(false))
		   .column("taxes", SQLDataType.JSON.nullable(false))
		   .column("description", SQLDataType.CLOB.nullable(false))
		   .column("document_id", SQLDataType.BIGINT)
		   .column("attachment_id", SQLDataType.BIGINT)
		   .primaryKey("id")
		   .constraints(
				   constraint("record-category_id")
				           .foreignKey("category_id")
				           .references("record_category", "id")
				           .onUpdateRestrict()
				           .onDeleteSetNull(),
				   constraint("record-document_id")
				           .foreignKey("document_id")
				           .references("document", "id")
				           .onUpdateRestrict()
				           .onDeleteSetNull(),
				   constraint("record-attachment_id")
				           .foreignKey("attachment_id")
					       .references("attachment", "id")
					       .onUpdateRestrict()
					       .onDeleteRestrict()
		   )
		   .execute();
		
		// create index "record-date" on "record" ("date");
		dsl.createIndex("record-date").on("record", "date").execute();
		// create index "record-category_id" on "record" ("category_id");
		dsl.createIndex("record-category_id").on("record", "category_id").execute();
		// create index "record-document_id" on "record" ("document_id");
		dsl.createIndex("record-document_id").on("record", "document_id").execute();
		// create index "record-attachment_id" on "record" ("attachment_id");
		dsl.createIndex("record-attachment_id").on("record", "attachment_id").execute();
	}
}
