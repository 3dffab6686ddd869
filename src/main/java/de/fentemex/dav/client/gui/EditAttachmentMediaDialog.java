/*
 * Lets the user edit an Attachment's title, text and file, and previews image or PDF content.
 * displayObject fills the form and, for a previewable subtype, starts one background thread that
 * downloads the file into a temp path (tmpFile), sends progress to the progress bar through the
 * Swing event thread, and then shows it. The upload button records a local file in uploadFile and
 * uploadName. parseObject copies those into the object, and insert and update upload that file and
 * then copy it into tmpFile, so later previews and downloads reuse it without fetching. The
 * download button copies tmpFile when present and otherwise downloads directly. Closing the dialog
 * deletes tmpFile.
 */
package de.fentemex.dav.client.gui;

import de.fentemex.dav.client.ClientContext;
import de.fentemex.dav.models.Attachment;
import de.fentemex.dav.requests.AttachmentDownload;
import de.fentemex.edvj.Utils;
import de.fentemex.edvj.data.DataField;
import de.fentemex.edvj.gui.DefaultDataEditDialog;
import de.fentemex.edvj.gui.EFileChooser;
import de.fentemex.edvj.gui.ETextArea;
import de.fentemex.edvj.gui.ETextField;
import de.fentemex.edvj.gui.EUtils;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.List;
import java.util.ResourceBundle;

import javax.imageio.ImageIO;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileNameExtensionFilter;

import net.miginfocom.swing.MigLayout;

import org.apache.commons.io.FilenameUtils;
import org.apache.pdfbox.pdmodel.PDDocument;

public class EditAttachmentMediaDialog extends DefaultDataEditDialog<Attachment> {

	private static final long serialVersionUID = 1L;

	/**
	 * Chosen by previewOf from a MIME type; NONE covers null and every type that is neither image
	 * nor PDF.
	 */
	private enum PreviewType {
		IMAGE, PDF, NONE
	}

	private final ResourceBundle BUNDLE = ClientContext.getBundle();
	private ClientContext client;

	/**
	 * Path currently shown in the preview viewport, or null while the placeholder or loading panel
	 * is shown; displayFile uses it to skip reloading the same file.
	 */
	private Path visibleFile;

	/**
	 * Stops displayObject from starting a second download thread while one is running; it is reset
	 * in both the success and the failure branch.
	 */
	private boolean tmpDownloading;
	/**
	 * Downloaded or uploaded copy of the attachment, used for preview and download, and deleted
	 * when the dialog closes.
	 */
	private Path tmpFile;

	/**
	 * Set by the upload button, cleared by displayObject, and read by parseObject, insert and
	 * update.
	 */
	private Path uploadFile;
	private String uploadName;

	private JLabel lblTitle;
	private ETextField txtTitle;
	private JLabel lblFile;
	private JPanel panel;
	private ETextField txtFile;
	private JButton btnDownload;
	private JButton btnUpload;
	private JScrollPane panelPreview;
	private JLabel lblText;
	private JScrollPane scrollPane;
	private ETextArea textArea;
	private JLabel lblPreview;
	private JProgressBar progressBar;

	/**
	 * Create the dialog.
	 */
	private EditAttachmentMediaDialog() {
		initialize();
	}

	public EditAttachmentMediaDialog(ClientContext client, Attachment initial) {
		this(client, initial, null);
	}

	/**
	 * initialize must run before the add calls and listener registrations, because they use the
	 * components it creates.
	 */
	public EditAttachmentMediaDialog(ClientContext client, Attachment initial, Attachment selected) {
		super(Attachment.MODEL, client, initial, selected);
		this.client = client;
		this.tmpDownloading = false;
		this.tmpFile = null;
		this.uploadFile = null;
		this.uploadName = null;

		setTitle(BUNDLE.getString("Attachment"));
		setWindowSize(1280, 720);
		initialize();
		addEditable(txtTitle);
		addEditable(textArea);
		addReadOnly(btnDownload);
		addEditable(btnUpload);

		btnUpload.addActionListener(e -> {
			var dialog = new EFileChooser();
			dialog.setDialogTitle(BUNDLE.getString("generic.button.upload"));
			dialog.addFilter("PDF file", "pdf");
			dialog.addFilter("Image file", "jpg", "png", "bmp", "tiff");

			var file = dialog.open(this);

			// A cancelled chooser returns null and leaves the upload state unchanged.
			if (file == null) {
				return;
			}

			EUtils.catchWithDialog(this, () -> {
				// * Displaying the uploaded file
				displayFile(file);

				var size = Files.size(file);

				uploadFile = file;
				uploadName = uploadFile.getFileName().toString();
				txtFile.setText(uploadName + " (" + Utils.formatBytes(size) + ")");

			}); // end EUtils.catchWithDialog
		});

		// Offers the stored filename as the default target. FilenameUtils.getExtension returns ""
		// for a name without an extension, and then no filter is set.
		btnDownload.addActionListener(e -> {
			var fileName = getObject().getFilename();
			var ext = FilenameUtils.getExtension(fileName);

			var dialog = new EFileChooser();
			dialog.resetChoosableFileFilters();
			if (!ext.isEmpty()) {
				dialog.setFileFilter(new FileNameExtensionFilter(ext + " file", ext));
			}
			dialog.setDialogTitle(BUNDLE.getString("generic.button.download"));
			dialog.setSelectedFile(Path.of(fileName).toFile());

			var file = dialog.save(this);
			if (file == null) {
				return;
			}

			EUtils.catchWithDialog(this, () -> {
				// With no local copy, the file is fetched and moved to the target. Otherwise it is
				// copied, not moved, so tmpFile stays available for the preview.
				if (tmpFile == null) {
					EUtils.blocking(this, blocking -> {
						var tmpFile = EditAttachmentDialogs.downloadInner(blocking, client, getObject());
						Files.move(tmpFile, file, StandardCopyOption.REPLACE_EXISTING);
					});

				} else {
					EUtils.blocking(this, blocking -> {
						Files.copy(tmpFile, file, StandardCopyOption.REPLACE_EXISTING);
					});
				}

				EUtils.showInfoDialog(this, "download successful!");
			});

		});

		// * Removing temporary file
		addClosedListener(() -> {
			// Failures while deleting are passed to catchSilently rather than propagated from the
			// close listener.
			EUtils.catchSilently(() -> {
				if (tmpFile != null) {
					Files.delete(tmpFile);
				}
			});
		});
	}

	@Override
	protected void displayObject(Attachment obj) throws Exception {

		// Editable only if permissions contain "<model name>.update"; a saved attachment with a
		// nonzero lock count is then forced read-only.
		setEditable(client.getPermissions().contains(Attachment.MODEL.getName() + ".update"));

		if (obj.getId() == null) {
			setTitle(BUNDLE.getString("Attachment") + " " + BUNDLE.getString("generic.title.new"));
		} else {
			setTitle(BUNDLE.getString("Attachment") + " #" + obj.getId());

			// Filename and size are shown only for saved attachments.
			txtFile.setText(obj.getFilename() + " (" + Utils.formatBytes(obj.getFilesize()) + ")");
			if (obj.getLockCount() != 0) {
				setEditable(false);
			}
		}

		txtTitle.setText(obj.getTitle());
		textArea.setText(obj.getText());

		// Clears any earlier pick so a redisplayed object does not carry an old upload into
		// parseObject.
		uploadFile = null;
		uploadName = null;

		if (obj.getFilename() == null) {
			displayNone();
			return;
		}

		// The decision uses the stored subtype MIME string, not a probe of any file.
		if (previewOf(obj.getSubtype()) != PreviewType.NONE) {
			// * Asynchronous downloading of preview file
			if (tmpFile == null && !tmpDownloading) {
				tmpDownloading = true;

				var size = obj.getFilesize();
				// The progress bar counts bytes, with the file size as its maximum; the callback
				// value p is the byte count received so far.
				progressBar.setMaximum((int) (long) size);

				new Thread(() -> {

					try {
						client.query(new AttachmentDownload(obj.getId()));
						var downloaded = client.download(p -> {

							SwingUtilities.invokeLater(() -> {
								progressBar.setValue((int) p);

								// For example, with p = 512 and size = 2048 the label starts with
								// "25%".
								var percent = p * 100 / size;
								progressBar.setString(
										percent + "% (" + Utils.formatBytes(p) + " / " + Utils.formatBytes(size) + ")");
							});

						});

						var ext = FilenameUtils.getExtension(obj.getFilename());
						// Appends the original extension to the downloaded name so the
						// content-type probe in displayFile can recognise the file type.
						var file = downloaded.resolveSibling(downloaded.getFileName().toString() + "." + ext);
						Files.move(downloaded, file);

						// Shared state and components are changed on the event thread, not on the
						// download thread.
						SwingUtilities.invokeLater(() -> {
							tmpFile = file;
							tmpDownloading = false;

							EUtils.catchSilently(() -> {
								displayFile(tmpFile);
							});

							btnDownload.setEnabled(true);
						});

					} catch (Exception e1) {
						// On failure tmpDownloading is reset, so a later displayObject retries, and
						// the download button fetches the file directly.
						e1.printStackTrace();
						SwingUtilities.invokeLater(() -> {
							tmpDownloading = false;
							displayNone();
							btnDownload.setEnabled(true);
						});
					}

				}).start();
			}

			// * If preview file already downloaded, display it
			if (tmpFile != null) {
				EUtils.catchSilently(() -> {
					displayFile(tmpFile);
				});

				// else still downloading, display loading and disable button
			} else {
				// While the download runs, the loading panel is shown and download is disabled;
				// both thread outcomes re-enable the button.
				displayLoading();
				btnDownload.setEnabled(false);
			}

			// other type?
		} else {
			displayNone();
			btnDownload.setEnabled(true);
		}
	}

	private void displayNone() {
		var panel = new JPanel();
		// The growing outer column and row centre the label in cell 1 1.
		panel.setLayout(new MigLayout("", "[grow][][grow]", "[grow][][grow]"));
		var label = new JLabel("No preview available");
		panel.add(label, "cell 1 1,grow");
		panelPreview.setViewportView(panel);

		visibleFile = null;
	}

	private void displayLoading() {
		var panel = new LoadingPanel();
		panelPreview.setViewportView(panel);

		visibleFile = null;
	}

	/**
	 * Picks the viewer by probing the file's content type; exceptions from ImageIO or PDDocument
	 * propagate to the caller.
	 */
	private void displayFile(Path file) throws Exception {
		// * If file already displayed, return
		if (file.equals(visibleFile)) {
			return;
		}

		switch (previewOf(file)) {
		case IMAGE:
			var img = ImageIO.read(file.toFile());
			panelPreview.setViewportView(new ImagePanel(img));
			visibleFile = file;
			break;

		case PDF:
			var panel = new PDFView();
			panel.load(PDDocument.load(file.toFile()));
			panelPreview.setViewportView(panel);
			visibleFile = file;
			break;

		case NONE:
			displayNone();
			break;
		}
	}

	private PreviewType previewOf(Path file) throws Exception {
		return previewOf(Files.probeContentType(file));
	}

	/**
	 * For example, "image/png" gives IMAGE, "application/pdf" gives PDF, and "text/plain" or null
	 * gives NONE.
	 */
	private PreviewType previewOf(String mimeType) {
		if (mimeType == null) {
			return PreviewType.NONE;
		}

		if (mimeType.startsWith("image/")) {
			return PreviewType.IMAGE;
		}

		if (mimeType.equals("application/pdf")) {
			return PreviewType.PDF;
		}

		return PreviewType.NONE;
	}

	@Override
	protected Attachment parseObject(Attachment old) throws Exception {
		var obj = new Attachment(old);

		obj.setTitle(txtTitle.getText());
		obj.setText(textArea.getText());

		if (obj.getId() == null && uploadFile == null) {
			throw new RuntimeException(BUNDLE.getString("EditAttachmentFileDialog.messages.no_file_selected"));
		}

		if (uploadFile != null) {
			obj.setSubtype(Files.probeContentType(uploadFile));

			obj.setFilename(uploadName);
			obj.setFilesize(Files.size(uploadFile));
		}

		return obj;
	}

	@Override
	protected Attachment insert(Attachment obj) throws Exception {
		return EUtils.blocking(this, blocking -> {
			// * Uploading attachment
			EditAttachmentDialogs.upload(blocking, client, uploadFile);

			// * Inserting object
			var res = super.insert(blocking, obj);

			// * Need to update preview file?
			if (tmpFile == null) {
				tmpFile = Files.createTempFile("fentemex-dav-", "-" + obj.getFilename());
			}
			Files.copy(uploadFile, tmpFile, StandardCopyOption.REPLACE_EXISTING);

			return res;
		});
	}

	@Override
	protected Attachment update(Attachment old, Attachment obj, List<DataField<?>> diff) throws Exception {
		return EUtils.blocking(this, blocking -> {
			// * Uploading attachment if file was changed
			if (uploadFile != null) {
				EditAttachmentDialogs.upload(blocking, client, uploadFile);
			}

			// * Updating object
			var res = super.update(blocking, old, obj, diff);

			// * Need to update preview file?
			if (uploadFile != null) {
				if (tmpFile == null) {
					tmpFile = Files.createTempFile("fentemex-dav-", "-" + obj.getFilename());
				}
				Files.copy(uploadFile, tmpFile, StandardCopyOption.REPLACE_EXISTING);
			}

			return res;
		});
	}

	private void initialize() {
		// Four rows: title, file, a growing preview and a text area at least 60px tall.
		rootPanel.setLayout(new MigLayout("", "[][grow]", "[][][grow][60px:n]"));

		lblTitle = new JLabel(BUNDLE.getString("Attachment.TITLE") + ":");
		rootPanel.add(lblTitle, "cell 0 0,alignx trailing");

		txtTitle = new ETextField();
		rootPanel.add(txtTitle, "cell 1 0,growx");
		txtTitle.setColumns(10);

		lblFile = new JLabel(BUNDLE.getString("Attachment.FILE") + ":");
		rootPanel.add(lblFile, "cell 0 1,alignx trailing,aligny center");

		panel = new JPanel();
		rootPanel.add(panel, "cell 1 1,growx,aligny center");
		// Zero insets let the file field and its buttons line up with the other rows.
		panel.setLayout(new MigLayout("", "0[grow][][]0", "0[]0"));

		txtFile = new ETextField();
		txtFile.setEditable(false);
		panel.add(txtFile, "flowx,cell 0 0,growx,aligny center");
		txtFile.setColumns(10);

		btnUpload = new JButton(BUNDLE.getString("generic.button.upload"));
		panel.add(btnUpload, "cell 1 0");

		btnDownload = new JButton(BUNDLE.getString("generic.button.download"));
		panel.add(btnDownload, "cell 2 0");

		lblPreview = new JLabel("Preview:");
		rootPanel.add(lblPreview, "cell 0 2,alignx right,aligny top");

		panelPreview = new JScrollPane();
		panelPreview.getVerticalScrollBar().setUnitIncrement(16);
		rootPanel.add(panelPreview, "cell 1 2,grow");

		lblText = new JLabel(BUNDLE.getString("Attachment.TEXT") + ":");
		rootPanel.add(lblText, "cell 0 3,alignx trailing,aligny top");

		scrollPane = new JScrollPane();
		scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		rootPanel.add(scrollPane, "cell 1 3,grow");

		textArea = new ETextArea();
		textArea.setLineWrap(true);
		textArea.setWrapStyleWord(true);
		scrollPane.setViewportView(textArea);

		bottomPanel.setLayout(new MigLayout("", "[grow]", "[grow]"));

		progressBar = new JProgressBar();
		progressBar.setString("");
		// String painting shows the text set by the download callback instead of Swing's default
		// percentage.
		progressBar.setStringPainted(true);
		bottomPanel.add(progressBar, "cell 0 0,grow");
	}

}
