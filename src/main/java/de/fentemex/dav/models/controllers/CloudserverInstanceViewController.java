/*
 * Lists cloud server instance rows as the view model through the view controller, with selection
 * as the only overridden operation.
 */
package de.fentemex.dav.models.controllers;

import de.fentemex.dav.jooq.Tables;
import de.fentemex.dav.jooq.tables.records.CloudserverInstanceRecord;
import de.fentemex.dav.models.CloudserverInstanceView;
import de.fentemex.dav.requests.ClientRequestContext;
import de.fentemex.edvj.data.model.DataModel;
import de.fentemex.edvj.query.filter.Filter;
import de.fentemex.edvj.sql.SQLViewDataController;

import java.util.List;

import org.jooq.Table;

public class CloudserverInstanceViewController
    extends SQLViewDataController<CloudserverInstanceView, CloudserverInstanceRecord, ClientRequestContext>
{

    @Override
    public DataModel<CloudserverInstanceView> getModel() {
        return CloudserverInstanceView.MODEL;
    }

    @Override
    public Table<CloudserverInstanceRecord> getTable() {
        // The view model is read straight from the instance table, not from a separate view table.
        return Tables.CLOUDSERVER_INSTANCE;
    }

    @Override
    public List<CloudserverInstanceView> onSelectAll(ClientRequestContext ctx, Filter filter, int offset, int limit)
        throws Exception
    {
        // The view's own guard checks the request before the base selection runs; an exception
        // from it stops the listing.
        CloudserverInstanceView.GUARD.onSelectAll(ctx, filter, offset, limit);
        return super.selectAll(ctx, filter, offset, limit);
    }
    
}
