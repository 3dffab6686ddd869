/*
 * Turns a draft document into a numbered, ongoing one. A first transaction reserves the next
 * number from the counter row for the document type's number type. A second transaction re-reads
 * the document and requires it to still be a draft with items. It then sets the number, the
 * ONGOING state and the prices computed from the tax rates, renders a normal and a headless PDF
 * into storage as document attachments, and saves the document. Depending on the type, it also
 * adds a pending notice for the due date and a bookkeeping record that carries its own copy of the
 * normal PDF.
 */
package de.fentemex.dav.requests;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.core.type.TypeReference;

import de.fentemex.dav.DocumentRenderer;
import de.fentemex.dav.jooq.Tables;
import de.fentemex.dav.jooq.tables.records.AttachmentRecord;
import de.fentemex.dav.jooq.tables.records.RecordRecord;
import de.fentemex.dav.models.Attachment;
import de.fentemex.dav.models.Counter;
import de.fentemex.dav.models.Document;
import de.fentemex.dav.models.DocumentFull;
import de.fentemex.dav.models.PendingNotice;
import de.fentemex.dav.models.Person;
import de.fentemex.dav.models.TaxRate;
import de.fentemex.dav.models.types.AttachmentObjectType;
import de.fentemex.dav.models.types.AttachmentType;
import de.fentemex.dav.models.types.OrderState;
import de.fentemex.dav.models.types.RecordTaxEntry;
import de.fentemex.dav.models.types.TotalPrice;
import de.fentemex.edvj.request.RequestException;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Instant;
import java.util.List;
import java.util.ResourceBundle;
import java.util.stream.Collectors;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.jooq.DSLContext;
import org.jooq.SQLDialect;

public class DocumentFinishDraft extends ClientRequest<Void> {

	/**
	 * Primary key of the document to finish; the private constructor leaves it unset for
	 * deserialisation.
	 */
	private long id;
	
	private DocumentFinishDraft() { }
	
	public DocumentFinishDraft(long id) {
		this.id = id;
	}

	@Override
	@JsonIgnore
	public TypeReference<Void> getType() {
		// The anonymous subclass keeps Void as the generic argument at runtime; @JsonIgnore keeps
		// this getter out of the serialised request.
		return new TypeReference<Void>() { };
	}

	@Override
	public Void execute(ClientRequestContext ctx) throws Exception {
		ResourceBundle bundle = ctx.getBundle();
		// The number is drawn in its own transaction, with the counter row locked FOR UPDATE (SQLite
		// has none and serialises writers itself), so the lock is released before the slow PDF
		// rendering. If the second transaction fails, the number has already been used up and is
		// not returned.
		String number = ctx.transactionResult((DSLContext dsl) -> {
			// fetchAnyInto yields null when no row matches, so a missing id and a non-draft
			// document both end in RequestException.
			DocumentFull document = dsl.selectFrom(Tables.DOCUMENT).where(Document.COL_ID.eq(dsl, id)).fetchAnyInto(DocumentFull.class);
			if(document != null && document.getState() == OrderState.DRAFT) {
				// Counters are keyed by the type's number type, so document types that share a
				// number type also share one sequence.
				var select = dsl.selectFrom(Tables.COUNTER).where(Tables.COUNTER.NAME.eq("Document." + document.getType().getNumberType()));
				Counter counter = (dsl.dialect() == SQLDialect.SQLITE ? select : select.forUpdate()).fetchAnyInto(Counter.class);
				// generateNext advances the counter object in memory; only LAST_PREFIX and COUNT
				// are written back, which is what makes the reservation stick.
				String num = counter.generateNext();
				dsl.newRecord(Tables.COUNTER, counter).update(Tables.COUNTER.LAST_PREFIX, Tables.COUNTER.COUNT);
				return num;
			} else {
				throw new RequestException();
			}
		});
		// The document is loaded and checked again because its state may have changed between the
		// two transactions.
		return ctx.transactionResult((DSLContext dsl) -> {
			DocumentFull document = dsl.selectFrom(Tables.DOCUMENT).where(Document.COL_ID.eq(dsl, id)).fetchAnyInto(DocumentFull.class);
			if(document != null && document.getState() == OrderState.DRAFT) {
				// Loads the related data (items and the rest) that the empty check, the price
				// computation and both renderings read.
				document.queryFullDocument(dsl);
				if(document.getItems().isEmpty()) {
					throw new RequestException();
				}

				// Every tax rate row is passed in; computeTotalPrice receives the whole table and
				// is given no filter here.
				List<TaxRate> taxRates = dsl.selectFrom(Tables.TAX_RATE).fetchInto(TaxRate.class);
				TotalPrice price = document.computeTotalPrice(taxRates);
				document.setNumber(number);
				document.setState(OrderState.ONGOING);
				document.setTotalPrice(price.getTotalSum());
				// Only payable types get an open amount; DocumentPay later subtracts payments from
				// this value.
				if(document.getType().isPayable()) {
					document.setRemainingPrice(document.getTotalPrice());
				}

				DocumentRenderer renderer = ctx.createDocumentRenderer();

				// Temporary PDFs live under the storage root, so the later Files.move stays within
				// that root.
				Path temp = ctx.getStoragePath().resolve("temp");
				Files.createDirectories(temp);

				// Example: localized type "Invoice", number "R-17", company "Some Firm" give the
				// title "Invoice R-17" and, after spaces become underscores, the name
				// "Invoice_R-17-Some_Firm".
				String baseTitle = document.getType().getLocalizedString(bundle) + " " + document.getNumber();
				String baseName = document.getType().getLocalizedString(bundle) + "_" + document.getNumber() + "-";
				if(!document.getCompany().isEmpty()) {
					baseName += document.getCompany();
				} else {
					// Without a company, the person's display name is used instead; its spaces are
					// replaced just like the company's.
					baseName += Person.getDisplayName(ctx.getBundle(), document.getSalutation(), document.getPrefix(), document.getFirstName(), document.getLastName(), document.getCompany());
				}
				baseName = baseName.replace(' ', '_');

				//Generate and store normal document PDF
				String tmpBase = ctx.getSession().getToken() + "-" + Instant.now().toEpochMilli();
				Path tmpPath = temp.resolve(tmpBase);
				// try-with-resources closes the PDDocument even if saving fails.
				try (PDDocument doc = renderer.renderDocument(document, false)) {
					doc.save(tmpPath.toFile());
				}

				Attachment att = new Attachment(AttachmentObjectType.DOCUMENT, document.getId(), AttachmentType.FILE, "application/pdf");
				att.setTitle(baseTitle);
				att.setFilename(baseName + ".pdf");
				att.setFilesize(Files.size(tmpPath));
				// Both counts start at 1 for the single owning document.
				att.setRefCount(1L);
				att.setLockCount(1L);
				AttachmentRecord rec = dsl.newRecord(Tables.ATTACHMENT, att);
				rec.insert();
				// into copies the inserted row back, including its generated id, so getPath and
				// getId below see stored values.
				rec.into(att);

				Path path = ctx.getStoragePath().resolve(att.getPath());
				Files.createDirectories(path.getParent());
				// The file is moved only after the row exists, because its final location comes
				// from att.getPath().
				Files.move(tmpPath, path);
				document.setAttachmentId(att.getId());

				//Generate and store headless document PDF
				tmpBase = ctx.getSession().getToken() + "-" + Instant.now().toEpochMilli();
				tmpPath = temp.resolve(tmpBase);
				// The second argument true renders the headless variant.
				try (PDDocument doc = renderer.renderDocument(document, true)) {
					doc.save(tmpPath.toFile());
				}

				Attachment att2 = new Attachment(AttachmentObjectType.DOCUMENT, document.getId(), AttachmentType.FILE, "application/pdf");
				att2.setTitle(baseTitle + " - headless");
				att2.setFilename(baseName + "-headless.pdf");
				att2.setFilesize(Files.size(tmpPath));
				att2.setRefCount(1L);
				att2.setLockCount(1L);
				AttachmentRecord rec2 = dsl.newRecord(Tables.ATTACHMENT, att2);
				rec2.insert();
				rec2.into(att2);

				path = ctx.getStoragePath().resolve(att2.getPath());
				Files.createDirectories(path.getParent());
				Files.move(tmpPath, path);
				document.setHeadlessAttachmentId(att2.getId());

				// Only these six columns are written; other document fields stay as stored.
				dsl.newRecord(Tables.DOCUMENT, document).update(Tables.DOCUMENT.NUMBER, Tables.DOCUMENT.STATE, Tables.DOCUMENT.TOTAL_PRICE, Tables.DOCUMENT.REMAINING_PRICE, Tables.DOCUMENT.ATTACHMENT_ID, Tables.DOCUMENT.HEADLESS_ATTACHMENT_ID);

				if(document.getType().generatesNotice()) {
					// A notice needs a date, so a type that generates notices still gets none
					// without a due date; DocumentPay deletes these rows once the document is
					// fully paid.
					if(document.getDueDate() != null) {
						PendingNotice notice = new PendingNotice();
						notice.setDocumentId(document.getId());
						notice.setDate(document.getDueDate());
						notice.setCount(1L);
						dsl.newRecord(Tables.PENDING_NOTICE, notice).insert();
					}
				}

				if(document.getType().generatesRecord()) {
					de.fentemex.dav.models.Record record = new de.fentemex.dav.models.Record();
					record.setDate(document.getDate());
					record.setCategoryId(null);
					// Net, total and per-rate taxes are taken from the same TotalPrice that set
					// the document's total, so record and document agree.
					record.setNetAmount(price.getNetSum());
					record.setTotalAmount(price.getTotalSum());
					// Each entry of the tax map becomes one RecordTaxEntry of key and value.
					List<RecordTaxEntry> taxes = price.getTaxes().entrySet().stream().map((e)->{
						return new RecordTaxEntry(e.getKey(), e.getValue());
					}).collect(Collectors.toList());
					record.setTaxEntries(taxes);
					record.setDescription("");
					record.setDocumentId(document.getId());
					record.setAttachmentId(null); //Create copy of document
					// The record is inserted first because its attachment needs record.getId(),
					// and the attachment id is then written back with a separate update.
					RecordRecord rec3 = dsl.newRecord(Tables.RECORD, record);
					rec3.insert();
					rec3.into(record);

					// Type, subtype, title, filename and size are copied from the document's PDF
					// attachment.
					Attachment recordAtt = new Attachment(AttachmentObjectType.RECORD, record.getId(), att.getType(), att.getSubtype(), true, att.getTitle());
					recordAtt.setRefCount(1L);
					recordAtt.setFilename(att.getFilename());
					recordAtt.setFilesize(att.getFilesize());
					AttachmentRecord rec4 = dsl.newRecord(Tables.ATTACHMENT, recordAtt);
					rec4.insert();
					rec4.into(recordAtt);

					Path path_att = ctx.getStoragePath().resolve(att.getPath());
					Path path_record_att = ctx.getStoragePath().resolve(recordAtt.getPath());

					Files.createDirectories(path_record_att.getParent());
					// Without a copy option, Files.copy fails if the target already exists, which
					// aborts the whole transaction.
					Files.copy(path_att, path_record_att);

					record.setAttachmentId(recordAtt.getId());

					dsl.newRecord(Tables.RECORD, record).update(Tables.RECORD.ATTACHMENT_ID);
				}

				return null;
			} else {
				throw new RequestException();
			}
		});
	}
}
