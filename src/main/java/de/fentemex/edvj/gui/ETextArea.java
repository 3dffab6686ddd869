/*
 * Text area that installs a context menu with cut, copy, paste, delete and select-all entries,
 * their labels taken from the I18N resource bundle. Entries registered as editing entries are kept
 * in a list and their enabled state follows setEditable, so cut, paste and delete grey out in a
 * read-only area while copy and select all stay usable. Every constructor runs init after the
 * superclass constructor, and callers can append their own entries or separators to the same menu.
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
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.text.DefaultEditorKit;
import javax.swing.text.Document;

public class ETextArea extends JTextArea {
	private static final long serialVersionUID = 1L;
	/**
	 * Initialized after the superclass constructor returns, which is before init runs in any
	 * constructor, so init can read the labels.
	 */
	private final ResourceBundle BUNDLE = I18N.getBundle();
	private JPopupMenu popup;
	private List<JMenuItem> popup_editing;
	
	public ETextArea() {
		init();
	}
	
	public ETextArea(Document doc) {
		super(doc);
		init();
	}
	
	public ETextArea(String text) {
		super(text);
		init();
	}
	
	public ETextArea(int rows, int columns) {
		super(rows,columns);
		init();
	}
	
	public ETextArea(String text, int rows, int columns) {
		super(text,rows,columns);
		init();
	}
	
	public ETextArea(Document doc, String text, int rows, int columns) {
		super(doc,text,rows,columns);
		init();
	}

	private void init() {
		this.popup = new JPopupMenu();
		this.popup_editing = new ArrayList<>();
		setComponentPopupMenu(popup);
		
		DefaultEditorKit.CutAction action_cut = new DefaultEditorKit.CutAction();
		action_cut.putValue(Action.NAME,BUNDLE.getString("edvj.generic.menu.cut"));
		action_cut.putValue(Action.ACCELERATOR_KEY,KeyStroke.getKeyStroke("control X"));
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
		// Removing the selection means replacing it with nothing; focus is then requested back so
		// typing can continue in the area after the menu closes.
		mnu_delete.addActionListener(e -> {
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
			// Brings a newly added editing entry into line with the current editable state, since
			// later updates come only from setEditable.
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
		// popup_editing is null until init runs, so a call made while the superclass is still
		// being constructed has to skip the loop.
		if (popup_editing!=null) {
			for (JMenuItem next : popup_editing) next.setEnabled(editable);
		}
	}
}
