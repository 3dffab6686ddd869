/*
 * Builds an abstract window that shows an object of type T and switches between a view mode (Edit,
 * Close) and an edit mode (Save, Cancel). On open, the subclass's displayObject fills the form
 * with the object or, when it is null, a placeholder. Save calls parseObject on the displayed
 * object, then saveObject and objectSaved. Registered toggles turn components on or off per mode.
 * In immediate mode the window opens straight into editing and closes on the first successful
 * save, handing the saved object back through returned. Otherwise it returns to view mode and
 * stays open.
 */
package de.fentemex.edvj.gui;

import de.fentemex.edvj.I18N;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Set;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.text.JTextComponent;

import org.apache.commons.lang3.function.FailableConsumer;

public abstract class EditDialog<T> extends EFrame {
	
	private static final long serialVersionUID = 1L;
	private final ResourceBundle BUNDLE = I18N.getBundle();
	
	// Fields
	
	private T obj;
	/**
	 * Shown in place of obj when obj is null, so a new object can be entered from a template.
	 */
	private T placeholder;
	/**
	 * The object last passed to displayObject, either obj or placeholder; parseObject receives it
	 * on save.
	 */
	private T displayed;
	/**
	 * Result handed to the input methods. The closing listener copies obj here unless immediate is
	 * set; in immediate mode only a save sets it.
	 */
	private T returned;
	/**
	 * When true, the window starts in edit mode and closes after a save. When false, it starts in
	 * view mode if an object exists and stays open after saving.
	 */
	private boolean immediate;
	
	/**
	 * One callback per registered component; each receives the new editing flag on every
	 * setEditing call.
	 */
	private List<FailableConsumer<Boolean, Exception>> editable;
	/**
	 * Components currently allowed to follow the toggles. The toggles read this set at call time,
	 * so removing a component keeps it disabled in both modes.
	 */
	private Set<JComponent> editable_enabled;
	private List<FailableConsumer<T, Exception>> savedListeners;
	
	private boolean editing;
	private String baseTitle;
	
	// Components
	
	protected final JPanel rootPanel = new JPanel();
	protected final JPanel bottomPanel = new JPanel();
	
	// GUI
	
	private JPanel panelButtons;
	private JPanel panelViewButtons;
	private JButton btnEdit;
	private JButton btnClose;
	private JPanel panelEditButtons;
	private JButton btnSave;
	private JButton btnCancel;
	private JPanel panel;
	
	// Construction
	
	protected EditDialog() {
		// Builds the layout only; no field initialisation or button actions happen here.
		createContents();
	}
	
	public EditDialog(T obj) {
		this(obj, null);
	}
	
	public EditDialog(T object, T placeholder) {
		obj = object;
		this.placeholder = placeholder;
		immediate = false;
		editable = new ArrayList<FailableConsumer<Boolean, Exception>>();
		editable_enabled = new HashSet<JComponent>();
		savedListeners = new ArrayList<FailableConsumer<T, Exception>>();
		editing = false;
		baseTitle = "";
		
		setWindowSize(640, 320);
		createContents();
		
		addOpenListener(() -> {
			displayObject();
			// A missing object means a new entry is being made, so editing starts at once.
			if (obj == null || immediate) {
				setEditing(true);
			} else {
				setEditing(false);
			}
		});
		addClosingListener(() -> {
			if (!immediate) {
				// Outside immediate mode, closing hands back the current object, which may have
				// been updated by earlier saves.
				returned = obj;
			}
		});
		btnEdit.addActionListener((ev) -> setEditing(true));
		btnClose.addActionListener((ev) -> close());
		btnSave.addActionListener((ev) -> EUtils.catchWithDialog(this, () -> {
			// This local obj shadows the field; parseObject gets the displayed object, and a null
			// result skips saving silently.
			T obj = parseObject(displayed);
			if (obj != null) {
				saveObject(this.obj, obj);
			}
		}));
		btnCancel.addActionListener((ev) -> {
			// An existing object outside immediate mode is reverted by redisplaying it. A new
			// entry, or immediate mode, has nothing to fall back to, so the window closes.
			if (getObject() != null && !immediate) {
				displayObject();
				setEditing(false);
			} else {
				close();
			}
		});
	}
	
	private void createContents() {
		add(rootPanel, BorderLayout.CENTER);
		
		panel = new JPanel();
		add(panel, BorderLayout.SOUTH);
		panel.setLayout(new BorderLayout(0, 0));
		panel.add(bottomPanel, BorderLayout.CENTER);
		
		panelButtons = new JPanel();
		panel.add(panelButtons, BorderLayout.EAST);
		// The CardLayout holds the view buttons first and the edit buttons last; setEditing flips
		// between them with first() and last().
		panelButtons.setLayout(new CardLayout(0, 0));
		
		panelViewButtons = new JPanel();
		FlowLayout flowLayout = (FlowLayout) panelViewButtons.getLayout();
		flowLayout.setAlignment(FlowLayout.RIGHT);
		panelButtons.add(panelViewButtons);
		
		btnEdit = new JButton(BUNDLE.getString("edvj.generic.button.edit"));
		panelViewButtons.add(btnEdit);
		
		btnClose = new JButton(BUNDLE.getString("edvj.generic.button.close"));
		panelViewButtons.add(btnClose);
		
		panelEditButtons = new JPanel();
		FlowLayout flowLayout2 = (FlowLayout) panelEditButtons.getLayout();
		flowLayout2.setAlignment(FlowLayout.RIGHT);
		panelButtons.add(panelEditButtons);
		
		btnSave = new JButton(BUNDLE.getString("edvj.generic.button.save"));
		panelEditButtons.add(btnSave);
		
		btnCancel = new JButton(BUNDLE.getString("edvj.generic.button.cancel"));
		panelEditButtons.add(btnCancel);
	}
	
	// Accessing
	
	public T getObject() {
		return obj;
	}
	
	public T getDisplayedObject() {
		return displayed;
	}
	
	public boolean isImmediate() {
		return immediate;
	}
	
	public void setImmediate(boolean value) {
		this.immediate = value;
	}
	
	public boolean isEditable() {
		return btnEdit.isEnabled(); 
	}
	
	public void setEditable(boolean value) {
		this.btnEdit.setEnabled(value);
	}
	
	public void addSavedListener(FailableConsumer<T, Exception> c) {
		savedListeners.add(c);
	}
	
	protected void addEditable(JTextComponent c) {
		addEditable((editable) -> c.setEditable(editable_enabled.contains(c) && editable));
		editable_enabled.add(c);
	}
	
	protected void addEditable(ETable<?> c) {
		addEditable((editable) -> c.setEditable(editable_enabled.contains(c) && editable));
		editable_enabled.add(c);
	}
	
	protected void addEditable(JComponent c) {
		addEditable((editable) -> c.setEnabled(editable_enabled.contains(c) && editable));
		editable_enabled.add(c);
	}
	
	protected void addReadOnly(JComponent c) {
		// Inverse of the editable toggles: the component is enabled only while not editing and
		// still in the enabled set.
		addEditable((editable) -> c.setEnabled(editable_enabled.contains(c) && !editable));
		editable_enabled.add(c);
	}
	
	protected void addEditable(FailableConsumer<Boolean, Exception> toggle) {
		editable.add(toggle);
	}
	
	protected boolean isEnabled(JComponent c) {
		return editable_enabled.contains(c);
	}
	
	protected void setEnabled(JComponent c, boolean editable) {
		if (editable) {
			editable_enabled.add(c);
		} else {
			editable_enabled.remove(c);
		}
		// Re-applies the current mode so the change to the set takes effect immediately.
		setEditing(editing);
	}
	
	protected void setEditing(boolean editing) {
		this.editing = editing;
		updateTitle();
		for (FailableConsumer<Boolean, Exception> toggle : editable) {
			// Each toggle runs in its own guarded call, so one failing toggle shows an error but
			// does not stop the rest.
			EUtils.catchWithDialog(this, () -> toggle.accept(editing));
		}
		CardLayout card = (CardLayout)panelButtons.getLayout();
		if (editing) {
			card.last(panelButtons);
		} else {
			card.first(panelButtons);
		}
	}
	
	public boolean isEditing() {
		return editing;
	}
	
	private void displayObject() {
		try {
			// If the subclass fails to display the object, the window shows the error and closes
			// instead of showing a half-filled form.
			displayed = obj == null ? placeholder : obj;
			displayObject(displayed);
		} catch (Exception ex) {
			ex.printStackTrace();
			EUtils.showErrorDialog(this, ex);
			close();
		}
	}
	
	@Override
	public void setTitle(String title) {
		baseTitle = title; 
		updateTitle();
	}
	
	private void updateTitle() {
		// Immediate mode never shows the editing suffix. Otherwise a base title "Customer" becomes
		// "Customer [" plus the bundle's editing text plus "]".
		if (!immediate && editing) {
			super.setTitle(baseTitle + " [" + BUNDLE.getString("edvj.generic.title.editing") + "]");
		} else {
			super.setTitle(baseTitle);
		}
	}
	
	// Dialogs
	
	public T inputDialog(Component parent) {
		return inputDialog(parent, true);
	}
	
	public T inputDialog(Component parent, boolean immediate) {
		// Passing false leaves any earlier setImmediate(true) in place rather than clearing it.
		if (immediate) {
			setImmediate(true);
		}
		intoModalDialog(parent).setVisible(true);
		return returned;
	}
	
	public void inputPage(EFrame parent, FailableConsumer<T, Exception> action) {
		inputPage(parent, true, action);
	}
	
	public void inputPage(EFrame parent, boolean immediate, FailableConsumer<T, Exception> action) {
		if (immediate) {
			setImmediate(true);
		}
		// The action receives returned, which is null if the window closed without anything being
		// stored there.
		openPage(parent, () -> action.accept(returned));
	}
	
	public void inputInnerModal(EFrame parent, FailableConsumer<T, Exception> action) {
		inputInnerModal(parent, true, action);
	}
	
	public void inputInnerModal(EFrame parent, boolean immediate, FailableConsumer<T, Exception> action) {
		if (immediate) {
			setImmediate(true);
		}
		openInnerModal(parent, () -> action.accept(returned));
	}
	
	// Abstracts
	
	protected abstract void displayObject(T object) throws Exception;
	/**
	 * Receives the displayed object and returns the parsed result; returning null makes Save do
	 * nothing.
	 */
	protected abstract T parseObject(T object) throws Exception;
	/**
	 * The default only records the new object; overrides can persist old and obj first, but must
	 * call objectSaved to update the window.
	 */
	protected void saveObject(T old, T obj) throws Exception {
		// Override to add saving behaviour
		objectSaved(obj);
	}
	
	// Helper methods
	
	protected void objectSaved(T obj) {
		this.obj = obj;
		// Immediate mode returns the saved object and closes; saved listeners run only in the
		// other branch.
		if (immediate) {
			returned = this.obj;
			EditDialog.this.close();
		} else {
			displayObject();
			setEditing(false);
			
			for (FailableConsumer<T, Exception> c : savedListeners) {
				// Listeners see the newly saved object, each guarded so that one failure does not
				// skip the others.
				EUtils.catchWithDialog(this, () -> c.accept(obj));
			}
		}
	}
}
