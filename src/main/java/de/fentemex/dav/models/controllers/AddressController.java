/*
 * Serves address rows through the generic SQL controller, running the address guard before each
 * select, insert, update and delete. Updates do more than write fields. Inside one transaction the
 * matched rows are changed and one of them is read back. When that address is flagged as a default
 * or default shipping address, the same flag is cleared on every other address of its owner, so it
 * is left as that owner's only one of that kind.
 */
package de.fentemex.dav.models.controllers;

import de.fentemex.dav.jooq.Tables;
import de.fentemex.dav.jooq.tables.records.AddressRecord;
import de.fentemex.dav.models.Address;
import de.fentemex.dav.requests.ClientRequestContext;
import de.fentemex.edvj.data.DataField;
import de.fentemex.edvj.data.model.DataModel;
import de.fentemex.edvj.query.filter.Filter;
import de.fentemex.edvj.sql.SQLDataController;

import java.util.List;

import org.jooq.Condition;
import org.jooq.Table;
import org.jooq.impl.DSL;

public class AddressController
    extends SQLDataController<Address, AddressRecord, ClientRequestContext>
{

    @Override
    public DataModel<Address> getModel() {
        return Address.MODEL;
    }

    @Override
    public Table<AddressRecord> getTable() {
        return Tables.ADDRESS;
    }

    @Override
    public List<Address> onSelectAll(ClientRequestContext ctx, Filter filter, int offset, int limit)
        throws Exception
    {
        // The guard sees the same filter, offset and limit that the query then uses; if it throws,
        // no rows are read.
        Address.GUARD.onSelectAll(ctx, filter, offset, limit);
        return super.selectAll(ctx, filter, offset, limit);
    }

    @Override
    public List<Address> onInsertAll(ClientRequestContext ctx, List<Address> objs)
        throws Exception
    {
        Address.GUARD.onInsertAll(ctx, objs);
        return super.insertAll(ctx, objs);
    }

    @Override
    public void onUpdate(ClientRequestContext ctx, List<DataField<?>> fields, Filter filter)
        throws Exception
    {
        Address.GUARD.onUpdate(ctx, fields, filter);
        // The update, the read-back and the flag clearing share one transaction, so the read-back
        // sees the values just written.
        ctx.transaction(dsl -> {
            Condition cond = super.buildCondition(dsl, filter);
            super.update(dsl, fields, cond);
            
            // Re-reads with the same condition after the update. fetchAnyInto yields a single
            // matching row, so when the filter hit several, only that row's flags and owner drive
            // the clearing below.
            Address addr = dsl.selectFrom(Tables.ADDRESS)
                .where(cond)
                .fetchAnyInto(Address.class);
            if (addr == null) {
                return;
            }
            
            // The owner is the customer when a customer id is set, otherwise the vendor; the
            // clearing touches only rows of that owner and skips this row by its id.
            Condition addr_cond;
            if (addr.getCustomerId() != null) {
                addr_cond = Address.COL_CUSTOMER_ID.eq(dsl, addr.getCustomerId());
            } else {
                addr_cond = Address.COL_VENDOR_ID.eq(dsl, addr.getVendorId());
            }
            
            // clear the default flags on the owner's other addresses
            if (addr.isDefaultAddress()) {
                dsl.update(Tables.ADDRESS)
                    .set(Address.COL_DEFAULT_ADDRESS.set(dsl, false))
                    .where(DSL.not(Address.COL_ID.eq(dsl, addr.getId())), addr_cond)
                    .execute();
            }
            if (addr.isDefaultShippingAddress()) {
                dsl.update(Tables.ADDRESS)
                    .set(Address.COL_DEFAULT_SHIPPING_ADDRESS.set(dsl, false))
                    .where(DSL.not(Address.COL_ID.eq(dsl, addr.getId())), addr_cond)
                    .execute();
            }
        });
    }

    @Override
    public void onDelete(ClientRequestContext ctx, Filter filter)
        throws Exception
    {
        Address.GUARD.onDelete(ctx, filter);
        
        super.delete(ctx, filter);
    }
    
}
