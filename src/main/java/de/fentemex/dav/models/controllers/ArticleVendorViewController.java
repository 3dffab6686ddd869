/*
 * Lists rows of the article vendor view through the view controller, with selection as the only
 * overridden operation.
 */
package de.fentemex.dav.models.controllers;

import de.fentemex.dav.jooq.Tables;
import de.fentemex.dav.jooq.tables.records.ArticleVendorViewRecord;
import de.fentemex.dav.models.ArticleVendor;
import de.fentemex.dav.models.ArticleVendorView;
import de.fentemex.dav.requests.ClientRequestContext;
import de.fentemex.edvj.data.model.DataModel;
import de.fentemex.edvj.query.filter.Filter;
import de.fentemex.edvj.sql.SQLViewDataController;

import java.util.List;

import org.jooq.Table;

public class ArticleVendorViewController
    extends SQLViewDataController<ArticleVendorView, ArticleVendorViewRecord, ClientRequestContext>
{

    @Override
    public DataModel<ArticleVendorView> getModel() {
        return ArticleVendorView.MODEL;
    }

    @Override
    public Table<ArticleVendorViewRecord> getTable() {
        return Tables.ARTICLE_VENDOR_VIEW;
    }

    @Override
    public List<ArticleVendorView> onSelectAll(ClientRequestContext ctx, Filter filter, int offset, int limit)
        throws Exception
    {
        // Access is checked with the article vendor guard rather than a guard on the view model.
        // Listing the view therefore passes through the same guard hook as listing article vendors
        // with that filter and page.
        ArticleVendor.GUARD.onSelectAll(ctx, filter, offset, limit);
        return super.selectAll(ctx, filter, offset, limit);
    }
    
}
