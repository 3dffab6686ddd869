/*
 * Reads plain document rows from the document table through a single select handler.
 */
package de.fentemex.dav.models.controllers;

import de.fentemex.dav.jooq.Tables;
import de.fentemex.dav.jooq.tables.records.DocumentRecord;
import de.fentemex.dav.models.Document;
import de.fentemex.dav.models.DocumentFull;
import de.fentemex.dav.requests.ClientRequestContext;
import de.fentemex.edvj.data.model.DataModel;
import de.fentemex.edvj.query.filter.Filter;
import de.fentemex.edvj.sql.SQLDataController;

import java.util.List;

import org.jooq.Table;

public class DocumentController extends SQLDataController<Document, DocumentRecord, ClientRequestContext> {

	@Override
	public DataModel<Document> getModel() {
		return Document.MODEL;
	}

	@Override
	public Table<DocumentRecord> getTable() {
		return Tables.DOCUMENT;
	}

	@Override
	public List<Document> onSelectAll(ClientRequestContext ctx, Filter filter, int offset, int limit) throws Exception {
		// The check uses the DocumentFull guard, so plain reads follow the same rules as
		// full-document reads, but the rows come back without their related data.
		DocumentFull.GUARD.onSelectAll(ctx, filter, offset, limit);
		return super.selectAll(ctx, filter, offset, limit);

	}
}
