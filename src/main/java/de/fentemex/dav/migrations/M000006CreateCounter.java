/*
 * Creates the counter table, with one row per counter name holding a prefix, an optional length, a
 * suffix, a reset flag, an optional last_prefix and the current count.
 */
package de.fentemex.dav.migrations;

import de.fentemex.edvj.sql.Migration;

import org.jooq.DSLContext;
import org.jooq.impl.SQLDataType;

/**
 * Create counter table.
 */
public class M000006CreateCounter extends Migration
{
    @Override
    public void run(final DSLContext dsl)
    {
        // length and last_prefix are the only nullable columns. count is a required BIGINT.
        dsl.createTable( "counter" )
                .column( "name", SQLDataType.VARCHAR( 64 ).notNull() )
                .column( "prefix", SQLDataType.VARCHAR( 64 ).notNull() )
                .column( "length", SQLDataType.TINYINT )
                .column( "suffix", SQLDataType.VARCHAR( 64 ).notNull() )
                .column( "reset_on_prefix_change", SQLDataType.TINYINT.length( 1 ).notNull() )
                .column( "last_prefix", SQLDataType.VARCHAR( 255 ) )
                .column( "count", SQLDataType.BIGINT.notNull() )
                .primaryKey( "name" )
                .execute();
    }
}
