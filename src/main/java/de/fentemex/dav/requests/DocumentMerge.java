/*
 * Merges chosen line items of a completable document within one transaction. The stored items are
 * loaded, LineItem.mergeById builds the new list from the requested ids, and
 * DocumentUtils.updateItems writes it back, fixes links and rechecks linked documents. A missing
 * document, a type that is not completable, or a null merge result raises RequestException.
 */
package de.fentemex.dav.requests;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.core.type.TypeReference;

import de.fentemex.dav.jooq.Tables;
import de.fentemex.dav.models.Document;
import de.fentemex.dav.models.DocumentFull;
import de.fentemex.dav.models.LineItem;
import de.fentemex.edvj.request.RequestException;

import java.util.ArrayList;
import java.util.List;

import org.jooq.DSLContext;

public class DocumentMerge extends ClientRequest<Void> {

	private long id;
	private ArrayList<Long> entries;
	
	private DocumentMerge() { }
	
	public DocumentMerge(long id, List<Long> entries) {
		this.id = id;
		// The ids are copied, so later changes to the caller's list do not alter the request.
		this.entries = new ArrayList<>(entries);
	}

	@Override
	@JsonIgnore
	public TypeReference<Void> getType() {
		return new TypeReference<Void>() { };
	}

	@Override
	public Void execute(ClientRequestContext ctx) throws Exception {
		return ctx.transactionResult((DSLContext dsl) -> {
			DocumentFull order = dsl.selectFrom(Tables.DOCUMENT).where(Document.COL_ID.eq(dsl, id)).fetchAnyInto(DocumentFull.class);
			if(order != null && order.getType().isCompletable()) {
				// Only the line items are loaded; updateItems reads no more than getId and
				// getItems.
				order.setItems(dsl.selectFrom(Tables.LINE_ITEM).where(Tables.LINE_ITEM.DOCUMENT_ID.eq(order.getId())).fetchInto(LineItem.class));
				List<LineItem> mergedItems = LineItem.mergeById(order.getItems(), entries);
				if(mergedItems == null) {
					throw new RequestException();
				}

				DocumentUtils.updateItems(dsl, order, mergedItems);

				return null;
			} else {
				throw new RequestException();
			}
		});
	}
}
