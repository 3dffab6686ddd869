/*
 * Maps notices to the notice table with guarded select, insert and update handlers, and no delete
 * override. Inserts reset each notice to an unprinted draft without attachments. In the same
 * transaction, once notices are stored, the pending-notice rows for the documents they belong to
 * are removed.
 */
package de.fentemex.dav.models.controllers;

import de.fentemex.dav.jooq.Tables;
import de.fentemex.dav.jooq.tables.records.NoticeRecord;
import de.fentemex.dav.models.Notice;
import de.fentemex.dav.models.PendingNotice;
import de.fentemex.dav.models.types.OrderState;
import de.fentemex.dav.requests.ClientRequestContext;
import de.fentemex.edvj.data.DataField;
import de.fentemex.edvj.data.model.DataModel;
import de.fentemex.edvj.query.filter.Filter;
import de.fentemex.edvj.sql.SQLDataController;

import java.util.List;

import org.jooq.Table;

public class NoticeController extends SQLDataController<Notice, NoticeRecord, ClientRequestContext> {

	@Override
	public DataModel<Notice> getModel() {
		return Notice.MODEL;
	}

	@Override
	public Table<NoticeRecord> getTable() {
		return Tables.NOTICE;
	}

	@Override
	public List<Notice> onSelectAll(ClientRequestContext ctx, Filter filter, int offset, int limit) throws Exception {
		Notice.GUARD.onSelectAll(ctx, filter, offset, limit);
		return super.selectAll(ctx, filter, offset, limit);
	}

	@Override
	public List<Notice> onInsertAll(ClientRequestContext ctx, List<Notice> objs) throws Exception {
		Notice.GUARD.onInsertAll(ctx, objs);
		return ctx.transactionResult(dsl -> {
			for (Notice obj : objs) {
				// Caller-supplied state, attachment ids and print count are overwritten, so every
				// new notice starts as a draft with no attachments and a printed value of 0.
				obj.setState(OrderState.DRAFT);
				obj.setAttachmentId(null);
				obj.setHeadlessAttachmentId(null);
				obj.setPrinted(0L);
			}
			
			// The insert comes before the pending rows are cleared, and both use the transaction's
			// dsl.
			List<Notice> res = super.insertAll(dsl, objs);
			
			for (Notice obj : res) {
				// Notices without a document id leave the pending-notice table alone. For a notice
				// on document 42, every PENDING_NOTICE row for 42 is deleted, so a second notice
				// for 42 finds nothing left to delete.
				if (obj.getDocumentId() != null) 
					dsl.deleteFrom(Tables.PENDING_NOTICE).where(PendingNotice.COL_DOCUMENT_ID.eq(dsl, obj.getDocumentId())).execute();
			}
			
			return res;
		});
	}
	
	@Override
	public void onUpdate(ClientRequestContext ctx, List<DataField<?>> fields, Filter filter) throws Exception {
		Notice.GUARD.onUpdate(ctx, fields, filter);
		// Updates pass straight through after the guard, so the insert-time defaults are not
		// re-applied here.
		super.update(ctx, fields, filter);
	}	
}
