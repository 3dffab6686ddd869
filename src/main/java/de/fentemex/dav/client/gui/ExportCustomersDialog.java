/*
 * Sets up a Customer export with fixed name and company columns, one column per ContactType, text
 * search columns and one search keyword per salutation.
 */
package de.fentemex.dav.client.gui;

import de.fentemex.dav.client.ClientContext;
import de.fentemex.dav.models.Customer;
import de.fentemex.dav.models.types.Contact;
import de.fentemex.dav.models.types.ContactType;
import de.fentemex.dav.models.types.Salutation;

import java.util.ResourceBundle;

public class ExportCustomersDialog extends ExportDialog<Customer>
{
    private static final long serialVersionUID = 1L;

    private final ResourceBundle BUNDLE = ClientContext.getBundle();

    public ExportCustomersDialog(ClientContext ctx) throws Exception
    {
        super(ctx, Customer.MODEL);

        setSize(1280, 720);

        //
        // Spalten wählen
        //
        addColumnType(Customer.COL_ID, true);
        addColumnType(Customer.COL_PREFIX, true);
        addColumnType(Customer.COL_LAST_NAME, true);
        addColumnType(Customer.COL_FIRST_NAME, true);
        addColumnType(Customer.COL_COMPANY, true);
        // Adds one column per ContactType, holding the value of any contact of that type, or ""
        // when the customer has none.
        for(ContactType type : ContactType.values())
            addColumnType(type.getLocalizedString(BUNDLE), false, obj -> {
                Contact c = obj.getContactList().stream().filter(c2 -> c2.type == type).findAny().orElse(null);
                return c == null ? "" : c.value;
            });

        //
        // Suchspalten
        //
        getTablePanel().addSearchColumnLong(Customer.COL_ID);
        getTablePanel().addSearchColumnString(Customer.COL_PREFIX);
        getTablePanel().addSearchColumnString(Customer.COL_LAST_NAME);
        getTablePanel().addSearchColumnString(Customer.COL_FIRST_NAME);
        getTablePanel().addSearchColumnString(Customer.COL_COMPANY);
        // Each localized salutation becomes a search keyword that filters on COL_SALUTATION equal
        // to that value.
        for(Salutation s : Salutation.values())
            getTablePanel().addSearchKeyword(s.getLocalizedString(BUNDLE), Customer.COL_SALUTATION.with(s));
    }
}
