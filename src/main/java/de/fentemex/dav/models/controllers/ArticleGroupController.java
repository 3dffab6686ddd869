/*
 * Exposes article group rows for listing, inserting, updating and deleting through the generic SQL
 * controller. Each request goes to the matching article group guard hook before it is handed to
 * the base implementation, and no other rows or files are touched.
 */
package de.fentemex.dav.models.controllers;

import de.fentemex.dav.jooq.Tables;
import de.fentemex.dav.jooq.tables.records.ArticleGroupRecord;
import de.fentemex.dav.models.ArticleGroup;
import de.fentemex.dav.requests.ClientRequestContext;
import de.fentemex.edvj.data.DataField;
import de.fentemex.edvj.data.model.DataModel;
import de.fentemex.edvj.query.filter.Filter;
import de.fentemex.edvj.sql.SQLDataController;

import java.util.List;

import org.jooq.Table;

public class ArticleGroupController
    extends SQLDataController<ArticleGroup, ArticleGroupRecord, ClientRequestContext>
{

    @Override
    public DataModel<ArticleGroup> getModel() {
        return ArticleGroup.MODEL;
    }

    @Override
    public Table<ArticleGroupRecord> getTable() {
        return Tables.ARTICLE_GROUP;
    }

    @Override
    public List<ArticleGroup> onSelectAll(ClientRequestContext ctx, Filter filter, int offset, int limit)
        throws Exception
    {
        // Each guard call comes before the base call, so an exception from the guard stops the
        // operation before any SQL is run.
        ArticleGroup.GUARD.onSelectAll(ctx, filter, offset, limit);
        return super.selectAll(ctx, filter, offset, limit);
    }

    @Override
    public List<ArticleGroup> onInsertAll(ClientRequestContext ctx, List<ArticleGroup> objs)
        throws Exception
    {
        ArticleGroup.GUARD.onInsertAll(ctx, objs);
        return super.insertAll(ctx, objs);
    }


    @Override
    public void onUpdate(ClientRequestContext ctx, List<DataField<?>> fields, Filter filter)
        throws Exception
    {
        ArticleGroup.GUARD.onUpdate(ctx, fields, filter);
        super.update(ctx, fields, filter);
    }

    @Override
    public void onDelete(ClientRequestContext ctx, Filter filter)
        throws Exception
    {
        ArticleGroup.GUARD.onDelete(ctx, filter);
        // Deletes only the rows matching the filter; unlike the article controller, it removes no
        // attachments.
        super.delete(ctx, filter);
    }
    
}
