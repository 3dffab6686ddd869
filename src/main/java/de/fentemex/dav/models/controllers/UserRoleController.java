/*
 * Binds user-to-role assignments to their SQL table through the inherited data controller.
 * Listing, inserting and deleting are overridden, and each calls the user-role guard with the same
 * arguments before delegating. No update override exists in this class.
 */
package de.fentemex.dav.models.controllers;

import de.fentemex.dav.jooq.Tables;
import de.fentemex.dav.jooq.tables.records.UserRoleRecord;
import de.fentemex.dav.models.UserRole;
import de.fentemex.dav.requests.ClientRequestContext;
import de.fentemex.edvj.data.model.DataModel;
import de.fentemex.edvj.query.filter.Filter;
import de.fentemex.edvj.sql.SQLDataController;

import java.util.List;

import org.jooq.Table;

public class UserRoleController extends SQLDataController<UserRole, UserRoleRecord, ClientRequestContext> {

	@Override
	public DataModel<UserRole> getModel() {
		return UserRole.MODEL;
	}

	@Override
	public Table<UserRoleRecord> getTable() {
		return Tables.USER_ROLE;
	}

	/**
	 * The select runs only after the guard accepts the filter and paging window.
	 */
	@Override
	public List<UserRole> onSelectAll(ClientRequestContext ctx, Filter filter, int offset, int limit) throws Exception {
		UserRole.GUARD.onSelectAll(ctx, filter, offset, limit);
		return super.selectAll(ctx, filter, offset, limit);
	}
	
	/**
	 * All assignments in the list are passed to the guard together, before any of them is
	 * inserted.
	 */
	@Override
	public List<UserRole> onInsertAll(ClientRequestContext ctx, List<UserRole> objs) throws Exception {
		UserRole.GUARD.onInsertAll(ctx, objs);
		return super.insertAll(ctx, objs);
	}
	
	/**
	 * The guard check precedes the inherited delete of the assignments that match the filter.
	 */
	@Override
	public void onDelete(ClientRequestContext ctx, Filter filter) throws Exception {
		UserRole.GUARD.onDelete(ctx, filter);
		super.delete(ctx, filter);
	}
	
}
