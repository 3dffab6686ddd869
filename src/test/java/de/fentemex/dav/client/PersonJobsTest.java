/*
 * Each test gets a fresh demo client from the BeforeEach method. Helpers insert validated
 * customers and addresses and set address flags with single-column updates by id. Dialogs are
 * built and then driven through their components: find walks the Swing tree, await waits until a
 * table is enabled again after its background load, and clickImport presses the import button on
 * the event thread. The tests check numbering, validation, deletes that take addresses along,
 * search, CSV import and export previews.
 */
package de.fentemex.dav.client;

import static org.junit.jupiter.api.Assertions.*;

import de.fentemex.dav.client.gui.ExportCustomersDialog;
import de.fentemex.dav.client.gui.ExportVendorsDialog;
import de.fentemex.dav.client.gui.ImportCustomersDialog;
import de.fentemex.dav.client.gui.ImportVendorsDialog;
import de.fentemex.dav.client.gui.ShowCustomersDialog;
import de.fentemex.dav.models.Address;
import de.fentemex.dav.models.Customer;
import de.fentemex.dav.models.Vendor;
import de.fentemex.dav.models.types.Contact;
import de.fentemex.dav.models.types.ContactType;
import de.fentemex.dav.models.types.Salutation;
import de.fentemex.edvj.data.model.ValidationException;
import de.fentemex.edvj.gui.EFrame;
import de.fentemex.edvj.gui.ETable;
import de.fentemex.edvj.query.Delete;
import de.fentemex.edvj.query.Insert;
import de.fentemex.edvj.query.Select;
import de.fentemex.edvj.query.SelectAll;
import de.fentemex.edvj.query.Update;
import de.fentemex.edvj.query.filter.And;

import java.awt.Component;
import java.awt.Container;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.apache.commons.csv.CSVFormat;
import org.apache.commons.csv.CSVRecord;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Customers and vendors as their dialogs (Kontakte: Kunden, Lieferanten) send them, on the demo
 * client. Nothing here opens a window.
 */
class PersonJobsTest {
  @TempDir
  Path tmp;

  /**
   * Replaced by start before every test, with a temp folder of its own, so no rows carry over
   * between tests.
   */
  ClientContext ctx;

  @BeforeEach
  void start() throws Exception {
    ctx = DemoClient.start(tmp);
  }

  private Customer customer(Salutation s, String first, String last, String company) throws Exception {
    Customer c = new Customer();
    c.setSalutation(s);
    c.setFirstName(first);
    c.setLastName(last);
    c.setCompany(company);
    // Validated before the insert, so a helper call that breaks the name rules fails with
    // ValidationException and sends nothing.
    c.validate();
    return ctx.query(new Insert<>(Customer.MODEL, c));
  }

  /**
   * Pass a customer id or a vendor id and null for the other; the tests never set both.
   */
  private Address address(Long customerId, Long vendorId, String street) throws Exception {
    Address a = new Address();
    a.setCustomerId(customerId);
    a.setVendorId(vendorId);
    a.setCompany("Muster GmbH");
    a.setAddress1(street);
    a.setAddress2("10115 Berlin");
    a.setCountry("DE");
    return ctx.query(new Insert<>(Address.MODEL, a));
  }

  /** As EditCustomerDialog's address buttons set a flag: on the row, by id. */
  private void flag(Address a, boolean shipping) throws Exception {
    // Only the one flag column is set to true and no other column is cleared here, yet the tests
    // below expect that flagging one address takes the flag from the owner's other address.
    ctx.query(new Update<>(Address.MODEL, List.of((shipping ? Address.COL_DEFAULT_SHIPPING_ADDRESS : Address.COL_DEFAULT_ADDRESS).with(true)), Address.COL_ID.with(a.getId())));
  }

  /**
   * Searches depth-first in component order: a match is added before its children are searched,
   * and matching containers are still searched, so get(0) is the first match in that walk.
   */
  static <T extends Component> List<T> find(Container root, Class<T> type) {
    List<T> found = new ArrayList<>();
    for (Component c : root.getComponents()) {
      if (type.isInstance(c)) found.add(type.cast(c));
      if (c instanceof Container) found.addAll(find((Container) c, type));
    }
    return found;
  }

  /** Waits for a DataTablePanel's background query to hand its rows to the table. */
  static void await(JTable table) throws Exception {
    // Polls up to 200 times at 50 ms, about ten seconds, for the table to be enabled again.
    for (int i = 0; i < 200 && !table.isEnabled(); i++) Thread.sleep(50);
    // An empty task on the event thread runs only after the tasks already queued there, such as
    // handing over the rows, so those are done before the checks.
    SwingUtilities.invokeAndWait(() -> { });
    assertTrue(table.isEnabled());
  }

  @Test
  void customerWithContactsAndAddressesIsNumberedEditedAndDeleted() throws Exception {
    Customer c = new Customer();
    c.setSalutation(Salutation.FEMALE);
    c.setPrefix("Dr.");
    c.setFirstName("Erika");
    c.setLastName("Musterfrau");
    c.setCompany("Muster GmbH");
    c.setContactList(List.of(new Contact(ContactType.PHONE, "030 1234"), new Contact(ContactType.EMAIL, "erika@muster.de"), new Contact(ContactType.MOBILE, "0170 5678")));
    c = ctx.query(new Insert<>(Customer.MODEL, c));
    // Customers are numbered C1, C2 in insertion order; the second has no salutation and blank
    // names, but its company is enough.
    assertEquals("C1", c.getNumber());
    assertEquals("C2", customer(null, "", "", "Beta AG").getNumber());

    Address main = address(c.getId(), null, "Hauptstr. 1");
    Address store = address(c.getId(), null, "Lagerweg 5");
    // Store becomes default, then main does, then store gets the shipping flag; the reads below
    // expect main to hold only the default flag and store only the shipping one.
    flag(store, false);
    flag(main, false);
    flag(store, true);
    Customer edited = new Customer(c);
    edited.setLastName("Mustermann");
    List<Contact> contacts = edited.getContactList();
    contacts.add(new Contact(ContactType.FAX, "030 1235"));
    edited.setContactList(contacts);
    // The update sends the diff against c to c's row: the new last name and the four contacts.
    ctx.query(new Update<>(Customer.MODEL, edited.diff(c), c.getPrimaryFilter()));

    Customer read = ctx.query(new Select<>(Customer.MODEL, c.getPrimaryFilter()));
    assertEquals("Mustermann", read.getLastName());
    assertEquals("C1", read.getNumber());
    // Contacts keep the order they were given in, with the added fax last.
    assertEquals(List.of(ContactType.PHONE, ContactType.EMAIL, ContactType.MOBILE, ContactType.FAX), read.getContactList().stream().map(k -> k.type).toList());
    // The bundle renders FEMALE as Frau, and the company and the name are joined with a slash.
    assertEquals("Muster GmbH / Frau Dr. Erika Mustermann", read.getDisplayName(ClientContext.getBundle()));
    Address mainRead = ctx.query(new Select<>(Address.MODEL, main.getPrimaryFilter()));
    Address storeRead = ctx.query(new Select<>(Address.MODEL, store.getPrimaryFilter()));
    assertTrue(mainRead.isDefaultAddress() && !mainRead.isDefaultShippingAddress());
    assertTrue(!storeRead.isDefaultAddress() && storeRead.isDefaultShippingAddress());

    ctx.query(new Delete<>(Customer.MODEL, c.getPrimaryFilter()));
    assertNull(ctx.query(new Select<>(Customer.MODEL, c.getPrimaryFilter())));
    // Deleting the customer also removes its addresses.
    assertTrue(ctx.query(new SelectAll<>(Address.MODEL, Address.COL_CUSTOMER_ID.with(c.getId()))).isEmpty());
  }

  @Test
  void searchFieldFindsByTextAndSalutationKeyword() throws Exception {
    customer(Salutation.FEMALE, "Erika", "Musterfrau", "Muster GmbH");
    customer(Salutation.MALE, "Max", "Mustermann", "");
    customer(null, "", "", "Beta AG");
    ShowCustomersDialog dlg = new ShowCustomersDialog(false, ctx);
    JTextField search = find(dlg.getPanel(), JTextField.class).get(0);

    // Each pair holds a search text and the customer numbers expected, separated by spaces: Herr
    // matches the male salutation, Frau muster needs both words and keeps only C1, beta matches
    // regardless of case, and muster finds C1 by company and name and C2 by name.
    for (String[] q : new String[][] { { "Herr", "C2" }, { "Frau muster", "C1" }, { "beta", "C3" }, { "muster", "C1 C2" } }) {
      // The text and the refresh run together on the event thread, so the refresh reads the new
      // text.
      SwingUtilities.invokeAndWait(() -> { search.setText(q[0]); dlg.refresh(); });
      await(dlg.getTable());
      // Results are sorted before the comparison, so their order in the table doesn't matter.
      assertEquals(List.of(q[1].split(" ")), dlg.getTable().getData().stream().map(Customer::getNumber).sorted().toList(), q[0]);
    }
  }

  @Test
  void entryWithoutNameAndCompanyOrWithAHalfNameIsRefused() {
    Customer c = new Customer();
    ValidationException ex = assertThrows(ValidationException.class, c::validate);
    // Without salutation and company the error name is salutation_or_company_required; a
    // salutation with only a last name gives name_empty.
    assertEquals("Address.errors.salutation_or_company_required", ex.getName());
    c.setSalutation(Salutation.MALE);
    c.setLastName("Mustermann");
    assertEquals("Address.errors.name_empty", assertThrows(ValidationException.class, c::validate).getName());
    Vendor v = new Vendor();
    v.setFirstName("Petra");
    // A vendor with only a first name is refused as well.
    assertThrows(ValidationException.class, v::validate);
  }

  @Test
  void vendorIsNumberedEditedAndDeletedWithItsAddresses() throws Exception {
    Vendor v = new Vendor();
    v.setSalutation(Salutation.FEMALE);
    v.setFirstName("Petra");
    v.setLastName("Holz");
    v.setCompany("Holzhandel Nord GmbH");
    v.setContactList(List.of(new Contact(ContactType.PHONE, "040 111"), new Contact(ContactType.EMAIL, "einkauf@holz.de")));
    v = ctx.query(new Insert<>(Vendor.MODEL, v));
    assertEquals("V1", v.getNumber());
    Address a = address(null, v.getId(), "Hafenstr. 7");
    // The second address is flagged first and a afterwards, so only a is expected to keep the
    // default flag.
    flag(address(null, v.getId(), "Waldweg 2"), false);
    flag(a, false);
    Vendor edited = new Vendor(v);
    edited.setCompany("Holzhandel Nord AG");
    ctx.query(new Update<>(Vendor.MODEL, edited.diff(v), v.getPrimaryFilter()));

    assertEquals("Holzhandel Nord AG", ctx.query(new Select<>(Vendor.MODEL, Vendor.COL_SALUTATION.with(Salutation.FEMALE))).getCompany());
    assertEquals(List.of(a.getId()), ctx.query(new SelectAll<>(Address.MODEL, new And(Address.COL_VENDOR_ID.with(v.getId()), Address.COL_DEFAULT_ADDRESS.with(true)))).stream().map(Address::getId).toList());
    ctx.query(new Delete<>(Vendor.MODEL, v.getPrimaryFilter()));
    assertTrue(ctx.query(new SelectAll<>(Vendor.MODEL)).isEmpty());
    // No customer has addresses in this test, so an empty address table means the vendor's two
    // addresses went with it.
    assertTrue(ctx.query(new SelectAll<>(Address.MODEL)).isEmpty());
  }

  @Test
  void importDialogsReadTheCsvAndItsRowsGoInAsInsertsAndUpdates() throws Exception {
    Customer known = customer(Salutation.MALE, "Max", "Mustermann", "Muster GmbH");
    Path csv = tmp.resolve("kunden.csv");
    // A company row with an empty Anrede, as the vendor export writes it, and empty contact cells.
    Files.writeString(csv, "ID,Anrede,Titel,Vorname,Nachname,Firma,Telefon,E-Mail,Bemerkung\n"
        + known.getId() + ",FEMALE,Dr.,Erika,Mustermann,Muster AG,,,\n"
        + ",FEMALE,,Anna,Schmidt,,040 123,anna@schmidt.de,neu\n"
        + ",,,,,Holz AG,,info@holz.de,\n");
    // MainRoot's format: the first record names the columns.
    CSVFormat format = CSVFormat.DEFAULT.builder().setHeader().setSkipHeaderRecord(true).build();
    // Both dialogs read the same three rows; no vendor has the known customer's ID, and all three
    // rows end up as new vendors, as the count of three shows.
    for (EFrame dlg : List.<EFrame>of(new ImportCustomersDialog(ctx, csv, format), new ImportVendorsDialog(ctx, csv, format))) {
      List<ETable> tables = find(dlg, ETable.class);
      // The first table previews the records; index 1 is the second data row, because the header
      // record is skipped.
      assertEquals("Schmidt", ((CSVRecord) tables.get(0).getData().get(1)).get("Nachname"));
      // The second table maps the CSV columns: every column except Bemerkung is expected to have a
      // target in its second cell.
      JTable columns = tables.get(1);
      for (int i = 0; i < columns.getRowCount(); i++)
        assertEquals(!"Bemerkung".equals(columns.getValueAt(i, 0)), columns.getValueAt(i, 1) != null, columns.getValueAt(i, 0).toString());
      clickImport(dlg);
    }

    // The row with a known ID updated that customer, the others were inserted with their filled contacts.
    Customer updated = ctx.query(new Select<>(Customer.MODEL, known.getPrimaryFilter()));
    assertEquals(List.of("Muster AG", "Erika"), List.of(updated.getCompany(), updated.getFirstName()));
    // The empty phone and e-mail cells of the updated row leave its contacts empty.
    assertTrue(updated.getContactList().isEmpty());
    // Schmidt gets C2, the next number after the known customer's C1.
    assertEquals("C2", ctx.query(new Select<>(Customer.MODEL, Customer.COL_LAST_NAME.with("Schmidt"))).getNumber());
    Customer company = ctx.query(new Select<>(Customer.MODEL, Customer.COL_COMPANY.with("Holz AG")));
    // An empty Anrede cell gives no salutation, so the company alone carries the entry.
    assertNull(company.getSalutation());
    assertEquals(List.of(ContactType.EMAIL), company.getContactList().stream().map(c -> c.type).toList());
    assertEquals(3, ctx.query(new SelectAll<>(Vendor.MODEL)).size());
    assertNull(ctx.query(new Select<>(Vendor.MODEL, Vendor.COL_COMPANY.with("Holz AG"))).getSalutation());
  }

  /** Clicks the import dialog's Importieren button, on the event thread as a user's click. */
  static void clickImport(EFrame dlg) throws Exception {
    dlg.intoDialog(new JPanel(), false);
    // The button is found by this bundle text; orElseThrow fails the test if no button shows it.
    String label = ClientContext.getBundle().getString("ImportDialog.button.export");
    JButton button = find(dlg, JButton.class).stream().filter(b -> label.equals(b.getText())).findFirst().orElseThrow();
    // A failed import shows its error in a modal dialog, which keeps the click from returning.
    assertTimeoutPreemptively(Duration.ofSeconds(30), () -> SwingUtilities.invokeAndWait(button::doClick));
  }

  @Test
  void exportDialogsPreviewTheRowsAndColumnsTheyWrite() throws Exception {
    customer(Salutation.FEMALE, "Erika", "Musterfrau", "Muster GmbH");
    Vendor v = new Vendor();
    v.setCompany("Schrauben Süd KG");
    ctx.query(new Insert<>(Vendor.MODEL, v));

    JTable customers = new ExportCustomersDialog(ctx).getTablePanel().getTable();
    await(customers);
    // Column names are the export's headers; LAST_NAME sits at index 2 of the customer preview.
    assertEquals(List.of("ID", "PREFIX", "LAST_NAME", "FIRST_NAME", "COMPANY"), headers(customers));
    assertEquals("Musterfrau", customers.getValueAt(0, 2));
    JTable vendors = new ExportVendorsDialog(ctx).getTablePanel().getTable();
    await(vendors);
    // The vendor export orders its columns differently: SALUTATION comes second and the company
    // sits at index 5.
    assertEquals("SALUTATION", vendors.getColumnName(1));
    assertEquals("Schrauben Süd KG", vendors.getValueAt(0, 5));
  }

  private static List<String> headers(JTable t) {
    List<String> h = new ArrayList<>();
    for (int i = 0; i < t.getColumnCount(); i++) h.add(t.getColumnName(i));
    return h;
  }
}
