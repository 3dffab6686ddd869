/*
 * Creates task, owned by a required user and deleted along with that user, with created_at filled
 * from the database's current timestamp when an insert omits it, while due_at and completed_at
 * stay nullable.
 */
package de.fentemex.dav.migrations;

import static org.jooq.impl.DSL.constraint;

import de.fentemex.edvj.sql.Migration;

import org.jooq.DSLContext;
import org.jooq.impl.DSL;
import org.jooq.impl.SQLDataType;

public class M000021CreateTask extends Migration {

	/**
	 * The composite (user_id, due_at) index serves per-user lookups filtered or sorted by due
	 * date; tasks without a due date carry null there.
	 */
	@Override
	public void run(final DSLContext dsl) {
		// create table "task"
		dsl.createTable("task")
		   .column("id", SQLDataType.BIGINT.identity(true))
		   .column("user_id", SQLDataType.BIGINT.nullable(false))
		   .column("created_at", SQLDataType.TIMESTAMP.nullable(false).defaultValue(DSL.currentTimestamp()))
		   .column("title", SQLDataType.VARCHAR(255).nullable(false))
		   .column("due_at", SQLDataType.TIMESTAMP.nullable(true))
		   .column("text", SQLDataType.CLOB.nullable(false))
		   .column("completed_at", SQLDataType.TIMESTAMP.nullable(true))
		   .primaryKey("id")
		   .constraints(
				   constraint("task-user_id")
				           .foreignKey("user_id")
				           .references("user", "id")
				           .onUpdateRestrict()
				           .onDeleteCascade()
		   )
		   .execute();
		
		// create index "task-user_id-due_at" on "task" ("user_id", "due_at");
		dsl.createIndex("task-user_id-due_at").on("task", "user_id", "due_at").execute();
	}
}
