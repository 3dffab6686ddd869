/*
 * Gathers static Swing helpers for three jobs: running code so that exceptions are printed or
 * shown in an error dialog, running work inside a BlockingDialog, and showing message dialogs
 * titled after the parent's window. The blocking overloads fill in missing arguments and funnel
 * into the four-argument generic version. The void forms wrap the consumer in a function that
 * returns null. Dialog titles come from getWindowTitle, and the texts come from the I18N resource
 * bundle.
 */
package de.fentemex.edvj.gui;

import de.fentemex.edvj.I18N;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.lang.reflect.InvocationTargetException;
import java.util.ResourceBundle;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.apache.commons.lang3.function.FailableConsumer;
import org.apache.commons.lang3.function.FailableFunction;
import org.apache.commons.lang3.function.FailableRunnable;

public class EUtils {
	
	public static void catchSilently(FailableRunnable<Exception> run) {
		try {
			run.run();
		} catch (Exception ex) {
			// Swallows the exception after printing it; the caller gets no signal that run failed.
			ex.printStackTrace();
		}
	}
	
	public static void catchWithDialog(FailableRunnable<Exception> run) {
		try {
			run.run();
		} catch (Exception ex) {
			ex.printStackTrace();
			try {
				// Swing's invokeAndWait throws when called on the event dispatch thread, so this
				// parentless variant is for background threads. It waits until the dialog has been
				// dismissed.
				SwingUtilities.invokeAndWait(() -> showErrorDialog(null, ex));
			} catch (InvocationTargetException | InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
	
	public static void catchWithDialog(Component parent, FailableRunnable<Exception> run) {
		try {
			run.run();
		} catch (Exception ex) {
			ex.printStackTrace();
			// Shows the dialog directly on the current thread, so callers are expected to already
			// be on the event dispatch thread.
			showErrorDialog(parent, ex);
		}
	}
	
	// Blocking
	
	public static void blocking(Component parent, FailableConsumer<BlockingDialog<Void>, Exception> fn) throws Exception {
		// Adapts a consumer to the generic form by returning null as the Void result.
		EUtils.<Void>blocking(parent, (blocking) -> {
			fn.accept(blocking);
			return null;
		});
	}
	
	public static void blocking(Component parent, String message, FailableConsumer<BlockingDialog<Void>, Exception> fn) throws Exception {
		EUtils.<Void>blocking(parent, message, (blocking) -> {
			fn.accept(blocking);
			return null;
		});
	}
	
	public static void blocking(Component parent, String title, String message, FailableConsumer<BlockingDialog<Void>, Exception> fn) throws Exception {
		EUtils.<Void>blocking(parent, title, message, (blocking) -> {
			fn.accept(blocking);
			return null;
		});
	}
	
	public static <T> T blocking(Component parent, FailableFunction<BlockingDialog<T>, T, Exception> fn) throws Exception {
		ResourceBundle BUNDLE = I18N.getBundle();
		// Supplies the bundle's default blocking message when the caller gives none.
		return blocking(parent, BUNDLE.getString("edvj.generic.messages.blocking"), fn);
	}
	
	public static <T> T blocking(Component parent, String message, FailableFunction<BlockingDialog<T>, T, Exception> fn) throws Exception {
		Window window = SwingUtilities.windowForComponent(parent);
		// Takes the title from the window enclosing parent. The title is null when that window is
		// neither a Frame nor a Dialog.
		String title = getWindowTitle(window);
		return blocking(parent, title, message, fn);
	}
	
	public static <T> T blocking(Component parent, String title, String message, FailableFunction<BlockingDialog<T>, T, Exception> fn) throws Exception {
		Window parentWindow = SwingUtilities.windowForComponent(parent);
		// The anonymous subclass routes run() to fn and passes it the dialog itself, so the task
		// can reach the dialog while it works. The method returns whatever dialog.input() yields,
		// and exceptions propagate to the caller.
		BlockingDialog<T> dialog = new BlockingDialog<T>(parentWindow, title, message) {
			private static final long serialVersionUID = 1L;
			@Override
			protected T run() throws Exception {
				return fn.apply(this);
			}
		};
		return dialog.input();
	}
	
	public static void blockingCatchSilently(Component parent, FailableConsumer<BlockingDialog<Void>, Exception> fn) {
		// Failures are only printed, and the blocking call's result is discarded.
		catchSilently(() -> blocking(parent, fn));
	}
	
	public static void blockingCatchSilently(Component parent, String message, FailableConsumer<BlockingDialog<Void>, Exception> fn) {
		catchSilently(() -> blocking(parent, message, fn));
	}
	
	public static void blockingCatchSilently(Component parent, String title, String message, FailableConsumer<BlockingDialog<Void>, Exception> fn) {
		catchSilently(() -> blocking(parent, title, message, fn));
	}
	
	public static void blockingCatchWithDialog(Component parent, FailableConsumer<BlockingDialog<Void>, Exception> fn) {
		// The same parent serves as owner for both the blocking dialog and any error dialog.
		catchWithDialog(parent, () -> blocking(parent, fn));
	}
	
	public static void blockingCatchWithDialog(Component parent, String message, FailableConsumer<BlockingDialog<Void>, Exception> fn) {
		catchWithDialog(parent, () -> blocking(parent, message, fn));
	}
	
	public static void blockingCatchWithDialog(Component parent, String title, String message, FailableConsumer<BlockingDialog<Void>, Exception> fn) {
		catchWithDialog(parent, () -> blocking(parent, title, message, fn));
	}
	
	// Dialogs
	
	public static void showMessageDialog(Component parent, Object message) {
		showMessageDialog(parent, message, JOptionPane.INFORMATION_MESSAGE);
	}
	
	public static void showMessageDialog(Component parent, Object message, int type) {
		// A null parent gives a null window, so JOptionPane uses its default frame and the title
		// falls back to an empty string.
		Window window = parent != null ? SwingUtilities.windowForComponent(parent) : null;
		String title = window != null ? getWindowTitle(window) : "";
		JOptionPane.showMessageDialog(window, message, title, type);
	}
	
	public static void showInfoDialog(Component parent, Object message) {
		Window window = parent != null ? SwingUtilities.windowForComponent(parent) : null;
		String title = window != null ? getWindowTitle(window) : "";
		JOptionPane.showMessageDialog(window, message, title, JOptionPane.INFORMATION_MESSAGE);
	}
	
	public static void showWarningDialog(Component parent, Object message) {
		ResourceBundle BUNDLE = I18N.getBundle();
		// Uses the four-argument overload with a localized warning title instead of the window
		// title.
		showMessageDialog(parent, message, BUNDLE.getString("edvj.generic.title.warning"), JOptionPane.WARNING_MESSAGE);
	}
	
	public static void showErrorDialog(Component parent, Exception ex) {
		ResourceBundle BUNDLE = I18N.getBundle();
		String message = ex.getLocalizedMessage();
		// Exceptions without a usable message, such as a bare new RuntimeException(), get the
		// bundle's generic error text.
		if (message == null || message.isEmpty()) {
			showErrorDialog(parent, BUNDLE.getString("edvj.generic.messages.error"));
		} else {
			// message is a String here, so overload resolution picks the Object variant below and
			// does not recurse into this method.
			showErrorDialog(parent, message);
		}
	}
	
	public static void showErrorDialog(Component parent, Object message) {
		ResourceBundle BUNDLE = I18N.getBundle();
		showMessageDialog(parent, message, BUNDLE.getString("edvj.generic.title.error"), JOptionPane.ERROR_MESSAGE);
	}
	
	public static void showMessageDialog(Component parent, Object message, String title, int type) {
		Window window = parent != null ? SwingUtilities.windowForComponent(parent) : null;
		JOptionPane.showMessageDialog(window, message, title, type);
	}
	
	// Helper methods
	
	public static String getWindowTitle(Window window) {
		// Only Frame and Dialog carry a title; any other window, or null, yields null.
		if (window instanceof Frame) {
			Frame frame = (Frame)window;
			return frame.getTitle();
		} else if (window instanceof Dialog) {
			Dialog dialog = (Dialog)window;
			return dialog.getTitle(); 
		}
		return null;
	}
}
