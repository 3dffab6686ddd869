/*
 * Gives access to the counter table through the generic SQL data controller, overriding only the
 * select and update handlers. Each one first passes its exact arguments to the matching Counter
 * guard method and then calls the inherited operation with the request context.
 */
package de.fentemex.dav.models.controllers;

import de.fentemex.dav.jooq.Tables;
import de.fentemex.dav.jooq.tables.records.CounterRecord;
import de.fentemex.dav.models.Counter;
import de.fentemex.dav.requests.ClientRequestContext;
import de.fentemex.edvj.data.DataField;
import de.fentemex.edvj.data.model.DataModel;
import de.fentemex.edvj.query.filter.Filter;
import de.fentemex.edvj.sql.SQLDataController;

import java.util.List;

import org.jooq.Table;

public class CounterController extends SQLDataController<Counter, CounterRecord, ClientRequestContext> {

	@Override
	public DataModel<Counter> getModel() {
		return Counter.MODEL;
	}

	@Override
	public Table<CounterRecord> getTable() {
		return Tables.COUNTER;
	}

	@Override
	public List<Counter> onSelectAll(ClientRequestContext ctx, Filter filter, int offset, int limit) throws Exception {
		// The guard runs before the query, so if it throws, no counter rows are read.
		Counter.GUARD.onSelectAll(ctx, filter, offset, limit);
		return super.selectAll(ctx, filter, offset, limit);
	}
	
	@Override
	public void onUpdate(ClientRequestContext ctx, List<DataField<?>> fields, Filter filter) throws Exception {
		// The same order applies here: the update is reached only after the guard returns
		// normally.
		Counter.GUARD.onUpdate(ctx, fields, filter);
		super.update(ctx, fields, filter);
	}

}
