/*
 * Holds one row of the BANK_STATEMENT_ITEM table as a mutable object with one field per column.
 * MODEL pairs each of the eight SQLColumn constants with the getter and setter for the matching
 * field, and getModel hands that shared mapping to the DataObject base class. GUARD is built from
 * the same model and is scoped by the BankStatement model's name. The no-argument constructor
 * leaves every field null until a setter or the copy constructor fills it.
 */
package de.fentemex.dav.models;

import static de.fentemex.dav.jooq.Tables.BANK_STATEMENT_ITEM;
import de.fentemex.edvj.data.ColumnFlag;
import de.fentemex.edvj.data.model.DataModel;
import de.fentemex.edvj.data.model.DataObject;
import de.fentemex.edvj.data.model.DataQueryGuard;
import de.fentemex.edvj.sql.SQLColumn;

import java.math.BigDecimal;
import java.time.LocalDate;

public class BankStatementItem extends DataObject {

    /**
     * ID is the only column flagged PRIMARY; every other column uses the one-argument SQLColumn
     * constructor with no flag.
     */
    public static final SQLColumn<Long> COL_ID = new SQLColumn<>(BANK_STATEMENT_ITEM.ID, ColumnFlag.PRIMARY);
    public static final SQLColumn<Long> COL_BANK_STATEMENT_ID = new SQLColumn<>(BANK_STATEMENT_ITEM.BANK_STATEMENT_ID);
    public static final SQLColumn<Long> COL_ROW = new SQLColumn<>(BANK_STATEMENT_ITEM.ROW);
    public static final SQLColumn<LocalDate> COL_DATE = new SQLColumn<>(BANK_STATEMENT_ITEM.DATE);
    public static final SQLColumn<LocalDate> COL_VALUE_DATE = new SQLColumn<>(BANK_STATEMENT_ITEM.VALUE_DATE);
    public static final SQLColumn<BigDecimal> COL_VALUE = new SQLColumn<>(BANK_STATEMENT_ITEM.VALUE);
    public static final SQLColumn<String> COL_DESCRIPTION = new SQLColumn<>(BANK_STATEMENT_ITEM.DESCRIPTION);
    public static final SQLColumn<Long> COL_RECORD_ID = new SQLColumn<>(BANK_STATEMENT_ITEM.RECORD_ID);
    /**
     * Each with call binds one column to a getter and setter pair. A new field needs its column
     * constant, its accessors and an entry here, or it is not among the model's columns.
     */
    public static final DataModel<BankStatementItem> MODEL = new DataModel<>(BankStatementItem.class)
            .with(COL_ID, BankStatementItem::getId, BankStatementItem::setId)
            .with(COL_BANK_STATEMENT_ID, BankStatementItem::getBankStatementId, BankStatementItem::setBankStatementId)
            .with(COL_ROW, BankStatementItem::getRow, BankStatementItem::setRow)
            .with(COL_DATE, BankStatementItem::getDate, BankStatementItem::setDate)
            .with(COL_VALUE_DATE, BankStatementItem::getValueDate, BankStatementItem::setValueDate)
            .with(COL_VALUE, BankStatementItem::getValue, BankStatementItem::setValue)
            .with(COL_DESCRIPTION, BankStatementItem::getDescription, BankStatementItem::setDescription)
            .with(COL_RECORD_ID, BankStatementItem::getRecordId, BankStatementItem::setRecordId);
    /**
     * Unlike the guards in Counter, Customer and Discount, no updatable columns are listed here;
     * the only setting added is the scope taken from BankStatement.MODEL.
     */
    public static final DataQueryGuard GUARD = new DataQueryGuard(MODEL)
            .withScope(BankStatement.MODEL.getName());

    private Long id;
    private Long bankStatementId;
    private Long row;
    private LocalDate date;
    private LocalDate valueDate;
    /**
     * Kept as BigDecimal, so amounts hold exact decimal digits. It starts null, not zero, unlike
     * Deduction's price.
     */
    private BigDecimal value;
    private String description;
    private Long recordId;

    public BankStatementItem() {
        // empty
    }

    /**
     * Fills the new object through the inherited copyFrom rather than assigning fields one by one.
     */
    public BankStatementItem(BankStatementItem obj) {
        this.copyFrom(obj);
    }

    /**
     * Returns the static MODEL, so every instance shares one column mapping.
     */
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

    public Long getBankStatementId() {
        return bankStatementId;
    }

    public void setBankStatementId(Long bankStatementId) {
        this.bankStatementId = bankStatementId;
    }

    public Long getRow() {
        return row;
    }

    public void setRow(Long row) {
        this.row = row;
    }

    public LocalDate getDate() {
        return date;
    }

    public void setDate(LocalDate date) {
        this.date = date;
    }

    public LocalDate getValueDate() {
        return valueDate;
    }

    public void setValueDate(LocalDate valueDate) {
        this.valueDate = valueDate;
    }

    public BigDecimal getValue() {
        return value;
    }

    public void setValue(BigDecimal value) {
        this.value = value;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Long getRecordId() {
        return recordId;
    }

    public void setRecordId(Long recordId) {
        this.recordId = recordId;
    }
}
