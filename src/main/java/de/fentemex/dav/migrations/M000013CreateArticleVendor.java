/*
 * Creates article_vendor, which records the vendor's own article number, JSON prices and a comment
 * for each article and vendor. It also creates a view that adds article and vendor names to each
 * row. The composite key allows one row per article and vendor pair. Deleting a referenced article
 * or vendor is refused while such rows exist.
 */
package de.fentemex.dav.migrations;

import de.fentemex.edvj.sql.Migration;

import org.jooq.DSLContext;
import org.jooq.impl.DSL;
import org.jooq.impl.SQLDataType;

/**
 * Create article vendor table.
 */
public class M000013CreateArticleVendor extends Migration
{
    @Override
    public void run(final DSLContext dsl)
    {
        dsl.createTable( "article_vendor" )
                .column( "article_id", SQLDataType.BIGINT.notNull() )
                .column( "vendor_id", SQLDataType.BIGINT.notNull() )
                .column( "vendors_article_number", SQLDataType.VARCHAR( 255 ).notNull() )
                .column( "prices", SQLDataType.JSON.notNull() )
                .column( "comment", SQLDataType.CLOB.notNull() )
                .primaryKey( "article_id", "vendor_id" )
                .constraints(
                        DSL.constraint( "article_vendor-article_id" )
                                .foreignKey( "article_id" ).references( "article", "id" )
                                .onUpdateRestrict()
                                .onDeleteRestrict(),
                        DSL.constraint( "article_vendor-vendor_id" )
                                .foreignKey( "vendor_id" ).references( "vendor", "id" )
                                .onUpdateRestrict()
                                .onDeleteRestrict() )
                .execute();
        // The primary key begins with article_id, so lookups by vendor need this extra index.
        dsl.createIndex( "article_vendor-vendor_id" )
                .on( "article_vendor", "vendor_id" )
                .execute();

        // The view's column names are matched to the select list by position: the five
        // article_vendor columns from the asterisk come first, then two article columns and six
        // vendor columns, 13 in total. Any change on either side must keep both in step. Both keys
        // are required and checked, so the inner joins find a match for every row, giving one view
        // row per article_vendor row.
        dsl.createView( "article_vendor_view", "article_id", "vendor_id", "vendors_article_number", "prices", "comment", "article_number", "article_title", "vendor_number", "vendor_salutation", "vendor_prefix", "vendor_first_name", "vendor_last_name", "vendor_company" )
                .as( dsl.select(
                        DSL.table( "article_vendor" ).asterisk(),
                        DSL.field( "article.number" ).as( "article_number" ),
                        DSL.field( "article.title" ).as( "article_title" ),
                        DSL.field( "vendor.number" ).as( "vendor_number" ),
                        DSL.field( "vendor.salutation" ).as( "vendor_salutation" ),
                        DSL.field( "vendor.prefix" ).as( "vendor_prefix" ),
                        DSL.field( "vendor.first_name" ).as( "vendor_first_name" ),
                        DSL.field( "vendor.last_name" ).as( "vendor_last_name" ),
                        DSL.field( "vendor.company" ).as( "vendor_company" ) )
                        .from( "article_vendor" )
                        .innerJoin( "article" ).on( DSL.field( "article_vendor.article_id" ).eq( DSL.field( "article.id" ) ) )
                        .innerJoin( "vendor" ).on( DSL.field( "article_vendor.vendor_id" ).eq( DSL.field( "vendor.id" ) ) ) )
                .execute();
    }
}
