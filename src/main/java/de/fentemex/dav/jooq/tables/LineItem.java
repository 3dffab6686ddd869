/*
 * Describes the line_item table for jOOQ: 18 typed columns, an identity id, a primary key, one
 * index and seven foreign keys to document, to line_item itself, to article and to tax rate. For
 * each foreign key a navigation method creates a path table on its first call and caches it in a
 * transient field, so repeated implicit joins along the same key reuse one object. fieldsRow() and
 * the two mapping() methods expose the columns as a Row18 in declaration order, so a whole row can
 * be converted into a custom type with one 18-argument function.
 */
package de.fentemex.dav.jooq.tables;

import de.fentemex.dav.jooq.DefaultSchema;
import de.fentemex.dav.jooq.Indexes;
import de.fentemex.dav.jooq.Keys;
import de.fentemex.dav.jooq.tables.records.LineItemRecord;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;

import org.jooq.Field;
import org.jooq.ForeignKey;
import org.jooq.Function18;
import org.jooq.Identity;
import org.jooq.Index;
import org.jooq.Name;
import org.jooq.Records;
import org.jooq.Row18;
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
 * Needed for the raw Row18 cast in fieldsRow() and the unchecked identity cast in getIdentity().
 */
@SuppressWarnings({"unchecked", "rawtypes" })
public class LineItem extends TableImpl<LineItemRecord> {

	// Fixed serialization version; changing it breaks reading instances serialized under the old
	// value.
	private static final long serialVersionUID = 1L;

	/**
	 * The reference instance of <code>fentemex_dav.line_item</code>
	 */
	public static final LineItem LINE_ITEM = new LineItem();

	/**
	 * The class holding records for this type
	 */
	@Override
	public Class<LineItemRecord> getRecordType() {
		// jOOQ instantiates LineItemRecord for each row fetched from this table.
		return LineItemRecord.class;
	}

	/**
	 * The column <code>fentemex_dav.line_item.id</code>.
	 */
	public final TableField<LineItemRecord, Long> ID = createField(DSL.name("id"), SQLDataType.BIGINT.nullable(false).identity(true), this, "");

	/**
	 * The column
	 * <code>fentemex_dav.line_item.document_id</code>.
	 */
	public final TableField<LineItemRecord, Long> DOCUMENT_ID = createField(DSL.name("document_id"), SQLDataType.BIGINT.nullable(false), this, "");

	/**
	 * The column <code>fentemex_dav.line_item.row</code>.
	 */
	public final TableField<LineItemRecord, Long> ROW = createField(DSL.name("row"), SQLDataType.BIGINT.nullable(false), this, "");

	/**
	 * The column
	 * <code>fentemex_dav.line_item.state</code>.
	 */
	public final TableField<LineItemRecord, String> STATE = createField(DSL.name("state"), SQLDataType.VARCHAR(64).defaultValue(DSL.field("NULL", SQLDataType.VARCHAR)), this, "");

	/**
	 * The column
	 * <code>fentemex_dav.line_item.prev_document_id</code>.
	 */
	public final TableField<LineItemRecord, Long> PREV_DOCUMENT_ID = createField(DSL.name("prev_document_id"), SQLDataType.BIGINT.defaultValue(DSL.field("NULL", SQLDataType.BIGINT)), this, "");

	/**
	 * The column
	 * <code>fentemex_dav.line_item.prev_line_item_id</code>.
	 */
	public final TableField<LineItemRecord, Long> PREV_LINE_ITEM_ID = createField(DSL.name("prev_line_item_id"), SQLDataType.BIGINT.defaultValue(DSL.field("NULL", SQLDataType.BIGINT)), this, "");

	/**
	 * The column
	 * <code>fentemex_dav.line_item.next_document_id</code>.
	 */
	public final TableField<LineItemRecord, Long> NEXT_DOCUMENT_ID = createField(DSL.name("next_document_id"), SQLDataType.BIGINT.defaultValue(DSL.field("NULL", SQLDataType.BIGINT)), this, "");

	/**
	 * The column
	 * <code>fentemex_dav.line_item.next_line_item_id</code>.
	 */
	public final TableField<LineItemRecord, Long> NEXT_LINE_ITEM_ID = createField(DSL.name("next_line_item_id"), SQLDataType.BIGINT.defaultValue(DSL.field("NULL", SQLDataType.BIGINT)), this, "");

	/**
	 * The column
	 * <code>fentemex_dav.line_item.article_id</code>.
	 */
	public final TableField<LineItemRecord, Long> ARTICLE_ID = createField(DSL.name("article_id"), SQLDataType.BIGINT.defaultValue(DSL.field("NULL", SQLDataType.BIGINT)), this, "");

	/**
	 * The column
	 * <code>fentemex_dav.line_item.article_number</code>.
	 */
	public final TableField<LineItemRecord, String> ARTICLE_NUMBER = createField(DSL.name("article_number"), SQLDataType.VARCHAR(64).defaultValue(DSL.field("NULL", SQLDataType.VARCHAR)), this, "");

	/**
	 * The column
	 * <code>fentemex_dav.line_item.vendors_article_number</code>.
	 */
	public final TableField<LineItemRecord, String> VENDORS_ARTICLE_NUMBER = createField(DSL.name("vendors_article_number"), SQLDataType.VARCHAR(64).defaultValue(DSL.field("NULL", SQLDataType.VARCHAR)), this, "");

	/**
	 * The column
	 * <code>fentemex_dav.line_item.article_title</code>.
	 */
	public final TableField<LineItemRecord, String> ARTICLE_TITLE = createField(DSL.name("article_title"), SQLDataType.VARCHAR(255).nullable(false), this, "");

	/**
	 * The column <code>fentemex_dav.line_item.price</code>.
	 */
	public final TableField<LineItemRecord, BigDecimal> PRICE = createField(DSL.name("price"), SQLDataType.DECIMAL(18, 2).nullable(false), this, "");

	/**
	 * The column <code>fentemex_dav.line_item.unit</code>.
	 */
	public final TableField<LineItemRecord, String> UNIT = createField(DSL.name("unit"), SQLDataType.VARCHAR(64).nullable(false), this, "");

	/**
	 * The column
	 * <code>fentemex_dav.line_item.tax_rate_id</code>.
	 */
	public final TableField<LineItemRecord, Long> TAX_RATE_ID = createField(DSL.name("tax_rate_id"), SQLDataType.BIGINT.nullable(false), this, "");

	/**
	 * The column <code>fentemex_dav.line_item.amount</code>.
	 */
	public final TableField<LineItemRecord, BigDecimal> AMOUNT = createField(DSL.name("amount"), SQLDataType.DECIMAL(18, 2).nullable(false), this, "");

	/**
	 * The column
	 * <code>fentemex_dav.line_item.discount</code>.
	 */
	public final TableField<LineItemRecord, BigDecimal> DISCOUNT = createField(DSL.name("discount"), SQLDataType.DECIMAL(18, 2).nullable(false), this, "");

	/**
	 * The column <code>fentemex_dav.line_item.text</code>.
	 */
	public final TableField<LineItemRecord, String> TEXT = createField(DSL.name("text"), SQLDataType.CLOB.nullable(false), this, "");

	// Shortcut that passes a null parameter array, meaning a plain table rather than a
	// table-valued function.
	private LineItem(Name alias, Table<LineItemRecord> aliased) {
		this(alias, aliased, null);
	}

	private LineItem(Name alias, Table<LineItemRecord> aliased, Field<?>[] parameters) {
		// An empty comment and TableOptions.table() mark this as an ordinary base table, unlike
		// DocumentView, which passes the view's SQL.
		super(alias, null, aliased, parameters, DSL.comment(""), TableOptions.table());
	}

	/**
	 * Create an aliased <code>fentemex_dav.line_item</code> table reference
	 */
	public LineItem(String alias) {
		// Aliases the shared LINE_ITEM, so new LineItem("li") renders as line_item aliased li.
		this(DSL.name(alias), LINE_ITEM);
	}

	/**
	 * Create an aliased <code>fentemex_dav.line_item</code> table reference
	 */
	public LineItem(Name alias) {
		// Same as the String form, for a prepared Name.
		this(alias, LINE_ITEM);
	}

	/**
	 * Create a <code>fentemex_dav.line_item</code> table reference
	 */
	public LineItem() {
		// Builds the unaliased reference. null stands in for LINE_ITEM because this constructor is
		// what creates LINE_ITEM.
		this(DSL.name("line_item"), null);
	}

	// Path constructor used by the navigation methods of other tables, and by
	// lineItemPrevLineItemId() and lineItemNextLineItemId() here, to reach line_item through a
	// foreign key.
	public <O extends org.jooq.Record> LineItem(Table<O> child, ForeignKey<O, LineItemRecord> key) {
		super(child, key, LINE_ITEM);
	}

	// Aliased objects return null so the alias renders unqualified; otherwise columns are
	// qualified with the default schema.
	@Override
	public Schema getSchema() {
		return aliased() ? null : DefaultSchema.DEFAULT_SCHEMA;
	}

	@Override
	public List<Index> getIndexes() {
		// The list comes from Arrays.asList, so it is fixed-size and callers cannot add indexes to
		// it.
		return Arrays.<Index> asList(Indexes.LINE_ITEM_LINE_ITEM_DOCUMENT_ID_ROW);
	}

	@Override
	public Identity<LineItemRecord, Long> getIdentity() {
		// Narrows the inherited wildcard identity to Long. The unchecked cast matches ID, the only
		// column marked identity(true).
		return (Identity<LineItemRecord, Long>) super.getIdentity();
	}

	@Override
	public UniqueKey<LineItemRecord> getPrimaryKey() {
		// Always the same key constant from Keys, whether or not this object is an alias.
		return Keys.KEY_LINE_ITEM_PRIMARY;
	}

	@Override
	public List<ForeignKey<LineItemRecord, ?>> getReferences() {
		// Lists all seven outgoing keys. Each has a navigation method below that builds its path
		// table.
		return Arrays.<ForeignKey<LineItemRecord, ?>> asList(Keys.LINE_ITEM_DOCUMENT_ID, Keys.LINE_ITEM_PREV_DOCUMENT_ID, Keys.LINE_ITEM_PREV_LINE_ITEM_ID, Keys.LINE_ITEM_NEXT_DOCUMENT_ID, Keys.LINE_ITEM_NEXT_LINE_ITEM_ID, Keys.LINE_ITEM_ARTICLE_ID, Keys.LINE_ITEM_TAX_RATE_ID);
	}

	// Caches for the navigation path tables. Being transient, they are not serialized and come
	// back null after deserialization, so the methods below simply rebuild them.
	private transient Document _lineItemDocumentId;
	private transient Document _lineItemPrevDocumentId;
	private transient LineItem _lineItemPrevLineItemId;
	private transient Document _lineItemNextDocumentId;
	private transient LineItem _lineItemNextLineItemId;
	private transient Article _article;
	private transient TaxRate _taxRate;

	// Path to the document this line item belongs to, through document_id.
	public Document lineItemDocumentId() {
		// The first call builds the path and later calls return the cached object, so two calls
		// join through the same table reference.
		if (_lineItemDocumentId == null) _lineItemDocumentId = new Document(this, Keys.LINE_ITEM_DOCUMENT_ID);

		return _lineItemDocumentId;
	}

	// Path to the document referenced by prev_document_id.
	public Document lineItemPrevDocumentId() {
		if (_lineItemPrevDocumentId == null) _lineItemPrevDocumentId = new Document(this, Keys.LINE_ITEM_PREV_DOCUMENT_ID);

		return _lineItemPrevDocumentId;
	}

	// Self-join path: a second LineItem reference reached from this one through prev_line_item_id.
	public LineItem lineItemPrevLineItemId() {
		// Built from this, so a chain such as lineItemPrevLineItemId().lineItemPrevLineItemId()
		// walks two steps along the key.
		if (_lineItemPrevLineItemId == null) _lineItemPrevLineItemId = new LineItem(this, Keys.LINE_ITEM_PREV_LINE_ITEM_ID);

		return _lineItemPrevLineItemId;
	}

	// Path to the document referenced by next_document_id.
	public Document lineItemNextDocumentId() {
		if (_lineItemNextDocumentId == null) _lineItemNextDocumentId = new Document(this, Keys.LINE_ITEM_NEXT_DOCUMENT_ID);

		return _lineItemNextDocumentId;
	}

	// Self-join path to the line item referenced by next_line_item_id, the counterpart of
	// lineItemPrevLineItemId().
	public LineItem lineItemNextLineItemId() {
		if (_lineItemNextLineItemId == null) _lineItemNextLineItemId = new LineItem(this, Keys.LINE_ITEM_NEXT_LINE_ITEM_ID);

		return _lineItemNextLineItemId;
	}

	// Path to the article referenced by article_id. The column is nullable, so an outer join is
	// needed to keep rows without an article.
	public Article article() {
		if (_article == null) _article = new Article(this, Keys.LINE_ITEM_ARTICLE_ID);

		return _article;
	}

	// Path to the tax rate through tax_rate_id, a NOT NULL column.
	public TaxRate taxRate() {
		if (_taxRate == null) _taxRate = new TaxRate(this, Keys.LINE_ITEM_TAX_RATE_ID);

		return _taxRate;
	}

	@Override
	public LineItem as(String alias) {
		// Wraps this object so that aliasing a path keeps its join origin.
		return new LineItem(DSL.name(alias), this);
	}

	@Override
	public LineItem as(Name alias) {
		// Same as the String variant, for a prepared Name.
		return new LineItem(alias, this);
	}

	@Override
	public LineItem as(Table<?> alias) {
		// Takes the other table's full qualified name as the alias.
		return new LineItem(alias.getQualifiedName(), this);
	}

	/**
	 * Rename this table
	 */
	@Override
	public LineItem rename(String name) {
		// A null aliased table gives a new unaliased object under the new name, unrelated to this
		// one.
		return new LineItem(DSL.name(name), null);
	}

	/**
	 * Rename this table
	 */
	@Override
	public LineItem rename(Name name) {
		// Same as the String variant, for a prepared Name.
		return new LineItem(name, null);
	}

	/**
	 * Rename this table
	 */
	@Override
	public LineItem rename(Table<?> name) {
		// Uses the other table's qualified name as the new name.
		return new LineItem(name.getQualifiedName(), null);
	}

	// -------------------------------------------------------------------------
	// Row18 type methods
	// -------------------------------------------------------------------------

	@Override
	public Row18<Long, Long, Long, String, Long, Long, Long, Long, Long, String, String, String, BigDecimal, String, Long, BigDecimal, BigDecimal, String> fieldsRow() {
		// Casts the untyped row to Row18. The type order follows column declaration order, so id
		// comes first and text, the 18th, last.
		return (Row18) super.fieldsRow();
	}

	/**
	 * Convenience mapping calling {@link SelectField#convertFrom(Function)}.
	 */
	public <U> SelectField<U> mapping(Function18<? super Long, ? super Long, ? super Long, ? super String, ? super Long, ? super Long, ? super Long, ? super Long, ? super Long, ? super String, ? super String, ? super String, ? super BigDecimal, ? super String, ? super Long, ? super BigDecimal, ? super BigDecimal, ? super String, ? extends U> from) {
		// Records.mapping turns the 18-argument function into a record mapper, and convertFrom
		// applies it to each fetched row. For example, a lambda (id, documentId, row, ..., text)
		// receives the values in column order.
		return convertFrom(Records.mapping(from));
	}

	/**
	 * Convenience mapping calling {@link SelectField#convertFrom(Class,
	 * Function)}.
	 */
	public <U> SelectField<U> mapping(Class<U> toType, Function18<? super Long, ? super Long, ? super Long, ? super String, ? super Long, ? super Long, ? super Long, ? super Long, ? super Long, ? super String, ? super String, ? super String, ? super BigDecimal, ? super String, ? super Long, ? super BigDecimal, ? super BigDecimal, ? super String, ? extends U> from) {
		// Same as above, but also passes the target class so jOOQ knows the result type U.
		return convertFrom(toType, Records.mapping(from));
	}
}
