/*
 * Builds an abstract OK/Cancel window whose subclass supplies form content in rootPanel and
 * bottomPanel and turns it into a T through parseObject. OK parses, stores the result and closes.
 * Cancel closes and leaves the result null. The input methods open the window in different ways
 * and hand back whatever was stored.
 */
package de.fentemex.edvj.gui;

import de.fentemex.edvj.I18N;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JPanel;

import org.apache.commons.lang3.function.FailableConsumer;

public abstract class InputDialog<T> extends EFrame {
	private static final long serialVersionUID = 1L;
	private final ResourceBundle BUNDLE = I18N.getBundle();
	
	// Fields
	
	private T returned;
	
	// GUI
	
	protected final JPanel rootPanel = new JPanel();
	protected final JPanel bottomPanel = new JPanel();
	private JPanel panel;
	private JPanel panelButtons;
	private JButton btnOk;
	private JButton btnCancel;
	
	// Construction
	
	public InputDialog() {
		this.returned = null;
		
		setWindowSize(640, 320);
		createContents();
		// Lets Enter trigger OK.
		setDefaultButton(btnOk);
		
		// Control
		btnOk.addActionListener((ev) -> EUtils.catchWithDialog(this, () -> returnObject()));
		btnCancel.addActionListener((ev) -> close());
	}
	
	private void createContents() {
		add(rootPanel, BorderLayout.CENTER);
		
		panel = new JPanel();
		add(panel, BorderLayout.SOUTH);
		panel.setLayout(new BorderLayout(0, 0));
		panel.add(bottomPanel, BorderLayout.CENTER);
		
		panelButtons = new JPanel();
		FlowLayout flowLayout = (FlowLayout) panelButtons.getLayout();
		flowLayout.setAlignment(FlowLayout.RIGHT);
		panel.add(panelButtons, BorderLayout.EAST);
		
		btnOk = new JButton(BUNDLE.getString("edvj.generic.button.ok"));
		panelButtons.add(btnOk);
		
		btnCancel = new JButton(BUNDLE.getString("edvj.generic.button.cancel"));
		panelButtons.add(btnCancel);
	}
	
	// Accessing
	
	public T getReturnedObject() {
		return returned;
	}
	
	protected void returnObject() throws Exception {
		returnObject(parseObject());
	}
	
	/**
	 * Stores obj before closing, so code that runs after the close sees the result.
	 */
	protected void returnObject(T obj) {
		returned = obj;
		close();
	}
	
	// Dialogs
	
	public T inputDialog(Component parent) {
		intoModalDialog(parent).setVisible(true);
		// Still null here when the window was cancelled or closed without OK.
		return returned;
	}
	
	public void inputPage(EFrame parent, FailableConsumer<T, Exception> action) {
		openPage(parent, () -> action.accept(returned));
	}
	
	public void inputInnerModal(EFrame parent, FailableConsumer<T, Exception> action) {
		openInnerModal(parent, () -> action.accept(returned));
	}
	
	// Abstracts
	
	protected abstract T parseObject() throws Exception;
}
