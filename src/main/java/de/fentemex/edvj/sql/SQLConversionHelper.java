/*
 * A jOOQ ConverterProvider that looks converters up in its own table, keyed by the exact pair of
 * from and to classes. On a miss it falls back to jOOQ's default provider. getDefault preloads a
 * converter between String and AttributeSet.
 */
package de.fentemex.edvj.sql;

import de.fentemex.edvj.data.AttributeSet;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;
import org.jooq.Converter;
import org.jooq.ConverterProvider;
import org.jooq.impl.DefaultConverterProvider;

public class SQLConversionHelper implements ConverterProvider
{
    private ConverterProvider defaultProvider;
    /**
     * Keys are exact classes: a converter registered from String to AttributeSet answers only that
     * pair in that direction, not a subclass or the reverse.
     */
    private Map<Pair<Class<?>,Class<?>>,Converter<?,?>> map;
    
    public SQLConversionHelper()
    {
        this.defaultProvider = new DefaultConverterProvider();
        this.map = new HashMap<>();
    }
    
    public static SQLConversionHelper getDefault()
    {
        SQLConversionHelper res = new SQLConversionHelper();
        // ofNullable passes null through in both directions without calling the lambdas.
        res.insert(Converter.ofNullable(String.class, AttributeSet.class,
                str -> AttributeSet.fromString(str),
                set -> set.toString()));
        return res;
    }
    
    public <T,U> void insert(Converter<T,U> converter)
    {
        // A later converter for the same pair replaces the earlier one.
        map.put(new ImmutablePair<>(converter.fromType(), converter.toType()), converter);
    }
    
    @SuppressWarnings("unchecked")
    @Override
    public <T,U> Converter<T,U> provide(Class<T> tType, Class<U> uType)
    {
        Converter<?,?> res = map.get(new ImmutablePair<>(tType, uType));
        // The cast holds because each entry is stored under its own converter's from and to types.
        if (res != null) return (Converter<T,U>)res;
        return defaultProvider.provide(tType, uType);
    }
}
