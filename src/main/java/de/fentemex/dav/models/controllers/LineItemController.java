/*
 * Gives read-only access to the line item table. Its single handler runs the LineItem guard and
 * then the inherited select with the same filter, offset and limit.
 */
package de.fentemex.dav.models.controllers;

import de.fentemex.dav.jooq.Tables;
import de.fentemex.dav.jooq.tables.records.LineItemRecord;
import de.fentemex.dav.models.LineItem;
import de.fentemex.dav.requests.ClientRequestContext;
import de.fentemex.edvj.data.model.DataModel;
import de.fentemex.edvj.query.filter.Filter;
import de.fentemex.edvj.sql.SQLDataController;

import java.util.List;

import org.jooq.Table;

public class LineItemController extends SQLDataController<LineItem, LineItemRecord, ClientRequestContext> {

	@Override
	public DataModel<LineItem> getModel() {
		return LineItem.MODEL;
	}

	@Override
	public Table<LineItemRecord> getTable() {
		return Tables.LINE_ITEM;
	}

	@Override
	public List<LineItem> onSelectAll(ClientRequestContext ctx, Filter filter, int offset, int limit) throws Exception {
		// If the guard throws, the query is never run.
		LineItem.GUARD.onSelectAll(ctx, filter, offset, limit);
		return super.selectAll(ctx, filter, offset, limit);
	}
	
}
