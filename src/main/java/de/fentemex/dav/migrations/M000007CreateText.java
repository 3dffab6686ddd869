/*
 * Creates the text table, which stores one required text body of any length (CLOB) per unique name
 * of up to 64 characters.
 */
package de.fentemex.dav.migrations;

import de.fentemex.edvj.sql.Migration;

import org.jooq.DSLContext;
import org.jooq.impl.SQLDataType;

/**
 * Create text table.
 */
public class M000007CreateText extends Migration
{
    @Override
    public void run(final DSLContext dsl)
    {
        dsl.createTable( "text" )
                .column( "name", SQLDataType.VARCHAR( 64 ).notNull() )
                .column( "text", SQLDataType.CLOB.notNull() )
                .primaryKey( "name" )
                .execute();
    }
}
