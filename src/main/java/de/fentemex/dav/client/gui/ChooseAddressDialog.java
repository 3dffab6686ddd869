/*
 * Shows the addresses of one customer or one vendor in a selectable table. The constructor builds
 * every column, applies the owner filter and wires double-click plus select and cancel buttons, so
 * the dialog is complete once constructed.
 */
package de.fentemex.dav.client.gui;

import de.fentemex.dav.client.ClientContext;
import de.fentemex.dav.models.Address;
import de.fentemex.dav.models.Customer;
import de.fentemex.dav.models.Vendor;
import de.fentemex.edvj.gui.DataTableDialog;

import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Dialog to select an address.
 * 
 *
 */
public class ChooseAddressDialog extends DataTableDialog<Address> {
	private static final long serialVersionUID = 1L;

	/**
	 * Localized strings for the title and the salutation labels.
	 */
	private final ResourceBundle BUNDLE = ClientContext.getBundle();
	
	/**
	 * C'tor.
	 */
	public ChooseAddressDialog(ClientContext ctx, Customer customer, Vendor vendor) {
		super(Address.MODEL, ctx);
		this.setTitle(BUNDLE.getString("ChooseAddressDialog.title"));
		// The default shipping address column only applies to customers, so vendor lists get one
		// column fewer.
		addColumn(Address.COL_DEFAULT_ADDRESS);
		if (customer != null) {
			addColumn(Address.COL_DEFAULT_SHIPPING_ADDRESS);
		}
		addColumn(Address.COL_COMPANY);
		// Addresses without a salutation show a dash instead of a localized label.
		addColumn(Address.COL_SALUTATION, s -> s == null ? "-" : s.getLocalizedString(BUNDLE));
		addColumn(Address.COL_PREFIX);
		addColumn(Address.COL_FIRST_NAME);
		addColumn(Address.COL_LAST_NAME);
		addColumn(Address.COL_ADDRESS1);
		addColumn(Address.COL_ADDRESS2);
		// The stored value is a country code; a locale with an empty language turns it into the
		// country's display name in the default locale.
		addColumn(Address.COL_COUNTRY, c -> new Locale("", c).getDisplayCountry());
		// A given customer wins over a vendor; with both null this constructor sets no filter.
		if (customer != null) {
			setFilter(Address.COL_CUSTOMER_ID.with(customer.getId()));
		} else if (vendor != null) {
			setFilter(Address.COL_VENDOR_ID.with(vendor.getId()));
		}
		disableSearch();
		addSelectDoubleClickAction();
		addSelectCancelButtons();
		
	}

}
