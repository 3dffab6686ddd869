/*
 * A DataColumn with the base behaviour only; its constructor is private, so no outside code can
 * create one.
 */
package de.fentemex.edvj.data;

public class GenericColumn<T> extends DataColumn<T>
{
	private GenericColumn(Class<T> clazz, String name, ColumnFlag... flags)
	{
		super(clazz, name, flags);
	}
}
