/*
 * Reads the document view through the view controller base class and exposes only a select
 * handler.
 */
package de.fentemex.dav.models.controllers;

import de.fentemex.dav.jooq.Tables;
import de.fentemex.dav.jooq.tables.records.DocumentViewRecord;
import de.fentemex.dav.models.DocumentFull;
import de.fentemex.dav.models.DocumentView;
import de.fentemex.dav.requests.ClientRequestContext;
import de.fentemex.edvj.data.model.DataModel;
import de.fentemex.edvj.query.filter.Filter;
import de.fentemex.edvj.sql.SQLViewDataController;

import java.util.List;

import org.jooq.Table;

public class DocumentViewController extends SQLViewDataController<DocumentView, DocumentViewRecord, ClientRequestContext> {

	@Override
	public DataModel<DocumentView> getModel() {
		return DocumentView.MODEL;
	}

	@Override
	public Table<DocumentViewRecord> getTable() {
		return Tables.DOCUMENT_VIEW;
	}

	@Override
	public List<DocumentView> onSelectAll(ClientRequestContext ctx, Filter filter, int offset, int limit) throws Exception {
		// This uses the DocumentFull guard, so querying the view is allowed under the same checks
		// as reading full documents with the same filter and paging.
		DocumentFull.GUARD.onSelectAll(ctx, filter, offset, limit);
		return super.selectAll(ctx, filter, offset, limit);
	}

}
