/*
 * Connects the user-to-cloudserver authentication model to its SQL table for the inherited data
 * controller. Listing, inserting and deleting are overridden. Each calls the model's guard with
 * its own arguments before running the matching base method. No update override exists in this
 * class, so updates use the base-class behaviour.
 */
package de.fentemex.dav.models.controllers;

import de.fentemex.dav.jooq.Tables;
import de.fentemex.dav.jooq.tables.records.UserAuthCloudserverRecord;
import de.fentemex.dav.models.UserAuthCloudserver;
import de.fentemex.dav.requests.ClientRequestContext;
import de.fentemex.edvj.data.model.DataModel;
import de.fentemex.edvj.query.filter.Filter;
import de.fentemex.edvj.sql.SQLDataController;

import java.util.List;

import org.jooq.Table;

public class UserAuthCloudserverController extends SQLDataController<UserAuthCloudserver, UserAuthCloudserverRecord, ClientRequestContext> {

	@Override
	public DataModel<UserAuthCloudserver> getModel() {
		return UserAuthCloudserver.MODEL;
	}

	@Override
	public Table<UserAuthCloudserverRecord> getTable() {
		return Tables.USER_AUTH_CLOUDSERVER;
	}

	/**
	 * The guard sees the filter, offset and limit before the select runs. If it throws, no entries
	 * are returned.
	 */
	@Override
	public List<UserAuthCloudserver> onSelectAll(ClientRequestContext ctx, Filter filter, int offset, int limit) throws Exception {
		UserAuthCloudserver.GUARD.onSelectAll(ctx, filter, offset, limit);
		return super.selectAll(ctx, filter, offset, limit);
	}
	
	/**
	 * The guard checks the submitted list as one batch. The returned list comes from the inherited
	 * insert.
	 */
	@Override
	public List<UserAuthCloudserver> onInsertAll(ClientRequestContext ctx, List<UserAuthCloudserver> objs) throws Exception {
		UserAuthCloudserver.GUARD.onInsertAll(ctx, objs);
		return super.insertAll(ctx, objs);
	}
	
	/**
	 * The guard call precedes the delete, so a rejected request removes nothing.
	 */
	@Override
	public void onDelete(ClientRequestContext ctx, Filter filter) throws Exception {
		UserAuthCloudserver.GUARD.onDelete(ctx, filter);
		super.delete(ctx, filter);
	}
	
}
