/*
 * Creates the tax_rate table, where each rate may point to another rate through prev_tax_rate_id,
 * which links rates into chains.
 */
package de.fentemex.dav.migrations;

import de.fentemex.edvj.sql.Migration;

import org.jooq.DSLContext;
import org.jooq.impl.DSL;
import org.jooq.impl.SQLDataType;

/**
 * Create tax rate table.
 */
public class M000009CreateTaxRate extends Migration
{
    @Override
    public void run(final DSLContext dsl)
    {
        // rate is DECIMAL(18,2), so 7.5 is stored as 7.50. Deleting a referenced rate sets
        // prev_tax_rate_id to NULL in the rows that point at it, instead of blocking the delete.
        dsl.createTable( "tax_rate" )
                .column( "id", SQLDataType.BIGINT.identity( true ) )
                .column( "prev_tax_rate_id", SQLDataType.BIGINT )
                .column( "enabled", SQLDataType.TINYINT.length( 1 ).notNull() )
                .column( "name", SQLDataType.VARCHAR( 255 ).notNull() )
                .column( "comment", SQLDataType.VARCHAR( 255 ).notNull() )
                .column( "rate", SQLDataType.DECIMAL( 18, 2 ).notNull() )
                .primaryKey( "id" )
                .constraints(
                        DSL.constraint( "tax_rate-prev_tax_rate_id" )
                                .foreignKey( "prev_tax_rate_id" ).references( "tax_rate", "id" )
                                .onUpdateRestrict()
                                .onDeleteSetNull() )
                .execute();
        // The unique index lets a rate be the previous rate of at most one other row.
        dsl.createUniqueIndex( "tax_rate-prev_tax_rate_id" )
                .on( "tax_rate", "prev_tax_rate_id" )
                .execute();
    }
}
