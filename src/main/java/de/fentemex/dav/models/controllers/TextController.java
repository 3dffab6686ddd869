/*
 * Binds text entries to their SQL table through the inherited data controller. Only listing and
 * updating are overridden. Each of these first calls the text guard with its arguments and then
 * runs the inherited operation unchanged. All other operations keep the base-class behaviour.
 */
package de.fentemex.dav.models.controllers;

import de.fentemex.dav.jooq.Tables;
import de.fentemex.dav.jooq.tables.records.TextRecord;
import de.fentemex.dav.models.Text;
import de.fentemex.dav.requests.ClientRequestContext;
import de.fentemex.edvj.data.DataField;
import de.fentemex.edvj.data.model.DataModel;
import de.fentemex.edvj.query.filter.Filter;
import de.fentemex.edvj.sql.SQLDataController;

import java.util.List;

import org.jooq.Table;

public class TextController extends SQLDataController<Text, TextRecord, ClientRequestContext> {

	@Override
	public DataModel<Text> getModel() {
		return Text.MODEL;
	}

	@Override
	public Table<TextRecord> getTable() {
		return Tables.TEXT;
	}

	/**
	 * The guard is checked before the select, so a rejected request reads no rows.
	 */
	@Override
	public List<Text> onSelectAll(ClientRequestContext ctx, Filter filter, int offset, int limit) throws Exception {
		Text.GUARD.onSelectAll(ctx, filter, offset, limit);
		return super.selectAll(ctx, filter, offset, limit);
	}
	
	/**
	 * The fields and filter are checked by the guard and then applied by the base update without
	 * modification.
	 */
	@Override
	public void onUpdate(ClientRequestContext ctx, List<DataField<?>> fields, Filter filter) throws Exception {
		Text.GUARD.onUpdate(ctx, fields, filter);
		super.update(ctx, fields, filter);
	}
	
}
