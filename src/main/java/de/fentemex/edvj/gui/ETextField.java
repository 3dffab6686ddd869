/*
 * Single-line text field with a context menu offering cut, copy, paste, delete and select all,
 * labelled from the I18N resource bundle. Entries flagged as editing entries are remembered so
 * setEditable can enable or disable them together; copy and select all are not flagged and stay
 * enabled on a read-only field. Each constructor calls init only after the superclass constructor,
 * and further entries or separators can be added through the public methods.
 */
package de.fentemex.edvj.gui;

import de.fentemex.edvj.I18N;

import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.Action;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.text.DefaultEditorKit;
import javax.swing.text.Document;

public class ETextField extends JTextField {
	private static final long serialVersionUID = 1L;
	private final ResourceBundle BUNDLE = I18N.getBundle();
	private JPopupMenu popup;
	private List<JMenuItem> popup_editing;
	
	public ETextField() {
		super();
		init();
	}
	
	public ETextField(int columns) {
		super(columns);
		init();
	}
	
	public ETextField(String text) {
		super(text);
		init();
	}
	
	public ETextField(String text, int columns) {
		super(text,columns);
		init();
	}
	
	public ETextField(Document doc, String text, int columns) {
		super(doc,text,columns);
		init();
	}

	private void init() {
		this.popup = new JPopupMenu();
		this.popup_editing = new ArrayList<>();
		setComponentPopupMenu(popup);
		
		DefaultEditorKit.CutAction action_cut = new DefaultEditorKit.CutAction();
		action_cut.putValue(Action.NAME,BUNDLE.getString("edvj.generic.menu.cut"));
		action_cut.putValue(Action.ACCELERATOR_KEY,KeyStroke.getKeyStroke("control X"));
		// The true flag marks cut as an editing entry, so it starts disabled if the field is
		// already read-only.
		addPopupMenuItem(new JMenuItem(action_cut),true);

		DefaultEditorKit.CopyAction action_copy = new DefaultEditorKit.CopyAction();
		action_copy.putValue(Action.NAME,BUNDLE.getString("edvj.generic.menu.copy"));
		action_copy.putValue(Action.ACCELERATOR_KEY,KeyStroke.getKeyStroke("control C"));
		addPopupMenuItem(new JMenuItem(action_copy),false);

		DefaultEditorKit.PasteAction action_paste = new DefaultEditorKit.PasteAction();
		action_paste.putValue(Action.NAME,BUNDLE.getString("edvj.generic.menu.paste"));
		action_paste.putValue(Action.ACCELERATOR_KEY,KeyStroke.getKeyStroke("control V"));
		addPopupMenuItem(new JMenuItem(action_paste),true);
		
		JMenuItem mnu_delete = new JMenuItem(BUNDLE.getString("edvj.generic.menu.delete"));
		mnu_delete.setAccelerator(KeyStroke.getKeyStroke("DELETE"));
		mnu_delete.addActionListener(e -> {
			// Clears the selected text, and with no selection nothing changes; focus then returns
			// to the field so typing continues.
			replaceSelection("");
			requestFocusInWindow();
		});
		addPopupMenuItem(mnu_delete,true);
	
		JMenuItem mnu_select_all = new JMenuItem(BUNDLE.getString("edvj.generic.menu.select_all"));
		mnu_select_all.setAccelerator(KeyStroke.getKeyStroke("control A"));
		mnu_select_all.addActionListener(e -> {
			selectAll();
			requestFocusInWindow();
		});
		addPopupMenuItem(mnu_select_all);
	}
	
	// heritance ///////////////////////////////////////////////////////////////////
	
	public void addPopupMenuSeparator() {
		popup.addSeparator();
	}
	
	public void addPopupMenuItem(JMenuItem item) {
		addPopupMenuItem(item,false);
	}
	
	public void addPopupMenuItem(JMenuItem item, boolean editing) {
		popup.add(item);
		if (editing) {
			popup_editing.add(item);
			// Syncs the new entry with the field's current editable state; afterwards only
			// setEditable changes it.
			item.setEnabled(isEditable());
		}
	}
	
	public void addPopupMenuItem(String title, ActionListener action) {
		addPopupMenuItem(title,false,action);
	}
	
	public void addPopupMenuItem(String title, boolean editing, ActionListener action) {
		JMenuItem item = new JMenuItem(title);
		item.addActionListener(action);
		addPopupMenuItem(item,editing);
	}
	
	@Override
	public void setEditable(boolean editable) {
		super.setEditable(editable);
		// Skips the loop when init has not yet created the list, as for a call made during
		// superclass construction.
		if (popup_editing!=null) {
			for (JMenuItem next : popup_editing) next.setEnabled(editable);
		}
	}
}
