/*
 * Shows the rows of a CSV file and lets the user map each CSV column to an import column type. It
 * then turns every row into a data object and writes the result through the client context.
 * Subclasses register column types after this constructor has loaded the file. Primary types find
 * or create the object for a row and record it through doInsert or doUpdate; plain types copy a
 * cell into that object. On import, all rows are processed in memory first; then the inserts go
 * out as one InsertAll and the changed objects as one list of Update queries.
 */
package de.fentemex.dav.client.gui;

import de.fentemex.dav.client.ClientContext;
import de.fentemex.edvj.data.DataField;
import de.fentemex.edvj.data.model.DataModel;
import de.fentemex.edvj.data.model.DataObject;
import de.fentemex.edvj.gui.EFrame;
import de.fentemex.edvj.gui.ETable;
import de.fentemex.edvj.gui.EUtils;
import de.fentemex.edvj.gui.FormattedListCellRenderer;
import de.fentemex.edvj.gui.FormattedTableCellRenderer;
import de.fentemex.edvj.query.InsertAll;
import de.fentemex.edvj.query.Query;
import de.fentemex.edvj.query.QueryList;
import de.fentemex.edvj.query.Update;
import de.fentemex.edvj.query.filter.And;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Set;

import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;

import net.miginfocom.swing.MigLayout;

import org.apache.commons.csv.CSVFormat;
import org.apache.commons.csv.CSVParser;
import org.apache.commons.csv.CSVRecord;
import org.apache.commons.lang3.function.FailableBiConsumer;
import org.apache.commons.lang3.function.FailableFunction;
import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

public abstract class ImportDialog<T extends DataObject> extends EFrame
{
    private static final long serialVersionUID = 1;
    private final ResourceBundle BUNDLE = ClientContext.getBundle();

    /**
     * A column type is either primary, with fn_init set, or plain, with fn_update set. The import
     * loop tells them apart by which function is non-null.
     */
    private class ColumnType
    {
        public String name;
        public FailableFunction<String, T, Exception> fn_init;
        public FailableBiConsumer<T, String, Exception> fn_update;

        public ColumnType(
                String name,
                FailableFunction<String, T, Exception> fn_init)
        {
            this.name = name;
            this.fn_init = fn_init;
            this.fn_update = null;
        }

        public ColumnType(
                String name,
                FailableBiConsumer<T, String, Exception> fn_update)
        {
            this.name = name;
            this.fn_init = null;
            this.fn_update = fn_update;
        }
    }

    /**
     * One row of the mapping table: a CSV header and the type chosen for it, where null means the
     * column is skipped.
     */
    private class ColumnEntry
    {
        public String title;
        public ColumnType type;

        public ColumnEntry(
                String title,
                ColumnType type)
        {
            this.title = title;
            this.type = type;
        }
    }

    /**
     * Pending inserts, and (before, after) pairs for updates. Both lists are recreated on each
     * import click, so doInsert and doUpdate may only be called while an import runs.
     */
    private List<T> import_insert;
    private List<Pair<T, T>> import_update;

    public ImportDialog(
            ClientContext ctx,
            DataModel<T> model,
            Path csv,
            CSVFormat csv_format)
            throws Exception
    {
        initialize();
        setTitle(BUNDLE.getString(model.getName())
                + " - "
                + BUNDLE.getString("ImportDialog.title"));
        // The type column is edited through a combo box. Null is its first choice and shows as "-"
        // in both the table and the combo list.
        tblColumns.addColumn(BUNDLE.getString("ImportDialog.columns.title"), entry -> entry.title);
        tblColumns.addColumn(BUNDLE.getString("ImportDialog.columns.type"), ColumnType.class,
                entry -> entry.type, (entry, value) -> entry.type = (ColumnType)value);
        tblColumns.setDefaultRenderer(ColumnType.class, new FormattedTableCellRenderer(
                type -> type == null ? "-" : ((ColumnType)type).name));
        cmbColumnTypes = new JComboBox<>();
        cmbColumnTypes.setRenderer(new FormattedListCellRenderer(
                type -> type == null ? "-" : ((ColumnType)type).name));
        cmbColumnTypes.addItem(null);
        tblColumns.setDefaultEditor(ColumnType.class, new DefaultCellEditor(cmbColumnTypes));
        // Only columns named in the parser's header appear. Each becomes a preview column read by
        // name and a mapping row with no type, and every record is held in the preview table.
        try (CSVParser parser = new CSVParser(Files.newBufferedReader(csv), csv_format))
        {
            for (String next : parser.getHeaderNames())
            {
                table.addColumn(next, record -> record.get(next));
                tblColumns.getModel().addRow(new ColumnEntry(next, null));
            }
            for (CSVRecord next : parser)
            {
                table.getModel().addRow(next);
            }
        }
        btnImport.addActionListener(ev -> {
            EUtils.catchWithDialog(this, () -> {
                EUtils.blocking(this, blocking -> {
                    // Validation comes first: a type may be mapped to one CSV column only, and at
                    // most one column may be primary.
                    Set<ColumnType> set = new HashSet<>();
                    ColumnEntry entry_init = null;
                    for (ColumnEntry next : tblColumns.getData())
                    {
                        // columns without a type are not imported
                        if (next.type == null)
                        {
                            continue;
                        }
                        if (set.contains(next.type))
                        {
                            throw new RuntimeException("column " + next.type.name + " selected twice");
                        }
                        set.add(next.type);
                        if (next.type.fn_init != null)
                        {
                            if (entry_init != null)
                            {
                                throw new RuntimeException("more than one primary column selected");
                            }
                            entry_init = next;
                        }
                    }
                    import_insert = new ArrayList<>();
                    import_update = new ArrayList<>();
                    // Each row gets its object from the primary column, or from initDefault when
                    // there is no primary column or its cell is empty. The base initDefault
                    // throws, so a subclass without an override needs a primary value in every
                    // row.
                    for (CSVRecord record : table.getData())
                    {
                        T obj;
                        if (entry_init == null)
                        {
                            obj = initDefault();
                        }
                        else
                        {
                            String field = record.get(entry_init.title);
                            if (field.isEmpty())
                            {
                                obj = initDefault();
                            }
                            else
                            {
                                obj = entry_init.type.fn_init.apply(field);
                            }
                        }
                        // Plain columns are applied in mapping-table order. Primary columns are
                        // skipped here because their fn_update is null.
                        for (ColumnEntry next : tblColumns.getData())
                        {
                            if (next.type != null && next.type.fn_update != null)
                            {
                                String field = record.get(next.title);
                                next.type.fn_update.accept(obj, field);
                            }
                        }
                    }
                    // Only fields that differ from the saved copy go into an Update, filtered by
                    // the old object's primary fields. For example, a row that repeats every
                    // stored value produces no query.
                    ArrayList<Query<?>> updates = new ArrayList<>();
                    for (Pair<T, T> pair : import_update)
                    {
                        T old = pair.getLeft();
                        T obj = pair.getRight();
                        List<DataField<?>> diff = obj.diff(old);
                        if (diff.isEmpty())
                        {
                            continue;
                        }
                        updates.add(new Update(
                                model,
                                diff,
                                new And(old.getPrimaryFields())));
                    }
                    // No write query from this method is sent until every row has been processed,
                    // so an exception in any row stops the import before these two calls. Inserts
                    // go out before updates.
                    ctx.query(new InsertAll(model, import_insert));
                    ctx.query(new QueryList(updates));
                });
                // Reached only if EUtils.blocking returns normally.
                close();
            });
        });
        btnCancel.addActionListener(ev -> close());
    }

    /**
     * Adds the primary type to the combo box and preselects it for every CSV column whose header
     * equals the name. If two headers match, the import later rejects the duplicate.
     */
    protected void addPrimaryColumnType(
            String name,
            FailableFunction<String, T, Exception> fn)
    {
        ColumnType ct = new ColumnType(name, fn);
        cmbColumnTypes.addItem(ct);
        for (ColumnEntry entry : tblColumns.getData())
        {
            if (entry.title.equals(name))
            {
                entry.type = ct;
            }
        }
        tblColumns.getModel().fireTableDataChanged();
    }

    /**
     * Same preselection as addPrimaryColumnType, but for plain types.
     */
    protected void addColumnType(
            String name,
            FailableBiConsumer<T, String, Exception> fn)
    {
        ColumnType ct =  new ColumnType(name, fn);
        cmbColumnTypes.addItem(ct);
        for (ColumnEntry entry : tblColumns.getData())
        {
            if (entry.title.equals(name))
            {
                entry.type = ct;
            }
        }
        tblColumns.getModel().fireTableDataChanged();
    }

    /**
     * Called for rows without a usable primary key. Subclasses that can create an object from
     * nothing override it and register that object with doInsert.
     */
    protected T initDefault() throws Exception
    {
        throw new RuntimeException("no primary column selected");
    }

    protected void doInsert(T obj)
    {
        import_insert.add(obj);
    }

    /**
     * init is the state before the import's changes and obj is the object the columns modify; only
     * their diff is written.
     */
    protected void doUpdate(T init, T obj)
    {
        import_update.add(new ImmutablePair<>(init, obj));
    }

    private JSplitPane splitPane;
    private JPanel panel_left;
    private JScrollPane scrollPane;
    private ETable<CSVRecord> table;
    private JPanel panel_right;
    private JLabel lblColumns;
    private JScrollPane scrollPane_1;
    private ETable<ColumnEntry> tblColumns;
    private JComboBox<ColumnType> cmbColumnTypes;
    private JPanel panel_bottom;
    private JButton btnCancel;
    private JButton btnImport;

    /**
     * Builds the window: the CSV preview on the left of a split pane, the column mapping on the
     * right, and the buttons at the bottom. The tables must exist before the constructor adds
     * columns to them.
     */
    private void initialize()
    {
        this.setSize(800, 450);
        splitPane = new JSplitPane();
        this.add(splitPane, BorderLayout.CENTER);
        splitPane.setDividerLocation(500);

        panel_left = new JPanel();
        splitPane.setLeftComponent(panel_left);
        panel_left.setLayout(new MigLayout(
                "",
                "[grow]",
                "[grow]"));

        scrollPane = new JScrollPane();
        panel_left.add(scrollPane, "cell 0 0,grow");

        table = new ETable<CSVRecord>();
        table.setFillsViewportHeight(true);
        scrollPane.setViewportView(table);

        panel_right = new JPanel();
        splitPane.setRightComponent(panel_right);
        panel_right.setLayout(new MigLayout(
                "",
                "[grow]",
                "[][grow]"));

        lblColumns = new JLabel(BUNDLE.getString("ImportDialog.label.columns"));
        panel_right.add(lblColumns, "cell 0 0");

        scrollPane_1 = new JScrollPane();
        panel_right.add(scrollPane_1, "cell 0 1,grow");

        tblColumns = new ETable<ColumnEntry>();
        scrollPane_1.setViewportView(tblColumns);
        tblColumns.setFillsViewportHeight(true);

        panel_bottom = new JPanel();
        FlowLayout fl_panel_bottom = (FlowLayout)panel_bottom.getLayout();
        fl_panel_bottom.setAlignment(FlowLayout.RIGHT);
        this.add(panel_bottom, BorderLayout.SOUTH);

        btnImport = new JButton(BUNDLE.getString("ImportDialog.button.export"));
        panel_bottom.add(btnImport);

        btnCancel = new JButton(BUNDLE.getString("edvj.generic.button.close"));
        panel_bottom.add(btnCancel);
    }

}
