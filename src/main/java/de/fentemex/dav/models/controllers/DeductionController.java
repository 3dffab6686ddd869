/*
 * Gives read-only access to the deduction table. The single overridden handler runs the Deduction
 * guard on the request's filter and paging and then performs the inherited select with the same
 * arguments.
 */
package de.fentemex.dav.models.controllers;

import de.fentemex.dav.jooq.Tables;
import de.fentemex.dav.jooq.tables.records.DeductionRecord;
import de.fentemex.dav.models.Deduction;
import de.fentemex.dav.requests.ClientRequestContext;
import de.fentemex.edvj.data.model.DataModel;
import de.fentemex.edvj.query.filter.Filter;
import de.fentemex.edvj.sql.SQLDataController;

import java.util.List;

import org.jooq.Table;

public class DeductionController extends SQLDataController<Deduction, DeductionRecord, ClientRequestContext> {

	@Override
	public DataModel<Deduction> getModel() {
		return Deduction.MODEL;
	}

	@Override
	public Table<DeductionRecord> getTable() {
		return Tables.DEDUCTION;
	}

	@Override
	public List<Deduction> onSelectAll(ClientRequestContext ctx, Filter filter, int offset, int limit) throws Exception {
		// If the guard throws, the select is never reached and no rows are returned.
		Deduction.GUARD.onSelectAll(ctx, filter, offset, limit);
		return super.selectAll(ctx, filter, offset, limit);
	}
	
}
