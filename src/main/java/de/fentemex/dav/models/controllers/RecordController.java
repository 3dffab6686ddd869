/*
 * Manages records over their SQL table and keeps attachment bookkeeping in step with row changes.
 * Listing and inserting are guarded and then delegated to the base class. Updating and deleting
 * each run inside one transaction opened on the request context. That transaction first loads a
 * matching row, then changes the table and adjusts the attachments linked to that row in the same
 * transaction.
 */
package de.fentemex.dav.models.controllers;

import de.fentemex.dav.jooq.Tables;
import de.fentemex.dav.jooq.tables.records.RecordRecord;
import de.fentemex.dav.models.Record;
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

public class RecordController extends SQLDataController<Record, RecordRecord, ClientRequestContext> {

	@Override
	public DataModel<Record> getModel() {
		return Record.MODEL;
	}

	@Override
	public Table<RecordRecord> getTable() {
		return Tables.RECORD;
	}

	@Override
	public List<Record> onSelectAll(ClientRequestContext ctx, Filter filter, int offset, int limit) throws Exception {
		Record.GUARD.onSelectAll(ctx, filter, offset, limit);
		return super.selectAll(ctx, filter, offset, limit);
	}
	
	@Override
	public List<Record> onInsertAll(ClientRequestContext ctx, List<Record> objs) throws Exception {
		Record.GUARD.onInsertAll(ctx, objs);
		return super.insertAll(ctx, objs);
	}
	
	/**
	 * The attachment id of the fetched row is read twice: once before the new field values are
	 * applied and once after. For example, if the id changes from 5 to 7, the reference on 5 is
	 * decremented and the reference on 7 is incremented. If the id stays 5, the decrement and
	 * increment cancel out.
	 */
	@Override
	public void onUpdate(ClientRequestContext ctx, List<DataField<?>> fields, Filter filter) throws Exception {
		Record.GUARD.onUpdate(ctx, fields, filter);
		ctx.transaction((DSLContext dsl) -> {
			Condition cond = buildCondition(dsl, filter);
			Record obj = dsl.selectFrom(Tables.RECORD).where(cond).fetchAnyInto(Record.class);
			// When no row matches the filter, nothing is updated and no reference counts change.
			if (obj == null) {
				return;
			}
			
			if (obj.getAttachmentId() != null) {
				AttachmentUtils.decRef(dsl, obj.getAttachmentId());
			}
			
			// This applies the incoming field values to the in-memory copy. That is why the later
			// attachment check sees the new id rather than the old one.
			obj.update(fields);
			
			super.update(dsl, fields, obj, cond);
			
			if (obj.getAttachmentId() != null) {
				AttachmentUtils.incRef(dsl, obj.getAttachmentId());
			}
		});
	}
	
	/**
	 * Deleting a record also removes the attachments stored under its id. Both steps share the
	 * transaction, so they run on the same connection.
	 */
	@Override
	public void onDelete(ClientRequestContext ctx, Filter filter) throws Exception {
		Record.GUARD.onDelete(ctx, filter);
		ctx.transaction((DSLContext dsl) -> {
			Condition cond = buildCondition(dsl, filter);
			
			Record obj = dsl.selectFrom(Tables.RECORD).where(cond).fetchAnyInto(Record.class);
			// When no row matches, the method returns without deleting anything or touching
			// attachments.
			if (obj == null) {
				return;
			}
			
			super.delete(dsl, cond);
			
			// Attachments are removed for the id of the row fetched above, using the record object
			// type.
			AttachmentUtils.delete(ctx, dsl, AttachmentObjectType.RECORD, obj.getId());
		});
	}
	
}
