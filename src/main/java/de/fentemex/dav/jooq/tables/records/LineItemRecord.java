/*
 * Holds one row of the line_item table as an updatable jOOQ record with eighteen typed columns
 * stored by position. Each named setter writes a slot through set(index, value), and each getter
 * reads the same slot and casts it to the column's Java type. The Record18 methods fieldN, valueN
 * and componentN all route to those accessors, so accessor slots 0 to 17 match interface numbers 1
 * to 18. Both constructors bind the record to LineItem.LINE_ITEM, which supplies the column list
 * and key. The second constructor also fills every slot through the setters.
 */
package de.fentemex.dav.jooq.tables.records;

import de.fentemex.dav.jooq.tables.LineItem;

import java.math.BigDecimal;

import org.jooq.Field;
import org.jooq.Record1;
import org.jooq.Record18;
import org.jooq.Row18;
import org.jooq.impl.UpdatableRecordImpl;

/**
 * Line item record.
 *
 */
@SuppressWarnings({"all", "unchecked", "rawtypes"})
public class LineItemRecord extends UpdatableRecordImpl<LineItemRecord> implements Record18<Long, Long, Long, String, Long, Long, Long, Long, Long, String, String, String, BigDecimal, String, Long, BigDecimal, BigDecimal, String> {

    // Fixed serialization id; changing it makes instances serialized earlier under this class
    // unreadable.
    private static final long serialVersionUID = 1L;

    /**
     * Setter for <code>line_item.id</code>.
     */
    public void setId(Long value) {
        set(0, value);
    }

    /**
     * Getter for <code>line_item.id</code>.
     */
    public Long getId() {
        // The cast relies on slot 0 holding a Long, and each index must line up with the column's
        // position in LINE_ITEM. If one index drifts, the accessor reads a neighbouring column or
        // fails with ClassCastException. Returns null while the column is unset or was read as SQL
        // NULL.
        return (Long) get(0);
    }

    /**
     * Setter for <code>line_item.document_id</code>.
     */
    public void setDocumentId(Long value) {
        set(1, value);
    }

    /**
     * Getter for <code>line_item.document_id</code>.
     */
    public Long getDocumentId() {
        // Slot 1. Setter and getter must use the same index, and field2, value2 and component2
        // refer to this slot under a number one higher.
        return (Long) get(1);
    }

    /**
     * Setter for <code>line_item.row</code>.
     */
    public void setRow(Long value) {
        set(2, value);
    }

    /**
     * Getter for <code>line_item.row</code>.
     */
    public Long getRow() {
        // Returned boxed, so a caller unboxing to long gets a NullPointerException when the row
        // value is null.
        return (Long) get(2);
    }

    /**
     * Setter for <code>line_item.state</code>.
     */
    public void setState(String value) {
        set(3, value);
    }

    /**
     * Getter for <code>line_item.state</code>.
     */
    public String getState() {
        // Any string given to setState is stored as is. No allowed-value check happens in this
        // record.
        return (String) get(3);
    }

    /**
     * Setter for <code>line_item.prev_document_id</code>.
     */
    public void setPrevDocumentId(Long value) {
        set(4, value);
    }

    /**
     * Getter for <code>line_item.prev_document_id</code>.
     */
    public Long getPrevDocumentId() {
        // Slots 4 to 7 hold the prev and next document and line-item ids as four independent
        // columns. Nothing here keeps a document id consistent with its line-item id, so callers
        // must set both of a pair.
        return (Long) get(4);
    }

    /**
     * Setter for <code>line_item.prev_line_item_id</code>.
     */
    public void setPrevLineItemId(Long value) {
        set(5, value);
    }

    /**
     * Getter for <code>line_item.prev_line_item_id</code>.
     */
    public Long getPrevLineItemId() {
        return (Long) get(5);
    }

    /**
     * Setter for <code>line_item.next_document_id</code>.
     */
    public void setNextDocumentId(Long value) {
        set(6, value);
    }

    /**
     * Getter for <code>line_item.next_document_id</code>.
     */
    public Long getNextDocumentId() {
        return (Long) get(6);
    }

    /**
     * Setter for <code>line_item.next_line_item_id</code>.
     */
    public void setNextLineItemId(Long value) {
        set(7, value);
    }

    /**
     * Getter for <code>line_item.next_line_item_id</code>.
     */
    public Long getNextLineItemId() {
        return (Long) get(7);
    }

    /**
     * Setter for <code>line_item.article_id</code>.
     */
    public void setArticleId(Long value) {
        set(8, value);
    }

    /**
     * Getter for <code>line_item.article_id</code>.
     */
    public Long getArticleId() {
        return (Long) get(8);
    }

    /**
     * Setter for <code>line_item.article_number</code>.
     */
    public void setArticleNumber(String value) {
        set(9, value);
    }

    /**
     * Getter for <code>line_item.article_number</code>.
     */
    public String getArticleNumber() {
        // article_number (slot 9) and vendors_article_number (slot 10) are separate strings, and
        // neither getter falls back to the other when null.
        return (String) get(9);
    }

    /**
     * Setter for <code>line_item.vendors_article_number</code>.
     */
    public void setVendorsArticleNumber(String value) {
        set(10, value);
    }

    /**
     * Getter for <code>line_item.vendors_article_number</code>.
     */
    public String getVendorsArticleNumber() {
        return (String) get(10);
    }

    /**
     * Setter for <code>line_item.article_title</code>.
     */
    public void setArticleTitle(String value) {
        set(11, value);
    }

    /**
     * Getter for <code>line_item.article_title</code>.
     */
    public String getArticleTitle() {
        return (String) get(11);
    }

    /**
     * Setter for <code>line_item.price</code>.
     */
    public void setPrice(BigDecimal value) {
        set(12, value);
    }

    /**
     * Getter for <code>line_item.price</code>.
     */
    public BigDecimal getPrice() {
        // Returned with whatever scale was stored or loaded. Compare amounts with compareTo, not
        // equals: 2.0 and 2.00 are not equal under equals but compare as 0.
        return (BigDecimal) get(12);
    }

    /**
     * Setter for <code>line_item.unit</code>.
     */
    public void setUnit(String value) {
        set(13, value);
    }

    /**
     * Getter for <code>line_item.unit</code>.
     */
    public String getUnit() {
        return (String) get(13);
    }

    /**
     * Setter for <code>line_item.tax_rate_id</code>.
     */
    public void setTaxRateId(Long value) {
        set(14, value);
    }

    /**
     * Getter for <code>line_item.tax_rate_id</code>.
     */
    public Long getTaxRateId() {
        return (Long) get(14);
    }

    /**
     * Setter for <code>line_item.amount</code>.
     */
    public void setAmount(BigDecimal value) {
        set(15, value);
    }

    /**
     * Getter for <code>line_item.amount</code>.
     */
    public BigDecimal getAmount() {
        // Slot 15, a BigDecimal like price and discount. The same scale caveat applies to it.
        return (BigDecimal) get(15);
    }

    /**
     * Setter for <code>line_item.discount</code>.
     */
    public void setDiscount(BigDecimal value) {
        set(16, value);
    }

    /**
     * Getter for <code>line_item.discount</code>.
     */
    public BigDecimal getDiscount() {
        return (BigDecimal) get(16);
    }

    /**
     * Setter for <code>line_item.text</code>.
     */
    public void setText(String value) {
        set(17, value);
    }

    /**
     * Getter for <code>line_item.text</code>.
     */
    public String getText() {
        // Slot 17 is the last one, one below the column count of 18.
        return (String) get(17);
    }

    // -------------------------------------------------------------------------
    // Primary key information
    // -------------------------------------------------------------------------

    @Override
    public Record1<Long> key() {
        // Narrows the superclass key to a one-column Record1<Long>. The cast holds only while the
        // LINE_ITEM primary key has exactly one Long column.
        return (Record1) super.key();
    }

    // -------------------------------------------------------------------------
    // Record18 type implementation
    // -------------------------------------------------------------------------

    @Override
    public Row18<Long, Long, Long, String, Long, Long, Long, Long, Long, String, String, String, BigDecimal, String, Long, BigDecimal, BigDecimal, String> fieldsRow() {
        // Exposes the table's columns as a typed Row18. The cast assumes the table declares
        // eighteen fields in the order of the type arguments.
        return (Row18) super.fieldsRow();
    }

    @Override
    public Row18<Long, Long, Long, String, Long, Long, Long, Long, Long, String, String, String, BigDecimal, String, Long, BigDecimal, BigDecimal, String> valuesRow() {
        // Same cast as fieldsRow, but over this record's current values, so the row can be used in
        // typed row comparisons.
        return (Row18) super.valuesRow();
    }

    @Override
    public Field<Long> field1() {
        // fieldN returns the column constant from LINE_ITEM and reads no data. For example,
        // field13 yields PRICE, while value13 yields this record's price.
        return LineItem.LINE_ITEM.ID;
    }

    @Override
    public Field<Long> field2() {
        return LineItem.LINE_ITEM.DOCUMENT_ID;
    }

    @Override
    public Field<Long> field3() {
        return LineItem.LINE_ITEM.ROW;
    }

    @Override
    public Field<String> field4() {
        return LineItem.LINE_ITEM.STATE;
    }

    @Override
    public Field<Long> field5() {
        return LineItem.LINE_ITEM.PREV_DOCUMENT_ID;
    }

    @Override
    public Field<Long> field6() {
        return LineItem.LINE_ITEM.PREV_LINE_ITEM_ID;
    }

    @Override
    public Field<Long> field7() {
        return LineItem.LINE_ITEM.NEXT_DOCUMENT_ID;
    }

    @Override
    public Field<Long> field8() {
        return LineItem.LINE_ITEM.NEXT_LINE_ITEM_ID;
    }

    @Override
    public Field<Long> field9() {
        return LineItem.LINE_ITEM.ARTICLE_ID;
    }

    @Override
    public Field<String> field10() {
        return LineItem.LINE_ITEM.ARTICLE_NUMBER;
    }

    @Override
    public Field<String> field11() {
        return LineItem.LINE_ITEM.VENDORS_ARTICLE_NUMBER;
    }

    @Override
    public Field<String> field12() {
        return LineItem.LINE_ITEM.ARTICLE_TITLE;
    }

    @Override
    public Field<BigDecimal> field13() {
        return LineItem.LINE_ITEM.PRICE;
    }

    @Override
    public Field<String> field14() {
        return LineItem.LINE_ITEM.UNIT;
    }

    @Override
    public Field<Long> field15() {
        return LineItem.LINE_ITEM.TAX_RATE_ID;
    }

    @Override
    public Field<BigDecimal> field16() {
        return LineItem.LINE_ITEM.AMOUNT;
    }

    @Override
    public Field<BigDecimal> field17() {
        return LineItem.LINE_ITEM.DISCOUNT;
    }

    @Override
    public Field<String> field18() {
        return LineItem.LINE_ITEM.TEXT;
    }

    // componentN delegates to the getters, which lets Kotlin destructure a record into its
    // eighteen values in column order.
    @Override
    public Long component1() {
        return getId();
    }

    @Override
    public Long component2() {
        return getDocumentId();
    }

    @Override
    public Long component3() {
        return getRow();
    }

    @Override
    public String component4() {
        return getState();
    }

    @Override
    public Long component5() {
        return getPrevDocumentId();
    }

    @Override
    public Long component6() {
        return getPrevLineItemId();
    }

    @Override
    public Long component7() {
        return getNextDocumentId();
    }

    @Override
    public Long component8() {
        return getNextLineItemId();
    }

    @Override
    public Long component9() {
        return getArticleId();
    }

    @Override
    public String component10() {
        return getArticleNumber();
    }

    @Override
    public String component11() {
        return getVendorsArticleNumber();
    }

    @Override
    public String component12() {
        return getArticleTitle();
    }

    @Override
    public BigDecimal component13() {
        return getPrice();
    }

    @Override
    public String component14() {
        return getUnit();
    }

    @Override
    public Long component15() {
        return getTaxRateId();
    }

    @Override
    public BigDecimal component16() {
        return getAmount();
    }

    @Override
    public BigDecimal component17() {
        return getDiscount();
    }

    @Override
    public String component18() {
        return getText();
    }

    // valueN returns the same data as componentN; both read through the named getters.
    @Override
    public Long value1() {
        return getId();
    }

    @Override
    public Long value2() {
        return getDocumentId();
    }

    @Override
    public Long value3() {
        return getRow();
    }

    @Override
    public String value4() {
        return getState();
    }

    @Override
    public Long value5() {
        return getPrevDocumentId();
    }

    @Override
    public Long value6() {
        return getPrevLineItemId();
    }

    @Override
    public Long value7() {
        return getNextDocumentId();
    }

    @Override
    public Long value8() {
        return getNextLineItemId();
    }

    @Override
    public Long value9() {
        return getArticleId();
    }

    @Override
    public String value10() {
        return getArticleNumber();
    }

    @Override
    public String value11() {
        return getVendorsArticleNumber();
    }

    @Override
    public String value12() {
        return getArticleTitle();
    }

    @Override
    public BigDecimal value13() {
        return getPrice();
    }

    @Override
    public String value14() {
        return getUnit();
    }

    @Override
    public Long value15() {
        return getTaxRateId();
    }

    @Override
    public BigDecimal value16() {
        return getAmount();
    }

    @Override
    public BigDecimal value17() {
        return getDiscount();
    }

    @Override
    public String value18() {
        return getText();
    }

    // Each valueN(value) writes through its named setter and returns this, so calls chain, as in
    // rec.value2(10L).value3(1L).
    @Override
    public LineItemRecord value1(Long value) {
        setId(value);
        return this;
    }

    @Override
    public LineItemRecord value2(Long value) {
        setDocumentId(value);
        return this;
    }

    @Override
    public LineItemRecord value3(Long value) {
        setRow(value);
        return this;
    }

    @Override
    public LineItemRecord value4(String value) {
        setState(value);
        return this;
    }

    @Override
    public LineItemRecord value5(Long value) {
        setPrevDocumentId(value);
        return this;
    }

    @Override
    public LineItemRecord value6(Long value) {
        setPrevLineItemId(value);
        return this;
    }

    @Override
    public LineItemRecord value7(Long value) {
        setNextDocumentId(value);
        return this;
    }

    @Override
    public LineItemRecord value8(Long value) {
        setNextLineItemId(value);
        return this;
    }

    @Override
    public LineItemRecord value9(Long value) {
        setArticleId(value);
        return this;
    }

    @Override
    public LineItemRecord value10(String value) {
        setArticleNumber(value);
        return this;
    }

    @Override
    public LineItemRecord value11(String value) {
        setVendorsArticleNumber(value);
        return this;
    }

    @Override
    public LineItemRecord value12(String value) {
        setArticleTitle(value);
        return this;
    }

    @Override
    public LineItemRecord value13(BigDecimal value) {
        setPrice(value);
        return this;
    }

    @Override
    public LineItemRecord value14(String value) {
        setUnit(value);
        return this;
    }

    @Override
    public LineItemRecord value15(Long value) {
        setTaxRateId(value);
        return this;
    }

    @Override
    public LineItemRecord value16(BigDecimal value) {
        setAmount(value);
        return this;
    }

    @Override
    public LineItemRecord value17(BigDecimal value) {
        setDiscount(value);
        return this;
    }

    @Override
    public LineItemRecord value18(String value) {
        setText(value);
        return this;
    }

    // Assigns all eighteen arguments in index order. A null argument overwrites the slot rather
    // than skipping it. Arguments 5 to 9 are all Long, so swapping two of them compiles without
    // warning but stores ids in the wrong columns.
    @Override
    public LineItemRecord values(Long value1, Long value2, Long value3, String value4, Long value5, Long value6, Long value7, Long value8, Long value9, String value10, String value11, String value12, BigDecimal value13, String value14, Long value15, BigDecimal value16, BigDecimal value17, String value18) {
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
        value14(value14);
        value15(value15);
        value16(value16);
        value17(value17);
        value18(value18);
        return this;
    }

    // -------------------------------------------------------------------------
    // Constructors
    // -------------------------------------------------------------------------

    /**
     * Create a detached LineItemRecord
     */
    public LineItemRecord() {
        // Creates a record bound to the table and not attached to any configuration. All slots are
        // null, so store or refresh need attaching first.
        super(LineItem.LINE_ITEM);
    }

    /**
     * Create a detached, initialised LineItemRecord
     */
    public LineItemRecord(Long id, Long documentId, Long row, String state, Long prevDocumentId, Long prevLineItemId, Long nextDocumentId, Long nextLineItemId, Long articleId, String articleNumber, String vendorsArticleNumber, String articleTitle, BigDecimal price, String unit, Long taxRateId, BigDecimal amount, BigDecimal discount, String text) {
        // The table is bound first because the setters' set(index, ...) calls resolve their index
        // against this table's fields.
        super(LineItem.LINE_ITEM);

        // Every argument, null included, is written through its setter. An id passed here becomes
        // the value key() reports.
        setId(id);
        setDocumentId(documentId);
        setRow(row);
        setState(state);
        setPrevDocumentId(prevDocumentId);
        setPrevLineItemId(prevLineItemId);
        setNextDocumentId(nextDocumentId);
        setNextLineItemId(nextLineItemId);
        setArticleId(articleId);
        setArticleNumber(articleNumber);
        setVendorsArticleNumber(vendorsArticleNumber);
        setArticleTitle(articleTitle);
        setPrice(price);
        setUnit(unit);
        setTaxRateId(taxRateId);
        setAmount(amount);
        setDiscount(discount);
        setText(text);
    }
}
