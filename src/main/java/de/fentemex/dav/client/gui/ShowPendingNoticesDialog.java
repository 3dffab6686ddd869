/*
 * Shows pending notices dated up to today in a sortable table searchable by document id, date and
 * count. A double-click or the show button opens the entry in an inner modal editor with refresh
 * as the callback.
 */
package de.fentemex.dav.client.gui;

import de.fentemex.dav.client.ClientContext;
import de.fentemex.dav.models.PendingNotice;
import de.fentemex.edvj.gui.DataTableDialog;
import de.fentemex.edvj.query.filter.Span;

import java.time.LocalDate;
import java.util.ResourceBundle;

public class ShowPendingNoticesDialog extends DataTableDialog<PendingNotice> {

	private static final long serialVersionUID = 1L;
	private final ResourceBundle BUNDLE = ClientContext.getBundle();
	
	public ShowPendingNoticesDialog(ClientContext ctx) {
		super(PendingNotice.MODEL, ctx);
		
		setTitle(BUNDLE.getString("PendingNotices"));
		setWindowSize(1024, 576);

		addSearchColumnLong(PendingNotice.COL_DOCUMENT_ID);
		addSearchColumnDate(PendingNotice.COL_DATE);
		addSearchColumnLong(PendingNotice.COL_COUNT);

		addColumn(PendingNotice.COL_DOCUMENT_ID);
		addColumn(PendingNotice.COL_DATE);
		// Same colouring as the notices table: 1 yellow, 2 orange, any other count red.
		addColumn(PendingNotice.COL_COUNT, number -> {
			String color;
			if(number == 1) color = "#cccc00";
			else if(number == 2) color = "#cc6600";
			else color = "#cc0000";
			return "<html><font color=\"" + color + "\"><b>" + number + ". " + BUNDLE.getString("Notice") + "</b></font></html>";
		});
		
		getTable().setAutoCreateRowSorter(true);
		// The span has a null lower bound and today as its upper bound, so the table starts
		// limited to dates up to the day the dialog was built.
		setFilter(new Span<>(PendingNotice.COL_DATE, null, LocalDate.now()));
		
		addDoubleClickAction(obj ->  new EditPendingNoticeDialog(ctx, obj).openInnerModal(this, () -> refresh()));
		addButton(BUNDLE.getString("generic.button.show"), obj -> obj != null, obj ->  new EditPendingNoticeDialog(ctx, obj).openInnerModal(this, () -> refresh()));
		
		addCloseButton();
	}
}
