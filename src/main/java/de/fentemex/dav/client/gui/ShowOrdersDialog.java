/*
 * Lists orders in a sortable table with text, date and keyword searches on state and salutation.
 * In select mode a double-click or the select and cancel buttons pick a row. Otherwise the
 * double-click action and the show button query the full order by the row's id and open it in an
 * editor page, and a new button, present only with the order model's insert permission, opens an
 * editor on a fresh order owned by the logged-in user.
 */
package de.fentemex.dav.client.gui;

import de.fentemex.dav.client.ClientContext;
import de.fentemex.dav.models.Order;
import de.fentemex.dav.models.OrderView;
import de.fentemex.dav.models.types.OrderState;
import de.fentemex.dav.models.types.Salutation;
import de.fentemex.edvj.gui.DataTableDialog;
import de.fentemex.edvj.gui.EUtils;
import de.fentemex.edvj.query.Select;

import java.util.ResourceBundle;

public class ShowOrdersDialog extends DataTableDialog<OrderView> {

	private static final long serialVersionUID = 1L;
	private final ResourceBundle BUNDLE = ClientContext.getBundle();
	
	public ShowOrdersDialog(ClientContext ctx) {
		this(ctx, false);
	}
	
	/**
	 * select true builds a picker; false adds the editing actions and a close button.
	 */
	public ShowOrdersDialog(ClientContext ctx, boolean select) {
		super(OrderView.MODEL, ctx);
		
		setTitle(BUNDLE.getString("Orders"));
		setWindowSize(1024, 576);

		addSearchColumnString(OrderView.COL_NUMBER);
		for(OrderState state : OrderState.values()) addSearchKeyword(state.getLocalizedString(BUNDLE), OrderView.COL_STATE.with(state));
		addSearchColumnDate(OrderView.COL_DATE);
		addSearchColumnString(OrderView.COL_TITLE);
		addSearchColumnString(OrderView.COL_CUSTOMER_NUMBER);
		addSearchColumnString(OrderView.COL_VENDOR_NUMBER);
		for(Salutation s : Salutation.values()) addSearchKeyword(s.getLocalizedString(BUNDLE), OrderView.COL_SALUTATION.with(s));
		addSearchColumnString(OrderView.COL_COMPANY);
		addSearchColumnString(OrderView.COL_PREFIX);
		addSearchColumnString(OrderView.COL_FIRST_NAME);
		addSearchColumnString(OrderView.COL_LAST_NAME);
		
		addColumn(OrderView.COL_STATE, state -> state.getLocalizedString(BUNDLE));
		addColumn(OrderView.COL_NUMBER);
		addColumn(OrderView.COL_DATE);
		addColumn(OrderView.COL_TITLE);
		// Computed column: the customer number when a customer id is set, else the vendor number
		// if present, else "-".
		addColumn(BUNDLE.getString("Customer") + " / " + BUNDLE.getString("Vendor"), obj -> {
			if(obj.getCustomerId() != null) return obj.getCustomerNumber();
			else if(obj.getVendorNumber() != null) return obj.getVendorNumber();
			else return "-";
		});
		addColumn(OrderView.COL_COMPANY);
		// Salutation may be null, which renders as "-".
		addColumn(OrderView.COL_SALUTATION, salutation -> (salutation == null) ? "-" : salutation.getLocalizedString(BUNDLE));
		addColumn(OrderView.COL_PREFIX);
		addColumn(OrderView.COL_FIRST_NAME);
		addColumn(OrderView.COL_LAST_NAME);

		getTable().setAutoCreateRowSorter(true);
		
		if(select) {
			addSelectDoubleClickAction();
			addSelectCancelButtons();
		} else {

			// The lambda result of EUtils.blocking is the order selected by the row's id.
			addDoubleClickAction(obj -> {
				Order order = EUtils.blocking(this, blocking -> {
					return ctx.query(new Select<>(Order.MODEL, Order.COL_ID.with(obj.getId())));
				});
				new EditOrderDialog(ctx, order).openPage(this, () -> refresh());
			});
			
			// The permission check guards only this one addButton statement.
			if(ctx.getPermissions().contains(Order.MODEL.getName() + ".insert"))
				addButton(BUNDLE.getString("generic.button.new"), obj -> {
					// The order is only built here; it goes to the editor with null as the second
					// argument, the form used for new records.
					Order order = new Order();
					order.setUserId(ctx.getLogin().getId());
					new EditOrderDialog(ctx, null, order).openPage(this, () -> refresh());
				});
			
			addButton(BUNDLE.getString("generic.button.show"), obj -> obj != null,
			          obj -> {
				Order order = EUtils.blocking(this, blocking -> {
					return ctx.query(new Select<>(Order.MODEL, Order.COL_ID.with(obj.getId())));
				});
				new EditOrderDialog(ctx, order).openPage(this, () -> refresh());
			});
			
			addCloseButton();
		}
	}
}
