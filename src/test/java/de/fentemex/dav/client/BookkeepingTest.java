/*
 * Checks bookkeeping through the client. Before each test, book() starts a fresh demo profile and
 * fills the shared fields: two root categories with one child each, a sale under sales, a paper
 * purchase under office, an expense booked on the expenses root, and one record without a
 * category. Tests cover renaming and deleting a category subtree, searching and editing records,
 * the item order and attachment of a bank statement, and report sums for each method and date
 * range.
 */
package de.fentemex.dav.client;

import static org.junit.jupiter.api.Assertions.*;

import de.fentemex.dav.models.Attachment;
import de.fentemex.dav.models.BankStatementFull;
import de.fentemex.dav.models.BankStatementItem;
import de.fentemex.dav.models.Record;
import de.fentemex.dav.models.RecordCategory;
import de.fentemex.dav.models.TaxRate;
import de.fentemex.dav.models.types.AttachmentObjectType;
import de.fentemex.dav.models.types.AttachmentType;
import de.fentemex.dav.models.types.RecordTaxEntry;
import de.fentemex.dav.models.types.Report;
import de.fentemex.dav.models.types.ReportMethod;
import de.fentemex.dav.requests.GenerateReport;
import de.fentemex.edvj.query.Delete;
import de.fentemex.edvj.query.Insert;
import de.fentemex.edvj.query.Select;
import de.fentemex.edvj.query.SelectAll;
import de.fentemex.edvj.query.Update;
import de.fentemex.edvj.query.filter.Like;
import de.fentemex.edvj.query.filter.Span;

import java.math.BigDecimal;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class BookkeepingTest {
  @TempDir
  Path tmp;

  ClientContext ctx;
  TaxRate vat19;
  TaxRate vat7;
  RecordCategory income;
  RecordCategory sales;
  RecordCategory expenses;
  RecordCategory office;
  Record sale;
  Record paper;

  private static void assertAmount(String expected, BigDecimal actual) {
    // compareTo ignores scale, so 119 matches 119.00; the failure message shows both numbers.
    assertEquals(0, new BigDecimal(expected).compareTo(actual), expected + " != " + actual);
  }

  private RecordCategory category(RecordCategory parent, String title) throws Exception {
    RecordCategory c = new RecordCategory();
    c.setParentId(parent == null ? null : parent.getId());
    c.setTitle(title);
    return ctx.query(new Insert<>(RecordCategory.MODEL, c));
  }

  private Record record(String date, RecordCategory category, String net, TaxRate rate, String tax, String total, String description) throws Exception {
    Record r = new Record();
    r.setDate(LocalDate.parse(date));
    r.setCategoryId(category == null ? null : category.getId());
    r.setNetAmount(new BigDecimal(net));
    // Without a rate, no tax entry is set.
    if (rate != null) r.setTaxEntries(List.of(new RecordTaxEntry(rate.getId(), new BigDecimal(tax))));
    r.setTotalAmount(new BigDecimal(total));
    r.setDescription(description);
    return ctx.query(new Insert<>(Record.MODEL, r));
  }

  private BankStatementItem item(String date, String valueDate, String value, Record record) {
    BankStatementItem i = new BankStatementItem();
    i.setDate(LocalDate.parse(date));
    i.setValueDate(LocalDate.parse(valueDate));
    i.setValue(new BigDecimal(value));
    i.setDescription("Buchung " + value);
    i.setRecordId(record == null ? null : record.getId());
    return i;
  }

  /** The books of one demo start: a category tree, four records and one bank statement. */
  @BeforeEach
  void book() throws Exception {
    ctx = DemoClient.start(tmp);
    for (TaxRate t : ctx.query(new SelectAll<>(TaxRate.MODEL))) {
      // Rates are matched with compareTo, so a stored 19.00 still counts as 19.
      if (t.getRate().compareTo(new BigDecimal("19")) == 0) vat19 = t;
      if (t.getRate().compareTo(new BigDecimal("7")) == 0) vat7 = t;
    }
    income = category(null, "Einnahmen");
    sales = category(income, "Verkauf");
    expenses = category(null, "Ausgaben");
    office = category(expenses, "Büro");
    // In each record net plus tax gives the total, e.g. 100.00 + 19.00 = 119.00 and -50.00 + -3.50
    // = -53.50; expenses are negative.
    sale = record("2026-12-12", sales, "100.00", vat19, "19.00", "119.00", "Verkauf Kunde A");
    paper = record("2026-11-15", office, "-50.00", vat7, "-3.50", "-53.50", "Papier");
    record("2026-10-01", expenses, "-30.00", vat19, "-5.70", "-35.70", "Sonstiges");
    record("2026-11-20", null, "-10.00", null, null, "-10.00", "ohne Kategorie");
  }

  private BankStatementFull statement() throws Exception {
    BankStatementFull s = new BankStatementFull();
    s.setDate(LocalDate.parse("2026-12-12"));
    s.setBalanceBefore(new BigDecimal("1000.00"));
    // 1000.00 + 119.00 - 53.50 - 5.00 = 1060.50, the sum of the three items below.
    s.setBalanceAfter(new BigDecimal("1060.50"));
    List<BankStatementItem> items = List.of(
        item("2026-12-10", "2026-12-11", "119.00", sale),
        item("2026-11-30", "2026-12-01", "-53.50", paper),
        item("2026-11-30", "2026-11-30", "-5.00", null));
    // Rows are numbered 0, 1, 2 in list order, and items are read back in that order.
    for (int i = 0; i < items.size(); i++) items.get(i).setRow((long) i);
    s.setItems(items);
    return ctx.query(new Insert<>(BankStatementFull.MODEL, s));
  }

  @Test
  void aRenamedCategoryKeepsItsPlaceAndDeletingItTakesItsSubtreeAndUnsetsTheirRecords() throws Exception {
    RecordCategory travel = category(expenses, "Reisen");
    RecordCategory rail = category(travel, "Bahn");
    Record ticket = record("2026-11-02", rail, "-20.00", null, null, "-20.00", "Fahrkarte");
    RecordCategory renamed = new RecordCategory(travel);
    renamed.setTitle("Reisekosten");
    // The diff carries only the title, so the parent stays expenses, as checked below.
    ctx.query(new Update<>(RecordCategory.MODEL, renamed.diff(travel), travel.getPrimaryFilter()));
    RecordCategory read = ctx.query(new Select<>(RecordCategory.MODEL, travel.getPrimaryFilter()));
    assertEquals("Reisekosten", read.getTitle());
    assertEquals(expenses.getId(), read.getParentId());

    // Deleting the category takes its child with it, leaving exactly the four categories from
    // book(); the ticket record survives and loses its category.
    ctx.query(new Delete<>(RecordCategory.MODEL, travel.getPrimaryFilter()));
    assertEquals(List.of("Einnahmen", "Verkauf", "Ausgaben", "Büro"),
        ctx.query(new SelectAll<>(RecordCategory.MODEL)).stream().map(RecordCategory::getTitle).toList());
    assertNull(ctx.query(new Select<>(Record.MODEL, ticket.getPrimaryFilter())).getCategoryId());
  }

  @Test
  void recordsKeepTheirTaxesAndAreFoundByDescriptionAndDateAndEdited() throws Exception {
    List<Record> found = ctx.query(new SelectAll<>(Record.MODEL, new Like(Record.COL_DESCRIPTION, "%Papier%")));
    assertEquals(List.of(paper.getId()), found.stream().map(Record::getId).toList());
    RecordTaxEntry tax = found.get(0).getTaxEntries().get(0);
    assertEquals(vat7.getId(), tax.getTaxRateId());
    assertAmount("-3.50", tax.getAmount());
    LocalDate nov = LocalDate.parse("2026-11-01");
    // The one-month span from the first of November matches the paper record and the record
    // without a category; the sale and the October record fall outside.
    assertEquals(2, ctx.query(new SelectAll<>(Record.MODEL, new Span<>(Record.COL_DATE, nov, nov.plusMonths(1)))).size());

    Record edited = new Record(paper);
    edited.setNetAmount(new BigDecimal("-60.00"));
    // -60.00 + -3.50 tax = -63.50; the tax entry is left unchanged.
    edited.setTotalAmount(new BigDecimal("-63.50"));
    ctx.query(new Update<>(Record.MODEL, edited.diff(paper), paper.getPrimaryFilter()));
    assertAmount("-63.50", ctx.query(new Select<>(Record.MODEL, paper.getPrimaryFilter())).getTotalAmount());
  }

  @Test
  void aBankStatementKeepsItsItemsInOrderWithTheirRecordsAndItsAttachment() throws Exception {
    BankStatementFull s = statement();
    // Attached to the statement by object type and id; the statement points at it only after the
    // update below.
    Attachment att = new Attachment(AttachmentObjectType.BANKSTATEMENT, s.getId(), AttachmentType.TEXT, null, true, "Kontoauszug");
    att.setText("Auszug Nr. 1");
    att = ctx.query(new Insert<>(Attachment.MODEL, att));

    BankStatementFull edited = new BankStatementFull(s);
    edited.setAttachmentId(att.getId());
    List<BankStatementItem> items = edited.getItems();
    // Moving the -5.00 item to the front gives -5.00, 119.00, -53.50; dropping -53.50 and
    // appending 0.50 gives -5.00, 119.00, 0.50, and rows are renumbered to match.
    items.add(0, items.remove(2));
    items.remove(2);
    items.add(item("2026-12-12", "2026-12-12", "0.50", null));
    for (int i = 0; i < items.size(); i++) items.get(i).setRow((long) i);
    ctx.query(new Update<>(BankStatementFull.MODEL, edited.diff(s), s.getPrimaryFilter()));

    BankStatementFull read = ctx.query(new Select<>(BankStatementFull.MODEL, s.getPrimaryFilter()));
    assertEquals(List.of("-5", "119", "0.5"), read.getItems().stream().map(i -> i.getValue().stripTrailingZeros().toPlainString()).toList());
    assertEquals(sale.getId(), read.getItems().get(1).getRecordId());
    // Linking the statement to the attachment raises its reference count to 1.
    assertEquals(1L, ctx.query(new Select<>(Attachment.MODEL, att.getPrimaryFilter())).getRefCount());

    // Deleting the statement removes all its items and the attachment it referenced.
    ctx.query(new Delete<>(BankStatementFull.MODEL, s.getPrimaryFilter()));
    assertTrue(ctx.query(new SelectAll<>(BankStatementItem.MODEL)).isEmpty());
    assertTrue(ctx.query(new SelectAll<>(Attachment.MODEL, Attachment.COL_ID.with(att.getId()))).isEmpty());
  }

  @Test
  void theReportSumsEachCategoryUpItsAncestorsForEachMethodWithinTheDateRange() throws Exception {
    statement();
    // RECORD over November and December takes the sale, the paper and the record without a
    // category, but not the October record. The uncategorized record counts as unassigned and
    // stays out of the sums: net 100.00 - 50.00 = 50.00, total 119.00 - 53.50 = 65.50.
    Report r = ctx.query(new GenerateReport(LocalDate.parse("2026-11-01"), LocalDate.parse("2026-12-31"), ReportMethod.RECORD));
    assertEquals(1, r.getUnassigned());
    assertAmount("50.00", r.getNetSum());
    assertAmount("65.50", r.getTotalSum());
    assertAmount("19.00", r.getTaxSum(vat19));
    assertAmount("-3.50", r.getTaxSum(vat7));
    // The sale sits in sales under income, so its net 100.00 also counts for income.
    assertAmount("100.00", r.getNetOf(income));
    assertAmount("119.00", r.getTotalOf(sales));
    // Within the range only the paper record in office reaches expenses, giving -53.50.
    assertAmount("-53.50", r.getTotalOf(expenses));
    assertAmount("-3.50", r.getTaxOf(office, vat7));
    // The only 19 % tax under expenses belongs to the October record, so expenses has no entry for
    // that rate and the result is null, not zero.
    assertNull(r.getTaxOf(expenses, vat19));

    LocalDate dec = LocalDate.parse("2026-12-01");
    // From the first of December only the 119.00 item falls in by booking date, so expenses total
    // 0.00, and this method yields no net sum.
    Report booked = ctx.query(new GenerateReport(dec, null, ReportMethod.BANK_STATEMENT));
    assertAmount("119.00", booked.getTotalSum());
    assertAmount("0.00", booked.getTotalOf(expenses));
    assertNull(booked.getNetSum());
    // By value date the -53.50 item, valued on the range's first day, is included as well: 119.00
    // - 53.50 = 65.50.
    Report valued = ctx.query(new GenerateReport(dec, null, ReportMethod.BANK_STATEMENT_VALUE));
    assertAmount("65.50", valued.getTotalSum());
    assertAmount("-53.50", valued.getTotalOf(office));
    // With no bounds every item counts, and the -5.00 item without a record is the one unassigned.
    assertEquals(1, ctx.query(new GenerateReport(null, null, ReportMethod.BANK_STATEMENT)).getUnassigned());
  }
}
