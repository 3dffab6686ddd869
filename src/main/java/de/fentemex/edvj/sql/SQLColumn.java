/*
 * Adapts a jOOQ field to DataColumn when the column's Java type is the field's own type. Reads,
 * equality and IN conditions, and single-field records all use the field directly, with no
 * conversion. The column name is the field name in upper case.
 */
package de.fentemex.edvj.sql;

import de.fentemex.edvj.data.ColumnFlag;
import de.fentemex.edvj.data.DataColumn;
import de.fentemex.edvj.data.DataField;

import java.util.Collection;

import org.jooq.Condition;
import org.jooq.DSLContext;
import org.jooq.Field;
import org.jooq.Record;
import org.jooq.Record1;

public class SQLColumn<T> extends DataColumn<T>
{
    private Field<T> field;
    
    public SQLColumn(Field<T> field, ColumnFlag ... flags)
    {
        super(field.getType(), field.getName().toUpperCase(), flags);
        this.field = field;
    }
    
    @Override
    public Field<T> getField()
    {
        return field;
    }
    
    @Override
    public DataField<T> fromRecord(Record record)
    {
        // The value is read with the field's own type and wrapped as this column's DataField.
        return with(record.get(field));
    }
    
    @Override
    public Condition eq(DSLContext dsl, T value)
    {
        // The dsl is not needed, since no conversion applies.
        return field.eq(value);
    }
    
    @Override
    public Condition in(DSLContext dsl, Collection<T> values)
    {
        return field.in(values);
    }
    
    @Override
    public Record1<T> set(DSLContext dsl, T value)
    {
        // Returns a new one-field record holding the value, created through the given dsl.
        return dsl.newRecord(field).with(field, value);
    }
}
