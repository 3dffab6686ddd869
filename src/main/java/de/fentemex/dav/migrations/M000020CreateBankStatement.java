/*
 * Creates bank_statement, holding a date, opening and closing balances and an optional attachment,
 * and bank_statement_item, holding its numbered rows, each optionally matched to a record.
 * bank_statement is created first because its items reference it, and the record and attachment
 * tables must already exist. Deleting a statement removes its items, deleting a record only
 * unlinks the matching items, and an attachment referenced by a statement cannot be deleted.
 */
package de.fentemex.dav.migrations;

import static org.jooq.impl.DSL.constraint;

import de.fentemex.edvj.sql.Migration;

import org.jooq.DSLContext;
import org.jooq.impl.SQLDataType;

public class M000020CreateBankStatement extends Migration {

	/**
	 * The index named bank_statement_item-bank_statement_id actually covers (bank_statement_id,
	 * row), so it serves both lookups by statement and reading a statement's rows in order; it is
	 * not unique, so duplicate row numbers are accepted. No constraint here ties balance_before,
	 * the item values and balance_after together.
	 */
	@Override
	public void run(final DSLContext dsl) {
		// create table "bank_statement"
		dsl.createTable("bank_statement")
		   .column("id", SQLDataType.BIGINT.identity(true))
		   .column("date", SQLDataType.DATE.nullable(false))
		   .column("balance_before", SQLDataType.DECIMAL(18, 2).nullable(false))
		   .column("balance_after", SQLDataType.DECIMAL(18, 2).nullable(false))
		   .column("attachment_id", SQLDataType.BIGINT)
		   .primaryKey("id")
		   .constraints(
				   constraint("bank_statement-attachment_id")
				           .foreignKey("attachment_id")
				           .references("attachment", "id")
				           .onUpdateRestrict()
				           .onDeleteRestrict()
		   )
		   .execute();
		
		// create index "bank_statement-attachment_id" on "bank_statement" ("attachment_id");
		dsl.createIndex("bank_statement-attachment_id").on("bank_statement", "attachment_id").execute();
		
		// create table "bank_statement_item"
		dsl.createTable("bank_statement_item")
		   .column("id", SQLDataType.BIGINT.identity(true))
		   .column("bank_statement_id", SQLDataType.BIGINT.nullable(false))
		   .column("row", SQLDataType.BIGINT.nullable(false))
		   .column("date", SQLDataType.DATE.nullable(false))
		   .column("value_date", SQLDataType.DATE.nullable(false))
		   .column("value", SQLDataType.DECIMAL(18, 2).nullable(false))
		   .column("description", SQLDataType.VARCHAR(255).nullable(false))
		   .column("record_id", SQLDataType.BIGINT)
		   .primaryKey("id")
		   .constraints(
				   constraint("bank_statement_item-bank_statement_id")
				           .foreignKey("bank_statement_id")
				           .references("bank_statement", "id")
				           .onUpdateRestrict()
				           .onDeleteCascade(),
				   constraint("bank_statement_item-record_id")
				           .foreignKey("record_id")
				           .references("record", "id")
					       .onUpdateRestrict()
					       .onDeleteSetNull()
		   )
		   .execute();
		
		// create index "bank_statement_item-bank_statement_id" on "bank_statement_item" ("bank_statement_id", "row");
		dsl.createIndex("bank_statement_item-bank_statement_id")
		   .on("bank_statement_item", "bank_statement_id", "row")
		   .execute();
		// create index "bank_statement_item-record_id" on "bank_statement_item" ("record_id");
		dsl.createIndex("bank_statement_item-record_id").on("bank_statement_item", "record_id").execute();
	}
}
