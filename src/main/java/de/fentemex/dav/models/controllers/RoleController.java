/*
 * Maps roles to their SQL table for the inherited data controller. Every overridden operation
 * (list, insert, update, delete) follows the same pattern: it calls the role guard with the exact
 * arguments it received, then delegates to the matching base-class method. The guard is therefore
 * the single place where role access is checked before any SQL runs.
 */
package de.fentemex.dav.models.controllers;

import de.fentemex.dav.jooq.Tables;
import de.fentemex.dav.jooq.tables.records.RoleRecord;
import de.fentemex.dav.models.Role;
import de.fentemex.dav.requests.ClientRequestContext;
import de.fentemex.edvj.data.DataField;
import de.fentemex.edvj.data.model.DataModel;
import de.fentemex.edvj.query.filter.Filter;
import de.fentemex.edvj.sql.SQLDataController;

import java.util.List;

import org.jooq.Table;

public class RoleController extends SQLDataController<Role, RoleRecord, ClientRequestContext> {

	@Override
	public DataModel<Role> getModel() {
		return Role.MODEL;
	}

	@Override
	public Table<RoleRecord> getTable() {
		return Tables.ROLE;
	}

	/**
	 * If the guard throws, the select never runs, and the exception reaches the caller through the
	 * declared throws clause.
	 */
	@Override
	public List<Role> onSelectAll(ClientRequestContext ctx, Filter filter, int offset, int limit) throws Exception {
		Role.GUARD.onSelectAll(ctx, filter, offset, limit);
		return super.selectAll(ctx, filter, offset, limit);
	}
	
	/**
	 * The whole list goes to the guard in one call, so it can check the batch as a whole before
	 * the inherited insert stores it.
	 */
	@Override
	public List<Role> onInsertAll(ClientRequestContext ctx, List<Role> objs) throws Exception {
		Role.GUARD.onInsertAll(ctx, objs);
		return super.insertAll(ctx, objs);
	}
	
	/**
	 * The update is guarded against the same field list and filter that the base update applies.
	 */
	@Override
	public void onUpdate(ClientRequestContext ctx, List<DataField<?>> fields, Filter filter) throws Exception {
		Role.GUARD.onUpdate(ctx, fields, filter);
		super.update(ctx, fields, filter);
	}
	
	/**
	 * The guard check happens before the inherited delete removes any rows matching the filter.
	 */
	@Override
	public void onDelete(ClientRequestContext ctx, Filter filter) throws Exception {
		Role.GUARD.onDelete(ctx, filter);
		super.delete(ctx, filter);
	}
	
}
