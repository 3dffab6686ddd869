/*
 * Maps orders to the order table, and every handler calls the Order guard first. Inserts take the
 * counter row named "Order", give each new order the next number, save the advanced counter and
 * insert the orders, all in one transaction. Deletes load one matching order for its id, delete
 * the matching rows with the same condition, then remove ORDER attachments for that id. Selects
 * and updates go straight to the inherited operations.
 */
package de.fentemex.dav.models.controllers;

import de.fentemex.dav.jooq.Tables;
import de.fentemex.dav.jooq.tables.records.OrderRecord;
import de.fentemex.dav.models.Counter;
import de.fentemex.dav.models.Order;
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

public class OrderController extends SQLDataController<Order, OrderRecord, ClientRequestContext> {

	@Override
	public DataModel<Order> getModel() {
		return Order.MODEL;
	}

	@Override
	public Table<OrderRecord> getTable() {
		return Tables.ORDER;
	}

	@Override
	public List<Order> onSelectAll(ClientRequestContext ctx, Filter filter, int offset, int limit) throws Exception {
		Order.GUARD.onSelectAll(ctx, filter, offset, limit);
		return super.selectAll(ctx, filter, offset, limit);
	}

	@Override
	public List<Order> onInsertAll(ClientRequestContext ctx, List<Order> objs) throws Exception {
		Order.GUARD.onInsertAll(ctx, objs);

		return ctx.transactionResult(dsl -> {
			// The counter row stays locked until commit, which serialises order numbering across
			// concurrent inserts. SQLite has no FOR UPDATE; it serialises writers itself.
			var select = dsl.selectFrom(Tables.COUNTER)
								 .where(Tables.COUNTER.NAME.eq("Order"));
			// fetchAnyInto reads one counter row into a Counter object, so the row named "Order"
			// has to exist before orders can be numbered.
			Counter counter = (dsl.dialect() == SQLDialect.SQLITE ? select : select.forUpdate())
								 .fetchAnyInto(Counter.class);
			
			// With two orders, generateNext is called twice on the same counter object, which
			// gives two successive numbers before a single write-back.
			for (Order obj : objs) {
				String number = counter.generateNext();
				obj.setNumber(number);
			}
			
			// Only LAST_PREFIX and COUNT are updated, keyed by the record built from the counter.
			// This comes after the loop so the stored state covers every number given out.
			dsl.newRecord(Tables.COUNTER, counter).update(Tables.COUNTER.LAST_PREFIX, Tables.COUNTER.COUNT);
			
            // Inserts go through the transaction's dsl, so they share this
            // transaction's lock and rollback.
            return super.insertAll(dsl, objs);		
		});
	}
	
	@Override
	public void onUpdate(ClientRequestContext ctx, List<DataField<?>> fields, Filter filter) throws Exception {
		Order.GUARD.onUpdate(ctx, fields, filter);
		super.update(ctx, fields, filter);		
	}

	@Override
	public void onDelete(ClientRequestContext ctx, Filter filter) throws Exception {
		Order.GUARD.onDelete(ctx, filter);
		
		ctx.transaction(dsl -> {
			// One condition serves both the lookup and the delete, so they agree on the target
			// rows.
			Condition cond = buildCondition(dsl, filter);
			Order obj = dsl
					.selectFrom(Tables.ORDER)
					.where(cond)
					.fetchAnyInto(Order.class);
			
			// If nothing matches, the method returns without deleting or touching attachments.
			if (obj == null)
				return;
			
			super.delete(dsl, cond);
			
			// The id comes from the order read before the delete, since the row is gone by now.
			AttachmentUtils.delete(ctx, dsl, AttachmentObjectType.ORDER, obj.getId());
			
		});
	}
	
}
