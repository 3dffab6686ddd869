/*
 * Creates the user table and two per-user authentication tables, one for a password hash and one
 * linking a user to an account on a cloudserver_instance row. The cloudserver link references
 * cloudserver_instance, so that table must already exist when run executes.
 */
package de.fentemex.dav.migrations;

import de.fentemex.edvj.sql.Migration;

import org.jooq.DSLContext;
import org.jooq.impl.DSL;
import org.jooq.impl.SQLDataType;

/**
 * Create user and assigned tables.
 */
public class M000003CreateUser extends Migration
{
    @Override
    public void run(final DSLContext dsl)
    {
        dsl.createTable( "user" )
                .column( "id", SQLDataType.BIGINT.identity( true ) )
                .column( "locked", SQLDataType.TINYINT.length( 1 ).notNull() )
                .column( "username", SQLDataType.VARCHAR( 64 ).notNull() )
                .column( "name", SQLDataType.VARCHAR( 255 ).notNull() )
                .primaryKey( "id" )
                .execute();

        // Usernames are unique, so a login name finds at most one user.
        dsl.createUniqueIndex( "user-username" )
                .on( "user", "username" )
                .execute();

        // user_id is both primary key and foreign key, so a user has at most one password row.
        // Deleting the user removes that row, and changing a referenced user id is refused.
        dsl.createTable( "user_auth_password" )
                .column( "user_id", SQLDataType.BIGINT )
                .column( "password_algorithm", SQLDataType.VARCHAR( 64 ) )
                .column( "password_hash", SQLDataType.VARBINARY( 255 ) )
                .primaryKey( "user_id" )
                .constraints(
                        DSL.constraint( "user_auth_password-user_id" )
                                .foreignKey( "user_id" )
                                .references( "user", "id" )
                                .onUpdateRestrict()
                                .onDeleteCascade() )
                .execute();

        // Keyed by user_id, so each user has at most one cloudserver link. Deleting the referenced
        // instance deletes every link to it.
        dsl.createTable( "user_auth_cloudserver" )
                .column( "user_id", SQLDataType.BIGINT )
                .column( "instance_id", SQLDataType.BIGINT )
                .column( "instance_user_id", SQLDataType.VARBINARY( 255 ) )
                .primaryKey( "user_id" )
                .constraints(
                        DSL.constraint( "user_auth_cloudserver-instance_id" )
                                .foreignKey( "instance_id" )
                                .references( "cloudserver_instance", "id" )
                                .onUpdateRestrict()
                                .onDeleteCascade() )
                .execute();
        // The index is not unique, so one remote user id may appear for several local users. It
        // serves lookups by instance plus remote id.
        dsl.createIndex( "user_auth_cloudserver-instance_id-instance_user_id" )
                .on( "user_auth_cloudserver", "instance_id", "instance_user_id" )
                .execute();
    }
}
