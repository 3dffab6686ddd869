/*
 * Tests the article jobs of the client against a backend that DemoClient.start sets up fresh in a
 * temporary directory for each test. The jobs covered are the group tree, articles, vendor links,
 * CSV import, the article dialog and list, picking an article into a line item, and customer
 * discounts. The helpers group, article, discount and save write rows through ctx.query the way
 * the dialogs do. Data has to be built in order: groups first (done in start), then articles that
 * point to a group and to the first tax rate, then the rows that point to articles. The GUI tests
 * drive Swing through SwingUtilities.invokeAndWait and reuse PersonJobsTest's find, await and
 * clickImport helpers.
 */
package de.fentemex.dav.client;

import static org.junit.jupiter.api.Assertions.*;

import de.fentemex.dav.client.gui.EditArticleDialog;
import de.fentemex.dav.client.gui.EditLineItemDialog;
import de.fentemex.dav.client.gui.EditLineItemDialog2;
import de.fentemex.dav.client.gui.ImportArticlesDialog;
import de.fentemex.dav.client.gui.ShowArticlesDialog;
import de.fentemex.dav.models.Article;
import de.fentemex.dav.models.ArticleGroup;
import de.fentemex.dav.models.ArticleVendor;
import de.fentemex.dav.models.ArticleVendorView;
import de.fentemex.dav.models.Customer;
import de.fentemex.dav.models.Discount;
import de.fentemex.dav.models.DiscountView;
import de.fentemex.dav.models.LineItem;
import de.fentemex.dav.models.TaxRate;
import de.fentemex.dav.models.Vendor;
import de.fentemex.dav.models.types.ArticlePrice;
import de.fentemex.edvj.data.model.DataModel;
import de.fentemex.edvj.data.model.DataObject;
import de.fentemex.edvj.gui.EFrame;
import de.fentemex.edvj.gui.ENavigatorPane;
import de.fentemex.edvj.query.Delete;
import de.fentemex.edvj.query.Insert;
import de.fentemex.edvj.query.Select;
import de.fentemex.edvj.query.SelectAll;
import de.fentemex.edvj.query.Update;
import de.fentemex.edvj.query.filter.And;
import de.fentemex.edvj.query.filter.IsNull;
import de.fentemex.edvj.query.filter.Or;
import de.fentemex.edvj.query.filter.Span;

import java.math.BigDecimal;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.time.LocalDate;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.apache.commons.csv.CSVFormat;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ArticleJobsTest {
  /**
   * JUnit gives each test its own directory, so no rows leak from one test into the next.
   */
  @TempDir
  Path tmp;

  ClientContext ctx;
  ArticleGroup tools;
  ArticleGroup screws;

  /** The group tree as ShowArticlesDialog's menu builds it: "Werkzeug", and "Schrauben" inside it. */
  @BeforeEach
  void start() throws Exception {
    ctx = DemoClient.start(tmp);
    tools = group(null, "Werkzeug");
    // screws takes tools' generated id as its parent, so tools has to be inserted first.
    screws = group(tools.getId(), "Schrauben");
  }

  private ArticleGroup group(Long parent, String title) throws Exception {
    ArticleGroup g = new ArticleGroup();
    g.setParentId(parent);
    g.setTitle(title);
    // The returned row is the stored one, carrying its generated id; callers keep this value
    // rather than g.
    return ctx.query(new Insert<>(ArticleGroup.MODEL, g));
  }

  private Article article(ArticleGroup group, String number, String price) throws Exception {
    Article a = new Article();
    a.setArticleGroupId(group.getId());
    a.setNumber(number);
    a.setTitle("Artikel " + number);
    // One list price with an empty comment, which is the form the tests read back through
    // getPriceList().get(0).
    a.setPriceList(List.of(new ArticlePrice(new BigDecimal(price), "")));
    a.setUnit("Stück");
    a.setDescription("");
    // Takes the first tax rate from the store; this fails with an index error if there are no tax
    // rates.
    a.setTaxRate(ctx.query(new SelectAll<>(TaxRate.MODEL)).get(0).getId());
    return ctx.query(new Insert<>(Article.MODEL, a));
  }

  /** As DefaultDataEditDialog saves an edit: the diff, keyed on the old primary key. */
  private <T extends DataObject> void save(DataModel<T> model, T old, T obj) throws Exception {
    // The filter comes from old, so old must be the stored row and obj an edited copy of it, as
    // new Article(a) produces in the tests.
    ctx.query(new Update<>(model, obj.diff(old), old.getPrimaryFilter()));
  }

  @Test
  void articleIsCreatedEditedMovedIntoATopLevelGroupAndDeleted() throws Exception {
    Article a = article(screws, "A-100", "0.25");
    Article edited = new Article(a);
    edited.setTitle("Schraube M4");
    // The second price carries a comment so that the read-back can check that price comments
    // survive the update.
    edited.setPriceList(List.of(new ArticlePrice(new BigDecimal("0.25"), ""), new ArticlePrice(new BigDecimal("0.20"), "ab 100 Stk")));
    save(Article.MODEL, a, edited);
    // ShowArticlesDialog's move button, into a group without a parent.
    ctx.query(new Update<>(Article.MODEL, List.of(Article.COL_ARTICLE_GROUP_ID.with(tools.getId())), a.getPrimaryFilter()));

    // The article is the only one in tools, so filtering on that group finds it, which proves the
    // move out of screws.
    Article read = ctx.query(new Select<>(Article.MODEL, Article.COL_ARTICLE_GROUP_ID.with(tools.getId())));
    assertEquals("Schraube M4", read.getTitle());
    assertEquals("ab 100 Stk", read.getPriceList().get(1).comment);
    assertEquals("Stück", read.getUnit());
    // For screws, the path joins the parent's title and its own: "Werkzeug" + " / " + "Schrauben".
    assertEquals("Werkzeug / Schrauben", ArticleGroup.getArticleGroupPath(ClientContext.getBundle(), ArticleGroup.getArticleGroupMap(ctx), screws.getId()));

    ctx.query(new Delete<>(Article.MODEL, a.getPrimaryFilter()));
    // Select returns null when no row matches, which shows the delete took effect.
    assertNull(ctx.query(new Select<>(Article.MODEL, Article.COL_ID.with(a.getId()))));
  }

  @Test
  void articleVendorKeepsItsOwnNumberAndPurchasePrices() throws Exception {
    Article a = article(screws, "A-100", "0.25");
    Vendor v = new Vendor();
    v.setCompany("Schrauben Meier GmbH");
    v = ctx.query(new Insert<>(Vendor.MODEL, v));
    ArticleVendor av = new ArticleVendor(a.getId(), v.getId());
    av.setVendorsArticleNumber("MEI-4711");
    av.setComment("");
    av.setPriceList(List.of(new ArticlePrice(new BigDecimal("0.12"), "ab 1000")));
    av = ctx.query(new Insert<>(ArticleVendor.MODEL, av));
    ArticleVendor edited = new ArticleVendor(av);
    edited.setPriceList(List.of(new ArticlePrice(new BigDecimal("0.11"), "ab 1000")));
    save(ArticleVendor.MODEL, av, edited);

    ArticleVendorView row = ctx.query(new SelectAll<>(ArticleVendorView.MODEL, ArticleVendorView.COL_ARTICLE_ID.with(a.getId()))).get(0);
    // V1 is the number the first inserted vendor gets.
    assertEquals("V1", row.getVendorNumber());
    assertEquals("MEI-4711", row.getVendorsArticleNumber());
    assertEquals(new BigDecimal("0.11"), row.getPriceList().get(0).price);
    // The article's own sales price stays at 0.25, so the vendor's purchase price list is stored
    // apart from it.
    assertEquals(new BigDecimal("0.25"), ctx.query(new Select<>(Article.MODEL, a.getPrimaryFilter())).getPriceList().get(0).price);
    // ShowArticleVendorsDialog deletes by the view row's key.
    ctx.query(new Delete<>(ArticleVendor.MODEL, new And(ArticleVendor.COL_ARTICLE_ID.with(row.getArticleId()), ArticleVendor.COL_VENDOR_ID.with(row.getVendorId()))));
    // The deleted link was the only one, so the whole view is now empty.
    assertTrue(ctx.query(new SelectAll<>(ArticleVendorView.MODEL)).isEmpty());
  }

  @Test
  void importInsertsNewArticlesAndUpdatesKnownOnesByNumber() throws Exception {
    Article known = article(tools, "B-201", "12.90");
    // No Beschreibung or Einheit column: new articles get them empty, as the article dialog stores them.
    Path csv = tmp.resolve("artikel.csv");
    // B-200 is new and B-201 already exists at 12.90. The import matches rows by Artikelnummer and
    // resolves Artikelgruppe as a path like the one getArticleGroupPath builds.
    Files.writeString(csv, "Artikelnummer,Bezeichnung,Preise,Artikelgruppe,Steuersatz\n"
        + "B-200,Schraube M6,1,Werkzeug / Schrauben,Umsatzsteuer\n"
        + "B-201,Artikel B-201,13,Werkzeug,Umsatzsteuer\n");
    // The first record becomes the header, which names the columns, and it is not imported as an
    // article.
    PersonJobsTest.clickImport(new ImportArticlesDialog(new JPanel(), ctx, csv, CSVFormat.DEFAULT.builder().setHeader().setSkipHeaderRecord(true).build()));

    // ExportArticlesDialog reads every article again.
    List<Article> all = ctx.query(new SelectAll<>(Article.MODEL));
    // Two articles means B-201 was updated in place rather than inserted a second time.
    assertEquals(2, all.size());
    assertEquals(new BigDecimal("13"), ctx.query(new Select<>(Article.MODEL, known.getPrimaryFilter())).getPriceList().get(0).price);
    Article fresh = ctx.query(new Select<>(Article.MODEL, Article.COL_NUMBER.with("B-200")));
    // The group path "Werkzeug / Schrauben" resolved to screws' id, and the missing columns became
    // empty strings.
    assertEquals(List.of(screws.getId(), "", ""), List.of(fresh.getArticleGroupId(), fresh.getUnit(), fresh.getDescription()));
  }

  @Test
  void theArticleDialogSavesTheUnitTypedIntoItsEditor() throws Exception {
    Article known = article(tools, "B-201", "12.90");
    EditArticleDialog dlg = new EditArticleDialog(ctx, known);
    dlg.displayObject(known);
    // The unit field is the first editable combo box in the dialog.
    JComboBox<?> unit = PersonJobsTest.find(dlg, JComboBox.class).stream().filter(JComboBox::isEditable).findFirst().orElseThrow();
    ((JTextField) unit.getEditor().getEditorComponent()).setText(" Karton ");
    // parseObject trims the typed text, so " Karton " is saved as "Karton".
    assertEquals("Karton", dlg.parseObject(known).getUnit());
  }

  @Test
  void theArticleListShowsAnArticleWhosePricesWereAllRemoved() throws Exception {
    Article a = article(tools, "C-1", "1.00");
    Article edited = new Article(a);
    edited.setPriceList(List.of());
    save(Article.MODEL, a, edited);
    JTable table = PersonJobsTest.find(new ShowArticlesDialog(ctx), JTable.class).get(0);
    // The list loads its rows asynchronously, so the test waits before counting them.
    PersonJobsTest.await(table);
    assertEquals(1, table.getRowCount());
    // Column 2 holds the price, and it is null for an article with an empty price list; the row is
    // still shown.
    assertNull(table.getValueAt(0, 2));
  }

  @Test
  void lineItemsTakeUnitAndTextOfTheArticlePickedWithOrWithoutPricesOrVendorLink() throws Exception {
    Article linked = article(tools, "E-1", "1.00");
    Article other = article(tools, "K-2", "2.00");
    Article edited = new Article(other);
    edited.setUnit("m");
    edited.setDescription("Kiefer gehobelt");
    edited.setPriceList(List.of());
    save(Article.MODEL, other, edited);
    Vendor v = new Vendor();
    v.setCompany("Holzhandel Brandt KG");
    v = ctx.query(new Insert<>(Vendor.MODEL, v));
    ArticleVendor av = new ArticleVendor(linked.getId(), v.getId());
    av.setVendorsArticleNumber("HB-90");
    av.setComment("");
    av.setPriceList(List.of());
    ctx.query(new Insert<>(ArticleVendor.MODEL, av));
    ENavigatorPane nav = new ENavigatorPane();
    // This is the dialog for a line item of vendor v. openPage puts it on nav, so its Suchen
    // button can push the article list onto the same pane.
    EditLineItemDialog2 dlg = new EditLineItemDialog2(ctx, v, null, new LineItem(), true);
    SwingUtilities.invokeAndWait(() -> dlg.openPage(nav));
    // The fourth text field is taken as the price field; this index depends on the dialog's layout
    // order.
    JTextField price = PersonJobsTest.find(dlg, JTextField.class).get(3);
    // A price typed before the pick shows whether picking overwrites it.
    SwingUtilities.invokeAndWait(() -> price.setText("9,99"));

    pick(nav, dlg, 0);
    // Row 0 is E-1, whose link to v has no prices, so the typed 9,99 is replaced by an empty
    // price.
    assertEquals("", price.getText());
    assertEquals("Stück", PersonJobsTest.find(dlg, JComboBox.class).get(0).getEditor().getItem());
    pick(nav, dlg, 1);
    // Row 1 is K-2, whose unit was edited to "m".
    assertEquals("m", PersonJobsTest.find(dlg, JComboBox.class).get(0).getEditor().getItem());
    assertEquals("Kiefer gehobelt", PersonJobsTest.find(dlg, JTextArea.class).get(0).getText());

    // A customer's line item and an article without prices.
    Customer c = new Customer();
    c.setCompany("Tischlerei Maier");
    EditLineItemDialog item = new EditLineItemDialog(ctx, ctx.query(new Insert<>(Customer.MODEL, c)), null, new LineItem(), true);
    SwingUtilities.invokeAndWait(() -> item.openPage(nav));
    // K-2 has no prices at all, yet the customer's line item still takes its unit.
    pick(nav, item, 1);
    assertEquals("m", PersonJobsTest.find(item, JComboBox.class).get(0).getEditor().getItem());
  }

  /** Suchen, then the list's row and Auswählen, as a user picks an article. */
  private void pick(ENavigatorPane nav, EFrame dlg, int row) throws Exception {
    JButton search = PersonJobsTest.find(dlg, JButton.class).stream().filter(b -> "Suchen".equals(b.getText())).findFirst().orElseThrow();
    SwingUtilities.invokeAndWait(search::doClick);
    // Clicking Suchen makes the article list the current page of nav, so the cast holds.
    ShowArticlesDialog list = (ShowArticlesDialog) nav.getCurrentPage();
    JTable table = PersonJobsTest.find(list, JTable.class).get(0);
    // The rows have to be loaded before a row index can be selected.
    PersonJobsTest.await(table);
    JButton select = PersonJobsTest.find(list, JButton.class).stream().filter(b -> "Auswählen".equals(b.getText())).findFirst().orElseThrow();
    // A failure shows its error in a modal dialog, which keeps the click from returning.
    assertTimeoutPreemptively(Duration.ofSeconds(30), () -> SwingUtilities.invokeAndWait(() -> {
      // The selection and the click run in one event-thread task, so Auswählen reads the row just
      // set.
      table.setRowSelectionInterval(row, row);
      select.doClick();
    }));
  }

  @Test
  void discountsOfACustomerOnAGroupAndAnArticleKeepTheirDatesAndReachTheLineItem() throws Exception {
    Article a = article(screws, "A-100", "0.25");
    Customer c = new Customer();
    c.setCompany("Bau Schulz KG");
    c = ctx.query(new Insert<>(Customer.MODEL, c));
    // Every date is relative to today, so the test gives the same result on any day it runs.
    LocalDate today = LocalDate.now();
    // This discount sits on the parent group tools and is valid from yesterday for 30 days.
    Discount onGroup = discount(c, tools.getId(), null, today.minusDays(1), today.plusDays(30), "5");
    Discount onArticle = discount(c, null, a.getId(), today, today, "8");
    // This discount ended yesterday, so the 50 % has to stay out of the active list.
    discount(c, null, a.getId(), today.minusDays(30), today.minusDays(1), "50");
    Discount edited = new Discount(onArticle);
    edited.setDiscount(new BigDecimal("10"));
    save(Discount.MODEL, onArticle, edited);

    // The view row returns the stored dates unchanged and joins in the customer's company.
    DiscountView row = ctx.query(new Select<>(DiscountView.MODEL, DiscountView.COL_ID.with(onGroup.getId())));
    assertEquals(today.minusDays(1), row.getFrom());
    assertEquals(today.plusDays(30), row.getUntil());
    assertEquals("Bau Schulz KG", row.getCustomerCompany());

    // EditLineItemDialog's query for an article of group "Schrauben" (inside "Werkzeug").
    List<Discount> active = ctx.query(new SelectAll<>(Discount.MODEL, new And(
        new Or(new IsNull(Discount.COL_BEGIN), new Span<>(Discount.COL_BEGIN, null, true, today, true)),
        new Or(new IsNull(Discount.COL_END), new Span<>(Discount.COL_END, today, null)),
        new Or(new IsNull(Discount.COL_CUSTOMER_ID), Discount.COL_CUSTOMER_ID.with(c.getId())),
        new Or(new IsNull(Discount.COL_ARTICLE_GROUP_ID), Discount.COL_ARTICLE_GROUP_ID.with(screws.getId()), Discount.COL_ARTICLE_GROUP_ID.with(tools.getId())),
        new Or(new IsNull(Discount.COL_ARTICLE_ID), Discount.COL_ARTICLE_ID.with(a.getId())))));
    // The filter keeps rows whose begin is null or on or before today, whose end is null or on or
    // after today, and whose customer, group and article are null or match. That leaves 5 from
    // tools and 10 from the edited article discount. The scale is set to 2 so stored values
    // compare equal to 5.00 and 10.00.
    assertEquals(List.of(new BigDecimal("5.00"), new BigDecimal("10.00")), active.stream().map(d -> d.getDiscount().setScale(2)).sorted().toList());
    // ShowDiscountsDialog deletes by the view row's key.
    ctx.query(new Delete<>(Discount.MODEL, Discount.COL_ID.with(row.getId())));
    // Deleting by the view row's id removed the group discount itself.
    assertNull(ctx.query(new Select<>(Discount.MODEL, onGroup.getPrimaryFilter())));
  }

  /**
   * Inserts a discount for c; group or article may be null, and the result carries the generated
   * id that save and the view lookup use.
   */
  private Discount discount(Customer c, Long group, Long article, LocalDate from, LocalDate until, String percent) throws Exception {
    Discount d = new Discount();
    d.setCustomerId(c.getId());
    d.setArticleGroupId(group);
    d.setArticleId(article);
    d.setFrom(from);
    d.setUntil(until);
    d.setDiscount(new BigDecimal(percent));
    d.setDescription("");
    return ctx.query(new Insert<>(Discount.MODEL, d));
  }
}
