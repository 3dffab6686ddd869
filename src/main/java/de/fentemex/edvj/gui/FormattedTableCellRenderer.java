package de.fentemex.edvj.gui;

import java.awt.Component;
import java.util.function.Function;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Table renderer that passes each value through a formatting function before the default rendering.
 */
public class FormattedTableCellRenderer extends DefaultTableCellRenderer {

	private static final long serialVersionUID = 1L;

	/**
	 * Must not be null: it is applied to every rendered cell.
	 */
	private Function<Object, Object> format;
	
	/**
	 * Left alignment is the default.
	 */
	public FormattedTableCellRenderer(Function<Object, Object> format) {
		// LEFT is the SwingConstants value inherited through JLabel.
		this(LEFT, format);
	}
	
	public FormattedTableCellRenderer(int alignment, Function<Object, Object> format) {
		// Must be a SwingConstants horizontal value; any other value throws
		// IllegalArgumentException.
		setHorizontalAlignment(alignment);
		this.format = format;
	}
	
	/**
	 * Whatever format returns is shown as its toString text, or as empty for null.
	 */
	@Override
	public Component getTableCellRendererComponent(
			JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		// The formatter must accept every value the column holds, including null.
		return super.getTableCellRendererComponent(table, format.apply(value),
				isSelected, hasFocus, row, column);
	}
}
