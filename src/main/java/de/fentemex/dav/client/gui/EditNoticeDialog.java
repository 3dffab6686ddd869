/*
 * A Swing dialog for viewing and editing a notice: the document number, customer, dates, count,
 * remaining price and postal address. displayObject loads the linked customer and fills the
 * fields. Editing is allowed only when the user has update permission and the notice is new or a
 * draft. parseObject copies the fields back into a new Notice and validates it. A card panel at
 * the bottom switches between draft actions (print, finish, discard) and a print-only set.
 * Printing either downloads the stored PDF attachment or renders the notice locally.
 */
package de.fentemex.dav.client.gui;

import com.github.lgooddatepicker.components.DatePicker;

import de.fentemex.dav.client.ClientContext;
import de.fentemex.dav.client.ClientDocumentRenderer;
import de.fentemex.dav.models.Attachment;
import de.fentemex.dav.models.Customer;
import de.fentemex.dav.models.Notice;
import de.fentemex.dav.models.types.OrderState;
import de.fentemex.dav.models.types.Salutation;
import de.fentemex.dav.requests.NoticeCancel;
import de.fentemex.dav.requests.NoticeFinishDraft;
import de.fentemex.edvj.I18N;
import de.fentemex.edvj.gui.DefaultDataEditDialog;
import de.fentemex.edvj.gui.ETextField;
import de.fentemex.edvj.gui.EUtils;
import de.fentemex.edvj.gui.FormattedListCellRenderer;
import de.fentemex.edvj.query.Select;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.file.Path;
import java.text.Collator;
import java.text.ParseException;
import java.util.Comparator;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import net.miginfocom.swing.MigLayout;

import org.apache.pdfbox.pdmodel.PDDocument;

public class EditNoticeDialog extends DefaultDataEditDialog<Notice> {

	private static final long serialVersionUID = 1L;
	/**
	 * Read once per instance at construction. Field initializers run after the superclass
	 * constructor returns and before the constructor body, so the labels built in initialize() can
	 * already use it.
	 */
	private final ResourceBundle BUNDLE = ClientContext.getBundle();
	
	/**
	 * Kept here as well as in the superclass, because the listeners, print and displayObject all
	 * send queries through it.
	 */
	private ClientContext ctx;
	/**
	 * Set by displayObject. It is null when the notice has no customer id, and the
	 * address-selection button refuses to open in that case.
	 */
	private Customer customer;
	
	private JLabel lblDocument;
	private JTextField txtDocument;
	
	private JLabel lblCount;
	private JTextField txtCount;
	
	private JLabel lblDate;
	private DatePicker dtDate;
	private JLabel lblPaymentDate;
	private DatePicker dtPaymentDate;
	private JLabel lblAddress;
	private JLabel lblCompany;
	private ETextField txtCompany;
	private JLabel lblSalutation;
	private JPanel panel;
	private JComboBox<Salutation> cmbSalutation;
	private ETextField txtPrefix;
	private JLabel lblFirstName;
	private ETextField txtFirstName;
	private JLabel lblLastName;
	private ETextField txtLastName;
	private JLabel lblAddress1;
	private ETextField txtAddress1;
	private JLabel lblAddress2;
	private ETextField txtAddress2;
	private JLabel lblCountry;
	private JComboBox<String> cmbCountry;
	private JLabel lblRemainingPrice;
	private JTextField txtRemainingPrice;
	private JButton btnSelectAddress;
	private JPanel panel_buttons_draft;
	private JPanel panel_buttons_done;
	private JButton btn_draft_print;
	private JButton btn_draft_finish;
	private JButton btn_done_print;
	private JButton btn_draft_discard;
	private JLabel lblCustomer;
	private JTextField txtCustomer;

	/**
	 * Only builds the components. No context or object is passed up, and no listeners or editable
	 * registrations are made.
	 */
	private EditNoticeDialog() {
		initialize();
	}
	public EditNoticeDialog(ClientContext ctx, Notice obj) {
		this(ctx, obj, null);
	}
	/**
	 * initialize() must run before the addEditable calls below, since it creates the components;
	 * until then those fields are null.
	 */
	public EditNoticeDialog(ClientContext ctx, Notice obj, final Notice placeholder) {
		super(Notice.MODEL, ctx, obj, placeholder);
		this.ctx = ctx;
		
		this.setTitle(BUNDLE.getString("Notice"));
		this.setWindowSize(800, 600);
		this.initialize();
		
		// Registered components are switched together by setEditable, which displayObject calls
		// according to permission and notice state.
		this.addEditable(dtDate);
		this.addEditable(dtPaymentDate);
		
		this.addEditable(txtRemainingPrice);
		this.addEditable(btnSelectAddress);
		this.addEditable(txtCompany);
		this.addEditable(cmbSalutation);
		this.addEditable(txtPrefix);
		this.addEditable(txtFirstName);
		this.addEditable(txtLastName);
		this.addEditable(txtAddress1);
		this.addEditable(txtAddress2);
		this.addEditable(cmbCountry);
		
		// Throwing hands the failure to EUtils.catchWithDialog. A null address from the chooser
		// leaves every field as it was; otherwise all eight address fields are overwritten,
		// including blanks.
		this.btnSelectAddress.addActionListener(ev ->  EUtils.catchWithDialog(this, () -> {
			if (this.customer == null) {
				throw new RuntimeException("no customer selected");	
			}
			new ChooseAddressDialog(ctx, this.customer, null).inputInnerModal(this, (address) -> {
				if (address == null) {
					return;
				}
				this.txtCompany.setText(address.getCompany());
				this.cmbSalutation.setSelectedItem(address.getSalutation());
				this.txtPrefix.setText(address.getPrefix());
				this.txtLastName.setText(address.getLastName());
				this.txtFirstName.setText(address.getFirstName());
				this.txtAddress1.setText(address.getAddress1());
				this.txtAddress2.setText(address.getAddress2());
				this.cmbCountry.setSelectedItem(address.getCountry());
			});
		}));
		
		// The name fields are only usable when a salutation is chosen. This matches parseObject,
		// which clears the names when the salutation is null.
		this.cmbSalutation.addItemListener(ev -> {
			boolean enabled = this.cmbSalutation.getSelectedItem() != null;
			this.txtPrefix.setEnabled(enabled);
			this.txtFirstName.setEnabled(enabled);
			this.txtLastName.setEnabled(enabled);
		});
		this.cmbSalutation.setRenderer(new FormattedListCellRenderer((type -> type == null ? "-" : ((Salutation) type).getLocalizedString(BUNDLE))));
		// The null entry at index 0 stands for "no salutation" and renders as "-".
		this.cmbSalutation.addItem(null);
		for (Salutation s : Salutation.values()) {
			this.cmbSalutation.addItem(s);
		}
		
		// Selecting index 1 and then index 0 forces two selection changes, so the item listener
		// runs and disables the name fields for the initial null selection. Selecting index 0
		// alone might not change anything and so might not fire the listener.
		this.cmbSalutation.setSelectedIndex(1);	
		this.cmbSalutation.setSelectedIndex(0);
		
		this.cmbCountry.setRenderer(new FormattedListCellRenderer((c -> c == null ? "-" : new Locale("", (String) c).getDisplayCountry())));
		// Items are two-letter ISO codes. They are sorted by their display name in the default
		// locale using a Collator, so accented names order naturally. The code itself, not the
		// name, is what parseObject stores. No null entry is added to this list.
		Locale.getISOCountries(Locale.IsoCountryCode.PART1_ALPHA2).stream().sorted(Comparator.comparing(s -> new Locale("", s).getDisplayCountry(), Collator.getInstance())).forEach((c) -> this.cmbCountry.addItem(c));
		
		// The action buttons go through addReadOnly rather than addEditable, so they are not among
		// the components that setEditable toggles.
		this.addReadOnly(this.btn_draft_print);
		this.btn_draft_print.addActionListener(ev ->  EUtils.catchWithDialog(this, () -> {
			this.print(ev);
		}));
		
		this.addReadOnly(this.btn_draft_finish);
		this.btn_draft_finish.addActionListener(ev ->  EUtils.catchWithDialog(this, () -> {
			// OK_OPTION is passed as the option type. Its value 0 equals YES_NO_OPTION, so a
			// Yes/No prompt appears, and Yes returns 0, which equals OK_OPTION and passes the
			// check.
			int answer = JOptionPane.showConfirmDialog(this, BUNDLE.getString("EditNoticeDialog.messages.confirm_finish"), getTitle(), JOptionPane.OK_OPTION);
			if (answer != JOptionPane.OK_OPTION) {
				return;
			}

			// The finish request runs inside EUtils.blocking. The notice it returns is handed to
			// objectSaved, so the dialog continues with the server's finished version.
			Notice res = EUtils.blocking(this, (blocking) -> {
				Notice response = ctx.query(new NoticeFinishDraft(this.getObject().getId().longValue()));
				return response;
			});

			objectSaved(res);
		}));
		
		this.addReadOnly(this.btn_draft_discard);
		this.btn_draft_discard.addActionListener(ev ->  EUtils.catchWithDialog(this, () -> {
			int answer = JOptionPane.showConfirmDialog(this, BUNDLE.getString("EditNoticeDialog.messages.confirm_discard"), getTitle(), JOptionPane.OK_OPTION);
			if (answer != JOptionPane.OK_OPTION) {
				return;
			}
			
			// The cancel request carries only the notice id. The dialog closes only after the
			// request returns without throwing.
			EUtils.blocking(this, (blocking) -> {
				ctx.query(new NoticeCancel(this.getObject().getId().longValue()));
			});
			this.close();
		}));
		
		this.addReadOnly(this.btn_done_print);
		this.btn_done_print.addActionListener(ev ->  EUtils.catchWithDialog(this, () -> {
			this.print(ev);
		}));
	}
	
	/**
	 * Asks for normal or headless output, gets a PDF either from the stored attachment or from a
	 * local render, and opens it in a PrintDialog.
	 */
	private void print(ActionEvent ev) throws Exception {
		final Notice notice = this.getObject();
		
		// false is listed first and preselected, so "normal" is the default choice.
		JComboBox<Boolean> cmb = new JComboBox<>();
		cmb.addItem(false);
		cmb.addItem(true);
		cmb.setSelectedIndex(0);
		cmb.setRenderer(new FormattedListCellRenderer(flag -> ((Boolean) flag) ? "headless" : "normal"));
		
		int answer = JOptionPane.showConfirmDialog(this, cmb, "select type", JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);
		if (answer != JOptionPane.OK_OPTION) {
			return;
		}
		
		final Boolean headless = (Boolean) cmb.getSelectedItem();
		
		// Ctrl+Alt+Shift forces a fresh local render in debug mode
		final boolean debug = (ev.getModifiers() & ActionEvent.CTRL_MASK) != 0 && (ev.getModifiers() & ActionEvent.ALT_MASK) != 0 && (ev.getModifiers() & ActionEvent.SHIFT_MASK) != 0; 
		 
		final PDDocument doc;
		final String filename;
		
		// The stored file is used only outside debug mode and only when a main attachment id
		// exists. The headless choice then picks getHeadlessAttachmentId instead. The temporary
		// download is deleted in the finally block whether or not loading succeeds.
		if (!debug && notice.getAttachmentId() != null) {
			Long id = headless ? notice.getHeadlessAttachmentId() : notice.getAttachmentId();
			Attachment attachment = this.ctx.query(new Select<>(Attachment.MODEL, Attachment.COL_ID.with(id)));
			Path tmp = EditAttachmentDialogs.download(this, this.ctx, attachment);
			try {
				doc = PDDocument.load(tmp.toFile());
				filename = attachment.getFilename();
				
			} finally {
				tmp.toFile().delete();
			}
		} else {
			// A local render covers debug mode and notices without a stored attachment. The
			// renderer gets the same headless flag, and the result is always named "draft.pdf".
			doc = EUtils.blocking(this, bl -> {
				ClientDocumentRenderer renderer = new ClientDocumentRenderer(BUNDLE, this.ctx);
				renderer.setDebug(debug);
				return renderer.renderNotice(notice, headless);
			});
			filename = "draft.pdf";
		}
		// The last argument is true for any state other than DRAFT, so finished and cancelled
		// notices open with that option.
		PrintDialog dialog = new PrintDialog(filename, doc, notice.getState() != OrderState.DRAFT);
		dialog.openPage(this, () -> {
			if (notice.getState() != OrderState.DRAFT) {
				if (dialog.isPrinted()) {
					return; 
				}
			}
		});
	}
	
	@Override
	public void displayObject(Notice obj) throws Exception {
		// customer is reset before the lookup, so a notice without a customer never shows the
		// customer of a previously displayed object.
		EUtils.blocking(this, blocking -> {
			this.customer = null;
			if (obj.getCustomerId() != null) {
				this.customer = this.ctx.query(new Select<>(Customer.MODEL, Customer.COL_ID.with(obj.getCustomerId())));
			}
		});
		
		// The permission key is the model name plus ".update"; for a model named "Notice" that
		// would be "Notice.update".
		this.setEditable(this.ctx.getPermissions().contains(Notice.MODEL.getName() + ".update"));

		if (obj.getId() == null) {
			this.setTitle(BUNDLE.getString("Notice") + " " + BUNDLE.getString("generic.title.new") + " - " + obj.getDocumentNumber());
		} else {
			String title = BUNDLE.getString("Notice") + " - " + obj.getDocumentNumber(); 
			// ONGOING notices get no suffix. Any other state is appended in brackets by its
			// localized name.
			if (obj.getState() != OrderState.ONGOING) {
				title += " [" + obj.getState().getLocalizedString(BUNDLE) + "]";
			}
			this.setTitle(title);
		}
		this.txtDocument.setText(obj.getDocumentNumber());
		this.txtCustomer.setText(this.customer == null ? "-" : this.customer.getDisplayName(BUNDLE));
		this.dtDate.setDate(obj.getDate());
		this.dtPaymentDate.setDate(obj.getPaymentDate());
		// A count of 2 is shown as "2. " followed by the localized "Notice".
		this.txtCount.setText(obj.getCount() + ". " + BUNDLE.getString("Notice"));
		this.txtRemainingPrice.setText(I18N.formatDecimal(obj.getRemainingPrice()));

		// Setting the salutation fires the item listener, which enables or disables the name
		// fields to match.
		this.cmbSalutation.setSelectedItem(obj.getSalutation());
		this.txtPrefix.setText(obj.getPrefix());
		this.txtFirstName.setText(obj.getFirstName());
		this.txtLastName.setText(obj.getLastName());
		
		this.txtCompany.setText(obj.getCompany());
		this.cmbCountry.setSelectedItem(obj.getCountry());
		this.txtAddress1.setText(obj.getAddress1());
		this.txtAddress2.setText(obj.getAddress2());
		
		// This decides editability last. Fields are editable only with update permission and when
		// the notice is unsaved or still a draft.
		if (!this.ctx.getPermissions().contains(Notice.MODEL.getName() + ".update")) {
			this.setEditable(false);
		} else {
			this.setEditable(obj.getId() == null || obj.getState() == OrderState.DRAFT);
		}
		
		// The card names must match the "draft" and "done" names given in initialize(). Unsaved
		// notices get the draft buttons as well.
		CardLayout card = (CardLayout) this.bottomPanel.getLayout();
		if (obj.getId() == null || obj.getState() == OrderState.DRAFT) {
			card.show(this.bottomPanel, "draft");
		} else {
			card.show(this.bottomPanel, "done");
		}
	}

	@Override
	public Notice parseObject(Notice old) throws Exception {
		// Fields not shown in the dialog are carried over from old through the copy constructor.
		Notice obj = new Notice(old);
		obj.setDate(dtDate.getDate());
		obj.setPaymentDate(dtPaymentDate.getDate());
		
		// setScale(2, UNNECESSARY) accepts at most two decimals. A value parsed as 12.5 becomes
		// 12.50, while 12.345 throws ArithmeticException. Both that and a ParseException are
		// rethrown with the localized invalid-price message.
		try {
			String amount_str = this.txtRemainingPrice.getText().trim();
			BigDecimal amount = I18N.parseDecimal(amount_str);
			obj.setRemainingPrice(amount.setScale(2, RoundingMode.UNNECESSARY));
		} catch (ParseException | ArithmeticException e) {
			throw new RuntimeException(BUNDLE.getString("generic.messages.invalid_price"), e);
		}
		
		obj.setSalutation((Salutation) this.cmbSalutation.getSelectedItem());
		
		// Without a salutation, the prefix and names are stored as empty strings, whatever text is
		// still in the disabled fields.
		if (obj.getSalutation() == null) {
			obj.setPrefix("");
			obj.setFirstName("");
			obj.setLastName("");
		} else {
			obj.setPrefix(this.txtPrefix.getText().trim());
			obj.setFirstName(this.txtFirstName.getText().trim());
			obj.setLastName(this.txtLastName.getText().trim());
		}
		obj.setCompany(this.txtCompany.getText().trim());
		obj.setCountry((String) this.cmbCountry.getSelectedItem());
		obj.setAddress1(this.txtAddress1.getText().trim());
		obj.setAddress2(this.txtAddress2.getText().trim());
		
		// Validation runs only after every field has been copied, so it sees the complete object.
		// Its exception propagates to the caller.
		obj.validate();
		return obj;
	}
	
	private void initialize() {
		// Two columns (label, field) and fifteen rows. The 20px row 6 is an empty gap before the
		// address block, which starts at row 7. Components are placed by explicit cell
		// coordinates, so the order in which they are added does not matter.
		this.rootPanel.setLayout(new MigLayout("", "[][75px:75px,grow]", "[][][][][][][20px][][][][][][][][]"));
		
		this.lblDocument = new JLabel(BUNDLE.getString("Document") + ":");
		this.rootPanel.add(lblDocument, "cell 0 0,alignx trailing");
		
		this.txtDocument = new JTextField();
		this.txtDocument.setEditable(false);
		this.rootPanel.add(txtDocument, "cell 1 0,growx");
		this.txtDocument.setColumns(10);
		
		this.lblCustomer = new JLabel(BUNDLE.getString("Customer") + ":");
		this.rootPanel.add(lblCustomer, "cell 0 1,alignx trailing");
		
		this.txtCustomer = new JTextField();
		this.txtCustomer.setEditable(false);
		this.txtCustomer.setColumns(10);
		this.rootPanel.add(txtCustomer, "cell 1 1,growx");
		
		this.lblCount = new JLabel(BUNDLE.getString("Notice.COUNT") + ":");
		this.rootPanel.add(lblCount, "cell 0 4,alignx trailing");
		
		this.txtCount = new JTextField();
		this.txtCount.setEditable(false);
		this.txtCount.setColumns(10);
		this.rootPanel.add(txtCount, "cell 1 4,growx");
		
		this.lblDate = new JLabel(BUNDLE.getString("Notice.DATE") + ":");
		this.rootPanel.add(lblDate, "cell 0 2,alignx trailing");
		
		this.dtDate = new DatePicker();
		this.rootPanel.add(dtDate, "cell 1 2,grow");
		
		this.lblPaymentDate = new JLabel(BUNDLE.getString("Notice.PAYMENT_DATE") + ":");
		this.rootPanel.add(lblPaymentDate, "cell 0 3,alignx trailing");
		
		this.dtPaymentDate = new DatePicker();
		this.rootPanel.add(dtPaymentDate, "cell 1 3,grow");
		
		this.lblRemainingPrice = new JLabel(BUNDLE.getString("Notice.REMAINING_PRICE") + ":");
		this.rootPanel.add(lblRemainingPrice, "cell 0 5,alignx trailing");
		
		this.txtRemainingPrice = new JTextField();
		this.rootPanel.add(txtRemainingPrice, "cell 1 5,growx");
		this.txtRemainingPrice.setColumns(10);

		this.lblAddress = new JLabel(BUNDLE.getString("Address") + ":");
		this.lblAddress.setFont(new Font("Dialog", Font.BOLD, 12));
		this.rootPanel.add(lblAddress, "cell 0 7");
		
		this.btnSelectAddress = new JButton("Select");
		this.rootPanel.add(btnSelectAddress, "cell 1 7,alignx trailing");  
		
		this.lblCompany = new JLabel(BUNDLE.getString("Notice.COMPANY") + ":");
		this.rootPanel.add(lblCompany, "cell 0 8,alignx trailing");
		
		this.txtCompany = new ETextField();
		this.rootPanel.add(txtCompany, "cell 1 8,growx");
		this.txtCompany.setColumns(10);
		
		this.lblSalutation = new JLabel(BUNDLE.getString("Notice.SALUTATION") + ":");
		this.rootPanel.add(lblSalutation, "cell 0 9,alignx trailing");
		
		this.panel = new JPanel();
		// This panel holds the salutation combo on the west and the prefix field in the centre, so
		// both share row 9.
		this.rootPanel.add(panel, "flowx,cell 1 9,grow");
		this.panel.setLayout(new BorderLayout(0, 0));
		
		this.cmbSalutation = new JComboBox<Salutation>();
		this.panel.add(cmbSalutation, BorderLayout.WEST);
		
		this.txtPrefix = new ETextField();
		this.panel.add(txtPrefix);
		this.txtPrefix.setColumns(10);
		
		this.lblFirstName = new JLabel(BUNDLE.getString("Notice.FIRST_NAME") + ":");
		this.rootPanel.add(lblFirstName, "cell 0 10,alignx trailing");
		
		this.txtFirstName = new ETextField();
		this.rootPanel.add(txtFirstName, "cell 1 10,growx");
		this.txtFirstName.setColumns(10);
		
		this.lblLastName = new JLabel(BUNDLE.getString("Notice.LAST_NAME") + ":");
		this.rootPanel.add(lblLastName, "cell 0 11,alignx trailing");
		
		this.txtLastName = new ETextField();
		this.rootPanel.add(txtLastName, "cell 1 11,growx");
		this.txtLastName.setColumns(10);
		
		this.lblAddress1 = new JLabel(BUNDLE.getString("Notice.ADDRESS1") + ":");
		this.rootPanel.add(lblAddress1, "cell 0 12,alignx trailing");
		
		this.txtAddress1 = new ETextField();
		this.rootPanel.add(txtAddress1, "cell 1 12,growx");
		this.txtAddress1.setColumns(10);
		
		this.lblAddress2 = new JLabel(BUNDLE.getString("Notice.ADDRESS2") + ":");
		this.rootPanel.add(lblAddress2, "cell 0 13,alignx trailing");
		
		this.txtAddress2 = new ETextField();
		this.rootPanel.add(txtAddress2, "cell 1 13,growx");
		this.txtAddress2.setColumns(10);
		
		this.lblCountry = new JLabel(BUNDLE.getString("Notice.COUNTRY") + ":");
		this.rootPanel.add(lblCountry, "cell 0 14,alignx trailing");
		
		this.cmbCountry = new JComboBox<String>();
		this.rootPanel.add(cmbCountry, "cell 1 14,growx");
		
		// The two cards are named "draft" and "done"; displayObject switches between them by those
		// names.
		this.bottomPanel.setLayout(new CardLayout(0, 0));
		
		this.panel_buttons_draft = new JPanel ();
		// The cast holds because a new JPanel uses FlowLayout by default.
		FlowLayout flowLayout = (FlowLayout) this.panel_buttons_draft.getLayout();
		flowLayout.setAlignment(FlowLayout.LEFT);
		this.bottomPanel.add(this.panel_buttons_draft, "draft");
		
		this.btn_draft_print = new JButton(BUNDLE.getString("generic.button.print"));
		this.panel_buttons_draft.add(btn_draft_print);
		
		this.btn_draft_finish = new JButton(BUNDLE.getString("EditNoticeDialog.buttons.finish"));
		this.panel_buttons_draft.add(btn_draft_finish);
		
		this.btn_draft_discard = new JButton(BUNDLE.getString("EditNoticeDialog.buttons.discard"));
		this.panel_buttons_draft.add(btn_draft_discard);
		
		this.panel_buttons_done = new JPanel ();
		FlowLayout flowLayoutDone = (FlowLayout) this.panel_buttons_done.getLayout();
		flowLayoutDone.setAlignment(FlowLayout.LEFT);
		this.bottomPanel.add(this.panel_buttons_done, "done");
		
		this.btn_done_print = new JButton(BUNDLE.getString("generic.button.print"));
		this.panel_buttons_done.add(this.btn_done_print);
		
	}
}
