/*
 * Creates the order table and order_view, which lists each order with its customer and vendor
 * details. An order has a unique number, a state, a date and a title, and optional links to a
 * user, a customer and a vendor. It also has its own billing and shipping name and address fields
 * instead of a reference to an address row. The view names its 37 columns by position: the 25
 * order columns, then six customer and six vendor columns. Left outer joins keep orders that lack
 * a customer or vendor, with NULL in those columns.
 */
package de.fentemex.dav.migrations;

import de.fentemex.edvj.sql.Migration;

import org.jooq.DSLContext;
import org.jooq.impl.DSL;
import org.jooq.impl.SQLDataType;

/**
 * Creates order table and view.
 */
public class M000015CreateOrder extends Migration
{
    /**
     * The table and its five indexes are created before the view, because the view selects from
     * the order table.
     */
    @Override
    public void run(final DSLContext dsl)
    {
        // Copying the address fields onto the order means later edits to a customer, vendor or
        // address row leave existing orders unchanged. Deleting a linked user, customer or vendor
        // sets that link to NULL, so the order itself survives.
        dsl.createTable( "order" )
                .column( "id", SQLDataType.BIGINT.identity( true ) )
                .column( "number", SQLDataType.VARCHAR( 64 ).notNull() )
                .column( "state", SQLDataType.VARCHAR( 64 ).notNull() )
                .column( "date", SQLDataType.DATE.notNull() )
                .column( "user_id", SQLDataType.BIGINT )
                .column( "title", SQLDataType.VARCHAR( 255 ).notNull() )
                .column( "customer_id", SQLDataType.BIGINT )
                .column( "vendor_id", SQLDataType.BIGINT )
                .column( "reference_number", SQLDataType.VARCHAR( 255 ).notNull() )
                .column( "salutation", SQLDataType.VARCHAR( 64 ) )
                .column( "prefix", SQLDataType.VARCHAR( 255 ).notNull() )
                .column( "first_name", SQLDataType.VARCHAR( 255 ).notNull() )
                .column( "last_name", SQLDataType.VARCHAR( 255 ).notNull() )
                .column( "company", SQLDataType.VARCHAR( 255 ).notNull() )
                .column( "address1", SQLDataType.VARCHAR( 255 ).notNull() )
                .column( "address2", SQLDataType.VARCHAR( 255 ).notNull() )
                .column( "country", SQLDataType.CHAR( 2 ).notNull() )
                .column( "shipping_salutation", SQLDataType.VARCHAR( 64 ) )
                .column( "shipping_prefix", SQLDataType.VARCHAR( 255 ).notNull() )
                .column( "shipping_first_name", SQLDataType.VARCHAR( 255 ).notNull() )
                .column( "shipping_last_name", SQLDataType.VARCHAR( 255 ).notNull() )
                .column( "shipping_company", SQLDataType.VARCHAR( 255 ).notNull() )
                .column( "shipping_address1", SQLDataType.VARCHAR( 255 ).notNull() )
                .column( "shipping_address2", SQLDataType.VARCHAR( 255 ).notNull() )
                .column( "shipping_country", SQLDataType.CHAR( 2 ).notNull() )
                .primaryKey( "id" )
                .constraints(
                        DSL.constraint( "order-user_id" )
                                .foreignKey( "user_id" ).references( "user", "id" )
                                .onUpdateRestrict()
                                .onDeleteSetNull(),
                        DSL.constraint( "order-customer_id" )
                                .foreignKey( "customer_id" ).references( "customer", "id" )
                                .onUpdateRestrict()
                                .onDeleteSetNull(),
                        DSL.constraint( "order-vendor_id" )
                                .foreignKey( "vendor_id" ).references( "vendor", "id" )
                                .onUpdateRestrict()
                                .onDeleteSetNull() )
                .execute();

        // Order numbers must be unique; the other four indexes are non-unique.
        dsl.createUniqueIndex( "order-number" )
                .on( "order", "number" )
                .execute();
        // Supports range filters and sorting by order date.
        dsl.createIndex( "order-date" )
                .on( "order", "date" )
                .execute();
        // Serves listing one user's orders and helps the SET NULL action find affected rows when a
        // user is deleted.
        dsl.createIndex( "order-user_id" )
                .on( "order", "user_id" )
                .execute();
        // Serves listing a customer's orders and the SET NULL action when a customer is deleted.
        dsl.createIndex( "order-customer_id" )
                .on( "order", "customer_id" )
                .execute();
        // Serves listing a vendor's orders and the SET NULL action when a vendor is deleted.
        dsl.createIndex( "order-vendor_id" )
                .on( "order", "vendor_id" )
                .execute();

        // "order" is a reserved word, so it is referenced through quoted names
        dsl.createView( "order_view", "id", "number", "state", "date", "user_id", "title", "customer_id", "vendor_id", "reference_number", "salutation", "prefix", "first_name", "last_name", "company", "address1", "address2", "country", "shipping_salutation", "shipping_prefix", "shipping_first_name", "shipping_last_name", "shipping_company", "shipping_address1", "shipping_address2", "shipping_country", "customer_number", "customer_salutation", "customer_prefix", "customer_first_name", "customer_last_name", "customer_company", "vendor_number", "vendor_salutation", "vendor_prefix", "vendor_first_name", "vendor_last_name", "vendor_company" )
                .as( dsl.select(
                        DSL.table( DSL.name( "order" ) ).asterisk(),
                        DSL.field( "customer.number" ).as( "customer_number" ),
                        DSL.field( "customer.salutation" ).as( "customer_salutation" ),
                        DSL.field( "customer.prefix" ).as( "customer_prefix" ),
                        DSL.field( "customer.first_name" ).as( "customer_first_name" ),
                        DSL.field( "customer.last_name" ).as( "customer_last_name" ),
                        DSL.field( "customer.company" ).as( "customer_company" ),
                        DSL.field( "vendor.number" ).as( "vendor_number" ),
                        DSL.field( "vendor.salutation" ).as( "vendor_salutation" ),
                        DSL.field( "vendor.prefix" ).as( "vendor_prefix" ),
                        DSL.field( "vendor.first_name" ).as( "vendor_first_name" ),
                        DSL.field( "vendor.last_name" ).as( "vendor_last_name" ),
                        DSL.field( "vendor.company" ).as( "vendor_company" ) )
                        .from( DSL.name( "order" ) )
                        .leftOuterJoin( "customer" ).on( DSL.field( DSL.name( "order", "customer_id" ) ).eq( DSL.field( "customer.id" ) ) )
                        .leftOuterJoin( "vendor" ).on( DSL.field( DSL.name( "order", "vendor_id" ) ).eq( DSL.field( "vendor.id" ) ) ) )
                .execute();
    }
}
