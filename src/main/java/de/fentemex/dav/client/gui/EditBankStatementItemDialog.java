/*
 * Edits a single bank statement item: date, value date, amount, description and an optional link
 * to a record. displayObject loads the linked record by id, and parseObject writes its id back.
 * The record field is the state shared between those two methods and the Search, Reset and Show
 * buttons. EditBankStatementDialog opens this dialog either editable, to get back an edited copy,
 * or read-only for viewing.
 */
package de.fentemex.dav.client.gui;

import com.github.lgooddatepicker.components.DatePicker;

import de.fentemex.dav.client.ClientContext;
import de.fentemex.dav.models.BankStatementItem;
import de.fentemex.edvj.I18N;
import de.fentemex.edvj.gui.ETextField;
import de.fentemex.edvj.gui.EUtils;
import de.fentemex.edvj.gui.EditDialog;
import de.fentemex.edvj.query.Select;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

public class EditBankStatementItemDialog extends EditDialog<BankStatementItem> {
    
    private static final long serialVersionUID = 1L;
    
    private final ResourceBundle BUNDLE = ClientContext.getBundle();
    private ClientContext ctx;
    /**
     * The record the item links to, or null. It is set by displayObject, Search and Reset, and
     * read by parseObject and the Show button.
     */
    private de.fentemex.dav.models.Record record;
    
    private JLabel lblDate;
    private DatePicker dtDate;
    private JLabel lblValueDate;
    private DatePicker dtValueDate;
    private JLabel lblValue;
    private ETextField txtValue;
    private JLabel lblDescription;
    private ETextField txtDescription;
    private JLabel lblRecord;
    private JPanel panel_1;
    private ETextField txtRecord;
    private JButton btnSearch;
    private JButton btnReset;
    private JButton btnShow;
    
    /**
     * Builds only the components, without context or listeners.
     */
    @SuppressWarnings("unused")
    private EditBankStatementItemDialog() {
        initialize();
    }
    
    public EditBankStatementItemDialog(ClientContext ctx, BankStatementItem item, BankStatementItem placeholder,
            boolean editable) {
        super(item, placeholder);
        this.ctx = ctx;
        
        setWindowSize(640, 270);
        
        initialize();
        
        // Editable dialogs call setImmediate(true); read-only ones switch off editing for the
        // whole dialog.
        if (editable) {
            setImmediate(true);
        } else {
            setEditable(false);
        }
        
        // btnShow is not registered here, so the linked record can still be opened in read-only
        // mode.
        addEditable(dtDate);
        addEditable(dtValueDate);
        addEditable(txtValue);
        addEditable(txtDescription);
        addEditable(btnSearch);
        addEditable(btnReset);
        
        // Opens the currently linked record. The button is enabled only while record is non-null.
        btnShow.addActionListener(e -> new EditRecordDialog(ctx, record)
                .openInnerModal(this));
        
        // Lets the user pick a record. Cancelling returns null and keeps the current link, and
        // errors are shown in a dialog.
        btnSearch.addActionListener(e -> EUtils.catchWithDialog(this, () ->
                new ShowRecordsDialog(this, true, ctx)
                .inputPage(this, record -> {
                    if(record == null)
                        return;
                    
                    this.record = record;
                    
                    txtRecord.setText(record.getDisplayName());
                    btnShow.setEnabled(record != null);
                })));
        
        // Removes the link, so parseObject will store a null record id.
        btnReset.addActionListener(e -> {
            this.record = null;
            
            txtRecord.setText("-");
            btnShow.setEnabled(false);
        });
    }
    
    /**
     * The record is loaded by id inside a blocking call before any field is set, so the record
     * text and the Show button match the item. A null record id leaves record null and shows "-".
     */
    @Override
    protected void displayObject(BankStatementItem obj) throws Exception {
        EUtils.blocking(this, blocking -> {
            this.record = null;
            
            if (obj.getRecordId() != null) 
                this.record = ctx.query(new Select<>(de.fentemex.dav.models.Record.MODEL,
                        de.fentemex.dav.models.Record.COL_ID.with(obj.getRecordId())));
        });
        
        this.dtDate.setDate(obj.getDate());
        this.dtValueDate.setDate(obj.getValueDate());
        this.txtValue.setText(I18N.formatDecimal(obj.getValue(), ""));
        this.txtDescription.setText(obj.getDescription());
        this.txtRecord.setText(this.record == null ? "-" : this.record.getDisplayName());
        this.btnShow.setEnabled(this.record != null);
    }
    
    /**
     * Copies old and overwrites each field. The amount is optional: blank text gives null, and
     * otherwise it may have at most two decimals, so "5" becomes 5.00 and "5.001" fails. Parse and
     * scale failures both become a RuntimeException with the localized invalid-price message.
     */
    @Override
    protected BankStatementItem parseObject(BankStatementItem old) throws Exception {
        BankStatementItem res = new BankStatementItem(old);
        res.setDate(this.dtDate.getDate());
        res.setValueDate(this.dtValueDate.getDate());
        
        try {
            String price_str = this.txtValue.getText().trim();
            
            if (price_str.isEmpty()) {
                res.setValue(null);
            } else {
                BigDecimal price = I18N.parseDecimal(price_str);
                res.setValue(price.setScale(2, RoundingMode.UNNECESSARY));
            }
        } catch (ParseException | ArithmeticException e) {
            throw new RuntimeException(BUNDLE.getString("EditLineItemDialog.messages.invalid_price"), e);
        }
        
        // The description is stored exactly as typed, without trimming.
        res.setDescription(this.txtDescription.getText());
        res.setRecordId(this.record == null
                ? null
                : this.record.getId());
        
        return res;
    }
    
    /**
     * Five label/control rows in a two-column MigLayout. The last row holds the record text and
     * its three buttons in a sub-panel with zero gaps.
     */
    private void initialize() {
        rootPanel.setLayout(new MigLayout("", "[][grow]", "[][][][][]"));
        
        lblDate = new JLabel(BUNDLE.getString("BankStatementItem.DATE") + ":");
        rootPanel.add(lblDate, "cell 0 0,alignx trailing");
        
        dtDate = new DatePicker();
        rootPanel.add(dtDate, "cell 1 0,growx");
        
        lblValueDate = new JLabel(BUNDLE.getString("BankStatementItem.VALUE_DATE") + ":");
        rootPanel.add(lblValueDate, "cell 0 1,alignx trailing");
        
        dtValueDate = new DatePicker();
        rootPanel.add(dtValueDate, "cell 1 1,growx");
        
        lblValue = new JLabel(BUNDLE.getString("BankStatementItem.VALUE") + ":");
        rootPanel.add(lblValue, "cell 0 2,alignx trailing");
        
        txtValue = new ETextField();
        rootPanel.add(txtValue, "cell 1 2,growx");
        txtValue.setColumns(10);
        
        lblDescription = new JLabel(BUNDLE.getString("BankStatementItem.DESCRIPTION") + ":");
        rootPanel.add(lblDescription, "cell 0 3,alignx trailing");
        
        txtDescription = new ETextField();
        rootPanel.add(txtDescription, "cell 1 3,growx");
        txtDescription.setColumns(10);
        
        lblRecord = new JLabel(BUNDLE.getString("Record") + ":");
        rootPanel.add(lblRecord, "cell 0 4,alignx trailing");
        
        panel_1 = new JPanel();
        rootPanel.add(panel_1, "cell 1 4,growx");
        panel_1.setLayout(new MigLayout("", "0[grow]0[]0[]0[]0", "0[]0"));
        
        txtRecord = new ETextField();
        txtRecord.setEditable(false);
        panel_1.add(txtRecord, "flowx,cell 0 0,growx,aligny center");
        txtRecord.setColumns(10);
        
        btnShow = new JButton(BUNDLE.getString("generic.button.show"));
        panel_1.add(btnShow, "cell 1 0");
        
        btnSearch = new JButton(BUNDLE.getString("generic.button.search"));
        panel_1.add(btnSearch, "cell 2 0");
        
        btnReset = new JButton(BUNDLE.getString("generic.button.reset"));
        panel_1.add(btnReset, "cell 3 0");
    }
}
