/*
 * Creates the setting table, a key-value store in which each name of up to 64 characters has
 * exactly one required value of up to 255 characters.
 */
package de.fentemex.dav.migrations;

import de.fentemex.edvj.sql.Migration;

import org.jooq.DSLContext;
import org.jooq.impl.SQLDataType;

/**
 * Create setting table.
 */
public class M000001CreateSetting extends Migration
{
    @Override
    public void run(final DSLContext dsl)
    {
        dsl.createTable( "setting" )
                .column( "name", SQLDataType.VARCHAR( 64 ).notNull() )
                .column( "value", SQLDataType.VARCHAR( 255 ).notNull() )
                .primaryKey( "name" )
                .execute();
    }
}
