/*
 * Base for a named, typed column. It keeps the value class, the name and a primary flag read from
 * the constructor flags. It creates DataField values bound to itself, looks up localized labels
 * and turns JSON trees into values with Jackson. Its base getField returns null, and fromRecord,
 * eq, in and set throw UnsupportedOperationException, so a subclass must override any of these it
 * needs.
 */
package de.fentemex.edvj.data;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import de.fentemex.edvj.data.model.DataModel;

import java.util.Collection;
import java.util.Objects;
import java.util.ResourceBundle;

import org.jooq.Condition;
import org.jooq.DSLContext;
import org.jooq.Field;
import org.jooq.Record1;

public abstract class DataColumn<T>
{
	private Class<T> clazz;
	private String name;
	private boolean primary;


	public DataColumn(Class<T> clazz, String name, ColumnFlag... flags)
	{
		this.clazz = clazz;
		this.name = name;
		this.primary = false;

		for (var flag : flags) {
			switch (flag) {
			case PRIMARY:
				this.primary = true;
				break;
			}
		}
	}

	public Class<T> getValueClass()
	{
		return clazz;
	}

	public String getName()
	{
		return name;
	}

	public boolean isPrimary()
	{
		return primary;
	}

	public DataField<T> with(T value)
	{
		return new DataField<>(this, value);
	}

	public String getLocalizedString(DataModel<?> model, ResourceBundle bundle)
	{
		// The key is the model's localization scope, a dot and the column name; scope "user" with
		// name "email" gives "user.email". ResourceBundle.getString throws
		// MissingResourceException when the key is absent.
		return bundle.getString(model.getLocalizationScope() + "." + name);
	}

	@Override
	public boolean equals(Object obj)
	{
		if (obj == this) return true;
		// The runtime classes must match exactly, so columns of different subclasses are never
		// equal, even when they share a name.
		if (obj == null || obj.getClass() != getClass()) return false;

		@SuppressWarnings("unchecked")
		var other = (DataColumn<T>)obj;
		// Only the name and getField are compared; the value class and the primary flag are
		// ignored.
		return Objects.equals(getName(), other.getName()) && Objects.equals(getField(), other.getField());
	}

	@Override
	public int hashCode()
	{
		return Objects.hash(getName(), getField());
	}

	public T deserialize(ObjectMapper mapper, JsonNode value) throws Exception
	{
		return mapper.treeToValue(value, clazz);
	}

	// Utility implementations for datafield specific stuff

	public Field<?> getField()
	{
		return null;
	}

	public DataField<T> fromRecord(org.jooq.Record record)
	{
		throw new UnsupportedOperationException();
	}

	public Condition eq(DSLContext dsl, T value)
	{
		throw new UnsupportedOperationException();
	}

	public Condition in(DSLContext dsl, Collection<T> values)
	{
		throw new UnsupportedOperationException();
	}

	public Record1<?> set(DSLContext dsl, T value)
	{
		throw new UnsupportedOperationException();
	}
}
