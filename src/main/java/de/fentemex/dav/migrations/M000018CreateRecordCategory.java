/*
 * Creates record_category as a tree: each row's nullable parent_id points at another row of the
 * same table, top-level rows leave it null, and deleting a category cascades down through all its
 * descendants.
 */
package de.fentemex.dav.migrations;

import static org.jooq.impl.DSL.constraint;

import de.fentemex.edvj.sql.Migration;

import org.jooq.DSLContext;
import org.jooq.impl.SQLDataType;

public class M000018CreateRecordCategory extends Migration {

	/**
	 * The parent_id index lets child lookups, including those the cascade runs, avoid scanning the
	 * whole table.
	 */
	@Override
	public void run(final DSLContext dsl) {
		// create table "record_category"
		dsl.createTable("record_category")
		   .column("id", SQLDataType.BIGINT.identity(true))
		   .column("parent_id", SQLDataType.BIGINT)
		   .column("title", SQLDataType.VARCHAR(255).nullable(false))
		   .primaryKey("id")
		   .constraints(
				   constraint("record_category-parent_id")
				           .foreignKey("parent_id")
				           .references("record_category", "id")
				           .onUpdateRestrict()
				           .onDeleteCascade()
		   )
		   .execute();
		
		// create index "record_category-parent_id" on "record_category" ("parent_id");
		dsl.createIndex("record_category-parent_id").on("record_category", "parent_id").execute();
	}
}
