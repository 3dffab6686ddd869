/*
 * Extends Document with the order ids, parent document ids, line items and deductions that belong
 * to a document, loads them from four tables, and computes net and taxed totals from the items,
 * minus any deductions and an optional partial price. The static factories build new draft
 * documents from saved ones, such as a confirm from an offer, receipts, invoices, partial and
 * final payment invoices, cancel invoices, purchases and payments. Most of them go through
 * createFromDocument, which copies the source, clears its identity and price fields, records the
 * source as parent and links each carried line item back to its predecessor. Most factories reject
 * a source without an id, because that id becomes the parent and predecessor reference.
 */
package de.fentemex.dav.models;

import de.fentemex.dav.jooq.Tables;
import de.fentemex.dav.models.types.DocumentType;
import de.fentemex.dav.models.types.OrderState;
import de.fentemex.dav.models.types.Taxation;
import de.fentemex.dav.models.types.TotalPrice;
import de.fentemex.edvj.I18N;
import de.fentemex.edvj.data.ArrayListColumn;
import de.fentemex.edvj.data.model.DataModel;
import de.fentemex.edvj.data.model.DataQueryGuard;
import de.fentemex.edvj.data.model.ValidationException;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ResourceBundle;
import java.util.stream.Collectors;

import org.jooq.DSLContext;

/**
 * Setters copy incoming lists into new ArrayLists, with new LineItem or Deduction objects built
 * per element, but getters return the live lists, so callers such as the factories edit a
 * document's items and deductions in place through them.
 */
public class DocumentFull extends Document {

	/**
	 * Column descriptors for the list fields, each typed by its element class and named by the key
	 * it carries in the model.
	 */
	public static final ArrayListColumn<Long> COL_ORDERS = new ArrayListColumn<>(Long.class, "ORDERS");
	public static final ArrayListColumn<Long> COL_PARENTS = new ArrayListColumn<>(Long.class, "PARENTS");
	public static final ArrayListColumn<LineItem> COL_ITEMS = new ArrayListColumn<>(LineItem.class, "ITEMS");
	public static final ArrayListColumn<Deduction> COL_DEDUCTIONS = new ArrayListColumn<>(Deduction.class, "DEDUCTIONS");

	/**
	 * Binds the inherited Document columns and the order, parent and item lists to their getter
	 * and setter pairs, so the model can read and write a DocumentFull by column.
	 */
	public static final DataModel<DocumentFull> MODEL = new DataModel<>(DocumentFull.class, "DocumentFull", "Document")
		.with(COL_ID, Document::getId, Document::setId)
		.with(COL_NUMBER, Document::getNumber, Document::setNumber)
		.with(COL_TYPE, Document::getType, Document::setType)
		.with(COL_STATE, Document::getState, Document::setState)
		.with(COL_DATE, Document::getDate, Document::setDate)
		.with(COL_SERVICE_TYPE, Document::getServiceType, Document::setServiceType)
		.with(COL_SERVICE_DATE1, Document::getServiceDate1, Document::setServiceDate1)
		.with(COL_SERVICE_DATE2, Document::getServiceDate2, Document::setServiceDate2)
		.with(COL_DUE_DATE, Document::getDueDate, Document::setDueDate)
		.with(COL_USER_ID, Document::getUserId, Document::setUserId)
		.with(COL_CUSTOMER_ID, Document::getCustomerId, Document::setCustomerId)
		.with(COL_VENDOR_ID, Document::getVendorId, Document::setVendorId)
		.with(COL_SALUTATION, Document::getSalutation, Document::setSalutation)
		.with(COL_PREFIX, Document::getPrefix, Document::setPrefix)
		.with(COL_FIRST_NAME, Document::getFirstName, Document::setFirstName)
		.with(COL_LAST_NAME, Document::getLastName, Document::setLastName)
		.with(COL_COMPANY, Document::getCompany, Document::setCompany)
		.with(COL_COUNTRY, Document::getCountry, Document::setCountry)
		.with(COL_ADDRESS1, Document::getAddress1, Document::setAddress1)
		.with(COL_ADDRESS2, Document::getAddress2, Document::setAddress2)
		.with(COL_REFERENCE_NUMBER, Document::getReferenceNumber, Document::setReferenceNumber)
		.with(COL_TEXT, Document::getText, Document::setText)
		.with(COL_TAXATION, Document::getTaxation, Document::setTaxation)
		.with(COL_PARTIAL_PRICE, Document::getPartialPrice, Document::setPartialPrice)
		.with(COL_TOTAL_PRICE, Document::getTotalPrice, Document::setTotalPrice)
		.with(COL_REMAINING_PRICE, Document::getRemainingPrice, Document::setRemainingPrice)
		.with(COL_ATTACHMENT_ID, Document::getAttachmentId, Document::setAttachmentId)
		.with(COL_HEADLESS_ATTACHMENT_ID, Document::getHeadlessAttachmentId, Document::setHeadlessAttachmentId)
		.with(COL_PRINTED, Document::getPrinted, Document::setPrinted)
		.with(COL_ORDERS, DocumentFull::getOrders, DocumentFull::setOrders)
		.with(COL_PARENTS, DocumentFull::getParents, DocumentFull::setParents)
		.with(COL_ITEMS, DocumentFull::getItems, DocumentFull::setItems)
	;

	/**
	 * Shares the scope name of Document.MODEL and allows updates only to the listed columns. Id,
	 * number, type, state, remaining price, attachments, printed, orders and parents are left out,
	 * so a guarded update cannot change them.
	 */
	public static final DataQueryGuard GUARD = new DataQueryGuard(MODEL).withScope(Document.MODEL.getName())
		.withUpdatableColumns(COL_DATE, COL_SERVICE_TYPE, COL_SERVICE_DATE1, COL_SERVICE_DATE2, COL_DUE_DATE, COL_USER_ID, COL_CUSTOMER_ID, COL_VENDOR_ID, COL_SALUTATION, COL_PREFIX, COL_FIRST_NAME, COL_LAST_NAME, COL_COMPANY, COL_COUNTRY, COL_ADDRESS1, COL_ADDRESS2, COL_REFERENCE_NUMBER, COL_TEXT, COL_TAXATION, COL_PARTIAL_PRICE, COL_TOTAL_PRICE, COL_ITEMS)
	;

	/**
	 * Start as empty lists, so a document built with the no-argument constructor returns empty
	 * lists rather than null from its getters.
	 */
	private ArrayList<Long> orders = new ArrayList<>();
	private ArrayList<Long> parents = new ArrayList<>();
	private ArrayList<LineItem> items = new ArrayList<>();
	private ArrayList<Deduction> deductions = new ArrayList<>();

	public DocumentFull() {
	}

	/**
	 * Copies the base fields, then passes each list through its setter, so the new document gets
	 * its own lists and element objects instead of sharing the source's.
	 */
	public DocumentFull(DocumentFull document) {
		super(document);
		setOrders(document.orders);
		setParents(document.parents);
		setItems(document.items);
		setDeductions(document.deductions);
	}

	/**
	 * Starts an unsaved document for the given orders, with no id and with empty parents, items
	 * and deductions.
	 */
	public DocumentFull(List<Long> orders, DocumentType type, Long user) {
		setOrders(orders);
		setType(type);
		setUserId(user);
	}

	/**
	 * copyFrom must run first, because every query in queryFullDocument filters on getId().
	 */
	public DocumentFull(Document document, DSLContext dsl) throws Exception {
		copyFrom(document);
		queryFullDocument(dsl);
	}

	/**
	 * Runs one query per association, keyed by this document's id: order links, parent links where
	 * this document is the child, and then line items and deductions, both sorted by ascending ROW
	 * so list order matches row order. Each result replaces the current list through its setter.
	 */
	public void queryFullDocument(DSLContext dsl) throws Exception {
		setOrders(dsl.selectFrom(Tables.ORDER_DOCUMENT).where(Tables.ORDER_DOCUMENT.DOCUMENT_ID.eq(getId())).fetch().stream().map(od -> od.getOrderId()).collect(Collectors.toList()));
		setParents(dsl.selectFrom(Tables.DOCUMENT_DOCUMENT).where(Tables.DOCUMENT_DOCUMENT.CHILD_DOCUMENT_ID.eq(getId())).fetch().stream().map(od -> od.getParentDocumentId()).collect(Collectors.toList()));
		setItems(dsl.selectFrom(Tables.LINE_ITEM).where(Tables.LINE_ITEM.DOCUMENT_ID.eq(getId())).orderBy(Tables.LINE_ITEM.ROW.asc()).fetchInto(LineItem.class));
		setDeductions(dsl.selectFrom(Tables.DEDUCTION).where(Tables.DEDUCTION.DOCUMENT_ID.eq(getId())).orderBy(Tables.DEDUCTION.ROW.asc()).fetchInto(Deduction.class));
	}

	/**
	 * Returns the full model, so code working through getModel sees the list columns as well as
	 * the inherited ones.
	 */
	@Override
	protected DataModel<?> getModel() {
		return MODEL;
	}

	public ArrayList<Long> getOrders() {
		return orders;
	}

	public void setOrders(List<Long> orders) {
		this.orders = new ArrayList<>(orders);
	}

	public ArrayList<Long> getParents() {
		return parents;
	}

	public void setParents(List<Long> parents) {
		this.parents = new ArrayList<>(parents);
	}

	public ArrayList<LineItem> getItems() {
		return items;
	}

	public void setItems(List<LineItem> items) {
		this.items = items.stream().map(item -> new LineItem(item)).collect(Collectors.toCollection(() -> new ArrayList<>()));
	}

	public ArrayList<Deduction> getDeductions() {
		return deductions;
	}

	public void setDeductions(List<Deduction> deductions) {
		this.deductions = deductions.stream().map(item -> new Deduction(item)).collect(Collectors.toCollection(() -> new ArrayList<>()));
	}

	/**
	 * Starts from the items' net total. If there are deductions, each price is subtracted from the
	 * total sum and the deduction slot is reset to zero. If a partial price is set, the net sum
	 * becomes the partial price and the slot holds net sum minus partial price. Example: items
	 * 1000, deductions 200 and 100 give 700; a partial price of 300 then gives a net sum of 300
	 * and a slot of 400.
	 */
	public TotalPrice computeNetPrice() {
		TotalPrice price = LineItem.computeNetPrice(getItems());
		if (!getDeductions().isEmpty()) {
			BigDecimal sum = price.getTotalSum();
			for (Deduction deduction : getDeductions()) {
				sum = sum.subtract(deduction.getPrice());
			}
			price = new TotalPrice(price.isComplete(), price.getNetSumBeforeDeductions(), BigDecimal.ZERO, sum);
		}
		if (getPartialPrice() != null) {
			BigDecimal deduction = price.getNetSum().subtract(getPartialPrice());
			price = new TotalPrice(price.isComplete(), price.getNetSumBeforeDeductions(), deduction, getPartialPrice());
		}
		return price;
	}

	/**
	 * The result depends on the taxation. DEFAULT keeps net amounts per tax rate id,
	 * KLEINUNTERNEHMER returns the plain net price with no per-rate split, and any other value
	 * returns null.
	 */
	public TotalPrice computeTotalPrice(List<TaxRate> taxRates) {
		switch (getTaxation()) {
		case DEFAULT: {
			TotalPrice price = LineItem.computeTotalPrice(taxRates, getTaxation(), getItems());
			if (!getDeductions().isEmpty()) {
				// Copies the per-rate net map before changing it, so the TotalPrice from LineItem
				// is never altered. Each deduction lowers the entry for its own rate: {rate 1:
				// 500} with a 100 deduction on rate 1 becomes {rate 1: 400}.
				HashMap<Long, BigDecimal> netSum = new HashMap<>(price.getNet());
				for (Deduction deduction : getDeductions()) {
					Long taxRate = deduction.getTaxRateId();
					// A deduction whose rate no item uses adds a negative entry for that rate.
					netSum.put(taxRate, netSum.getOrDefault(taxRate, BigDecimal.ZERO).subtract(deduction.getPrice()));
				}
				price = new TotalPrice(price.isComplete(), price.getNetSumBeforeDeductions(), BigDecimal.ZERO, taxRates, netSum);
			}
			// A partial price replaces the net amount of the single tax rate and moves the
			// difference into the deduction slot. Example: {rate 1: 500} with a partial price of
			// 200 gives {rate 1: 200} and a deduction of 300.
			if (getPartialPrice() != null) {
				if (price.getTaxRates().size() > 1) throw new RuntimeException("unimplemented");
				BigDecimal deduction = price.getNetSum().subtract(getPartialPrice());
				HashMap<Long, BigDecimal> netSum = new HashMap<>(price.getNet());
				Long taxRate = price.getTaxRates().get(0);
				netSum.put(taxRate, getPartialPrice());
				price = new TotalPrice(price.isComplete(), price.getNetSumBeforeDeductions(), deduction, taxRates, netSum);
			}
			return price;
		}
		case KLEINUNTERNEHMER: {
			return computeNetPrice();
		}
		default: return null;
		}
	}

	@Override
	public void validate() throws Exception {
		super.validate();
		// Document types that need prices reject any line item whose total price is null.
		if (getType().needsPrices()) {
			for (LineItem item : getItems()) {
				if (item.getTotalPrice() == null) throw new ValidationException("Document.errors.entry_without_price");
			}
		}
		if (!getType().isContinuedPartialInvoice() && getType() != DocumentType.CANCELINVOICE) {
			for (Deduction deduction : getDeductions()) {
				// Only continued partial invoices, and the cancel invoices that reverse them, may
				// carry deductions that point at an earlier partial document.
				if (deduction.getPartialDocumentId() != null) throw new ValidationException();
			}
		}
		// computeNetPrice puts net sum minus partial price into the deduction slot, so a partial
		// price above the net sum gives a negative value there. Example: net 700 and partial 800
		// give -100, which fails with partialPrice_too_high.
		TotalPrice price = computeNetPrice();
		if (price.getNetRestDeduction().signum() < 0) throw new ValidationException("Document.errors.partialPrice_too_high");
	}

	/**
	 * Makes an unlinked draft copy with a new type and taxation. Customer, address, text, orders
	 * and items are kept, while id, number, dates other than today, user, prices, attachments and
	 * parents are cleared, and the printed count is reset to zero.
	 */
	public DocumentFull cloneDocument(DocumentType type, Taxation taxation) {
		DocumentFull res = new DocumentFull(this);
		res.setId(null);
		res.setNumber(null);
		res.setType(type);
		res.setState(OrderState.DRAFT);
		res.setDate(LocalDate.now());
		res.setServiceDate1(null);
		res.setServiceDate2(null);
		res.setDueDate(null);
		res.setUserId(null);
		res.setTaxation(taxation);
		res.setPartialPrice(null);
		res.setTotalPrice(null);
		res.setRemainingPrice(null);
		res.setAttachmentId(null);
		res.setHeadlessAttachmentId(null);
		res.setPrinted(0l);
		res.setParents(List.of());
		// These items are already copies made by the copy constructor, so clearing their ids,
		// state and prev/next links leaves the source document unchanged and cuts every chain to
		// earlier or later documents.
		for (LineItem item : res.getItems()) {
			item.setId(null);
			item.setDocumentId(null);
			item.setState(null);
			item.setPrevLineItemId(null);
			item.setPrevDocumentId(null);
			item.setNextLineItemId(null);
			item.setNextDocumentId(null);
		}
		// Deductions that point at a partial document are dropped and the rest are renumbered
		// without gaps. Example: rows 0 (plain), 1 (linked) and 2 (plain) become rows 0 and 1.
		ArrayList<Deduction> deductions = new ArrayList<>();
		for (Deduction deduction : res.getDeductions()) {
			if (deduction.getPartialDocumentId() != null) continue;
			deduction = new Deduction(deduction);
			deduction.setId(null);
			deduction.setDocumentId(null);
			deduction.setRow((long) deductions.size());
			deductions.add(deduction);
		}
		res.setDeductions(deductions);
		return res;
	}

	/**
	 * Shared step for the successor factories. Unlike cloneDocument, it keeps the service dates,
	 * taxation and deductions, and it sets the source as the only parent. keepCompleted decides
	 * whether items that already have a state are carried over.
	 */
	private static DocumentFull createFromDocument(DocumentType type, DocumentFull document, boolean keepCompleted) {
		DocumentFull res = new DocumentFull(document);
		res.setId(null);
		res.setNumber(null);
		res.setType(type);
		res.setState(OrderState.DRAFT);
		res.setDate(LocalDate.now());
		res.setDueDate(null);
		res.setUserId(null);
		res.setPartialPrice(null);
		res.setTotalPrice(null);
		res.setRemainingPrice(null);
		res.setAttachmentId(null);
		res.setHeadlessAttachmentId(null);
		res.setPrinted(0l);
		res.setParents(List.of(document.getId()));
		ArrayList<LineItem> items = new ArrayList<>();
		// Reads the source's own items, not the copies, so the new items can point back at the
		// original item and document ids.
		for (LineItem item : document.getItems()) {
			// Items that already have a successor were carried forward before, so they are skipped
			// to avoid billing them twice. Rows are renumbered without gaps: with source rows 0, 1
			// and 2, where row 1 already has a successor, the new rows are 0 and 1.
			if (item.getNextLineItemId() != null) continue;
			if (!keepCompleted && item.getState() != null) continue;
			LineItem newItem = new LineItem(item);
			newItem.setId(null);
			newItem.setDocumentId(null);
			newItem.setRow((long) items.size());
			newItem.setState(null);
			newItem.setPrevLineItemId(item.getId());
			newItem.setPrevDocumentId(item.getDocumentId());
			newItem.setNextLineItemId(null);
			newItem.setNextDocumentId(null);
			items.add(newItem);
		}
		res.setItems(items);
		// The deductions were copied by the copy constructor, so clearing ids here makes them new
		// records without touching the source's deductions.
		for (Deduction deduction : res.getDeductions()) {
			deduction.setId(null);
			deduction.setDocumentId(null);
		}
		res.setPartialPrice(null);
		res.setTotalPrice(null);
		res.setRemainingPrice(null);
		return res;
	}

	/**
	 * Each of these factories rejects an unsaved source or one of the wrong type before it
	 * delegates, and it drops items that already have a state.
	 */
	public static DocumentFull createConfirmFromOffer(DocumentFull offer) {
		if (offer.getId() == null) throw new IllegalArgumentException();
		if (offer.getType() != DocumentType.OFFER) throw new IllegalArgumentException();
		return createFromDocument(DocumentType.CONFIRM, offer, false);
	}

	public static DocumentFull createReceiptFromConfirm(DocumentFull confirm) {
		if (confirm.getId() == null) throw new IllegalArgumentException();
		if (confirm.getType() != DocumentType.CONFIRM) throw new IllegalArgumentException();
		return createFromDocument(DocumentType.RECEIPT, confirm, false);
	}

	/**
	 * Takes a DEPOSITINVOICE, despite the parameter name, and turns its open items into a receipt.
	 */
	public static DocumentFull createReceiptFromDepositInvoice(DocumentFull confirm) {
		if (confirm.getId() == null) throw new IllegalArgumentException();
		if (confirm.getType() != DocumentType.DEPOSITINVOICE) throw new IllegalArgumentException();
		return createFromDocument(DocumentType.RECEIPT, confirm, false);
	}

	public static DocumentFull createInvoiceFromConfirm(DocumentFull confirm) {
		if (confirm.getId() == null) throw new IllegalArgumentException();
		if (confirm.getType() != DocumentType.CONFIRM) throw new IllegalArgumentException();
		return createFromDocument(DocumentType.INVOICE, confirm, false);
	}

	/**
	 * The first receipt supplies the header fields and deductions, and every receipt becomes a
	 * parent. The item list built by createFromDocument is then replaced, because each receipt
	 * item is copied whatever its state or successor. Example: receipts with 2 and 3 items give
	 * rows 0 to 4.
	 */
	public static DocumentFull createInvoiceFromReceipts(List<DocumentFull> receipts) {
		if (receipts.isEmpty()) throw new IllegalArgumentException();
		DocumentFull res = createFromDocument(DocumentType.INVOICE, receipts.get(0), false);
		res.setParents(receipts.stream().map(d -> d.getId()).collect(Collectors.toList()));
		ArrayList<LineItem> items = new ArrayList<>();
		for (DocumentFull receipt : receipts) {
			// Runs after the first receipt has already been used as the template, so a bad list
			// throws here and no result is returned.
			if (receipt.getId() == null) throw new IllegalArgumentException();
			if (receipt.getType() != DocumentType.RECEIPT) throw new IllegalArgumentException();
			for (LineItem item : receipt.getItems()) {
				Long id = item.getId();
				Long docId = item.getDocumentId();
				item = new LineItem(item);
				item.setId(null);
				item.setDocumentId(null);
				item.setRow((long) items.size());
				item.setState(null);
				item.setPrevLineItemId(id);
				item.setPrevDocumentId(docId);
				item.setNextLineItemId(null);
				item.setNextDocumentId(null);
				items.add(item);
			}
		}
		res.setItems(items);
		return res;
	}

	public static DocumentFull createDepositInvoiceFromConfirm(DocumentFull confirm) {
		if (confirm.getId() == null) throw new IllegalArgumentException();
		if (confirm.getType() != DocumentType.CONFIRM) throw new IllegalArgumentException();
		return createFromDocument(DocumentType.DEPOSITINVOICE, confirm, false);
	}

	public static DocumentFull createPartialInvoiceFromConfirm(DocumentFull confirm) {
		if (confirm.getId() == null) throw new IllegalArgumentException();
		if (confirm.getType() != DocumentType.CONFIRM) throw new IllegalArgumentException();
		return createFromDocument(DocumentType.PARTIALPAYMENTINVOICE, confirm, false);
	}

	/**
	 * Without a deposit invoice, this works like createInvoiceFromReceipts but with the partial
	 * type. With one, the deposit invoice is listed as the first parent, its open items follow the
	 * receipt items, and its deductions replace those inherited from the first receipt.
	 */
	public static DocumentFull createPartialInvoiceFromReceipts(ResourceBundle bundle, DocumentFull depositInvoice, List<DocumentFull> receipts) {
		if (receipts.isEmpty()) throw new IllegalArgumentException();
		if (depositInvoice != null && depositInvoice.getType() != DocumentType.DEPOSITINVOICE) throw new IllegalArgumentException();
		DocumentFull res = createFromDocument(DocumentType.PARTIALPAYMENTINVOICE, receipts.get(0), false);
		ArrayList<Long> parents = new ArrayList<>();
		if (depositInvoice != null) parents.add(depositInvoice.getId());
		for (DocumentFull receipt : receipts) {
			parents.add(receipt.getId());
		}
		res.setParents(parents);
		ArrayList<LineItem> items = new ArrayList<>();
		for (DocumentFull receipt : receipts) {
			if (receipt.getId() == null) throw new IllegalArgumentException();
			if (receipt.getType() != DocumentType.RECEIPT) throw new IllegalArgumentException();
			for (LineItem item : receipt.getItems()) {
				// Receipt items that already have a predecessor must come from this deposit
				// invoice. The ids are compared with longValue because == on two Long objects
				// compares references, not values.
				if (depositInvoice != null && item.getPrevDocumentId() != null && item.getPrevDocumentId().longValue() != depositInvoice.getId().longValue()) throw new IllegalArgumentException();
				Long id = item.getId();
				Long docId = item.getDocumentId();
				item = new LineItem(item);
				item.setId(null);
				item.setDocumentId(null);
				item.setRow((long) items.size());
				item.setState(null);
				item.setPrevLineItemId(id);
				item.setPrevDocumentId(docId);
				item.setNextLineItemId(null);
				item.setNextDocumentId(null);
				items.add(item);
			}
		}
		if (depositInvoice != null) {
			// Only deposit items without a successor are added, and they continue the row
			// numbering after the receipt items.
			for (LineItem item : depositInvoice.getItems()) {
				if (item.getNextLineItemId() == null) {
					LineItem newItem = new LineItem(item);
					newItem.setId(null);
					newItem.setDocumentId(null);
					newItem.setRow((long) items.size());
					newItem.setState(null);
					newItem.setPrevLineItemId(item.getId());
					newItem.setPrevDocumentId(item.getDocumentId());
					newItem.setNextLineItemId(null);
					newItem.setNextDocumentId(null);
					items.add(newItem);
				}
			}
		}
		res.setItems(items);
		if (depositInvoice != null) {
			// setDeductions builds new Deduction objects, so clearing their ids does not touch the
			// deposit invoice's records.
			res.setDeductions(depositInvoice.getDeductions());
			for (Deduction copied : res.getDeductions()) {
				copied.setId(null);
				copied.setDocumentId(null);
			}
			Deduction deduction = new Deduction();
			// The new deduction takes the row after the last one in the list. Example: existing
			// rows 0 and 1 give row 2, and an empty list gives row 0.
			deduction.setRow(res.getDeductions().isEmpty() ? 0l : res.getDeductions().get(res.getDeductions().size() - 1).getRow() + 1l);
			deduction.setPartialDocumentId(depositInvoice.getId());
			// The label is made from the localized document type, the document number and the
			// formatted date. The amount is the deposit's partial price, booked at the tax rate of
			// the deposit's first item.
			deduction.setTitle(depositInvoice.getType().getLocalizedString(bundle) + " " + depositInvoice.getNumber() + " (" + I18N.formatDate(depositInvoice.getDate()) + ")");
			deduction.setPrice(depositInvoice.getPartialPrice());
			deduction.setTaxRateId(depositInvoice.getItems().get(0).getTaxRateId());
			res.getDeductions().add(deduction);
		}
		return res;
	}

	/**
	 * Carries the previous partial invoice's open items and deductions forward, then adds a
	 * deduction of that invoice's partial price, so each later invoice in a chain subtracts the
	 * amount billed before it.
	 */
	public static DocumentFull createPartialInvoiceFromPartialInvoice(ResourceBundle bundle, DocumentFull invoice) {
		if (invoice.getId() == null) throw new IllegalArgumentException();
		if (!invoice.getType().isPartialInvoice()) throw new IllegalArgumentException();
		DocumentFull res = createFromDocument(DocumentType.PARTIALPAYMENTINVOICE, invoice, false);
		Deduction deduction = new Deduction();
		deduction.setRow(res.getDeductions().isEmpty() ? 0l : res.getDeductions().get(res.getDeductions().size() - 1).getRow() + 1l);
		deduction.setPartialDocumentId(invoice.getId());
		deduction.setTitle(invoice.getType().getLocalizedString(bundle) + " " + invoice.getNumber() + " (" + I18N.formatDate(invoice.getDate()) + ")");
		deduction.setPrice(invoice.getPartialPrice());
		deduction.setTaxRateId(invoice.getItems().get(0).getTaxRateId());
		res.getDeductions().add(deduction);
		return res;
	}

	/**
	 * Same construction as createPartialInvoiceFromReceipts, but the result is a
	 * FINALPAYMENTINVOICE.
	 */
	public static DocumentFull createFinalInvoiceFromReceipts(ResourceBundle bundle, DocumentFull depositInvoice, List<DocumentFull> receipts) {
		if (receipts.isEmpty()) throw new IllegalArgumentException();
		if (depositInvoice != null && depositInvoice.getType() != DocumentType.DEPOSITINVOICE) throw new IllegalArgumentException();
		DocumentFull res = createFromDocument(DocumentType.FINALPAYMENTINVOICE, receipts.get(0), false);
		ArrayList<Long> parents = new ArrayList<>();
		if (depositInvoice != null) parents.add(depositInvoice.getId());
		for (DocumentFull receipt : receipts) {
			parents.add(receipt.getId());
		}
		res.setParents(parents);
		ArrayList<LineItem> items = new ArrayList<>();
		for (DocumentFull receipt : receipts) {
			if (receipt.getId() == null) throw new IllegalArgumentException();
			if (receipt.getType() != DocumentType.RECEIPT) throw new IllegalArgumentException();
			for (LineItem item : receipt.getItems()) {
				if (depositInvoice != null && item.getPrevDocumentId() != null && item.getPrevDocumentId().longValue() != depositInvoice.getId().longValue()) throw new IllegalArgumentException();
				Long id = item.getId();
				Long docId = item.getDocumentId();
				item = new LineItem(item);
				item.setId(null);
				item.setDocumentId(null);
				item.setRow((long) items.size());
				item.setState(null);
				item.setPrevLineItemId(id);
				item.setPrevDocumentId(docId);
				item.setNextLineItemId(null);
				item.setNextDocumentId(null);
				items.add(item);
			}
		}
		if (depositInvoice != null) {
			for (LineItem item : depositInvoice.getItems()) {
				if (item.getNextLineItemId() == null) {
					LineItem newItem = new LineItem(item);
					newItem.setId(null);
					newItem.setDocumentId(null);
					newItem.setRow((long) items.size());
					newItem.setState(null);
					newItem.setPrevLineItemId(item.getId());
					newItem.setPrevDocumentId(item.getDocumentId());
					newItem.setNextLineItemId(null);
					newItem.setNextDocumentId(null);
					items.add(newItem);
				}
			}
		}
		res.setItems(items);
		if (depositInvoice != null) {
			res.setDeductions(depositInvoice.getDeductions());
			for (Deduction copied : res.getDeductions()) {
				copied.setId(null);
				copied.setDocumentId(null);
			}
			Deduction deduction = new Deduction();
			deduction.setRow(res.getDeductions().isEmpty() ? 0l : res.getDeductions().get(res.getDeductions().size() - 1).getRow() + 1l);
			deduction.setPartialDocumentId(depositInvoice.getId());
			deduction.setTitle(depositInvoice.getType().getLocalizedString(bundle) + " " + depositInvoice.getNumber() + " (" + I18N.formatDate(depositInvoice.getDate()) + ")");
			deduction.setPrice(depositInvoice.getPartialPrice());
			deduction.setTaxRateId(depositInvoice.getItems().get(0).getTaxRateId());
			res.getDeductions().add(deduction);
		}
		return res;
	}

	/**
	 * Same as createPartialInvoiceFromPartialInvoice, but the result is a FINALPAYMENTINVOICE that
	 * deducts the source's partial price.
	 */
	public static DocumentFull createFinalInvoiceFromPartialInvoice(ResourceBundle bundle, DocumentFull invoice) {
		if (invoice.getId() == null) throw new IllegalArgumentException();
		if (!invoice.getType().isPartialInvoice()) throw new IllegalArgumentException();
		DocumentFull res = createFromDocument(DocumentType.FINALPAYMENTINVOICE, invoice, false);
		Deduction deduction = new Deduction();
		deduction.setRow(res.getDeductions().isEmpty() ? 0l : res.getDeductions().get(res.getDeductions().size() - 1).getRow() + 1l);
		deduction.setPartialDocumentId(invoice.getId());
		deduction.setTitle(invoice.getType().getLocalizedString(bundle) + " " + invoice.getNumber() + " (" + I18N.formatDate(invoice.getDate()) + ")");
		deduction.setPrice(invoice.getPartialPrice());
		deduction.setTaxRateId(invoice.getItems().get(0).getTaxRateId());
		res.getDeductions().add(deduction);
		return res;
	}

	/**
	 * keepCompleted is true, so items that already have a state are reversed too. Items that
	 * already have a successor are still skipped.
	 */
	public static DocumentFull createCancelInvoiceFromInvoice(DocumentFull invoice) {
		if (invoice.getId() == null) throw new IllegalArgumentException();
		if (!invoice.getType().isCancellableInvoice()) throw new IllegalArgumentException();
		return createFromDocument(DocumentType.CANCELINVOICE, invoice, true);
	}

	/**
	 * Keeps the request as parent but clears the per-item predecessor links, so purchase items do
	 * not point back at request items.
	 */
	public static DocumentFull createPurchaseFromRequest(DocumentFull request) {
		if (request.getId() == null) throw new IllegalArgumentException();
		if (request.getType() != DocumentType.REQUEST) throw new IllegalArgumentException();
		DocumentFull res = createFromDocument(DocumentType.PURCHASE, request, false);
		for (LineItem item : res.getItems()) {
			item.setPrevLineItemId(null);
			item.setPrevDocumentId(null);
		}
		return res;
	}

	public static DocumentFull createPaymentFromPurchase(DocumentFull purchase) {
		if (purchase.getId() == null) throw new IllegalArgumentException();
		if (purchase.getType() != DocumentType.PURCHASE) throw new IllegalArgumentException();
		return createFromDocument(DocumentType.PAYMENT, purchase, false);
	}

	/**
	 * The cancellation carries only purchase items that have no state and no successor yet.
	 */
	public static DocumentFull createCancelFromPurchase(DocumentFull purchase) {
		if (purchase.getId() == null) throw new IllegalArgumentException();
		if (purchase.getType() != DocumentType.PURCHASE) throw new IllegalArgumentException();
		return createFromDocument(DocumentType.CANCEL, purchase, false);
	}

}
