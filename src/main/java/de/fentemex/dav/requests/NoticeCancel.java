/*
 * Cancels a notice by id inside one transaction. Only draft or ongoing notices can be cancelled.
 * An ongoing notice is kept with state CANCELED and returned. A draft is deleted together with its
 * attachments, and null is returned.
 */
package de.fentemex.dav.requests;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.core.type.TypeReference;

import de.fentemex.dav.jooq.Tables;
import de.fentemex.dav.models.Notice;
import de.fentemex.dav.models.types.AttachmentObjectType;
import de.fentemex.dav.models.types.OrderState;
import de.fentemex.edvj.request.RequestException;

public class NoticeCancel extends ClientRequest<Notice> {

	private long id;
	
	private NoticeCancel() {};
	
	public NoticeCancel(long id) {
		this.id = id;
	}
	
	@Override
	@JsonIgnore
	public TypeReference<Notice> getType() {
		return new TypeReference<Notice>() {};
	}

	@Override
	public Notice execute(ClientRequestContext ctx) throws Exception {
		return ctx.transactionResult(dsl -> {
			Notice notice = dsl.selectFrom(Tables.NOTICE).where(Notice.COL_ID.eq(dsl, id)).fetchAnyInto(Notice.class);
			// An unknown id fails with a generic RequestException.
			if (notice == null)
				throw new RequestException();

			// Notices already cancelled or in any other state are rejected.
			if (notice.getState() != OrderState.DRAFT && notice.getState() != OrderState.ONGOING) {
				throw new RequestException();
			}
			
			// drafts are removed entirely instead of being kept as canceled
			boolean delete = notice.getState() == OrderState.DRAFT;
			
			notice.setState(OrderState.CANCELED);
			// Only the state column is written.
			dsl.newRecord(Tables.NOTICE, notice).update(Tables.NOTICE.STATE);
			
			if (delete) {
				// For drafts the row just updated is then deleted, so the CANCELED state is never
				// kept for them.
				dsl.deleteFrom(Tables.NOTICE).where(Notice.COL_ID.eq(dsl, notice.getId())).execute();
				AttachmentUtils.delete(ctx, dsl, AttachmentObjectType.NOTICE, notice.getId());
				// A null result tells the caller that the draft no longer exists.
				return null;
			}
			
			return notice;
		});
	}

}
