/*
 * Maps discounts to the discount table and overrides select, insert, update and delete. Each
 * handler calls the matching Discount guard method with its own arguments and then goes straight
 * to the inherited operation with the request context. No numbering, transaction or attachment
 * work is added.
 */
package de.fentemex.dav.models.controllers;

import de.fentemex.dav.jooq.Tables;
import de.fentemex.dav.jooq.tables.records.DiscountRecord;
import de.fentemex.dav.models.Discount;
import de.fentemex.dav.requests.ClientRequestContext;
import de.fentemex.edvj.data.DataField;
import de.fentemex.edvj.data.model.DataModel;
import de.fentemex.edvj.query.filter.Filter;
import de.fentemex.edvj.sql.SQLDataController;

import java.util.List;

import org.jooq.Table;

public class DiscountController extends SQLDataController<Discount, DiscountRecord, ClientRequestContext> {

	@Override
	public DataModel<Discount> getModel() {
		return Discount.MODEL;
	}

	@Override
	public Table<DiscountRecord> getTable() {
		return Tables.DISCOUNT;
	}

	@Override
	public List<Discount> onSelectAll(ClientRequestContext ctx, Filter filter, int offset, int limit) throws Exception {
		Discount.GUARD.onSelectAll(ctx, filter, offset, limit);
		return super.selectAll(ctx, filter, offset, limit);
	}
	
	@Override
	public List<Discount> onInsertAll(ClientRequestContext ctx, List<Discount> objs) throws Exception {
		Discount.GUARD.onInsertAll(ctx, objs);
		// Inserted discounts are passed on as given; no fields are set or reset before the insert.
		return super.insertAll(ctx, objs);
	}
	
	@Override
	public void onUpdate(ClientRequestContext ctx, List<DataField<?>> fields, Filter filter) throws Exception {
		Discount.GUARD.onUpdate(ctx, fields, filter);
		super.update(ctx, fields, filter);		
	}	
	
	@Override
	public void onDelete(ClientRequestContext ctx, Filter filter) throws Exception {
		Discount.GUARD.onDelete(ctx, filter);
		// Every row matching the filter is deleted directly, without first loading a row or
		// cleaning up related data.
		super.delete(ctx, filter);
	}
}
