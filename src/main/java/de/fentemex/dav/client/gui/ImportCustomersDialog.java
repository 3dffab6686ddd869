/*
 * Sets up the CSV import for customers on top of ImportDialog. The customer ID is the only primary
 * column, with one plain column per name field and one per contact type.
 */
package de.fentemex.dav.client.gui;

import de.fentemex.dav.client.ClientContext;
import de.fentemex.dav.models.Customer;
import de.fentemex.dav.models.types.Contact;
import de.fentemex.dav.models.types.ContactType;
import de.fentemex.dav.models.types.Salutation;
import de.fentemex.edvj.query.Select;

import java.nio.file.Path;
import java.util.List;
import java.util.ResourceBundle;

import org.apache.commons.csv.CSVFormat;

public class ImportCustomersDialog extends ImportDialog<Customer>
{
    private static final long serialVersionUID = 1;
    private final ResourceBundle BUNDLE = ClientContext.getBundle();

    public ImportCustomersDialog(
            ClientContext ctx,
            Path csv,
            CSVFormat csv_format)
            throws Exception
    {
        super(ctx, Customer.MODEL, csv, csv_format);
        // A non-numeric ID throws from Long.parseLong. An existing customer is modified in place,
        // with a copy kept as the update baseline; an unknown ID queues a new customer with that
        // id.
        addPrimaryColumnType(BUNDLE.getString("Customer.ID"), field -> {
            long id = Long.parseLong(field);
            Customer obj = ctx.query(
                    new Select<>(
                            Customer.MODEL,
                            Customer.COL_ID.with(id)));
            if (obj != null)
            {
                doUpdate(new Customer(obj), obj);
                return obj;
            }
            else
            {
                obj = new Customer();
                obj.setId(id);
                doInsert(obj);
                return obj;
            }
        });
        addColumnType(BUNDLE.getString("Customer.SALUTATION"), (obj, field) -> {
            // Enum valueOf expects the constant name, not the localized text, and throws on
            // anything else; an empty cell means no salutation.
            obj.setSalutation(field.isEmpty() ? null : Salutation.valueOf(field));
        });
        addColumnType(BUNDLE.getString("Customer.PREFIX"), (obj, field) -> {
            obj.setPrefix(field);
        });
        addColumnType(BUNDLE.getString("Customer.FIRST_NAME"), (obj, field) -> {
            obj.setFirstName(field);
        });
        addColumnType(BUNDLE.getString("Customer.LAST_NAME"), (obj, field) -> {
            obj.setLastName(field);
        });
        addColumnType(BUNDLE.getString("Customer.COMPANY"), (obj, field) -> {
            obj.setCompany(field);
        });
        // One column per contact type. Each non-empty field adds a contact, and existing contacts
        // are kept, so re-importing repeats them.
        for (ContactType type : ContactType.values())
        {
            // The type is captured per loop iteration, so each registered column writes its own
            // contact type.
            addColumnType(type.getLocalizedString(BUNDLE), (obj, field) -> {
                if (field.isEmpty()) return;
                List<Contact> contacts = obj.getContactList();
                // The list is changed and then set back, so the object holds the new entry whether
                // or not the getter returns a copy.
                contacts.add(new Contact(type, field));
                obj.setContactList(contacts);
            });
        }
    }

    /**
     * Used when no ID column is chosen or the ID cell is empty: the row becomes a new customer
     * with no id set.
     */
    @Override
    protected Customer initDefault() throws Exception
    {
        Customer obj = new Customer();
        doInsert(obj);
        return obj;
    }

}
