package de.fentemex.edvj.gui;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Window;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import net.miginfocom.swing.MigLayout;

/**
 * A modal blocking progress dialog using a background thread with progress
 * indicator
 * 
 */
public abstract class BlockingDialog<T> extends JDialog {

	// <editor-fold desc="Fields...">
	private static final long serialVersionUID = 1L;

	/**
	 * One shared worker thread for all instances, so calculations from different dialogs run one
	 * after another, never in parallel.
	 */
	private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

	private JLabel lblMessage;
	private JPanel panel;
	private JProgressBar progressBar;
	// </editor-fold>

	// <editor-fold desc="Constructors...">

	public BlockingDialog(Window parent, String title, String message) {
		super(parent);
		
		initialize();
		
		setLocationRelativeTo(parent);

		setTitle(title);
		
		lblMessage.setText(message);
	}
	// </editor-fold>

	// <editor-fold desc="Internal">

	private void initialize() {
		// The dialog closes only through dispose() after run() ends; the window close button is
		// ignored so the user cannot abandon a running calculation.
		setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);

		setModalityType(Dialog.ModalityType.DOCUMENT_MODAL);
		setResizable(false);

		setSize(450, 110);

		getContentPane().setLayout(new MigLayout("", "[grow]", "[grow][23px]"));

		lblMessage = new JLabel();
		lblMessage.setHorizontalAlignment(SwingConstants.CENTER);

		getContentPane().add(lblMessage, "cell 0 0,alignx center");

		panel = new JPanel();
		getContentPane().add(panel, "cell 0 1,grow");
		panel.setLayout(new BorderLayout(0, 0));

		progressBar = new JProgressBar();
		progressBar.setIndeterminate(true);
		panel.add(progressBar);
	}

	// </editor-fold>

	// <editor-fold desc="Progress functions...">

	public void setStatus(String status) {
		// Progress setters may be called from run() on the worker thread, so every Swing update is
		// posted to the event dispatch thread.
		SwingUtilities.invokeLater(() -> lblMessage.setText(status));
	}

	public void setIndeterminate() {
		SwingUtilities.invokeLater(() -> progressBar.setIndeterminate(true));
	}

	public void setDeterminate(int min, int max) {
		SwingUtilities.invokeLater(() -> {
			progressBar.setIndeterminate(false);
			progressBar.setMinimum(min);
			progressBar.setMaximum(max);
		});
	}

	public void setProgress(int value) {
		SwingUtilities.invokeLater(() -> progressBar.setValue(value));
	}

	public void addProgress(int delta) {
		// The sum is read on the event dispatch thread when the task runs, so several queued
		// deltas accumulate in order.
		SwingUtilities.invokeLater(() -> progressBar.setValue(progressBar.getValue() + delta));
	}

	public void setProgressText(String value) {
		SwingUtilities.invokeLater(() -> {
			// A null text turns the painted string off instead of showing an empty label.
			if (value == null)
				progressBar.setStringPainted(false);

			else {
				progressBar.setStringPainted(true);
				progressBar.setString(value);
			}
		});
	}
	// </editor-fold>

	// <editor-fold desc="Return value...">

	/**
	 * Run the input loop: first, the calculation is executed in a background thread; after 250 ms,
	 * this modal dialog is displayed. When the calculation finishes, the dialog closes.
	 * 
	 * @return The object returned by {@link run()}
	 * @throws Exception Any exception from {@link run()} is re-thrown, and the dialog is disposed
	 */
	public T input() throws Exception {
		Future<T> future = EXECUTOR.submit(() -> {
			try {
				return run();

			} finally {
				// Dispose is queued even when run() throws, so the modal dialog never stays open
				// after a failure.
				SwingUtilities.invokeLater(() -> dispose());
			}
		});

		try {
			try {
				// Short calculations finish within 250 ms and return without the dialog ever being
				// shown.
				return future.get(250, TimeUnit.MILLISECONDS);

			} catch (TimeoutException ex) {
				// setVisible blocks here while the dialog is modal; it returns once the queued
				// dispose() closes it.
				setVisible(true);

				return future.get();
			}

		} catch (ExecutionException ex) {
			// Unwraps the exception thrown by run(); the cast assumes it is an Exception, since
			// run() is declared to throw only Exception.
			throw (Exception) ex.getCause();
		}
	}

	/**
	 * This method is executed in a background thread; it may run any length.
	 */
	protected abstract T run() throws Exception;

	// </editor-fold>

}
