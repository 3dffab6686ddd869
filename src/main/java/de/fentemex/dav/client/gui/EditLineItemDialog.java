/*
 * Edits a LineItem: displayObject loads all tax rates into a list and an id map, loads the
 * referenced article, and fills the fields; the tax combo lists enabled rates plus the item's own
 * rate. The search button picks an article, copies its number, title, price, unit, tax rate and
 * description, asks for a price when the article has several, and presets the discount with the
 * largest active discount that matches the customer, the article's group chain and the article.
 * parseObject parses price, amount and discount into a copy of the old item and requires each to
 * fit two decimal places. The search callback reads taxes_by_id, which only displayObject fills.
 */
package de.fentemex.dav.client.gui;

import de.fentemex.dav.client.ClientContext;
import de.fentemex.dav.models.Article;
import de.fentemex.dav.models.ArticleGroup;
import de.fentemex.dav.models.Customer;
import de.fentemex.dav.models.Discount;
import de.fentemex.dav.models.LineItem;
import de.fentemex.dav.models.TaxRate;
import de.fentemex.dav.models.types.ArticlePrice;
import de.fentemex.edvj.I18N;
import de.fentemex.edvj.gui.ETextArea;
import de.fentemex.edvj.gui.ETextField;
import de.fentemex.edvj.gui.EUtils;
import de.fentemex.edvj.gui.EditDialog;
import de.fentemex.edvj.gui.FormattedListCellRenderer;
import de.fentemex.edvj.query.Select;
import de.fentemex.edvj.query.SelectAll;
import de.fentemex.edvj.query.filter.And;
import de.fentemex.edvj.query.filter.Filter;
import de.fentemex.edvj.query.filter.IsNull;
import de.fentemex.edvj.query.filter.Or;
import de.fentemex.edvj.query.filter.Span;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;

import net.miginfocom.swing.MigLayout;

/**
 * The chosen article and the loaded tax rates are the state shared between displayObject, the
 * search callback and parseObject.
 */
public class EditLineItemDialog extends EditDialog<LineItem> {

	private static final long  serialVersionUID = 1L;
	private final ResourceBundle BUNDLE = ClientContext.getBundle();

	private ClientContext ctx;

	/**
	 * Chosen article; null saves the item without an article id, while number and title remain
	 * free text.
	 */
	private Article article;

	/**
	 * Reloaded on each displayObject call; taxes_by_id maps each id to the same objects that are
	 * added to cmbTax.
	 */
	private List<TaxRate> taxes;
	private HashMap<Long, TaxRate> taxes_by_id;

	private JLabel   lblArticleNumber;
	private JPanel panel_1;
	private ETextField   txtArticleNumber;
	private JButton  btnSearch;
	private JLabel   lblArticleTitle;
	private ETextField   txtArticleTitle;
	private JLabel   lblPrice;
	private ETextField   txtPrice;
	private JLabel   lblUnit;
	private JComboBox<String> cmbUnit;
	private JLabel   lblTax;
	private JComboBox<TaxRate> cmbTax;
	private JLabel   lblAmount;
	private ETextField   txtAmount;
	private JLabel   lblDiscount;
	private ETextField   txtDiscount;
	private JLabel   lblText;
	private JScrollPane          scrollPane;
	private ETextArea            txtText;

	/**
	 * Builds only the components, without any data.
	 */
	@SuppressWarnings("unused")
	private EditLineItemDialog() {
		initialize();
	}


	/**
	 * Creates the edit line item dialog.
	 *
	 * @param ctx          contains the database.
	 * @param customer     the customer used to look up discounts.
	 * @param entry        contains the data.
	 * @param placeholder  the placeholder data.
	 * @param editable     whether the line item may be edited.
	 */
	public EditLineItemDialog(final ClientContext ctx, final Customer customer, final LineItem entry, final LineItem placeholder, final boolean editable) {
		super(entry, placeholder);
		this.ctx = ctx;
		setWindowSize(480, 360);
		initialize();
		// A non-editable dialog disables its editables instead of switching to immediate mode.
		if (editable) {
			setImmediate(true);
		} else {
			setEditable(false);
		}
		addEditable(btnSearch);
		addEditable(txtArticleTitle);
		addEditable(txtPrice);
		addEditable(cmbUnit);
		addEditable(cmbTax);
		addEditable(txtAmount);
		addEditable(txtDiscount);
		addEditable(txtText);

		//-----
		// fill unit combo
		//-----
		for (final String next : BUNDLE.getString("Units").split(",")) {
			// Units come from the comma-separated bundle entry "Units" without trimming; because
			// the combo is editable, other units can be typed.
			cmbUnit.addItem(next);
		}
		cmbTax.setRenderer(new FormattedListCellRenderer(obj -> ((TaxRate) obj).getDisplayName()));

		//-----
		// configure action listeners
		//-----
		this.btnSearch.addActionListener(e -> EUtils.catchWithDialog(this, () -> {
			// A null result leaves every field unchanged.
			new ShowArticlesDialog(true, ctx).inputPage(this, article -> {
				if (article == null) {
					return;
				}
				this.article = article;
				txtArticleNumber.setText(article.getNumber());
				txtArticleTitle.setText(article.getTitle());
				// The first price is the default; an article without prices empties the price
				// field.
				final ArrayList<ArticlePrice> prices = article.getPriceList();
				txtPrice.setText(prices.isEmpty() ? "" : I18N.formatDecimal(prices.get(0).price));
				// With several prices the user picks one; cancelling keeps the first price, which
				// is already set above.
				if (prices.size() > 1) {
					final JComboBox<ArticlePrice> cmb = new JComboBox<>();
					for (final ArticlePrice p : prices) {
						cmb.addItem(p);
					}
					cmb.setSelectedIndex(0);
					cmb.setRenderer(new FormattedListCellRenderer(obj -> {
						final ArticlePrice p = (ArticlePrice)obj;
						// A non-empty comment follows the formatted price in parentheses, for
						// example a comment "bulk" gives the price followed by " (bulk)".
						if (p.comment.isEmpty()) {
							return I18N.formatDecimal(p.price);
						} else {
							return I18N.formatDecimal(p.price) + " (" + p.comment + ")";
						}
					}));
					final int answer = JOptionPane.showConfirmDialog(this, cmb, BUNDLE.getString("EditLineItemDialog.messages.select_price"), JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);
					if (answer == JOptionPane.OK_OPTION) {
						txtPrice.setText(I18N.formatDecimal(((ArticlePrice) cmb.getSelectedItem()).price));
					}
				}
				cmbUnit.setSelectedItem(article.getUnit());
				// A rate that is not among the combo items, such as a disabled one, is not
				// selected, because the tax combo is not editable.
				cmbTax.setSelectedItem(taxes_by_id.get(article.getTaxRateId()));
				txtText.setText(article.getDescription());
				// Reset to zero first, so if no discount matches, the field does not keep the
				// previous article's value.
				txtDiscount.setText(I18N.formatDecimal(BigDecimal.ZERO));

				//----- retrieve all active discounts with respect to the customer, the article
				//      group of the article and the given article
				final List<Discount> discounts = EUtils.blocking(this, blocking -> {
					// Today's date is taken once, so every date condition uses the same day.
					final LocalDate now = LocalDate.now();
					final Map<Long, ArticleGroup> articleGroups = ArticleGroup.getArticleGroupMap(ctx);
					final ArrayList<Filter> filter = new ArrayList<>();
					// Allowed groups are "no group" plus the article's group and each of its
					// ancestors.
					filter.add(new IsNull(Discount.COL_ARTICLE_GROUP_ID));
					// Walks parent ids until one is null; for example group 7 with parent 3, whose
					// parent is null, adds filters for 7 and 3.
					for (Long id = article.getArticleGroupId(); id != null; id = articleGroups.get(id).getParentId()) {
						filter.add(Discount.COL_ARTICLE_GROUP_ID.with(id));
					}
					// Active discounts have a begin date that is null or not after today and an
					// end date that is null or in the span from today. Each of customer, group and
					// article must be null or match; this lookup reads the customer id, so the
					// customer passed to the constructor is needed here.
					return ctx.query(new SelectAll<>(Discount.MODEL, new And(
							new Or(new IsNull(Discount.COL_BEGIN), new Span(Discount.COL_BEGIN, null, true, now, true)),
							new Or(new IsNull(Discount.COL_END), new Span(Discount.COL_END, now, null)),
							new Or(new IsNull(Discount.COL_CUSTOMER_ID), Discount.COL_CUSTOMER_ID.with(customer.getId())),
							new Or(filter),
							new Or(new IsNull(Discount.COL_ARTICLE_ID), Discount.COL_ARTICLE_ID.with(article.getId()))
					)));
				});

				// Matching discounts do not add up; the largest one wins, so 5 and 10 give 10.
				if (!discounts.isEmpty()) {
					BigDecimal discount = BigDecimal.ZERO;
					for (final Discount next : discounts) {
						discount = discount.max(next.getDiscount());
					}
					txtDiscount.setText(I18N.formatDecimal(discount));
				}
			});
		}));
	}


	@Override
	protected void displayObject(final LineItem obj) throws Exception {
		// Tax rates and the article are loaded in one blocking call before any component is
		// touched.
		EUtils.blocking(this, blocking -> {
			//----- load tax rates
			this.taxes = ctx.query(new SelectAll<>(TaxRate.MODEL));

			this.taxes_by_id = new HashMap<>();
			for (final TaxRate tax : taxes) {
				taxes_by_id.put(tax.getId(), tax);
			}

			//----- load other stuff
			article = null;
			if (obj.getArticleId() != null) {
				article = ctx.query(new Select<>(Article.MODEL, Article.COL_ID.with(obj.getArticleId())));
			}
		});

		//----- assign data
		cmbTax.removeAllItems();
		// Disabled rates are skipped unless the item already uses them, so an older item still
		// shows its rate.
		for (final TaxRate tax : taxes) {
			if (tax.isEnabled() || obj != null && tax.getId().equals(obj.getTaxRateId())) {
				cmbTax.addItem(tax);
			}
		}

		txtArticleNumber.setText(obj.getArticleNumber());
		txtArticleTitle.setText(obj.getArticleTitle());
		// A null price shows as empty text, and parseObject turns empty text back into null.
		txtPrice.setText(obj.getPrice() == null ? "" : I18N.formatDecimal(obj.getPrice()));
		cmbUnit.setSelectedItem(obj.getUnit());
		// An item without a tax rate gets the first listed rate.
		if (obj.getTaxRateId() == null) {
			cmbTax.setSelectedIndex(0);
		} else {
			cmbTax.setSelectedItem(taxes_by_id.get(obj.getTaxRateId()));
		}
		txtAmount.setText(I18N.formatDecimal(obj.getAmount()));
		txtDiscount.setText(I18N.formatDecimal(obj.getDiscount()));
		txtText.setText(obj.getText());
	}


	@Override
	protected LineItem parseObject(final LineItem old) throws Exception {
		//----- create new line item and initialize attributes with old value
		final LineItem res = new LineItem(old);

		//----- copy values
		res.setArticleId(article == null ? null : article.getId());
		// Number and title come from the text fields, so a typed title is saved even without an
		// article.
		res.setArticleNumber(txtArticleNumber.getText());
		res.setArticleTitle(txtArticleTitle.getText());
		try {
			// Only the price may be empty; amount and discount go straight to parseDecimal.
			final String price_str = txtPrice.getText().trim();
			if (price_str.isEmpty()) {
				res.setPrice(null);
			} else {
				final BigDecimal price = I18N.parseDecimal(price_str);
				// UNNECESSARY refuses rounding: 1.5 becomes 1.50, while 1.234 throws an
				// ArithmeticException, which is reported as an invalid price.
				res.setPrice(price.setScale(2, RoundingMode.UNNECESSARY));
			}
		} catch (final ParseException | ArithmeticException e) {
			throw new RuntimeException(BUNDLE.getString("EditLineItemDialog.messages.invalid_price"), e);
		}
		// Read from the editor, so a typed unit counts even if it was never added as an item; it
		// is trimmed.
		res.setUnit(cmbUnit.getEditor().getItem().toString().trim());
		// Saves the id of whichever rate is selected in the combo.
		res.setTaxRateId(((TaxRate)cmbTax.getSelectedItem()).getId());
		try {
			final String amount_str = txtAmount.getText().trim();
			final BigDecimal amount = I18N.parseDecimal(amount_str);
			// Same two-decimal rule as the price; more decimals end up in the invalid-amount
			// message.
			res.setAmount(amount.setScale(2, RoundingMode.UNNECESSARY));
		} catch (final ParseException | ArithmeticException e) {
			throw new RuntimeException(BUNDLE.getString("EditLineItemDialog.messages.invalid_amount"), e);
		}
		try {
			final String discount_str = txtDiscount.getText().trim();
			final BigDecimal discount = I18N.parseDecimal(discount_str);
			// A discount needing more than two decimals fails in the same way, with its own
			// message.
			res.setDiscount(discount.setScale(2, RoundingMode.UNNECESSARY));
		} catch (final ParseException | ArithmeticException e) {
			throw new RuntimeException(BUNDLE.getString("EditLineItemDialog.messages.invalid_discount"), e);
		}

		res.setText(txtText.getText());

		return res;
	}


	/**
	 * Initializes this dialog.
	 */
	@SuppressWarnings("serial")
	private void initialize() {
		// Four columns, the last fixed at 100px for the unit combo beside the price; of seven
		// rows, the last grows for the text.
		rootPanel.setLayout(new MigLayout("", "[][grow][][100px]", "[][][][][][][grow]"));

		this.lblArticleNumber = new JLabel(BUNDLE.getString("LineItem.ARTICLE_NUMBER") + ":");
		rootPanel.add(this.lblArticleNumber, "cell 0 0,alignx trailing");

		this.panel_1 = new JPanel();
		rootPanel.add(this.panel_1, "cell 1 0 3 1,growx");
		this.panel_1.setLayout(new MigLayout("", "0[grow][]0", "0[]0"));

		this.txtArticleNumber = new ETextField();
		this.txtArticleNumber.setEditable(false);
		this.panel_1.add(this.txtArticleNumber, "flowx,cell 0 0,growx,aligny center");
		this.txtArticleNumber.setColumns(10);

		this.btnSearch = new JButton(BUNDLE.getString("generic.button.search"));
		this.panel_1.add(this.btnSearch, "cell 1 0");

		this.lblArticleTitle = new JLabel(BUNDLE.getString("LineItem.ARTICLE_TITLE") + ":");
		rootPanel.add(this.lblArticleTitle, "cell 0 1,alignx trailing");

		this.txtArticleTitle = new ETextField();
		rootPanel.add(this.txtArticleTitle, "cell 1 1 3 1,growx");
		this.txtArticleTitle.setColumns(10);

		// Placed by its cell constraint in row 4, so the order of the add calls does not set the
		// grid position.
		this.lblAmount = new JLabel(BUNDLE.getString("LineItem.AMOUNT") + ":");
		rootPanel.add(this.lblAmount, "cell 0 4,alignx trailing");

		this.txtAmount = new ETextField();
		rootPanel.add(this.txtAmount, "cell 1 4 3 1,growx");
		this.txtAmount.setColumns(10);

		this.lblPrice = new JLabel(BUNDLE.getString("LineItem.PRICE") + ":");
		rootPanel.add(this.lblPrice, "cell 0 2,alignx trailing");

		this.txtPrice = new ETextField();
		rootPanel.add(this.txtPrice, "cell 1 2,growx");
		this.txtPrice.setColumns(10);

		this.lblUnit = new JLabel(BUNDLE.getString("LineItem.UNIT") + ":");
		rootPanel.add(this.lblUnit, "cell 2 2,alignx trailing");

		this.cmbUnit = new JComboBox<>();
		rootPanel.add(this.cmbUnit, "cell 3 2,growx");
		// Editable so units outside the bundle list can be entered.
		this.cmbUnit.setEditable(true);

		this.lblTax = new JLabel(BUNDLE.getString("LineItem.TAX_RATE_ID") + ":");
		rootPanel.add(this.lblTax, "cell 0 3,alignx trailing");

		this.cmbTax = new JComboBox<>();
		rootPanel.add(this.cmbTax, "cell 1 3 3 1,growx");

		this.lblDiscount = new JLabel(BUNDLE.getString("LineItem.DISCOUNT") + ":");
		rootPanel.add(this.lblDiscount, "cell 0 5,alignx trailing");

		this.txtDiscount = new ETextField();
		rootPanel.add(this.txtDiscount, "cell 1 5 3 1,growx");
		this.txtDiscount.setColumns(10);

		this.lblText = new JLabel(BUNDLE.getString("LineItem.TEXT") + ":");
		rootPanel.add(this.lblText, "cell 0 6,alignx trailing,aligny top");

		this.scrollPane = new JScrollPane();
		// With horizontal scrolling off and word wrap on below, long text breaks at word
		// boundaries within the width.
		this.scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		rootPanel.add(this.scrollPane, "cell 1 6 3 1,grow");

		this.txtText = new ETextArea();
		this.txtText.setLineWrap(true);
		this.txtText.setWrapStyleWord(true);
		this.scrollPane.setViewportView(this.txtText);
	}
}
