/*
 * Configures the generic export dialog for vendors: fixed vendor columns, one derived column per
 * contact type, and the search columns and salutation keywords of its table panel.
 */
package de.fentemex.dav.client.gui;

import de.fentemex.dav.client.ClientContext;
import de.fentemex.dav.models.Vendor;
import de.fentemex.dav.models.types.Contact;
import de.fentemex.dav.models.types.ContactType;
import de.fentemex.dav.models.types.Salutation;

import java.util.ResourceBundle;

public class ExportVendorsDialog extends ExportDialog<Vendor>
{
    private static final long serialVersionUID = 1;
    private final ResourceBundle BUNDLE = ClientContext.getBundle();

    public ExportVendorsDialog(
            ClientContext ctx)
            throws Exception
    {
        super(ctx, Vendor.MODEL);
        setSize(1280, 720);
        addColumnType(Vendor.COL_ID, true);
        addColumnType(Vendor.COL_SALUTATION, true);
        addColumnType(Vendor.COL_PREFIX, true);
        addColumnType(Vendor.COL_LAST_NAME, true);
        addColumnType(Vendor.COL_FIRST_NAME, true);
        addColumnType(Vendor.COL_COMPANY, true);
        // Each contact type becomes an extra column titled with its localized name. Its value is
        // the value of a contact of that type found with findAny, or an empty string when the
        // vendor has none.
        for (ContactType type : ContactType.values())
        {
            addColumnType(type.getLocalizedString(BUNDLE),
                    false,
                    obj -> {
                        Contact c = obj.getContactList().stream()
                                .filter(c2 -> c2.type == type)
                                .findAny()
                                .orElse(null);
                        return c == null ? "" : c.value;
                    });
        }
        getTablePanel().addSearchColumnLong(Vendor.COL_ID);
        getTablePanel().addSearchColumnString(Vendor.COL_PREFIX);
        getTablePanel().addSearchColumnString(Vendor.COL_LAST_NAME);
        getTablePanel().addSearchColumnString(Vendor.COL_FIRST_NAME);
        getTablePanel().addSearchColumnString(Vendor.COL_COMPANY);
        // One search keyword per salutation, labelled with its localized text and filtering on
        // that salutation value.
        for (Salutation s : Salutation.values())
        {
            getTablePanel().addSearchKeyword(s.getLocalizedString(BUNDLE), Vendor.COL_SALUTATION.with(s));
        }
    }

}
