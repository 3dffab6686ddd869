/*
 * Lists only enabled tax rates and offers no delete. A rate is changed by "replace", which opens a
 * new, unsaved copy linked to the rate it replaces. The replace button requires insert permission,
 * because saving the copy creates a new row.
 */
package de.fentemex.dav.client.gui;

import de.fentemex.dav.client.ClientContext;
import de.fentemex.dav.models.TaxRate;
import de.fentemex.edvj.gui.DataTableDialog;

import java.util.ResourceBundle;

public class ShowTaxRatesDialog extends DataTableDialog<TaxRate> {

	private static final long serialVersionUID = 1L;

	private final ResourceBundle BUNDLE = ClientContext.getBundle();


	public ShowTaxRatesDialog(ClientContext dav) {
		super(TaxRate.MODEL, dav);

		// set title
		setTitle(BUNDLE.getString("TaxRates"));

		// search columns
		addSearchColumnString(TaxRate.COL_COMMENT);
		addSearchColumnString(TaxRate.COL_NAME);

		// columns
		addColumn(TaxRate.COL_COMMENT);
		addColumn(TaxRate.COL_NAME);
		addColumn(TaxRate.COL_RATE);

		// Only rows whose enabled column is true are loaded.
		setFilter(TaxRate.COL_ENABLED.with(true));

		// actions
		addDoubleClickAction(obj -> new EditTaxRateDialog(dav, obj).openInnerModal(this, () -> refresh()));

		addButton(BUNDLE.getString("generic.button.show"), obj -> obj != null, obj -> new EditTaxRateDialog(dav, obj).openInnerModal(this, () -> refresh()));

		if(dav.getPermissions().contains(TaxRate.MODEL.getName() + ".insert"))
			addButton(BUNDLE.getString("generic.button.replace"), obj -> obj != null, obj -> {
				// The id has to be read before obj is reassigned. The copy then loses its id, so
				// it is saved as a new row, and it keeps a link to the old one. For example,
				// replacing rate 5 gives an unsaved copy with prevTaxRateId 5.
				Long prev = obj.getId();
				obj = new TaxRate(obj);
				obj.setId(null);
				obj.setPrevTaxRateId(prev);
				new EditTaxRateDialog(dav, null, obj).openInnerModal(this, () -> refresh());
			});

		addCloseButton();
	}

}
