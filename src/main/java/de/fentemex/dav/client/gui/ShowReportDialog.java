/*
 * Shows a report as a tree table. The first row is a synthetic root holding the overall sums,
 * followed by the categories depth first, each indented by its depth. Net and per-tax-rate columns
 * appear only when the report has those sums, and the total column always appears. The tree is
 * built from parent ids before rows are added, and insert walks it recursively.
 */
package de.fentemex.dav.client.gui;

import de.fentemex.dav.client.ClientContext;
import de.fentemex.dav.models.RecordCategory;
import de.fentemex.dav.models.TaxRate;
import de.fentemex.dav.models.types.Report;
import de.fentemex.edvj.gui.EFrame;
import de.fentemex.edvj.gui.ETable;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import net.miginfocom.swing.MigLayout;

public class ShowReportDialog extends EFrame {

	private static final long serialVersionUID = 1L;

	private final ResourceBundle BUNDLE = ClientContext.getBundle();

	/**
	 * Category id to category, used by depth() to climb parents.
	 */
	private HashMap<Long, RecordCategory> categories_map;

	/**
	 * Parent id to sorted child list. The null key holds the top-level categories.
	 */
	private HashMap<Long, List<RecordCategory>> tree;


	// **********************************************************************
	// region GUI Components
	// **********************************************************************

	private JPanel panel;
	private JScrollPane scrollPane;
	private ETable<RecordCategory> table;
	private JPanel panel_bottom;
	private JButton btnClose;

	// **********************************************************************
	// endregion GUI Components
	// **********************************************************************


	public ShowReportDialog(List<RecordCategory> categories, List<TaxRate> taxRates, Report report) {
		// set title
		setTitle(BUNDLE.getString("Report"));

		// set window size
		setSize(1280, 720);

		// Has to run before any column is added, because it creates the table.
		initialize();

		// category column
		table.addColumn(BUNDLE.getString("RecordCategory"), c -> {
			// The null row stands for the root and shows the overall sums.
			if(c == null)
				return BUNDLE.getString("RecordCategory.root");
			// Eight spaces per level. A top-level category has depth 1 and gets 8 spaces, and its
			// child gets 16.
			return "        ".repeat(depth(c)) + c.getTitle();
		});

		// amount columns
		if(report.getNetSum() != null) {
			table.addColumn(BUNDLE.getString("Report.net"), BigDecimal.class, c -> {
				if(c == null)
					return report.getNetSum();
				return report.getNetOf(c);
			});
			for(TaxRate taxRate : taxRates) {
				if(report.getTaxSum(taxRate) != null)
					table.addColumn(taxRate.getDisplayName(), BigDecimal.class, c -> {
						if(c == null)
							return report.getTaxSum(taxRate);
						return report.getTaxOf(c, taxRate);
					});
			}
		}
		table.addColumn(BUNDLE.getString("Report.total"), BigDecimal.class, c -> {
			if(c == null)
				return report.getTotalSum();
			return report.getTotalOf(c);
		});

		// generate categories tree
		categories_map = new HashMap<>();

		for(RecordCategory c : categories)
			categories_map.put(c.getId(), c);

		tree = new HashMap<>();
		// The root entry has to exist before the linking loop, because top-level categories add
		// themselves under the null key.
		tree.put(null, new ArrayList<>());
		for(RecordCategory c : categories)
			tree.put(c.getId(), new ArrayList<>());

		// Each parent id has to be null or the id of a listed category. Otherwise tree.get returns
		// null.
		for(RecordCategory c : categories)
			tree.get(c.getParentId()).add(c);

		for(List<RecordCategory> children : tree.values())
			children.sort(Comparator.comparing(c->c.getId()));

		// Starts the recursion at the root, so the root row is always the first row.
		insert(null); // insert root node

		// actions
		btnClose.addActionListener(ev -> close());
	}


	/**
	 * Adds the node's row first and then each child subtree in sorted order. With root, A(1), B(2)
	 * and C(3) under A, the rows are root, A, C, B.
	 */
	private void insert(RecordCategory category) {
		table.getModel().addRow(category);

		Long id = category == null ? null : category.getId();
		for(RecordCategory c : tree.get(id))
			insert(c);
	}


	/**
	 * Counts the steps up to a missing parent. A null parent id finds nothing in the map and ends
	 * at 0, so top-level categories get depth 1.
	 */
	private int depth(RecordCategory category) {
		if(category == null)
			return 0;
		return depth(categories_map.get(category.getParentId())) + 1;
	}


	private void initialize() {
		panel = new JPanel();
		add(panel, BorderLayout.CENTER);
		panel.setLayout(new MigLayout("", "[grow]", "[grow]"));

		scrollPane = new JScrollPane();
		panel.add(scrollPane, "cell 0 0,grow");
		// Horizontal scrolling is turned off, so the columns share the visible width.
		scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);

		table = new ETable<>();
		scrollPane.setViewportView(table);
		// Scrolls 16 pixels per wheel or arrow step, instead of a very small default step.
		scrollPane.getVerticalScrollBar().setUnitIncrement(16);

		panel_bottom = new JPanel();
		FlowLayout flowLayout = (FlowLayout) panel_bottom.getLayout();
		flowLayout.setAlignment(FlowLayout.RIGHT);
		add(panel_bottom, BorderLayout.SOUTH);

		btnClose = new JButton(BUNDLE.getString("generic.button.close"));
		panel_bottom.add(btnClose);
	}
}
