/*
 * Creates the article table. Each article must belong to an existing article group and tax rate,
 * so this runs after the article_group and tax_rate tables are created. Prices are kept as a
 * single JSON value and the description as unbounded text.
 */
package de.fentemex.dav.migrations;

import de.fentemex.edvj.sql.Migration;

import org.jooq.DSLContext;
import org.jooq.impl.DSL;
import org.jooq.impl.SQLDataType;

/**
 * Creates article table.
 */
public class M000012CreateArticle extends Migration
{
    @Override
    public void run(final DSLContext dsl)
    {
        // Both foreign keys restrict deletes, so a group or tax rate still used by an article
        // cannot be deleted.
        dsl.createTable( "article" )
                .column( "id", SQLDataType.BIGINT.identity( true ) )
                .column( "number", SQLDataType.VARCHAR( 64 ) )
                .column( "article_group_id", SQLDataType.BIGINT.notNull() )
                .column( "title", SQLDataType.VARCHAR( 255 ).notNull() )
                .column( "prices", SQLDataType.JSON.notNull() )
                .column( "unit", SQLDataType.VARCHAR( 64 ).notNull() )
                .column( "tax_rate_id", SQLDataType.BIGINT.notNull() )
                .column( "description", SQLDataType.CLOB.notNull() )
                .primaryKey( "id" )
                .constraints(
                        DSL.constraint( "article-article_group_id" )
                                .foreignKey( "article_group_id" ).references( "article_group", "id" )
                                .onUpdateRestrict()
                                .onDeleteRestrict(),
                        DSL.constraint( "article-tax_rate_id" )
                                .foreignKey( "tax_rate_id" ).references( "tax_rate", "id" )
                                .onUpdateRestrict()
                                .onDeleteRestrict() )
                .execute();
        // number is nullable and its index is not unique, so several articles may lack a number or
        // share one.
        dsl.createIndex( "article-number" )
                .on( "article", "number" )
                .execute();
        // The indexes on the two foreign key columns support listing articles per group or per tax
        // rate.
        dsl.createIndex( "article-article_group_id" )
                .on( "article", "article_group_id" )
                .execute();
        dsl.createIndex( "article-tax_rate_id" )
                .on( "article", "tax_rate_id" )
                .execute();
    }
}
