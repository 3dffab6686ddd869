/*
 * Creates the discount table and discount_view. A discount carries optional begin and end dates,
 * optional links to a customer, an article group and an article, a required amount and a
 * description. Deleting any linked customer, group or article also deletes the discount. The view
 * adds customer and article details next to each discount row.
 */
package de.fentemex.dav.migrations;

import de.fentemex.edvj.sql.Migration;

import org.jooq.DSLContext;
import org.jooq.impl.DSL;
import org.jooq.impl.SQLDataType;

/**
 * Creates discount table and view.
 */
public class M000014CreateDiscount extends Migration
{
    @Override
    public void run(final DSLContext dsl)
    {
        // begin and end are nullable DATE columns, so either bound may be missing. discount is
        // DECIMAL(18,2), so 10 is stored as 10.00.
        dsl.createTable( "discount" )
                .column( "id", SQLDataType.BIGINT.identity( true ) )
                .column( "begin", SQLDataType.DATE )
                .column( "end", SQLDataType.DATE )
                .column( "customer_id", SQLDataType.BIGINT )
                .column( "article_group_id", SQLDataType.BIGINT )
                .column( "article_id", SQLDataType.BIGINT )
                .column( "discount", SQLDataType.DECIMAL( 18, 2 ).notNull() )
                .column( "description", SQLDataType.CLOB.notNull() )
                .primaryKey( "id" )
                .constraints(
                        DSL.constraint( "discount-customer_id" )
                                .foreignKey( "customer_id" ).references( "customer", "id" )
                                .onUpdateRestrict()
                                .onDeleteCascade(),
                        DSL.constraint( "discount-article_group_id" )
                                .foreignKey( "article_group_id" ).references( "article_group", "id" )
                                .onUpdateRestrict()
                                .onDeleteCascade(),
                        DSL.constraint( "discount-article_id" )
                                .foreignKey( "article_id" ).references( "article", "id" )
                                .onUpdateRestrict()
                                .onDeleteCascade() )
                .execute();

        // The (begin, end) index serves filters on begin. The separate end index serves filters on
        // end alone, which the composite index cannot lead with.
        dsl.createIndex( "discount-begin-end" )
                .on( "discount", "begin", "end" )
                .execute();
        dsl.createIndex( "discount-end" )
                .on( "discount", "end" )
                .execute();
        // Each foreign key column is indexed so discounts can be listed per customer, group or
        // article, and cascading deletes can find the affected rows.
        dsl.createIndex( "discount-customer_id" )
                .on( "discount", "customer_id" )
                .execute();
        dsl.createIndex( "discount-article_group_id" )
                .on( "discount", "article_group_id" )
                .execute();
        dsl.createIndex( "discount-article_id" )
                .on( "discount", "article_id" )
                .execute();

        // Column names are assigned by position: the eight discount columns, then six customer
        // columns and two article columns, 16 in all. Left outer joins keep discounts with no
        // customer or article, with NULL in those joined columns. Article groups are not joined,
        // so only article_group_id appears for them.
        dsl.createView( "discount_view", "id", "begin", "end", "customer_id", "article_group_id", "article_id", "discount", "description", "customer_number", "customer_salutation", "customer_prefix", "customer_first_name", "customer_last_name", "customer_company", "article_number", "article_title" )
                .as( dsl.select(
                        DSL.table( "discount" ).asterisk(),
                        DSL.field( "customer.number" ).as( "customer_number" ),
                        DSL.field( "customer.salutation" ).as( "customer_salutation" ),
                        DSL.field( "customer.prefix" ).as( "customer_prefix" ),
                        DSL.field( "customer.first_name" ).as( "customer_first_name" ),
                        DSL.field( "customer.last_name" ).as( "customer_last_name" ),
                        DSL.field( "customer.company" ).as( "customer_company" ),
                        DSL.field( "article.number" ).as( "article_number" ),
                        DSL.field( "article.title" ).as( "article_title" ) )
                        .from( "discount" )
                        .leftOuterJoin( "customer" ).on( DSL.field( "discount.customer_id" ).eq( DSL.field( "customer.id" ) ) )
                        .leftOuterJoin( "article" ).on( DSL.field( "discount.article_id" ).eq( DSL.field( "article.id" ) ) ) )
                .execute();
    }
}
