/*
 * Provides a Swing form for viewing and editing one bookkeeping record: date, category, net and
 * total amounts, a table of per-rate tax amounts, a description, a linked document and an
 * attachment. The constructor builds the widgets through initialize and wires the renderers and
 * button actions. The base dialog then calls displayObject to load lookup data and fill the form,
 * and parseObject to turn the form back into a Record. The categories and tax-rate maps filled in
 * displayObject are shared state: the renderers, table columns and getFullTitle all read them. The
 * att_new field carries a newly uploaded attachment through to insert or update.
 */
package de.fentemex.dav.client.gui;

import com.github.lgooddatepicker.components.DatePicker;

import de.fentemex.dav.client.ClientContext;
import de.fentemex.dav.models.Attachment;
import de.fentemex.dav.models.Document;
import de.fentemex.dav.models.DocumentFull;
import de.fentemex.dav.models.DocumentView;
import de.fentemex.dav.models.Record;
import de.fentemex.dav.models.RecordCategory;
import de.fentemex.dav.models.TaxRate;
import de.fentemex.dav.models.types.AttachmentObjectType;
import de.fentemex.dav.models.types.RecordTaxEntry;
import de.fentemex.edvj.I18N;
import de.fentemex.edvj.data.DataField;
import de.fentemex.edvj.gui.DefaultDataEditDialog;
import de.fentemex.edvj.gui.ETable;
import de.fentemex.edvj.gui.ETextArea;
import de.fentemex.edvj.gui.ETextField;
import de.fentemex.edvj.gui.EUtils;
import de.fentemex.edvj.gui.FormattedListCellRenderer;
import de.fentemex.edvj.gui.FormattedTableCellRenderer;
import de.fentemex.edvj.query.Delete;
import de.fentemex.edvj.query.Select;
import de.fentemex.edvj.query.SelectAll;

import java.awt.FlowLayout;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;

import net.miginfocom.swing.MigLayout;

public class EditRecordDialog extends DefaultDataEditDialog<Record>  {
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * Localized label and message texts, fetched once per dialog instance.
	 */
	private final ResourceBundle BUNDLE=ClientContext.getBundle();
	
	private ClientContext ctx;

	private List<RecordCategory> categories;
	/**
	 * Category lookup by id, filled in displayObject; getFullTitle and the category renderer need
	 * it, so it must be loaded before the combo box is drawn.
	 */
	private Map<Long,RecordCategory> categories_map;
	
	private List<TaxRate> taxRates;
	/**
	 * Tax rate lookup by id; the tax table's first column uses it to map each entry's stored rate
	 * id back to a TaxRate object.
	 */
	private Map<Long,TaxRate> taxRatesMap;
	/**
	 * Editor for the tax-rate column, filled with the same rates as taxRatesMap each time
	 * displayObject runs.
	 */
	private JComboBox<TaxRate> cmbTaxRate;
	
	/**
	 * Document currently linked in the form, which may differ from the saved one until parseObject
	 * copies its id into the record.
	 */
	private Document document;
	/**
	 * Attachment created in this dialog but not yet tied to a saved record; it is deleted when
	 * replaced or when the form is reloaded, and kept once insert or update succeeds.
	 */
	private Attachment att_new;
	private JLabel lblId;
	private ETextField txtId;
	private JLabel lblDate;
	private DatePicker datePicker;
	private JLabel lblCategory;
	private JComboBox<RecordCategory> cmbCategory;
	private JLabel lblAmounts;
	private JPanel panel;
	private ETextField txtNetAmount;
	private ETextField txtTotalAmount;
	private JButton btnComputeTotalAmount;
	private JLabel lblTaxes;
	private JScrollPane scrollPane;
	private ETable<RecordTaxEntry> tblTaxes;
	private JLabel lblDescription;
	private JScrollPane scrollPane_1;
	private ETextArea textArea;
	private JLabel lblDocument;
	private JLabel lblAttachment;
	private JPanel panel_1;
	private ETextField txtDocument;
	private JButton btnShowDocument;
	private JButton btnSearchDocument;
	private JButton btnResetDocument;
	private JPanel panel_2;
	private JTextField txtAttachment;
	private JButton btnViewAttachment;
	private JButton btnNewAttachment;
	private JButton btnAttachments;
	
	/**
	 * Builds the widgets only, with no context, listeners or data.
	 */
	private EditRecordDialog() {
		initialize();
	}
	
	public EditRecordDialog(ClientContext ctx, Record record) {
		this(ctx,record,null);
	}
	
	/**
	 * Registers which controls follow the editable state, then installs renderers, the two tax
	 * table columns and every button action; the lookup data these use arrives later in
	 * displayObject.
	 */
	public EditRecordDialog(ClientContext ctx, Record record, Record placeholder) {
		super(Record.MODEL,ctx,record,placeholder);
		this.ctx=ctx;
		this.setWindowSize(640,360);
		initialize();
		
		addEditable(datePicker);
		addEditable(cmbCategory);
		addEditable(txtNetAmount);
		addEditable(txtTotalAmount);
		addEditable(btnComputeTotalAmount);
		addEditable(tblTaxes);
		addEditable(textArea);
		addEditable(btnSearchDocument);
		addEditable(btnResetDocument);
		addEditable(btnNewAttachment);
		// Registered as read-only, so the attachments list opens even when the user cannot edit
		// the record.
		addReadOnly(btnAttachments);
		
		cmbCategory.setRenderer(new FormattedListCellRenderer((category) -> category==null ? "-" : getFullTitle((RecordCategory)category)));
		
		// Fills the total field with the net amount plus all tax amounts; a net amount that cannot
		// be parsed is reported in a dialog.
		btnComputeTotalAmount.addActionListener((ev) -> {
			EUtils.catchWithDialog(this,() -> {
				var total=computeTotalAmount();
				txtTotalAmount.setText(I18N.formatDecimal(total));
			});
		});
		
		tblTaxes.setDefaultRenderer(TaxRate.class, new FormattedTableCellRenderer((type) -> type==null ? "-" : ((TaxRate)type).getDisplayName()));
		
		cmbTaxRate=new JComboBox<>();
		cmbTaxRate.setRenderer(new FormattedListCellRenderer((obj) -> obj==null ? "-" : ((TaxRate)obj).getDisplayName()));
		
		tblTaxes.setDefaultEditor(TaxRate.class, new DefaultCellEditor(cmbTaxRate));
		
		// The rate column shows the TaxRate found by the entry's id and writes back only the id,
		// or null when the empty combo entry is chosen.
		tblTaxes.addColumn("", TaxRate.class, (entry) -> taxRatesMap.get(entry.getTaxRateId()), (entry,value) -> entry.setTaxRateId(value==null ? null : ((TaxRate)value).getId()));		
		
		// The amount column edits a formatted string; input is rounded half-up to two places, so
		// 1.005 becomes 1.01, and text that does not parse leaves the old amount unchanged.
		tblTaxes.addColumn("", String.class, (entry) -> I18N.formatDecimal(entry.getAmount()), (entry,value) -> {
			try {
				var amount=I18N.parseDecimal((String)value);
				entry.setAmount(amount.setScale(2,RoundingMode.HALF_UP));
			} catch (ParseException | ArithmeticException e) {
				//do nothing
			}
		});
		
		// New rows start with no rate and a zero amount.
		tblTaxes.addPopupMenuItem(BUNDLE.getString("generic.menu.addEntry"),(obj) -> tblTaxes.isEditable(),(obj) -> {
			tblTaxes.getModel().addRow(new RecordTaxEntry(null,BigDecimal.ZERO));
		});
		
		// Offered only when the table is editable and the popup was opened on a row.
		tblTaxes.addPopupMenuItem(BUNDLE.getString("generic.menu.deleteEntry"),(obj) -> tblTaxes.isEditable() && obj!=null,(obj) -> {
			tblTaxes.getModel().deleteRow(tblTaxes.getSelectedRow());
		});
		
		btnShowDocument.addActionListener((ev) -> {
			EUtils.catchWithDialog(this,() -> {
				if(document==null)
					throw new RuntimeException("no document selected");
				// Loads the full document in a blocking call, because the form only holds the
				// lighter Document object.
				DocumentFull doc=EUtils.blocking(this, (blocking) -> {
					return ctx.query(new Select<>(DocumentFull.MODEL,DocumentFull.COL_ID.with(document.getId())));
				});
				var dialog=new EditDocumentDialog(ctx,doc);
				dialog.openPage(this);
			});
		});
		
		btnSearchDocument.addActionListener((ev) -> {
			EUtils.catchWithDialog(this,() -> 
				new ShowDocumentsDialog(ctx,true).inputInnerModal(this,(DocumentView obj) -> {
					if(obj==null)
						return;
					document=obj;
					txtDocument.setText(obj.getType().getLocalizedString(BUNDLE)+" "+obj.getNumber());
				})
			);
		});
		
		btnResetDocument.addActionListener((ev) -> {
			document=null;
			txtDocument.setText("-");
		});
		
		btnViewAttachment.addActionListener((e) -> {
			EUtils.catchWithDialog(this, () -> {
				// Shows the attachment uploaded in this session if there is one, otherwise the one
				// stored on the record.
				EditAttachmentDialogs.create(this,ctx,att_new!=null ? att_new.getId() : this.getObject().getAttachmentId()).openPage(this);
			});
		});
		
		btnNewAttachment.addActionListener((e) -> {
			EUtils.catchWithDialog(this, () -> {
				// Creating an attachment needs the record's id, which is why displayObject
				// disables this button for unsaved records.
				var dialog=EditAttachmentDialogs.create(this,ctx,AttachmentObjectType.RECORD,this.getObject().getId(),true,BUNDLE.getString("Record"));
				if(dialog==null)
					return;
				dialog.inputPage(this,(Attachment res) -> {
					if(res==null)
						return;
					// The earlier unsaved upload is deleted so that only the latest one stays
					// pending.
					if(att_new!=null)
						ctx.query(new Delete<>(Attachment.MODEL,att_new.getPrimaryFilter()));
					att_new=res;
					displayAttachment(att_new.getId());
				});
			});
		});
		
		btnAttachments.addActionListener((e) -> {
			var dialog=new ShowAttachmentsDialog(ctx,getTitle(),AttachmentObjectType.RECORD,this.getObject().getId());
			dialog.openInnerModal(this);
		});
		
	}

	/**
	 * Runs all server queries inside one blocking call, then fills the widgets from the loaded
	 * lists; the lookup data must be loaded before the combo boxes and table are filled.
	 */
	@Override
	protected void displayObject(Record obj) throws Exception {
		
		EUtils.blocking(this, (blocking) -> {
			categories = ctx.query(new SelectAll<RecordCategory>(RecordCategory.MODEL));
			categories_map = new HashMap<>();
			for(var c : categories)
				categories_map.put(c.getId(),c);
			// Sorts by the full parent path title, so children appear directly after their
			// parents' names.
			categories.sort(Comparator.comparing((category) -> getFullTitle(category)));
			
			taxRates = ctx.query(new SelectAll<TaxRate>(TaxRate.MODEL));
			taxRatesMap = new HashMap<>();
			for(var t : taxRates)
				taxRatesMap.put(t.getId(),t);
			
			// Reloading the form discards any pending upload, deleting it on the server so it does
			// not stay orphaned.
			if(att_new!=null) {
				ctx.query(new Delete<>(Attachment.MODEL,att_new.getPrimaryFilter()));
				att_new=null;
			}
			
			document=null;
			if(obj.getDocumentId()!=null)
				document=ctx.query(new Select<>(Document.MODEL,Document.COL_ID.with(obj.getDocumentId())));
		});
	
		// Editing is allowed only when the user holds the permission "<model name>.update".
		setEditable(ctx.getPermissions().contains(Record.MODEL.getName()+".update"));
		

		cmbCategory.removeAllItems();
		// The leading null entry lets the user clear the category; the renderer shows it as "-".
		cmbCategory.addItem(null);
		for(var category : categories)
			cmbCategory.addItem(category);
		
		cmbTaxRate.removeAllItems();
		cmbTaxRate.addItem(null);
		for(var taxRate : taxRates)
			cmbTaxRate.addItem(taxRate);
		
		if(obj.getId()==null) {
			setTitle(BUNDLE.getString("Record")+" "+BUNDLE.getString("generic.title.new"));
			txtId.setText(BUNDLE.getString("generic.text.generated"));
			
			setEnabled(btnNewAttachment,false);
		}
		else {
			setTitle(BUNDLE.getString("Record")+" #"+obj.getId());
			txtId.setText(obj.getId().toString());		
			
			setEnabled(btnNewAttachment,true);
		}
		
		datePicker.setDate(obj.getDate());
		
		if(obj.getCategoryId()==null)
			cmbCategory.setSelectedItem(0);
		else
			cmbCategory.setSelectedItem(categories_map.get(obj.getCategoryId()));
		
		txtNetAmount.setText(obj.getNetAmount()==null ? "" : I18N.formatDecimal(obj.getNetAmount()));
		txtTotalAmount.setText(obj.getTotalAmount()==null ? "" : I18N.formatDecimal(obj.getTotalAmount()));
		
		tblTaxes.setData(obj.getTaxEntries());
		
		textArea.setText(obj.getDescription());
		
		txtDocument.setText(document==null ? "-" : document.getType().getLocalizedString(BUNDLE)+" "+document.getNumber());
		
		displayAttachment(obj.getAttachmentId());
	
	}
	
	/**
	 * Builds the title by walking parent ids up to the root and prepending each ancestor: Fuel
	 * under Car under Travel gives "Travel - Car - Fuel"; every parent must be present in
	 * categories_map.
	 */
	private String getFullTitle(RecordCategory category) {
		String title=category.getTitle();
		while(category.getParentId()!=null) {
			category=categories_map.get(category.getParentId());
			title=category.getTitle()+" - "+title;
		}
		return title;
	}
	
	/**
	 * A null id shows "-" and disables viewing, since there is nothing to open.
	 */
	private void displayAttachment(Long id) {
		if(id==null) {
			txtAttachment.setText("-");
			btnViewAttachment.setEnabled(false);
		}
		else {
			txtAttachment.setText(BUNDLE.getString("Attachment")+" #"+id);
			btnViewAttachment.setEnabled(true);
		}
	}

	/**
	 * Copies the old record and overwrites it from the form; an amount with more than two decimal
	 * places makes setScale with UNNECESSARY throw ArithmeticException, reported as an invalid
	 * amount.
	 */
	@Override
	protected Record parseObject(Record old) throws Exception {
		Record obj=new Record(old);
		
		obj.setDate(datePicker.getDate());

		if(cmbCategory.getSelectedItem()==null)
			obj.setCategoryId(null);
		else
			obj.setCategoryId(((RecordCategory)cmbCategory.getSelectedItem()).getId());
		
		if(txtNetAmount.getText().isBlank())
			obj.setNetAmount(null);
		else {
			try {
				String amount_str=txtNetAmount.getText().trim();
				var amount=I18N.parseDecimal(amount_str);
				obj.setNetAmount(amount.setScale(2,RoundingMode.UNNECESSARY));
			} catch (ParseException | ArithmeticException e) {
				throw new RuntimeException(BUNDLE.getString("EditRecordDialog.messages.invalid_amount"),e);
			}
		}
		
		if(txtTotalAmount.getText().isBlank())
			obj.setTotalAmount(null);
		else {
			try {
				String amount_str=txtTotalAmount.getText().trim();
				var amount=I18N.parseDecimal(amount_str);
				obj.setTotalAmount(amount.setScale(2,RoundingMode.UNNECESSARY));
			} catch (ParseException | ArithmeticException e) {
				throw new RuntimeException(BUNDLE.getString("EditRecordDialog.messages.invalid_amount"),e);
			}
		}
		
		// A total that differs from net plus taxes, or is left blank, only raises a warning; the
		// record is still saved.
		var computedTotal=computeTotalAmount();
		if(!computedTotal.equals(obj.getTotalAmount()))
			EUtils.showWarningDialog(this,BUNDLE.getString("EditRecordDialog.messages.total_amount_mismatch"));
		
		obj.setTaxEntries(tblTaxes.getData());
		
		obj.setDescription(textArea.getText());
		
		obj.setDocumentId(document==null ? null : document.getId());
		
		// The attachment id is replaced only when a new upload exists, so the stored attachment
		// otherwise stays.
		if(att_new!=null)
			obj.setAttachmentId(att_new.getId());

		obj.validate();
		
		return obj;
	}
	
	/**
	 * Parses the net field at exactly two decimals and adds each tax entry's amount, e.g. net
	 * 100.00 with taxes 19.00 and 7.00 gives 126.00; it throws with the invalid-amount message if
	 * the net text does not parse or has more decimals.
	 */
	public BigDecimal computeTotalAmount() {
		try {
			String amount_str=txtNetAmount.getText().trim();
			var amount=I18N.parseDecimal(amount_str).setScale(2,RoundingMode.UNNECESSARY);
			for(var entry : tblTaxes.getData())
				amount=amount.add(entry.getAmount());
			return amount;
		} catch (ParseException | ArithmeticException e) {
			throw new RuntimeException(BUNDLE.getString("EditRecordDialog.messages.invalid_amount"),e);
		}
	}
	
	@Override
	protected Record insert(Record obj) throws Exception {
		var res=super.insert(obj);
		att_new=null;
		return res;
	}
	
	@Override
	protected Record update(Record old, Record obj, List<DataField<?>> diff) throws Exception {
		// The old attachment id is taken before the update and deleted only after super.update
		// returns, so a failed update leaves both attachments in place.
		return EUtils.blocking(this,(blocking) -> {
			Long att_old=old.getAttachmentId();
			var res=super.update(blocking,old,obj,diff);
			if(att_old!=null && att_new!=null)
				ctx.query(new Delete<>(Attachment.MODEL,Attachment.COL_ID.with(att_old)));
			att_new=null;
			return res;
		});
	}

	private void initialize() {
		
		FlowLayout flowLayout = (FlowLayout) bottomPanel.getLayout();
		flowLayout.setAlignment(FlowLayout.LEFT);
		// Eight rows match the cell indices used below; the taxes row is fixed at 60px and the
		// description row takes the extra height.
		rootPanel.setLayout(new MigLayout("", "[][grow]", "[][][][][60px][grow][][]"));
		
		lblId = new JLabel(BUNDLE.getString("Record.ID")+":");
		rootPanel.add(lblId, "cell 0 0,alignx trailing");
		
		txtId = new ETextField();
		txtId.setEditable(false);
		rootPanel.add(txtId, "cell 1 0,growx");
		txtId.setColumns(10);
		
		lblDate = new JLabel(BUNDLE.getString("Record.DATE")+":");
		rootPanel.add(lblDate, "cell 0 1,alignx trailing");
		
		datePicker=new DatePicker();
		// Empty dates are refused in the picker, so getDate in parseObject returns a date.
		datePicker.getSettings().setAllowEmptyDates(false);
		rootPanel.add(datePicker,"cell 1 1,growx");
		
		lblCategory = new JLabel(BUNDLE.getString("Record.CATEGORY_ID")+":");
		rootPanel.add(lblCategory, "cell 0 2,alignx trailing");
		
		cmbCategory = new JComboBox<>();
		rootPanel.add(cmbCategory, "cell 1 2,growx");
		
		lblAmounts = new JLabel(BUNDLE.getString("Record.NET_AMOUNT")+" / "+BUNDLE.getString("Record.TOTAL_AMOUNT")+":");
		rootPanel.add(lblAmounts, "cell 0 3,alignx trailing");
		
		panel = new JPanel();
		rootPanel.add(panel, "cell 1 3,grow");
		panel.setLayout(new MigLayout("", "0[grow][grow][]0", "0[]0"));
		
		txtNetAmount = new ETextField();
		panel.add(txtNetAmount, "cell 0 0,growx");
		txtNetAmount.setColumns(10);
		
		txtTotalAmount = new ETextField();
		panel.add(txtTotalAmount, "cell 1 0,growx");
		txtTotalAmount.setColumns(10);
		
		btnComputeTotalAmount = new JButton(BUNDLE.getString("EditRecordDialog.button.compute_total_amount"));
		panel.add(btnComputeTotalAmount, "cell 2 0");
		
		lblTaxes = new JLabel(BUNDLE.getString("Record.TAXES")+":");
		rootPanel.add(lblTaxes, "cell 0 4,alignx trailing,aligny top");
		
		scrollPane = new JScrollPane();
		rootPanel.add(scrollPane, "cell 1 4,grow");
		
		tblTaxes = new ETable<>();
		tblTaxes.setFillsViewportHeight(true);
		// Without a header, the empty column titles set in the constructor never show.
		tblTaxes.setTableHeader(null);
		scrollPane.setViewportView(tblTaxes);
		
		lblDescription = new JLabel(BUNDLE.getString("Record.DESCRIPTION")+":");
		rootPanel.add(lblDescription, "cell 0 5,alignx trailing,aligny top");
		
		scrollPane_1 = new JScrollPane();
		scrollPane_1.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		rootPanel.add(scrollPane_1, "cell 1 5,grow");
		
		textArea = new ETextArea();
		textArea.setLineWrap(true);
		textArea.setWrapStyleWord(true);
		scrollPane_1.setViewportView(textArea);
		
		lblDocument = new JLabel(BUNDLE.getString("Record.DOCUMENT_ID")+":");
		rootPanel.add(lblDocument, "cell 0 6,alignx trailing");
		
		panel_1 = new JPanel();
		rootPanel.add(panel_1, "cell 1 6,grow");
		panel_1.setLayout(new MigLayout("", "0[grow][][][]0", "0[]0"));
		
		txtDocument = new ETextField();
		panel_1.add(txtDocument, "cell 0 0,growx");
		txtDocument.setEditable(false);
		
		btnShowDocument = new JButton(BUNDLE.getString("generic.button.show"));
		panel_1.add(btnShowDocument, "cell 1 0");
		
		btnSearchDocument = new JButton(BUNDLE.getString("generic.button.search"));
		panel_1.add(btnSearchDocument, "cell 2 0");
		
		btnResetDocument = new JButton(BUNDLE.getString("generic.button.reset"));
		panel_1.add(btnResetDocument, "cell 3 0");
		
		lblAttachment = new JLabel(BUNDLE.getString("Record.ATTACHMENT_ID")+":");
		rootPanel.add(lblAttachment, "cell 0 7,alignx trailing");
		
		btnAttachments=new JButton(BUNDLE.getString("Attachments"));
		bottomPanel.add(btnAttachments);
		
		panel_2 = new JPanel();
		rootPanel.add(panel_2, "cell 1 7,grow");
		panel_2.setLayout(new MigLayout("", "0[grow][][]0", "0[]0"));
		
		txtAttachment = new JTextField();
		txtAttachment.setEditable(false);
		panel_2.add(txtAttachment, "cell 0 0,growx");
		txtAttachment.setColumns(10);
		
		btnViewAttachment=new JButton(BUNDLE.getString("generic.button.show"));
		panel_2.add(btnViewAttachment, "cell 1 0");
		
		btnNewAttachment=new JButton(BUNDLE.getString("generic.button.new"));
		panel_2.add(btnNewAttachment, "cell 2 0");
		
	}

}
