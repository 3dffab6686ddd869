/*
 * Describes one table column as a title, a value class and functions that read a cell from a row
 * object and optionally write it back, with static factories that build such columns from lambdas.
 * The defaults make a column read-only: isEditable returns false and setValue throws, so only
 * columns that override both accept edits. Factories without a class argument use Object.class,
 * and the factories that take a setter but no predicate treat every row as editable.
 */
package de.fentemex.edvj.gui;

import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Predicate;

/** A column for the {@link ETableModel} class.
* 
* <p>Maps between internal row values and the displayed values.
*/
public interface ETableModelColumn<T> {
	public String getTitle();
	public Object getValue(T obj);
	
	default Class<?> getValueClass() {
		// Class reported to the table for picking a renderer and editor; Object.class gives the
		// generic ones.
		return Object.class;
	}
	
	default boolean isEditable(T obj) {
		return false;
	}

	default void setValue(T obj, Object value) {
		throw new RuntimeException();
	}
	
	// Static methods //////////////////////////////////////////////////////////////
	
	public static <T> ETableModelColumn<T> create(String title, Function<T,Object> getValue) {
		return create(title,Object.class,getValue);
	}
	
	/**
	 * Read-only column: only title, value and class are overridden, so the defaults keep it
	 * uneditable.
	 */
	public static <T> ETableModelColumn<T> create(String title, Class<?> cls, Function<T,Object> getValue) {
		return new ETableModelColumn<T>() {
			public String getTitle() { return title; }
			public Object getValue(T obj) { return getValue.apply(obj); }
			public Class<?> getValueClass() { return cls; }
		};
	}
	
	public static <T> ETableModelColumn<T> create(String title, Function<T,Object> getValue, BiConsumer<T,Object> setValue) {
		return create(title,Object.class,getValue,setValue);
	}
	
	public static <T> ETableModelColumn<T> create(String title, Class<?> cls, Function<T,Object> getValue, BiConsumer<T,Object> setValue) {
		return new ETableModelColumn<T>() {
			public String getTitle() { return title; }
			public Object getValue(T obj) { return getValue.apply(obj); }
			public Class<?> getValueClass() { return cls; }
			// Every row is editable here; the overload with a predicate restricts editing per row.
			public boolean isEditable(T obj) { return true; }
			public void setValue(T obj, Object value) { setValue.accept(obj,value); }
		};
	}
	
	public static <T> ETableModelColumn<T> create(String title, Function<T,Object> getValue, BiConsumer<T,Object> setValue, Predicate<T> isEditable) {
		return create(title,Object.class,getValue,setValue,isEditable);
	}
	
	public static <T> ETableModelColumn<T> create(String title, Class<?> cls, Function<T,Object> getValue, BiConsumer<T,Object> setValue, Predicate<T> isEditable) {
		return new ETableModelColumn<T>() {
			public String getTitle() { return title; }
			public Object getValue(T obj) { return getValue.apply(obj); }
			public Class<?> getValueClass() { return cls; }
			public boolean isEditable(T obj) { return isEditable.test(obj); }
			public void setValue(T obj, Object value) { setValue.accept(obj,value); }
		};
	}
}
