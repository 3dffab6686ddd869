/*
 * Turns a draft notice into an ongoing one inside a transaction. The notice is rendered to PDF
 * twice, first with renderNotice's flag false and then true. Each render is saved to a temporary
 * file, recorded as an Attachment row and moved to the path that row yields. Both attachment ids
 * are stored on the notice, which is then updated. If the notice belongs to a document, a
 * PendingNotice is inserted for the notice's payment date with the count raised by one.
 */
package de.fentemex.dav.requests;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.core.type.TypeReference;

import de.fentemex.dav.DocumentRenderer;
import de.fentemex.dav.jooq.Tables;
import de.fentemex.dav.jooq.tables.records.AttachmentRecord;
import de.fentemex.dav.models.Attachment;
import de.fentemex.dav.models.Notice;
import de.fentemex.dav.models.PendingNotice;
import de.fentemex.dav.models.Person;
import de.fentemex.dav.models.types.AttachmentObjectType;
import de.fentemex.dav.models.types.AttachmentType;
import de.fentemex.dav.models.types.OrderState;
import de.fentemex.edvj.request.RequestException;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Instant;
import java.util.ResourceBundle;

import org.apache.pdfbox.pdmodel.PDDocument;

public class NoticeFinishDraft extends ClientRequest<Notice> {

	private long id;
	
	private NoticeFinishDraft() {};
	
	public NoticeFinishDraft(long id) {
		this.id = id;
	}
	
	@Override
	@JsonIgnore
	public TypeReference<Notice> getType() {
		return new TypeReference<Notice>() {};
	}

	@Override
	public Notice execute(ClientRequestContext ctx) throws Exception {
		ResourceBundle bundle = ctx.getBundle();
		return ctx.transactionResult(dsl -> {
			Notice notice = dsl.selectFrom(Tables.NOTICE).where(Notice.COL_ID.eq(dsl, id)).fetchAnyInto(Notice.class);
			// Missing notices and notices that are not drafts are rejected.
			if (notice == null || notice.getState() != OrderState.DRAFT)
				throw new RequestException();
			
			notice.setState(OrderState.ONGOING);
			
			DocumentRenderer renderer = ctx.createDocumentRenderer();
			// Rendered files are first written to a temp folder under the storage path;
			// createDirectories does nothing if the folder already exists.
			Path temp = ctx.getStoragePath().resolve("temp");
			Files.createDirectories(temp);
			
			{
				String baseTitle = bundle.getString("Notice") + " " + notice.getDocumentNumber();
				String baseName = bundle.getString("Notice") + "_" + notice.getDocumentNumber() + "-";
				
				// Example: with localized text N, document number 17 and company "A B", baseName
				// becomes "N_17-A_B" after the space replacement below.
				if (!notice.getCompany().isEmpty()) {
					baseName += notice.getCompany();
				} else {
                    // Without a company, the person's display name built from salutation, prefix
                    // and names is used instead.
                    baseName += 
                    Person.getDisplayName(ctx.getBundle(),
                                    notice.getSalutation(),
                                    notice.getPrefix(),
                                    notice.getFirstName(),
                                    notice.getLastName(), 
                                    notice.getCompany());
				}
				
				// Spaces in the localized word, the number and the name all become underscores.
				baseName = baseName.replace(' ', '_');
				
				{
					// The temp name combines the session token and the current epoch milliseconds.
					String tmpBase = ctx.getSession().getToken() + "-" + Instant.now().toEpochMilli();
					Path tmpPath = temp.resolve(tmpBase);
					
					try (PDDocument doc = renderer.renderNotice(notice, false)) {
						doc.save(tmpPath.toFile());
					}
					
					Attachment att = new Attachment(AttachmentObjectType.NOTICE, notice.getId(), AttachmentType.FILE, "application/pdf");
					att.setTitle(baseTitle);
					att.setFilename(baseName + ".pdf");
					// The size is read from the saved file before it is moved.
					att.setFilesize(Files.size(tmpPath));
					// The new attachment starts with reference and lock counts of one.
					att.setRefCount(1L);
					att.setLockCount(1L);
					
					AttachmentRecord rec = dsl.newRecord(Tables.ATTACHMENT, att);
					rec.insert();
					// Copies the inserted row's values back into att before att.getPath() and
					// att.getId() are read.
					rec.into(att);
					
					Path attachmentPath = ctx.getStoragePath().resolve(att.getPath());
					Files.createDirectories(attachmentPath.getParent());
					// Moving rather than copying leaves nothing behind in the temp folder.
					Files.move(tmpPath, attachmentPath);

					notice.setAttachmentId(att.getId());
				}
				
				{
					String tmpBase = ctx.getSession().getToken() + "-" + Instant.now().toEpochMilli();
					Path tmpPath = temp.resolve(tmpBase);
					
					// The second render passes true, and its attachment is titled and named with a
					// headless suffix.
					try (PDDocument doc = renderer.renderNotice(notice, true)) {
						doc.save(tmpPath.toFile());
					}
					
					Attachment att = new Attachment(AttachmentObjectType.NOTICE, notice.getId(), AttachmentType.FILE, "application/pdf");
					att.setTitle(baseTitle + " - headless");
					att.setFilename(baseName + "-headless.pdf");
					att.setFilesize(Files.size(tmpPath));
					att.setRefCount(1L);
					att.setLockCount(1L);
					
					AttachmentRecord rec = dsl.newRecord(Tables.ATTACHMENT, att);
					rec.insert();
					rec.into(att);
					
					Path attachmentPath = ctx.getStoragePath().resolve(att.getPath());
					Files.createDirectories(attachmentPath.getParent());
					Files.move(tmpPath, attachmentPath);

					notice.setHeadlessAttachmentId(att.getId());
				}
			}
			
			// Only the state and the two attachment id columns are written; other columns are left
			// as stored.
			dsl.newRecord(Tables.NOTICE, notice).update(Tables.NOTICE.STATE, Tables.DOCUMENT.ATTACHMENT_ID, Tables.DOCUMENT.HEADLESS_ATTACHMENT_ID);

			// schedule the next notice for the underlying document
			if (notice.getDocumentId() != null) {
				PendingNotice pendingNotice = new PendingNotice();
				pendingNotice.setDocumentId(notice.getDocumentId());
				pendingNotice.setDate(notice.getPaymentDate());
				// Example: finishing a notice with count 2 schedules a pending notice with count 3
				// on its payment date.
				pendingNotice.setCount(notice.getCount() + 1L);
				dsl.newRecord(Tables.PENDING_NOTICE, pendingNotice).insert();
			}
			
			return notice;
		});
	}

}
