/*
 * Manages tasks over their SQL table. Listing, inserting and updating are guarded and then
 * delegated directly to the base class. Deleting is handled differently: after the guard check, it
 * opens a transaction on the request context, loads a matching task, deletes the rows that match
 * the filter, and then removes the attachments stored under that task's id, all on the same
 * connection.
 */
package de.fentemex.dav.models.controllers;

import de.fentemex.dav.jooq.Tables;
import de.fentemex.dav.jooq.tables.records.TaskRecord;
import de.fentemex.dav.models.Task;
import de.fentemex.dav.models.types.AttachmentObjectType;
import de.fentemex.dav.requests.AttachmentUtils;
import de.fentemex.dav.requests.ClientRequestContext;
import de.fentemex.edvj.data.DataField;
import de.fentemex.edvj.data.model.DataModel;
import de.fentemex.edvj.query.filter.Filter;
import de.fentemex.edvj.sql.SQLDataController;

import java.util.List;

import org.jooq.Condition;
import org.jooq.DSLContext;
import org.jooq.Table;

public class TaskController extends SQLDataController<Task, TaskRecord, ClientRequestContext> {

	@Override
	public DataModel<Task> getModel() {
		return Task.MODEL;
	}

	@Override
	public Table<TaskRecord> getTable() {
		return Tables.TASK;
	}

	@Override
	public List<Task> onSelectAll(ClientRequestContext ctx, Filter filter, int offset, int limit) throws Exception {
		Task.GUARD.onSelectAll(ctx, filter, offset, limit);
		return super.selectAll(ctx, filter, offset, limit);
	}
	
	@Override
	public List<Task> onInsertAll(ClientRequestContext ctx, List<Task> objs) throws Exception {
		Task.GUARD.onInsertAll(ctx, objs);
		return super.insertAll(ctx, objs);
	}
	
	@Override
	public void onUpdate(ClientRequestContext ctx, List<DataField<?>> fields, Filter filter) throws Exception {
		Task.GUARD.onUpdate(ctx, fields, filter);
		super.update(ctx, fields, filter);
	}
	
	/**
	 * The task is fetched before the delete because its id is needed afterwards, when the row no
	 * longer exists, to locate the attachments to remove.
	 */
	@Override
	public void onDelete(ClientRequestContext ctx, Filter filter) throws Exception {
		Task.GUARD.onDelete(ctx, filter);
		ctx.transaction((DSLContext dsl) -> {
			Condition cond = buildCondition(dsl, filter);
			
			Task obj = dsl.selectFrom(Tables.TASK).where(cond).fetchAnyInto(Task.class);
			// When no task matches the filter, the method returns without deleting rows or
			// attachments.
			if (obj == null) {
				return;
			}
			
			super.delete(dsl, cond);
			
			// The task object type, together with the fetched id, selects which attachments are
			// removed.
			AttachmentUtils.delete(ctx, dsl, AttachmentObjectType.TASK, obj.getId());
		});
	}
	
}
