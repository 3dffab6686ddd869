/*
 * Raises the print counter of a non-draft document by one and returns the fully loaded document.
 * Only the PRINTED column is written.
 */
package de.fentemex.dav.requests;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.core.type.TypeReference;

import de.fentemex.dav.jooq.Tables;
import de.fentemex.dav.models.Document;
import de.fentemex.dav.models.DocumentFull;
import de.fentemex.dav.models.types.OrderState;
import de.fentemex.edvj.request.RequestException;

import org.jooq.DSLContext;

public class DocumentPrinted extends ClientRequest<DocumentFull> {

	private long id;
	
	private DocumentPrinted() { }
	
	public DocumentPrinted(long id) {
		this.id = id;
	}

	@Override
	@JsonIgnore
	public TypeReference<DocumentFull> getType() {
		return new TypeReference<DocumentFull>() { };
	}

	@Override
	public DocumentFull execute(ClientRequestContext ctx) throws Exception {
		return ctx.transactionResult((DSLContext dsl) -> {
			DocumentFull document = dsl.selectFrom(Tables.DOCUMENT).where(Document.COL_ID.eq(dsl, id)).fetchAnyInto(DocumentFull.class);
			// Drafts cannot be counted as printed; a missing document is rejected the same way.
			if(document != null && document.getState() != OrderState.DRAFT) {
				document.queryFullDocument(dsl);
				document.setPrinted(document.getPrinted() + 1L);
				dsl.newRecord(Tables.DOCUMENT, document).update(Tables.DOCUMENT.PRINTED);
				return document;
			} else {
				throw new RequestException();
			}
		});
	}
}
