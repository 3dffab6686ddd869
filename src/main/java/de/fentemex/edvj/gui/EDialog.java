package de.fentemex.edvj.gui;

import java.awt.Window;

import javax.swing.JDialog;

/**
 * Dialogfenster, das {@link EFrame#intoDialog(java.awt.Component, boolean)} für ein {@link EFrame} erzeugt.
 */
public class EDialog extends JDialog {

	private static final long serialVersionUID = 1L;

	/**
	 * @param owner Besitzerfenster oder null
	 */
	public EDialog(Window owner) {
		// A null owner gives a dialog with no owner window.
		super(owner);
	}
}
