/*
 * Creates the article_group table, a tree in which each group names its parent through parent_id
 * and a NULL parent marks a top-level group.
 */
package de.fentemex.dav.migrations;

import de.fentemex.edvj.sql.Migration;

import org.jooq.DSLContext;
import org.jooq.impl.DSL;
import org.jooq.impl.SQLDataType;

/**
 * Creates article group table.
 */
public class M000011CreateArticleGroup extends Migration
{
    @Override
    public void run(final DSLContext dsl)
    {
        // ON DELETE RESTRICT means a group that still has child groups cannot be deleted; its
        // children must be removed or re-parented first.
        dsl.createTable( "article_group" )
                .column( "id", SQLDataType.BIGINT.identity( true ) )
                .column( "parent_id", SQLDataType.BIGINT )
                .column( "title", SQLDataType.VARCHAR( 255 ).notNull() )
                .primaryKey( "id" )
                .constraints(
                        DSL.constraint( "article_group-parent_id" )
                                .foreignKey( "parent_id" ).references( "article_group", "id" )
                                .onUpdateRestrict()
                                .onDeleteRestrict() )
                .execute();
        dsl.createIndex( "article_group-parent_id" )
                .on( "article_group", "parent_id" )
                .execute();
    }
}
