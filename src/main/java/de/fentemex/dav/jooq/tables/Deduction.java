/*
 * Describes the deduction table to jOOQ and links it to Document and TaxRate through three foreign
 * keys from Keys. Its seven columns are an identity id, document_id, row, a nullable
 * partial_document_id, title, a DECIMAL(18, 2) price and tax_rate_id. deductionDocumentId,
 * deductionPartialDocumentId and taxRate each build a Document or TaxRate path over their key on
 * the first call and cache it per Deduction object, which lets queries reach the referenced row's
 * columns through implicit joins. The primary key comes from Keys and one index comes from
 * Indexes.
 */
package de.fentemex.dav.jooq.tables;

import de.fentemex.dav.jooq.DefaultSchema;
import de.fentemex.dav.jooq.Indexes;
import de.fentemex.dav.jooq.Keys;
import de.fentemex.dav.jooq.tables.records.DeductionRecord;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;

import org.jooq.Field;
import org.jooq.ForeignKey;
import org.jooq.Function7;
import org.jooq.Identity;
import org.jooq.Index;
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
public class Deduction extends TableImpl<DeductionRecord> {

    private static final long serialVersionUID = 1L;

    /**
     * The reference instance of <code>deduction</code>
     */
    public static final Deduction DEDUCTION = new Deduction();

    /**
     * The class holding records for this type
     */
    @Override
    public Class<DeductionRecord> getRecordType() {
        return DeductionRecord.class;
    }

    /**
     * The column <code>deduction.id</code>.
     */
    public final TableField<DeductionRecord, Long> ID = createField(DSL.name("id"), SQLDataType.BIGINT.nullable(false).identity(true), this, "");

    /**
     * The column <code>deduction.document_id</code>.
     */
    public final TableField<DeductionRecord, Long> DOCUMENT_ID = createField(DSL.name("document_id"), SQLDataType.BIGINT.nullable(false), this, "");

    /**
     * The column <code>deduction.row</code>.
     */
    public final TableField<DeductionRecord, Long> ROW = createField(DSL.name("row"), SQLDataType.BIGINT.nullable(false), this, "");

    /**
     * The column <code>deduction.partial_document_id</code>.
     */
    public final TableField<DeductionRecord, Long> PARTIAL_DOCUMENT_ID = createField(DSL.name("partial_document_id"), SQLDataType.BIGINT.defaultValue(DSL.field("NULL", SQLDataType.BIGINT)), this, "");

    /**
     * The column <code>deduction.title</code>.
     */
    public final TableField<DeductionRecord, String> TITLE = createField(DSL.name("title"), SQLDataType.VARCHAR(255).nullable(false), this, "");

    /**
     * The column <code>deduction.price</code>.
     */
    public final TableField<DeductionRecord, BigDecimal> PRICE = createField(DSL.name("price"), SQLDataType.DECIMAL(18, 2).nullable(false), this, "");

    /**
     * The column <code>deduction.tax_rate_id</code>.
     */
    public final TableField<DeductionRecord, Long> TAX_RATE_ID = createField(DSL.name("tax_rate_id"), SQLDataType.BIGINT.nullable(false), this, "");

    // Navigation paths cached by the methods below. They are transient, so after deserialization
    // they are null and get rebuilt on the next call.
    private transient Document _deductionDocumentId;
    private transient Document _deductionPartialDocumentId;
    private transient TaxRate _taxRate;

    private Deduction(Name alias, Table<DeductionRecord> aliased) {
        this(alias, aliased, null);
    }

    private Deduction(Name alias, Table<DeductionRecord> aliased, Field<?>[] parameters) {
        super(alias, null, aliased, parameters, DSL.comment(""), TableOptions.table());
    }

    /**
     * Create an aliased <code>deduction</code> table reference
     */
    public Deduction(String alias) {
        // Alias references wrap the shared DEDUCTION and keep its columns, keys and navigation
        // methods.
        this(DSL.name(alias), DEDUCTION);
    }

    /**
     * Create an aliased <code>deduction</code> table reference
     */
    public Deduction(Name alias) {
        this(alias, DEDUCTION);
    }

    /**
     * Create a <code>deduction</code> table reference
     */
    public Deduction() {
        this(DSL.name("deduction"), null);
    }

    public <O extends org.jooq.Record> Deduction(Table<O> child, ForeignKey<O, DeductionRecord> key) {
        // Path constructor: it follows a foreign key from a child table to deduction.
        super(child, key, DEDUCTION);
    }

    @Override
    public Schema getSchema() {
        return aliased() ? null : DefaultSchema.DEFAULT_SCHEMA;
    }

    @Override
    public List<Index> getIndexes() {
        // Reports the single index from Indexes, named for document_id and row, as a new list on
        // each call.
        return Arrays.<Index>asList(Indexes.DEDUCTION_DEDUCTION_DOCUMENT_ID_ROW);
    }

    @Override
    public Identity<DeductionRecord, Long> getIdentity() {
        // Narrows the identity, found from the id column's identity(true) flag, to Long with an
        // unchecked cast.
        return (Identity<DeductionRecord, Long>) super.getIdentity();
    }

    @Override
    public UniqueKey<DeductionRecord> getPrimaryKey() {
        return Keys.KEY_DEDUCTION_PRIMARY;
    }

    @Override
    public List<ForeignKey<DeductionRecord, ?>> getReferences() {
        // The three foreign keys from Keys, one for each navigation method below.
        return Arrays.<ForeignKey<DeductionRecord, ?>>asList(Keys.DEDUCTION_DOCUMENT_ID, Keys.DEDUCTION_PARTIAL_DOCUMENT_ID, Keys.DEDUCTION_TAX_RATE_ID);
    }

    public Document deductionDocumentId() {
        // Built on the first call and then reused, so repeated calls on one Deduction object
        // return the same Document path.
        if (_deductionDocumentId == null) {
            // Passing this reference as the child ties the path to it, including any alias, so
            // DEDUCTION.as("d").deductionDocumentId() joins through d.
            _deductionDocumentId = new Document(this, Keys.DEDUCTION_DOCUMENT_ID);
        }

        return _deductionDocumentId;
    }

    public Document deductionPartialDocumentId() {
        // Kept in its own field because it also leads to Document but over a different key, and
        // sharing one cache would join through the wrong column.
        if (_deductionPartialDocumentId == null) {
            // partial_document_id is nullable with a NULL default, so a row whose value is null
            // matches no document through this key.
            _deductionPartialDocumentId = new Document(this, Keys.DEDUCTION_PARTIAL_DOCUMENT_ID);
        }

        return _deductionPartialDocumentId;
    }

    public TaxRate taxRate() {
        if (_taxRate == null) {
            _taxRate = new TaxRate(this, Keys.DEDUCTION_TAX_RATE_ID);
        }

        return _taxRate;
    }

    @Override
    public Deduction as(String alias) {
        // Returns a new aliased reference that wraps the current object, and its path caches start
        // empty.
        return new Deduction(DSL.name(alias), this);
    }

    @Override
    public Deduction as(Name alias) {
        return new Deduction(alias, this);
    }

    @Override
    public Deduction as(Table<?> alias) {
        return new Deduction(alias.getQualifiedName(), this);
    }

    /**
     * Rename this table
     */
    @Override
    public Deduction rename(String name) {
        // Passing null for the aliased table gives a plain table under the new name rather than an
        // alias.
        return new Deduction(DSL.name(name), null);
    }

    /**
     * Rename this table
     */
    @Override
    public Deduction rename(Name name) {
        return new Deduction(name, null);
    }

    /**
     * Rename this table
     */
    @Override
    public Deduction rename(Table<?> name) {
        return new Deduction(name.getQualifiedName(), null);
    }

    // -------------------------------------------------------------------------
    // Row7 type methods
    // -------------------------------------------------------------------------

    @Override
    public Row7<Long, Long, Long, Long, String, BigDecimal, Long> fieldsRow() {
        // The cast holds by declaration order id, document_id, row, partial_document_id, title,
        // price, tax_rate_id, which gives four Long values, then String, BigDecimal, Long.
        return (Row7) super.fieldsRow();
    }

    /**
     * Convenience mapping calling {@link SelectField#convertFrom(Function)}.
     */
    public <U> SelectField<U> mapping(Function7<? super Long, ? super Long, ? super Long, ? super Long, ? super String, ? super BigDecimal, ? super Long, ? extends U> from) {
        // Records.mapping passes the seven values in that order, and the fourth may be null since
        // partial_document_id is nullable.
        return convertFrom(Records.mapping(from));
    }

    /**
     * Convenience mapping calling {@link SelectField#convertFrom(Class,
     * Function)}.
     */
    public <U> SelectField<U> mapping(Class<U> toType, Function7<? super Long, ? super Long, ? super Long, ? super Long, ? super String, ? super BigDecimal, ? super Long, ? extends U> from) {
        return convertFrom(toType, Records.mapping(from));
    }
}
