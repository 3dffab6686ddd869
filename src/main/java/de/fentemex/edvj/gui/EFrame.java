package de.fentemex.edvj.gui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDesktopPane;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JLayeredPane;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.SwingUtilities;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

import org.apache.commons.lang3.function.FailableRunnable;

/**
 * Ein GUI-Fenster.
 * 
 * Ein {@link EFrame} repräsentiert ein Fenster, einen Dialog, ein inneres
 * Fenster oder eine Page in einem {@link ENavigatorPane}.
 *
 * Im Inneren sollte es einen Hauptbereich mit dem eigentlichen GUI-Code geben.
 * 
 * Für Events lassen sich Listener hinzufügen, die an diese Instanz gebunden
 * sind.
 */
public class EFrame extends JPanel {

	private static final long serialVersionUID = 1L;

	/** Titel */
	private String title;
	/** Icon */
	private Image icon;

	/** Standardgröße */
	private Dimension windowSize = new Dimension(300, 300);
	/** Minimale Größe */
	private Dimension windowMinSize;
	/** Vergrößerb. ? */
	private boolean resizable = true;
	/** Standard: maximiert öffnen */
	private boolean maximized = false;
	/** Automatische Größenanpassung */
	private boolean packing = false;

	/** Hauptmenü */
	private JMenuBar menuBar = null;
	/** Standard-Button */
	private JButton defaultButton = null;

	/** Listener: Änderung */
	private List<FailableRunnable<Exception>> changeListeners = new ArrayList<>();
	/** Listener: Öffnen */
	private List<FailableRunnable<Exception>> openListeners = new ArrayList<>();
	/** Listener: Will schließen */
	private List<FailableRunnable<Exception>> closingListeners = new ArrayList<>();
	/** Listener: Geschlossen */
	private List<FailableRunnable<Exception>> closedListeners = new ArrayList<>();
	/** Listener: Vom Nutzer geschlossen */
	private List<FailableRunnable<Exception>> closedByUserListeners = new ArrayList<>();

	/** Eltern-Element */
	private EFrame parent;
	/** Kind-Elemente */
	private List<EFrame> children = new ArrayList<>();
	/** Verbundene Fensterinstanz */
	private JFrame frameInstance;
	/** Verbundener Dialog */
	private JDialog dialogInstance;
	/** Verbundenes inneres Fenster */
	private JInternalFrame internalFrameInstance;
	/** Offen? */
	private boolean opened = false;
	/** Schließt bereits */
	private boolean closing = false;

	/** Modale Ebene */
	private JLayeredPane glass;
	/** Ablage für innere Fenster */
	private JDesktopPane desktop;

	/**
	 * Erstellt ein unbenanntes Element.
	 */
	public EFrame() {
		this("");
	}

	/**
	 * Erstellt ein Element.
	 *
	 * @param title Titel
	 */
	public EFrame(String title) {
		this.title = title;
		setLayout(new BorderLayout());
	}

	/**
	 * Setzt den Titel.
	 *
	 * @param title Neuer Titel
	 */
	public void setTitle(String title) {
		this.title = title;
		fireChangeEvent();
	}

	/**
	 * Liefert den Titel.
	 *
	 * @return Titel
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * Setzt das Fensterbild.
	 *
	 * @param icon Neues Bild
	 */
	public void setIcon(Image icon) {
		this.icon = icon;
	}

	/**
	 * Liefert das Fensterbild.
	 *
	 * @return Bild
	 */
	public Image getIcon() {
		return icon;
	}

	/**
	 * Liefert die anzustrebende Fenstergröße.
	 *
	 * @return Größe
	 */
	public Dimension getWindowSize() {
		return windowSize;
	}

	/**
	 * Setzt die anzustrebende Fenstergröße.
	 *
	 * @param windowSize Neue Größe
	 */
	public void setWindowSize(Dimension windowSize) {
		this.windowSize = windowSize;
	}

	/**
	 * Setzt die anzustrebende Fenstergröße.
	 *
	 * @param width  Neue Größe
	 * @param height Neue Größe
	 */
	public void setWindowSize(int width, int height) {
		setWindowSize(new Dimension(width, height));
	}

	/**
	 * Liefert die minimale Fenstergröße.
	 *
	 * @return Größe
	 */
	public Dimension getWindowMinSize() {
		return windowMinSize;
	}

	/**
	 * Setzt die minimale Fenstergröße.
	 *
	 * @param windowMinSize Neue Größe
	 */
	public void setWindowMinSize(Dimension windowMinSize) {
		this.windowMinSize = windowMinSize;
	}

	/**
	 * Setzt die minimale Fenstergröße.
	 *
	 * @param width  Neue Größe
	 * @param height Neue Größe
	 */
	public void setWindowMinSize(int width, int height) {
		setWindowMinSize(new Dimension(width, height));
	}

	/**
	 * Fragt die Anpassbarkeit ab.
	 *
	 * @return Ist?
	 */
	public boolean isResizable() {
		return resizable;
	}

	/**
	 * Setzt die Anpassbarkeit.
	 *
	 * @param resizable Ist?
	 */
	public void setResizable(boolean resizable) {
		this.resizable = resizable;
	}

	/**
	 * Fragt die Maximierungsanfrage ab.
	 *
	 * @return Fragt ab
	 */
	public boolean isMaximized() {
		return maximized;
	}

	/**
	 * Stellt die Maximierungsanfrage ein.
	 *
	 * @param maximized Fragt ab
	 */
	public void setMaximized(boolean maximized) {
		this.maximized = maximized;
	}

	/**
	 * Fragt die automatische Größenanpassung ab.
	 *
	 * @return Ja/nein
	 */
	public boolean isPacking() {
		return packing;
	}

	/**
	 * Setzt die automatische Größenanpassung.
	 *
	 * @param packing Ja/nein
	 */
	public void setPacking(boolean packing) {
		this.packing = packing;
	}

	/**
	 * Setzt die Menüleiste.
	 *
	 * @param menuBar Menüleiste
	 */
	public void setMenuBar(JMenuBar menuBar) {
		this.menuBar = menuBar;
	}

	/**
	 * Liefert die Menüleiste.
	 *
	 * @return Menüleiste
	 */
	public JMenuBar getMenuBar() {
		return menuBar;
	}

	/**
	 * Setzt den Default-Button.
	 *
	 * @param defaultButton Button
	 */
	public void setDefaultButton(JButton defaultButton) {
		this.defaultButton = defaultButton;
	}

	/**
	 * Liefert den Default-Button.
	 *
	 * @return Button
	 */
	public JButton getDefaultButton() {
		return defaultButton;
	}

	/**
	 * Fügt einen Änderungsereignishandler hinzu.
	 *
	 * @param run Neuer Handler
	 */
	public void addChangeListener(FailableRunnable<Exception> run) {
		changeListeners.add(run);
	}

	/**
	 * Entfernt einen Änderungsereignishandler.
	 *
	 * @param run zu entfernender Handler
	 */
	public void removeChangeListener(FailableRunnable<Exception> run) {
		changeListeners.remove(run);
	}

	/**
	 * Fügt einen Öffnen-Ereignishandler hinzu.
	 *
	 * @param run Neuer Handler
	 */
	public void addOpenListener(FailableRunnable<Exception> run) {
		openListeners.add(run);
	}

	/**
	 * Entfernt einen Öffnen-Ereignishandler.
	 *
	 * @param run Zu entfernender Handler
	 */
	public void removeOpenListener(FailableRunnable<Exception> run) {
		openListeners.remove(run);
	}

	/**
	 * Fügt einen Schließanforderungsereignishandler hinzu.
	 *
	 * @param run Neuer Handler
	 */
	public void addClosingListener(FailableRunnable<Exception> run) {
		closingListeners.add(run);
	}

	/**
	 * Entfernt einen Schließanforderungsereignishandler.
	 *
	 * @param run zu entfernender Handler
	 */
	public void removeClosingListener(FailableRunnable<Exception> run) {
		closingListeners.remove(run);
	}

	/**
	 * Fügt einen Geschlossen-Ereignishandler hinzu.
	 *
	 * @param run Neuer Handler
	 */
	public void addClosedListener(FailableRunnable<Exception> run) {
		closedListeners.add(run);
	}

	/**
	 * Entfernt einen Geschlossen-Ereignishandler.
	 *
	 * @param run zu entfernender Handler
	 */
	public void removeClosedListener(FailableRunnable<Exception> run) {
		closedListeners.remove(run);
	}

	/**
	 * Fügt einen Bearbeiter für vom Nutzer geschlossene Objekte hinzu.
	 *
	 * @param run Neuer Handler
	 */
	public void addClosedByUserListener(FailableRunnable<Exception> run) {
		closedByUserListeners.add(run);
	}

	/**
	 * Entfernt einen Bearbeiter für vom Nutzer geschlossene Objekte.
	 *
	 * @param run zu entfernender Handler
	 */
	public void removeClosedByUserListener(FailableRunnable<Exception> run) {
		closedByUserListeners.remove(run);
	}

	/**
	 * Führt die Änderungslisteners aus.
	 */
	protected void fireChangeEvent() {
		for (FailableRunnable<Exception> listener : changeListeners) {
			EUtils.catchWithDialog(this, listener);
		}
	}

	/**
	 * Führt den Öffnen-Listener aus.
	 */
	protected void fireOpenEvent() {
		// Every open, closing and closed event is logged to standard error with the identity hash
		// so the events of one instance can be matched up.
		System.err.println("[" + System.identityHashCode(this) + " \"" + getTitle() + "\"] open");

		for (FailableRunnable<Exception> listener : openListeners) {
			EUtils.catchWithDialog(this, listener);
		}
	}

	/**
	 * Führt den Schließen-Ereignislistener aus.
	 */
	protected void fireClosingEvent() {
		System.err.println("[" + System.identityHashCode(this) + " \"" + getTitle() + "\"] closing");

		// Marks the close as started by the user; fireClosedEvent reads this flag to decide
		// whether the closed-by-user listeners run, and close() refuses a second call while it is
		// set.
		closing = true;
		for (FailableRunnable<Exception> listener : closingListeners) {
			EUtils.catchWithDialog(this, listener);
		}
	}

	/**
	 * Führt den Geschlossen-Ereignislistener aus.
	 */
	protected void fireClosedEvent() {
		// Detaches from the parent before the listeners run, so that a parent looping over a copy
		// of its children is not affected and the parent no longer closes this instance.
		System.err.println("[" + System.identityHashCode(this) + " \"" + getTitle() + "\"] closed (" + closing + ")");

		for (EFrame c : new ArrayList<>(children)) {
			c.close(false);
		}
		if (parent != null) {
			parent.children.remove(this);
			parent = null;
		}
		for (FailableRunnable<Exception> listener : closedListeners) {
			EUtils.catchWithDialog(this, listener);
		}
		// Runs only when fireClosingEvent ran first, through the window's close button or
		// close(true); a close(false) cascade from a parent skips these listeners.
		if (closing) {
			for (FailableRunnable<Exception> listener : closedByUserListeners) {
				EUtils.catchWithDialog(this, listener);
			}
		}
	}

	/**
	 * Sucht den übergeordneten Navigator.
	 *
	 * @return Gefunden
	 */
	public ENavigatorPane findNavPane() {
		// Walks up the parent chain until ENavigatorPane returns itself; without a parent the
		// result is null.
		if (parent != null) {
			return parent.findNavPane();
		} else {
			return null;
		}
	}

	// Erzeugen

	/**
	 * Erzeugt das Element als JFrame.
	 *
	 * @return Erzeugtes JFrame
	 */
	public JFrame intoWindow() {
		if (opened) {
			// Each instance can be shown only once; intoWindow, intoDialog and intoRootPane all
			// set the same flag, so a second call of any of them fails.
			throw new IllegalStateException();
		}
		opened = true;

		JFrame frame = new JFrame();

		frame.setTitle(title);
		frame.setIconImage(icon);
		if (windowSize != null) {
			frame.setSize(windowSize);
		}
		if (windowMinSize != null) {
			frame.setMinimumSize(windowMinSize);
		}
		frame.setResizable(resizable);
		if (maximized) {
			frame.setExtendedState(JFrame.MAXIMIZED_BOTH);
		}

		frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);

		frame.addWindowListener(new WindowAdapter() {
			@Override
			public void windowOpened(WindowEvent e) {
				fireOpenEvent();
			}

			@Override
			public void windowClosing(WindowEvent e) {
				fireClosingEvent();
			}

			@Override
			public void windowClosed(WindowEvent e) {
				fireClosedEvent();
			}
		});

		// The root pane must be set up before the glass pane is installed, because initRootPane
		// creates the glass layer read on the next line.
		initRootPane(frame.getRootPane());

		frame.getRootPane().setGlassPane(glass);

		// Packing after initRootPane lets pack() measure this panel and the menu bar; it then
		// replaces the size set from windowSize.
		if (packing) {
			frame.pack();
		}
		// Centering comes after sizing and packing so the final size is used for the position.
		frame.setLocationRelativeTo(null);

		// Keeps the window title in step with setTitle; the listener stays registered for the life
		// of this instance.
		addChangeListener(() -> frame.setTitle(title));

		frameInstance = frame;

		return frame;
	}

	/**
	 * Erzeugt das Element als Dialog.
	 *
	 * @param parent Elternobjekt
	 * 
	 * @return Dialog
	 */
	public JDialog intoDialog(Component parent) {
		return intoDialog(parent, false);
	}

	/**
	 * Erzeugt das Element als modalen Dialog.
	 *
	 * @param parent Elternobjekt
	 * 
	 * @return Dialog
	 */
	public EDialog intoModalDialog(Component parent) {
		return intoDialog(parent, true);
	}

	/**
	 * Erzeugt das Element als Dialog.
	 *
	 * @param parentComponent Elternobjekt
	 * @param modal           Soll Modal sein?
	 * 
	 * @return Dialog
	 */
	public EDialog intoDialog(Component parentComponent, boolean modal) {
		if (opened) {
			throw new IllegalStateException();
		}
		opened = true;

		// Returns null when the component is not inside a window, and the dialog then has no
		// owner.
		Window parentWindow = SwingUtilities.windowForComponent(parentComponent);

		EDialog dialog = new EDialog(parentWindow);

		dialog.setTitle(title);
		dialog.setIconImage(icon);
		if (windowSize != null) {
			dialog.setSize(windowSize);
		}
		dialog.setResizable(resizable);

		dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

		dialog.addWindowListener(new WindowAdapter() {
			@Override
			public void windowOpened(WindowEvent e) {
				fireOpenEvent();
			}

			@Override
			public void windowClosing(WindowEvent e) {
				fireClosingEvent();
			}

			@Override
			public void windowClosed(WindowEvent e) {
				fireClosedEvent();
			}
		});

		// DOCUMENT_MODAL blocks only the windows that share the same top-level ancestor, not every
		// window of the application.
		if (modal) {
			dialog.setModalityType(Dialog.ModalityType.DOCUMENT_MODAL);
		}

		initRootPane(dialog.getRootPane());

		dialog.getRootPane().setGlassPane(glass);

		if (packing) {
			dialog.pack();
		}
		// Centres over the owning window, or on the screen when there is no owner.
		dialog.setLocationRelativeTo(parentWindow);

		addChangeListener(() -> dialog.setTitle(title));

		dialogInstance = dialog;

		return dialog;
	}

	/**
	 * Erzeugt den Inhalt als Root-Pane.
	 *
	 * @return Root-Pane
	 */
	public JRootPane intoRootPane() {
		if (opened) {
			throw new IllegalStateException();
		}
		opened = true;

		JRootPane root = new JRootPane();

		initRootPane(root);

		root.getRootPane().setGlassPane(glass);

		return root;
	}

	/**
	 * Öffnet das Element innerhalb eines Navigatorelements.
	 *
	 * @param parent In diesem
	 */
	public void openPage(EFrame parent) {
		// Fails before any state changes when no ancestor is a navigator, so the instance can
		// still be opened in another way.
		ENavigatorPane nav = parent.findNavPane();
		if (nav == null) {
			throw new IllegalStateException();
		}

		// The parent is set before intoRootPane; if this instance was already opened, intoRootPane
		// throws but the parent link has already been added.
		setParent(parent);

		JRootPane root = intoRootPane();
		nav.push(this, root);

		// Fired directly because a root pane inside a navigator receives no windowOpened event.
		fireOpenEvent();
	}

	/**
	 * Öffnet das Element innerhalb eines Navigatorelements.
	 *
	 * @param parent In diesem
	 * @param run    Bearbeitet das Schließen durch den Nutzer
	 */
	public void openPage(EFrame parent, FailableRunnable<Exception> run) {
		addClosedByUserListener(run);
		openPage(parent);
	}

	/**
	 * Öffnet das Element innerhalb der übergeordneten Ebene.
	 *
	 * @param parent Zu öffnen in dieses
	 */
	public void openInnerModal(EFrame parent) {
		JInternalFrame frame = new JInternalFrame();

		frame.setTitle(title);
		frame.setFrameIcon(icon != null ? new ImageIcon(icon) : null);
		if (windowSize != null) {
			frame.setSize(windowSize);
		}
		// With resizable false the inner frame can be neither resized nor maximised, but it can
		// always be closed.
		frame.setMaximizable(resizable);
		frame.setClosable(true);
		frame.setResizable(resizable);

		frame.addInternalFrameListener(new InternalFrameAdapter() {
			@Override
			public void internalFrameClosing(InternalFrameEvent e) {
				fireClosingEvent();
			}

			@Override
			public void internalFrameClosed(InternalFrameEvent e) {
				parent.glass.remove(glass);
				fireClosedEvent();
			}

		});

		initRootPane(frame.getRootPane());

		// Places this instance's glass layer in the modal layer of the parent's glass, so the
		// inner frame's own modal children cover the parent area as well.
		parent.glass.add(glass, JLayeredPane.MODAL_LAYER);

		if (packing) {
			frame.pack();
		}

		addChangeListener(() -> frame.setTitle(title));

		setParent(parent);

		// Hands the frame to the parent's desktop, which centres it and makes the parent's glass
		// layer visible.
		parent.openInnerModal(frame);

		internalFrameInstance = frame;

		fireOpenEvent();
	}

	/**
	 * Öffnet das Element innerhalb der übergeordneten Ebene.
	 *
	 * @param parent Zu öffnen in dieses
	 * @param run    Bearbeitet das Schließen durch den Nutzer
	 */
	public void openInnerModal(EFrame parent, FailableRunnable<Exception> run) {
		addClosedByUserListener(run);
		openInnerModal(parent);
	}

	// Interne Dinge

	/**
	 * Hängt dieses Element als Kind an ein Elternelement.
	 *
	 * @param parent Elternelement
	 */
	private void setParent(EFrame parent) {
		// An element may have only one parent; a second attachment throws.
		if (this.parent != null) {
			throw new IllegalStateException();
		}

		this.parent = parent;
		this.parent.children.add(this);
	}

	/**
	 * Verbindet Inhalte mit einem Root-Pane.
	 * 
	 * @param pane Verbinden mit
	 */
	private void initRootPane(JRootPane pane) {
		if (menuBar != null) {
			pane.setJMenuBar(menuBar);
		}

		// Adding this panel to a new content pane removes it from any earlier container, because a
		// Swing component has only one parent.
		pane.getContentPane().add(this);

		if (defaultButton != null) {
			pane.setDefaultButton(defaultButton);
		}

		// Ebenen

		glass = new JLayeredPane() {

			private static final long serialVersionUID = 1L;

			@Override
			public void doLayout() {
				synchronized (getTreeLock()) {
					// Every layer child, such as the desktop or a nested modal glass, fills the
					// whole area; the null layout means nothing else sizes them.
					int w = getWidth(), h = getHeight();
					for (Component c : getComponents()) {
						c.setBounds(0, 0, w, h);
					}
				}
				super.doLayout();
			}

		};
		// Hidden until an inner modal opens. While visible it is focusable and swallows mouse
		// clicks and keys, so the content underneath cannot be used.
		glass.setVisible(false);
		glass.setOpaque(false);
		glass.setFocusable(true);
		glass.setLayout(null);

		glass.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseReleased(MouseEvent ev) {
				ev.consume();
			}

			@Override
			public void mousePressed(MouseEvent ev) {
				ev.consume();
			}

			@Override
			public void mouseClicked(MouseEvent ev) {
				ev.consume();
			}
		});
		glass.addKeyListener(new KeyListener() {
			@Override
			public void keyPressed(KeyEvent ev) {
				ev.consume();
			}

			@Override
			public void keyReleased(KeyEvent ev) {
				ev.consume();
			}

			@Override
			public void keyTyped(KeyEvent ev) {
				ev.consume();
			}
		});

		desktop = new JDesktopPane();
		desktop.setOpaque(false);

		glass.add(desktop, JLayeredPane.DEFAULT_LAYER);
	}

	/**
	 * Öffnet ein inneres Fenster als internes Modal, zentriert auf der modalen
	 * Ebene.
	 * 
	 * @param frame Fenster direkt
	 */
	protected void openInnerModal(JInternalFrame frame) {
		Dimension desktopSize = desktop.getSize();
		Dimension size = frame.getSize();
		// Centres using sizes read before the frame is shown; for example, a 400×300 frame on a
		// 1000×800 desktop is placed at (300, 250). If the desktop has not been laid out yet, the
		// result can be negative.
		frame.setLocation(desktopSize.width / 2 - size.width / 2, desktopSize.height / 2 - size.height / 2);

		frame.setVisible(true);
		desktop.add(frame);

		frame.addInternalFrameListener(new InternalFrameAdapter() {
			@Override
			public void internalFrameClosed(InternalFrameEvent e) {
				// The glass is hidden only when the last inner frame closes, so stacked inner
				// modals keep the block in place.
				if (desktop.getAllFrames().length == 0) {
					glass.setVisible(false);
				}
			}
		});

		glass.setVisible(true);
		glass.requestFocus();

		// setSelected may be vetoed; a failure here is ignored on purpose.
		EUtils.catchSilently(() -> frame.setSelected(true));
	}

	// Schließen

	/**
	 * Schließt das Element.
	 */
	public void close() {
		close(true);
	}

	/**
	 * Schließt das Element.
	 *
	 * @param user Vom Nutzer geschlossen?
	 */
	public void close(boolean user) {
		// A second close after a user close throws. Closing from the window's own button also sets
		// this flag through fireClosingEvent.
		if (closing) {
			throw new IllegalStateException();
		}

		if (user) {
			fireClosingEvent();
		}

		// Iterates over a copy because each child's fireClosedEvent removes it from this list.
		// Children are closed with user=false, so their closed-by-user listeners do not run.
		for (EFrame c : new ArrayList<>(children)) {
			c.close(false);
		}

		// Dispose triggers windowClosed or internalFrameClosed, which fires the closed event. Only
		// navigator pages fire it directly.
		if (frameInstance != null) {
			frameInstance.dispose();
		} else if (dialogInstance != null) {
			dialogInstance.dispose();
		} else if (internalFrameInstance != null) {
			internalFrameInstance.dispose();
		} else {
			// An instance that was never opened has no window and no parent, so closing it throws.
			if (parent == null) {
				throw new IllegalStateException();
			}

			ENavigatorPane nav = parent.findNavPane();
			if (nav == null) {
				throw new IllegalStateException();
			}

			nav.pop(this);
			fireClosedEvent();
		}
	}

}
