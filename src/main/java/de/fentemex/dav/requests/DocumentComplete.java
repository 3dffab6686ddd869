/*
 * Marks an ONGOING document of a completable type as COMPLETED once none of its line items is
 * still open, updating only the STATE column. A missing document, a wrong type or state, or a
 * single open item ends the request with a RequestException before anything is written.
 */
package de.fentemex.dav.requests;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.core.type.TypeReference;

import static de.fentemex.dav.jooq.Tables.*;
import de.fentemex.dav.models.Document;
import de.fentemex.dav.models.LineItem;
import de.fentemex.dav.models.types.OrderState;
import de.fentemex.edvj.request.RequestException;

import java.util.List;

public class DocumentComplete extends ClientRequest<Void> {
    private long id;

    private DocumentComplete() {
    }

    public DocumentComplete(long id) {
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
            Document order = dsl.selectFrom(DOCUMENT)
                    .where(Document.COL_ID.eq(dsl, id))
                    .fetchAnyInto(Document.class);

            if (order == null)
                throw new RequestException();

            if (!order.getType().isCompletable())
                throw new RequestException();

            if (order.getState() != OrderState.ONGOING)
                throw new RequestException();

            // Items are read straight from LINE_ITEM by document id rather than through a full
            // document load.
            List<LineItem> entries = dsl.selectFrom(LINE_ITEM)
                    .where(LINE_ITEM.DOCUMENT_ID.eq(order.getId()))
                    .fetchInto(LineItem.class);

            // An open item, one with no state and no successor, refuses the completion.
            for (LineItem e : entries) {
                // An item with no state but with a successor does not block. With items (null,
                // next 7) and (CANCELED, none), completion goes ahead.
                if (e.getState() == null && e.getNextLineItemId() == null)
                    throw new RequestException();
            }

            order.setState(OrderState.COMPLETED);
            dsl.newRecord(DOCUMENT, order)
                    .update(DOCUMENT.STATE);

            return null;
        });
    }
}
