/*
 * Provides the data controller for record categories over their SQL table. Each of the four
 * overridden operations (list, insert, update, delete) calls the matching record-category guard
 * method with the same arguments and then hands them unchanged to the inherited implementation.
 * Any extra checks on category data therefore belong in the guard rather than here.
 */
package de.fentemex.dav.models.controllers;

import de.fentemex.dav.jooq.Tables;
import de.fentemex.dav.jooq.tables.records.RecordCategoryRecord;
import de.fentemex.dav.models.RecordCategory;
import de.fentemex.dav.requests.ClientRequestContext;
import de.fentemex.edvj.data.DataField;
import de.fentemex.edvj.data.model.DataModel;
import de.fentemex.edvj.query.filter.Filter;
import de.fentemex.edvj.sql.SQLDataController;

import java.util.List;

import org.jooq.Table;

public class RecordCategoryController extends SQLDataController<RecordCategory, RecordCategoryRecord, ClientRequestContext> {

	@Override
	public DataModel<RecordCategory> getModel() {
		return RecordCategory.MODEL;
	}

	@Override
	public Table<RecordCategoryRecord> getTable() {
		return Tables.RECORD_CATEGORY;
	}

	/**
	 * The guard sees the same filter and paging window that the base select will use.
	 */
	@Override
	public List<RecordCategory> onSelectAll(ClientRequestContext ctx, Filter filter, int offset, int limit) throws Exception {
		RecordCategory.GUARD.onSelectAll(ctx, filter, offset, limit);
		return super.selectAll(ctx, filter, offset, limit);
	}
	
	/**
	 * The guard receives the full list before any row is inserted. The rows returned come from the
	 * inherited insert, not from the input list.
	 */
	@Override
	public List<RecordCategory> onInsertAll(ClientRequestContext ctx, List<RecordCategory> objs) throws Exception {
		RecordCategory.GUARD.onInsertAll(ctx, objs);
		return super.insertAll(ctx, objs);
	}
	
	/**
	 * The update runs only if the guard returns normally. The fields and filter are passed on
	 * unchanged.
	 */
	@Override
	public void onUpdate(ClientRequestContext ctx, List<DataField<?>> fields, Filter filter) throws Exception {
		RecordCategory.GUARD.onUpdate(ctx, fields, filter);
		super.update(ctx, fields, filter);
	}
	
	/**
	 * The guard call comes first, so a rejected delete leaves the table untouched.
	 */
	@Override
	public void onDelete(ClientRequestContext ctx, Filter filter) throws Exception {
		RecordCategory.GUARD.onDelete(ctx, filter);
		super.delete(ctx, filter);
	}
	
}
