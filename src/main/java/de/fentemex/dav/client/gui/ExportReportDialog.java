/*
 * Lets the user pick a date range and one of three report methods, asks the server for a report,
 * and opens the result in a ShowReportDialog. Record categories and tax rates are queried once,
 * when the dialog is built. They are then handed unchanged to every report window opened from it,
 * so later changes to them only show after the dialog is reopened. The widgets exist only after
 * initialize has run, which is why the radio group and the button listeners are wired after that
 * call.
 */
package de.fentemex.dav.client.gui;

import com.github.lgooddatepicker.components.DatePicker;

import de.fentemex.dav.client.ClientContext;
import de.fentemex.dav.models.RecordCategory;
import de.fentemex.dav.models.TaxRate;
import de.fentemex.dav.models.types.Report;
import de.fentemex.dav.models.types.ReportMethod;
import de.fentemex.dav.requests.GenerateReport;
import de.fentemex.edvj.gui.EFrame;
import de.fentemex.edvj.gui.EUtils;
import de.fentemex.edvj.query.SelectAll;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import net.miginfocom.swing.MigLayout;

public class ExportReportDialog extends EFrame
{
    private static final long serialVersionUID = 1;
    private final ResourceBundle BUNDLE = ClientContext.getBundle();

    private List<RecordCategory> categories;
    private List<TaxRate> taxRates;

    public ExportReportDialog(Component parent, ClientContext ctx) throws Exception
    {
        // Both lookup lists are filled before the window is built. They are kept as fields because
        // the export listener reuses them for every report it opens.
        EUtils.blocking(parent, blocking -> {
            categories = ctx.query(new SelectAll<>(RecordCategory.MODEL));
            taxRates = ctx.query(new SelectAll<>(TaxRate.MODEL));
        });
        setTitle(BUNDLE.getString("generic.title.export")
                + " - "
                + BUNDLE.getString("Report"));
        setPacking(true);
        initialize();
        // Grouping makes the three radio buttons mutually exclusive. Because initialize preselects
        // the record method, one of them is selected from the start.
        ButtonGroup group = new ButtonGroup();
        group.add(rdMethodRecord);
        group.add(rdMethodBankStatement);
        group.add(rdMethodBankStatementValue);
        btnExport.addActionListener(ev -> {
            // Any exception from choosing the method, generating the report or opening its window
            // is passed to EUtils.catchWithDialog, with this dialog as owner.
            EUtils.catchWithDialog(this, () -> {
                ReportMethod method;
                // Maps the selected radio button to the ReportMethod sent to the server. With no
                // selection, nothing is requested.
                if (rdMethodRecord.isSelected())
                {
                    method = ReportMethod.RECORD;
                }
                else if (rdMethodBankStatement.isSelected())
                {
                    method = ReportMethod.BANK_STATEMENT;
                }
                else if (rdMethodBankStatementValue.isSelected())
                {
                    method = ReportMethod.BANK_STATEMENT_VALUE;
                }
                else
                {
                    return;
                }
                final ReportMethod method_final = method;
                // The dates go to the request exactly as the pickers hold them, together with the
                // chosen method. The query result is cast to Report.
                Report report = EUtils.blocking(this, blocking -> {
                    return (Report)ctx.query(new GenerateReport(
                            dateFrom.getDate(),
                            dateUntil.getDate(),
                            method_final));
                });
                // A new ShowReportDialog opens on every export, so pressing Export again leaves
                // earlier report windows open.
                new ShowReportDialog(categories, taxRates, report).openPage(this);
            });
        });
        // Cancel only closes this dialog; report windows it already opened are not touched.
        btnCancel.addActionListener(ev -> close());
    }

    private JPanel panel;
    private JLabel lblFrom;
    private JLabel lblUntil;
    private DatePicker dateFrom;
    private DatePicker dateUntil;
    private JPanel panel_bottom;
    private JButton btnCancel;
    private JButton btnExport;
    private JLabel lblMethod;
    private JRadioButton rdMethodRecord;
    private JRadioButton rdMethodBankStatement;
    private JRadioButton rdMethodBankStatementValue;

    private void initialize()
    {
        panel = new JPanel();
        this.add(panel, BorderLayout.CENTER);
        // Two columns, labels on the left and growing inputs on the right. Five rows: the two
        // dates, then the method label beside the first radio button, and the other two buttons
        // below it.
        panel.setLayout(new MigLayout(
                "",
                "[][grow]",
                "[][][][][]"));

        lblFrom = new JLabel(BUNDLE.getString("generic.label.from") + ":");
        panel.add(lblFrom, "cell 0 0,alignx trailing");

        dateFrom = new DatePicker();
        panel.add(dateFrom, "cell 1 0,growx");

        lblUntil = new JLabel(BUNDLE.getString("generic.label.until") + ":");
        panel.add(lblUntil, "cell 0 1,alignx trailing");

        dateUntil = new DatePicker();
        panel.add(dateUntil, "cell 1 1,growx");

        lblMethod = new JLabel(BUNDLE.getString("ExportReportDialog.label.export_method") + ":");
        panel.add(lblMethod, "cell 0 2");

        rdMethodRecord = new JRadioButton(BUNDLE.getString("ExportReportDialog.label.export_method.RECORD"));
        // The record method is the default choice.
        rdMethodRecord.setSelected(true);
        panel.add(rdMethodRecord, "cell 1 2");

        rdMethodBankStatement = new JRadioButton(BUNDLE.getString("ExportReportDialog.label.export_method.BANK_STATEMENT"));
        panel.add(rdMethodBankStatement, "cell 1 3");

        rdMethodBankStatementValue = new JRadioButton(BUNDLE.getString("ExportReportDialog.label.export_method.BANK_STATEMENT_VALUE"));
        panel.add(rdMethodBankStatementValue, "cell 1 4");

        panel_bottom = new JPanel();
        // Casts the panel's default FlowLayout so the buttons can be right-aligned.
        FlowLayout fl_panel_bottom = (FlowLayout)panel_bottom.getLayout();
        fl_panel_bottom.setAlignment(FlowLayout.RIGHT);
        this.add(panel_bottom, BorderLayout.SOUTH);

        btnExport = new JButton(BUNDLE.getString("generic.button.export"));
        panel_bottom.add(btnExport);

        btnCancel = new JButton(BUNDLE.getString("generic.button.cancel"));
        panel_bottom.add(btnCancel);
    }

}
