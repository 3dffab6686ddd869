/*
 * Creates customer and vendor tables with identical column layouts, plus an address table whose
 * rows point to a customer or a vendor through two nullable foreign keys. Customers and vendors
 * each get a unique number, and their contact details are stored as one JSON value. Deleting a
 * customer or vendor cascades to its addresses, so no address keeps pointing at a deleted owner.
 * The address table is created last because its foreign keys need both parent tables to exist.
 */
package de.fentemex.dav.migrations;

import de.fentemex.edvj.sql.Migration;

import org.jooq.DSLContext;
import org.jooq.impl.DSL;
import org.jooq.impl.SQLDataType;

/**
 * Create customer, vendor and address table.
 */
public class M000008CreateCustomerVendorAddress extends Migration
{
    @Override
    public void run(final DSLContext dsl)
    {
        // salutation is the only nullable text column; prefix, first_name, last_name, company and
        // contact are all NOT NULL.
        dsl.createTable( "customer" )
                .column( "id", SQLDataType.BIGINT.identity( true ) )
                .column( "number", SQLDataType.VARCHAR( 64 ).notNull() )
                .column( "salutation", SQLDataType.VARCHAR( 64 ) )
                .column( "prefix", SQLDataType.VARCHAR( 255 ).notNull() )
                .column( "first_name", SQLDataType.VARCHAR( 255 ).notNull() )
                .column( "last_name", SQLDataType.VARCHAR( 255 ).notNull() )
                .column( "company", SQLDataType.VARCHAR( 255 ).notNull() )
                .column( "contact", SQLDataType.JSON.notNull() )
                .primaryKey( "id" )
                .execute();
        // Customer numbers are unique only among customers; a vendor may use the same number.
        dsl.createUniqueIndex( "customer-number" )
                .on( "customer", "number" )
                .execute();

        // Same columns as customer, but in a separate table with its own identity sequence and its
        // own number uniqueness.
        dsl.createTable( "vendor" )
                .column( "id", SQLDataType.BIGINT.identity( true ) )
                .column( "number", SQLDataType.VARCHAR( 64 ).notNull() )
                .column( "salutation", SQLDataType.VARCHAR( 64 ) )
                .column( "prefix", SQLDataType.VARCHAR( 255 ).notNull() )
                .column( "first_name", SQLDataType.VARCHAR( 255 ).notNull() )
                .column( "last_name", SQLDataType.VARCHAR( 255 ).notNull() )
                .column( "company", SQLDataType.VARCHAR( 255 ).notNull() )
                .column( "contact", SQLDataType.JSON.notNull() )
                .primaryKey( "id" )
                .execute();
        dsl.createUniqueIndex( "vendor-number" )
                .on( "vendor", "number" )
                .execute();

        // default_address and default_shipping_address are one-digit flags. Nothing here limits
        // how many addresses of one owner set them. country holds exactly two characters.
        dsl.createTable( "address" )
                .column( "id", SQLDataType.BIGINT.identity( true ) )
                .column( "customer_id", SQLDataType.BIGINT )
                .column( "vendor_id", SQLDataType.BIGINT )
                .column( "default_address", SQLDataType.TINYINT.length( 1 ).notNull() )
                .column( "default_shipping_address", SQLDataType.TINYINT.length( 1 ).notNull() )
                .column( "salutation", SQLDataType.VARCHAR( 64 ) )
                .column( "prefix", SQLDataType.VARCHAR( 255 ).notNull() )
                .column( "first_name", SQLDataType.VARCHAR( 255 ).notNull() )
                .column( "last_name", SQLDataType.VARCHAR( 255 ).notNull() )
                .column( "company", SQLDataType.VARCHAR( 255 ).notNull() )
                .column( "address1", SQLDataType.VARCHAR( 255 ).notNull() )
                .column( "address2", SQLDataType.VARCHAR( 255 ).notNull() )
                .column( "country", SQLDataType.CHAR( 2 ).notNull() )
                .primaryKey( "id" )
                .constraints(
                        DSL.constraint( "address-customer_id" )
                                .foreignKey( "customer_id" )
                                .references( "customer", "id" )
                                .onUpdateRestrict()
                                .onDeleteCascade(),
                        DSL.constraint( "address-vendor_id" )
                                .foreignKey( "vendor_id" )
                                .references( "vendor", "id" )
                                .onUpdateRestrict()
                                .onDeleteCascade() )
                .execute();
        // Each foreign key column gets its own index, so an owner's addresses can be listed and
        // cascading deletes can locate the rows.
        dsl.createIndex( "address-customer_id" )
                .on( "address", "customer_id" )
                .execute();
        dsl.createIndex( "address-vendor_id" )
                .on( "address", "vendor_id" )
                .execute();
    }
}
