/*
 * Static helpers for attachments. The create overloads choose and build the text or file edit
 * dialog for a new or stored attachment. The download and upload methods move file content through
 * the client context while driving a BlockingDialog's progress bar. Overloads without a hidden
 * flag or title pass on false and an empty title, and those that take a parent first ask the user
 * for the attachment type.
 */
package de.fentemex.dav.client.gui;

import de.fentemex.dav.client.ClientContext;
import de.fentemex.dav.models.Attachment;
import de.fentemex.dav.models.types.AttachmentObjectType;
import de.fentemex.dav.models.types.AttachmentType;
import de.fentemex.dav.requests.AttachmentDownload;
import de.fentemex.edvj.Utils;
import de.fentemex.edvj.gui.BlockingDialog;
import de.fentemex.edvj.gui.DefaultDataEditDialog;
import de.fentemex.edvj.gui.EUtils;
import de.fentemex.edvj.gui.FormattedListCellRenderer;
import de.fentemex.edvj.query.Select;

import java.awt.Component;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ResourceBundle;

import javax.swing.JComboBox;
import javax.swing.JOptionPane;

public class EditAttachmentDialogs {

	public static DefaultDataEditDialog<Attachment> create(Component parent, ClientContext ctx, AttachmentObjectType objectType,
		Long objectId) throws Exception {		
		return create(parent, ctx, objectType, objectId, false);
	}

	public static DefaultDataEditDialog<Attachment> create(Component parent, ClientContext ctx, AttachmentObjectType objectType,
			Long objectId, boolean hidden) throws Exception {		
			return create(parent, ctx, objectType, objectId, hidden, "");
		}

	/**
	 * Shows a confirm dialog with a combo box of the two types, TEXT preselected. The user's
	 * choice then goes to the type-based create.
	 */
	public static DefaultDataEditDialog<Attachment> create(Component parent, ClientContext ctx, AttachmentObjectType objectType,
		Long objectId, boolean hidden, String title) throws Exception {
		final ResourceBundle BUNDLE = ClientContext.getBundle();

		JComboBox<AttachmentType> cmb = new JComboBox<>();
		cmb.addItem(AttachmentType.TEXT);
		cmb.addItem(AttachmentType.FILE);
		cmb.setSelectedIndex(0);
		cmb.setRenderer(new FormattedListCellRenderer(obj-> ((AttachmentType)obj).getLocalizedString(BUNDLE)));

		int answer = JOptionPane.showConfirmDialog(parent, cmb, BUNDLE.getString("ShowAttachmentsDialog.messages.select_type"),
			JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);
		// 0 is the OK answer; Cancel or closing the window returns null, so callers must handle a
		// missing dialog.
		if (answer != 0) {
			return null;
		}

		return create(ctx, objectType, objectId, (AttachmentType)cmb.getSelectedItem(), hidden, title);
	}

	public static DefaultDataEditDialog<Attachment> create(ClientContext ctx, AttachmentObjectType objectType,
		Long objectId, AttachmentType type) throws Exception {
		return create(ctx, objectType, objectId, type, false);
	}

	public static DefaultDataEditDialog<Attachment> create(ClientContext ctx, AttachmentObjectType objectType,
		Long objectId, AttachmentType type, boolean hidden) throws Exception {
			return create(ctx, objectType, objectId, type, hidden, "");
	}
	
	/**
	 * For a new attachment, builds the Attachment from the owning object's type and id, the chosen
	 * type, the hidden flag and the title. It is passed in third position with null in second.
	 * Types other than TEXT and FILE throw.
	 */
	public static DefaultDataEditDialog<Attachment> create(ClientContext ctx, AttachmentObjectType objectType,
		Long objectId, AttachmentType type, boolean hidden, String title) throws Exception {
		
		switch (type) {
			case TEXT: {
				Attachment obj = new Attachment(objectType, objectId, type, null, hidden, title);
				return new EditAttachmentTextDialog(ctx, null, obj);
			}
			case FILE: {
				Attachment obj = new Attachment(objectType, objectId, type, null, hidden, title);
				return new EditAttachmentMediaDialog(ctx, null, obj);
			}
			default:
				throw new RuntimeException("not implemented");
		}
	}

	/**
	 * Loads the stored attachment by id inside a blocking call, then opens the dialog that matches
	 * its type.
	 */
	public static DefaultDataEditDialog<Attachment> create(Component parent, ClientContext ctx, long id) throws Exception {
		Attachment att = EUtils.blocking(parent, blocking -> { return ctx.query(new Select<>(Attachment.MODEL, Attachment.COL_ID.with(id))); });

		switch (att.getType()) {
			case TEXT:
				return new EditAttachmentTextDialog(ctx, att);
			case FILE:
				return new EditAttachmentMediaDialog(ctx, att);
			default:
				throw new RuntimeException("not implemented");
		}
	}
	
	/**
	 * Both download overloads run downloadInner under a blocking dialog labelled "Downloading" and
	 * return the path it yields.
	 */
	public static Path download(Component parent, ClientContext ctx, long id) throws Exception {
		return EUtils.blocking(parent, "Downloading", blocking -> { return downloadInner(blocking, ctx, id); });
	}

	public static Path download(Component parent, ClientContext ctx, Attachment obj) throws Exception {
		return EUtils.blocking(parent, "Downloading", blocking -> { return downloadInner(blocking, ctx, obj); });
	}
	
	public static Path downloadInner(BlockingDialog<?> blocking, ClientContext ctx, long id) throws Exception {
		Attachment obj = ctx.query(new Select<>(Attachment.MODEL, Attachment.COL_ID.with(id)));	
		return downloadInner(blocking, ctx, obj);
	}

	/**
	 * The progress range runs from 0 to the attachment's stored file size. The AttachmentDownload
	 * request is sent first, then ctx.download receives the content and reports the bytes received
	 * so far.
	 */
	public static Path downloadInner(BlockingDialog<?> blocking, ClientContext ctx, Attachment obj) throws Exception {
		long size = obj.getFilesize();
		blocking.setDeterminate(0, (int)size);
		
		ctx.query(new AttachmentDownload(obj.getId()));
		
		Path res = ctx.download(progress-> {
				blocking.setProgress((int)progress);
				// Percent uses integer division, e.g. 512 of 2048 bytes gives 25, and 2047 of 2048
				// still shows 99.
				long percent = progress * 100L / size;
				blocking.setProgressText(percent + "% (" + Utils.formatBytes(progress) + " / " + Utils.formatBytes(size) + ")");
			});
		
		// Puts the bar back into indeterminate mode, so anything else run in the same blocking
		// dialog shows no leftover progress.
		blocking.setIndeterminate();
		
		return res;		
	}
	
	/**
	 * Uses the local file's size as the progress range and reports percent and byte counts the
	 * same way as a download. The caller supplies the blocking dialog.
	 */
	public static void upload(BlockingDialog<?> blocking, ClientContext ctx, Path uploadFile) throws Exception {
		long size = Files.size(uploadFile);
		blocking.setDeterminate(0, (int)size);
		ctx.upload(uploadFile, progress-> {
			blocking.setProgress((int)progress);
			long percent = progress * 100L / size;
			blocking.setProgressText(
					percent + "% (" + Utils.formatBytes(progress) + " / " + Utils.formatBytes(size) + ")");
		});
		blocking.setIndeterminate();
	}
}
