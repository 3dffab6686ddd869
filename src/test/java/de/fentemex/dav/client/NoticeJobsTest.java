/*
 * Drives invoices, pending notices, notices and tasks through the demo client's query API as their
 * dialogs send them, each test on its own client in a JUnit temp folder. The tests expect each
 * invoice that finishedInvoice makes to get a pending-notice entry with count 1, and
 * duePendingNotices shows the entries dated before today. insertNotice turns such an entry into a
 * draft notice. The tests then follow how postponing, paying, cancelling and finishing add, move
 * or remove entries.
 */
package de.fentemex.dav.client;

import static org.junit.jupiter.api.Assertions.*;

import de.fentemex.dav.models.DocumentFull;
import de.fentemex.dav.models.LineItem;
import de.fentemex.dav.models.Notice;
import de.fentemex.dav.models.Order;
import de.fentemex.dav.models.PendingNotice;
import de.fentemex.dav.models.Task;
import de.fentemex.dav.models.TaxRate;
import de.fentemex.dav.models.types.DocumentServiceType;
import de.fentemex.dav.models.types.DocumentType;
import de.fentemex.dav.models.types.OrderState;
import de.fentemex.dav.requests.AttachmentDownload;
import de.fentemex.dav.requests.DocumentCancel;
import de.fentemex.dav.requests.DocumentFinishDraft;
import de.fentemex.dav.requests.DocumentPay;
import de.fentemex.dav.requests.NoticeCancel;
import de.fentemex.dav.requests.NoticeFinishDraft;
import de.fentemex.dav.requests.PendingNoticePostpone;
import de.fentemex.edvj.query.Insert;
import de.fentemex.edvj.query.Select;
import de.fentemex.edvj.query.SelectAll;
import de.fentemex.edvj.query.Update;
import de.fentemex.edvj.query.filter.Span;
import de.fentemex.edvj.request.RequestException;

import java.math.BigDecimal;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.List;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class NoticeJobsTest {
  @TempDir
  Path tmp;

  /**
   * Read once when the class loads, so all dates in one run count from the same day.
   */
  private static final LocalDate TODAY = LocalDate.now();

  /** An invoice of one order as the order and document dialogs make it, finished by DocumentFinishDraft. */
  private DocumentFull finishedInvoice(ClientContext ctx, LocalDate dueDate) throws Exception {
    Order order = new Order();
    order.setUserId(ctx.getLogin().getId());
    order.setCompany("Muster & Söhne GmbH");
    order.setShippingCompany("Muster & Söhne GmbH");
    // The returned row is kept because the document below links to its id.
    order = ctx.query(new Insert<>(Order.MODEL, order));

    DocumentFull doc = new DocumentFull(List.of(order.getId()), DocumentType.INVOICE, ctx.getLogin().getId());
    doc.setCompany(order.getCompany());
    doc.setPrefix(order.getPrefix());
    doc.setFirstName(order.getFirstName());
    doc.setLastName(order.getLastName());
    doc.setAddress1("Hauptstr. 1");
    doc.setAddress2("12345 Musterstadt");
    doc.setDueDate(dueDate);
    doc.setServiceType(DocumentServiceType.SERVICE_DATE);
    doc.setServiceDate1(TODAY);
    LineItem item = new LineItem();
    item.setRow(0L);
    item.setArticleTitle("Beratung");
    item.setPrice(new BigDecimal("100.00"));
    // Uses the first tax rate of the migrated demo database; with none, get(0) would throw.
    item.setTaxRateId(ctx.query(new SelectAll<>(TaxRate.MODEL)).get(0).getId());
    doc.setItems(List.of(item));
    doc = ctx.query(new Insert<>(DocumentFull.MODEL, doc));
    ctx.query(new DocumentFinishDraft(doc.getId()));
    // Read back after finishing, so callers get the document as finishing left it rather than the
    // inserted draft; the tests use its number and remaining price.
    return ctx.query(new Select<>(DocumentFull.MODEL, DocumentFull.COL_ID.with(doc.getId())));
  }

  /** What ShowPendingNoticesDialog lists: the entries dated before today. */
  private List<PendingNotice> duePendingNotices(ClientContext ctx) throws Exception {
    // A null lower bound leaves the span open below; TODAY itself is left out, as the invoice due
    // today in the first test shows.
    return ctx.query(new SelectAll<>(PendingNotice.MODEL, new Span<>(PendingNotice.COL_DATE, null, TODAY)));
  }

  /** A notice as EditPendingNoticeDialog's create button builds it, saved by EditNoticeDialog. */
  private Notice insertNotice(ClientContext ctx, DocumentFull doc, PendingNotice pending) throws Exception {
    Notice notice = new Notice();
    notice.setDocumentId(doc.getId());
    notice.setDocumentNumber(doc.getNumber());
    notice.setDate(TODAY);
    notice.setPaymentDate(TODAY.plusDays(14));
    // The count is taken from the entry, which is how the second notice for an invoice ends up
    // with count 2.
    notice.setCount(pending.getCount());
    notice.setRemainingPrice(doc.getRemainingPrice());
    notice.setCustomerId(doc.getCustomerId());
    notice.setCompany(doc.getCompany());
    notice.setSalutation(doc.getSalutation());
    notice.setPrefix(doc.getPrefix());
    notice.setFirstName(doc.getFirstName());
    notice.setLastName(doc.getLastName());
    notice.setAddress1(doc.getAddress1());
    notice.setAddress2(doc.getAddress2());
    notice.setCountry(doc.getCountry());
    return ctx.query(new Insert<>(Notice.MODEL, notice));
  }

  @Test
  void aDueUnpaidInvoiceIsListedUntilPostponedPaidOrCancelled() throws Exception {
    ClientContext ctx = DemoClient.start(tmp);
    DocumentFull postponed = finishedInvoice(ctx, TODAY.minusDays(10));
    DocumentFull paid = finishedInvoice(ctx, TODAY.minusDays(5));
    DocumentFull cancelled = finishedInvoice(ctx, TODAY.minusDays(1));
    // due today is not yet overdue: the list's span leaves its upper bound out
    finishedInvoice(ctx, TODAY);

    List<PendingNotice> due = duePendingNotices(ctx);
    // Entries are expected in the order the invoices were made, oldest due date first, and the
    // invoice due today is absent.
    assertEquals(List.of(postponed.getId(), paid.getId(), cancelled.getId()), due.stream().map(PendingNotice::getDocumentId).toList());
    assertEquals(1L, due.get(0).getCount());

    // A postponement to 11 days back, a day before the first invoice's due date, is refused; one a
    // week ahead is accepted and becomes the entry's date.
    assertThrows(RequestException.class, () -> ctx.query(new PendingNoticePostpone(due.get(0).getId(), TODAY.minusDays(11))));
    assertEquals(TODAY.plusDays(7), ctx.query(new PendingNoticePostpone(due.get(0).getId(), TODAY.plusDays(7))).getDate());
    // A part payment of 50.00 leaves the invoice due: the list shrinks to two only because the
    // postponed entry now lies ahead.
    ctx.query(new DocumentPay(paid.getId(), new BigDecimal("50.00")));
    assertEquals(2, duePendingNotices(ctx).size());
    // With 119.00 paid in all, the invoice no longer shows as due, and the cancel below takes the
    // third away.
    ctx.query(new DocumentPay(paid.getId(), new BigDecimal("69.00")));
    ctx.query(new DocumentCancel(cancelled.getId()));

    assertTrue(duePendingNotices(ctx).isEmpty());
    // Of the four entries only the postponed one and the one due today remain, so settling and
    // cancelling delete entries rather than just hiding them.
    assertEquals(2, ctx.query(new SelectAll<>(PendingNotice.MODEL)).size());
  }

  @Test
  void aNoticeIsEditedFinishedToAPdfAndCancelledAndTheNextCountsOneHigher() throws Exception {
    ClientContext ctx = DemoClient.start(tmp);
    DocumentFull invoice = finishedInvoice(ctx, TODAY.minusDays(1));
    Notice draft = insertNotice(ctx, invoice, duePendingNotices(ctx).get(0));
    assertEquals(OrderState.DRAFT, draft.getState());
    // Creating the draft notice takes away the invoice's only pending entry.
    assertTrue(ctx.query(new SelectAll<>(PendingNotice.MODEL)).isEmpty());

    Notice edited = new Notice(draft);
    edited.setPaymentDate(TODAY.plusDays(21));
    edited.setRemainingPrice(new BigDecimal("100.00"));
    // Sends only edited.diff(draft), the changes against the stored draft, and applies them to the
    // draft's own row.
    ctx.query(new Update<>(Notice.MODEL, edited.diff(draft), draft.getPrimaryFilter()));
    ctx.query(new NoticeFinishDraft(draft.getId()));

    Notice finished = ctx.query(new Select<>(Notice.MODEL, Notice.COL_ID.with(draft.getId())));
    // Finishing moves the notice from DRAFT to ONGOING and gives it two different attachments.
    assertEquals(OrderState.ONGOING, finished.getState());
    assertNotNull(finished.getAttachmentId());
    assertNotNull(finished.getHeadlessAttachmentId());
    assertNotEquals(finished.getAttachmentId(), finished.getHeadlessAttachmentId());
    ctx.query(new AttachmentDownload(finished.getAttachmentId()));
    // ctx.download() returns the file that the AttachmentDownload request above made available.
    try (PDDocument pdf = PDDocument.load(ctx.download().toFile())) {
      String text = new PDFTextStripper().getText(pdf);
      assertTrue(text.contains(invoice.getNumber()), text);
      // The remaining price set in the edit appears with a decimal comma in the PDF text.
      assertTrue(text.contains("100,00"), text);
    }

    List<PendingNotice> next = ctx.query(new SelectAll<>(PendingNotice.MODEL));
    // The next entry is dated at the finished notice's payment date and counts one higher.
    assertEquals(TODAY.plusDays(21), next.get(0).getDate());
    assertEquals(2L, next.get(0).getCount());
    Notice second = insertNotice(ctx, invoice, next.get(0));
    assertEquals(2L, second.getCount());

    // Cancelling a finished notice marks it CANCELED and a second cancel is refused; cancelling
    // the draft returns null and, as the count of one shows, deletes it.
    assertEquals(OrderState.CANCELED, ctx.query(new NoticeCancel(finished.getId())).getState());
    assertThrows(RequestException.class, () -> ctx.query(new NoticeCancel(finished.getId())));
    assertNull(ctx.query(new NoticeCancel(second.getId())));
    assertEquals(1, ctx.query(new SelectAll<>(Notice.MODEL)).size());
  }

  @Test
  void aTaskWithADueDateIsEditedCompletedAndFoundInTheList() throws Exception {
    ClientContext ctx = DemoClient.start(tmp);
    Task task = new Task(ctx.getLogin());
    task.setTitle("Rechnung prüfen");
    task.setDueAt(LocalDateTime.of(2027, 3, 15, 10, 30));
    task = ctx.query(new Insert<>(Task.MODEL, task));

    Task edited = new Task(task);
    edited.setTitle("Rechnung 2 prüfen");
    edited.setCompletedAt(LocalDateTime.now());
    ctx.query(new Update<>(Task.MODEL, edited.diff(task), task.getPrimaryFilter()));

    List<Task> found = ctx.query(new SelectAll<>(Task.MODEL, Task.COL_TITLE.with("Rechnung 2 prüfen")));
    assertEquals(1, found.size());
    // The Task constructor given the login is expected to set the task's user id.
    assertEquals(ctx.getLogin().getId(), found.get(0).getUserId());
    assertEquals(LocalDateTime.of(2027, 3, 15, 10, 30), found.get(0).getDueAt());
    assertNotNull(found.get(0).getCompletedAt());
  }
}
