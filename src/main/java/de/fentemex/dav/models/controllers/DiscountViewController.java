/*
 * Reads the discount view through the view controller base class and exposes only a select
 * handler.
 */
package de.fentemex.dav.models.controllers;

import de.fentemex.dav.jooq.Tables;
import de.fentemex.dav.jooq.tables.records.DiscountViewRecord;
import de.fentemex.dav.models.Discount;
import de.fentemex.dav.models.DiscountView;
import de.fentemex.dav.requests.ClientRequestContext;
import de.fentemex.edvj.data.model.DataModel;
import de.fentemex.edvj.query.filter.Filter;
import de.fentemex.edvj.sql.SQLViewDataController;

import java.util.List;

import org.jooq.Table;

public class DiscountViewController extends SQLViewDataController<DiscountView, DiscountViewRecord, ClientRequestContext> {

	@Override
	public DataModel<DiscountView> getModel() {
		return DiscountView.MODEL;
	}

	@Override
	public Table<DiscountViewRecord> getTable() {
		return Tables.DISCOUNT_VIEW;
	}

	@Override
	public List<DiscountView> onSelectAll(ClientRequestContext ctx, Filter filter, int offset, int limit) throws Exception {
		// This uses the Discount guard rather than one for the view, so reading the view is
		// checked under the same rules as reading discounts with the same filter and paging.
		Discount.GUARD.onSelectAll(ctx, filter, offset, limit);
		return super.selectAll(ctx, filter, offset, limit);
	}

}
