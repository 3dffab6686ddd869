/*
 * Connects the pending-notice model to its SQL table through the inherited SQL data controller.
 * The two getters supply the model and table the base class uses for row mapping and queries. Only
 * listing is overridden here, and it passes through the model's guard before the inherited select.
 */
package de.fentemex.dav.models.controllers;

import de.fentemex.dav.jooq.Tables;
import de.fentemex.dav.jooq.tables.records.PendingNoticeRecord;
import de.fentemex.dav.models.PendingNotice;
import de.fentemex.dav.requests.ClientRequestContext;
import de.fentemex.edvj.data.model.DataModel;
import de.fentemex.edvj.query.filter.Filter;
import de.fentemex.edvj.sql.SQLDataController;

import java.util.List;

import org.jooq.Table;

public class PendingNoticeController extends SQLDataController<PendingNotice, PendingNoticeRecord, ClientRequestContext> {

	@Override
	public DataModel<PendingNotice> getModel() {
		return PendingNotice.MODEL;
	}

	@Override
	public Table<PendingNoticeRecord> getTable() {
		return Tables.PENDING_NOTICE;
	}
	
	/**
	 * The guard is called before the select, so a guard exception stops the request before any
	 * rows are read.
	 */
	@Override
	public List<PendingNotice> onSelectAll(ClientRequestContext ctx, Filter filter, int offset, int limit) throws Exception {
		PendingNotice.GUARD.onSelectAll(ctx, filter, offset, limit);
		return super.selectAll(ctx, filter, offset, limit);
	}
	
}
