/*
 * Abstract Swing window that builds a CSV export of a data model from columns the user picks.
 * Subclasses register column types through addColumnType; each type is a display name plus a
 * function that reads one value from an object. The user lists chosen types as rows of the left
 * table, and every change rebuilds the preview columns of the DataTablePanel on the right. On
 * export, a header of column titles is written, then one record per object from a fresh SelectAll
 * query narrowed by the preview panel's current search filter. addColumnType uses components the
 * constructor creates, so it only works once this constructor has run.
 */
package de.fentemex.dav.client.gui;

import de.fentemex.dav.client.ClientContext;
import de.fentemex.edvj.data.DataColumn;
import de.fentemex.edvj.data.model.DataModel;
import de.fentemex.edvj.data.model.DataObject;
import de.fentemex.edvj.gui.DataTablePanel;
import de.fentemex.edvj.gui.EFileChooser;
import de.fentemex.edvj.gui.EFrame;
import de.fentemex.edvj.gui.ETable;
import de.fentemex.edvj.gui.EUtils;
import de.fentemex.edvj.gui.FormattedListCellRenderer;
import de.fentemex.edvj.gui.FormattedTableCellRenderer;
import de.fentemex.edvj.query.SelectAll;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.io.BufferedWriter;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ResourceBundle;
import java.util.function.Function;

import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.filechooser.FileNameExtensionFilter;

import net.miginfocom.swing.MigLayout;

import org.apache.commons.csv.CSVFormat;
import org.apache.commons.csv.CSVPrinter;

/**
 * Dialog to export a datamodel table view to a csv file
 * 
 * @param <T> data objects
 */
public abstract class ExportDialog<T extends DataObject> extends EFrame {

	private static final long serialVersionUID = 1L;

	private final ResourceBundle BUNDLE = ClientContext.getBundle();
	
	private ClientContext ctx;
	private DataModel<T> model;
	private JSplitPane splitPane;
	private JPanel panel_left;
	private JLabel lblColumns;
	private JScrollPane scrollPane;
	private ETable<ColumnEntry> tblColumns;
	private JComboBox<ColumnType> cmbColumnTypes;
	private JPanel panel;
	private JButton btnRemoveColumn;
	private JButton btnAddColumn;
	private JPanel panel_right;
	private DataTablePanel<T> tablePanel;
	private JPanel panel_bottom;
	private JButton btnCancel;
	private JButton btnExport;
	
	public ExportDialog(ClientContext ctx, DataModel<T> model) {
		
		this.ctx = ctx;
		this.model = model;
		
		// The model name is used as a bundle key, so each model needs an entry in the resource
		// bundle; ResourceBundle.getString throws MissingResourceException when the key is absent.
		setTitle(BUNDLE.getString(model.getName()) + " - " + BUNDLE.getString("ExportDialog.title"));
		
		// initialize must run before the lines below, because they use tblColumns, the buttons and
		// tablePanel, which stay null until it has built them.
		this.initialize();
		
		tblColumns.addColumn(BUNDLE.getString("ExportDialog.columns.type"), ColumnType.class, e -> e.type, (e, t) -> e.type = (ColumnType)t);
		// The title column's setter stores the edited text as entered; an empty title makes
		// getTitle fall back to the type name.
		tblColumns.addColumn(BUNDLE.getString("ExportDialog.columns.title"), e -> e.title, (e, t) -> e.title = t.toString());
		tblColumns.setDefaultRenderer(ColumnType.class, new FormattedTableCellRenderer(type -> ((ColumnType)type).name));
		
		// The same combo box serves as the type cell editor and as the type prompt in the add
		// action, so every type registered through addColumnType appears in both.
		this.cmbColumnTypes = new JComboBox<>();
		this.cmbColumnTypes.setRenderer(new FormattedListCellRenderer(type -> ((ColumnType)type).name));
		tblColumns.setDefaultEditor(ColumnType.class, new DefaultCellEditor(cmbColumnTypes));
		// Any change to the column table (type or title edit, added or deleted row) rebuilds the
		// preview columns so they match the table.
		tblColumns.getModel().addTableModelListener(ev -> refreshColumns());
		
		btnAddColumn.addActionListener(ev -> {
			
			// Offers indices 0 to size: 0 means before the first entry, and k means after entry
			// k-1. With two entries the items are 0, 1 and 2, and 2 renders as "after" plus the
			// title of the entry at index 1.
			JComboBox<Integer> cmbPosition = new JComboBox<>();
			cmbPosition.setRenderer(new FormattedListCellRenderer(i -> {
				int idx = (Integer)i;
				if(idx == 0) return BUNDLE.getString("ExportDialog.label.pos_beginning");
				else return (BUNDLE.getString("ExportDialog.label.pos_after") + " " + tblColumns.getData().get(idx - 1).getTitle());
			}));
			for(int i = 0; i <= tblColumns.getData().size(); i++) cmbPosition.addItem(i);
			// Preselects the slot just after the selected row, so selecting row 0 proposes index
			// 1.
			if(tblColumns.getSelectedRow() >= 0) cmbPosition.setSelectedIndex(tblColumns.getSelectedRow() + 1);
			int answer = JOptionPane.showConfirmDialog(this, cmbPosition, BUNDLE.getString("ExportDialog.messages.select_position"), 
					JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);
			if(answer != JOptionPane.OK_OPTION) return;
			
			answer = JOptionPane.showConfirmDialog(this, cmbColumnTypes, BUNDLE.getString("ExportDialog.messages.select_type"), 
					JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);
			if(answer != JOptionPane.OK_OPTION) return;
			
			this.addColumn((Integer)cmbPosition.getSelectedItem(), (ColumnType)cmbColumnTypes.getSelectedItem());
			
		});
		
		tblColumns.connect(btnRemoveColumn, e -> e != null, e -> tblColumns.getModel().deleteRow(tblColumns.getSelectedRow()));
		
		btnExport.addActionListener(ev -> {
			
			EFileChooser dialog = new EFileChooser();
			dialog.setDialogTitle(this.getTitle());
			dialog.resetChoosableFileFilters();
			dialog.addChoosableFileFilter(new FileNameExtensionFilter("CSV file", "csv"));
			// The suggested file name is the localized model name plus ".csv".
			dialog.setSelectedFile(Path.of(BUNDLE.getString(model.getName()) + ".csv").toFile());
			int answer = dialog.showSaveDialog(this);
			if(answer != JFileChooser.APPROVE_OPTION) return;
			
			EUtils.blockingCatchWithDialog(this, blocking -> {
				
				try(BufferedWriter output = Files.newBufferedWriter(dialog.getSelectedFile().toPath()); 
					CSVPrinter csv = new CSVPrinter(output, CSVFormat.DEFAULT);) {
					
					// A lambda that returns a fresh iterator acts as the Iterable for one record.
					// Titles go through getTitle, so blank titles appear as their type name.
					csv.printRecord((Iterable<String>) () -> tblColumns.getData().stream().map(ColumnEntry::getTitle).iterator());
					
					// Rows are queried again with the preview's search filter rather than copied
					// from the preview table. Cell order follows the current order of the column
					// entries.
					for(T obj : this.ctx.query(new SelectAll<>(this.model, this.tablePanel.getSearchFilter()))) {
						
						csv.printRecord(() -> this.tblColumns.getData().stream().map(col -> col.apply(obj)).iterator());
						
					}
					
				}
				
			});
			
		});
		
		btnCancel.addActionListener(ev -> close());
		
	}
	
	public DataTablePanel<T> getTablePanel() { return this.tablePanel; }
	
	protected void addColumnType(DataColumn<?> col) {
		this.addColumnType(col.getName(), false, obj -> obj.get(col));
	}
	
	protected void addColumnType(DataColumn<?> col, boolean add) {
		this.addColumnType(col.getName(), add, obj -> obj.get(col));
	}
	
	protected void addColumnType(String name, Function<T, Object> fn) {
		this.addColumnType(name, false, fn);
	}
	
	/**
	 * When add is true, the type is also appended as a column at the end (index = current row
	 * count) with an empty title. The shorter overloads pass add = false, and the DataColumn ones
	 * use the column name and obj.get(col) as the extractor.
	 */
	protected void addColumnType(String name, boolean add, Function<T, Object> fn) {
		
		ColumnType type = new ColumnType(name, fn);
		this.cmbColumnTypes.addItem(type);
		if(add) this.addColumn(this.tblColumns.getRowCount(), type);
		
	}
	
	private void addColumn(int idx, ColumnType type) {
		// An empty title means the entry shows its type's name until the user edits it.
		this.addColumn(idx, new ColumnEntry(type, ""));
	}
	
	private void addColumn(int idx, ColumnEntry col) {
		
		this.tblColumns.getModel().addRow(idx, col);
		// refreshColumns first resets the preview, so running it again after the table listener
		// fires only rebuilds the same columns.
		this.refreshColumns();
		
	}
	
	/**
	 * Rebuilds the preview from scratch: it clears all columns, then adds one per entry in table
	 * order, using the entry's title and its type's extractor.
	 */
	private void refreshColumns() {
		
		this.tablePanel.resetColumns();
		for(ColumnEntry col : this.tblColumns.getData()) {
			this.tablePanel.addColumn(col.getTitle(), col.type.fn);
		}
		
	}
	
	/**
	 * Pairs a display name with the function that pulls a value from an object; as an inner class
	 * it shares the dialog's T.
	 */
	private class ColumnType {
		
		public String name;
		public Function<T, Object> fn;
		
		public ColumnType(String name, Function<T, Object> fn) {
			
			this.name = name;
			this.fn = fn;
			
		}
		
	}
	
	/**
	 * One row of the column table; its type and title are changed in place by the table's setters.
	 */
	private class ColumnEntry {
		
		public ColumnType type;
		public String title;
		
		public ColumnEntry(ColumnType type, String title) {
			
			this.type = type;
			this.title = title;
			
		}
		
		/**
		 * For example, title "" with a type named "Date" yields "Date".
		 */
		public String getTitle() { return this.title.isEmpty() ? this.type.name : this.title; }
	
		public Object apply(T obj) {
			return this.type.fn.apply(obj);
		}
		
	}
	
	/**
	 * Setup the dialog
	 */
	private void initialize() {
		
		// Fixed 800x450 window with the column editor on the left, the divider at 300 px, and the
		// preview on the right.
		this.setSize(800, 450);
				
		this.splitPane = new JSplitPane();
		this.add(splitPane, BorderLayout.CENTER);
		this.splitPane.setDividerLocation(300);
		
		this.panel_left = new JPanel();
		this.splitPane.setLeftComponent(panel_left);
		// Three rows: the label, the column table that takes the spare height, and the add/remove
		// button bar.
		this.panel_left.setLayout(new MigLayout("", "[grow]", "[][grow][]"));
		
		this.lblColumns = new JLabel(BUNDLE.getString("ExportDialog.label.columns"));
		this.panel_left.add(lblColumns, "cell 0 0");
		
		this.scrollPane = new JScrollPane();
		this.panel_left.add(scrollPane, "cell 0 1,grow");
		
		this.tblColumns = new ETable<>();
		this.scrollPane.setViewportView(tblColumns);
		this.tblColumns.setFillsViewportHeight(true);
		
		this.panel = new JPanel();
		FlowLayout fl_panel = (FlowLayout) panel.getLayout();
		fl_panel.setAlignment(FlowLayout.RIGHT);
		this.panel_left.add(panel, "cell 0 2,grow");
		
		this.btnAddColumn = new JButton(BUNDLE.getString("ExportDialog.button.add"));
		panel.add(btnAddColumn);
		
		this.btnRemoveColumn = new JButton(BUNDLE.getString("ExportDialog.button.remove"));
		panel.add(btnRemoveColumn);
		
		this.panel_right = new JPanel();
		this.splitPane.setRightComponent(panel_right);
		this.panel_right.setLayout(new MigLayout("", "[grow]", "[grow]"));
		
		this.tablePanel = new DataTablePanel<T>(this.model, this.ctx.getClient());
		this.panel_right.add(tablePanel, "cell 0 0,grow");
		
		this.panel_bottom = new JPanel();
		FlowLayout fl_panel_bottom = (FlowLayout) panel_bottom.getLayout();
		fl_panel_bottom.setAlignment(FlowLayout.RIGHT);
		this.add(panel_bottom, BorderLayout.SOUTH);
		
		this.btnExport = new JButton(BUNDLE.getString("ExportDialog.button.export"));
		this.panel_bottom.add(btnExport);
		
		this.btnCancel = new JButton(BUNDLE.getString("edvj.generic.button.close"));
		this.panel_bottom.add(btnCancel);
		
		// Loads the preview's initial data once the panel has been built.
		this.tablePanel.refresh();
	}
	
}
