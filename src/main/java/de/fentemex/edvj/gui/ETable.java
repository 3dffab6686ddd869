package de.fentemex.edvj.gui;

import de.fentemex.edvj.I18N;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.table.TableModel;

import org.apache.commons.lang3.function.FailableConsumer;

/**
 * Tabellenelement.
 * 
 * Jedes Tabellenelement basiert auf einem Tabellenmodell.
 * {@link #setModel(ETableModel)} ist gemeinsam mit {@link #getModel()} dazu
 * hier mit Typbindung neu definiert.
 * 
 * Stellt den Zugriff auf das {@link #getSelectedObject() markierte Objekt}
 * sowie Funktionalität für Ereigniserkennung bereit.
 * 
 * Unterstützt standardmäßig Datums-, Zeitpunkt- und
 * {@link BigDecimal}-Spaltentypen.
 * 
 * @param <T> Zeilentyp
 */
public class ETable<T> extends JTable {

	private static final long serialVersionUID = 1L;

	/** Tabellendaten */
	private ETableModel<T> model;

	/** Rechts-Klick-Menü */
	private JPopupMenu popup = new JPopupMenu();

	/** Auswahl-Aktionen */
	private List<FailableConsumer<T, Exception>> action_select = new ArrayList<>();
	/** Doppelklick-Aktionen */
	private List<FailableConsumer<T, Exception>> action_doubleclick = new ArrayList<>();

	/** Advanced: Date format */
	private DateTimeFormatter fmt_date = I18N.getDateFormat();
	/** Advanced: DateTime format */
	private DateTimeFormatter fmt_datetime = I18N.getDateTimeFormat();
	/** Advanced: BigDecimal format */
	private DecimalFormat fmt_bigdecimal = I18N.getDecimalFormat();

	/**
	 * Erstellt leere Tabellenelemente.
	 */
	public ETable() {
		this(new ETableModel<>());
	}

	/**
	 * Erzeugt Tabellen mit Elementen.
	 *
	 * @param data Daten
	 */
	public ETable(List<T> data) {
		this(new ETableModel<>(data));
	}

	/**
	 * Erzeugt Elemente mit einem Datenmodell.
	 *
	 * @param model Datenmodell
	 */
	public ETable(ETableModel<T> model) {
		super();
		setModel(model);
		setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		// Edits are committed when the table loses focus, so a button action sees the typed value.
		putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);

		// Standard-Renderer

		setDefaultRenderer(LocalDate.class, new FormattedTableCellRenderer(
				value -> (value == null ? "-" : fmt_date.format((LocalDate) value))));
		setDefaultRenderer(LocalDateTime.class, new FormattedTableCellRenderer(
				value -> (value == null ? "-" : fmt_datetime.format((LocalDateTime) value))));
		setDefaultRenderer(BigDecimal.class, new FormattedTableCellRenderer(SwingConstants.RIGHT,
				value -> (value == null ? "-" : fmt_bigdecimal.format((BigDecimal) value))));

		addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				// Only a double left click with a selected row runs the double-click actions; each
				// action gets its own error dialog.
				if (e.getButton() == MouseEvent.BUTTON1) {
					T selected = getSelectedObject();
					if (selected != null && e.getClickCount() == 2) {
						for (FailableConsumer<T, Exception> next : action_doubleclick) {
							EUtils.catchWithDialog(ETable.this, () -> {
								next.accept(selected);
							});
						}
					}
				}
			}

			@Override
			public void mousePressed(MouseEvent e) {
				mouseEvent(e);
			}

			@Override
			public void mouseReleased(MouseEvent e) {
				mouseEvent(e);
			}

			private void mouseEvent(MouseEvent e) {
				// Pressing or releasing any button selects the row under the cursor, so the popup
				// menu and its actions refer to the clicked row.
				int r = ETable.this.rowAtPoint(e.getPoint());
				if ((r >= 0) && (r < ETable.this.getRowCount())) {
					ETable.this.setRowSelectionInterval(r, r);
				}
				// Checked on both press and release because the popup trigger differs between
				// platforms. An empty menu is not shown.
				if (e.isPopupTrigger()) {
					if (popup.getSubElements().length > 0) {
						popup.show(ETable.this, e.getX(), e.getY());
					}
				}
			}
		});

		getSelectionModel().addListSelectionListener((ev) -> {
			// Skips intermediate selection changes during a drag, so the select actions run once
			// per final selection.
			if (ev.getValueIsAdjusting()) {
				return;
			}

			fireSelect();
		});
	}

	/**
	 * Bearbeitet das Markieren.
	 */
	private void fireSelect() {
		// The selection is read once, so every action sees the same object; it is null when no row
		// is selected.
		final T selected = getSelectedObject();
		for (FailableConsumer<T, Exception> next : action_select) {
			EUtils.catchWithDialog(ETable.this, () -> {
				next.accept(selected);
			});
		}
	}

	@Override
	public ETableModel<T> getModel() {
		return model;
	}

	/**
	 * Setzt ein neues Tabellenmodell.
	 *
	 * @param model Tabellenmodell
	 */
	public void setModel(ETableModel<T> model) {
		this.model = model;
		super.setModel(model);

		// Notifies the select actions because changing the model resets the selection.
		fireSelect();
	}

	@Override
	public void setModel(TableModel dataModel) {
		// A plain TableModel clears the typed model, after which getData, getSelectedObject and
		// the column methods fail with a NullPointerException. JTable's own constructor calls this
		// overload before the ETable constructor sets the typed model.
		model = null;
		super.setModel(dataModel);
	}

	/**
	 * Liefert die Daten.
	 *
	 * @return Daten
	 */
	public List<T> getData() {
		return model.getData();
	}

	/**
	 * Setzt die Daten.
	 *
	 * @param data Daten
	 */
	public void setData(List<T> data) {
		model.setData(data);

		fireSelect();
	}

	/**
	 * Ist Editierbar?
	 *
	 * @return Editierbar?
	 */
	public boolean isEditable() {
		return model.isEditable();
	}

	/**
	 * Bestimmt Editierbarkeit.
	 *
	 * @param editable Editierbar?
	 */
	public void setEditable(boolean editable) {
		model.setEditable(editable);

		fireSelect();
	}

	/**
	 * Liefert das Objekt der markierten Tabellenreihe.
	 *
	 * @return Markiertes Objekt, {@code null}, wenn keines markiert.
	 */
	public T getSelectedObject() {
		int row = getSelectedRow();
		if (row < 0) {
			return null;
		}
		// The view row index is used directly as the data index, which is only correct while the
		// rows are neither sorted nor filtered.
		return model.getData().get(row);
	}

	// Erweiterte Einstellungen

	/**
	 * Bestimmt das Datumsdarstellungsformat.
	 *
	 * @param fmt Format
	 */
	public void setDateFormat(DateTimeFormatter fmt) {
		// The renderers read the format fields on each paint, so a new format applies from the
		// next repaint onward.
		this.fmt_date = fmt;
	}

	/**
	 * Bestimmt das Zeitpunktsdarstellungsformat.
	 *
	 * @param fmt Format
	 */
	public void setDateTimeFormat(DateTimeFormatter fmt) {
		this.fmt_datetime = fmt;
	}

	/**
	 * Bestimmt das Dezimalzahlendarstellungsformat.
	 *
	 * @param fmt Format
	 */
	public void setBigDecimalFormat(DecimalFormat fmt) {
		this.fmt_bigdecimal = fmt;
	}

	// Modifikationen auf das ETableModel

	/**
	 * Löscht sämtliche Spalten.
	 */
	public void resetColumns() {
		model.resetColumns();
	}

	/**
	 * Fügt eine Spalte hinzu.
	 *
	 * @param col Spalte
	 */
	public void addColumn(ETableModelColumn<T> col) {
		model.addColumn(col);
	}

	/**
	 * Fügt eine Spalte hinzu.
	 *
	 * @param title    Titel
	 * @param getValue Weise auf
	 */
	public void addColumn(String title, Function<T, Object> getValue) {
		model.addColumn(title, getValue);
	}

	/**
	 * Fügt eine Spalte hinzu.
	 *
	 * @param title    Titel
	 * @param cls      Klasse
	 * @param getValue Weise auf
	 */
	public void addColumn(String title, Class<?> cls, Function<T, Object> getValue) {
		model.addColumn(title, cls, getValue);
	}

	/**
	 * Fügt eine Spalte hinzu.
	 *
	 * @param title    Titel
	 * @param getValue Weise auf
	 * @param setValue Setzt
	 */
	public void addColumn(String title, Function<T, Object> getValue, BiConsumer<T, Object> setValue) {
		model.addColumn(title, getValue, setValue);
	}

	/**
	 * Fügt eine Spalte hinzu.
	 *
	 * @param title    Titel
	 * @param cls      Klasse
	 * @param getValue Weise auf
	 * @param setValue Setzt
	 */
	public void addColumn(String title, Class<?> cls, Function<T, Object> getValue, BiConsumer<T, Object> setValue) {
		model.addColumn(title, cls, getValue, setValue);
	}

	/**
	 * Fügt eine Spalte hinzu.
	 *
	 * @param title      Titel
	 * @param getValue   Weise auf
	 * @param setValue   Setzt
	 * @param isEditable Kann bearbeitet werden?
	 */
	public void addColumn(String title, Function<T, Object> getValue, BiConsumer<T, Object> setValue,
			Predicate<T> isEditable) {
		model.addColumn(title, getValue, setValue, isEditable);
	}

	/**
	 * Fügt eine Spalte hinzu.
	 *
	 * @param title      Titel
	 * @param cls        Klasse
	 * @param getValue   Weise auf
	 * @param setValue   Setzt
	 * @param isEditable Kann bearbeitet werden?
	 */
	public void addColumn(String title, Class<?> cls, Function<T, Object> getValue, BiConsumer<T, Object> setValue,
			Predicate<T> isEditable) {
		model.addColumn(title, cls, getValue, setValue, isEditable);
	}

	// Menüeinträge

	/**
	 * Fügt einen Menüeintrag hinzu.
	 *
	 * @param item Diesen
	 */
	public void addPopupMenuItem(JMenuItem item) {
		popup.add(item);
	}

	/**
	 * Fügt einen Menüfunktionseintrag hinzu.
	 *
	 * @param text   Titel
	 * @param action Ausführen
	 */
	public void addPopupMenuItem(String text, FailableConsumer<T, Exception> action) {
		JMenuItem item = new JMenuItem(text);
		connect(item, action);
		addPopupMenuItem(item);
	}

	/**
	 * Fügt einen Menüfunktionseintrag hinzu.
	 *
	 * @param text   Titel
	 * @param cond   Bedingung
	 * @param action Auszuführen, wenn {@code true} ist
	 */
	public void addPopupMenuItem(String text, Predicate<T> cond,
			FailableConsumer<T, Exception> action) {
		JMenuItem item = new JMenuItem(text);
		connect(item, cond, action);
		addPopupMenuItem(item);
	}

	// Listeners

	/**
	 * Fügt einen Auswahlereignisbearbeiter hinzu.
	 *
	 * @param action Erhält {@code null}, wenn nichts markiert ist
	 */
	public void addSelectAction(FailableConsumer<T, Exception> action) {
		action_select.add(action);
	}

	/**
	 * Fügt einen Doppelklickereignisbearbeiter hinzu.
	 *
	 * @param action Erhält das markierte Objekt
	 */
	public void addDoubleClickAction(FailableConsumer<T, Exception> action) {
		action_doubleclick.add(action);
	}

	/**
	 * Verbindet einen Button.
	 *
	 * @param btn    Mit diesem
	 * @param action Führt diesen aus
	 */
	public void connect(AbstractButton btn, FailableConsumer<T, Exception> action) {
		// Passes the selection as it is at click time, and null if nothing is selected.
		btn.addActionListener((e) -> {
			EUtils.catchWithDialog(ETable.this, () -> {
				action.accept(getSelectedObject());
			});
		});
	}

	/**
	 * Verbindet einen Button.
	 *
	 * @param btn    mit dem
	 * @param cond   Bedingung für die Aktivierung
	 * @param action Ausführen, wenn {@code true} ist
	 */
	public void connect(AbstractButton btn, Predicate<T> cond,
			FailableConsumer<T, Exception> action) {
		// The button's enabled state follows cond on every selection change, and cond also
		// receives null when nothing is selected.
		addSelectAction((obj) -> {
			btn.setEnabled(cond.test(obj));
		});

		// Sets the initial state from the current selection, because no select event has fired for
		// this button yet.
		btn.setEnabled(cond.test(getSelectedObject()));

		connect(btn, action);
	}

}
