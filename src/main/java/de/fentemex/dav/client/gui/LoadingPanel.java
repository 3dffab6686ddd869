package de.fentemex.dav.client.gui;

import javax.swing.JPanel;
import javax.swing.JProgressBar;

import net.miginfocom.swing.MigLayout;

/**
 * Placeholder shown while something is loading: an indeterminate progress bar in the center.
 */
public class LoadingPanel extends JPanel {

	private static final long serialVersionUID = 1L;

	public LoadingPanel() {
		// The two growing outer columns and rows center the bar in the middle cell 1 1.
		setLayout(new MigLayout("", "[grow][][grow]", "[grow][][grow]"));
		var progressBar = new JProgressBar();
		progressBar.setIndeterminate(true);
		add(progressBar, "cell 1 1");
	}
}
