/*
 * Adapts a list of row objects to a Swing table whose columns are ETableModelColumn instances,
 * each turning a row object into a cell value and optionally writing edits back. The model keeps
 * its own copy of the rows, so later changes to the list handed in are not seen. Column changes
 * fire a structure change, and every row change fires a full data change, so the view redraws all
 * rows rather than the one that changed. Cell lookups index the column list by column and the row
 * list by row, and an out-of-range index raises the list's IndexOutOfBoundsException.
 */
package de.fentemex.edvj.gui;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Predicate;

import javax.swing.table.AbstractTableModel;

/** An extended table model class that supports data management via a list and custom columns.
*/
public class ETableModel<T> extends AbstractTableModel {
	private static final long						serialVersionUID	= 1L;

	private List<T>									data;
	private List<ETableModelColumn<T>>				columns;
	
	/**
	 * Model-wide switch that isCellEditable combines with each column's own check; changing it
	 * fires no event.
	 */
	private boolean									editable;
	
	public ETableModel() {
		this(List.of());
	}
	
	public ETableModel(List<T> data) {
		this.data = new ArrayList<>(data);
		columns = new ArrayList<>();
		editable = true;
	}
	
	// Columns /////////////////////////////////////////////////////////////////////
	
	public void resetColumns() {
		columns.clear();
		fireTableStructureChanged();
	}

	public void addColumn(ETableModelColumn<T> col) {
		columns.add(col);
		fireTableStructureChanged();
	}
	
	public void addColumn(String title, Function<T,Object> getValue) {
		addColumn(ETableModelColumn.create(title,getValue));
	}
	
	public void addColumn(String title, Class<?> cls, Function<T,Object> getValue) {
		addColumn(ETableModelColumn.create(title,cls,getValue));
	}
	
	public void addColumn(String title, Function<T,Object> getValue, BiConsumer<T,Object> setValue) {
		addColumn(ETableModelColumn.create(title,getValue,setValue));
	}
	
	public void addColumn(String title, Class<?> cls, Function<T,Object> getValue, BiConsumer<T,Object> setValue) {
		addColumn(ETableModelColumn.create(title,cls,getValue,setValue));
	}
	
	public void addColumn(String title, Function<T,Object> getValue, BiConsumer<T,Object> setValue, Predicate<T> isEditable) {
		addColumn(ETableModelColumn.create(title,getValue,setValue,isEditable));
	}
	
	public void addColumn(String title, Class<?> cls, Function<T,Object> getValue, BiConsumer<T,Object> setValue, Predicate<T> isEditable) {
		addColumn(ETableModelColumn.create(title,cls,getValue,setValue,isEditable));
	}

	// Rows ////////////////////////////////////////////////////////////////////////
	
	public void setData(List<T> data) {
		this.data = new ArrayList<>(data);
		fireTableDataChanged();
	}
	
	public List<T> getData() {
		// Read-only view over the internal list, not a copy, so it reflects later row changes;
		// modifying it through the view throws UnsupportedOperationException.
		return Collections.unmodifiableList(this.data);
	}
	
	public void resetRows() {
		data.clear();
		fireTableDataChanged();
	}
	
	public void addRow(T obj) {
		data.add(obj);
		fireTableDataChanged();
	}
	
	public void addRow(int idx, T obj) {
		// Inserts before idx, so addRow(1,x) on rows [a,b,c] gives [a,x,b,c]; idx may equal the
		// row count to append.
		data.add(idx,obj);
		fireTableDataChanged();
	}
	
	public T getRow(int idx) {
		return data.get(idx);
	}
	
	public void deleteRow(int idx) {
		data.remove(idx);
		fireTableDataChanged();
	}
	
	public void replaceRow(int idx, T obj) {
		data.set(idx,obj);
		fireTableDataChanged();
	}
	
	public void setEditable(boolean editable) {
		this.editable = editable;
	}
	
	public boolean isEditable() {
		return editable;
	}
	
	// Table model /////////////////////////////////////////////////////////////////

	@Override
	public int getColumnCount() {
		return columns.size();
	}
	
	@Override
	public int getRowCount() {
		return data.size();
	}
	
	@Override
	public String getColumnName(int column) {
		return columns.get(column).getTitle();
	}
	
	@Override
	public Class<?> getColumnClass(int columnIndex) {
		return columns.get(columnIndex).getValueClass();
	}
	
	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		return columns.get(columnIndex).getValue(data.get(rowIndex));
	}
	
	@Override
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		// A cell is editable only when both the model flag and the column's per-row check agree;
		// with editable false no cell can be edited even if the column allows it.
		return editable && columns.get(columnIndex).isEditable(data.get(rowIndex));
	}
	
	@Override
	public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
		// Hands the edited value to the column, which writes it into the row object; columns built
		// without a setter report themselves uneditable and throw here.
		columns.get(columnIndex).setValue(data.get(rowIndex),aValue);
		fireTableDataChanged();
	}
}
