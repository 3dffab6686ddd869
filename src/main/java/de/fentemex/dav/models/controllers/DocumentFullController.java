/*
 * Manages documents together with their related data: items, deductions, links to orders and
 * parent documents, and attachment reference counts. Every handler calls the DocumentFull guard
 * first, and each then does its work inside one transaction. Inserts number new drafts from a
 * counter and write the link and item rows once the inserted ids exist. Updates release attachment
 * references, apply the changed fields and take the references again.
 */
package de.fentemex.dav.models.controllers;

import de.fentemex.dav.jooq.Tables;
import de.fentemex.dav.jooq.tables.records.DocumentDocumentRecord;
import de.fentemex.dav.jooq.tables.records.DocumentRecord;
import de.fentemex.dav.jooq.tables.records.OrderDocumentRecord;
import de.fentemex.dav.models.Counter;
import de.fentemex.dav.models.Document;
import de.fentemex.dav.models.DocumentFull;
import de.fentemex.dav.models.types.AttachmentObjectType;
import de.fentemex.dav.models.types.OrderState;
import de.fentemex.dav.requests.AttachmentUtils;
import de.fentemex.dav.requests.ClientRequestContext;
import de.fentemex.dav.requests.DocumentUtils;
import de.fentemex.edvj.data.DataColumn;
import de.fentemex.edvj.data.DataField;
import de.fentemex.edvj.data.model.DataModel;
import de.fentemex.edvj.query.filter.Filter;
import de.fentemex.edvj.sql.SQLDataController;

import java.util.List;
import java.util.Set;

import org.jooq.Condition;
import org.jooq.SQLDialect;
import org.jooq.Table;

public class DocumentFullController extends SQLDataController<DocumentFull, DocumentRecord, ClientRequestContext> {

	@Override
	public DataModel<DocumentFull> getModel() {
		return DocumentFull.MODEL;
	}

	@Override
	public Table<DocumentRecord> getTable() {
		return Tables.DOCUMENT;
	}

	@Override
	public List<DocumentFull> onSelectAll(ClientRequestContext ctx, Filter filter, int offset, int limit) throws Exception {
		DocumentFull.GUARD.onSelectAll(ctx, filter, offset, limit);
		
		// The select and the per-document follow-up loads share one transaction, so they see a
		// consistent state.
		return ctx.transactionResult(dsl -> {
			List<DocumentFull> res = super.selectAll(dsl, filter, offset, limit);

			for (DocumentFull document : res) {
				// Related data is loaded once for each returned document, so the follow-up work
				// grows with the page size.
				document.queryFullDocument(dsl);
			}

			return res;
		});
	}

	@Override
	public List<DocumentFull> onInsertAll(ClientRequestContext ctx, List<DocumentFull> objs) throws Exception {
		DocumentFull.GUARD.onInsertAll(ctx, objs);

		return ctx.transactionResult(dsl -> {
			// Drafts are numbered from the "Document.DRAFT" counter, and the row is locked until
			// commit (SQLite has no FOR UPDATE; it serialises writers itself).
			var select = dsl.selectFrom(Tables.COUNTER)
								 .where(Tables.COUNTER.NAME.eq("Document.DRAFT"));
			Counter counter = (dsl.dialect() == SQLDialect.SQLITE ? select : select.forUpdate())
								 .fetchAnyInto(Counter.class);
			
			for (DocumentFull obj : objs) {
				String number = counter.generateNext();
				// Every new document starts as a draft, whatever state the caller supplied.
				obj.setState(OrderState.DRAFT);
				obj.setNumber(number);
				// Non-null attachment ids get incRefLock on the transaction's dsl, and null ids
				// are skipped.
				if (obj.getAttachmentId() != null)
					AttachmentUtils.incRefLock(dsl, obj.getAttachmentId());
				if (obj.getHeadlessAttachmentId() != null)
					AttachmentUtils.incRefLock(dsl, obj.getHeadlessAttachmentId());
			}
			
			// LAST_PREFIX and COUNT are written back after the loop, so the stored counter
			// accounts for every draft number handed out.
			dsl.newRecord(Tables.COUNTER, counter).update(Tables.COUNTER.LAST_PREFIX, Tables.COUNTER.COUNT);
			
			// Link rows, items and deductions are written only after this insert, because they
			// need each inserted document's id.
			List<DocumentFull> res = super.insertAll(dsl, objs);
			
			for (DocumentFull obj : res) {
				
				// One ORDER_DOCUMENT row is written per order id, so an empty list writes none.
				for (Long id : obj.getOrders()) {
					OrderDocumentRecord record = dsl.newRecord(Tables.ORDER_DOCUMENT);
					record.setOrderId(id);
					record.setDocumentId(obj.getId());
					record.insert();
				}

				// In parent links, this document is stored as the child.
				for (Long id : obj.getParents()) {
					DocumentDocumentRecord record = dsl.newRecord(Tables.DOCUMENT_DOCUMENT);
					record.setParentDocumentId(id);
					record.setChildDocumentId(obj.getId());
					record.insert();
				}
				
				// On insert, items and deductions are always written. On update, they are
				// rewritten only when their column is among the changed fields.
				DocumentUtils.updateItems(dsl, obj, obj.getItems());
				DocumentUtils.updateDeductions(dsl, obj, obj.getDeductions());
			}
		
			return res;
		});
	}

	@Override
	public void onUpdate(ClientRequestContext ctx, List<DataField<?>> fields, Filter filter) throws Exception {
		DocumentFull.GUARD.onUpdate(ctx, fields, filter);
		ctx.transaction(dsl -> {

			Condition cond = buildCondition(dsl, filter);
			// Only the first matching document is loaded. With no match, the transaction ends with
			// nothing changed.
			DocumentFull document = dsl.selectFrom(Tables.DOCUMENT).where(cond).fetchAnyInto(DocumentFull.class);

			if (document == null)
				return;

			// The full document is loaded before any field is applied, so the references released
			// below are the ones currently stored.
			document.queryFullDocument(dsl);
			// References are dropped here and taken again afterwards for whatever ids the document
			// then holds. For example, if attachment 7 is replaced by 9, then 7 loses one
			// reference and 9 gains one, while an unchanged id nets to zero.
			if (document.getAttachmentId() != null)
				AttachmentUtils.decRefLock(dsl, document.getAttachmentId());
			if (document.getHeadlessAttachmentId() != null)
				AttachmentUtils.decRefLock(dsl, document.getHeadlessAttachmentId());

			// The changed columns are worked out before the fields are applied. They decide which
			// columns are written and whether items and deductions are rewritten.
			Set<DataColumn<?>> cols = getUpdateColumns(fields);

			document.update(fields);

			// The merged object is written for just those columns, using the original condition.
			super.update(dsl, cols, document, cond);

			if (cols.contains(DocumentFull.COL_ITEMS))
				DocumentUtils.updateItems(dsl, document, document.getItems());

			if (cols.contains(DocumentFull.COL_DEDUCTIONS))
				DocumentUtils.updateDeductions(dsl, document, document.getDeductions());

			if (document.getAttachmentId() != null)
				AttachmentUtils.incRefLock(dsl, document.getAttachmentId());
			if (document.getHeadlessAttachmentId() != null)
				AttachmentUtils.incRefLock(dsl, document.getHeadlessAttachmentId());
		});
	}

	@Override
	public void onDelete(ClientRequestContext ctx, Filter filter) throws Exception {
		DocumentFull.GUARD.onDelete(ctx, filter);

		ctx.transaction(dsl -> {
			// The steps are to load one matching document for its id, delete every row that
			// matches the same condition, and then remove that document's attachments.
			Condition cond = buildCondition(dsl, filter);
			Document obj = dsl
					.selectFrom(Tables.DOCUMENT)
					.where(cond)
					.fetchAnyInto(Document.class);

			// If nothing matches, no delete and no attachment cleanup happen.
			if (obj == null)
				return;

			super.delete(dsl, cond);

			AttachmentUtils.delete(ctx, dsl, AttachmentObjectType.DOCUMENT, obj.getId());

		});
	}
}
