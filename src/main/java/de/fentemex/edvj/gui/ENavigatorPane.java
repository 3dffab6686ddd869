package de.fentemex.edvj.gui;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.util.ArrayDeque;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRootPane;

/**
 * Ermöglicht eine seitenweise Navigation mit Pfad.
 */
public class ENavigatorPane extends EFrame {

	private static final long serialVersionUID = 1L;

	/** Seiten */
	private ArrayDeque<EFrame> pages = new ArrayDeque<>();
	/** Seiten (Root-Panes) */
	private ArrayDeque<JRootPane> pages_pane = new ArrayDeque<>();

	/** Beschreibung */
	private JLabel lblPath;

	/** Inhaltsbereich */
	private JPanel content;
	/** Kartenlayout */
	private CardLayout contentCard;

	/**
	 * Erzeugt einen leeren Navigator.
	 */
	public ENavigatorPane() {
		setLayout(new BorderLayout());

		lblPath = new JLabel();

		content = new JPanel();
		add(content, BorderLayout.CENTER);
		contentCard = new CardLayout();
		content.setLayout(contentCard);
	}

	/**
	 * Liefert die aktuelle Seite.
	 *
	 * @return {@code null}, wenn keine Seite vorhanden
	 */
	public EFrame getCurrentPage() {
		return pages.isEmpty() ? null : pages.getLast();
	}

	/**
	 * Liefert den aktuellen Pfad.
	 *
	 * @return Pfad
	 */
	public List<EFrame> getPath() {
		return pages.stream().collect(Collectors.toList());
	}

	/**
	 * Führt eine Seite in den Ansichtsdurchlauf ein.
	 *
	 * @param page Seite
	 * @param root Root-Pane der Seite
	 */
	public void push(EFrame page, JRootPane root) {
		// pages and pages_pane are kept in step as parallel stacks; pop removes from both.
		pages.addLast(page);
		pages_pane.addLast(root);

		content.add(root);
		// The new card is added last, so next() moves from the previous top card onto it, provided
		// that card was the one showing.
		contentCard.next(content);

		// The listener is never removed on pop, so a popped page that changes its title still
		// triggers update.
		page.addChangeListener(() -> update());

		pages.getLast().requestFocusInWindow();

		update();
	}

	/**
	 * Nimmt eine Seite aus dem Ansichtsdurchlauf.
	 *
	 * @param page Die Seite
	 */
	public void pop(EFrame page) {
		// Only the topmost page can be popped; any other page throws.
		if (pages.isEmpty() || pages.getLast() != page) {
			throw new IllegalArgumentException();
		}
		pages.removeLast();
		JRootPane pane = pages_pane.removeLast();

		// Steps back before removing the pane so the card below becomes the visible one.
		contentCard.previous(content);
		content.remove(pane);

		if (!pages.isEmpty()) {
			pages.getLast().requestFocusInWindow();
		}

		update();
	}

	/**
	 * Aktualisiert die Beschreibung.
	 */
	private void update() {
		EFrame pg = getCurrentPage();
		setTitle(pg == null ? "" : pg.getTitle());

		// Builds the path as titles joined by " > ", for example "Start > Kunden > Details". The
		// label is never added to the layout.
		lblPath.setText(pages.stream().map(p -> p.getTitle()).collect(Collectors.joining(" > ")));
	}

	@Override
	public ENavigatorPane findNavPane() {
		return this;
	}

}
