/*
 * Lists bank statement item rows on their own through the generic SQL controller, with selection
 * as the only overridden operation.
 */
package de.fentemex.dav.models.controllers;

import de.fentemex.dav.jooq.Tables;
import de.fentemex.dav.jooq.tables.records.BankStatementItemRecord;
import de.fentemex.dav.models.BankStatementItem;
import de.fentemex.dav.requests.ClientRequestContext;
import de.fentemex.edvj.data.model.DataModel;
import de.fentemex.edvj.query.filter.Filter;
import de.fentemex.edvj.sql.SQLDataController;

import java.util.List;

import org.jooq.Table;

public class BankStatementItemController
    extends SQLDataController<BankStatementItem , BankStatementItemRecord, ClientRequestContext>
{

    @Override
    public DataModel<BankStatementItem> getModel() {
        return BankStatementItem.MODEL;
    }

    @Override
    public Table<BankStatementItemRecord> getTable() {
        return Tables.BANK_STATEMENT_ITEM;
    }

    @Override
    public List<BankStatementItem> onSelectAll(ClientRequestContext ctx, Filter filter, int offset, int limit)
        throws Exception
    {
        // The item guard runs before the query with the same filter, offset and limit; if it
        // throws, no rows are read. Items written together with a statement are handled in the
        // full bank statement controller.
        BankStatementItem.GUARD.onSelectAll(ctx, filter, offset, limit);
        return super.selectAll(ctx, filter, offset, limit);
    }
    
}
