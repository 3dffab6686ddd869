/*
 * Typed jOOQ record for one row of ORDER_DOCUMENT, which has two Long columns: order id at index 0
 * and document id at index 1. The named accessors read and write those two slots through the
 * generic get and set. The Record2 methods (field1, component1, value1 and their pairs) delegate
 * to the same accessors, so every path reaches the same two positions. The key() cast expects the
 * primary key to span both columns.
 */
package de.fentemex.dav.jooq.tables.records;

import de.fentemex.dav.jooq.tables.OrderDocument;

import org.jooq.Field;
import org.jooq.Record2;
import org.jooq.Row2;
import org.jooq.impl.UpdatableRecordImpl;

@SuppressWarnings({ "all", "unchecked", "rawtypes" })
public class OrderDocumentRecord extends UpdatableRecordImpl<OrderDocumentRecord> implements Record2<Long, Long> {

	private static final long serialVersionUID = 1L;

	public void setOrderId(Long value) {
		set(0, value);
	}

	public Long getOrderId() {
		// A null column comes back as null, since casting null never fails. A ClassCastException
		// is thrown only if slot 0 holds something other than a Long.
		return (Long) get(0);
	}

	public void setDocumentId(Long value) {
		set(1, value);
	}

	public Long getDocumentId() {
		return (Long) get(1);
	}

	// -------------------------------------------------------------------------
	// Primary key information
	// -------------------------------------------------------------------------

	@Override
	public Record2<Long, Long> key() {
		// Narrows the key to two Long values. This holds only while ORDER_DOCUMENT declares its
		// primary key over both columns.
		return (Record2<Long, Long>) super.key();
	}

	// -------------------------------------------------------------------------
	// Record2 type implementation
	// -------------------------------------------------------------------------

	@Override
	public Row2<Long, Long> fieldsRow() {
		return (Row2<Long, Long>) super.fieldsRow();
	}

	@Override
	public Row2<Long, Long> valuesRow() {
		return (Row2<Long, Long>) super.valuesRow();
	}

	@Override
	public Field<Long> field1() {
		return OrderDocument.ORDER_DOCUMENT.ORDER_ID;
	}

	@Override
	public Field<Long> field2() {
		return OrderDocument.ORDER_DOCUMENT.DOCUMENT_ID;
	}

	@Override
	public Long component1() {
		return getOrderId();
	}

	@Override
	public Long component2() {
		return getDocumentId();
	}

	@Override
	public Long value1() {
		return getOrderId();
	}

	@Override
	public Long value2() {
		return getDocumentId();
	}

	@Override
	public OrderDocumentRecord value1(Long value) {
		setOrderId(value);
		// Returning this lets calls chain. For example, values(5L, 9L) sets order id 5 and then
		// document id 9.
		return this;
	}

	@Override
	public OrderDocumentRecord value2(Long value) {
		setDocumentId(value);
		return this;
	}

	@Override
	public OrderDocumentRecord values(Long value1, Long value2) {
		value1(value1);
		value2(value2);
		return this;
	}

	// -------------------------------------------------------------------------
	// Constructors
	// -------------------------------------------------------------------------

	/**
	 * Create a detached OrderDocumentRecord
	 */
	public OrderDocumentRecord() {
		super(OrderDocument.ORDER_DOCUMENT);
	}

	/**
	 * Create a detached, initialised OrderDocumentRecord
	 */
	public OrderDocumentRecord(Long orderId, Long documentId) {
		// Slots follow the table's field order, so new OrderDocumentRecord(5L, 9L) gives
		// getOrderId() 5 and getDocumentId() 9.
		super(OrderDocument.ORDER_DOCUMENT);

		set(0, orderId);
		set(1, documentId);
	}
}
