/*
 * Adapts a jOOQ field whose database type U differs from the column's Java type T. Each method
 * converts values through the converter provider set on the DSLContext, so that provider must
 * answer the pair (U, T), as SQLConversionHelper does for String and AttributeSet. The column name
 * is the field name in upper case.
 */
package de.fentemex.edvj.sql;

import de.fentemex.edvj.data.ColumnFlag;
import de.fentemex.edvj.data.DataColumn;
import de.fentemex.edvj.data.DataField;

import java.util.Collection;
import java.util.stream.Collectors;

import org.jooq.Condition;
import org.jooq.Converter;
import org.jooq.DSLContext;
import org.jooq.Field;
import org.jooq.Record;
import org.jooq.Record1;

public class SQLConvertColumn<T,U> extends DataColumn<T>
{
    private Field<U> field;
    
    public SQLConvertColumn(Class<T> clazz, Field<U> field, ColumnFlag ... flags)
    {
        super(clazz, field.getName().toUpperCase(), flags);
        this.field = field;
    }
    
    @Override
    public Field<U> getField()
    {
        return field;
    }
    
    @Override
    public DataField<T> fromRecord(Record record)
    {
        // Asks jOOQ to convert the stored U value to the column's class before wrapping it.
        return with(record.get(field, getValueClass()));
    }
    
    @Override
    public Condition eq(DSLContext dsl, T value)
    {
        // conv.to maps a T to the database type, so an AttributeSet, for example, is compared as
        // its string form.
        Converter<U,T> conv = dsl.configuration().converterProvider().provide(field.getType(), getValueClass());
        return field.eq(conv.to(value));
    }
    
    @Override
    public Condition in(DSLContext dsl, Collection<T> values)
    {
        Converter<U,T> conv = dsl.configuration().converterProvider().provide(field.getType(), getValueClass());
        // Every value is converted before the IN list is built.
        return field.in(values.stream().map(v -> conv.to(v)).collect(Collectors.toList()));
    }
    
    @Override
    public Record1<U> set(DSLContext dsl, T value)
    {
        Converter<U,T> conv = dsl.configuration().converterProvider().provide(field.getType(), getValueClass());
        // The record holds the converted U value, which conv produces from the given T.
        return dsl.newRecord(field).with(field, value, conv);
    }
}
