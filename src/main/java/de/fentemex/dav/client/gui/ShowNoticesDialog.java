/*
 * Shows notices in a sortable table with keyword search by order state and search by document
 * number, date and count. A double-click or the show button opens the notice in an inner modal
 * editor with refresh as the callback.
 */
package de.fentemex.dav.client.gui;

import de.fentemex.dav.client.ClientContext;
import de.fentemex.dav.models.Notice;
import de.fentemex.dav.models.types.OrderState;
import de.fentemex.edvj.gui.DataTableDialog;

import java.util.ResourceBundle;

public class ShowNoticesDialog extends DataTableDialog<Notice> {

	private static final long serialVersionUID = 1L;
	private final ResourceBundle BUNDLE = ClientContext.getBundle();
	
	public ShowNoticesDialog(ClientContext ctx) {
		super(Notice.MODEL, ctx);
		
		setTitle(BUNDLE.getString("Notices"));
		setWindowSize(1024, 576);

		for(OrderState state : OrderState.values()) addSearchKeyword(state.getLocalizedString(BUNDLE), Notice.COL_STATE.with(state));
		addSearchColumnString(Notice.COL_DOCUMENT_NUMBER);
		addSearchColumnDate(Notice.COL_DATE);
		addSearchColumnLong(Notice.COL_COUNT);

		addColumn(Notice.COL_STATE, state -> state.getLocalizedString(BUNDLE));
		addColumn(Notice.COL_DOCUMENT_NUMBER);
		addColumn(Notice.COL_DATE);
		addColumn(Notice.COL_REMAINING_PRICE);
		// Renders the count as HTML by value: 1 is yellow, 2 orange and anything else red, so 3
		// gives a bold red "3. " followed by the localized notice label.
		addColumn(Notice.COL_COUNT, number -> {
			String color;
			if(number == 1) color = "#cccc00";
			else if(number == 2) color = "#cc6600";
			else color = "#cc0000";
			return "<html><font color=\"" + color + "\"><b>" + number + ". " + BUNDLE.getString("Notice") + "</b></font></html>";
		});
		
		getTable().setAutoCreateRowSorter(true);
		
		addDoubleClickAction(obj ->  new EditNoticeDialog(ctx, obj).openInnerModal(this, () -> refresh()));
		addButton(BUNDLE.getString("generic.button.show"), obj -> obj != null, obj ->  new EditNoticeDialog(ctx, obj).openInnerModal(this, () -> refresh()));
		
		addCloseButton();
	}
}
