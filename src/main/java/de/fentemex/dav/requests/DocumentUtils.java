/*
 * Replaces a document's line items or deductions with a new list. updateItems first clears the
 * forward links on the predecessors of the old items. It then inserts or updates each new item and
 * links its predecessor to it, deletes old items missing from the new list, and recomputes the
 * state of the documents those predecessors belong to. updateDeductions follows the same
 * upsert-then-delete pattern without any links. Both expect the document's current items or
 * deductions to be loaded.
 */
package de.fentemex.dav.requests;

import de.fentemex.dav.jooq.Tables;
import de.fentemex.dav.jooq.tables.records.DeductionRecord;
import de.fentemex.dav.jooq.tables.records.LineItemRecord;
import de.fentemex.dav.models.Deduction;
import de.fentemex.dav.models.DocumentFull;
import de.fentemex.dav.models.LineItem;
import de.fentemex.dav.models.types.OrderState;
import de.fentemex.edvj.request.RequestException;

import java.util.HashSet;
import java.util.List;

import org.jooq.DSLContext;

public class DocumentUtils {
	public static void updateItems(DSLContext dsl, DocumentFull document, List<LineItem> new_items) throws Exception {
		HashSet<Long> checkDocuments = new HashSet<>();

		if(document.getId() == null) {
			checkDocuments.add(document.getId());
		}
		
		//Reset references for old line items
		for(LineItem item : document.getItems()) {
			// Clearing every old back-link first lets an unchanged item re-link to its predecessor
			// below without tripping the duplicate check.
			if(item.getPrevLineItemId() != null) {
				checkDocuments.add(item.getPrevDocumentId());
				dsl.update(Tables.LINE_ITEM)
					.set(LineItem.COL_NEXT_LINE_ITEM_ID.set(dsl, null))
					.set(LineItem.COL_NEXT_DOCUMENT_ID.set(dsl, null))
					.where(LineItem.COL_ID.eq(dsl, item.getPrevLineItemId())).execute();
			}
		}

		//Execute updates/creations
		//Also fix references to this entry
		for(LineItem item : new_items) {
			// Items without a document id are assigned to this document.
			if(item.getDocumentId() == null) {
				item.setDocumentId(document.getId());
			}
			LineItemRecord record = dsl.newRecord(Tables.LINE_ITEM, item);
			// A null id means a new row; into copies the generated id back for the linking and
			// deletion steps.
			if(item.getId() == null) {
				record.insert();
			} else {
				record.update();
			}
			record.into(item);

			if(item.getPrevLineItemId() != null) {
				checkDocuments.add(item.getPrevDocumentId());

				LineItem prev = dsl.selectFrom(Tables.LINE_ITEM).where(LineItem.COL_ID.eq(dsl, item.getPrevLineItemId())).fetchAnyInto(LineItem.class);
				// One predecessor may be continued by only one item. Since the old links were
				// cleared above, this fires when two new items share a predecessor or another
				// document already continues it.
				if(prev.getNextLineItemId() != null) {
					throw new RequestException();
				}
				prev.setNextLineItemId(item.getId());
				prev.setNextDocumentId(document.getId());

				dsl.newRecord(Tables.LINE_ITEM, prev).update(Tables.LINE_ITEM.NEXT_LINE_ITEM_ID, Tables.LINE_ITEM.NEXT_DOCUMENT_ID);
			}
		}

		//Remove deleted
		HashSet<Long> delete = new HashSet<>();
		for(LineItem item : document.getItems()) {
			delete.add(item.getId());
		}
		for(LineItem item : new_items) {
			delete.remove(item.getId());
		}
		for(Long next : delete) {
			dsl.deleteFrom(Tables.LINE_ITEM).where(LineItem.COL_ID.eq(dsl, next)).execute();
		}

		//Recheck buddy documents
		for(Long id : checkDocuments) {
			// Each predecessor document becomes COMPLETED only if it is fully paid and every item
			// has a state or a successor; otherwise it becomes ONGOING, even if it was completed
			// before.
			DocumentFull document2 = dsl.selectFrom(Tables.DOCUMENT).where(DocumentFull.COL_ID.eq(dsl, id)).fetchAnyInto(DocumentFull.class);
			document2.queryFullDocument(dsl);

			// allMatch is true on an empty stream, so a document without items counts as completed
			// once paid.
			boolean itemsCompleted = document2.getItems().stream().allMatch((item) -> ( item.getState() != null || item.getNextLineItemId() != null));
			if(document2.getRemainingPrice() == null && itemsCompleted) {
				document2.setState(OrderState.COMPLETED);
			} else {
				document2.setState(OrderState.ONGOING);
			}

			dsl.newRecord(Tables.DOCUMENT, document2).update(Tables.DOCUMENT.STATE);
		}
	}

	/**
	 * Same upsert and delete as updateItems, without links or state rechecks;
	 * document.getDeductions() must hold the stored deductions.
	 */
	public static void updateDeductions(DSLContext dsl, DocumentFull document, List<Deduction> new_deductions) throws Exception {
		//Execute updates/creations
		for(Deduction deduction : new_deductions) {
			if(deduction.getDocumentId() == null) {
				deduction.setDocumentId(document.getId());
			}
			DeductionRecord record = dsl.newRecord(Tables.DEDUCTION, deduction);
			if(deduction.getId() == null) {
				record.insert();
			} else {
				record.update();
			}
			record.into(deduction);
		}

		//Remove deleted
		HashSet<Long> delete = new HashSet<>();
		for(Deduction deduction : document.getDeductions()) {
			delete.add(deduction.getId());
		}
		for(Deduction deduction : new_deductions) {
			delete.remove(deduction.getId());
		}
		for(Long next : delete) {
			dsl.deleteFrom(Tables.DEDUCTION).where(Deduction.COL_ID.eq(dsl, next)).execute();
		}
	}
}
