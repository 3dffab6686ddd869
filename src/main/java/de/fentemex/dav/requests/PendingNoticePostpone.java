/*
 * Moves a pending notice to a later date inside a transaction and returns the updated notice. The
 * new date may equal the current one but must not be earlier.
 */
package de.fentemex.dav.requests;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.core.type.TypeReference;

import de.fentemex.dav.jooq.Tables;
import de.fentemex.dav.models.PendingNotice;
import de.fentemex.edvj.request.RequestException;

import java.time.LocalDate;

public class PendingNoticePostpone extends ClientRequest<PendingNotice>
{

	private long id;
	private LocalDate date;

	private PendingNoticePostpone()
	{};

	public PendingNoticePostpone(long id, LocalDate date)
	{
		this.id = id;
		this.date = date;
	}

	@Override
	@JsonIgnore
	public TypeReference<PendingNotice> getType()
	{
		return new TypeReference<PendingNotice>()
		{
		};
	}

	@Override
	public PendingNotice execute(ClientRequestContext ctx) throws Exception
	{
		return ctx.transactionResult(dsl -> {
			PendingNotice notice = dsl.selectFrom(Tables.PENDING_NOTICE).where(PendingNotice.COL_ID.eq(dsl, id))
				.fetchAnyInto(PendingNotice.class);
			// An unknown id fails with a generic RequestException.
			if (notice == null)
				throw new RequestException();

			// Example: a pending date of the 10th accepts the 10th or later; the 9th fails with
			// the postpone error key.
			if (date.isBefore(notice.getDate()))
				throw new RequestException("PendingNotice.errors.postpone_date_before_noticeDate");

			notice.setDate(date);
			// Only the date column is written.
			dsl.newRecord(Tables.PENDING_NOTICE, notice).update(Tables.PENDING_NOTICE.DATE);
			return notice;
		});
	}

}
