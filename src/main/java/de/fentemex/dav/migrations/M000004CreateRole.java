/*
 * Creates the role table and the user_role join table, which gives each user any number of roles.
 * Its foreign keys require the user table to exist already.
 */
package de.fentemex.dav.migrations;

import de.fentemex.edvj.sql.Migration;

import org.jooq.DSLContext;
import org.jooq.impl.DSL;
import org.jooq.impl.SQLDataType;

/**
 * Create role and assigned tables.
 */
public class M000004CreateRole extends Migration
{
    @Override
    public void run(final DSLContext dsl)
    {
        dsl.createTable( "role" )
                .column( "id", SQLDataType.BIGINT.identity( true ) )
                .column( "name", SQLDataType.VARCHAR( 255 ).notNull() )
                .column( "permissions", SQLDataType.CLOB.notNull() )
                .primaryKey( "id" )
                .execute();

        // The composite primary key prevents the same role being assigned to a user twice.
        // Deleting either the user or the role removes the assignment.
        dsl.createTable( "user_role" )
                .column( "user_id", SQLDataType.BIGINT )
                .column( "role_id", SQLDataType.BIGINT )
                .primaryKey( "user_id", "role_id" )
                .constraints(
                        DSL.constraint( "user_role-user_id" )
                                .foreignKey( "user_id" )
                                .references( "user", "id" )
                                .onUpdateRestrict()
                                .onDeleteCascade(),
                        DSL.constraint( "user_role-role_id" )
                                .foreignKey( "role_id" )
                                .references( "role", "id" )
                                .onUpdateRestrict()
                                .onDeleteCascade() )
                .execute();
        // The primary key starts with user_id, so lookups by role alone need this separate index.
        dsl.createIndex( "user_role-role_id" )
                .on( "user_role", "role_id" )
                .execute();
    }
}
