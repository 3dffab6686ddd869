/*
 * Handles bank statements together with their item rows and the reference count of their
 * attachment. Reads load the statements and call queryFull on each one in the same transaction to
 * fill in its items. Inserts write the statements and then each item under its new statement id.
 * Updates apply the changed fields, and when the items column is among them, they insert new
 * items, update existing ones and delete those no longer listed. The attachment reference moves
 * from the old attachment id to the new one.
 */
package de.fentemex.dav.models.controllers;

import de.fentemex.dav.jooq.Tables;
import de.fentemex.dav.jooq.tables.records.BankStatementItemRecord;
import de.fentemex.dav.jooq.tables.records.BankStatementRecord;
import de.fentemex.dav.models.BankStatement;
import de.fentemex.dav.models.BankStatementFull;
import de.fentemex.dav.models.BankStatementItem;
import de.fentemex.dav.models.types.AttachmentObjectType;
import de.fentemex.dav.requests.AttachmentUtils;
import de.fentemex.dav.requests.ClientRequestContext;
import de.fentemex.edvj.data.DataColumn;
import de.fentemex.edvj.data.DataField;
import de.fentemex.edvj.data.model.DataModel;
import de.fentemex.edvj.query.filter.Filter;
import de.fentemex.edvj.request.RequestException;
import de.fentemex.edvj.sql.SQLDataController;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.jooq.Condition;
import org.jooq.Table;

public class BankStatementFullController
    extends SQLDataController<BankStatementFull, BankStatementRecord, ClientRequestContext>
{

    @Override
    public DataModel<BankStatementFull> getModel() {
        return BankStatementFull.MODEL;
    }

    @Override
    public Table<BankStatementRecord> getTable() {
        return Tables.BANK_STATEMENT;
    }

    @Override
    public List<BankStatementFull> onSelectAll(ClientRequestContext ctx, Filter filter, int offset, int limit)
        throws Exception
    {
        BankStatementFull.GUARD.onSelectAll(ctx, filter, offset, limit);
        return ctx.transactionResult(dsl -> {
            List<BankStatementFull> res = super.selectAll(dsl, filter, offset, limit);
            for (BankStatementFull obj : res) {
                obj.queryFull(dsl);
            }
            return res;
        });
    }

    @Override
    public List<BankStatementFull> onInsertAll(ClientRequestContext ctx, List<BankStatementFull> objs)
        throws Exception
    {
        BankStatementFull.GUARD.onInsertAll(ctx, objs);
        
        return ctx.transactionResult(dsl -> {
            List<BankStatementFull> res = super.insertAll(dsl, objs);
            // Items are inserted after their statement because each one needs the statement's
            // generated id.
            for (BankStatementFull obj : res) {
                for (BankStatementItem item : obj.getItems()) {
                    // An incoming item must not name a statement; a set id rejects the request.
                    if (item.getBankStatementId() != null) {
                        throw new RequestException();
                    }
                    item.setBankStatementId(obj.getId());
                    
                    BankStatementItemRecord record = dsl.newRecord(Tables.BANK_STATEMENT_ITEM, item);
                    record.insert();
                    // Copies the record's values, including those filled in by the insert, back
                    // into the item returned to the caller.
                    record.into(item);
                }
            }
            return res;
        });
    }

    @Override
    public void onUpdate(ClientRequestContext ctx, List<DataField<?>> fields, Filter filter)
        throws Exception
    {
        BankStatementFull.GUARD.onUpdate(ctx, fields, filter);
        
        ctx.transaction(dsl -> {
            Condition cond = buildCondition(dsl, filter);
            
            BankStatementFull obj = dsl.selectFrom(Tables.BANK_STATEMENT)
                .where(cond)
                .fetchAnyInto(BankStatementFull.class);
            if (obj == null) {
                return;
            }
            obj.queryFull(dsl);
            
            // The attachment named before the update is decremented here and the one named
            // afterwards is incremented at the end. An unchanged attachment id therefore ends with
            // the same count, and a changed one moves a reference from the old attachment to the
            // new.
            if (obj.getAttachmentId() != null) {
                AttachmentUtils.decRef(dsl, obj.getAttachmentId());
            }
            
            // ids of the items stored before the update
            HashSet<Long> delete = new HashSet<>();
            for (BankStatementItem item : obj.getItems()) {
                delete.add(item.getId());
            }
            
            // The columns are taken from the request fields before those fields are applied to the
            // loaded object, and only those columns are written.
            Set<DataColumn<?>> cols = getUpdateColumns(fields);
            obj.update(fields);
            super.update(dsl, cols, obj, cond);
            
            if (cols.contains(BankStatementFull.COL_ITEMS)) {
                for (BankStatementItem item : obj.getItems()) {
                    if (item.getId() == null) {
                        if (item.getBankStatementId() != null) {
                            throw new RequestException();
                        }
                        item.setBankStatementId(obj.getId());

                        BankStatementItemRecord record = dsl.newRecord(Tables.BANK_STATEMENT_ITEM, item);
                        record.insert();
                        record.into(item);
                    } else {
                        // An existing item is accepted only if it belonged to this statement
                        // before the update; an unknown id or an id from another statement rejects
                        // the request.
                        if (!delete.contains(item.getId())
                            || item.getBankStatementId().longValue() != obj.getId().longValue()) {
                            throw new RequestException();
                        }
                        BankStatementItemRecord record = dsl.newRecord(Tables.BANK_STATEMENT_ITEM, item);
                        record.update();
                        record.into(item);
                    }
                }
                
                // Whatever stays in the set after the listed ids are removed gets deleted.
                // Example: stored items 1, 2 and 3 and a request listing 1, 3 and a new item leave
                // 2 in the set, so item 2 is deleted while the new one was inserted above.
                for (BankStatementItem item : obj.getItems()) {
                    delete.remove(item.getId());
                }
                
                dsl.deleteFrom(Tables.BANK_STATEMENT_ITEM)
                    .where(BankStatementItem.COL_ID.in(dsl, delete))
                    .execute();
            }
            
            if (obj.getAttachmentId() != null) {
                AttachmentUtils.incRef(dsl, obj.getAttachmentId());
            }
        });
    }

    @Override
    public void onDelete(ClientRequestContext ctx, Filter filter)
        throws Exception
    {
        BankStatementFull.GUARD.onDelete(ctx, filter);
        ctx.transaction(dsl -> {
            Condition cond = buildCondition(dsl, filter);
            
            // Fetched as a plain bank statement because only its id is needed after the delete,
            // when attachments of type bank statement with that id are removed.
            BankStatement obj = dsl.selectFrom(Tables.BANK_STATEMENT)
                .where(cond)
                .fetchAnyInto(BankStatement.class);
            if (obj == null) {
                return;
            }
            
            super.delete(dsl, cond);
            
            AttachmentUtils.delete(ctx, dsl, AttachmentObjectType.BANKSTATEMENT, obj.getId());
        });
    }

    
}
