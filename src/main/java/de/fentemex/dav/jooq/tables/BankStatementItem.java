/*
 * Describes the bank_statement_item table to jOOQ with eight columns: an identity id,
 * bank_statement_id, row, date and value_date as LocalDate, value as DECIMAL(18,2), description,
 * and a nullable record_id defaulting to NULL. Two foreign keys, on bank_statement_id and
 * record_id, back the lazily cached join paths bankStatement() and record(). The static
 * BANK_STATEMENT_ITEM instance is the base table that aliases wrap, rename() builds a separate
 * base table, and fieldsRow() and mapping() expose the columns in declaration order.
 */
package de.fentemex.dav.jooq.tables;

import de.fentemex.dav.jooq.DefaultSchema;
import de.fentemex.dav.jooq.Keys;
import de.fentemex.dav.jooq.tables.records.BankStatementItemRecord;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.List;

import org.jooq.Field;
import org.jooq.ForeignKey;
import org.jooq.Function8;
import org.jooq.Identity;
import org.jooq.Name;
import org.jooq.Records;
import org.jooq.Row8;
import org.jooq.Schema;
import org.jooq.SelectField;
import org.jooq.Table;
import org.jooq.TableField;
import org.jooq.TableOptions;
import org.jooq.UniqueKey;
import org.jooq.impl.DSL;
import org.jooq.impl.SQLDataType;
import org.jooq.impl.TableImpl;

/**
 * this-escape is suppressed because each column initializer hands this to createField before the
 * constructor has finished.
 */
@SuppressWarnings({"all", "unchecked", "rawtypes", "this-escape"})
public class BankStatementItem extends TableImpl<BankStatementItemRecord> {

    private static final long serialVersionUID = 1L;

    /**
     * The reference instance of <code>bank_statement_item</code>
     */
    public static final BankStatementItem BANK_STATEMENT_ITEM = new BankStatementItem();

    /**
     * The class holding records for this type
     */
    @Override
    public Class<BankStatementItemRecord> getRecordType() {
        return BankStatementItemRecord.class;
    }

    /**
     * The column <code>bank_statement_item.id</code>.
     */
    public final TableField<BankStatementItemRecord, Long> ID = createField(DSL.name("id"), SQLDataType.BIGINT.nullable(false).identity(true), this, "");

    /**
     * The column
     * <code>bank_statement_item.bank_statement_id</code>.
     */
    public final TableField<BankStatementItemRecord, Long> BANK_STATEMENT_ID = createField(DSL.name("bank_statement_id"), SQLDataType.BIGINT.nullable(false), this, "");

    /**
     * The column <code>bank_statement_item.row</code>.
     */
    public final TableField<BankStatementItemRecord, Long> ROW = createField(DSL.name("row"), SQLDataType.BIGINT.nullable(false), this, "");

    /**
     * The column <code>bank_statement_item.date</code>.
     */
    public final TableField<BankStatementItemRecord, LocalDate> DATE = createField(DSL.name("date"), SQLDataType.LOCALDATE.nullable(false), this, "");

    /**
     * The column <code>bank_statement_item.value_date</code>.
     */
    public final TableField<BankStatementItemRecord, LocalDate> VALUE_DATE = createField(DSL.name("value_date"), SQLDataType.LOCALDATE.nullable(false), this, "");

    /**
     * The column <code>bank_statement_item.value</code>.
     */
    public final TableField<BankStatementItemRecord, BigDecimal> VALUE = createField(DSL.name("value"), SQLDataType.DECIMAL(18, 2).nullable(false), this, "");

    /**
     * The column
     * <code>bank_statement_item.description</code>.
     */
    public final TableField<BankStatementItemRecord, String> DESCRIPTION = createField(DSL.name("description"), SQLDataType.VARCHAR(255).nullable(false), this, "");

    /**
     * The column <code>bank_statement_item.record_id</code>.
     */
    public final TableField<BankStatementItemRecord, Long> RECORD_ID = createField(DSL.name("record_id"), SQLDataType.BIGINT.defaultValue(DSL.field("NULL", SQLDataType.BIGINT)), this, "");

    // Cached join paths, transient so serialization leaves them out and the first later call
    // rebuilds them.
    private transient BankStatement _bankStatement;
    // Record here is the record table class of this package, not org.jooq.Record, which is why the
    // child/key constructor spells out org.jooq.Record in full.
    private transient Record _record;

    private BankStatementItem(Name alias, Table<BankStatementItemRecord> aliased) {
        this(alias, aliased, null);
    }

    private BankStatementItem(Name alias, Table<BankStatementItemRecord> aliased, Field<?>[] parameters) {
        // Stores no schema and an empty comment, and TableOptions.table() marks an ordinary table.
        super(alias, null, aliased, parameters, DSL.comment(""), TableOptions.table());
    }

    /**
     * Create an aliased <code>bank_statement_item</code> table
     * reference
     */
    public BankStatementItem(String alias) {
        // Needs BANK_STATEMENT_ITEM to exist already, since the alias wraps it.
        this(DSL.name(alias), BANK_STATEMENT_ITEM);
    }

    /**
     * Create an aliased <code>bank_statement_item</code> table
     * reference
     */
    public BankStatementItem(Name alias) {
        this(alias, BANK_STATEMENT_ITEM);
    }

    /**
     * Create a <code>bank_statement_item</code> table reference
     */
    public BankStatementItem() {
        this(DSL.name("bank_statement_item"), null);
    }

    // Builds the table as reached from child through key, for implicit joins from another table.
    public <O extends org.jooq.Record> BankStatementItem(Table<O> child, ForeignKey<O, BankStatementItemRecord> key) {
        super(child, key, BANK_STATEMENT_ITEM);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Schema getSchema() {
        // Only the base instance is qualified with the default schema, while an alias returns null
        // and is referenced by its name.
        return aliased() ? null : DefaultSchema.DEFAULT_SCHEMA;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Identity<BankStatementItemRecord, Long> getIdentity() {
        // The id column is declared as identity, and the cast only fixes the value type to Long.
        return (Identity<BankStatementItemRecord, Long>) super.getIdentity();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public UniqueKey<BankStatementItemRecord> getPrimaryKey() {
        return Keys.KEY_BANK_STATEMENT_ITEM_PRIMARY;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List<ForeignKey<BankStatementItemRecord, ?>> getReferences() {
        // Returns a new fixed-size list on each call, with the bank statement key first and the
        // record key second.
        return Arrays.asList(Keys.BANK_STATEMENT_ITEM_BANK_STATEMENT_ID, Keys.BANK_STATEMENT_ITEM_RECORD_ID);
    }

    /**
     * Get the implicit join path to the
     * <code>bank_statement</code> table.
     */
    public BankStatement bankStatement() {
        // Built once per instance with this instance as child, so an aliased item joins to its
        // bank statement from the alias.
        if (_bankStatement == null)
            _bankStatement = new BankStatement(this, Keys.BANK_STATEMENT_ITEM_BANK_STATEMENT_ID);

        return _bankStatement;
    }

    /**
     * Get the implicit join path to the <code>record</code> table.
     */
    public Record record() {
        // record_id is nullable with default NULL, so items without a record can exist, and this
        // path only describes the join over that key.
        if (_record == null)
            _record = new Record(this, Keys.BANK_STATEMENT_ITEM_RECORD_ID);

        return _record;
    }

    @Override
    public BankStatementItem as(String alias) {
        return new BankStatementItem(DSL.name(alias), this);
    }

    @Override
    public BankStatementItem as(Name alias) {
        return new BankStatementItem(alias, this);
    }

    @Override
    public BankStatementItem as(Table<?> alias) {
        return new BankStatementItem(alias.getQualifiedName(), this);
    }

    /**
     * Rename this table
     */
    @Override
    public BankStatementItem rename(String name) {
        // The null aliased table makes the result an independent base table of that name with the
        // same eight columns.
        return new BankStatementItem(DSL.name(name), null);
    }

    /**
     * Rename this table
     */
    @Override
    public BankStatementItem rename(Name name) {
        return new BankStatementItem(name, null);
    }

    /**
     * Rename this table
     */
    @Override
    public BankStatementItem rename(Table<?> name) {
        return new BankStatementItem(name.getQualifiedName(), null);
    }

    // -------------------------------------------------------------------------
    // Row8 type methods
    // -------------------------------------------------------------------------

    @Override
    public Row8<Long, Long, Long, LocalDate, LocalDate, BigDecimal, String, Long> fieldsRow() {
        // The cast is sound because the eight columns are declared in the order Long, Long, Long,
        // LocalDate, LocalDate, BigDecimal, String, Long.
        return (Row8) super.fieldsRow();
    }

    /**
     * Convenience mapping calling {@link SelectField#convertFrom(Function)}.
     */
    public <U> SelectField<U> mapping(Function8<? super Long, ? super Long, ? super Long, ? super LocalDate, ? super LocalDate, ? super BigDecimal, ? super String, ? super Long, ? extends U> from) {
        // Values reach the function in column order, so a row with value 12.50 and record_id NULL
        // passes BigDecimal 12.50 as the sixth argument and null as the eighth.
        return convertFrom(Records.mapping(from));
    }

    /**
     * Convenience mapping calling {@link SelectField#convertFrom(Class,
     * Function)}.
     */
    public <U> SelectField<U> mapping(Class<U> toType, Function8<? super Long, ? super Long, ? super Long, ? super LocalDate, ? super LocalDate, ? super BigDecimal, ? super String, ? super Long, ? extends U> from) {
        return convertFrom(toType, Records.mapping(from));
    }
}
