/*
 * Edits a RecordCategory's title through a single text field, built on DefaultDataEditDialog.
 * displayObject fills the field and sets the window title, and parseObject turns the field back
 * into a validated RecordCategory. Editing is enabled only when the context's permissions contain
 * the model name plus ".update".
 */
package de.fentemex.dav.client.gui;

import de.fentemex.dav.client.ClientContext;
import de.fentemex.dav.models.RecordCategory;
import de.fentemex.edvj.gui.DefaultDataEditDialog;
import de.fentemex.edvj.gui.ETextField;

import java.util.ResourceBundle;

import javax.swing.JLabel;

import net.miginfocom.swing.MigLayout;

public class EditRecordCategoryDialog extends DefaultDataEditDialog<RecordCategory> {
	private static final long serialVersionUID = 1L;
	
	private final ResourceBundle BUNDLE=ClientContext.getBundle();
	
	/**
	 * Kept so displayObject can check permissions.
	 */
	private ClientContext ctx;
	
	private JLabel lblTitle;
	private ETextField txtTitle;
	
	private EditRecordCategoryDialog() {
		initialize();
	}
	
	public EditRecordCategoryDialog(ClientContext ctx, RecordCategory obj) {
		// Delegates with a null placeholder.
		this(ctx,obj,null);
	}

	public EditRecordCategoryDialog(ClientContext ctx, RecordCategory obj, RecordCategory placeholder) {
		super(RecordCategory.MODEL, ctx, obj, placeholder);
		this.ctx=ctx;
		
		setWindowSize(480, 160);
		initialize();
		
		//editable fields
		addEditable(txtTitle);
	}
	
	@Override
	protected void displayObject(RecordCategory obj) throws Exception {
		setEditable(ctx.getPermissions().contains(RecordCategory.MODEL.getName()+".update"));
		// A null id marks an unsaved category, which gets the "new" title instead of its own
		// title.
		if(obj.getId()==null) {
			setTitle(BUNDLE.getString("RecordCategory")+" "+BUNDLE.getString("generic.title.new"));
		}else {
			setTitle(BUNDLE.getString("RecordCategory")+" - "+obj.getTitle());
		}
		
		txtTitle.setText(obj.getTitle());
	}
	
	@Override
	protected RecordCategory parseObject(RecordCategory old) throws Exception {
		// Builds a new RecordCategory from old and overwrites only its title with the field text.
		RecordCategory obj=new RecordCategory(old);
		
		obj.setTitle(txtTitle.getText());
		
		// If validation fails, its exception propagates to the caller and nothing is returned.
		obj.validate();
		return obj;
	}
	
	private void initialize() {
		rootPanel.setLayout(new MigLayout("", "[][grow]", "[]"));
		
		lblTitle = new JLabel(BUNDLE.getString("RecordCategory.TITLE")+":");
		rootPanel.add(lblTitle, "cell 0 0,alignx trailing");
		
		txtTitle = new ETextField();
		rootPanel.add(txtTitle, "cell 1 0,growx");
		txtTitle.setColumns(10);
	}

}
