/*
 * Lists counters for viewing and editing only. Search is off and there are no New or Delete
 * buttons. Double-click and Show both open EditCounterDialog as an inner modal, then refresh the
 * table through the callback.
 */
package de.fentemex.dav.client.gui;

import de.fentemex.dav.client.ClientContext;
import de.fentemex.dav.models.Counter;
import de.fentemex.edvj.gui.DataTableDialog;

import java.util.ResourceBundle;

public class ShowCountersDialog extends DataTableDialog<Counter> {
	private static final long serialVersionUID = 1L;

	private final ResourceBundle BUNDLE = ClientContext.getBundle();
	
	public ShowCountersDialog(final ClientContext ctx) {
		super(Counter.MODEL, ctx);
		
		setTitle(BUNDLE.getString("Counters"));
		
		disableSearch();
		
		// The stored name is shown through the bundle key "Counters." plus the name, e.g. name "x"
		// reads key "Counters.x".
		addColumn(Counter.COL_NAME, name -> BUNDLE.getString("Counters." + name));
		addColumn(Counter.COL_PREFIX);
		addColumn(Counter.COL_LENGTH);
		addColumn(Counter.COL_SUFFIX);
		addColumn(Counter.COL_RESET_ON_PREFIX_CHANGE);
		addColumn(Counter.COL_LAST_PREFIX);
		addColumn(Counter.COL_COUNT);
		
		getTable().setAutoCreateRowSorter(true);
		
		addDoubleClickAction(obj -> new EditCounterDialog(ctx, obj).openInnerModal(this, () -> refresh()));
		addButton(BUNDLE.getString("generic.button.show"), obj -> obj != null, obj -> new EditCounterDialog(ctx, obj).openInnerModal(this, () -> refresh()));
		
		addCloseButton();
	}
}
