/*
 * Holds one BANK_STATEMENT row: an id, a date, the balance before and after, and the id of an
 * attachment. MODEL pairs each of the five columns with its getter and setter. The copy
 * constructor copies the fields one by one instead of going through copyFrom, so a field added
 * later must be added both to MODEL and to that constructor.
 */
package de.fentemex.dav.models;

import static de.fentemex.dav.jooq.Tables.BANK_STATEMENT;

import de.fentemex.edvj.data.ColumnFlag;
import de.fentemex.edvj.data.model.DataModel;
import de.fentemex.edvj.data.model.DataObject;
import de.fentemex.edvj.sql.SQLColumn;

import java.math.BigDecimal;
import java.time.LocalDate;

public class BankStatement extends DataObject {
    
    public static final SQLColumn<Long> COL_ID = new SQLColumn<>(BANK_STATEMENT.ID, ColumnFlag.PRIMARY);
    public static final SQLColumn<LocalDate> COL_DATE
            = new SQLColumn<>(BANK_STATEMENT.DATE);
    public static final SQLColumn<BigDecimal> COL_BALANCE_BEFORE
            = new SQLColumn<>(BANK_STATEMENT.BALANCE_BEFORE);
    public static final SQLColumn<BigDecimal> COL_BALANCE_AFTER
            = new SQLColumn<>(BANK_STATEMENT.BALANCE_AFTER);
    /**
     * Stores only the attachment's id as a plain Long. Nothing in this class loads the Attachment
     * itself.
     */
    public static final SQLColumn<Long> COL_ATTACHMENT_ID = new SQLColumn<>(BANK_STATEMENT.ATTACHMENT_ID);
    
    public static final DataModel<BankStatement> MODEL = new DataModel<>(BankStatement.class)
            .with(COL_ID, BankStatement::getId, BankStatement::setId)
            .with(COL_DATE, BankStatement::getDate, BankStatement::setDate)
            .with(COL_BALANCE_BEFORE, BankStatement::getBalanceBefore, BankStatement::setBalanceBefore)
            .with(COL_BALANCE_AFTER, BankStatement::getBalanceAfter, BankStatement::setBalanceAfter)
            .with(COL_ATTACHMENT_ID, BankStatement::getAttachmentId, BankStatement::setAttachmentId);
    
    /**
     * All five fields are null after the no-argument constructor until they are set, either
     * directly or through MODEL.
     */
    private Long id;
    private LocalDate date;
    private BigDecimal balanceBefore;
    private BigDecimal balanceAfter;
    private Long attachmentId;
    
    public BankStatement() { }
    /**
     * Copies references. LocalDate and BigDecimal are immutable, so the copy and obj can share
     * them without either seeing the other's later setter calls. A null obj throws a
     * NullPointerException.
     */
    public BankStatement(BankStatement obj) {
        id = obj.id;
        date = obj.date;
        balanceBefore = obj.balanceBefore;
        balanceAfter = obj.balanceAfter;
        attachmentId = obj.attachmentId;
    }

    @Override
    protected DataModel<?> getModel() { return MODEL; }
    
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public LocalDate getDate() {
        return date;
    }

    public void setDate(LocalDate date) {
        this.date = date;
    }

    public BigDecimal getBalanceBefore() {
        return balanceBefore;
    }

    public void setBalanceBefore(BigDecimal balanceBefore) {
        this.balanceBefore = balanceBefore;
    }

    public BigDecimal getBalanceAfter() {
        return balanceAfter;
    }

    public void setBalanceAfter(BigDecimal balanceAfter) {
        this.balanceAfter = balanceAfter;
    }

    public Long getAttachmentId() {
        return attachmentId;
    }

    public void setAttachmentId(Long attachmentId) {
        this.attachmentId = attachmentId;
    }
    
    public void validate() throws Exception {
    
    }
    
}
