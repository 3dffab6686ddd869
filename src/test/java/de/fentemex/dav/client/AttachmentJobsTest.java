/*
 * Drives attachments through the client the way the dialogs do, and checks rows and stored files
 * together. Text attachments are listed under their owning object until hidden. Files are
 * uploaded, read back through a download request, and their stored copy under tmp/data disappears
 * with the row. A later upload plus an update replaces the file and its size. The PDFs a finished
 * document gets stay referenced and locked through an edit and vanish with the document.
 */
package de.fentemex.dav.client;

import static org.junit.jupiter.api.Assertions.*;

import de.fentemex.dav.models.Attachment;
import de.fentemex.dav.models.Customer;
import de.fentemex.dav.models.DocumentFull;
import de.fentemex.dav.models.LineItem;
import de.fentemex.dav.models.Order;
import de.fentemex.dav.models.TaxRate;
import de.fentemex.dav.models.Vendor;
import de.fentemex.dav.models.types.AttachmentObjectType;
import de.fentemex.dav.models.types.AttachmentType;
import de.fentemex.dav.models.types.DocumentType;
import de.fentemex.dav.requests.AttachmentDownload;
import de.fentemex.dav.requests.DocumentFinishDraft;
import de.fentemex.edvj.query.Delete;
import de.fentemex.edvj.query.Insert;
import de.fentemex.edvj.query.Select;
import de.fentemex.edvj.query.SelectAll;
import de.fentemex.edvj.query.Update;
import de.fentemex.edvj.query.filter.And;
import de.fentemex.edvj.request.RequestException;

import java.math.BigDecimal;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class AttachmentJobsTest {
  @TempDir
  Path tmp;

  /** What ShowAttachmentsDialog lists for one object: its attachments that are not hidden. */
  private List<Attachment> listed(ClientContext ctx, AttachmentObjectType type, long id) throws Exception {
    // Filtering on type and id together keeps objects of different types that share an id apart;
    // COL_HIDDEN false drops hidden rows.
    return ctx.query(new SelectAll<>(Attachment.MODEL, new And(Attachment.COL_OBJECT_TYPE.with(type), Attachment.COL_OBJECT_ID.with(id), Attachment.COL_HIDDEN.with(false))));
  }

  /** A file attachment as EditAttachmentMediaDialog saves it: the file goes up first, then the row. */
  private Attachment upload(ClientContext ctx, AttachmentObjectType type, long id, Path file) throws Exception {
    ctx.upload(file, progress -> { });
    Attachment att = new Attachment(type, id, AttachmentType.FILE);
    att.setTitle("Skizze");
    // The subtype comes from Files.probeContentType on the local file and the size from
    // Files.size, so the row describes what was sent.
    att.setSubtype(Files.probeContentType(file));
    att.setFilename(file.getFileName().toString());
    att.setFilesize(Files.size(file));
    return ctx.query(new Insert<>(Attachment.MODEL, att));
  }

  /** The bytes the program hands back through AttachmentDownload and the client's download. */
  private byte[] download(ClientContext ctx, Attachment att) throws Exception {
    // ctx.download takes no id, so the AttachmentDownload request before it decides which file
    // arrives.
    ctx.query(new AttachmentDownload(att.getId()));
    return Files.readAllBytes(ctx.download(progress -> { }));
  }

  @Test
  void aTextAttachmentIsListedUnderItsVendorUntilHidden() throws Exception {
    ClientContext ctx = DemoClient.start(tmp);
    Customer customer = new Customer();
    customer.setCompany("Muster GmbH");
    customer = ctx.query(new Insert<>(Customer.MODEL, customer));
    Vendor vendor = new Vendor();
    vendor.setCompany("Lieferant AG");
    vendor = ctx.query(new Insert<>(Vendor.MODEL, vendor));
    Attachment text = new Attachment(AttachmentObjectType.VENDOR, vendor.getId(), AttachmentType.TEXT);
    text.setTitle("Notiz");
    text.setText("nur Vorkasse");
    text = ctx.query(new Insert<>(Attachment.MODEL, text));

    assertEquals(List.of("nur Vorkasse"), listed(ctx, AttachmentObjectType.VENDOR, vendor.getId()).stream().map(Attachment::getText).toList());
    // The customer has no attachment of its own, so the vendor's note does not show up in another
    // object's list.
    assertTrue(listed(ctx, AttachmentObjectType.CUSTOMER, customer.getId()).isEmpty());

    // A one-column update of COL_HIDDEN by primary filter is enough to drop the note from the
    // listing.
    ctx.query(new Update<>(Attachment.MODEL, List.of(Attachment.COL_HIDDEN.with(true)), text.getPrimaryFilter()));
    assertTrue(listed(ctx, AttachmentObjectType.VENDOR, vendor.getId()).isEmpty());
  }

  @Test
  void aFileUploadedToAFreshStoreIsDownloadedAsItWasAndDeletedWithItsFile() throws Exception {
    ClientContext ctx = DemoClient.start(tmp);
    // After the round trip, the downloaded bytes must equal these exactly.
    Path png = Files.write(tmp.resolve("bild.png"), new byte[] { (byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 1, 2, 3 });
    Attachment att = upload(ctx, AttachmentObjectType.CUSTOMER, 1L, png);

    assertEquals("image/png", att.getSubtype());
    assertArrayEquals(Files.readAllBytes(png), download(ctx, att));
    // Stored files sit below tmp/data at the path the inserted row reports.
    Path stored = tmp.resolve("data").resolve(att.getPath());
    assertTrue(Files.exists(stored));

    ctx.query(new Delete<>(Attachment.MODEL, att.getPrimaryFilter()));
    assertTrue(listed(ctx, AttachmentObjectType.CUSTOMER, 1L).isEmpty());
    // Deleting the row removes its stored file as well.
    assertFalse(Files.exists(stored));
  }

  @Test
  void anUploadReplacesTheFileOfAnAttachmentAndItsSize() throws Exception {
    ClientContext ctx = DemoClient.start(tmp);
    // The first upload is plain text; the edit below swaps in a PDF under the same attachment id.
    Attachment old = upload(ctx, AttachmentObjectType.ARTICLE, 1L, Files.writeString(tmp.resolve("a.txt"), "alt"));
    Path pdf = Files.writeString(tmp.resolve("plan.pdf"), "%PDF-1.4 neuer Plan");

    // EditAttachmentMediaDialog.update: upload, then the Update of the changed fields.
    ctx.upload(pdf, progress -> { });
    Attachment edited = new Attachment(old);
    edited.setSubtype(Files.probeContentType(pdf));
    edited.setFilename("plan.pdf");
    edited.setFilesize(Files.size(pdf));
    // diff(old) sends only subtype, filename and size, matched by the old primary filter; the
    // update names no file, because the upload just before it supplies the new content.
    ctx.query(new Update<>(Attachment.MODEL, edited.diff(old), old.getPrimaryFilter()));

    Attachment read = ctx.query(new Select<>(Attachment.MODEL, old.getPrimaryFilter()));
    assertEquals(Files.size(pdf), read.getFilesize());
    assertEquals("application/pdf", read.getSubtype());
    // Size, type and bytes read back all belong to the PDF, not the earlier text file.
    assertArrayEquals(Files.readAllBytes(pdf), download(ctx, read));
  }

  @Test
  void aFinishedDocumentKeepsItsPdfsReferencedAndLockedUntilItIsDeleted() throws Exception {
    ClientContext ctx = DemoClient.start(tmp);
    Order order = new Order();
    // Both the order and the document are tied to the logged-in user's id.
    order.setUserId(ctx.getLogin().getId());
    order.setCompany("Muster GmbH");
    order.setShippingCompany("Muster GmbH");
    order = ctx.query(new Insert<>(Order.MODEL, order));
    DocumentFull doc = new DocumentFull(List.of(order.getId()), DocumentType.OFFER, ctx.getLogin().getId());
    // EditDocumentDialog sends its empty fields as empty strings.
    doc.setCompany(order.getCompany());
    doc.setPrefix("");
    doc.setFirstName("");
    doc.setLastName("");
    doc.setAddress1("Hauptstr. 1");
    doc.setAddress2("12345 Musterstadt");
    LineItem item = new LineItem();
    // One line item at row 0 with a price of 100.00, taxed at the first stored tax rate.
    item.setRow(0L);
    item.setArticleTitle("Beratung");
    item.setPrice(new BigDecimal("100.00"));
    item.setTaxRateId(ctx.query(new SelectAll<>(TaxRate.MODEL)).get(0).getId());
    doc.setItems(List.of(item));
    doc = ctx.query(new Insert<>(DocumentFull.MODEL, doc));
    ctx.query(new DocumentFinishDraft(doc.getId()));
    // The document is selected again after finishing, so finished holds the two attachment ids
    // compared below.
    DocumentFull finished = ctx.query(new Select<>(DocumentFull.MODEL, doc.getPrimaryFilter()));

    // An edit of the document gives its PDFs up and takes them again (DocumentFullController).
    DocumentFull edited = new DocumentFull(finished);
    edited.setText("Vielen Dank.");
    ctx.query(new Update<>(DocumentFull.MODEL, edited.diff(finished), finished.getPrimaryFilter()));

    List<Attachment> pdfs = listed(ctx, AttachmentObjectType.DOCUMENT, doc.getId());
    // Exactly two PDFs are listed, in the order attachment, then headless attachment.
    assertEquals(List.of(finished.getAttachmentId(), finished.getHeadlessAttachmentId()), pdfs.stream().map(Attachment::getId).toList());
    for (Attachment pdf : pdfs) {
      // Counts of 1 show that the edit gave each PDF up and took it back exactly once, leaving it
      // neither doubled nor dropped.
      assertEquals(List.of(1L, 1L, "application/pdf"), List.of(pdf.getRefCount(), pdf.getLockCount(), pdf.getSubtype()));
      assertEquals("%PDF", new String(download(ctx, pdf), 0, 4));
    }
    Attachment pdf = pdfs.get(0);
    // A locked attachment refuses even a title change with RequestException.
    assertThrows(RequestException.class, () -> ctx.query(new Update<>(Attachment.MODEL, List.of(Attachment.COL_TITLE.with("x")), pdf.getPrimaryFilter())));

    ctx.query(new Delete<>(DocumentFull.MODEL, doc.getPrimaryFilter()));
    // Deleting the document leaves no attachment row at all, and the first PDF's stored file is
    // gone.
    assertTrue(ctx.query(new SelectAll<>(Attachment.MODEL)).isEmpty());
    assertFalse(Files.exists(tmp.resolve("data").resolve(pdf.getPath())));
  }
}
