/*
 * Window that exports the attachments of documents matching a given filter and a date range, as
 * one merged PDF, as a zip archive, or as loose files in a chosen folder. The export button calls
 * one of three methods, chosen by the selected radio button. Each method asks for a target, then
 * inside EUtils.blocking queries documents with the filter ANDed with an inclusive date Span. For
 * each document that has an attachment, it loads the attachment record, downloads it through
 * EditAttachmentDialogs.downloadInner, and places the file in the target. resolveInside checks
 * file names for the PDF temp folder and the export folder so they stay inside their base
 * directory.
 */
package de.fentemex.dav.client.gui;

import com.github.lgooddatepicker.components.DatePicker;

import de.fentemex.dav.client.ClientContext;
import de.fentemex.dav.models.Attachment;
import de.fentemex.dav.models.Document;
import de.fentemex.edvj.gui.EFileChooser;
import de.fentemex.edvj.gui.EFrame;
import de.fentemex.edvj.gui.EUtils;
import de.fentemex.edvj.query.Select;
import de.fentemex.edvj.query.SelectAll;
import de.fentemex.edvj.query.filter.And;
import de.fentemex.edvj.query.filter.Filter;
import de.fentemex.edvj.query.filter.Span;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingUtilities;

import net.miginfocom.swing.MigLayout;

import org.apache.commons.compress.archivers.ArchiveEntry;
import org.apache.commons.compress.archivers.zip.ZipArchiveOutputStream;
import org.apache.commons.io.FileUtils;
import org.apache.pdfbox.io.MemoryUsageSetting;
import org.apache.pdfbox.multipdf.PDFMergerUtility;

public class ExportDocumentsDialog extends EFrame {

	private static final long serialVersionUID = 1L;
	
	private final ResourceBundle BUNDLE = ClientContext.getBundle();
	
	private ClientContext ctx;
	private String title;
	private Filter filter;
	private JPanel panel;
	private JLabel lblFrom;
	private JLabel lblUntil;
	private DatePicker dateFrom;
	private DatePicker dateUntil;
	private JLabel lblOptions;
	private JCheckBox chkExportTable;
	private JLabel lblExportType;
	private JRadioButton rdExportSinglePDF;
	private JRadioButton rdExportArchive;
	private JRadioButton rdExportFolder;
	private JPanel panel_bottom;
	private JButton btnCancel;
	private JButton btnExport;
	
	public ExportDocumentsDialog(ClientContext ctx, String title, Filter filter) {
		
		this.ctx = ctx;
		this.title = title;
		this.filter = filter;
		
		this.setTitle(BUNDLE.getString("generic.title.export") + " - " + this.title);
		this.setPacking(true);
		this.initialize();
		
		// The ButtonGroup makes the three export modes mutually exclusive; PDF is preselected in
		// initialize, so one branch is always selected.
		ButtonGroup group = new ButtonGroup();
		group.add(this.rdExportSinglePDF);
		group.add(this.rdExportArchive);
		group.add(this.rdExportFolder);
		
		// Exceptions thrown by the chosen export method propagate into EUtils.catchWithDialog.
		this.btnExport.addActionListener(ev -> EUtils.catchWithDialog(this, () -> {
			
			if(this.rdExportSinglePDF.isSelected()) this.exportPDF();
			else if(this.rdExportArchive.isSelected()) this.exportArchive();
			else if(this.rdExportFolder.isSelected()) this.exportFolder();
		
		}));
		
		this.btnCancel.addActionListener(ev -> this.close());
		
	}
	
	private void exportPDF() throws Exception {
		
		EFileChooser dialog = new EFileChooser();
		dialog.setDialogTitle(BUNDLE.getString("generic.button.export"));
		dialog.resetChoosableFileFilters();
		dialog.addFilter("PDF file", "pdf");
		dialog.setSelectedFile(Path.of(this.title + ".pdf").toFile());
		
		// A null path means the chooser was cancelled, and nothing is queried or written.
		Path path = dialog.save(this);
		if(path == null) return;
		
		EUtils.blocking(this, blocking -> {
			
			// Both date bounds are inclusive (the two true flags), and the range is ANDed with the
			// filter passed to the constructor.
			ArrayList<Document> documents = this.ctx.query(new SelectAll<>(Document.MODEL, new And(this.filter, new Span<>(Document.COL_DATE, this.dateFrom.getDate(), true, this.dateUntil.getDate(), true))));
			// Downloads are moved into this temporary folder until the merge; the finally block
			// deletes it whether the merge succeeds or fails.
			Path tmp = Files.createTempDirectory("fentemex-dav-export-");
			
			try {
				
				PDFMergerUtility merger = new PDFMergerUtility();
				
				merger.setDestinationFileName(path.toString());
				for(int i = 0; i < documents.size(); i++) {
					
					Document document = documents.get(i);
					int num = i;
					// Status text is posted through invokeLater and counts from 1, so i = 0 shows
					// "1 / n". Documents without an attachment still advance the counter.
					SwingUtilities.invokeLater(() -> blocking.setStatus("Exporting... (" + (num+1) + " / " + documents.size() + ")"));
					if(document.getAttachmentId() != null) {
						
						Attachment attachment = this.ctx.query(new Select<>(Attachment.MODEL, Attachment.COL_ID.with(document.getAttachmentId())));
						Path dl = EditAttachmentDialogs.downloadInner(blocking, this.ctx, attachment);
						
						// Prefixing the loop index keeps equal file names apart, for example
						// "0-a.pdf" and "3-a.pdf". The merge order follows the addSource calls,
						// not the names.
						Path file = resolveInside(tmp, i + "-" + attachment.getFilename());
						Files.move(dl, file);
						
						merger.addSource(file.toFile());
						
					}
					
				}
				
				// The merge runs on temporary files only and writes to the destination set
				// earlier; the source files must still exist at this point, which is why the
				// folder is deleted only afterwards.
				merger.mergeDocuments(MemoryUsageSetting.setupTempFileOnly());
				
			} finally {
				
				FileUtils.deleteDirectory(tmp.toFile());
				
			}
			
			return null;
			
		});

		JOptionPane.showMessageDialog(this, "export complete", this.getTitle(), JOptionPane.INFORMATION_MESSAGE);
		this.close();
		
	}
	
	private void exportArchive() throws Exception {
		
		EFileChooser dialog = new EFileChooser();
		dialog.setDialogTitle(BUNDLE.getString("generic.button.export"));
		dialog.resetChoosableFileFilters();
		dialog.addFilter("Zip file", "zip");
		dialog.setSelectedFile(Path.of(this.title + ".zip").toFile());
		
		Path path = dialog.save(this);
		if(path == null) return;
		
		EUtils.blocking(this, blocking -> {
			
			ArrayList<Document> orders = this.ctx.query(new SelectAll<>(Document.MODEL, new And(this.filter, new Span<>(Document.COL_DATE, this.dateFrom.getDate(), true, this.dateUntil.getDate(), true))));
			
			// Unlike the PDF path, no temporary folder is used: each download is streamed into the
			// zip and then deleted.
			try(ZipArchiveOutputStream zipOut = new ZipArchiveOutputStream(path)) {
				
				for(int i = 0; i < orders.size(); i++) {
					
					Document document = orders.get(i);
					int num = i;
					SwingUtilities.invokeLater(() -> blocking.setStatus("Exporting... (" + (num+1) + " / " + orders.size() + ")"));
					if(document.getAttachmentId() != null) {
						
						Attachment attachment = this.ctx.query(new Select<>(Attachment.MODEL, Attachment.COL_ID.with(document.getAttachmentId())));
						Path tmp = EditAttachmentDialogs.downloadInner(blocking, this.ctx, attachment);
						
						try {
							
							// The entry is created from the downloaded file and named with the
							// attachment's file name, so it sits at the root of the archive.
							ArchiveEntry entry = zipOut.createArchiveEntry(tmp, attachment.getFilename());
							zipOut.putArchiveEntry(entry);
							Files.copy(tmp, zipOut);
							zipOut.closeArchiveEntry();
							
						} finally {
							
							// The downloaded copy is removed even when writing the entry fails.
							tmp.toFile().delete();
							
						}
						
					}
					
				}
				// finish writes the zip's closing records; try-with-resources then closes the
				// stream.
				zipOut.finish();

			} catch(Exception ex) {
				
				Files.deleteIfExists(path);
				throw ex;
			}
			
			return null;
			
		});
		
		JOptionPane.showMessageDialog(this, "export complete", this.getTitle(), JOptionPane.INFORMATION_MESSAGE);
		this.close();
		
	}
	
	private void exportFolder() throws Exception {
		
		EFileChooser dialog = new EFileChooser();
		dialog.setDialogTitle(BUNDLE.getString("generic.button.export"));
		dialog.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		dialog.setSelectedFile(Path.of(".").toFile());
		
		// open is used instead of save because the target is an existing directory.
		Path path = dialog.open(this);
		if(path == null) return;
		
		EUtils.blocking(this, blocking -> {
			
			ArrayList<Document> orders = this.ctx.query(new SelectAll<>(Document.MODEL, new And(this.filter, new Span<>(Document.COL_DATE, this.dateFrom.getDate(), true, this.dateUntil.getDate(), true))));
			
			for(int i = 0; i < orders.size(); i++) {
				
				Document document = orders.get(i);
				int num = i;
				SwingUtilities.invokeLater(() -> blocking.setStatus("Exporting... (" + (num+1) + " / " + orders.size() + ")"));
				if(document.getAttachmentId() != null) {
					
					Attachment attachment = this.ctx.query(new Select<>(Attachment.MODEL, Attachment.COL_ID.with(document.getAttachmentId())));
					Path tmp = EditAttachmentDialogs.downloadInner(blocking, this.ctx, attachment);
					
					// Files.move without options throws FileAlreadyExistsException if the target
					// name exists, which stops the loop; files already moved stay in the folder.
					Files.move(tmp, resolveInside(path, attachment.getFilename()));
					
				}
				
			}
				
			return null;
			
		});
		
		JOptionPane.showMessageDialog(this, "export complete", this.getTitle(), JOptionPane.INFORMATION_MESSAGE);
		this.close();
		
	}
	
	/**
	 * Normalizes both paths and rejects any name that resolves outside base or to base itself.
	 * With base /out, "../x" becomes /x and is rejected, "a/.." becomes /out and is rejected, and
	 * "sub/a.pdf" becomes /out/sub/a.pdf and is accepted.
	 */
	private static Path resolveInside(Path base, String name) throws IOException {
		
		Path dir = base.toAbsolutePath().normalize();
		Path file = dir.resolve(name).normalize();
		if(!file.startsWith(dir) || file.equals(dir)) throw new IOException("Invalid attachment filename: " + name);
		return file;
		
	}
	
	private void initialize() {
		
		this.panel =  new JPanel();
		
		this.add(this.panel, BorderLayout.CENTER);
		// Six rows: from date, until date, the options checkbox, and the three export-mode radio
		// buttons.
		this.panel.setLayout(new MigLayout("", "[][grow]", "[][][][][][]"));
		
		this.lblFrom = new JLabel(BUNDLE.getString("generic.label.from") + ":");
		this.panel.add(this.lblFrom, "cell 0 0,alignx trailing");
		
		this.dateFrom = new DatePicker();
		this.panel.add(dateFrom, "cell 1 0,growx");
		
		this.lblUntil = new JLabel(BUNDLE.getString("generic.label.until") + ":");
		this.panel.add(lblUntil, "cell 0 1,alignx trailing");
		
		this.dateUntil = new DatePicker();
		this.panel.add(dateUntil, "cell 1 1,growx");
		
		this.lblOptions = new JLabel(BUNDLE.getString("generic.label.options") + ":");
		this.panel.add(lblOptions, "cell 0 2,alignx trailing");
		
		this.chkExportTable = new JCheckBox(BUNDLE.getString("ExportDocumentsDialog.label.export_table"));
		this.chkExportTable.setSelected(true);
		this.panel.add(chkExportTable, "cell 1 2");
		
		this.lblExportType = new JLabel(BUNDLE.getString("ExportDocumentsDialog.label.export_type") + ":");
		this.panel.add(lblExportType, "cell 0 3,alignx trailing");
		
		this.rdExportSinglePDF = new JRadioButton(BUNDLE.getString("ExportDocumentsDialog.label.export_pdf"));
		this.rdExportSinglePDF.setSelected(true);
		this.panel.add(rdExportSinglePDF, "cell 1 3");
		
		this.rdExportArchive = new JRadioButton(BUNDLE.getString("ExportDocumentsDialog.label.export_archive"));
		this.panel.add(rdExportArchive, "cell 1 4");
		
		this.rdExportFolder = new JRadioButton(BUNDLE.getString("ExportDocumentsDialog.label.export_folder"));
		this.panel.add(rdExportFolder, "cell 1 5");
		
		this.panel_bottom =  new JPanel();
		FlowLayout fl_panel_bottom =  (FlowLayout) this.panel_bottom.getLayout();
		fl_panel_bottom.setAlignment(FlowLayout.RIGHT);

		this.add(this.panel_bottom, BorderLayout.SOUTH);
		
		this.btnExport =  new JButton(BUNDLE.getString("generic.button.export"));
		this.panel_bottom.add(this.btnExport);
		
		this.btnCancel =  new JButton(BUNDLE.getString("generic.button.cancel"));
		this.panel_bottom.add(this.btnCancel);
		
	}

}
