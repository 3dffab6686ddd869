/*
 * Manages tax rates and handles replacing one rate with another. Listing, updating and deleting
 * are guarded and then delegated to the base class. Inserting runs inside a transaction. For each
 * inserted rate that names a previous rate, the previous rate is disabled and every article
 * pointing at it is moved to the new rate, so no article keeps a reference to the retired rate.
 */
package de.fentemex.dav.models.controllers;

import de.fentemex.dav.jooq.Tables;
import de.fentemex.dav.jooq.tables.records.TaxRateRecord;
import de.fentemex.dav.models.Article;
import de.fentemex.dav.models.TaxRate;
import de.fentemex.dav.requests.ClientRequestContext;
import de.fentemex.edvj.data.DataField;
import de.fentemex.edvj.data.model.DataModel;
import de.fentemex.edvj.query.filter.Filter;
import de.fentemex.edvj.request.RequestException;
import de.fentemex.edvj.sql.SQLDataController;

import java.util.List;

import org.jooq.Table;

public class TaxRateController extends SQLDataController<TaxRate, TaxRateRecord, ClientRequestContext> {

	@Override
	public DataModel<TaxRate> getModel() {
		return TaxRate.MODEL;
	}

	@Override
	public Table<TaxRateRecord> getTable() {
		return Tables.TAX_RATE;
	}

	@Override
	public List<TaxRate> onSelectAll(ClientRequestContext ctx, Filter filter, int offset, int limit) throws Exception {
		TaxRate.GUARD.onSelectAll(ctx, filter, offset, limit);
		return super.selectAll(ctx, filter, offset, limit);
	}
	
	/**
	 * For example, inserting rate 9 with previous rate id 3 sets enabled to false on rate 3 and
	 * changes every article whose tax rate id is 3 to 9. An inserted rate with no previous id is
	 * stored without further changes.
	 */
	@Override
	public List<TaxRate> onInsertAll(ClientRequestContext ctx, List<TaxRate> objs) throws Exception {
		TaxRate.GUARD.onInsertAll(ctx, objs);
		return ctx.transactionResult((dsl) -> {
			// The loop works on the rows returned by the insert rather than the input list,
			// because the new id used to repoint articles comes from these returned rows.
			List<TaxRate> res = super.insertAll(dsl, objs);
			
			for (TaxRate taxRate : res) {
				if (taxRate.getPrevTaxRateId() != null) {
					TaxRate old = dsl.selectFrom(Tables.TAX_RATE)
							.where(TaxRate.COL_ID.eq(dsl, taxRate.getPrevTaxRateId()))
							.fetchAnyInto(TaxRate.class);
					// A previous rate id that matches no row throws a request exception inside the
					// transaction callback.
					if (old == null) {
						throw new RequestException();
					}
					old.setEnabled(false);
					// Only the enabled column is written back, so the other columns of the old
					// rate are left as stored.
					dsl.newRecord(Tables.TAX_RATE, old).update(Tables.TAX_RATE.ENABLED);
					
					dsl.update(Tables.ARTICLE)
							.set(Article.COL_TAX_RATE_ID.set(dsl, taxRate.getId()))
							.where(Article.COL_TAX_RATE_ID.eq(dsl, old.getId()))
							.execute();
				}
			}
			
			return res;
		});
	}
	
	@Override
	public void onUpdate(ClientRequestContext ctx, List<DataField<?>> fields, Filter filter) throws Exception {
		TaxRate.GUARD.onUpdate(ctx, fields, filter);
		super.update(ctx, fields, filter);
	}
	
	@Override
	public void onDelete(ClientRequestContext ctx, Filter filter) throws Exception {
		TaxRate.GUARD.onDelete(ctx, filter);
		super.delete(ctx, filter);
	}
	
}
