package de.fentemex.dav.client.gui;

import de.fentemex.dav.client.ClientContext;
import de.fentemex.dav.models.Article;
import de.fentemex.dav.models.ArticleVendor;
import de.fentemex.dav.models.LineItem;
import de.fentemex.dav.models.TaxRate;
import de.fentemex.dav.models.Vendor;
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

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import net.miginfocom.swing.MigLayout;

public class EditLineItemDialog2 extends EditDialog<LineItem> {
	private static final long serialVersionUID = 1L; 
	
	private final ResourceBundle BUNDLE = ClientContext.getBundle();
	private ClientContext ctx;
	private Article article;
	private List<TaxRate> taxes;
	private HashMap<Long, TaxRate> taxes_by_id;

	private JLabel lblArticleNumber;
	private JPanel panel_1;
	private ETextField txtArticleNumber;
	private JButton btnSearch;
	private JLabel lblVendorsArticleNumber;
	private ETextField txtVendorsArticleNumber;
	private JLabel lblArticleTitle;
	private ETextField txtArticleTitle;
	private JLabel lblPrice;
	private ETextField txtPrice;
	private JLabel lblUnit;
	private JComboBox<String> cmbUnit;
	private JLabel lblAmount;
	private ETextField txtAmount;
	private JLabel lblTax;
	private JComboBox<TaxRate> cmbTax;
	private JLabel lblDiscount;
	private ETextField txtDiscount;
	private JLabel lblText;
	private JScrollPane scrollPane;
	private ETextArea txtText;

	/**
	 * Create the dialog.
	 */
	private EditLineItemDialog2() {		
		// Calls only initialize(), with no data or context, so this constructor builds the layout
		// alone.
		initialize();		
	}
	
	public EditLineItemDialog2(ClientContext ctx, Vendor vendor, LineItem entry, LineItem placeholder, boolean editable) { 
		super(entry, placeholder);
		this.ctx = ctx;
		setWindowSize(480, 360);
		initialize();
		
		// Set the controls editable if requested, otherwise the dialog is for display only.
		if (editable) {
			// In immediate mode the dialog presumably applies changes as they are made; in
			// read-only mode the registered controls below are disabled.
			setImmediate(true);
		} else {
			setEditable(false);
		}
		
		// Register the controls that follow the editable state of the dialog.
		addEditable(btnSearch);
		addEditable(txtVendorsArticleNumber);
		addEditable(txtArticleTitle);
		addEditable(txtPrice);
		addEditable(cmbUnit);
		addEditable(cmbTax);
		addEditable(txtAmount);
		addEditable(txtDiscount);
		addEditable(txtText);
				
		// Fill the unit combo with values from the resource bundle, so it can be
		// translated.
		for (String next: BUNDLE.getString("Units").split(",")) {
			cmbUnit.addItem(next);
		}
		
		
		// Tax rates come as TaxRate objects, so it is required to use a 
		// renderer and display the rates in a readable format.
		cmbTax.setRenderer(new FormattedListCellRenderer(obj -> {
			return ((TaxRate) obj).getDisplayName();
		}));
				
		/*
		 * The search button opens a dialog to look for articles. If there is a vendor,
		 * the vendor's article number and price are filled in, too.
		 */
		btnSearch.addActionListener(e->
			
			EUtils.catchWithDialog(this, () -> 
				
				// Directly use the chained page to get the article returned
				new ShowArticlesDialog(true, ctx).inputPage(this, article -> {
					
					// Cancel button? Exit.
					if (article == null) {
						return;
					}
					
					// Priority #1: Article information
					this.article = article;
					txtArticleNumber.setText(article.getNumber());
					txtArticleTitle.setText(article.getTitle());
					
					// If a vendor is available and the vendor/article link can be found,
					// we load it and fill priority #2.
					// If the price list contains more than one price, show a select dialog.
					if (vendor != null) {
												
						// Load article/vendor link
						ArticleVendor av = EUtils.blocking(this, blocking -> {
							return ctx.query(new Select<>(ArticleVendor.MODEL, 
								new And(
									ArticleVendor.COL_ARTICLE_ID.with(article.getId()),
									ArticleVendor.COL_VENDOR_ID.with(vendor.getId())
								)
							));
						});					
						// Without a vendor/article link, the vendor fields and the price are left
						// unchanged; the unit and description are still filled in before this
						// returns from the whole callback.
						if (av == null) {
							cmbUnit.setSelectedItem(article.getUnit());
							txtText.setText(article.getDescription());
							return;
						}
											
						// Set vendor's article number
						txtVendorsArticleNumber.setText(av.getVendorsArticleNumber());
						
						// Load price list, set price. If the price list contains more than
						// one item, show the select dialog.						
						ArrayList<ArticlePrice> prices = av.getPriceList();
						// The first price is shown at once, so it stays in place if the choice
						// dialog below is cancelled. An empty price list empties the price field.
						txtPrice.setText(prices.isEmpty() ? "" : I18N.formatDecimal(prices.get(0).price));
						// Only a list with several prices needs a choice; with a single price the
						// one already set is final.
						if (prices.size() > 1) {
							
							// Create select dialog
							JComboBox<ArticlePrice> cmb = new JComboBox<>();
							for (ArticlePrice p: prices) {
								cmb.addItem(p);
							}
							cmb.setSelectedIndex(0);
							
							// Define selected items renderer
							cmb.setRenderer(new FormattedListCellRenderer(obj -> {
								ArticlePrice p = (ArticlePrice) obj;
								// Shows the price alone when the comment is empty, otherwise the
								// price with the comment in brackets, so prices that are equal can
								// still be told apart.
								if (p.comment.isEmpty()) {
									return I18N.formatDecimal(p.price);
								} else {
									return I18N.formatDecimal(p.price) + " (" + p.comment + ")";
								}
							}));
							
							// Show select dialog
					        int answer = JOptionPane.showConfirmDialog(
					        	this, 
					        	cmb, 
					        	BUNDLE.getString("EditLineItemDialog.messages.select_price"),
								JOptionPane.OK_CANCEL_OPTION,
								JOptionPane.QUESTION_MESSAGE);
							if (answer == JOptionPane.OK_OPTION) {
								txtPrice.setText(I18N.formatDecimal(((ArticlePrice) cmb.getSelectedItem()).price));
							}
						}
					}
					
					// Priority #3: Properties
					cmbUnit.setSelectedItem(article.getUnit());
					txtText.setText(article.getDescription());
					
				}))
			);
	}
	
	@Override
	protected void displayObject(LineItem obj) throws Exception {
		
		// Load tax rates
		EUtils.blocking(this, blocking -> {
			taxes = ctx.query(new SelectAll<>(TaxRate.MODEL));	
			// Rebuilt on every display so the map matches the freshly loaded list; both are read
			// after the blocking call returns.
			this.taxes_by_id = new HashMap<>();
			for (TaxRate tax: taxes) {
				taxes_by_id.put(tax.getId(), tax);
			}
			
			// Empty current article information and load the linked article, if any.
			article = null;
			if (obj.getArticleId() != null) {
				article = ctx.query(new Select<>(Article.MODEL, Article.COL_ID.with(obj.getArticleId())));
			}
		});
		
		// Fill tax rates select box, takes only active rates. If the original
		// entry used one of the disabled rates, it is loaded, too.
		cmbTax.removeAllItems();
		for (TaxRate tax: taxes) {
			if (!tax.isEnabled()) {
				// A disabled rate stays in the list only when it is the one the entry already
				// uses, so an existing entry keeps its rate while new choices see enabled rates
				// only.
				if (obj == null || !tax.getId().equals(obj.getTaxRateId())) {
					continue;
				}
			}
			cmbTax.addItem(tax);
		}
							
		// Fill in our information
		txtArticleNumber.setText(obj.getArticleNumber());
		txtVendorsArticleNumber.setText(obj.getVendorsArticleNumber());
		txtArticleTitle.setText(obj.getArticleTitle());
		txtPrice.setText(obj.getPrice() == null ? "": I18N.formatDecimal(obj.getPrice()));
		cmbUnit.setSelectedItem(obj.getUnit());
		
		// No tax rate set? Then use the first tax rate.
		if (obj.getTaxRateId() == null) {
			// Assumes at least one rate was added above; with an empty combo, index 0 is out of
			// range and throws.
			cmbTax.setSelectedIndex(0);
		} else {
			// Looks up the rate by id in the full map, which includes disabled rates. If the id
			// matches no loaded rate, the lookup gives null and the selection is not set to that
			// id.
			cmbTax.setSelectedItem(taxes_by_id.get(obj.getTaxRateId()));
		}
		
		txtAmount.setText(I18N.formatDecimal(obj.getAmount()));
		txtDiscount.setText(I18N.formatDecimal(obj.getDiscount()));
		txtText.setText(obj.getText());
	}

	@Override
	protected LineItem parseObject(LineItem old) throws Exception {
		LineItem res = new LineItem(old);
		
		// Only an article picked by search or loaded in displayObject sets the id; typing into the
		// number field cannot, as that field is read-only.
		res.setArticleId(article == null ? null : article.getId());
		res.setArticleNumber(txtArticleNumber.getText());
		res.setVendorsArticleNumber(txtVendorsArticleNumber.getText());
		res.setArticleTitle(txtArticleTitle.getText());
		
		// Store price
		try {
			// An empty price field is allowed and stores null, unlike the amount and discount
			// below.
			String price_str = txtPrice.getText().trim();
			if (price_str.isEmpty()) {
				res.setPrice(null);
			} else {			
				BigDecimal price = I18N.parseDecimal(price_str);
				// Rejects more than two fraction digits rather than rounding: "1,234" throws
				// ArithmeticException and is reported as an invalid price, while "12,5" becomes
				// 12.50.
				res.setPrice(price.setScale(2, RoundingMode.UNNECESSARY));
			}
		} catch (ParseException | ArithmeticException e) {
			throw new RuntimeException(BUNDLE.getString("EditLineItemDialog.messages.invalid_price"), e);
		}
		
		// The unit combo is editable, so the editor's free text is accepted and trimmed.
		res.setUnit(cmbUnit.getEditor().getItem().toString().trim());		
		// Relies on a selected rate; with nothing selected, the cast gives null and getId()
		// throws.
		res.setTaxRateId(((TaxRate) cmbTax.getSelectedItem()).getId());
		
		// Store amount
		try {
			String amount_str = txtAmount.getText().trim();			
			BigDecimal amount = I18N.parseDecimal(amount_str);
			// Same rule as the price, but an empty field is not allowed here: it fails to parse
			// and is reported as an invalid amount.
			res.setAmount(amount.setScale(2, RoundingMode.UNNECESSARY));
		} catch (ParseException | ArithmeticException e) {
			throw new RuntimeException(BUNDLE.getString("EditLineItemDialog.messages.invalid_amount"), e);
		}
		
		// Store discount
		try {
			String discount_str = txtDiscount.getText().trim();
			BigDecimal discount = I18N.parseDecimal(discount_str);
			// A discount must be given and may have at most two fraction digits; "0" is stored as
			// 0.00.
			res.setDiscount(discount.setScale(2, RoundingMode.UNNECESSARY));
		} catch (ParseException | ArithmeticException e) {
			throw new RuntimeException(BUNDLE.getString("EditLineItemDialog.messages.invalid_discount"), e);
		}
		
		// No data validation for the text field
		res.setText(txtText.getText());
		
		return res;
	}

	private void initialize() {
		// Four columns: label, growing field, second label, and a fixed 100px column for the unit;
		// the last row grows for the text area.
		rootPanel.setLayout(new MigLayout("", "[][grow][][100px]", "[][][][][][][][grow]"));
		
		lblArticleNumber = new JLabel(BUNDLE.getString("LineItem.ARTICLE_NUMBER") + ":");
		rootPanel.add(lblArticleNumber, "cell 0 0,alignx trailing");
		
		panel_1 = new JPanel();
		rootPanel.add(panel_1, "cell 1 0 3 1,growx");
		// The zero insets keep the number field and search button flush with the other rows.
		panel_1.setLayout(new MigLayout("", "0[grow][]0", "0[]0"));
		
		txtArticleNumber = new ETextField();
		txtArticleNumber.setEditable(false);
		panel_1.add(txtArticleNumber, "flowx,cell 0 0,growx,aligny center");
		txtArticleNumber.setColumns(10);
		
		btnSearch = new JButton(BUNDLE.getString("generic.button.search"));
		panel_1.add(btnSearch, "cell 1 0");
		
		lblVendorsArticleNumber = new JLabel(BUNDLE.getString("LineItem.VENDORS_ARTICLE_NUMBER") + ":");
		rootPanel.add(lblVendorsArticleNumber, "cell 0 1,alignx trailing");
		
		txtVendorsArticleNumber = new ETextField();
		rootPanel.add(txtVendorsArticleNumber, "cell 1 1 3 1,growx");
		txtVendorsArticleNumber.setColumns(10);
		
		lblArticleTitle = new JLabel(BUNDLE.getString("LineItem.ARTICLE_TITLE") + ":");
		rootPanel.add(lblArticleTitle, "cell 0 2,alignx trailing");
		
		txtArticleTitle = new ETextField();
		rootPanel.add(txtArticleTitle, "cell 1 2 3 1,growx");
		txtArticleTitle.setColumns(10);
		
		lblPrice = new JLabel(BUNDLE.getString("LineItem.PRICE") + ":");
		rootPanel.add(lblPrice, "cell 0 3,alignx trailing");
		
		txtPrice = new ETextField();
		rootPanel.add(txtPrice, "cell 1 3,growx");
		txtPrice.setColumns(10);
		
		lblUnit = new JLabel(BUNDLE.getString("LineItem.UNIT") + ":");
		rootPanel.add(lblUnit, "cell 2 3,alignx trailing");
		
		cmbUnit = new JComboBox<>();
		rootPanel.add(cmbUnit, "cell 3 3,growx");
		cmbUnit.setEditable(true);
		
		lblTax = new JLabel(BUNDLE.getString("LineItem.TAX_RATE_ID") + ":");
		rootPanel.add(lblTax, "cell 0 4,alignx trailing");
		
		cmbTax = new JComboBox<>();
		rootPanel.add(cmbTax, "cell 1 4 3 1,growx");
		
		lblAmount = new JLabel(BUNDLE.getString("LineItem.AMOUNT") + ":");
		rootPanel.add(lblAmount, "cell 0 5,alignx trailing");
		
		txtAmount = new ETextField();
		rootPanel.add(txtAmount, "cell 1 5 3 1,growx");
		txtAmount.setColumns(10);
		
		lblDiscount = new JLabel(BUNDLE.getString("LineItem.DISCOUNT") + ":");
		rootPanel.add(lblDiscount, "cell 0 6,alignx trailing");
		
		txtDiscount = new ETextField();
		rootPanel.add(txtDiscount, "cell 1 6 3 1,growx");
		txtDiscount.setColumns(10);
		
		lblText = new JLabel(BUNDLE.getString("LineItem.TEXT") + ":");
		rootPanel.add(lblText, "cell 0 7,alignx trailing,aligny top");
		
		scrollPane = new JScrollPane();
		// Horizontal scrolling is off and word wrapping is on, so long text breaks at word
		// boundaries within the dialog width.
		scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		rootPanel.add(scrollPane, "cell 1 7 3 1,grow");
		
		txtText = new ETextArea();
		txtText.setLineWrap(true);
		txtText.setWrapStyleWord(true);
		scrollPane.setViewportView(txtText);
	}
}
