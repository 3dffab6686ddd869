/*
 * Cancels a whole document inside one transactionResult call. A draft is cancelled and then
 * deleted with its attachments; any other document is cancelled only when its type allows it and
 * it is still ONGOING. Open line items get state CANCELED and lose their previous-item links.
 * Pending notices are dropped for notice-generating types, and the result is null whenever no
 * exception is thrown.
 */
package de.fentemex.dav.requests;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.core.type.TypeReference;

import static de.fentemex.dav.jooq.Tables.*;
import de.fentemex.dav.models.Document;
import de.fentemex.dav.models.DocumentFull;
import de.fentemex.dav.models.LineItem;
import de.fentemex.dav.models.PendingNotice;
import de.fentemex.dav.models.types.AttachmentObjectType;
import de.fentemex.dav.models.types.OrderState;
import de.fentemex.edvj.request.RequestException;

import java.util.ArrayList;

public class DocumentCancel extends ClientRequest<Void> {
    private long id;

    private DocumentCancel() {
    }

    public DocumentCancel(long id) {
        this.id = id;
    }

    @Override
    @JsonIgnore
    public TypeReference<Void> getType() {
        return new TypeReference<Void>() {
        };
    }

    @Override
    public Void execute(ClientRequestContext ctx) throws Exception {
        return ctx.transactionResult(dsl -> {
            final DocumentFull document = dsl.selectFrom(DOCUMENT)
                    .where(DocumentFull.COL_ID.eq(dsl, id))
                    .fetchAnyInto(DocumentFull.class);

            if (document == null)
                throw new RequestException();

            // A DRAFT passes whatever its type. Any other state needs a cancellable type and
            // ONGOING, so a COMPLETED or CANCELED document is refused.
            if (document.getState() != OrderState.DRAFT) {
                if (!document.getType().isCancellable())
                    throw new RequestException();
                if (document.getState() != OrderState.ONGOING)
                    throw new RequestException();
            }

            document.queryFullDocument(dsl);

            // Read before setState below overwrites the state, since afterwards every document
            // would report CANCELED.
            boolean delete = (document.getState() == OrderState.DRAFT);

            document.setState(OrderState.CANCELED);

            dsl.newRecord(DOCUMENT, document)
                    .update(DOCUMENT.STATE);

            final ArrayList<LineItem> items = new ArrayList<>();

            for (LineItem item : document.getItems()) {
                item = new LineItem(item);

                // Only items with no state are changed. One that already has a successor item
                // stops the whole cancel, and items that have a state pass through unchanged.
                if (item.getState() == null) {
                    if (item.getNextLineItemId() != null)
                        throw new RequestException();
                    item.setState(OrderState.CANCELED);
                    item.setPrevLineItemId(null);
                    item.setPrevDocumentId(null);
                }

                items.add(item);
            }

            DocumentUtils.updateItems(dsl, document, items);

            if (document.getType().generatesNotice()) {
                dsl.deleteFrom(PENDING_NOTICE)
                        .where(PendingNotice.COL_DOCUMENT_ID.eq(dsl, document.getId()))
                        .execute();
            }

            if (delete) {
                // For a draft, the state update above is followed by deleting the row and then its
                // DOCUMENT-owned attachments.
                dsl.deleteFrom(DOCUMENT)
                        .where(Document.COL_ID.eq(dsl, document.getId()))
                        .execute();
                AttachmentUtils.delete(ctx, dsl, AttachmentObjectType.DOCUMENT, document.getId());
            }

            return null;
        });
    }
}
