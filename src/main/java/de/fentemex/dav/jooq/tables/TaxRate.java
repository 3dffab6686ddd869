/*
 * Maps the tax_rate table for jOOQ: an identity id, an optional prev_tax_rate_id, an enabled flag
 * held as a Byte, a name, a comment and a rate stored as DECIMAL(18, 2). Besides the primary key,
 * it reports one further unique key taken from Keys. Constructors, aliases and renames all end in
 * the private three-argument constructor; aliases keep a base table, while renames start a new
 * unaliased one. fieldsRow and the mapping methods expose the six columns in declaration order.
 */
package de.fentemex.dav.jooq.tables;

import de.fentemex.dav.jooq.DefaultSchema;
import de.fentemex.dav.jooq.Keys;
import de.fentemex.dav.jooq.tables.records.TaxRateRecord;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;

import org.jooq.Field;
import org.jooq.ForeignKey;
import org.jooq.Function6;
import org.jooq.Identity;
import org.jooq.Name;
import org.jooq.Records;
import org.jooq.Row6;
import org.jooq.Schema;
import org.jooq.SelectField;
import org.jooq.Table;
import org.jooq.TableField;
import org.jooq.UniqueKey;
import org.jooq.impl.DSL;
import org.jooq.impl.SQLDataType;
import org.jooq.impl.TableImpl;

public class TaxRate extends TableImpl<TaxRateRecord> {

    /**
     * Fixed serial version for the serializable table object; changing it stops earlier serialized
     * instances from being read back.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The reference instance of <code>tax_rate</code>
     */
    public static final TaxRate TAX_RATE = new TaxRate();

    /**
     * The class holding records for this type
     */
    @Override
    public Class<TaxRateRecord> getRecordType() {
        // Rows fetched through TAX_RATE or its aliases become TaxRateRecord objects.
        return TaxRateRecord.class;
    }

    /**
     * The column <code>tax_rate.id</code>.
     */
    public final TableField<TaxRateRecord, Long> ID = createField(DSL.name("id"), SQLDataType.BIGINT.nullable(false).identity(true), this, "");

    /**
     * The column <code>tax_rate.prev_tax_rate_id</code>.
     */
    public final TableField<TaxRateRecord, Long> PREV_TAX_RATE_ID = createField(DSL.name("prev_tax_rate_id"), SQLDataType.BIGINT.defaultValue(DSL.field("NULL", SQLDataType.BIGINT)), this, "");

    /**
     * The column <code>tax_rate.enabled</code>.
     */
    public final TableField<TaxRateRecord, Byte> ENABLED = createField(DSL.name("enabled"), SQLDataType.TINYINT.nullable(false), this, "");

    /**
     * The column <code>tax_rate.name</code>.
     */
    public final TableField<TaxRateRecord, String> NAME = createField(DSL.name("name"), SQLDataType.VARCHAR(255).nullable(false), this, "");

    /**
     * The column <code>tax_rate.comment</code>.
     */
    public final TableField<TaxRateRecord, String> COMMENT = createField(DSL.name("comment"), SQLDataType.VARCHAR(255).nullable(false), this, "");

    /**
     * The column <code>tax_rate.rate</code>.
     */
    public final TableField<TaxRateRecord, BigDecimal> RATE = createField(DSL.name("rate"), SQLDataType.DECIMAL(18, 2).nullable(false), this, "");

    /**
     * Used by as and rename; the table takes no parameters, so null is passed.
     */
    private TaxRate(Name alias, Table<TaxRateRecord> aliased) {
        this(alias, aliased, null);
    }

    /**
     * The null schema here is filled in by getSchema. TableOptions.table marks the object as an
     * ordinary table, and its comment is empty.
     */
    private TaxRate(Name alias, Table<TaxRateRecord> aliased, Field<?>[] parameters) {
        super(alias, null, aliased, parameters, DSL.comment(""), org.jooq.TableOptions.table());
    }

    /**
     * Create an aliased <code>tax_rate</code> table reference
     */
    public TaxRate(String alias) {
        // For example, new TaxRate("t") aliases TAX_RATE, so its columns are qualified by t.
        this(DSL.name(alias), TAX_RATE);
    }

    /**
     * Create an aliased <code>tax_rate</code> table reference
     */
    public TaxRate(Name alias) {
        this(alias, TAX_RATE);
    }

    /**
     * Create a <code>tax_rate</code> table reference
     */
    public TaxRate() {
        // Plain unaliased reference; TAX_RATE itself is built through this constructor.
        this(DSL.name("tax_rate"), null);
    }

    /**
     * Path constructor for the table reached from child over key, with TAX_RATE as the base table.
     */
    public <O extends org.jooq.Record> TaxRate(Table<O> child, ForeignKey<O, TaxRateRecord> key) {
        super(child, key, TAX_RATE);
    }

    @Override
    public Schema getSchema() {
        // Aliased instances report no schema, so only the alias qualifies their columns.
        return aliased() ? null : DefaultSchema.DEFAULT_SCHEMA;
    }

    @Override
    public Identity<TaxRateRecord, Long> getIdentity() {
        // ID is the only column declared with identity(true). The cast narrows the superclass
        // result to that Long column.
        return (Identity<TaxRateRecord, Long>) super.getIdentity();
    }

    @Override
    public UniqueKey<TaxRateRecord> getPrimaryKey() {
        return Keys.KEY_TAX_RATE_PRIMARY;
    }

    @Override
    public List<UniqueKey<TaxRateRecord>> getUniqueKeys() {
        // Holds the single unique key besides the primary key, which getPrimaryKey reports
        // separately.
        return Arrays.asList(Keys.KEY_TAX_RATE_TAX_RATE_PREV_TAX_RATE_ID);
    }

    @Override
    public TaxRate as(String alias) {
        // Passes this as the base, so the alias wraps exactly the instance it is called on.
        return new TaxRate(DSL.name(alias), this);
    }

    @Override
    public TaxRate as(Name alias) {
        return new TaxRate(alias, this);
    }

    @Override
    public TaxRate as(Table<?> alias) {
        return new TaxRate(alias.getQualifiedName(), this);
    }

    /**
     * Rename this table
     */
    @Override
    public TaxRate rename(String name) {
        // A null base gives an unaliased table under the new name with the same six columns.
        return new TaxRate(DSL.name(name), null);
    }

    /**
     * Rename this table
     */
    @Override
    public TaxRate rename(Name name) {
        return new TaxRate(name, null);
    }

    /**
     * Rename this table
     */
    @Override
    public TaxRate rename(Table<?> name) {
        return new TaxRate(name.getQualifiedName(), null);
    }

    // -------------------------------------------------------------------------
    // Row6 type methods
    // -------------------------------------------------------------------------

    @Override
    public Row6<Long, Long, Byte, String, String, BigDecimal> fieldsRow() {
        // Row6 matches the column order id, prev_tax_rate_id, enabled, name, comment, rate. The
        // rate arrives as a BigDecimal, so a scale-2 value such as 19.00 keeps its exact digits.
        return (Row6) super.fieldsRow();
    }

    /**
     * Convenience mapping calling {@link SelectField#convertFrom(Function)}.
     */
    public <U> SelectField<U> mapping(Function6<? super Long, ? super Long, ? super Byte, ? super String, ? super String, ? super BigDecimal, ? extends U> from) {
        // The function receives the six columns in row order. For example, mapping((id, prev,
        // enabled, name, comment, rate) -> rate) yields just the rate.
        return convertFrom(Records.mapping(from));
    }

    /**
     * Convenience mapping calling {@link SelectField#convertFrom(Class,
     * Function)}.
     */
    public <U> SelectField<U> mapping(Class<U> toType, Function6<? super Long, ? super Long, ? super Byte, ? super String, ? super String, ? super BigDecimal, ? extends U> from) {
        // Same mapping, but the given class is passed to convertFrom as the resulting field's Java
        // type.
        return convertFrom(toType, Records.mapping(from));
    }
}
