/*
 * Books a payment against a payable, ongoing document and returns it fully loaded. A partial
 * payment lowers the remaining price. A payment that reaches zero clears the remaining price,
 * completes the document when the conditions below hold, and deletes its pending notices.
 */
package de.fentemex.dav.requests;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.core.type.TypeReference;

import de.fentemex.dav.jooq.Tables;
import de.fentemex.dav.models.Document;
import de.fentemex.dav.models.DocumentFull;
import de.fentemex.dav.models.LineItem;
import de.fentemex.dav.models.PendingNotice;
import de.fentemex.dav.models.types.OrderState;
import de.fentemex.edvj.request.RequestException;

import java.math.BigDecimal;
import java.math.RoundingMode;

import org.jooq.DSLContext;

public class DocumentPay extends ClientRequest<DocumentFull> {

	private long id;
	private BigDecimal amount;
	
	private DocumentPay() { }
	
	public DocumentPay(long id, BigDecimal amount) {
		this.id = id;
		this.amount = amount;
	}

	@Override
	@JsonIgnore
	public TypeReference<DocumentFull> getType() {
		return new TypeReference<DocumentFull>() { };
	}

	@Override
	public DocumentFull execute(ClientRequestContext ctx) throws Exception {
		return ctx.transactionResult((DSLContext dsl) -> {
			// Zero is accepted; it leaves a positive remaining price unchanged.
			if(amount.signum() < 0) {
				throw new RequestException();
			}
			DocumentFull document = dsl.selectFrom(Tables.DOCUMENT).where(Document.COL_ID.eq(dsl, id)).fetchAnyInto(DocumentFull.class);
			if(document == null) {
				throw new RequestException();
			}
			if(!document.getType().isPayable()) {
				throw new RequestException();
			}
			if(document.getState() != OrderState.ONGOING) {
				throw new RequestException();
			}
			document.queryFullDocument(dsl);
			
			// Example: 100.00 minus 30.5 gives 69.50. With a non-zero third decimal, such as
			// 0.005, UNNECESSARY makes setScale throw ArithmeticException.
			BigDecimal remaining = document.getRemainingPrice().subtract(amount).setScale(2, RoundingMode.UNNECESSARY);

			// Overpaying is rejected and nothing is written.
			if(remaining.signum() < 0)
				throw new RequestException();

			//If not completely paid, update remaining price
			if(remaining.signum() > 0) {
				document.setRemainingPrice(remaining);
				dsl.newRecord(Tables.DOCUMENT, document).update(Tables.DOCUMENT.REMAINING_PRICE);
			//Completely paid, check document completeness
			} else {
				// A null remaining price marks the document as fully paid;
				// DocumentUtils.updateItems also reads it that way.
				document.setRemainingPrice(null);

				//If completion invoice, always complete
				if(document.getType().isFinalInvoice()) {
					// A final invoice completes every item regardless of its current state.
					for(LineItem item : document.getItems()) {
						item.setState(OrderState.COMPLETED);
						dsl.newRecord(Tables.LINE_ITEM, item).update(Tables.LINE_ITEM.STATE);
					}
					document.setState(OrderState.COMPLETED);
				//Check all
				} else {
					// An item counts as done if it has any state or has been continued in a later
					// document.
					boolean itemsCompleted = document.getItems().stream().allMatch((item) -> (item.getState() != null || item.getNextLineItemId() != null));
					if(itemsCompleted) {
						document.setState(OrderState.COMPLETED);
					}
				}
				dsl.newRecord(Tables.DOCUMENT, document).update(Tables.DOCUMENT.STATE, Tables.DOCUMENT.REMAINING_PRICE);
				
				if(document.getType().generatesNotice()) {
					dsl.deleteFrom(Tables.PENDING_NOTICE).where(PendingNotice.COL_DOCUMENT_ID.eq(dsl, document.getId())).execute();
				}
			}
			return document;
		});
	}
}
