/*
 * Creates the cloudserver_instance table, which holds per remote instance its external
 * instance_id, a token and two URLs, all required. Each row also gets a generated numeric id that
 * other tables can reference.
 */
package de.fentemex.dav.migrations;

import de.fentemex.edvj.sql.Migration;

import org.jooq.DSLContext;
import org.jooq.impl.SQLDataType;

/**
 * Create CloudServerInstance table
 */
public class M000002CreateCloudServerInstance extends Migration
{

    @Override
    public void run(final DSLContext dsl)
    {
        dsl.createTable( "cloudserver_instance" )
                .column( "id", SQLDataType.BIGINT.identity( true ) )
                .column( "instance_id", SQLDataType.VARCHAR( 255 ).notNull() )
                .column( "instance_token", SQLDataType.VARCHAR( 255 ).notNull() )
                .column( "internal_url", SQLDataType.VARCHAR( 255 ).notNull() )
                .column( "www_url", SQLDataType.VARCHAR( 255 ).notNull() )
                .primaryKey( "id" )
                .execute();
        // The unique index allows at most one row per instance_id, so an external id resolves to a
        // single internal id.
        dsl.createUniqueIndex( "cloudserver_instance-instance_id" )
                .on( "cloudserver_instance", "instance_id" )
                .execute();
    }
}
