/*
 * Binds settings to their SQL table through the inherited data controller. Only listing and
 * updating are overridden. Each of these calls the setting guard first and then runs the base
 * implementation with the same arguments. Insert and delete are left to the base class as-is.
 */
package de.fentemex.dav.models.controllers;

import de.fentemex.dav.jooq.Tables;
import de.fentemex.dav.jooq.tables.records.SettingRecord;
import de.fentemex.dav.models.Setting;
import de.fentemex.dav.requests.ClientRequestContext;
import de.fentemex.edvj.data.DataField;
import de.fentemex.edvj.data.model.DataModel;
import de.fentemex.edvj.query.filter.Filter;
import de.fentemex.edvj.sql.SQLDataController;

import java.util.List;

import org.jooq.Table;

public class SettingController extends SQLDataController<Setting, SettingRecord, ClientRequestContext> {

	@Override
	public DataModel<Setting> getModel() {
		return Setting.MODEL;
	}

	@Override
	public Table<SettingRecord> getTable() {
		return Tables.SETTING;
	}

	/**
	 * The guard receives the filter together with the offset and limit, so it can inspect the
	 * paging window before any rows are read.
	 */
	@Override
	public List<Setting> onSelectAll(ClientRequestContext ctx, Filter filter, int offset, int limit) throws Exception {
		Setting.GUARD.onSelectAll(ctx, filter, offset, limit);
		return super.selectAll(ctx, filter, offset, limit);
	}
	
	/**
	 * A guard exception stops the update before any setting row is written.
	 */
	@Override
	public void onUpdate(ClientRequestContext ctx, List<DataField<?>> fields, Filter filter) throws Exception {
		Setting.GUARD.onUpdate(ctx, fields, filter);
		super.update(ctx, fields, filter);
	}
	
}
