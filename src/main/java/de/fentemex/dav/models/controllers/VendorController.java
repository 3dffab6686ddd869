/*
 * Stores vendors through the generic SQL controller. Each operation first runs the matching
 * Vendor.GUARD check, then hands selects and updates straight to the superclass. Inserts and
 * deletes run inside a transaction from the request context. Inserts take numbers from the shared
 * "Vendor" counter row and write its new state back before inserting. Deletes also remove the
 * vendor's VENDOR attachments.
 */
package de.fentemex.dav.models.controllers;

import de.fentemex.dav.jooq.Tables;
import de.fentemex.dav.jooq.tables.records.VendorRecord;
import de.fentemex.dav.models.Counter;
import de.fentemex.dav.models.Vendor;
import de.fentemex.dav.models.types.AttachmentObjectType;
import de.fentemex.dav.requests.AttachmentUtils;
import de.fentemex.dav.requests.ClientRequestContext;
import de.fentemex.edvj.data.DataField;
import de.fentemex.edvj.data.model.DataModel;
import de.fentemex.edvj.query.filter.Filter;
import de.fentemex.edvj.sql.SQLDataController;

import java.util.List;

import org.jooq.Condition;
import org.jooq.SQLDialect;
import org.jooq.Table;

public class VendorController extends SQLDataController<Vendor, VendorRecord, ClientRequestContext> {
    @Override
    public DataModel<Vendor> getModel() {
        return Vendor.MODEL;
    }

    @Override
    public Table<VendorRecord> getTable() {
        return Tables.VENDOR;
    }

    @Override
    public List<Vendor> onSelectAll(ClientRequestContext ctx, Filter filter, int offset, int limit) throws Exception {
        // The guard runs before any query, so if it throws, nothing is read or written; the other
        // three operations keep the same order.
        Vendor.GUARD.onSelectAll(ctx, filter, offset, limit);
        return super.selectAll(ctx, filter, offset, limit);
    }

    @Override
    public List<Vendor> onInsertAll(ClientRequestContext ctx, List<Vendor> objs) throws Exception {
        Vendor.GUARD.onInsertAll(ctx, objs);

        return ctx.transactionResult(dsl -> {
            // The row lock on the "Vendor" counter serialises concurrent inserts so no two vendors
            // get the same number. SQLite has no FOR UPDATE; it serialises writers itself.
            var select = dsl.selectFrom(Tables.COUNTER)
                    .where(Tables.COUNTER.NAME.eq("Vendor"));
            // fetchAnyInto returns null when no row matches, so a COUNTER row named "Vendor" must
            // exist before the first insert.
            Counter counter = (dsl.dialect() == SQLDialect.SQLITE ? select : select.forUpdate())
                    .fetchAnyInto(Counter.class);

            // Each generateNext call advances the in-memory counter, so every vendor in the batch
            // is numbered from a single locked read.
            for (Vendor obj : objs) {
                String number = counter.generateNext();
                obj.setNumber(number);
            }

            // Writes back only LAST_PREFIX and COUNT, once the whole batch is numbered; in the
            // same transaction, the counter change and the new vendors commit or roll back
            // together.
            dsl.newRecord(Tables.COUNTER, counter)
                    .update(Tables.COUNTER.LAST_PREFIX, Tables.COUNTER.COUNT);

            // Inserts through the transaction's dsl rather than ctx, so the rows stay inside the
            // transaction that holds the counter lock.
            return super.insertAll(dsl, objs);
        });
    }

    @Override
    public void onUpdate(ClientRequestContext ctx, List<DataField<?>> fields, Filter filter) throws Exception {
        Vendor.GUARD.onUpdate(ctx, fields, filter);
        super.update(ctx, fields, filter);
    }

    @Override
    public void onDelete(ClientRequestContext ctx, Filter filter) throws Exception {
        Vendor.GUARD.onDelete(ctx, filter);

        ctx.transaction(dsl -> {
            Condition cond = buildCondition(dsl, filter);

            // The vendor is read first because its id is still needed for attachment cleanup after
            // its row is deleted.
            Vendor obj = dsl.selectFrom(Tables.VENDOR)
                    .where(cond)
                    .fetchAnyInto(Vendor.class);
            // If no vendor matches, there is nothing to delete and the transaction ends without
            // changes.
            if(obj == null) return;

            super.delete(dsl, cond);
            AttachmentUtils.delete(ctx, dsl, AttachmentObjectType.VENDOR, obj.getId());
        });
    }
}
