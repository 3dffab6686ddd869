/*
 * Lays out a search field with a filter popup, a data table, a progress bar and a row of buttons,
 * and turns the search text into a query. The text is split into plain or double-quoted tokens,
 * each mapped to a Filter through registered int, long, string, date and keyword columns, then
 * ANDed with an optional fixed filter and sent to the Queryable on a worker thread. Results are
 * applied on the Swing event thread, and only the newest refresh is shown. Typing is debounced by
 * a timer that refreshes 500 ms after the last edit, but that timer first starts when a refresh's
 * result is applied, so refresh must be called once before typing refreshes on its own. Filter
 * menu items and addSearchToken write "title:value" tokens into the field, replacing any token
 * already there for that title.
 */
package de.fentemex.edvj.gui;

import de.fentemex.edvj.I18N;
import de.fentemex.edvj.data.DataColumn;
import de.fentemex.edvj.data.DataField;
import de.fentemex.edvj.data.model.DataModel;
import de.fentemex.edvj.data.model.DataObject;
import de.fentemex.edvj.query.Queryable;
import de.fentemex.edvj.query.SelectAll;
import de.fentemex.edvj.query.filter.And;
import de.fentemex.edvj.query.filter.Filter;
import de.fentemex.edvj.query.filter.Like;
import de.fentemex.edvj.query.filter.Or;
import de.fentemex.edvj.query.filter.Span;
import de.fentemex.edvj.sql.SQLColumn;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import net.miginfocom.swing.MigLayout;

import org.apache.commons.lang3.function.FailableConsumer;

/**
 * panel wrapping an {@link EDataTable} with a search field and a custom button panel
 */
public class DataTablePanel<T extends DataObject> extends EFrame {

	private static final long serialVersionUID = 1L;

	private final ResourceBundle BUNDLE = I18N.getBundle();

	private DataModel<T> model = null;
	private Queryable queryable = null;
	
	/**
	 * Fixed filter that query ANDs with every search; null means none.
	 */
	private Filter filter = null;
	/**
	 * Combined filter built by the most recent query call, fixed filter included.
	 */
	private Filter searchFilter = null;
	
	/**
	 * Each search map is keyed by the lowercased localized column title, so registering a second
	 * column with the same title replaces the first.
	 */
	private Map<String, DataColumn<Integer>> cols_search_int = null;
	private Map<String, DataColumn<Long>> cols_search_long = null;
	private Map<String, DataColumn<String>> cols_search_string = null;
	private Map<String, DataColumn<LocalDate>> cols_search_date = null;
	/**
	 * Lowercased title to a map of lowercased keyword to filter.
	 */
	private Map<String, Map<String, Filter>> cols_search_keywords = null;

	private JPopupMenu mnu_filters = null;
	/**
	 * Submenus of mnu_filters, one per keyword title, keyed by lowercased title so later keywords
	 * reuse the same submenu.
	 */
	private Map<String, JMenu> cols_menus = null;

	private List<JButton> buttons = null;
	private JPanel panel_top;
	private JLabel lblSearch;
	private ETextField textField;
	private JButton btnFilters;
	private JPanel panel;
	private JScrollPane scrollPane;
	private EDataTable<T> table;
	private JPanel panel_bottom;
	private JProgressBar progressBar;
	private JPanel panel_buttons;
	private Timer timer;
	/**
	 * Time of the last edit not yet searched, or null when there is none; the timer and refresh
	 * clear it.
	 */
	private Instant t_edit;
	/**
	 * Generation counter: each refresh takes the next value, and a result is applied only if the
	 * value is still current when it reaches the event thread.
	 */
	private int refreshCount = 0;

	public DataTablePanel(final DataModel<T> model, final Queryable queryable) {
		this.model = model;
		this.queryable = queryable;
		
		this.filter = null;
		this.searchFilter = null;
		
		this.cols_search_int = new HashMap<>();
		this.cols_search_long = new HashMap<>();
		this.cols_search_string = new HashMap<>();
		this.cols_search_date = new HashMap<>();
		this.cols_search_keywords = new HashMap<>();

		this.mnu_filters = new JPopupMenu();
		
		this.cols_menus = new HashMap<>();

		this.buttons = new ArrayList<>();
		
		initialize();

		// Each insert, removal or attribute change only records the time; the search itself is
		// left to the timer.
		textField.getDocument().addDocumentListener(new DocumentListener() {
			@Override
			public void removeUpdate(final DocumentEvent e) {
				changed();
			}
			
			@Override
			public void insertUpdate(final DocumentEvent e) {
				changed();
			}
			
			@Override
			public void changedUpdate(final DocumentEvent e) {
				changed();
			}

			private void changed() {
				t_edit = Instant.now();
			}
		});

		// Enter skips the debounce and searches at once.
		this.textField.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent e) {
				t_edit = null;
				refresh();
			}
		});

		this.btnFilters.addActionListener(ev -> {
			mnu_filters.show(btnFilters, 0, btnFilters.getHeight());
		});

		// Ticks every 100 ms but is not started here; refresh starts it once its result is
		// applied. An edit therefore triggers a refresh on the first tick at least 500 ms after
		// the last keystroke, and clearing t_edit before the refresh keeps one edit from causing
		// two searches.
		this.timer = new Timer(100, e -> {
			if (t_edit != null && Duration.between(t_edit, Instant.now()).toMillis() >= 500) {
				t_edit = null;
				refresh();
			}
		});
	}

	/**
	 * Builds the component tree; it must run before the constructor adds listeners, because
	 * textField, btnFilters and the table are created only here.
	 */
	private void initialize() {
		this.setLayout(new BorderLayout());

		panel_top = new JPanel();
		panel_top.setLayout(new MigLayout("", "[][grow][]", "[]0"));
		add(panel_top, BorderLayout.NORTH);

		lblSearch = new JLabel(BUNDLE.getString("edvj.generic.label.search") + ":");
		panel_top.add(lblSearch, "cell 0 0,alignx trailing");

		textField = new ETextField();
		panel_top.add(textField, "cell 1 0,growx");
		textField.setColumns(10);

		btnFilters = new JButton(BUNDLE.getString("edvj.generic.button.filters"));
		panel_top.add(btnFilters, "cell 2 0");

		panel = new JPanel();
		// Two rows: the growing table area and a bottom strip at least 23 px high for the progress
		// bar and buttons.
		panel.setLayout(new MigLayout("", "[grow]", "[grow][23px:n]"));
		add(panel, BorderLayout.CENTER);

		scrollPane = new JScrollPane();
		panel.add(scrollPane, "cell 0 0,grow");

		table = new EDataTable<>(model);
		table.setFillsViewportHeight(true);
		scrollPane.setViewportView(table);

		panel_bottom = new JPanel();
		panel.add(panel_bottom, "cell 0 1,grow");
		panel_bottom.setLayout(new BorderLayout(0, 0));

		progressBar = new JProgressBar();
		// A full bar means idle; refresh switches it to indeterminate while a query runs.
		progressBar.setValue(100);
		panel_bottom.add(progressBar);
		progressBar.setMaximumSize(null);
		progressBar.setPreferredSize(null);
	}

	/**
	 * Takes the search row out of the layout. The text field still exists, so addSearchToken and
	 * query keep working on its contents.
	 */
	public void disableSearch() {
		remove(panel_top);
	}

	/**
	 * adds an integer column to the integer search map
	 *
	 * @param col - {@link DataColumn} to add
	 */
	public void addSearchColumnInteger(final SQLColumn<Integer> col) {
		// The localized title is both the token prefix the user types and, lowercased, the key
		// filterFromToken looks up.
		final String title = getColumnTitle(col);
		cols_search_int.put(title.toLowerCase(), col);
		final JMenuItem item = new JMenuItem(title);
		// Prompts until the input parses or the dialog is cancelled or left empty; after an error
		// the dialog opens again with the previous input. The parsed number is written back, so
		// input such as "007" becomes the token value "7".
		item.addActionListener(ev -> {
			String input = "";
			while (true) {
				input = JOptionPane.showInputDialog(this, "input", input);
				if (input == null || input.isEmpty()) {
					break;
				}
				try {
					final int n = Integer.parseInt(input);
					addSearchToken(title, "" + n);
					break;
				} catch (final NumberFormatException ex) {
					JOptionPane.showMessageDialog(this, "invalid number", "input", JOptionPane.ERROR_MESSAGE);
				}
			}
		});
		mnu_filters.add(item);
	}

	/**
	 * adds an long column to the long search map
	 *
	 * @param col - {@link DataColumn} to add
	 */
	public void addSearchColumnLong(final SQLColumn<Long> col) {
		// Same flow as the integer variant, but parsed as a long, so values beyond the int range
		// are accepted.
		final String title = getColumnTitle(col);
		cols_search_long.put(title.toLowerCase(), col);
		final JMenuItem item = new JMenuItem(title);
		item.addActionListener(ev -> {
			String input = "";
			while (true) {
				input = JOptionPane.showInputDialog(this, "input", input);
				if (input == null || input.isEmpty()) {
					break;
				}
				try {
					final long n = Long.parseLong(input);
					addSearchToken(title, "" + n);
					break;
				} catch (final NumberFormatException ex) {
					JOptionPane.showMessageDialog(this, "invalid number", "input", JOptionPane.ERROR_MESSAGE);
				}
			}
		});
		mnu_filters.add(item);
	}

	/**
	 * adds a string column to the string search map
	 *
	 * @param col - {@link DataColumn} to add
	 */
	public void addSearchColumnString(final SQLColumn<String> col) {
		final String title = getColumnTitle(col);
		cols_search_string.put(title.toLowerCase(), col);
		final JMenuItem item = new JMenuItem(title);
		item.addActionListener(ev -> {
			// Any non-empty text is accepted; filterFromToken later wraps it in % for a substring
			// Like match.
			final String input = JOptionPane.showInputDialog(this, "input");
			if (input == null || input.isEmpty()) {
				return;
			}
			addSearchToken(title, input);
		});
		mnu_filters.add(item);
	}

	/**
	 * adds a date column to the date search map
	 *
	 * @param col - {@link DataColumn} to add
	 */
	public void addSearchColumnDate(final SQLColumn<LocalDate> col) {
		final String title = getColumnTitle(col);
		cols_search_date.put(title.toLowerCase(), col);
		final JMenuItem item = new JMenuItem(title);
		// A null result means the dialog was cancelled. A single date is written as one formatted
		// date; a range is written as "from-until", which filterFromToken splits at the hyphen.
		item.addActionListener(ev -> {
			final DateRangeDialog.Result res = new DateRangeDialog().inputDialog(this);
			if (res == null) {
				return;
			}
			if (!res.isRange()) {
				addSearchToken(title, I18N.formatDate(res.getDate()));
			} else {
				addSearchToken(title, I18N.formatDate(res.getFrom()) + "-" + I18N.formatDate(res.getUntil()));
			}
		});
		mnu_filters.add(item);
	}

	/**
	 * adds a keyword and filter to the keyword search map
	 *
	 * @param word - keyword to add
	 * @param field - {@link DataField} to search on
	 */
	public void addSearchKeyword(final String word, final DataField<?> field) {
		// Uses the field's column for the submenu title and the field itself as the filter for
		// this keyword.
		addSearchKeyword(field.getColumn(), word, field);
	}

	/**
	 * adds a keyword and filter to the keyword search map
	 *
	 * @param word   - keyword to add
	 * @param filter - {@link Filter} to add
	 */
	public void addSearchKeyword(final DataColumn<?> column, final String word, final Filter filter) {
		addSearchKeyword(getColumnTitle(column), word, filter);
	}
	
	/**
	 * Lookups are case-insensitive because title and word are lowercased as keys, while the menu
	 * and the inserted token keep the given spelling. Registering the same word twice under one
	 * title replaces its filter but adds a second menu item.
	 */
	public void addSearchKeyword(final String title, final String word, final Filter filter) {
		final String name = title.toLowerCase();
		if (!cols_search_keywords.containsKey(name)) {
			cols_search_keywords.put(name, new HashMap<>());
		}
		cols_search_keywords.get(name).put(word.toLowerCase(), filter);
		if (!cols_menus.containsKey(name)) {
			final JMenu mnu = new JMenu(title);
			mnu_filters.add(mnu);
			cols_menus.put(name, mnu);
		}
		final JMenuItem item = new JMenuItem(word);
		item.addActionListener(ev -> {
			addSearchToken(title, word);
		});
		cols_menus.get(name).add(item);
	}
	
	private String getColumnTitle(final DataColumn<?> col) {
		return col.getLocalizedString(model, BUNDLE);
	}


	/**
	 * adds a button to the button panel
	 *
	 * @param btn - {@link JButton} to add
	 */
	public void addButton(final JButton btn) {
		buttons.add(btn);
		if (panel_buttons != null) {
			panel_bottom.remove(panel_buttons);
		}
		panel_buttons = new JPanel();
		// Rebuilds the whole button row on each call, one MigLayout column per button, e.g. three
		// buttons give the column spec "[][][]0", and re-adds every button in insertion order.
		panel_buttons.setLayout(new MigLayout("", "[]".repeat(buttons.size()) + "0", "0[]0"));
		for (int i = 0; i < buttons.size(); ++i) {
			panel_buttons.add(buttons.get(i), "cell " + i + " 0");
		}
		// Only the previous row panel is removed, so the bottom strip always holds a single row on
		// its east side.
		panel_bottom.add(panel_buttons, BorderLayout.EAST);
	}

	/**
	 * creates a new button and add it to the button panel
	 *
	 * @see {@link #addButton(JButton)}
	 * @see {@link #connect(AbstractButton, FailableConsumer)}
	 *
	 * @param text    - text of the button
	 * @param action  - action to be called (with selected {@link DataObject})
	 */
	public void addButton(final String text, final FailableConsumer<T, Exception> action) {
		final JButton btn = new JButton(text);
		connect(btn, action);
		addButton(btn);
	}

	/**
	 * creates a new button and add it to the button panel
	 *
	 * @see {@link #addButton(JButton)}
	 * @see {@link #connect(AbstractButton, Predicate, FailableConsumer)}
	 *
	 * @param text    - text of the button
	 * @param cond    - condition for enabling/disabling that button
	 * @param action  - action to be called (with selected {@link DataObject})
	 */
	public void addButton(final String text, final Predicate<T> cond, final FailableConsumer<T, Exception> action) {
		final JButton btn = new JButton(text);
		connect(btn, cond, action);
		addButton(btn);
	}
	
	/**
	 * Takes effect at the next refresh; no query is run here.
	 */
	public void setFilter(final Filter filter) {
		this.filter = filter;
	}
	
	public Filter getFilter() {
		return this.filter;
	}
	
	public Filter getSearchFilter() {
		return this.searchFilter;
	}
	
	public void addSearchToken(final DataColumn<?> column, final String value) {
		addSearchToken(getColumnTitle(column), value);
	}
	
	/**
	 * Wraps the pair in quotes so a value with spaces stays one token. If a token for the same
	 * column already exists, compared case-insensitively, it is replaced in place. For example,
	 * adding Name:baz to `foo "name:bar"` gives `foo "Name:baz"`. Otherwise the token is appended
	 * after a space.
	 */
	public void addSearchToken(final String column, final String value) {
		final String token = "\"" + column + ":" + value + "\"";
		String text = textField.getText();
		if (text.isEmpty()) {
			textField.setText(token);
		} else {
			// Matches either a run of non-space characters that does not begin with a quote, or a
			// quoted run with no quote inside it, e.g. `a "b c"` yields `a` and `"b c"`. query
			// uses the same pattern.
			final Pattern pattern = Pattern.compile("([^\\s\"][^\\s]*|\"[^\"]*\")");
			final Matcher matcher = pattern.matcher(textField.getText());
			while (matcher.find()) {
				String next = matcher.group();
				if (next.startsWith("\"")) {
					next = next.substring(1, next.length() - 1);
				}
				if (!next.isEmpty() && next.toLowerCase().startsWith(column.toLowerCase() + ":")) {
					text = text.substring(0, matcher.start()) + token + text.substring(matcher.end());
					// No direct refresh on this path: setText reaches the document listener, so
					// the search runs through the debounce timer once it is running.
					textField.setText(text);
						
					return;
				}
			}
			textField.setText(textField.getText() + " " + token);
		}
		this.refresh();
	}
	
	public void refresh() {
		// Stops the timer so no debounce tick starts a second query while this one is running.
		t_edit = null;
		timer.stop();
		final int count = ++refreshCount;
		// The table stays disabled until a result is applied; if query throws, nothing is queued
		// on the event thread, so the table stays disabled and the timer stays stopped until a
		// later refresh succeeds.
		table.setEnabled(false);
		progressBar.setIndeterminate(true);
		// The query runs off the event thread so the UI stays responsive; overlapping refreshes
		// each get their own thread.
		new Thread(() -> {
			EUtils.catchWithDialog(this, () -> {
				final List<T> data = query();
				
				SwingUtilities.invokeLater(() -> {
					// Only the result of the latest refresh is shown.
					if (count != refreshCount) {
						return;
					}
					timer.start();
					table.setData(data);
					table.setEnabled(true);
					progressBar.setIndeterminate(false);
				});
			});
		}).start();
	}

	/**
	 * Runs on the worker thread started by refresh. It reads the field text at that moment, so
	 * edits made after the refresh call can already be included.
	 */
	private List<T> query() throws Exception {
		
		final ArrayList<Filter> filters = new ArrayList<Filter>();
		if (filter != null) {
			filters.add(filter);
		}
		
		final Pattern pattern = Pattern.compile("([^\\s\"][^\\s]*|\"[^\"]*\")");
		final Matcher matcher = pattern.matcher(textField.getText());
		while (matcher.find()) {
			String token = matcher.group();
			// Strips the surrounding quotes; a token of only `""` becomes empty and is skipped.
			if (token.startsWith("\"")) {
				token = token.substring(1, token.length() - 1);
			}
			if (token.isEmpty()) {
				continue;
			}
			final Filter filter = filterFromToken(token);
			// Tokens that yield no filter, such as an unparseable number for an int column, are
			// ignored rather than matching nothing.
			if (filter == null) {
				continue;
			}
			filters.add(filter);
		}
		
		searchFilter = new And(filters);
		return queryable.query(new SelectAll<>(model, searchFilter));
	}
			
	/**
	 * A "name:value" token whose name is registered is applied only to that column, checked in the
	 * order int, long, string, date, keyword. If the name is unknown, or there is no colon, the
	 * whole token, colon included, goes through the unprefixed search below, which ORs a match
	 * over every registered column.
	 */
	private Filter filterFromToken(final String token) {
		if (token.contains(":")) {
			// The limit of 2 keeps further colons in the value, e.g. "note:a:b" gives name "note"
			// and value "a:b".
			final String[] split = token.split(":", 2);
			final String name = split[0].toLowerCase();
			final String value = split[1];
			if (cols_search_int.containsKey(name)) {
				final DataColumn<Integer> col = cols_search_int.get(name);
				try {
					final int n = Integer.parseInt(value);
					return col.with(n);
				} catch (final NumberFormatException ex) {
					return null;
				}
			}
			if (cols_search_long.containsKey(name)) {
				final DataColumn<Long> col = cols_search_long.get(name);
				try {
					final long n = Long.parseLong(value);
					return col.with(n);
				} catch (final NumberFormatException ex) {
					return null;
				}
			}
			if (cols_search_string.containsKey(name)) {
				return new Like(cols_search_string.get(name), "%" + value + "%");
			}
			if (cols_search_date.containsKey(name)) {
				final DataColumn<LocalDate> col = cols_search_date.get(name);
				// Splits on every hyphen; exactly two parts means a range from the start of the
				// first to the end of the second, and any other count is parsed as a single date.
				final String[] split2 = value.split("-");
				if (split2.length == 2) {
					final LocalDate begin = parseDate(split2[0], false);
					final LocalDate end = parseDate(split2[1], true);
					if (begin == null || end == null) {
						return null;
					}
					return new Span<>(col, begin, end);					
				}
				final LocalDate date = parseDate(value, false);
				if (date == null) {
					return null;
				}
				// A single value becomes a span from its start to the start of the next period of
				// the same granularity, e.g. a year-only value spans one year.
				final LocalDate end = parseDate(value, true);
				return new Span<>(col, date, end);
			}
			if (cols_search_keywords.containsKey(name)) {
				final Map<String, Filter> map = cols_search_keywords.get(name);
				// Keys are stored lowercased, so the exact lookup uses the lowercased value.
				if (map.containsKey(value.toLowerCase())) {
					return map.get(value.toLowerCase());
				}
				// Without an exact match, every keyword starting with the value is ORed, so a
				// prefix matches several keywords; no match drops the token.
				final ArrayList<Filter> fs = new ArrayList<>();
				for(final Map.Entry<String, Filter> entry : map.entrySet()) {
					if (entry.getKey().startsWith(value.toLowerCase())) {
						fs.add(entry.getValue());
					}
				}
				if (fs.isEmpty()) {
					return null;
				}
				return new Or(fs);
			}
		}
		// Each column type contributes only when the token parses for it. An int-sized number also
		// parses as a long, so it is tried on both int and long columns; string columns always get
		// a substring Like.
		final ArrayList<Filter> fs = new ArrayList<>();
		try {
			final int n = Integer.parseInt(token);
			for(final DataColumn<Integer> c : cols_search_int.values()) {
				fs.add(c.with(n));
			}
		} catch  (final NumberFormatException ex) {}
		try {
			final long n = Long.parseLong(token);
			for(final DataColumn<Long> c : cols_search_long.values()) {
				fs.add(c.with(n));
			}
		} catch  (final NumberFormatException ex) {}
		for(final DataColumn<String> c : cols_search_string.values()) {
			fs.add(new Like(c, "%" + token + "%"));
		}
		final String[] split = token.split("-");
		if (split.length == 2) {
			final LocalDate begin = parseDate(split[0], false);
			final LocalDate end = parseDate(split[1], true);
			if (begin != null && end != null) {
				for(final DataColumn<LocalDate> c : cols_search_date.values()) {
					fs.add(new Span(c, begin, end));
				}
			}
		} else {
			final LocalDate date = parseDate(token, false);
			if (date != null) {
				final LocalDate end = parseDate(token, true);
				for(final DataColumn<LocalDate> c : cols_search_date.values()) {
					fs.add(new Span(c, date, end));
				}
			}
		}
		// A title's exact keyword match wins; only when there is none are all keywords that start
		// with the token added for that title.
		for(final Map<String, Filter> map : cols_search_keywords.values()) {
			if (map.containsKey(token.toLowerCase())) {
				fs.add(map.get(token.toLowerCase()));
				continue;
			}
			for(final Map.Entry<String, Filter> entry : map.entrySet()) {
				if (entry.getKey().startsWith(token.toLowerCase())) {
					fs.add(entry.getValue());
				}
			}
		}
		return new Or(fs);
	}

	/**
	 * Tries a full date, then a year-month, then a year. With end set, it returns the first day of
	 * the following day, month or year, so a start and end pair covers the whole period. It
	 * returns null when no format parses.
	 */
	private LocalDate parseDate(final String str, final boolean end) {
		try {
			final LocalDate date = I18N.parseDate(str);
			if (!end) {
				return date;
			}
			return date.plusDays(1);	
		} catch (final DateTimeParseException e) {}
		try {
			final LocalDate date = I18N.parseYearMonth(str);
			if (!end) {
				return date;
			}
			return date.plusMonths(1);	
		} catch (final DateTimeParseException e) {}
		try {
			final LocalDate date = I18N.parseYear(str);
			if (!end) {
				return date;
			}
			return date.plusYears(1);	
		} catch (final DateTimeParseException e) {}
		return null;
	}
			
	/*
	 * ==========================================================================
	 * methods delegating to internal EDataTable
	 * ==========================================================================
	 */

	/**
	 * @return reference to internal {@link EDataTable}
	 */
	public ETable<T> getTable() {
		return table;
	}

	/**
	 * Selection is whatever the table reports; after a refresh it reflects the newly set data.
	 */
	public T getSelectedObject() {
		return table.getSelectedObject();
	}

	public void resetColumns() {
		table.resetColumns();
	}

	public <U> void addColumn(final DataColumn<U> col) {
		table.addColumn(col);
	}

	public <U> void addColumn(final DataColumn<U> col, final Function<U, Object> formatValue) {
		table.addColumn(col, formatValue);
	}

	public <U> void addColumn(final DataColumn<U> col, final Class<?> cls, final Function<U, Object> formatValue) {
		table.addColumn(col, cls, formatValue);
	}

	public <U> void addColumn(final DataColumn<U> col, final Function<U, Object> formatValue, final Function<Object, U> parseValue) {
		table.addColumn(col, formatValue, parseValue);
	}

	public <U> void addColumn(final DataColumn<U> col, final Class<?> cls, final Function<U, Object> formatValue, final Function<Object, U> parseValue) {
		table.addColumn(col, cls, formatValue, parseValue);
	}

	public <U> void addColumn(final DataColumn<U> col, final Function<U, Object> formatValue, final Function<Object, U> parseValue, final Predicate<T> isEditable) {
		table.addColumn(col, formatValue, parseValue, isEditable);
	}

	public <U> void addColumn(final DataColumn<U> col, final Class<?> cls, final Function<U, Object> formatValue, final Function<Object, U> parseValue, final Predicate<T> isEditable) {
		table.addColumn(col, cls, formatValue, parseValue, isEditable);
	}

	public void addColumn(final ETableModelColumn<T> col) {
		table.addColumn(col);
	}

	public void addColumn(final String title, final Function<T, Object> getValue) {
		table.addColumn(title, getValue);
	}

	public void addColumn(final String title, final Class<?> cls, final Function<T, Object> getValue) {
		table.addColumn(title, cls, getValue);
	}

	public void addColumn(final String title, final Function<T, Object> getValue, final BiConsumer<T, Object> setValue) {
		table.addColumn(title, getValue, setValue);
	}

	public void addColumn(final String title, final Class<?> cls, final Function<T, Object> getValue, final BiConsumer<T, Object> setValue) {
		table.addColumn(title, cls, getValue, setValue);
	}

	/**
	 * This panel takes isEditable before setValue, while the table's overload receives setValue
	 * before isEditable.
	 */
	public void addColumn(final String title, final Function<T, Object> getValue, final Predicate<T> isEditable, final BiConsumer<T, Object> setValue) {
		table.addColumn(title, getValue, setValue, isEditable);
	}

	public void addColumn(final String title, final Class<?> cls, final Function<T, Object> getValue, final Predicate<T> isEditable, final BiConsumer<T, Object> setValue) {
		table.addColumn(title, cls, getValue, setValue, isEditable);
	}

	public void addSelectAction(final FailableConsumer<T, Exception> action) {
		table.addSelectAction(action);
	}

	public void addDoubleClickAction(final FailableConsumer<T, Exception> action) {
		table.addDoubleClickAction(action);
	}

	public void addPopupMenuItem(final JMenuItem item) {
		table.addPopupMenuItem(item);
	}

	public void addPopupMenuItem(final String text, final FailableConsumer<T, Exception> action) {
		table.addPopupMenuItem(text, action);
	}

	public void addPopupMenuItem(final String text, final Predicate<T> cond, final FailableConsumer<T, Exception> action) {
		table.addPopupMenuItem(text, cond, action);
	}

	/**
	 * The button acts on the table's selected object; the addButton overloads with an action come
	 * through here.
	 */
	public void connect(final AbstractButton btn, final FailableConsumer<T, Exception> action) {
		table.connect(btn, action);
	}

	public void connect(final AbstractButton btn, final Predicate<T> cond, final FailableConsumer<T, Exception> action) {
		table.connect(btn, cond, action);
	}
}
