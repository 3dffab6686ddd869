/*
 * Typed record for one row of the ARTICLE_VENDOR table, holding five values: two Long ids, a
 * vendor article number, a JSON prices value and a comment. Each named getter and setter reads or
 * writes a fixed index in the record's value array. The positional field, component and value
 * methods delegate to those same indices, so index order must match the table's column order.
 * Extending UpdatableRecordImpl lets jOOQ store, update and delete the row through its primary key
 * once the record is attached to a configuration.
 */
package de.fentemex.dav.jooq.tables.records;

import de.fentemex.dav.jooq.tables.ArticleVendor;

import org.jooq.Field;
import org.jooq.JSON;
import org.jooq.Record2;
import org.jooq.Record5;
import org.jooq.Row5;
import org.jooq.impl.UpdatableRecordImpl;

/**
 * The warning suppressions cover the raw casts below, such as those to Record2 and Row5, which
 * rely on the superclass returning objects of matching arity.
 */
@SuppressWarnings({ "all", "unchecked", "rawtypes" })
public class ArticleVendorRecord extends UpdatableRecordImpl<ArticleVendorRecord> implements Record5<Long, Long, String, JSON, String> {

    private static final long serialVersionUID = 1L;

    // Index 0 holds the article id. Writing through set() marks the field as changed, so the value
    // is included in the next store.
    public void setArticleId(Long value) {
        set(0, value);
    }

    // The cast assumes index 0 holds a Long, matching the Field<Long> returned by field1. A null
    // column comes back as null.
    public Long getArticleId() {
        return (Long) get(0);
    }

    public void setVendorId(Long value) {
        set(1, value);
    }

    public Long getVendorId() {
        return (Long) get(1);
    }

    public void setVendorsArticleNumber(String value) {
        set(2, value);
    }

    public String getVendorsArticleNumber() {
        return (String) get(2);
    }

    public void setPrices(JSON value) {
        set(3, value);
    }

    public JSON getPrices() {
        return (JSON) get(3);
    }

    public void setComment(String value) {
        set(4, value);
    }

    public String getComment() {
        return (String) get(4);
    }

    // -------------------------------------------------------------------------
    // Primary key information
    // -------------------------------------------------------------------------

    @Override
    public Record2<Long, Long> key() {
        // The cast to Record2 assumes the table's primary key has exactly two Long columns. This
        // key record is what update and delete use to locate the row.
        return (Record2) super.key();
    }

    // -------------------------------------------------------------------------
    // Record5 type implementation
    // -------------------------------------------------------------------------

    @Override
    public Row5<Long, Long, String, JSON, String> fieldsRow() {
        // Lists the five column definitions in index order. valuesRow below wraps the current
        // values at those same positions.
        return (Row5) super.fieldsRow();
    }

    @Override
    public Row5<Long, Long, String, JSON, String> valuesRow() {
        return (Row5) super.valuesRow();
    }

    // field1 to field5 return the table's columns in the same order as setter indices 0 to 4.
    // Reordering either side would pair values with the wrong columns.
    @Override
    public Field<Long> field1() {
        return ArticleVendor.ARTICLE_VENDOR.ARTICLE_ID;
    }

    @Override
    public Field<Long> field2() {
        return ArticleVendor.ARTICLE_VENDOR.VENDOR_ID;
    }

    @Override
    public Field<String> field3() {
        return ArticleVendor.ARTICLE_VENDOR.VENDORS_ARTICLE_NUMBER;
    }

    @Override
    public Field<JSON> field4() {
        return ArticleVendor.ARTICLE_VENDOR.PRICES;
    }

    @Override
    public Field<String> field5() {
        return ArticleVendor.ARTICLE_VENDOR.COMMENT;
    }

    // componentN and valueN read the same indices as the named getters, so all three accessors
    // agree for any given position.
    @Override
    public Long component1() {
        return getArticleId();
    }

    @Override
    public Long component2() {
        return getVendorId();
    }

    @Override
    public String component3() {
        return getVendorsArticleNumber();
    }

    @Override
    public JSON component4() {
        return getPrices();
    }

    @Override
    public String component5() {
        return getComment();
    }

    @Override
    public Long value1() {
        return getArticleId();
    }

    @Override
    public Long value2() {
        return getVendorId();
    }

    @Override
    public String value3() {
        return getVendorsArticleNumber();
    }

    @Override
    public JSON value4() {
        return getPrices();
    }

    @Override
    public String value5() {
        return getComment();
    }

    // Each valueN setter writes through the matching named setter and returns this so calls can be
    // chained.
    @Override
    public ArticleVendorRecord value1(Long value) {
        setArticleId(value);
        return this;
    }

    @Override
    public ArticleVendorRecord value2(Long value) {
        setVendorId(value);
        return this;
    }

    @Override
    public ArticleVendorRecord value3(String value) {
        setVendorsArticleNumber(value);
        return this;
    }

    @Override
    public ArticleVendorRecord value4(JSON value) {
        setPrices(value);
        return this;
    }

    @Override
    public ArticleVendorRecord value5(String value) {
        setComment(value);
        return this;
    }

    // Assigns all five positions. Each call writes its own index, so call order does not change
    // the result, and every field, null included, ends up marked as changed.
    @Override
    public ArticleVendorRecord values(Long value1, Long value2, String value3, JSON value4, String value5) {
        value1(value1);
        value2(value2);
        value3(value3);
        value4(value4);
        value5(value5);
        return this;
    }

    // -------------------------------------------------------------------------
    // Constructors
    // -------------------------------------------------------------------------

    /**
     * Create a detached ArticleVendorRecord
     */
    public ArticleVendorRecord() {
        // Detached means no configuration is attached, so the record must be attached, for example
        // through a DSLContext, before store or delete can run.
        super(ArticleVendor.ARTICLE_VENDOR);
    }

    /**
     * Create a detached, initialised ArticleVendorRecord
     */
    public ArticleVendorRecord(Long articleId, Long vendorId, String vendorsArticleNumber, JSON prices, String comment) {
        super(ArticleVendor.ARTICLE_VENDOR);

        // Going through the setters rather than raw indices marks constructor values as changed,
        // the same as later assignments.
        setArticleId(articleId);
        setVendorId(vendorId);
        setVendorsArticleNumber(vendorsArticleNumber);
        setPrices(prices);
        setComment(comment);
    }
}
