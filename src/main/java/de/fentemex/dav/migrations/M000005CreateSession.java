/*
 * Creates the session table, where each row holds a token, JSON data, an integer ttl and three
 * timestamps that default to the current time when a row is inserted without them.
 */
package de.fentemex.dav.migrations;

import de.fentemex.edvj.sql.Migration;

import org.jooq.DSLContext;
import org.jooq.impl.DSL;
import org.jooq.impl.SQLDataType;

/**
 * Creates tables used for session management.
 */
public class M000005CreateSession extends Migration
{
    @Override
    public void run(final DSLContext dsl)
    {
        dsl.createTable( "session" )
                .column( "id", SQLDataType.BIGINT.identity( true ) )
                .column( "token", SQLDataType.VARCHAR( 255 ).notNull() )
                .column( "data", SQLDataType.JSON.notNull() )
                .column( "ttl", SQLDataType.INTEGER.notNull() )
                .column( "time_create", SQLDataType.TIMESTAMP.notNull().default_( DSL.currentTimestamp() ) )
                .column( "time_update", SQLDataType.TIMESTAMP.notNull().default_( DSL.currentTimestamp() ) )
                .column( "time_expire", SQLDataType.TIMESTAMP.notNull().default_( DSL.currentTimestamp() ) )
                .primaryKey( "id" )
                .execute();

        // A token identifies at most one session.
        dsl.createUniqueIndex( "session-token" )
                .on( "session", "token" )
                .execute();
        // Indexing time_expire supports range scans and ordering on the expiry time.
        dsl.createIndex( "session-time_expire" )
                .on( "session", "time_expire" )
                .execute();
    }
}
