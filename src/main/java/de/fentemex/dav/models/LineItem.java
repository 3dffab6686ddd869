/*
 * Represents one position of a document, persisted through a table of column bindings. It also
 * provides static list operations. Split divides an editable item's amount between two items, and
 * merge folds compatible items into one. Both return a new list with rows set to list positions,
 * or null when the request is refused. Price helpers turn amount, unit price and percentage
 * discount into a rounded line total, then sum those totals either plainly or grouped by tax rate.
 * Items without a price leave the sum flagged as incomplete.
 */
package de.fentemex.dav.models;

import static de.fentemex.dav.jooq.Tables.LINE_ITEM;
import de.fentemex.dav.models.types.OrderState;
import de.fentemex.dav.models.types.Taxation;
import de.fentemex.dav.models.types.TotalPrice;
import de.fentemex.edvj.data.ColumnFlag;
import de.fentemex.edvj.data.model.DataModel;
import de.fentemex.edvj.data.model.DataObject;
import de.fentemex.edvj.data.model.DataQueryGuard;
import de.fentemex.edvj.sql.SQLColumn;
import de.fentemex.edvj.sql.SQLConvertColumn;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

/**
 * Persistent position of a document, mapped to LINE_ITEM through MODEL. Items linked by prev/next
 * ids or with a state set are treated as locked by split and merge.
 */
public class LineItem extends DataObject {

	public final static SQLColumn<Long> COL_ID = new SQLColumn<>(LINE_ITEM.ID, ColumnFlag.PRIMARY);
	public final static SQLColumn<Long> COL_DOCUMENT_ID = new SQLColumn<>(LINE_ITEM.DOCUMENT_ID);
	public final static SQLColumn<Long> COL_ROW = new SQLColumn<>(LINE_ITEM.ROW);
	public final static SQLConvertColumn<OrderState, String> COL_STATE = new SQLConvertColumn<>(OrderState.class, LINE_ITEM.STATE);
	public final static SQLColumn<Long> COL_PREV_DOCUMENT_ID = new SQLColumn<>(LINE_ITEM.PREV_DOCUMENT_ID);
	public final static SQLColumn<Long> COL_PREV_LINE_ITEM_ID = new SQLColumn<>(LINE_ITEM.PREV_LINE_ITEM_ID);
	public final static SQLColumn<Long> COL_NEXT_DOCUMENT_ID = new SQLColumn<>(LINE_ITEM.NEXT_DOCUMENT_ID);
	public final static SQLColumn<Long> COL_NEXT_LINE_ITEM_ID = new SQLColumn<>(LINE_ITEM.NEXT_LINE_ITEM_ID);
	public final static SQLColumn<Long> COL_ARTICLE_ID = new SQLColumn<>(LINE_ITEM.ARTICLE_ID);
	public final static SQLColumn<String> COL_ARTICLE_NUMBER = new SQLColumn<>(LINE_ITEM.ARTICLE_NUMBER);
	public final static SQLColumn<String> COL_VENDORS_ARTICLE_NUMBER = new SQLColumn<>(LINE_ITEM.VENDORS_ARTICLE_NUMBER);
	public final static SQLColumn<String> COL_ARTICLE_TITLE = new SQLColumn<>(LINE_ITEM.ARTICLE_TITLE);
	public final static SQLColumn<BigDecimal> COL_PRICE = new SQLColumn<>(LINE_ITEM.PRICE);
	public final static SQLColumn<String> COL_UNIT = new SQLColumn<>(LINE_ITEM.UNIT);
	public final static SQLColumn<Long> COL_TAX_RATE_ID = new SQLColumn<>(LINE_ITEM.TAX_RATE_ID);
	public final static SQLColumn<BigDecimal> COL_AMOUNT = new SQLColumn<>(LINE_ITEM.AMOUNT);
	public final static SQLColumn<BigDecimal> COL_DISCOUNT = new SQLColumn<>(LINE_ITEM.DISCOUNT);
	public final static SQLColumn<String> COL_TEXT = new SQLColumn<>(LINE_ITEM.TEXT);

	/**
	 * Binds each column to the accessor pair that reads and writes it, and getModel returns this
	 * model to the base class.
	 */
	public final static DataModel<LineItem> MODEL = new DataModel<>(LineItem.class)
			.with(COL_ID, LineItem::getId, LineItem::setId)
			.with(COL_DOCUMENT_ID, LineItem::getDocumentId, LineItem::setDocumentId)
			.with(COL_ROW, LineItem::getRow, LineItem::setRow)
			.with(COL_STATE, LineItem::getState, LineItem::setState)
			.with(COL_PREV_DOCUMENT_ID, LineItem::getPrevDocumentId, LineItem::setPrevDocumentId)
			.with(COL_PREV_LINE_ITEM_ID, LineItem::getPrevLineItemId, LineItem::setPrevLineItemId)
			.with(COL_NEXT_DOCUMENT_ID, LineItem::getNextDocumentId, LineItem::setNextDocumentId)
			.with(COL_NEXT_LINE_ITEM_ID, LineItem::getNextLineItemId, LineItem::setNextLineItemId)
			.with(COL_ARTICLE_ID, LineItem::getArticleId, LineItem::setArticleId)
			.with(COL_ARTICLE_NUMBER, LineItem::getArticleNumber, LineItem::setArticleNumber)
			.with(COL_VENDORS_ARTICLE_NUMBER, LineItem::getVendorsArticleNumber, LineItem::setVendorsArticleNumber)
			.with(COL_ARTICLE_TITLE, LineItem::getArticleTitle, LineItem::setArticleTitle)
			.with(COL_PRICE, LineItem::getPrice, LineItem::setPrice)
			.with(COL_UNIT, LineItem::getUnit, LineItem::setUnit)
			.with(COL_TAX_RATE_ID, LineItem::getTaxRateId, LineItem::setTaxRateId)
			.with(COL_AMOUNT, LineItem::getAmount, LineItem::setAmount)
			.with(COL_DISCOUNT, LineItem::getDiscount, LineItem::setDiscount)
			.with(COL_TEXT, LineItem::getText, LineItem::setText)
			;

	/**
	 * Guard over this model, scoped by the name of the Document model.
	 */
	public static final DataQueryGuard GUARD = new DataQueryGuard(MODEL)
			.withScope(Document.MODEL.getName());

	private Long id;
	private Long documentId;
	private Long row; // row in parent
	private OrderState state;
	private Long prevDocumentId;
	private Long prevLineItemId;
	private Long nextDocumentId;
	private Long nextLineItemId;
	private Long articleId;
	/**
	 * Text fields start as empty strings rather than null; getDisplayName and compatibleTo call
	 * isEmpty and equals on them directly.
	 */
	private String articleNumber = "";
	private String vendorsArticleNumber = "";
	private String articleTitle = "";
	/**
	 * A null price marks an unpriced item, for which getTotalPrice returns null and the price sums
	 * report themselves incomplete.
	 */
	private BigDecimal price;
	private String unit = "";
	private Long taxRateId;
	/**
	 * Amount defaults to one and discount to zero percent, so a fresh item totals exactly one unit
	 * price.
	 */
	private BigDecimal amount = BigDecimal.ONE;
	private BigDecimal discount = BigDecimal.ZERO;
	private String text = "";
	
	public LineItem() {

	}

	/**
	 * Split and merge use this copy so that the items they change are new objects, not the
	 * caller's.
	 */
	public LineItem(LineItem obj) {
		copyFrom(obj);
	}

	@Override
	protected DataModel<?> getModel() {
		return MODEL;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	} 

	public Long getDocumentId() {
		return documentId;
	}

	public void setDocumentId(Long orderId) {
		this.documentId = orderId;
	}

	public Long getRow() {
		return row;
	}

	public void setRow(Long row) {
		this.row = row;
	}

	public OrderState getState() {
		return state;
	}

	public void setState(OrderState state) {
		this.state = state;
	}

	public Long getPrevDocumentId() {
		return prevDocumentId;
	}

	public void setPrevDocumentId(Long prevDocument) {
		this.prevDocumentId = prevDocument;
	}

	public Long getPrevLineItemId() {
		return prevLineItemId;
	}

	public void setPrevLineItemId(Long prev) {
		this.prevLineItemId = prev;
	}

	public Long getNextDocumentId() {
		return nextDocumentId;
	}

	public void setNextDocumentId(Long nextDocument) {
		this.nextDocumentId = nextDocument;
	}

	public Long getNextLineItemId() {
		return nextLineItemId;
	}

	public void setNextLineItemId(Long next) {
		this.nextLineItemId = next;
	}

	public Long getArticleId() {
		return articleId;
	}

	public void setArticleId(Long articleId) {
		this.articleId = articleId;
	}

	public String getArticleNumber() {
		return articleNumber;
	}

	public void setArticleNumber(String articleNumber) {
		this.articleNumber = articleNumber;
	}

	public String getVendorsArticleNumber() {
		return vendorsArticleNumber;
	}

	public void setVendorsArticleNumber(String vendorsArticleNumber) {
		this.vendorsArticleNumber = vendorsArticleNumber;
	}

	public String getArticleTitle() {
		return articleTitle;
	}

	public void setArticleTitle(String articleTitle) {
		this.articleTitle = articleTitle;
	}

	public BigDecimal getPrice() {
		return price;
	}

	public void setPrice(BigDecimal price) {
		this.price = price;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public Long getTaxRateId() {
		return taxRateId;
	}

	public void setTaxRateId(Long taxRate) {
		this.taxRateId = taxRate;
	}

	public BigDecimal getAmount() {
		return amount;
	}

	public void setAmount(BigDecimal amount) {
		this.amount = amount;
	}

	public BigDecimal getDiscount() {
		return discount;
	}

	public void setDiscount(BigDecimal discount) {
		this.discount = discount;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}
	
	/**
	 * Article number 42 with title Bolt gives "#42 (Bolt)", while an empty or null number gives
	 * just the title.
	 */
	public String getDisplayName() {
		if(this.getArticleNumber() == null || this.getArticleNumber().isEmpty()) {
			return this.getArticleTitle();
		} else {
			return "#" + this.getArticleNumber() + " (" + this.getArticleTitle() + ")";
		}
	}
	
	public BigDecimal getTotalPrice() {
		// Returns null instead of zero so callers can tell a missing price from a free item.
		if(this.getPrice() == null) return null;
		// Discount is a percentage, so 15 gives (100 - 15) / 100 = 0.85, and dividing by 100
		// always terminates, so the exact divide cannot throw.
		BigDecimal factor = new BigDecimal(100).subtract(this.getDiscount()).divide(new BigDecimal(100));
		// Amount 3, price 9.99 and discount 15 give 3 × 9.99 × 0.85 = 25.4745, which rounds half
		// up to 25.47.
		return this.getAmount().multiply(this.getPrice()).multiply(factor).setScale(2, RoundingMode.HALF_UP);
	}

	/**
	 * True only for two free, unlinked open items (no state) of one document with equal article
	 * data, price, unit, tax rate, discount and text. Amount may differ. BigDecimal equals also
	 * compares scale, so 1.0 and 1.00 do not match. A missing article id matches only another free
	 * item; null document ids, numbers, title, price, unit, tax rate, discount or text on this side
	 * throw.
	 */
	public boolean compatibleTo(LineItem entry) {
		// Only this item's getters are dereferenced, which is why mergeAt calls it on each later
		// item with the first item as argument.
		return
			this.getState() == null &&
			entry.getState() == null &&
			this.getPrevLineItemId() == null &&
			entry.getPrevLineItemId() == null &&
			this.getNextLineItemId() == null &&
			entry.getNextLineItemId() == null &&
			this.getDocumentId().equals(entry.getDocumentId()) &&
			Objects.equals(this.getArticleId(), entry.getArticleId()) &&
			this.getArticleNumber().equals(entry.getArticleNumber()) &&
			Objects.equals(this.getVendorsArticleNumber(), entry.getVendorsArticleNumber()) &&
			this.getArticleTitle().equals(entry.getArticleTitle()) &&
			this.getPrice().equals(entry.getPrice()) &&
			this.getUnit().equals(entry.getUnit()) &&
			this.getTaxRateId().equals(entry.getTaxRateId()) &&
			this.getDiscount().equals(entry.getDiscount()) &&
			this.getText().equals(entry.getText());
	}

	/**
	 * Linear search where the first item with the id is split, and null is returned when none has
	 * it.
	 */
	public static List<LineItem> splitById(List<LineItem> entries, long id, BigDecimal amount) {
		for(int i=0; i<entries.size(); i++) {
			// Compares the boxed ids, so an item without id never matches.
			if(Objects.equals(entries.get(i).getId(), id)) {
				return splitAt(entries, i, amount);
			}
		}
		return null;
	}

	/**
	 * Returns null for an index outside the list, a locked item, or an amount not strictly between
	 * zero and the item's amount. Otherwise the item keeps its id and takes the requested amount,
	 * and a new item with the remainder follows it; splitting 5 by 2 leaves 2 in place and 3 right
	 * after.
	 */
	public static List<LineItem> splitAt(List<LineItem> entries, int idx, BigDecimal amount) {

		if(idx < 0 || idx >= entries.size()) return null; // invalid index
		LineItem entry = entries.get(idx);

		if(
			entry.getState() != null ||
				entry.getPrevLineItemId() != null ||
				entry.getNextLineItemId() != null
			) {
			return null; // does not belong to editable order
		}

		// compareTo ignores scale, and an amount equal to the whole would leave a zero remainder,
		// so it is refused.
		if(amount.signum() <= 0 || amount.compareTo(entry.getAmount()) >= 0) {
			return null; // invalid amount
		}

		LineItem entry2 = new LineItem(entry);
		// The remainder item gets no id, so the original id stays with a single item.
		entry2.setId(null);
		entry2.setAmount(entry.getAmount().subtract(amount));

		// The original is replaced by a copy, so the caller's object keeps its old amount.
		entry = new LineItem(entry);
		entry.setAmount(amount);

		ArrayList<LineItem> entries2 = new ArrayList<>(entries);
		entries2.set(idx, entry);
		entries2.add(idx + 1, entry2);

		// Rows are set to list positions from the new item onward. Items after it are the same
		// objects as in the input list, so their rows change there too.
		for(int i=idx+1; i<entries2.size(); i++) {
			entries2.get(i).setRow((long)i);
		}

		return entries2;

	}

	/**
	 * Maps ids to list positions, where a repeated id keeps its last position. The index order
	 * follows the id order, so the first id names the surviving item.
	 */
	public static List<LineItem> mergeById(List<LineItem> entries, List<Long> ids) {

		HashMap<Long, Integer> idx_by_id = new HashMap<>();
		for(int i=0; i<entries.size(); i++) {
			idx_by_id.put(entries.get(i).getId(), i);
		}
		
		ArrayList<Integer> indices = new ArrayList<>();
		for(Long id : ids) {
			Integer idx = idx_by_id.get(id);
			// Any requested id not found in the list refuses the whole merge.
			if(idx == null) return null;
			indices.add(idx);
		}

		return mergeAt(entries, indices);
	}

	/**
	 * The first index is the target; every listed item must be editable and compatible with the
	 * first one, or null is returned.
	 */
	public static List<LineItem> mergeAt(List<LineItem> entries, List<Integer> indices)  {

		ArrayList<LineItem> merging = new ArrayList<>();
		for(Integer idx : indices) {
			if(idx < 0 || idx >= entries.size()) return null;
			LineItem entry = entries.get(idx);
			if(
				entry.getState() != null ||
					entry.getPrevLineItemId() != null ||
					entry.getNextLineItemId() != null
				) {
				return null; // does not belong to editable order
			}
			 merging.add(entry);
		}

		// Checking each item against the first is enough, since compatibleTo compares the same
		// fields on both sides.
		for(int i=1; i<merging.size(); i++) {
			if(!merging.get(i).compatibleTo(merging.get(0))) {
				return null;
			}
		}

		BigDecimal sum = BigDecimal.ZERO;
		for(LineItem next : merging) sum = sum.add(next.getAmount());

		// The merged item copies the first, keeping its id and data, and takes the summed amount.
		LineItem entry = new LineItem(merging.get(0));
		entry.setAmount(sum);

		ArrayList<LineItem> entries2 = new ArrayList<>(entries);
		// The target is replaced before any removal, while its index still points at it.
		entries2.set(indices.get(0), entry);

		// Removing in descending order keeps the remaining indices valid. For indices [4, 1, 3], 3
		// is removed, then 1, and the merged item moves from 4 to 2. The (int) cast selects remove
		// by position rather than remove(Object).
		indices.stream()
			.skip(1)
			.sorted(Comparator.reverseOrder())
			.forEach(idx -> entries2.remove((int)idx));

		// All rows are renumbered from zero, which also updates the caller's unchanged items,
		// since they are shared objects.
		for(int i=0; i<entries2.size(); i++) {
			entries2.get(i).setRow((long)i);
		}

		return entries2;

	}

	/**
	 * Sums line totals, skipping unpriced items and clearing the complete flag for them; an empty
	 * list gives a complete zero.
	 */
	public static TotalPrice computeNetPrice(List<LineItem> items) {

		boolean complete = true;

		BigDecimal res = BigDecimal.ZERO;
		for(LineItem item : items) {
			BigDecimal next = item.getTotalPrice();
			if(next == null) {
				complete = false;
				continue;
			}
			res = res.add(item.getTotalPrice());
		}

		return new TotalPrice(complete, res);
	}

	/**
	 * Under DEFAULT, line totals are summed per tax rate id and handed to TotalPrice with the rate
	 * list. Under KLEINUNTERNEHMER, only the net sum is returned, and any other taxation gives
	 * null.
	 */
	public static TotalPrice computeTotalPrice(List<TaxRate> taxRates, Taxation taxation, List<LineItem> items) {

		switch (taxation) {
			case DEFAULT: {

				boolean complete = true;

				HashMap<Long, BigDecimal> sum_net = new HashMap<>();
				for(LineItem item : items) {
					BigDecimal price = item.getTotalPrice();
					if(price == null) {
						complete = false;
						continue;
					}
					Long taxRate = item.getTaxRateId();
					// Items 10.00 and 5.50 at rate 1 and 20.00 at rate 2 give {1: 15.50, 2:
					// 20.00}, and a null rate id forms its own group.
					if(!sum_net.containsKey(taxRate)) sum_net.put(taxRate, price);
					else sum_net.put(taxRate, sum_net.get(taxRate).add(price));
				}

				return new TotalPrice(complete, taxRates, sum_net);
			}
			case KLEINUNTERNEHMER: return computeNetPrice(items);
			default: return null;
		}

	}

}
