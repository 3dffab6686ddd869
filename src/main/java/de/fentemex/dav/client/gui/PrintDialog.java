package de.fentemex.dav.client.gui;

import de.fentemex.dav.client.ClientContext;
import de.fentemex.edvj.gui.EFileChooser;
import de.fentemex.edvj.gui.EFrame;
import de.fentemex.edvj.gui.EUtils;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.print.PrinterJob;
import java.nio.file.Path;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.filechooser.FileNameExtensionFilter;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.printing.PDFPageable;

/**
 * This is a simple PDF-Dialog which holds a render of a PDDocument.
 * The dialog can print the document to a printer or save a file.
 */
public class PrintDialog extends EFrame {

	private static final long serialVersionUID = 1L;

	private final ResourceBundle BUNDLE = ClientContext.getBundle();
	/**
	 * Only set when the dialog was opened with askPrinted.
	 */
	private boolean printed = false;

	private JScrollPane scrollPane;
	private PDFView panel_document;
	private JPanel panel;
	private JButton btnSaveAsPDF;
	private JButton btnPrint;
	private JButton btnClose;

	/**
	 * Constructs a PrintDialog to show a specific document to be printed.
	 *
	 * @param name Document name
	 * @param doc Document to show
	 */
	public PrintDialog(String name, PDDocument doc) {
		this(name, doc, false);
	}

	/**
	 * Constructs a PrintDialog to show a specific document to be printed.
	 *
	 * @param name Document name
	 * @param doc Document to show
	 * @param askPrinted Print action marks the document as "printed"
	 */
	public PrintDialog(String name, PDDocument doc, boolean askPrinted) {
		initialize();
		panel_document.load(doc);

		// Saves the document under a user-chosen file, defaulting to the document name. After a
		// successful save the user may optionally mark it as printed.
		btnSaveAsPDF.addActionListener(e -> {
			EFileChooser dialog = new EFileChooser();
			dialog.setDialogTitle(BUNDLE.getString("PrintDialog.button.saveAsPDF"));
			dialog.resetChoosableFileFilters();
			dialog.addChoosableFileFilter(new FileNameExtensionFilter("PDF document", "pdf"));
			dialog.setSelectedFile(Path.of(name).toFile());
			int answer = dialog.showSaveDialog(this);
			if (answer != JFileChooser.APPROVE_OPTION) {
				return;
			}
			// A save failure throws before the printed question, so a document is only marked
			// printed after the file was written.
			EUtils.catchWithDialog(this, () -> {
				EUtils.blocking(this, blocking -> {
					doc.save(dialog.getSelectedFile());
				});
				if (askPrinted) {
					int answer2 = JOptionPane.showConfirmDialog(this, BUNDLE.getString("PrintDialog.messages.mark_as_printed"), getTitle(), JOptionPane.YES_NO_OPTION);
					if (answer2 == JOptionPane.YES_OPTION) {
						printed = true;
					}
				}
			});
		});

		btnPrint.addActionListener(e -> EUtils.catchWithDialog(this, () -> {
			// Show a printer dialog to the user
			PrinterJob job = PrinterJob.getPrinterJob();
			// The pageable is set before printDialog() so the dialog can offer the document's page
			// range.
			job.setPageable(new PDFPageable(doc));

			// Abort on cancel
			if (!job.printDialog()) {
				return;
			}

			// Start job in blocking thread
			EUtils.blocking(this, blocking -> {
				// The print runs in a blocking helper; printed is set only when job.print()
				// returns without throwing.
				job.print();
				if (askPrinted) {
					printed = true;
				}
			});
		}));

		btnClose.addActionListener(e -> {
			close();
		});
	}

	/**
	 * Returns true, if the document is printed within the dialog.
	 *
	 * @return boolean
	 */
	public boolean isPrinted() {
		return printed;
	}

	private void initialize() {
		setTitle(BUNDLE.getString("PrintDialog.title"));
		setSize(1280, 720);

		scrollPane = new JScrollPane();
		scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		scrollPane.getVerticalScrollBar().setUnitIncrement(16);
		add(scrollPane, BorderLayout.CENTER);

		panel_document = new PDFView();
		scrollPane.setViewportView(panel_document);

		panel = new JPanel();
		FlowLayout flowLayout = (FlowLayout) panel.getLayout();
		flowLayout.setAlignment(FlowLayout.RIGHT);
		add(panel, BorderLayout.SOUTH);

		btnSaveAsPDF = new JButton(BUNDLE.getString("PrintDialog.button.saveAsPDF"));
		panel.add(btnSaveAsPDF);

		btnPrint = new JButton(BUNDLE.getString("generic.button.print"));
		panel.add(btnPrint);
		btnClose = new JButton(BUNDLE.getString("generic.button.close"));
		panel.add(btnClose);
	}
}
