/*
 * Typed record for one row of ARTICLE_VENDOR_VIEW, holding thirteen values. Indices 0 to 4 hold
 * the same five article-vendor columns as ArticleVendorRecord. They are followed by eight String
 * columns: the article number and title, then the vendor's number, salutation, prefix, first name,
 * last name and company. Named getters and setters address fixed indices, and the positional
 * field, component and value methods delegate to those same indices, so every accessor for a
 * position stays in step. It extends TableRecordImpl, so unlike ArticleVendorRecord it defines no
 * primary key and offers no key-based update or delete.
 */
package de.fentemex.dav.jooq.tables.records;

import de.fentemex.dav.jooq.tables.ArticleVendorView;

import org.jooq.Field;
import org.jooq.JSON;
import org.jooq.Record13;
import org.jooq.Row13;
import org.jooq.impl.TableRecordImpl;

/**
 * The unchecked and rawtypes suppressions cover the raw casts to Row13 below. Those casts rely on
 * the superclass building rows with exactly thirteen fields.
 */
@SuppressWarnings({ "all", "unchecked", "rawtypes" })
public class ArticleVendorViewRecord extends TableRecordImpl<ArticleVendorViewRecord> implements Record13<Long, Long, String, JSON, String, String, String, String, String, String, String, String, String> {

    private static final long serialVersionUID = 1L;

    // Indices 0 to 4 match ArticleVendorRecord in position and type, so values at these positions
    // can be moved between the two record types index by index.
    public void setArticleId(Long value) {
        set(0, value);
    }

    // The cast assumes index 0 holds a Long, as field1 declares. A null column returns null.
    public Long getArticleId() {
        return (Long) get(0);
    }

    // Index 1 is the vendor id. Like every setter here, writing through set() marks the field as
    // changed.
    public void setVendorId(Long value) {
        set(1, value);
    }

    public Long getVendorId() {
        return (Long) get(1);
    }

    // Index 2 is a String distinct from the article number at index 5; the two columns are read
    // and written independently.
    public void setVendorsArticleNumber(String value) {
        set(2, value);
    }

    public String getVendorsArticleNumber() {
        return (String) get(2);
    }

    // Index 3 holds a jOOQ JSON wrapper around the raw JSON text, not a parsed structure. Any
    // parsing happens outside this record.
    public void setPrices(JSON value) {
        set(3, value);
    }

    public JSON getPrices() {
        return (JSON) get(3);
    }

    // Index 4 is the last position shared with ArticleVendorRecord; everything after it exists
    // only in this record.
    public void setComment(String value) {
        set(4, value);
    }

    public String getComment() {
        return (String) get(4);
    }

    // Indices 5 to 12 have no counterpart in ArticleVendorRecord, so values written here cannot be
    // carried over through that record.
    public void setArticleNumber(String value) {
        set(5, value);
    }

    public String getArticleNumber() {
        return (String) get(5);
    }

    // Index 6 is the article title, read and written as an ordinary nullable String.
    public void setArticleTitle(String value) {
        set(6, value);
    }

    public String getArticleTitle() {
        return (String) get(6);
    }

    // Index 7 is the vendor number, a String, whereas the vendor id at index 1 is a Long.
    public void setVendorNumber(String value) {
        set(7, value);
    }

    public String getVendorNumber() {
        return (String) get(7);
    }

    // Indices 8 to 11 keep salutation, prefix, first name and last name as separate Strings.
    // Nothing in this record joins them into one display name.
    public void setVendorSalutation(String value) {
        set(8, value);
    }

    public String getVendorSalutation() {
        return (String) get(8);
    }

    public void setVendorPrefix(String value) {
        set(9, value);
    }

    public String getVendorPrefix() {
        return (String) get(9);
    }

    public void setVendorFirstName(String value) {
        set(10, value);
    }

    public String getVendorFirstName() {
        return (String) get(10);
    }

    public void setVendorLastName(String value) {
        set(11, value);
    }

    public String getVendorLastName() {
        return (String) get(11);
    }

    // Index 12 is the last position. The record holds exactly thirteen values, so index 13 is out
    // of range for set and get.
    public void setVendorCompany(String value) {
        set(12, value);
    }

    public String getVendorCompany() {
        return (String) get(12);
    }

    // -------------------------------------------------------------------------
    // Record13 type implementation
    // -------------------------------------------------------------------------

    @Override
    public Row13<Long, Long, String, JSON, String, String, String, String, String, String, String, String, String> fieldsRow() {
        // Returns the thirteen column definitions in index order, cast to Row13.
        return (Row13) super.fieldsRow();
    }

    @Override
    public Row13<Long, Long, String, JSON, String, String, String, String, String, String, String, String, String> valuesRow() {
        // Wraps the current thirteen values in the same order as fieldsRow, so the two rows line
        // up position by position.
        return (Row13) super.valuesRow();
    }

    // field1 to field13 return ARTICLE_VENDOR_VIEW columns in setter index order. A new column
    // must be added at the same position in the setters, field methods, components, values and
    // constructor.
    @Override
    public Field<Long> field1() {
        return ArticleVendorView.ARTICLE_VENDOR_VIEW.ARTICLE_ID;
    }

    @Override
    public Field<Long> field2() {
        return ArticleVendorView.ARTICLE_VENDOR_VIEW.VENDOR_ID;
    }

    @Override
    public Field<String> field3() {
        return ArticleVendorView.ARTICLE_VENDOR_VIEW.VENDORS_ARTICLE_NUMBER;
    }

    @Override
    public Field<JSON> field4() {
        return ArticleVendorView.ARTICLE_VENDOR_VIEW.PRICES;
    }

    @Override
    public Field<String> field5() {
        return ArticleVendorView.ARTICLE_VENDOR_VIEW.COMMENT;
    }

    // From field6 onward the columns exist only in this record's table object, matching indices 5
    // to 12.
    @Override
    public Field<String> field6() {
        return ArticleVendorView.ARTICLE_VENDOR_VIEW.ARTICLE_NUMBER;
    }

    @Override
    public Field<String> field7() {
        return ArticleVendorView.ARTICLE_VENDOR_VIEW.ARTICLE_TITLE;
    }

    @Override
    public Field<String> field8() {
        return ArticleVendorView.ARTICLE_VENDOR_VIEW.VENDOR_NUMBER;
    }

    @Override
    public Field<String> field9() {
        return ArticleVendorView.ARTICLE_VENDOR_VIEW.VENDOR_SALUTATION;
    }

    @Override
    public Field<String> field10() {
        return ArticleVendorView.ARTICLE_VENDOR_VIEW.VENDOR_PREFIX;
    }

    @Override
    public Field<String> field11() {
        return ArticleVendorView.ARTICLE_VENDOR_VIEW.VENDOR_FIRST_NAME;
    }

    @Override
    public Field<String> field12() {
        return ArticleVendorView.ARTICLE_VENDOR_VIEW.VENDOR_LAST_NAME;
    }

    @Override
    public Field<String> field13() {
        return ArticleVendorView.ARTICLE_VENDOR_VIEW.VENDOR_COMPANY;
    }

    // componentN methods delegate to the named getters, so they read the same index as valueN and
    // the getter for that position.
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

    // component6 to component13 return the eight String columns in order, from article number to
    // vendor company.
    @Override
    public String component6() {
        return getArticleNumber();
    }

    @Override
    public String component7() {
        return getArticleTitle();
    }

    @Override
    public String component8() {
        return getVendorNumber();
    }

    @Override
    public String component9() {
        return getVendorSalutation();
    }

    @Override
    public String component10() {
        return getVendorPrefix();
    }

    @Override
    public String component11() {
        return getVendorFirstName();
    }

    @Override
    public String component12() {
        return getVendorLastName();
    }

    @Override
    public String component13() {
        return getVendorCompany();
    }

    // valueN getters are the Record13 positional accessors and return exactly what the named
    // getter for the same index returns.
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

    // value6 to value13 read indices 5 to 12. All of them are Strings, so the compiler cannot flag
    // a mix-up between them.
    @Override
    public String value6() {
        return getArticleNumber();
    }

    @Override
    public String value7() {
        return getArticleTitle();
    }

    @Override
    public String value8() {
        return getVendorNumber();
    }

    @Override
    public String value9() {
        return getVendorSalutation();
    }

    @Override
    public String value10() {
        return getVendorPrefix();
    }

    @Override
    public String value11() {
        return getVendorFirstName();
    }

    @Override
    public String value12() {
        return getVendorLastName();
    }

    @Override
    public String value13() {
        return getVendorCompany();
    }

    // Each valueN setter writes through the named setter and returns this, so assignments can be
    // chained.
    @Override
    public ArticleVendorViewRecord value1(Long value) {
        setArticleId(value);
        return this;
    }

    @Override
    public ArticleVendorViewRecord value2(Long value) {
        setVendorId(value);
        return this;
    }

    @Override
    public ArticleVendorViewRecord value3(String value) {
        setVendorsArticleNumber(value);
        return this;
    }

    @Override
    public ArticleVendorViewRecord value4(JSON value) {
        setPrices(value);
        return this;
    }

    @Override
    public ArticleVendorViewRecord value5(String value) {
        setComment(value);
        return this;
    }

    // value6 to value13 all take a String. Passing an argument to the wrong one compiles and
    // stores it in the wrong column.
    @Override
    public ArticleVendorViewRecord value6(String value) {
        setArticleNumber(value);
        return this;
    }

    @Override
    public ArticleVendorViewRecord value7(String value) {
        setArticleTitle(value);
        return this;
    }

    @Override
    public ArticleVendorViewRecord value8(String value) {
        setVendorNumber(value);
        return this;
    }

    @Override
    public ArticleVendorViewRecord value9(String value) {
        setVendorSalutation(value);
        return this;
    }

    @Override
    public ArticleVendorViewRecord value10(String value) {
        setVendorPrefix(value);
        return this;
    }

    @Override
    public ArticleVendorViewRecord value11(String value) {
        setVendorFirstName(value);
        return this;
    }

    @Override
    public ArticleVendorViewRecord value12(String value) {
        setVendorLastName(value);
        return this;
    }

    @Override
    public ArticleVendorViewRecord value13(String value) {
        setVendorCompany(value);
        return this;
    }

    // Writes all thirteen positions through the valueN setters, mapping arguments one to one to
    // indices 0 to 12. Swapping two of the eight trailing Strings, for example first and last
    // name, compiles and stores each in the other's column.
    @Override
    public ArticleVendorViewRecord values(Long value1, Long value2, String value3, JSON value4, String value5, String value6, String value7, String value8, String value9, String value10, String value11, String value12, String value13) {
        value1(value1);
        value2(value2);
        value3(value3);
        value4(value4);
        value5(value5);
        value6(value6);
        value7(value7);
        value8(value8);
        value9(value9);
        value10(value10);
        value11(value11);
        value12(value12);
        value13(value13);
        return this;
    }

    // -------------------------------------------------------------------------
    // Constructors
    // -------------------------------------------------------------------------

    /**
     * Create a detached ArticleVendorViewRecord
     */
    public ArticleVendorViewRecord() {
        // The detached record has no configuration, so it must be attached before any database
        // operation.
        super(ArticleVendorView.ARTICLE_VENDOR_VIEW);
    }

    /**
     * Create a detached, initialised ArticleVendorViewRecord
     */
    public ArticleVendorViewRecord(Long articleId, Long vendorId, String vendorsArticleNumber, JSON prices, String comment, String articleNumber, String articleTitle, String vendorNumber, String vendorSalutation, String vendorPrefix, String vendorFirstName, String vendorLastName, String vendorCompany) {
        // The table object is passed to the superclass first so the value array has thirteen slots
        // before the setters fill them.
        super(ArticleVendorView.ARTICLE_VENDOR_VIEW);

        // Each setter marks its field as changed, so a record built here has all thirteen fields
        // flagged, nulls included.
        setArticleId(articleId);
        setVendorId(vendorId);
        setVendorsArticleNumber(vendorsArticleNumber);
        setPrices(prices);
        setComment(comment);
        setArticleNumber(articleNumber);
        setArticleTitle(articleTitle);
        setVendorNumber(vendorNumber);
        setVendorSalutation(vendorSalutation);
        setVendorPrefix(vendorPrefix);
        setVendorFirstName(vendorFirstName);
        setVendorLastName(vendorLastName);
        setVendorCompany(vendorCompany);
    }
}
