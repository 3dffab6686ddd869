/*
 * Extends a bank statement with its ordered list of items. MODEL repeats the five BankStatement
 * bindings and adds COL_ITEMS. GUARD lists every column except COL_ID as updatable. queryFull
 * loads the items for the current id from BANK_STATEMENT_ITEM, and every assignment of the list
 * goes through setItems, which builds a new list of new item objects.
 */
package de.fentemex.dav.models;

import static de.fentemex.dav.jooq.Tables.BANK_STATEMENT_ITEM;

import de.fentemex.edvj.data.ArrayListColumn;
import de.fentemex.edvj.data.model.DataModel;
import de.fentemex.edvj.data.model.DataQueryGuard;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.jooq.DSLContext;

public class BankStatementFull extends BankStatement {

    /**
     * Unlike the other columns, this one is built from a name string rather than a generated table
     * field.
     */
    public static final ArrayListColumn<BankStatementItem> COL_ITEMS
            = new ArrayListColumn<>(BankStatementItem.class, "ITEMS");
    
    public static final DataModel<BankStatementFull> MODEL 
            = new DataModel<>(BankStatementFull.class, "BankStatementFull", "BankStatement")
            .with(COL_ID, BankStatement::getId, BankStatement::setId)
            .with(COL_DATE, BankStatement::getDate, BankStatement::setDate)
            .with(COL_BALANCE_BEFORE, BankStatement::getBalanceBefore, BankStatement::setBalanceBefore)
            .with(COL_BALANCE_AFTER, BankStatement::getBalanceAfter, BankStatement::setBalanceAfter)
            .with(COL_ATTACHMENT_ID, BankStatement::getAttachmentId, BankStatement::setAttachmentId)
            .with(COL_ITEMS, BankStatementFull::getItems, BankStatementFull::setItems);
    public static final DataQueryGuard GUARD = new DataQueryGuard(MODEL)
            .withUpdatableColumns(COL_DATE, COL_BALANCE_BEFORE, 
                    COL_BALANCE_AFTER, COL_ATTACHMENT_ID, COL_ITEMS);
    /**
     * Never null. It starts empty, and setItems always assigns a freshly built list.
     */
    private ArrayList<BankStatementItem> items = new ArrayList<>();

    public BankStatementFull() {
        
    }

    /**
     * The scalar fields come from BankStatement's field copy. The items go through setItems, so
     * this object gets its own list and its own item objects.
     */
    public BankStatementFull(BankStatementFull obj) {
        super(obj);
        setItems(obj.getItems());
    }
    
    /**
     * Replaces the current items with the rows whose BANK_STATEMENT_ID equals getId(), ordered by
     * ROW ascending. jOOQ's fetchInto maps each record into a BankStatementItem, and the result is
     * then rebuilt by setItems. Call it after the id is set.
     */
    public void queryFull(DSLContext dsl) throws Exception {
        setItems(dsl.selectFrom(BANK_STATEMENT_ITEM)
                .where(BANK_STATEMENT_ITEM.BANK_STATEMENT_ID.eq(getId()))
                .orderBy(BANK_STATEMENT_ITEM.ROW.asc())
                .fetchInto(BankStatementItem.class));
    }
    
    @Override
    protected DataModel<BankStatementFull> getModel() { return MODEL; }
    
    /**
     * Returns the internal list itself, so adding to or removing from it changes this object's
     * items directly.
     */
    public ArrayList<BankStatementItem> getItems() {
        return items;
    }
    
    /**
     * A null argument throws a NullPointerException from stream(). Each element is passed to the
     * BankStatementItem copy constructor, and the results are collected into a new ArrayList, so
     * the caller's list object is not kept.
     */
    public void setItems(List<BankStatementItem> items) {
        this.items = items.stream()
                .map(item -> new BankStatementItem(item))
                .collect(Collectors.toCollection(() -> new ArrayList<>()));
    }
    
}
