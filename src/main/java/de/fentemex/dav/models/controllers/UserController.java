/*
 * Maps users to their SQL table through the inherited data controller. All four overridden
 * operations (list, insert, update, delete) have the same shape: the user guard is called with the
 * incoming arguments, and then the corresponding base method does the work. Any rule on who may
 * read or change users is enforced through that guard, before SQL is issued.
 */
package de.fentemex.dav.models.controllers;

import de.fentemex.dav.jooq.Tables;
import de.fentemex.dav.jooq.tables.records.UserRecord;
import de.fentemex.dav.models.User;
import de.fentemex.dav.requests.ClientRequestContext;
import de.fentemex.edvj.data.DataField;
import de.fentemex.edvj.data.model.DataModel;
import de.fentemex.edvj.query.filter.Filter;
import de.fentemex.edvj.sql.SQLDataController;

import java.util.List;

import org.jooq.Table;

public class UserController extends SQLDataController<User, UserRecord, ClientRequestContext> {

	@Override
	public DataModel<User> getModel() {
		return User.MODEL;
	}

	@Override
	public Table<UserRecord> getTable() {
		return Tables.USER;
	}

	/**
	 * A guard exception prevents the select, so no user rows are returned.
	 */
	@Override
	public List<User> onSelectAll(ClientRequestContext ctx, Filter filter, int offset, int limit) throws Exception {
		User.GUARD.onSelectAll(ctx, filter, offset, limit);
		return super.selectAll(ctx, filter, offset, limit);
	}
	
	/**
	 * The guard gets the complete batch before any user row is inserted.
	 */
	@Override
	public List<User> onInsertAll(ClientRequestContext ctx, List<User> objs) throws Exception {
		User.GUARD.onInsertAll(ctx, objs);
		return super.insertAll(ctx, objs);
	}
	
	/**
	 * The update goes ahead only after the guard accepts the same fields and filter.
	 */
	@Override
	public void onUpdate(ClientRequestContext ctx, List<DataField<?>> fields, Filter filter) throws Exception {
		User.GUARD.onUpdate(ctx, fields, filter);
		super.update(ctx, fields, filter);
	}
	
	/**
	 * The guard is called first, so a rejected request leaves the matching user rows in place.
	 */
	@Override
	public void onDelete(ClientRequestContext ctx, Filter filter) throws Exception {
		User.GUARD.onDelete(ctx, filter);
		super.delete(ctx, filter);
	}
	
}
