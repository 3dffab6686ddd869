/*
 * Tests the document workflow against a backend that DemoClient.start sets up fresh for each test.
 * It covers orders, drafts that are finished into numbered documents with a PDF attachment,
 * payments, cancels, splitting and merging items, completion, and the client-side total
 * computation. In start, the 19 % tax rate becomes full and any other rate becomes reduced. Every
 * document goes through save, which fills the address fields, sets a service date where the type
 * needs one, numbers the rows, validates and inserts a draft. Then finish sends
 * DocumentFinishDraft and reads the document back. Follow-up documents come from DocumentFull's
 * create…From… factories applied to a finished predecessor, and are saved and finished in turn.
 */
package de.fentemex.dav.client;

import static org.junit.jupiter.api.Assertions.*;

import de.fentemex.dav.models.Attachment;
import de.fentemex.dav.models.Customer;
import de.fentemex.dav.models.Deduction;
import de.fentemex.dav.models.DocumentFull;
import de.fentemex.dav.models.LineItem;
import de.fentemex.dav.models.Order;
import de.fentemex.dav.models.OrderView;
import de.fentemex.dav.models.TaxRate;
import de.fentemex.dav.models.Vendor;
import de.fentemex.dav.models.types.DocumentServiceType;
import de.fentemex.dav.models.types.DocumentType;
import de.fentemex.dav.models.types.OrderState;
import de.fentemex.dav.models.types.Taxation;
import de.fentemex.dav.models.types.TotalPrice;
import de.fentemex.dav.requests.AttachmentDownload;
import de.fentemex.dav.requests.DocumentCancel;
import de.fentemex.dav.requests.DocumentCancelItems;
import de.fentemex.dav.requests.DocumentComplete;
import de.fentemex.dav.requests.DocumentFinishDraft;
import de.fentemex.dav.requests.DocumentMerge;
import de.fentemex.dav.requests.DocumentPay;
import de.fentemex.dav.requests.DocumentPrinted;
import de.fentemex.dav.requests.DocumentSplit;
import de.fentemex.edvj.query.Insert;
import de.fentemex.edvj.query.Select;
import de.fentemex.edvj.query.SelectAll;
import de.fentemex.edvj.query.Update;
import de.fentemex.edvj.request.RequestException;

import java.math.BigDecimal;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.List;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Orders and their documents as EditOrderDialog and EditDocumentDialog send them. */
class OrderDocumentJobsTest {
  @TempDir
  Path tmp;

  private ClientContext ctx;
  private TaxRate full;
  private TaxRate reduced;

  @BeforeEach
  void start() throws Exception {
    ctx = DemoClient.start(tmp);
    // compareTo ignores scale, so a rate stored as 19.00 matches too. If there are several other
    // rates, the last one read becomes reduced.
    for (TaxRate t : ctx.query(new SelectAll<>(TaxRate.MODEL)))
      if (t.getRate().compareTo(new BigDecimal("19")) == 0) full = t; else reduced = t;
  }

  private static BigDecimal dec(String s) {
    return new BigDecimal(s);
  }

  /** Amounts read back from SQLite lose trailing zeros (595.00 comes back as 595). */
  private static void assertAmount(String expected, BigDecimal actual) {
    // Both sides are stripped, so "595.00" and 595 compare as equal.
    assertEquals(dec(expected).stripTrailingZeros(), actual.stripTrailingZeros());
  }

  /**
   * Builds an unsaved line item from decimal strings; save assigns its row number.
   */
  private static LineItem item(TaxRate rate, String title, String price, String amount, String discount) {
    LineItem item = new LineItem();
    item.setArticleTitle(title);
    item.setPrice(dec(price));
    item.setAmount(dec(amount));
    item.setDiscount(dec(discount));
    item.setTaxRateId(rate.getId());
    return item;
  }

  /**
   * Reads a document back with its items, or null if it no longer exists; the discarded-draft test
   * relies on the null.
   */
  private DocumentFull get(long id) throws Exception {
    return ctx.query(new Select<>(DocumentFull.MODEL, DocumentFull.COL_ID.with(id)));
  }

  /** Saves a draft as the dialog's parseObject and save do; invoices get the service date they need. */
  private DocumentFull save(DocumentFull doc, LineItem... items) throws Exception {
    // The company is only filled in when it is unset, so a vendor request keeps the vendor's
    // company.
    if (doc.getCompany() == null) doc.setCompany("Kunstwerk Meyer GmbH");
    doc.setPrefix("");
    doc.setFirstName("");
    doc.setLastName("");
    doc.setAddress1("Lindenallee 5");
    doc.setAddress2("50667 Köln");
    doc.setReferenceNumber("REF-17");
    doc.setText("");
    if (doc.getType().needsServiceType()) {
      doc.setServiceType(DocumentServiceType.SERVICE_DATE);
      doc.setServiceDate1(LocalDate.now());
    }
    if (items.length > 0) {
      // Rows are numbered 0, 1, … in argument order. With no items given, the list a factory
      // already copied is left in place.
      for (int i = 0; i < items.length; i++) items[i].setRow((long) i);
      doc.setItems(List.of(items));
    }
    doc.validate();
    return ctx.query(new Insert<>(DocumentFull.MODEL, doc));
  }

  /**
   * Finishes the draft on the server, then reads it back, because only the stored document carries
   * the new number, state and attachment.
   */
  private DocumentFull finish(DocumentFull draft) throws Exception {
    ctx.query(new DocumentFinishDraft(draft.getId()));
    return get(draft.getId());
  }

  /**
   * Creates a new document of the given type for the logged-in user and saves it as a draft.
   */
  private DocumentFull draft(DocumentType type, LineItem... items) throws Exception {
    return save(new DocumentFull(List.of(), type, ctx.getLogin().getId()), items);
  }

  /**
   * AttachmentDownload fetches the file to the path ctx.download() returns; PDFBox then extracts
   * its text and the try block closes the document.
   */
  private String pdfText(Long attachmentId) throws Exception {
    ctx.query(new AttachmentDownload(attachmentId));
    try (PDDocument pdf = PDDocument.load(ctx.download().toFile())) {
      return new PDFTextStripper().getText(pdf);
    }
  }

  @Test
  void anOrderForACustomerIsSavedFoundCompletedAndReopened() throws Exception {
    Customer customer = new Customer();
    customer.setCompany("Kunstwerk Meyer GmbH");
    customer = ctx.query(new Insert<>(Customer.MODEL, customer));
    Order order = new Order();
    order.setUserId(ctx.getLogin().getId());
    order.setTitle("Ausstattung Galerie");
    order.setCustomerId(customer.getId());
    order.setCompany(customer.getCompany());
    order.setShippingCompany(customer.getCompany());
    order = ctx.query(new Insert<>(Order.MODEL, order));
    // The first order gets the number O1.
    assertEquals("O1", order.getNumber());

    List<OrderView> found = ctx.query(new SelectAll<>(OrderView.MODEL, OrderView.COL_TITLE.with("Ausstattung Galerie")));
    assertEquals(List.of(order.getId()), found.stream().map(OrderView::getId).toList());
    assertEquals(OrderState.ONGOING, found.get(0).getState());
    assertEquals(customer.getNumber(), found.get(0).getCustomerNumber());

    // Setting COMPLETED and then ONGOING again shows that an order can be reopened after
    // completion.
    for (OrderState state : List.of(OrderState.COMPLETED, OrderState.ONGOING)) {
      ctx.query(new Update<>(Order.MODEL, List.of(Order.COL_STATE.with(state)), order.getPrimaryFilter()));
      assertEquals(state, ctx.query(new Select<>(Order.MODEL, order.getPrimaryFilter())).getState());
    }
  }

  @Test
  void anOfferIsFinishedToAPdfAndLeadsToAConfirmationAPaidInvoiceAndACancelInvoice() throws Exception {
    DocumentFull offer = draft(DocumentType.OFFER,
        item(full, "Eichentisch", "450.00", "3", "10"), item(reduced, "Buch Holzdesign", "39.90", "2", "0"));
    assertEquals("draft#1", offer.getNumber());
    offer = finish(offer);
    assertEquals("OF00000001", offer.getNumber());
    assertEquals(OrderState.ONGOING, offer.getState());
    // 3 × 450.00 less 10 % is 1215.00 net, plus 230.85 tax at 19 %; the book's 79.80 net and its
    // tax make up the remaining 85.39.
    assertAmount("1531.24", offer.getTotalPrice());
    String text = pdfText(offer.getAttachmentId());
    // The PDF prints amounts in German format, so 1215.00 appears as 1.215,00.
    for (String s : List.of("Kunstwerk Meyer GmbH", "Angebot OF00000001", "Eichentisch", "1.215,00", "1.531,24"))
      assertTrue(text.contains(s), s + " in " + text);
    // The first print call sets the printed count to 1.
    assertEquals(1L, ctx.query(new DocumentPrinted(offer.getId())).getPrinted());

    DocumentFull confirm = finish(save(DocumentFull.createConfirmFromOffer(offer)));
    assertEquals("CF00000001", confirm.getNumber());
    // Finishing the confirmation built from the offer completes the offer.
    assertEquals(OrderState.COMPLETED, get(offer.getId()).getState());

    DocumentFull invoice = finish(save(DocumentFull.createInvoiceFromConfirm(confirm)));
    assertEquals("IV00000001", invoice.getNumber());
    assertAmount("1531.24", invoice.getRemainingPrice());
    // 1531.24 less the 1000.00 paid leaves 531.24.
    assertAmount("531.24", ctx.query(new DocumentPay(invoice.getId(), dec("1000.00"))).getRemainingPrice());
    // Paying one cent more than what remains is refused.
    assertThrows(RequestException.class, () -> ctx.query(new DocumentPay(invoice.getId(), dec("531.25"))));
    DocumentFull paid = ctx.query(new DocumentPay(invoice.getId(), dec("531.24")));
    assertEquals(OrderState.COMPLETED, paid.getState());
    // The exact remainder settles the invoice, its items and also the confirmation it came from.
    assertTrue(paid.getItems().stream().allMatch(i -> i.getState() == OrderState.COMPLETED));
    assertEquals(OrderState.COMPLETED, get(confirm.getId()).getState());

    DocumentFull cancel = finish(save(DocumentFull.createCancelInvoiceFromInvoice(paid)));
    assertEquals("CI00000001", cancel.getNumber());
    // DocumentCancel on a finished cancel invoice marks it CANCELED instead of deleting it.
    ctx.query(new DocumentCancel(cancel.getId()));
    assertEquals(OrderState.CANCELED, get(cancel.getId()).getState());
  }

  @Test
  void aPartialInvoiceIsFollowedByAPartialAndAFinalInvoiceThatDeductIt() throws Exception {
    DocumentFull confirm = finish(draft(DocumentType.CONFIRM,
        item(full, "Eichentisch", "450.00", "3", "10"), item(full, "Lieferung", "120.00", "1", "0")));
    DocumentFull first = DocumentFull.createPartialInvoiceFromConfirm(confirm);
    first.setPartialPrice(dec("400.00"));
    first = save(first);
    // The dialog saves an edited draft as the diff against the stored one.
    DocumentFull edited = new DocumentFull(first);
    edited.setPartialPrice(dec("500.00"));
    // Only the changed partial price is sent, keyed on the stored draft's primary key.
    ctx.query(new Update<>(DocumentFull.MODEL, edited.diff(first), first.getPrimaryFilter()));
    first = finish(first);
    // 500.00 × 1.19 = 595.00, so the edited partial price was stored, not the original 400.00.
    assertAmount("595.00", first.getTotalPrice());
    ctx.query(new DocumentPay(first.getId(), dec("595.00")));

    // The first invoice is read back after its payment, because the next partial invoice is built
    // from the stored state.
    DocumentFull second = DocumentFull.createPartialInvoiceFromPartialInvoice(ctx.getBundle(), get(first.getId()));
    second.setPartialPrice(dec("700.00"));
    second = finish(save(second));
    assertEquals("IV00000002", second.getNumber());
    // 700.00 × 1.19 = 833.00.
    assertAmount("833.00", second.getTotalPrice());
    assertEquals(OrderState.COMPLETED, get(first.getId()).getState());

    DocumentFull last = finish(save(DocumentFull.createFinalInvoiceFromPartialInvoice(ctx.getBundle(), second)));
    // The final invoice deducts both earlier partial invoices.
    assertEquals(2, last.getDeductions().size());
    // 1335.00 net less 500.00 and 700.00, plus 19 %
    assertAmount("160.65", last.getTotalPrice());
    // The PDF prints each deduction as a negative amount.
    assertTrue(pdfText(last.getAttachmentId()).contains("-700,00"));

    // The cancel invoice reverses the final invoice with its deductions.
    DocumentFull cancel = finish(save(DocumentFull.createCancelInvoiceFromInvoice(last)));
    // The cancel invoice copies both deductions, and its total shows the same amount, 160.65.
    assertEquals(2, cancel.getDeductions().size());
    assertAmount("160.65", cancel.getTotalPrice());
  }

  @Test
  void aVendorRequestBecomesAPurchaseWhoseItemsAreSplitMergedAndThatIsCompleted() throws Exception {
    Vendor vendor = new Vendor();
    vendor.setCompany("Holzhandel Brandt KG");
    vendor = ctx.query(new Insert<>(Vendor.MODEL, vendor));
    DocumentFull request = new DocumentFull(List.of(), DocumentType.REQUEST, ctx.getLogin().getId());
    request.setVendorId(vendor.getId());
    request.setCompany(vendor.getCompany());
    // 5 × 80.00 at the full rate, sent to the vendor as a request.
    DocumentFull sent = finish(save(request, item(full, "Eichenbohle", "80.00", "5", "0")));
    assertEquals("RQ00000001", sent.getNumber());
    assertTrue(pdfText(sent.getAttachmentId()).contains("Holzhandel Brandt KG"));

    DocumentFull purchase = finish(save(DocumentFull.createPurchaseFromRequest(sent)));
    assertEquals("PR00000001", purchase.getNumber());
    long id = purchase.getItems().get(0).getId();
    // Splits 2 off the only item, which leaves items of 2 and 3.
    ctx.query(new DocumentSplit(purchase.getId(), id, dec("2")));
    List<LineItem> split = get(purchase.getId()).getItems();
    assertEquals(List.of(dec("2"), dec("3")), split.stream().map(i -> i.getAmount().stripTrailingZeros()).toList());
    // A second split of 2 from the same item is refused.
    assertThrows(RequestException.class, () -> ctx.query(new DocumentSplit(purchase.getId(), id, dec("2"))));
    // Merging every item id joins them back into a single item of 5.
    ctx.query(new DocumentMerge(purchase.getId(), split.stream().map(LineItem::getId).toList()));
    List<LineItem> merged = get(purchase.getId()).getItems();
    assertEquals(1, merged.size());
    assertAmount("5", merged.get(0).getAmount());

    // An open item (no state, no successor) refuses the completion; one paid, one cancelled don't.
    assertThrows(RequestException.class, () -> ctx.query(new DocumentComplete(purchase.getId())));
    // The item is split again so that one part can be paid and the other cancelled.
    ctx.query(new DocumentSplit(purchase.getId(), merged.get(0).getId(), dec("2")));
    List<LineItem> parts = get(purchase.getId()).getItems();
    DocumentFull payment = DocumentFull.createPaymentFromPurchase(get(purchase.getId()));
    // The payment covers only the first part.
    payment.setItems(payment.getItems().subList(0, 1));
    finish(save(payment));
    ctx.query(new DocumentCancelItems(purchase.getId(), List.of(parts.get(1).getId())));
    // With one part paid and one cancelled, no item is open any more, and the completion is
    // accepted.
    ctx.query(new DocumentComplete(purchase.getId()));
    assertEquals(OrderState.COMPLETED, get(purchase.getId()).getState());
    // Completing the finished request is refused.
    assertThrows(RequestException.class, () -> ctx.query(new DocumentComplete(sent.getId())));
  }

  @Test
  void aConfirmationWithItsItemsCancelledIsCompletedAndADraftIsDiscarded() throws Exception {
    DocumentFull confirm = finish(draft(DocumentType.CONFIRM,
        item(full, "Eichentisch", "450.00", "1", "0"), item(reduced, "Buch", "39.90", "1", "0")));
    ctx.query(new DocumentCancelItems(confirm.getId(), List.of(confirm.getItems().get(0).getId())));
    assertEquals(OrderState.CANCELED, get(confirm.getId()).getItems().get(0).getState());
    // Cancelling an item that is already cancelled is refused.
    assertThrows(RequestException.class, () -> ctx.query(new DocumentCancelItems(confirm.getId(), List.of(confirm.getItems().get(0).getId()))));
    ctx.query(new DocumentCancelItems(confirm.getId(), List.of(confirm.getItems().get(1).getId())));
    // Once both items are cancelled, the confirmation can be completed.
    ctx.query(new DocumentComplete(confirm.getId()));
    assertEquals(OrderState.COMPLETED, get(confirm.getId()).getState());

    DocumentFull draft = draft(DocumentType.OFFER, item(full, "Stuhl", "80.00", "1", "0"));
    ctx.query(new DocumentCancel(draft.getId()));
    // Cancelling a draft deletes it, so reading it back yields null.
    assertNull(get(draft.getId()));
  }

  @Test
  void draftsShareOneCounterAndFinishedDocumentsTheCounterOfTheirNumberType() throws Exception {
    DocumentFull empty = draft(DocumentType.OFFER);
    DocumentFull offer = draft(DocumentType.OFFER, item(full, "Stuhl", "80.00", "1", "0"));
    DocumentFull invoice = draft(DocumentType.INVOICE, item(full, "Stuhl", "80.00", "1", "0"));
    DocumentFull last = draft(DocumentType.FINALPAYMENTINVOICE, item(full, "Stuhl", "80.00", "1", "0"));
    // Drafts of every type draw from one shared counter.
    assertEquals(List.of("draft#1", "draft#2", "draft#3", "draft#4"),
        List.of(empty.getNumber(), offer.getNumber(), invoice.getNumber(), last.getNumber()));

    // A draft without items is refused, and the number it drew stays used.
    assertThrows(RequestException.class, () -> ctx.query(new DocumentFinishDraft(empty.getId())));
    // The refused finish of the empty offer used up OF00000001, so this offer gets OF00000002.
    assertEquals("OF00000002", finish(offer).getNumber());
    // Finishing a document a second time is refused.
    assertThrows(RequestException.class, () -> ctx.query(new DocumentFinishDraft(offer.getId())));
    assertEquals("IV00000001", finish(invoice).getNumber());
    // The invoice and the final payment invoice share the IV counter.
    assertEquals("IV00000002", finish(last).getNumber());
  }

  @Test
  void totalsApplyDiscountsAndDeductionsPerTaxRate() {
    List<TaxRate> rates = List.of(full, reduced);
    // No user id is needed, because this document is never stored.
    DocumentFull doc = new DocumentFull(List.of(), DocumentType.FINALPAYMENTINVOICE, null);
    doc.setItems(List.of(item(full, "a", "9.99", "3", "10"), item(reduced, "b", "10.05", "1", "0"), item(full, "c", "100.00", "1", "0")));
    TotalPrice price = doc.computeTotalPrice(rates);
    // 9.99 × 3 = 29.97 less 10 % = 26.97, plus 100.00, gives 126.97 net at the full rate; 19 % of
    // that rounds to 24.12.
    assertEquals(dec("126.97"), price.getNet().get(full.getId()));
    assertEquals(dec("24.12"), price.getTaxes().get(full.getId()));
    assertEquals(dec("0.70"), price.getTaxes().get(reduced.getId()));
    // 126.97 + 24.12 + 10.05 + 0.70 = 161.84.
    assertEquals(dec("161.84"), price.getTotalSum());

    Deduction deduction = new Deduction();
    deduction.setPrice(dec("100.00"));
    deduction.setTaxRateId(full.getId());
    doc.setDeductions(List.of(deduction));
    price = doc.computeTotalPrice(rates);
    // The net before deductions is 126.97 + 10.05 = 137.02. The deduction leaves 26.97 net at the
    // full rate, taxed at 5.12.
    assertEquals(dec("137.02"), price.getNetSumBeforeDeductions());
    assertEquals(dec("5.12"), price.getTaxes().get(full.getId()));
    // 26.97 + 5.12 + 10.05 + 0.70 = 42.84.
    assertEquals(dec("42.84"), price.getTotalSum());

    doc.setPartialPrice(dec("10.00"));
    // Under default taxation, a partial price set on this document makes the computation throw.
    assertThrows(RuntimeException.class, () -> doc.computeTotalPrice(rates));
    doc.setTaxation(Taxation.KLEINUNTERNEHMER);
    price = doc.computeTotalPrice(rates);
    assertEquals(dec("10.00"), price.getTotalSum());
    // 27.02 is 137.02 less the 100.00 deduction and the 10.00 partial price.
    assertEquals(dec("27.02"), price.getNetRestDeduction());

    // a deduction on a rate that no item uses is taken from that rate
    doc.setTaxation(Taxation.DEFAULT);
    doc.setPartialPrice(null);
    doc.setItems(List.of(item(reduced, "b", "10.05", "1", "0")));
    price = doc.computeTotalPrice(rates);
    // No item uses the full rate, so that rate's net becomes -100.00 and its tax -19.00. The total
    // is -100.00 - 19.00 + 10.05 + 0.70 = -108.25.
    assertEquals(dec("-19.00"), price.getTaxes().get(full.getId()));
    assertEquals(dec("-108.25"), price.getTotalSum());
  }
}
