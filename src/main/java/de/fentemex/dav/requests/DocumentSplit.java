/*
 * Splits one line item of a completable document within one transaction. LineItem.splitById
 * receives the stored items, entry_id and first, and DocumentUtils.updateItems stores the result.
 * A null result, a missing document or a type that is not completable raises RequestException.
 */
package de.fentemex.dav.requests;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.core.type.TypeReference;

import de.fentemex.dav.jooq.Tables;
import de.fentemex.dav.models.Document;
import de.fentemex.dav.models.DocumentFull;
import de.fentemex.dav.models.LineItem;
import de.fentemex.edvj.request.RequestException;

import java.math.BigDecimal;
import java.util.List;

import org.jooq.DSLContext;

public class DocumentSplit extends ClientRequest<Void> {

	private long id;
	/**
	 * Id of the line item to split.
	 */
	private long entry_id;
	/**
	 * Passed unchanged to LineItem.splitById.
	 */
	private BigDecimal first;
	
	private DocumentSplit() { }
	
	public DocumentSplit(long id, long entry_id, BigDecimal first) {
		this.id = id;
		this.entry_id = entry_id;
		this.first = first;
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
				order.setItems(dsl.selectFrom(Tables.LINE_ITEM).where(Tables.LINE_ITEM.DOCUMENT_ID.eq(order.getId())).fetchInto(LineItem.class));
				// A null result means the split was refused, so the request fails with
				// RequestException.
				List<LineItem> entries = LineItem.splitById(order.getItems(), entry_id, first);
				if(entries == null) {
					throw new RequestException();
				}

				DocumentUtils.updateItems(dsl, order, entries);

				return null;
			} else {
				throw new RequestException();
			}
		});
	}
}
