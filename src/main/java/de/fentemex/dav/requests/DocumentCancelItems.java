/*
 * Cancels selected line items of an ONGOING document, leaving the document's own state as it is.
 * Each selected item must have no state and no successor. It is then marked CANCELED with its
 * previous-item links cleared, and the full item list goes to DocumentUtils.updateItems.
 */
package de.fentemex.dav.requests;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.core.type.TypeReference;

import static de.fentemex.dav.jooq.Tables.*;
import de.fentemex.dav.models.DocumentFull;
import de.fentemex.dav.models.LineItem;
import de.fentemex.dav.models.types.OrderState;
import de.fentemex.edvj.request.RequestException;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class DocumentCancelItems extends ClientRequest<Void> {
    private long id;
    private ArrayList<Long> items;

    private DocumentCancelItems() {

    }

    public DocumentCancelItems(long id, List<Long> items) {
        this.id = id;
        this.items = new ArrayList<>(items);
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

            if ((document == null) || (document.getState() != OrderState.ONGOING))
                throw new RequestException();

            document.queryFullDocument(dsl);

            // Ids are put in a set, so duplicates count once, and ids that belong to no item of
            // this document are ignored without error.
            final HashSet<Long> cancel = new HashSet<>(this.items);

            final ArrayList<LineItem> items = new ArrayList<>();

            for (LineItem item : document.getItems()) {
                item = new LineItem(item);
                if (cancel.contains(item.getId())) {
                    // A selected item that already has a state, or has been carried into a
                    // following item, throws before updateItems runs, so no item is cancelled by
                    // this call.
                    if (item.getState() != null)
                        throw new RequestException();
                    if (item.getNextLineItemId() != null)
                        throw new RequestException();
                    item.setState(OrderState.CANCELED);
                    item.setPrevLineItemId(null);
                    item.setPrevDocumentId(null);
                }
                items.add(item);
            }

            DocumentUtils.updateItems(dsl, document, items);
            return null;
        });
    }
}
