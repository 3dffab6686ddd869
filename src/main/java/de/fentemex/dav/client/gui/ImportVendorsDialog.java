/*
 * Maps the columns of a CSV document onto Vendor objects for the generic import dialog. The vendor
 * ID column is the primary column: it either loads the existing vendor and registers it for
 * update, or creates a vendor with that ID and registers it for insert. Further columns set
 * salutation, name and company fields or append contacts. initDefault supplies a blank vendor
 * registered for insert.
 */
package de.fentemex.dav.client.gui;

import de.fentemex.dav.client.ClientContext;
import de.fentemex.dav.models.Vendor;
import de.fentemex.dav.models.types.Contact;
import de.fentemex.dav.models.types.ContactType;
import de.fentemex.dav.models.types.Salutation;
import de.fentemex.edvj.query.Select;

import java.nio.file.Path;
import java.util.List;
import java.util.ResourceBundle;

import org.apache.commons.csv.CSVFormat;

/**
 * A dialogue for importing vendors from CSV documents
 */
public class ImportVendorsDialog extends ImportDialog<Vendor> {
    private static final long serialVersionUID = 1L;

    private final ResourceBundle BUNDLE = ClientContext.getBundle();

    public ImportVendorsDialog(ClientContext ctx, Path csv, CSVFormat csv_format) throws Exception {
        super(ctx, Vendor.MODEL, csv, csv_format);
        // Long.parseLong throws NumberFormatException on an empty or non-numeric cell. For a found
        // vendor, doUpdate receives a new Vendor built from the loaded one together with the
        // loaded object itself.
        addPrimaryColumnType(BUNDLE.getString("Vendor.ID"), field -> {
            long id = Long.parseLong(field);
            Vendor obj = ctx.query(new Select<>(Vendor.MODEL, Vendor.COL_ID.with(id)));
            if (obj != null) {
                doUpdate(new Vendor(obj), obj);
                return obj;
            } else {
                obj = new Vendor();
                obj.setId(id);
                doInsert(obj);
                return obj;
            }
        });
        // Salutation.valueOf needs the exact constant name and throws IllegalArgumentException on
        // any other text; an empty cell means no salutation.
        addColumnType(BUNDLE.getString("Vendor.SALUTATION"), (obj, value) -> obj.setSalutation(value.isEmpty() ? null : Salutation.valueOf(value)));
        addColumnType(BUNDLE.getString("Vendor.PREFIX"), (obj, value) -> obj.setPrefix(value));
        addColumnType(BUNDLE.getString("Vendor.FIRST_NAME"), (obj, value) -> obj.setFirstName(value));
        addColumnType(BUNDLE.getString("Vendor.LAST_NAME"), (obj, value) -> obj.setLastName(value));
        addColumnType(BUNDLE.getString("Vendor.COMPANY"), (obj, value) -> obj.setCompany(value));
        // One column per ContactType, headed by the type's localized name. Empty cells add
        // nothing; otherwise the value is appended to the vendor's contact list, which is then set
        // back on the vendor.
        for (ContactType type : ContactType.values()) {
            addColumnType(type.getLocalizedString(BUNDLE), (obj, value) -> {
                if (value.isEmpty()) return;
                List<Contact> contacts = obj.getContactList();
                contacts.add(new Contact(type, value));
                obj.setContactList(contacts);
            });
        }
    }

    /**
     * Creates a vendor with no ID set and registers it for insert.
     */
    @Override
    protected Vendor initDefault() throws Exception {
        Vendor obj = new Vendor();
        doInsert(obj);
        return obj;
    }
}
