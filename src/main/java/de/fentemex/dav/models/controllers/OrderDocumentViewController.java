/*
 * Reads the order-document view through the view controller base class and exposes only a select
 * handler.
 */
package de.fentemex.dav.models.controllers;

import de.fentemex.dav.jooq.Tables;
import de.fentemex.dav.jooq.tables.records.OrderDocumentViewRecord;
import de.fentemex.dav.models.DocumentFull;
import de.fentemex.dav.models.OrderDocumentView;
import de.fentemex.dav.requests.ClientRequestContext;
import de.fentemex.edvj.data.model.DataModel;
import de.fentemex.edvj.query.filter.Filter;
import de.fentemex.edvj.sql.SQLViewDataController;

import java.util.List;

import org.jooq.Table;

public class OrderDocumentViewController extends SQLViewDataController<OrderDocumentView, OrderDocumentViewRecord, ClientRequestContext> {

	@Override
	public DataModel<OrderDocumentView> getModel() {
		return OrderDocumentView.MODEL;
	}

	@Override
	public Table<OrderDocumentViewRecord> getTable() {
		return Tables.ORDER_DOCUMENT_VIEW;
	}

	@Override
	public List<OrderDocumentView> onSelectAll(ClientRequestContext ctx, Filter filter, int offset, int limit) throws Exception {
		// This uses the DocumentFull guard, so reading the order-document links is allowed under
		// the same checks as reading full documents with the same filter and paging.
		DocumentFull.GUARD.onSelectAll(ctx, filter, offset, limit);
		return super.selectAll(ctx, filter, offset, limit);
	}
	
}
