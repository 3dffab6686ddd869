/*
 * Serves the order view through the inherited SQL view controller. The model and table getters
 * tell the base class which data model to map rows into and which table to query. Listing is the
 * only overridden operation, and it is checked by the order guard before the base select runs.
 */
package de.fentemex.dav.models.controllers;

import de.fentemex.dav.jooq.Tables;
import de.fentemex.dav.jooq.tables.records.OrderViewRecord;
import de.fentemex.dav.models.Order;
import de.fentemex.dav.models.OrderView;
import de.fentemex.dav.requests.ClientRequestContext;
import de.fentemex.edvj.data.model.DataModel;
import de.fentemex.edvj.query.filter.Filter;
import de.fentemex.edvj.sql.SQLViewDataController;

import java.util.List;

import org.jooq.Table;

public class OrderViewController extends SQLViewDataController<OrderView, OrderViewRecord, ClientRequestContext> {

	@Override
	public DataModel<OrderView> getModel() {
		return OrderView.MODEL;
	}

	@Override
	public Table<OrderViewRecord> getTable() {
		return Tables.ORDER_VIEW;
	}
	
	/**
	 * The guard runs first, so if it throws, no query reaches the view. It uses the guard of the
	 * order model rather than one belonging to the view model.
	 */
	@Override
	public List<OrderView> onSelectAll(ClientRequestContext ctx, Filter filter, int offset, int limit) throws Exception {
		Order.GUARD.onSelectAll(ctx, filter, offset, limit);
		return super.selectAll(ctx, filter, offset, limit);
	}
	
}
