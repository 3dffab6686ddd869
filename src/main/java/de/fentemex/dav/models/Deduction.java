/*
 * Holds one row of the DEDUCTION table as a mutable object: three reference ids, a row number, a
 * title, a BigDecimal price and a tax-rate id. MODEL binds each of the seven columns to its getter
 * and setter, and getModel returns it to the DataObject base class. GUARD is scoped by the
 * Document model's name and lists no updatable columns. Price is the only field with a non-null
 * default.
 */
package de.fentemex.dav.models;

import static de.fentemex.dav.jooq.Tables.DEDUCTION;
import de.fentemex.edvj.data.ColumnFlag;
import de.fentemex.edvj.data.model.DataModel;
import de.fentemex.edvj.data.model.DataObject;
import de.fentemex.edvj.data.model.DataQueryGuard;
import de.fentemex.edvj.sql.SQLColumn;

import java.math.BigDecimal;

public class Deduction extends DataObject {

    /**
     * ID is the sole primary key; DOCUMENT_ID, PARTIAL_DOCUMENT_ID and TAX_RATE_ID are plain Long
     * columns with no flag.
     */
    public static final SQLColumn<Long> COL_ID = new SQLColumn<>(DEDUCTION.ID, ColumnFlag.PRIMARY);
    public static final SQLColumn<Long> COL_DOCUMENT_ID = new SQLColumn<>(DEDUCTION.DOCUMENT_ID);
    public static final SQLColumn<Long> COL_ROW = new SQLColumn<>(DEDUCTION.ROW);
    public static final SQLColumn<Long> COL_PARTIAL_DOCUMENT_ID = new SQLColumn<>(DEDUCTION.PARTIAL_DOCUMENT_ID);
    public static final SQLColumn<String> COL_TITLE = new SQLColumn<>(DEDUCTION.TITLE);
    public static final SQLColumn<BigDecimal> COL_PRICE = new SQLColumn<>(DEDUCTION.PRICE);
    public static final SQLColumn<Long> COL_TAX_RATE_ID = new SQLColumn<>(DEDUCTION.TAX_RATE_ID);
    public static final DataModel<Deduction> MODEL = new DataModel<>(Deduction.class)
            .with(COL_ID, Deduction::getId, Deduction::setId)
            .with(COL_DOCUMENT_ID, Deduction::getDocumentId, Deduction::setDocumentId)
            .with(COL_ROW, Deduction::getRow, Deduction::setRow)
            .with(COL_PARTIAL_DOCUMENT_ID, Deduction::getPartialDocumentId, Deduction::setPartialDocumentId)
            .with(COL_TITLE, Deduction::getTitle, Deduction::setTitle)
            .with(COL_PRICE, Deduction::getPrice, Deduction::setPrice)
            .with(COL_TAX_RATE_ID, Deduction::getTaxRateId, Deduction::setTaxRateId);
    /**
     * Unlike the guards in Customer and Discount, no updatable columns are listed; only the scope
     * from Document.MODEL is added.
     */
    public static final DataQueryGuard GUARD = new DataQueryGuard(MODEL)
            .withScope(Document.MODEL.getName());

    private Long id;
    private Long documentId;
    private Long row;
    private Long partialDocumentId;
    private String title;
    /**
     * Starts at BigDecimal.ZERO rather than null, so a new Deduction has a price before one is
     * set. Every other field starts null.
     */
    private BigDecimal price = BigDecimal.ZERO;
    private Long taxRateId;

    public Deduction() {
        // empty
    }

    public Deduction(Deduction obj) {
        this.copyFrom(obj);
    }

    @Override
    protected DataModel<?> getModel() {
        return MODEL;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getDocumentId() {
        return documentId;
    }

    public void setDocumentId(Long documentId) {
        this.documentId = documentId;
    }

    public Long getRow() {
        return row;
    }

    public void setRow(Long row) {
        this.row = row;
    }

    public Long getPartialDocumentId() {
        return partialDocumentId;
    }

    public void setPartialDocumentId(Long partialDocumentId) {
        this.partialDocumentId = partialDocumentId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public Long getTaxRateId() {
        return taxRateId;
    }

    /**
     * The parameter is named taxRate, but it holds the id that goes to TAX_RATE_ID.
     */
    public void setTaxRateId(Long taxRate) {
        this.taxRateId = taxRate;
    }
}
