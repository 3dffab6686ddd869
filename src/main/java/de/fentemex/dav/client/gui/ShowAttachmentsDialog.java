/*
 * Lists the attachments of one object, given by object type and id, in a searchable table. In
 * select mode the user picks one; otherwise the attachments can be managed. The constructor first
 * sets up the search fields, the columns and a fixed filter, then wires the actions. In manage
 * mode, double-click and Show open the editor page, and New and Delete appear only with the
 * matching permission. Each of these actions ends in refresh() so the table shows the change.
 */
package de.fentemex.dav.client.gui;

import de.fentemex.dav.client.ClientContext;
import de.fentemex.dav.models.Attachment;
import de.fentemex.dav.models.types.AttachmentObjectType;
import de.fentemex.dav.models.types.AttachmentType;
import de.fentemex.edvj.gui.DataTableDialog;
import de.fentemex.edvj.gui.DefaultDataEditDialog;
import de.fentemex.edvj.gui.EUtils;
import de.fentemex.edvj.query.Delete;
import de.fentemex.edvj.query.filter.And;

import java.util.ResourceBundle;

import javax.swing.JOptionPane;

public class ShowAttachmentsDialog extends DataTableDialog<Attachment> {
	private static final long serialVersionUID = 1L;
	
	private final ResourceBundle BUNDLE = ClientContext.getBundle();
	
	public ShowAttachmentsDialog (
		final ClientContext ctx,
		final String title_prefix,
		final AttachmentObjectType objectType,
		final Long objectId) {
		
		// Defaults to manage mode, not select mode.
		this(ctx, title_prefix, objectType, objectId, false);
	}
	
	public ShowAttachmentsDialog (
		final ClientContext ctx,
		final String title_prefix,
		final AttachmentObjectType objectType,
		final Long objectId,
		final boolean select) {
		
		super(Attachment.MODEL, ctx);
		
		setTitle(title_prefix + " - " + BUNDLE.getString("Attachments"));
		
		addSearchColumnLong(Attachment.COL_ID);
		// One search keyword per AttachmentType value, each matching rows whose type column equals
		// that value, so typing a type's localized name narrows the list by type.
		for (final AttachmentType type : AttachmentType.values()) {
			addSearchKeyword(type.getLocalizedString(BUNDLE), Attachment.COL_TYPE.with(type));
		}
		addSearchColumnString(Attachment.COL_TITLE);
		addSearchColumnString(Attachment.COL_TEXT);
		
		addColumn(Attachment.COL_ID);
		addColumn(Attachment.COL_TYPE.getLocalizedString(Attachment.MODEL, BUNDLE), obj -> obj.getType().getLocalizedString(BUNDLE));
		addColumn(Attachment.COL_TITLE);
		addColumn(Attachment.COL_TEXT);
		
		getTable().setAutoCreateRowSorter(true);
		
		// Every query is limited to rows of the given object type and id whose hidden flag is
		// false.
		setFilter(new And(
			Attachment.COL_OBJECT_TYPE.with(objectType),
			Attachment.COL_OBJECT_ID.with(objectId),
			Attachment.COL_HIDDEN.with(Boolean.valueOf(false))));
		
		if (select) {
			addSelectDoubleClickAction();
			addSelectCancelButtons();
		}
		else {
			addDoubleClickAction(obj -> EditAttachmentDialogs.create(this, ctx, obj.getId().longValue()).openPage(this, () -> refresh()));
			
			// The permission key is the model name plus ".insert"; without it no New button is
			// added at all.
			if (ctx.getPermissions().contains(Attachment.MODEL.getName() + ".insert")) {
				addButton(BUNDLE.getString("generic.button.new"), _obj -> {
					final DefaultDataEditDialog<Attachment> dialog = EditAttachmentDialogs.create(this, ctx, objectType, objectId);
					// The factory may return null, in which case nothing opens.
					if (dialog == null) return;
					dialog.openPage(this, () -> refresh());
				});
			}
			
			addButton(BUNDLE.getString("generic.button.show"), obj -> obj != null, obj -> EditAttachmentDialogs.create(this, ctx, obj.getId().longValue()).openPage(this, () -> refresh()));
			
			if (ctx.getPermissions().contains(Attachment.MODEL.getName() + ".delete")) {
				// Delete is enabled only for a selected attachment whose reference count is
				// exactly 0.
				addButton(BUNDLE.getString("generic.button.delete"), obj -> obj != null && obj.getRefCount().longValue() == 0l, obj -> {
					final int answer = JOptionPane.showConfirmDialog(this,
						  BUNDLE.getString("ShowAttachmentsDialog.messages.delete_confirm.text1")
						+ "\n\n    #" + obj.getId() + ": " + obj.getTitle() + "\n\n"
						+ BUNDLE.getString("ShowAttachmentsDialog.messages.delete_confirm.text2"),
						getTitle(), JOptionPane.YES_NO_OPTION);
					// OK_OPTION and YES_OPTION share the value 0, so only Yes continues; No or
					// closing the prompt returns without deleting.
					if (answer != JOptionPane.OK_OPTION) return;
					
					EUtils.blocking(this, blocking -> {
						ctx.query(new Delete(Attachment.MODEL, obj.getPrimaryFilter()));
					});
					
					refresh();
				});
			}
			
			addCloseButton();
		}
	}
}
