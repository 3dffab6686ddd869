/*
 * Describes the counter table to jOOQ with seven typed columns: name, prefix and suffix strings of
 * up to 64 characters, a nullable TINYINT length, a non-null TINYINT reset_on_prefix_change, a
 * nullable last_prefix and a non-null BIGINT count, with both TINYINT columns read as Byte. Only
 * the primary key from Keys is overridden, and no column is marked as identity and no foreign keys
 * are declared. The static COUNTER is the plain reference, as(...) returns aliased copies and
 * rename(...) returns unaliased ones, and the original is left unchanged in every case.
 */
package de.fentemex.dav.jooq.tables;

import de.fentemex.dav.jooq.DefaultSchema;
import de.fentemex.dav.jooq.Keys;
import de.fentemex.dav.jooq.tables.records.CounterRecord;

import org.jooq.Field;
import org.jooq.ForeignKey;
import org.jooq.Function7;
import org.jooq.Name;
import org.jooq.Records;
import org.jooq.Row7;
import org.jooq.Schema;
import org.jooq.SelectField;
import org.jooq.Table;
import org.jooq.TableField;
import org.jooq.TableOptions;
import org.jooq.UniqueKey;
import org.jooq.impl.DSL;
import org.jooq.impl.SQLDataType;
import org.jooq.impl.TableImpl;

@SuppressWarnings({ "all", "unchecked", "rawtypes" })
public class Counter extends TableImpl<CounterRecord> {

    private static final long serialVersionUID = 1L;

    /**
     * The reference instance of <code>counter</code>
     */
    public static final Counter COUNTER = new Counter();

    /**
     * The class holding records for this type
     */
    @Override
    public Class<CounterRecord> getRecordType() {
        return CounterRecord.class;
    }

    /**
     * The column <code>counter.name</code>.
     */
    public final TableField<CounterRecord, String> NAME = createField(DSL.name("name"), SQLDataType.VARCHAR(64).nullable(false), this, "");

    /**
     * The column <code>counter.prefix</code>.
     */
    public final TableField<CounterRecord, String> PREFIX = createField(DSL.name("prefix"), SQLDataType.VARCHAR(64).nullable(false), this, "");

    /**
     * The column <code>counter.length</code>.
     */
    public final TableField<CounterRecord, Byte> LENGTH = createField(DSL.name("length"), SQLDataType.TINYINT.defaultValue(DSL.field("NULL", SQLDataType.TINYINT)), this, "");

    /**
     * The column <code>counter.suffix</code>.
     */
    public final TableField<CounterRecord, String> SUFFIX = createField(DSL.name("suffix"), SQLDataType.VARCHAR(64).nullable(false), this, "");

    /**
     * The column <code>counter.reset_on_prefix_change</code>.
     */
    public final TableField<CounterRecord, Byte> RESET_ON_PREFIX_CHANGE = createField(DSL.name("reset_on_prefix_change"), SQLDataType.TINYINT.nullable(false), this, "");

    /**
     * The column <code>counter.last_prefix</code>.
     */
    public final TableField<CounterRecord, String> LAST_PREFIX = createField(DSL.name("last_prefix"), SQLDataType.VARCHAR(255).defaultValue(DSL.field("NULL", SQLDataType.VARCHAR)), this, "");

    /**
     * The column <code>counter.count</code>.
     */
    public final TableField<CounterRecord, Long> COUNT = createField(DSL.name("count"), SQLDataType.BIGINT.nullable(false), this, "");

    private Counter(Name alias, Table<CounterRecord> aliased) {
        this(alias, aliased, null);
    }

    private Counter(Name alias, Table<CounterRecord> aliased, Field<?>[] parameters) {
        // No schema is passed here because getSchema supplies it, and TableOptions.table() marks
        // this as a plain table.
        super(alias, null, aliased, parameters, DSL.comment(""), TableOptions.table());
    }

    /**
     * Create an aliased <code>counter</code> table reference
     */
    public Counter(String alias) {
        // Alias references wrap the shared COUNTER, so they expose its seven columns under the
        // alias name.
        this(DSL.name(alias), COUNTER);
    }

    /**
     * Create an aliased <code>counter</code> table reference
     */
    public Counter(Name alias) {
        this(alias, COUNTER);
    }

    /**
     * Create a <code>counter</code> table reference
     */
    public Counter() {
        // Base table under its own name, with no aliased table.
        this(DSL.name("counter"), null);
    }

    public <O extends org.jooq.Record> Counter(Table<O> child, ForeignKey<O, CounterRecord> key) {
        // Path constructor: it starts at a child table and follows the foreign key to counter.
        super(child, key, COUNTER);
    }

    @Override
    public Schema getSchema() {
        // Only the unaliased table is qualified with the default schema.
        return aliased() ? null : DefaultSchema.DEFAULT_SCHEMA;
    }

    @Override
    public UniqueKey<CounterRecord> getPrimaryKey() {
        // Only the primary key comes from Keys, and getIdentity is left to the superclass because
        // no column is declared with identity(true).
        return Keys.KEY_COUNTER_PRIMARY;
    }

    @Override
    public Counter as(String alias) {
        // Returns a new aliased reference that wraps the current object, leaving this one
        // unchanged.
        return new Counter(DSL.name(alias), this);
    }

    @Override
    public Counter as(Name alias) {
        return new Counter(alias, this);
    }

    @Override
    public Counter as(Table<?> alias) {
        return new Counter(alias.getQualifiedName(), this);
    }

    /**
     * Rename this table
     */
    @Override
    public Counter rename(String name) {
        // Passing null as the aliased table gives a plain table under the new name rather than an
        // alias.
        return new Counter(DSL.name(name), null);
    }

    /**
     * Rename this table
     */
    @Override
    public Counter rename(Name name) {
        return new Counter(name, null);
    }

    /**
     * Rename this table
     */
    @Override
    public Counter rename(Table<?> name) {
        return new Counter(name.getQualifiedName(), null);
    }

    // -------------------------------------------------------------------------
    // Row7 type methods
    // -------------------------------------------------------------------------

    @Override
    public Row7<String, String, Byte, String, Byte, String, Long> fieldsRow() {
        // The raw cast holds because of the declaration order name, prefix, length, suffix,
        // reset_on_prefix_change, last_prefix, count, which gives String, String, Byte, String,
        // Byte, String, Long.
        return (Row7) super.fieldsRow();
    }

    /**
     * Convenience mapping calling {@link SelectField#convertFrom(Function)}.
     */
    public <U> SelectField<U> mapping(Function7<? super String, ? super String, ? super Byte, ? super String, ? super Byte, ? super String, ? super Long, ? extends U> from) {
        // Records.mapping passes the seven values in that order, so the function's third and fifth
        // parameters receive the Byte values of length and reset_on_prefix_change, and length may
        // arrive as null.
        return convertFrom(Records.mapping(from));
    }

    /**
     * Convenience mapping calling {@link SelectField#convertFrom(Class,
     * Function)}.
     */
    public <U> SelectField<U> mapping(Class<U> toType, Function7<? super String, ? super String, ? super Byte, ? super String, ? super Byte, ? super String, ? super Long, ? extends U> from) {
        // Same mapping, but with the target class given explicitly.
        return convertFrom(toType, Records.mapping(from));
    }
}
