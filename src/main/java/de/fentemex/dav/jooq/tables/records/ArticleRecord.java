/*
 * Holds one row of the article table as a mutable jOOQ updatable record bound to Article.ARTICLE,
 * with eight values stored by position, 0 for id through 7 for description. Getters, setters and
 * the Record8 componentN, valueN and values methods all read or write those same slots. fieldN
 * returns the matching column of the shared Article.ARTICLE instance. prices is carried as a jOOQ
 * JSON value, and key() exposes the single-column Long primary key that store(), update() and
 * delete() rely on.
 */
package de.fentemex.dav.jooq.tables.records;

import de.fentemex.dav.jooq.tables.Article;

import org.jooq.Field;
import org.jooq.JSON;
import org.jooq.Record1;
import org.jooq.Record8;
import org.jooq.Row8;
import org.jooq.impl.UpdatableRecordImpl;

@SuppressWarnings({ "all", "unchecked", "rawtypes" })
public class ArticleRecord extends UpdatableRecordImpl<ArticleRecord> implements Record8<Long, String, Long, String, JSON, String, Long, String> {

    private static final long serialVersionUID = 1L;

    /**
     * Setter for <code>article.id</code>.
     */
    public void setId(Long value) {
        set(0, value);
    }

    /**
     * Getter for <code>article.id</code>.
     */
    public Long getId() {
        // Slot 0 is id; field1(), component1() and value1() reach the same slot.
        return (Long) get(0);
    }

    /**
     * Setter for <code>article.number</code>.
     */
    public void setNumber(String value) {
        set(1, value);
    }

    /**
     * Getter for <code>article.number</code>.
     */
    public String getNumber() {
        return (String) get(1);
    }

    /**
     * Setter for <code>article.article_group_id</code>.
     */
    public void setArticleGroupId(Long value) {
        set(2, value);
    }

    /**
     * Getter for <code>article.article_group_id</code>.
     */
    public Long getArticleGroupId() {
        // article_group_id and tax_rate_id are boxed Long and read as null when unset, which
        // throws if unboxed to long.
        return (Long) get(2);
    }

    /**
     * Setter for <code>article.title</code>.
     */
    public void setTitle(String value) {
        set(3, value);
    }

    /**
     * Getter for <code>article.title</code>.
     */
    public String getTitle() {
        return (String) get(3);
    }

    /**
     * Setter for <code>article.prices</code>.
     */
    public void setPrices(JSON value) {
        set(4, value);
    }

    /**
     * Getter for <code>article.prices</code>.
     */
    public JSON getPrices() {
        // prices sits at slot 4, the fifth position, pairing with field5(), component5() and
        // value5(); the JSON wrapper holds the column's text and is null when unset.
        return (JSON) get(4);
    }

    /**
     * Setter for <code>article.unit</code>.
     */
    public void setUnit(String value) {
        set(5, value);
    }

    /**
     * Getter for <code>article.unit</code>.
     */
    public String getUnit() {
        return (String) get(5);
    }

    /**
     * Setter for <code>article.tax_rate_id</code>.
     */
    public void setTaxRateId(Long value) {
        set(6, value);
    }

    /**
     * Getter for <code>article.tax_rate_id</code>.
     */
    public Long getTaxRateId() {
        return (Long) get(6);
    }

    /**
     * Setter for <code>article.description</code>.
     */
    public void setDescription(String value) {
        set(7, value);
    }

    /**
     * Getter for <code>article.description</code>.
     */
    public String getDescription() {
        // Slot 7 is the last of the eight, matching field8() and the last type argument of
        // Record8.
        return (String) get(7);
    }

    // -------------------------------------------------------------------------
    // Primary key information
    // -------------------------------------------------------------------------

    @Override
    public Record1<Long> key() {
        // Narrowed to Record1<Long> because the article primary key is one Long column.
        return (Record1) super.key();
    }

    // -------------------------------------------------------------------------
    // Record8 type implementation
    // -------------------------------------------------------------------------

    @Override
    public Row8<Long, String, Long, String, JSON, String, Long, String> fieldsRow() {
        // Column definitions in slot order, from Article.ARTICLE.
        return (Row8) super.fieldsRow();
    }

    @Override
    public Row8<Long, String, Long, String, JSON, String, Long, String> valuesRow() {
        // Current values in the same eight positions, as opposed to the column definitions of
        // fieldsRow().
        return (Row8) super.valuesRow();
    }

    @Override
    public Field<Long> field1() {
        // Always the column of the static Article.ARTICLE, even for a record read through an
        // alias.
        return Article.ARTICLE.ID;
    }

    @Override
    public Field<String> field2() {
        return Article.ARTICLE.NUMBER;
    }

    @Override
    public Field<Long> field3() {
        return Article.ARTICLE.ARTICLE_GROUP_ID;
    }

    @Override
    public Field<String> field4() {
        return Article.ARTICLE.TITLE;
    }

    @Override
    public Field<JSON> field5() {
        // The only non-scalar column; its Field type must stay JSON to match the getter and setter
        // at slot 4.
        return Article.ARTICLE.PRICES;
    }

    @Override
    public Field<String> field6() {
        return Article.ARTICLE.UNIT;
    }

    @Override
    public Field<Long> field7() {
        return Article.ARTICLE.TAX_RATE_ID;
    }

    @Override
    public Field<String> field8() {
        return Article.ARTICLE.DESCRIPTION;
    }

    @Override
    public Long component1() {
        // component1() to component8() repeat the getters in slot order for destructuring, id
        // first and description last.
        return getId();
    }

    @Override
    public String component2() {
        return getNumber();
    }

    @Override
    public Long component3() {
        return getArticleGroupId();
    }

    @Override
    public String component4() {
        return getTitle();
    }

    @Override
    public JSON component5() {
        return getPrices();
    }

    @Override
    public String component6() {
        return getUnit();
    }

    @Override
    public Long component7() {
        return getTaxRateId();
    }

    @Override
    public String component8() {
        return getDescription();
    }

    @Override
    public Long value1() {
        // value1() to value8() are the Record8 reads and add nothing beyond the getters.
        return getId();
    }

    @Override
    public String value2() {
        return getNumber();
    }

    @Override
    public Long value3() {
        return getArticleGroupId();
    }

    @Override
    public String value4() {
        return getTitle();
    }

    @Override
    public JSON value5() {
        return getPrices();
    }

    @Override
    public String value6() {
        return getUnit();
    }

    @Override
    public Long value7() {
        return getTaxRateId();
    }

    @Override
    public String value8() {
        return getDescription();
    }

    @Override
    public ArticleRecord value1(Long value) {
        // The setter marks the value as changed, so a later store() includes it; this is returned
        // for chaining.
        setId(value);
        return this;
    }

    @Override
    public ArticleRecord value2(String value) {
        setNumber(value);
        return this;
    }

    @Override
    public ArticleRecord value3(Long value) {
        setArticleGroupId(value);
        return this;
    }

    @Override
    public ArticleRecord value4(String value) {
        setTitle(value);
        return this;
    }

    @Override
    public ArticleRecord value5(JSON value) {
        setPrices(value);
        return this;
    }

    @Override
    public ArticleRecord value6(String value) {
        setUnit(value);
        return this;
    }

    @Override
    public ArticleRecord value7(Long value) {
        setTaxRateId(value);
        return this;
    }

    @Override
    public ArticleRecord value8(String value) {
        setDescription(value);
        return this;
    }

    @Override
    public ArticleRecord values(Long value1, String value2, Long value3, String value4, JSON value5, String value6, Long value7, String value8) {
        // Applied from value1 to value8 in order, nulls included, before returning this same
        // record.
        value1(value1);
        value2(value2);
        value3(value3);
        value4(value4);
        value5(value5);
        value6(value6);
        value7(value7);
        value8(value8);
        return this;
    }

    // -------------------------------------------------------------------------
    // Constructors
    // -------------------------------------------------------------------------

    /**
     * Create a detached ArticleRecord
     */
    public ArticleRecord() {
        // A detached record with all eight values null; it must be attached to a configuration
        // before database calls.
        super(Article.ARTICLE);
    }

    /**
     * Create a detached, initialised ArticleRecord
     */
    public ArticleRecord(Long id, String number, Long articleGroupId, String title, JSON prices, String unit, Long taxRateId, String description) {
        super(Article.ARTICLE);

        // Each argument goes through its setter in column order, the same as calling the eight
        // setters on a blank record.
        setId(id);
        setNumber(number);
        setArticleGroupId(articleGroupId);
        setTitle(title);
        setPrices(prices);
        setUnit(unit);
        setTaxRateId(taxRateId);
        setDescription(description);
    }
}
