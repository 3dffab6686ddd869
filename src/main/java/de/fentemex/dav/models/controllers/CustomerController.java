/*
 * Maps customers to the customer table, and every handler calls the Customer guard first. Inserts
 * number each new customer from the counter row named "Customer" and then write the advanced
 * counter and the new rows in one transaction. Deletes first load one matching customer so that
 * its id is still known when its attachments are removed after the row is gone.
 */
package de.fentemex.dav.models.controllers;

import de.fentemex.dav.jooq.Tables;
import de.fentemex.dav.jooq.tables.records.CustomerRecord;
import de.fentemex.dav.models.Counter;
import de.fentemex.dav.models.Customer;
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

public class CustomerController extends SQLDataController<Customer, CustomerRecord, ClientRequestContext> {

	@Override
	public DataModel<Customer> getModel() {
		return Customer.MODEL;
	}

	@Override
	public Table<CustomerRecord> getTable() {
		return Tables.CUSTOMER;
	}

	@Override
	public List<Customer> onSelectAll(ClientRequestContext ctx, Filter filter, int offset, int limit) throws Exception {
		Customer.GUARD.onSelectAll(ctx, filter, offset, limit);
		return super.selectAll(ctx, filter, offset, limit);
	}

	@Override
	public List<Customer> onInsertAll(ClientRequestContext ctx, List<Customer> objs) throws Exception {
		Customer.GUARD.onInsertAll(ctx, objs);
		
		return ctx.transactionResult(dsl -> {
			
			// FOR UPDATE locks the counter row until the transaction ends, so concurrent inserts
			// cannot hand out the same number. SQLite has no FOR UPDATE; it serialises writers itself.
			var select = dsl.selectFrom(Tables.COUNTER)
					.where(Tables.COUNTER.NAME.eq("Customer"));
			// fetchAnyInto reads one matching counter row into a Counter object, so the row named
			// "Customer" has to exist before customers can be numbered.
			Counter counter = (dsl.dialect() == SQLDialect.SQLITE ? select : select.forUpdate())
					.fetchAnyInto(Counter.class);
			
			// Numbers go out in list order from a single read: with three customers, generateNext
			// is called three times on the same counter object before anything is written back.
			for (Customer obj : objs) {
				String number = counter.generateNext();
				obj.setNumber(number);
			}
			
			// Only LAST_PREFIX and COUNT are written, keyed by the record built from the counter.
			// This must follow the loop so the stored state accounts for every number handed out.
			dsl.newRecord(Tables.COUNTER, counter).update(Tables.COUNTER.LAST_PREFIX, Tables.COUNTER.COUNT);
			
            // Inserting through the transaction's dsl keeps the rows in the same transaction as
            // the counter write.
            return super.insertAll(dsl, objs);		
		});
	}
	
	@Override
	public void onUpdate(ClientRequestContext ctx, List<DataField<?>> fields, Filter filter) throws Exception {
		Customer.GUARD.onUpdate(ctx, fields, filter);
		super.update(ctx, fields, filter);		
	}

	@Override
	public void onDelete(ClientRequestContext ctx, Filter filter) throws Exception {
		Customer.GUARD.onDelete(ctx, filter);
		
		ctx.transaction(dsl -> {
			// The condition is built once and used for both the lookup and the delete, so both
			// target the same rows.
			Condition cond = buildCondition(dsl, filter);
			Customer obj = dsl
					.selectFrom(Tables.CUSTOMER)
					.where(cond)
					.fetchAnyInto(Customer.class);
			
			// If nothing matches, the method returns without deleting anything or touching
			// attachments.
			if (obj == null)
				return;
			
			super.delete(dsl, cond);
			
			// Attachments are cleared by the id read before the delete, because the customer row
			// can no longer be read at this point.
			AttachmentUtils.delete(ctx, dsl, AttachmentObjectType.CUSTOMER, obj.getId());
			
		});
	}
}
