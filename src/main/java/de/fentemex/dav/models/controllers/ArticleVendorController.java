/*
 * Exposes article vendor rows for listing, inserting, updating and deleting through the generic
 * SQL controller. The matching article vendor guard hook runs before each request is handed to the
 * base implementation, and no other rows or files are touched.
 */
package de.fentemex.dav.models.controllers;

import de.fentemex.dav.jooq.Tables;
import de.fentemex.dav.jooq.tables.records.ArticleVendorRecord;
import de.fentemex.dav.models.ArticleVendor;
import de.fentemex.dav.requests.ClientRequestContext;
import de.fentemex.edvj.data.DataField;
import de.fentemex.edvj.data.model.DataModel;
import de.fentemex.edvj.query.filter.Filter;
import de.fentemex.edvj.sql.SQLDataController;

import java.util.List;

import org.jooq.Table;

public class ArticleVendorController
    extends SQLDataController<ArticleVendor, ArticleVendorRecord, ClientRequestContext>
{

    @Override
    public DataModel<ArticleVendor> getModel() {
        return ArticleVendor.MODEL;
    }

    @Override
    public Table<ArticleVendorRecord> getTable() {
        return Tables.ARTICLE_VENDOR;
    }

    @Override
    public List<ArticleVendor> onSelectAll(ClientRequestContext ctx, Filter filter, int offset, int limit)
        throws Exception
    {
        // The guard receives the same filter, offset and limit that the query then uses; if it
        // throws, no rows are read.
        ArticleVendor.GUARD.onSelectAll(ctx, filter, offset, limit);
        return super.selectAll(ctx, filter, offset, limit);
    }

    @Override
    public List<ArticleVendor> onInsertAll(ClientRequestContext ctx, List<ArticleVendor> objs)
        throws Exception
    {
        ArticleVendor.GUARD.onInsertAll(ctx, objs);
        return super.insertAll(ctx, objs);
    }

    @Override
    public void onUpdate(ClientRequestContext ctx, List<DataField<?>> fields, Filter filter)
        throws Exception
    {
        ArticleVendor.GUARD.onUpdate(ctx, fields, filter);
        super.update(ctx, fields, filter);
    }

    @Override
    public void onDelete(ClientRequestContext ctx, Filter filter)
        throws Exception
    {
        // A plain filtered delete, with no follow-up on linked rows or attachments.
        ArticleVendor.GUARD.onDelete(ctx, filter);
        super.delete(ctx, filter);
    }
    
}
