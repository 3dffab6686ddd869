/*
 * Edits a bank statement: the left side of a split pane holds the date, the opening and closing
 * balance and one attachment, and the right side holds a table of statement items. Items can be
 * added, edited, removed and reordered through EditBankStatementItemDialog. The base dialog calls
 * displayObject to fill the controls, parseObject to build a new BankStatementFull from them, and
 * insert or update to store it. An attachment uploaded during the session stays in att_new until
 * the statement is saved; update deletes the attachment it replaces. Editing is possible only for
 * users with the model's update permission.
 */
package de.fentemex.dav.client.gui;

import com.github.lgooddatepicker.components.DatePicker;

import de.fentemex.dav.client.ClientContext;
import de.fentemex.dav.models.Attachment;
import de.fentemex.dav.models.BankStatementFull;
import de.fentemex.dav.models.BankStatementItem;
import de.fentemex.dav.models.types.AttachmentObjectType;
import de.fentemex.edvj.I18N;
import de.fentemex.edvj.data.DataField;
import de.fentemex.edvj.gui.DefaultDataEditDialog;
import de.fentemex.edvj.gui.EDataTable;
import de.fentemex.edvj.gui.ETableModel;
import de.fentemex.edvj.gui.ETextField;
import de.fentemex.edvj.gui.EUtils;
import de.fentemex.edvj.query.Delete;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextField;

import net.miginfocom.swing.MigLayout;

public class EditBankStatementDialog extends DefaultDataEditDialog<BankStatementFull> {
	
	private static final long serialVersionUID = 1L;

	private final ResourceBundle BUNDLE = ClientContext.getBundle();

	private ClientContext ctx;

	/**
	 * Attachment uploaded through btnNewAttachment but not yet stored on the statement, or null
	 * when none is pending. When set, it takes precedence over the statement's own attachment id
	 * for viewing and saving.
	 */
	private Attachment att_new;

	private JSplitPane splitPane;
	private JPanel panel;
	private JLabel lblId;
	private ETextField txtId;
	private JLabel lblDate;
	private DatePicker datePicker;
	private JLabel lblBalanceBefore;
	private ETextField txtBalanceBefore;
	private JLabel lblBalanceAfter;
	private ETextField txtBalanceAfter;
	private JLabel lblAttachment;
	private JButton btnAttachments;
	private JPanel panel_1;
	private JTextField txtAttachment;
	private JButton btnViewAttachment;
	private JButton btnNewAttachment;
	private JPanel panel_2;
	private JScrollPane scrollPane;
	private EDataTable<BankStatementItem> tblItems;
	private JPanel panel_3;
	private JButton btnAdd;
	private JButton btnEdit;
	private JButton btnRemove;
	private JButton btnMoveUp;
	private JButton btnMoveDown;

	/**
	 * Builds only the components, without context, object or listeners.
	 */
	@SuppressWarnings("unused")
	private EditBankStatementDialog() {
		initialize();
	}

	public EditBankStatementDialog(ClientContext ctx, BankStatementFull obj) {
		this(ctx, obj, null);
	}

	public EditBankStatementDialog(ClientContext ctx, BankStatementFull stmt, BankStatementFull placeholder) {
		super(BankStatementFull.MODEL, ctx, stmt, placeholder);
		
		this.ctx = ctx;
		
		setTitle(BUNDLE.getString("BankStatement"));
		setWindowSize(1280, 720);
		
		initialize();

		// Controls registered as editable follow the dialog's editable state. btnAttachments is
		// registered as read-only, so it stays usable when the form is locked.
		addEditable(datePicker);
		addEditable(txtBalanceBefore);
		addEditable(txtBalanceAfter);
		addEditable(btnNewAttachment);
		addEditable(tblItems);
		
		addReadOnly(btnAttachments);
		
		// Shows the pending upload if there is one, otherwise the attachment stored on the
		// statement. displayAttachment enables this button only when an id exists, so the
		// longValue call has a value to unbox.
		btnViewAttachment.addActionListener(e -> EUtils.catchWithDialog(this, 
				() -> EditAttachmentDialogs.create(this, 
						ctx, 
						(att_new != null ? att_new.getId() 
								: getObject().getAttachmentId()).longValue())
				.openPage(this)));
		
		// Uploads a new attachment linked to the statement's id, so the button is disabled while
		// the statement has no id yet. A null dialog or a null result leaves the current state
		// unchanged.
		btnNewAttachment.addActionListener(e -> EUtils.catchWithDialog(this, () -> {
			DefaultDataEditDialog<Attachment> dialog = EditAttachmentDialogs.create(this, 
					ctx, 
					AttachmentObjectType.BANKSTATEMENT, 
					getObject().getId(), 
					true, 
					BUNDLE.getString("BankStatement"));
			
			if(dialog == null)
				return;
			
			dialog.inputPage(this, res -> {
				if(res == null)
					return;
				
				// replace the attachment uploaded earlier in this session
				if(att_new != null)
					ctx.query(new Delete(Attachment.MODEL, Attachment.COL_ID.with(att_new.getId())));
				
				// Only one pending upload is kept. The previous one was deleted above so it is not
				// left behind without a reference.
				this.att_new = res;
				displayAttachment(att_new.getId());
			});
		}));
		
		tblItems.addColumn(BankStatementItem.COL_DATE);
		tblItems.addColumn(BankStatementItem.COL_VALUE_DATE);
		tblItems.addColumn(BankStatementItem.COL_DESCRIPTION);
		tblItems.addColumn(BankStatementItem.COL_VALUE);
		
		// In editable mode, a double-click replaces the row at the current selection with the
		// edited copy. Otherwise it only shows the item read-only.
		tblItems.addDoubleClickAction(obj_ -> {
			if(tblItems.isEditable()) {
				new EditBankStatementItemDialog(ctx, obj_, null, true)
				.inputInnerModal(this, true, obj2 -> {
					if(obj2 == null)
						return;
					
					tblItems.getModel().replaceRow(tblItems.getSelectedRow(), obj2);
				});
			} else {
				new EditBankStatementItemDialog(ctx, obj_, null, false)
				.openInnerModal(this);
			}
		});
		
		// In each connect call, the first lambda is the condition on the selected item (null when
		// nothing is selected) and the second is the action. Add appends a new blank item at the
		// end, but only if the editor returns a result.
		tblItems.connect(btnAdd, _obj -> tblItems.isEditable(), _obj -> {
			new EditBankStatementItemDialog(ctx, null, new BankStatementItem(), true)
			.inputInnerModal(this, true, obj_ -> {
				if(obj_ == null)
					return;
				
				tblItems.getModel().addRow(obj_);
			});
		});
		
		tblItems.connect(btnEdit, obj_ -> obj_ != null, obj_ -> {
			if(tblItems.isEditable()) {
				
				new EditBankStatementItemDialog(ctx, obj_, null, true)
						.inputInnerModal(this, true, obj2 -> {
					if(obj2 == null)
						return;
					
					tblItems.getModel().replaceRow(tblItems.getSelectedRow(), obj2);
				});
			} else {
				new EditBankStatementItemDialog(ctx, obj_, null, false)
				.openInnerModal(this);
			}
		});
		
		// Only the table data changes here; parseObject later takes the remaining rows.
		tblItems.connect(btnRemove, obj_ -> tblItems.isEditable() && obj_ != null, _obj -> {
			tblItems.getModel().deleteRow(tblItems.getSelectedRow());
		});
		
		// Moves the selected row up one place by deleting it and reinserting it; for example, row
		// 3 becomes row 2 and stays selected. The condition excludes row 0, so idx never drops
		// below 0.
		tblItems.connect(btnMoveUp, obj_ -> tblItems.isEditable() && obj_ != null && tblItems.getSelectedRow() > 0, _obj -> {
			int idx = tblItems.getSelectedRow();
			ETableModel<BankStatementItem> model = tblItems.getModel();
			BankStatementItem item = model.getRow(idx);
			
			model.deleteRow(idx);
			idx--;
			model.addRow(idx, item);
			
			tblItems.setRowSelectionInterval(idx, idx);
		});
		
		// This mirrors move up. The condition excludes the last row, so with 5 rows the row at
		// index 4 cannot move and idx + 1 stays inside the table.
		tblItems.connect(btnMoveDown, obj_ -> 
				tblItems.isEditable() && obj_ != null && tblItems.getSelectedRow() < tblItems.getRowCount() - 1, 
				_obj -> {
			int idx = tblItems.getSelectedRow();
			ETableModel<BankStatementItem> model = tblItems.getModel();
			BankStatementItem item = model.getRow(idx);
			
			model.deleteRow(idx);
			idx++;
			model.addRow(idx, item);
			
			tblItems.setRowSelectionInterval(idx, idx);
		});
		
		// Opens the attachment list for this statement's type and id, separately from the single
		// attachment field.
		btnAttachments.addActionListener(e -> new ShowAttachmentsDialog(ctx, 
				getTitle(), 
				AttachmentObjectType.BANKSTATEMENT, 
				getObject().getId())
			.openInnerModal(this));
	}

	/**
	 * Resets any pending upload first. Then sets editability from the user's permissions and fills
	 * every control from obj.
	 */
	@Override
	protected void displayObject(BankStatementFull obj) throws Exception {
		// discard an attachment that was uploaded but never saved
		if (att_new != null) {
			EUtils.blocking(this, blocking -> {
				ctx.query(new Delete(Attachment.MODEL, Attachment.COL_ID.with(att_new.getId())));
			});
			
			// Cleared after the delete so a later save cannot point at the removed attachment.
			att_new = null;
		}
		
		// The permission name is the model name plus ".update". Without it, the whole form is
		// read-only.
		setEditable(ctx.getPermissions().contains(BankStatementFull.MODEL.getName() + ".update"));
		
		if (obj.getId() == null) {
			setTitle(BUNDLE.getString("BankStatement") + " " + BUNDLE.getString("generic.title.new"));
			txtId.setText(BUNDLE.getString("generic.text.generated"));
			
			// A statement without an id cannot own an attachment yet, because the upload is linked
			// to getObject().getId(). Attachments can be added after the first save.
			setEnabled(btnNewAttachment, false);
		} else {
			setTitle(BUNDLE.getString("BankStatement") + " #" + obj.getId());
			txtId.setText(obj.getId().toString());
			
			setEnabled(btnNewAttachment, true);
		}
		
		datePicker.setDate(obj.getDate());
		txtBalanceBefore.setText(I18N.formatDecimal(obj.getBalanceBefore(), ""));
		txtBalanceAfter.setText(I18N.formatDecimal(obj.getBalanceAfter(), ""));
		
		displayAttachment(obj.getAttachmentId());
		
		// The table works on the statement's item list, which parseObject reads back after
		// renumbering.
		tblItems.setData(obj.getItems());
	}
	
	/**
	 * With no id, shows "-" and disables the view button. Otherwise shows the bundle's Attachment
	 * label followed by " #42" for id 42.
	 */
	private void displayAttachment(Long id) {
		if (id == null) {
			txtAttachment.setText("-");
			btnViewAttachment.setEnabled(false);
		} else {
			
			txtAttachment.setText(BUNDLE.getString("Attachment") + " #" + id);
			btnViewAttachment.setEnabled(true);
		}
	}

	/**
	 * Builds a copy of old from the form values and throws on invalid input. Both balances are
	 * required and may have at most two decimal places: "12.3" is stored as 12.30, while "12.345"
	 * makes setScale with UNNECESSARY throw ArithmeticException, which is reported as an invalid
	 * balance.
	 */
	@Override
	protected BankStatementFull parseObject(BankStatementFull old) throws Exception {
		BankStatementFull obj = new BankStatementFull(old);
				
		obj.setDate(datePicker.getDate());
		
		// Blank text is rejected before parsing and gets its own message, separate from a parse
		// failure.
		if (txtBalanceBefore.getText().isBlank())
			throw new RuntimeException("balance before empty");
		
		try {
			String balance_str = txtBalanceBefore.getText().trim();
			
			BigDecimal balance = I18N.parseDecimal(balance_str);
			obj.setBalanceBefore(balance.setScale(2, RoundingMode.UNNECESSARY));
		} catch (ParseException | ArithmeticException e) {
			throw new RuntimeException("invalid balance before", e);
		}
		
		if (txtBalanceAfter.getText().isBlank())
			throw new RuntimeException("balance after empty");
		
		try {
			String balance_str = txtBalanceAfter.getText().trim();
			
			BigDecimal balance = I18N.parseDecimal(balance_str);
			obj.setBalanceAfter(balance.setScale(2, RoundingMode.UNNECESSARY));
		} catch (ParseException | ArithmeticException e) {
			throw new RuntimeException("invalid balance after", e);
		}
		
		// Only a pending upload overrides the attachment id; otherwise the id copied from old is
		// kept.
		if (att_new != null)
			obj.setAttachmentId(att_new.getId());

		// store the current table order as row index
		long row = 0;
		// Rows are numbered 0 to n-1 in display order. For example, after the third item is moved
		// up it gets row 1.
		for (BankStatementItem item : tblItems.getData())
			item.setRow(row++);
		
		obj.setItems(tblItems.getData());

		// Called after every field is set, so it sees the complete object.
		obj.validate();

		return obj;
	}
	
	/**
	 * After the insert, the upload belongs to the stored statement. att_new is cleared so
	 * displayObject does not delete it.
	 */
	@Override
	protected BankStatementFull insert(BankStatementFull obj) throws Exception {
		BankStatementFull res = super.insert(obj);
		att_new = null;
		return res;
	}

	/**
	 * Runs the update and the cleanup in one blocking step. The old attachment id is read from
	 * old, and that attachment is deleted only when a new upload replaced it. att_new is cleared
	 * for the same reason as in insert. If super.update throws, both the deletion and the clearing
	 * are skipped.
	 */
	@Override
	protected BankStatementFull update(BankStatementFull old, BankStatementFull obj, List<DataField<?>> diff) throws Exception {
		return EUtils.blocking(this, blocking -> {
			Long att_old = old.getAttachmentId();
			BankStatementFull res = super.update(blocking, old, obj, diff);
			// the new attachment replaces the old one
			if (att_old != null && att_new != null)
				ctx.query(new Delete(Attachment.MODEL, Attachment.COL_ID.with(att_old)));
			att_new = null;
			return res;
		});

	}

	/**
	 * The left side of the split pane holds the statement form in a two-column MigLayout. The
	 * right side holds the item table with its buttons below. btnAttachments goes into the base
	 * dialog's bottom panel.
	 */
	private void initialize() {
		rootPanel.setLayout(new BorderLayout(0, 0));

		splitPane = new JSplitPane();
		rootPanel.add(splitPane, BorderLayout.CENTER);

		panel = new JPanel();
		splitPane.setLeftComponent(panel);
		panel.setLayout(new MigLayout("", "[][grow]", "[][][][][]"));

		// The inherited bottom panel's layout must be a FlowLayout for this cast; its buttons are
		// aligned left.
		FlowLayout flowLayout = (FlowLayout) bottomPanel.getLayout();
		flowLayout.setAlignment(FlowLayout.LEFT);

		lblId = new JLabel(BUNDLE.getString("BankStatement.ID") + ":");
		panel.add(lblId, "cell 0 0,alignx trailing");

		txtId = new ETextField();
		txtId.setEditable(false);
		panel.add(txtId, "cell 1 0,growx");
		txtId.setColumns(10);

		lblDate = new JLabel(BUNDLE.getString("BankStatement.DATE") + ":");
		panel.add(lblDate, "cell 0 1,alignx trailing");

		datePicker = new DatePicker();
		// The user cannot leave the statement date empty in this picker.
		datePicker.getSettings().setAllowEmptyDates(false);
		panel.add(datePicker, "cell 1 1,growx");

		lblBalanceBefore = new JLabel(BUNDLE.getString("BankStatement.BALANCE_BEFORE")
				+ ":");
		panel.add(lblBalanceBefore, "cell 0 2,alignx trailing");

		txtBalanceBefore = new ETextField();
		panel.add(txtBalanceBefore, "cell 1 2,growx");
		txtBalanceBefore.setColumns(10);

		lblBalanceAfter = new JLabel(BUNDLE.getString("BankStatement.BALANCE_AFTER")
				+ ":");
		panel.add(lblBalanceAfter, "cell 0 3,alignx trailing");

		txtBalanceAfter = new ETextField();
		panel.add(txtBalanceAfter, "cell 1 3,growx");
		txtBalanceAfter.setColumns(10);

		lblAttachment = new JLabel(BUNDLE.getString("BankStatement.ATTACHMENT_ID") + ":");
		panel.add(lblAttachment, "cell 0 4,alignx trailing");

		btnAttachments = new JButton(BUNDLE.getString("Attachments"));
		bottomPanel.add(btnAttachments);

		panel_1 = new JPanel();
		panel.add(panel_1, "cell 1 4,growx");
		panel_1.setLayout(new MigLayout("", "0[grow][]0", "0[]0"));

		txtAttachment = new JTextField();
		txtAttachment.setEditable(false);
		panel_1.add(txtAttachment, "cell 0 0,growx");
		txtAttachment.setColumns(10);

		btnViewAttachment = new JButton(BUNDLE.getString("generic.button.show"));
		// "flowx" lets btnNewAttachment share cell 1 0 with this button, so the two sit side by
		// side.
		panel_1.add(btnViewAttachment, "flowx,cell 1 0");

		btnNewAttachment = new JButton(BUNDLE.getString("generic.button.new"));
		panel_1.add(btnNewAttachment, "cell 1 0");

		panel_2 = new JPanel();
		splitPane.setRightComponent(panel_2);
		panel_2.setLayout(new MigLayout("", "[grow]", "[grow][]"));

		scrollPane = new JScrollPane();
		panel_2.add(scrollPane, "cell 0 0,grow");

		tblItems = new EDataTable<>(BankStatementItem.MODEL);
		tblItems.setFillsViewportHeight(true);
		scrollPane.setViewportView(tblItems);

		panel_3 = new JPanel();
		FlowLayout flowLayout_1 = (FlowLayout) panel_3.getLayout();
		flowLayout_1.setAlignment(FlowLayout.LEFT);
		panel_2.add(panel_3, "cell 0 1,grow");

		btnAdd = new JButton(BUNDLE.getString("generic.button.new"));
		panel_3.add(btnAdd);

		btnEdit = new JButton(BUNDLE.getString("generic.button.edit"));
		panel_3.add(btnEdit);

		btnRemove = new JButton(BUNDLE.getString("generic.button.remove"));
		panel_3.add(btnRemove);

		btnMoveUp = new JButton(BUNDLE.getString("generic.button.moveUp"));
		panel_3.add(btnMoveUp);

		btnMoveDown = new JButton(BUNDLE.getString("generic.button.moveDown"));
		panel_3.add(btnMoveDown);

	}

}
