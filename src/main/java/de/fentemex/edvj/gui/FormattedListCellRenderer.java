/*
 * Renders JList cells with the default look, but passes each value through a caller-supplied
 * function first, with a chosen horizontal alignment (LEFT by default).
 */
package de.fentemex.edvj.gui;

import java.awt.Component;
import java.util.function.Function;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

public class FormattedListCellRenderer<T> extends DefaultListCellRenderer {

	private static final long serialVersionUID = 1L;

	private Function<T, Object> format;
	
	public FormattedListCellRenderer(Function<T, Object> format) {
		this(LEFT, format);
	}
	
	public FormattedListCellRenderer(int alignment, Function<T, Object> format) {
		setHorizontalAlignment(alignment);
		this.format = format;
	}
	
	@Override
	@SuppressWarnings("unchecked")
	public Component getListCellRendererComponent(
			JList<?> list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
		// The unchecked cast assumes the list holds T. Whatever format returns is rendered by the
		// default renderer, which shows the text of non-icon values.
		return super.getListCellRendererComponent(list, format.apply((T) value),
				index, isSelected, cellHasFocus);
	}
}
