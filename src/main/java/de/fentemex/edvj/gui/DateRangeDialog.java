/*
 * Lets the user enter either one date or a from/until pair and turns that choice into a Result.
 * Two grouped radio buttons drive a CardLayout that swaps between a one-picker card and a
 * two-picker card, keyed "single" and "range". When input is parsed, the selected button decides
 * which pickers are read, and an empty picker raises an exception instead of producing a Result.
 */
package de.fentemex.edvj.gui;

import com.github.lgooddatepicker.components.DatePicker;

import java.awt.CardLayout;
import java.awt.FlowLayout;
import java.time.LocalDate;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSeparator;
import javax.swing.event.ChangeEvent;

import net.miginfocom.swing.MigLayout;

public class DateRangeDialog extends InputDialog<DateRangeDialog.Result> {
	private static final long serialVersionUID = 1L;
	private JPanel panel_choose;
	private JRadioButton rdSingle;
	private JRadioButton rdRange;
	private JPanel panel_input;
	private JPanel panel_single;
	private JLabel lblDate;
	private DatePicker datePicker;
	private JPanel panel_range;
	private JLabel lblFrom;
	private DatePicker dateFrom;
	private JLabel lblUntil;
	private DatePicker dateUntil;
	private JSeparator separator;

	public DateRangeDialog() {
		setPacking(true);
		initialize();
		// The listeners are attached after initialize() because the buttons only exist from then
		// on.
		rdSingle.addChangeListener(this::rdChanged);
		rdRange.addChangeListener(this::rdChanged);
		
		ButtonGroup group = new ButtonGroup();
		group.add(rdSingle);
		group.add(rdRange);
		
		// Selecting only after the listeners and group are in place fires rdChanged, so the
		// "single" card shows and exactly one button is selected from the start.
		rdSingle.setSelected(true);
	}

	/**
	 * Runs on every change event of either button, not just selection, but it only reads the
	 * current selection, so repeated calls show the same card.
	 */
	private void rdChanged(ChangeEvent ev) {
		// The cast holds because initialize() gives panel_input a CardLayout, and the names passed
		// to show must match those used when adding the two cards.
		CardLayout card = (CardLayout) panel_input.getLayout();
		if (rdSingle.isSelected())
			card.show(panel_input, "single");
		else if (rdRange.isSelected())
			card.show(panel_input, "range");
	}

	private void initialize() {
		setTitle("input date range");
		rootPanel.setLayout(new MigLayout("", "[grow]", "[][][]"));

		panel_choose = new JPanel();
		FlowLayout flowLayout = (FlowLayout) panel_choose.getLayout();
		flowLayout.setAlignment(FlowLayout.LEFT);
		rootPanel.add(panel_choose, "cell 0 0,grow");

		rdSingle = new JRadioButton("single date");
		panel_choose.add(rdSingle);

		rdRange = new JRadioButton("date range");
		panel_choose.add(rdRange);

		separator = new JSeparator();
		rootPanel.add(separator, "cell 0 1,growx");

		panel_input = new JPanel();
		rootPanel.add(panel_input, "cell 0 2,grow");
		panel_input.setLayout(new CardLayout(0, 0));

		panel_single = new JPanel();
		panel_input.add(panel_single, "single");
		panel_single.setLayout(new MigLayout("", "[][grow]", "[]"));

		lblDate = new JLabel("Date:");
		panel_single.add(lblDate, "cell 0 0,alignx trailing");

		datePicker = new DatePicker();
		panel_single.add(datePicker, "cell 1 0,growx");

		panel_range = new JPanel();
		panel_input.add(panel_range, "range");
		panel_range.setLayout(new MigLayout("", "[][grow]", "[][]"));

		lblFrom = new JLabel("From:");
		panel_range.add(lblFrom, "cell 0 0,alignx trailing");

		dateFrom = new DatePicker();
		panel_range.add(dateFrom, "cell 1 0,growx");

		lblUntil = new JLabel("Until:");
		panel_range.add(lblUntil, "cell 0 1,alignx trailing");

		dateUntil = new DatePicker();
		panel_range.add(dateUntil, "cell 1 1,growx");

	}

	/**
	 * Reads only the pickers of the active mode, and from is checked before until is read. Null is
	 * returned only when neither button is selected.
	 */
	@Override
	protected Result parseObject() throws Exception {
		if (rdSingle.isSelected()) {
			LocalDate res = datePicker.getDate();
			if (res == null)
				throw new RuntimeException("no date selected");
			return new Result(res);
		}
		else if (rdRange.isSelected()) {
			LocalDate from = dateFrom.getDate();
			if (from == null)
				throw new RuntimeException("no date selected");
			LocalDate until = dateUntil.getDate();
			if (until == null)
				throw new RuntimeException("no date selected");
			return new Result(from, until);
		}
		else
			return null;
	}
	
	/**
	 * Holds one of two shapes fixed by its constructor: a single date with from and until null, or
	 * a range with date null.
	 */
	public static class Result {
		private boolean range;
		private LocalDate date;
		private LocalDate from;
		private LocalDate until;
		
		public Result(LocalDate date) {
			this.range = false;
			this.date = date;
			this.from = null;
			this.until = null;
		}
		
		public Result(LocalDate from, LocalDate until) {
			this.range = true;
			this.date = null;
			this.from = from;
			this.until = until;
		}
		
		public boolean isRange() {
			return range;
		}
		
		public LocalDate getDate() {
			return date;
		}
		
		public LocalDate getFrom() {
			return from;
		}
		
		public LocalDate getUntil() {
			return until;
		}
		
	}
}
