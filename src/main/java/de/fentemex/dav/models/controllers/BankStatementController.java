/*
 * Lists bank statement rows without their items through the generic SQL controller, with selection
 * as the only overridden operation.
 */
package de.fentemex.dav.models.controllers;

import de.fentemex.dav.jooq.Tables;
import de.fentemex.dav.jooq.tables.records.BankStatementRecord;
import de.fentemex.dav.models.BankStatement;
import de.fentemex.dav.models.BankStatementFull;
import de.fentemex.dav.requests.ClientRequestContext;
import de.fentemex.edvj.data.model.DataModel;
import de.fentemex.edvj.query.filter.Filter;
import de.fentemex.edvj.sql.SQLDataController;

import java.util.List;

import org.jooq.Table;

public class BankStatementController
    extends SQLDataController<BankStatement, BankStatementRecord, ClientRequestContext>
{

    @Override
    public DataModel<BankStatement> getModel() {
        return BankStatement.MODEL;
    }

    @Override
    public Table<BankStatementRecord> getTable() {
        return Tables.BANK_STATEMENT;
    }

    @Override
    public List<BankStatement> onSelectAll(ClientRequestContext ctx, Filter filter, int offset, int limit)
        throws Exception
    {
        // Listing is checked by the guard of the full bank statement model, so plain and full
        // listings go through the same guard hook. The guard runs before the query; if it throws,
        // nothing is read.
        BankStatementFull.GUARD.onSelectAll(ctx, filter, offset, limit);
        return super.selectAll(ctx, filter, offset, limit);
    }
    
}
