/*
 * Edits the link between one article and one vendor: the vendor's own article number, a price list
 * and a comment, with the article and vendor shown read-only. displayObject fetches the article
 * and vendor records by the ids in the link and keeps them in fields. parseObject writes their ids
 * into a copy of the old object, so it depends on an earlier display. The price table works like
 * the one in the article dialog, except that its last remaining row cannot be deleted.
 */
package de.fentemex.dav.client.gui;

import de.fentemex.dav.client.ClientContext;
import de.fentemex.dav.models.Article;
import de.fentemex.dav.models.ArticleVendor;
import de.fentemex.dav.models.Vendor;
import de.fentemex.dav.models.types.ArticlePrice;
import de.fentemex.edvj.I18N;
import de.fentemex.edvj.gui.DefaultDataEditDialog;
import de.fentemex.edvj.gui.ETable;
import de.fentemex.edvj.gui.ETextArea;
import de.fentemex.edvj.gui.ETextField;
import de.fentemex.edvj.gui.EUtils;
import de.fentemex.edvj.query.Select;

import java.awt.FlowLayout;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.util.ResourceBundle;

import javax.swing.JLabel;
import javax.swing.JScrollPane;

import net.miginfocom.swing.MigLayout;

public class EditArticleVendorDialog extends DefaultDataEditDialog<ArticleVendor> {

	private static final long serialVersionUID = 1L;
	private final ResourceBundle BUNDLE = ClientContext.getBundle();

	private ClientContext ctx;
	/**
	 * Set by displayObject from the link's ids; used for the title and text fields and by
	 * parseObject for the ids it writes back.
	 */
	private Article article;
	private Vendor vendor;
	
	private JLabel lblArticle;
	private ETextField txtArticle;
	private JLabel lblVendor;
	private ETextField txtVendor;
	private JLabel lblVendorsArticleNumber;
	private ETextField txtVendorsArticleNumber;
	private JLabel lblPrices;
	private JScrollPane scrollPane;
	private ETable<ArticlePrice> tblPrices;
	private JLabel lblComment;
	private JScrollPane scrollPaneComment;
	private ETextArea txtComment;
	
	/**
	 * Create the dialog.
	 */
	private EditArticleVendorDialog() {
		initialize();
	}
	
	public EditArticleVendorDialog(ClientContext ctx, ArticleVendor obj) {
		this(ctx, obj, null);
	}
	
	public EditArticleVendorDialog(ClientContext ctx, ArticleVendor obj, ArticleVendor placeholder) {
		super(ArticleVendor.MODEL, ctx, obj, placeholder);
		this.ctx = ctx;
		
		initialize();

		// Only these three controls follow the edit state; the article and vendor fields stay
		// read-only in any case.
		addEditable(txtVendorsArticleNumber);
		addEditable(tblPrices);
		addEditable(txtComment);

		// Prices are shown and entered as localized decimals. Input that fails to parse leaves the
		// row unchanged.
		tblPrices.addColumn(BUNDLE.getString("ArticlePrice.PRICE"), String.class,
				p-> I18N.formatDecimal(p.price),
				(p,val) -> {
					try {
						// Rounds to two places with HALF_UP, e.g. 4.005 becomes 4.01.
						p.price = I18N.parseDecimal((String)val).setScale(2, RoundingMode.HALF_UP);
					}
					catch (ParseException | ArithmeticException e) {
					}
				});
		tblPrices.addColumn(BUNDLE.getString("ArticlePrice.COMMENT"), String.class,
				a -> a.comment, (a,val) -> a.comment = (String)val);

		tblPrices.addPopupMenuItem(BUNDLE.getString("generic.menu.addEntry"), 
				obj1 -> tblPrices.isEditable(),
				obj1-> tblPrices.getModel().addRow(new ArticlePrice(new BigDecimal(0), "")));
					
		// Deleting requires edit rights, a clicked row and more than one row, so the table always
		// keeps at least one price.
		tblPrices.addPopupMenuItem(BUNDLE.getString("generic.menu.deleteEntry"), 
				obj1 -> tblPrices.isEditable() && obj1 != null && tblPrices.getRowCount() > 1,
				obj1-> tblPrices.getModel().deleteRow(tblPrices.getSelectedRow()));
	}
	
	@Override
	public void displayObject(ArticleVendor obj) throws Exception {
		// The article and vendor are fetched inside a blocking call, and both must be loaded
		// before the title and fields below use them.
		EUtils.blocking(this, blocking -> {
			article = ctx.query(new Select<>(Article.MODEL, Article.COL_ID.with(obj.getArticleId())));
			vendor = ctx.query(new Select<>(Vendor.MODEL, Vendor.COL_ID.with(obj.getVendorId())));
		});
		
		// Editing is allowed only when the permission set contains the model name followed by
		// ".update".
		setEditable(ctx.getPermissions().contains(ArticleVendor.MODEL.getName() + ".update"));
	
		// The title names both sides by number, in the form: Article, the article number, a dash,
		// Vendor, the vendor number.
		setTitle(BUNDLE.getString("Article") + " " + article.getNumber() + " - " + BUNDLE.getString("Vendor") + " " + vendor.getNumber());
		txtArticle.setText(article.getNumber() + " - " + article.getTitle());
		txtVendor.setText(vendor.getNumber() + " - " + vendor.getDisplayName(BUNDLE));
		txtVendorsArticleNumber.setText(obj.getVendorsArticleNumber());
		tblPrices.setData(obj.getPriceList());
		txtComment.setText(obj.getComment());
	}

	@Override
	public ArticleVendor parseObject(ArticleVendor old) throws Exception {
		// Builds on a copy of the old link, so a failed validation leaves the old object
		// untouched.
		ArticleVendor obj = new ArticleVendor(old);
		
		obj.setArticleId(article.getId());
		obj.setVendorId(vendor.getId());
		// Unlike the article dialog, the text fields are stored as typed, without trimming.
		obj.setVendorsArticleNumber(txtVendorsArticleNumber.getText());
		obj.setPriceList(tblPrices.getData());
		obj.setComment(txtComment.getText());
		
		obj.validate();
		
		return obj;
	}
	private void initialize() {
		FlowLayout flowLayout = (FlowLayout) bottomPanel.getLayout();
		flowLayout.setAlignment(FlowLayout.LEFT);
		
		setTitle(BUNDLE.getString("Article"));
		// Sets the size directly with setSize, while the article dialog uses setWindowSize.
		setSize(480, 360);
		// Two columns, labels and growing fields. The price table row is fixed at 75px, and the
		// comment row takes the remaining height.
		rootPanel.setLayout(new MigLayout("", "[][grow]", "[][][][75px][grow]"));
		{
			lblArticle = new JLabel(BUNDLE.getString("Article") + ":");
			rootPanel.add(lblArticle, "cell 0 0,alignx trailing");
		}
		{
			txtArticle = new ETextField();
			txtArticle.setEditable(false);
			rootPanel.add(txtArticle, "cell 1 0,growx");
			txtArticle.setColumns(10);
		}
		{
			lblVendor = new JLabel(BUNDLE.getString("Vendor") + ":");
			rootPanel.add(lblVendor, "cell 0 1,alignx trailing");
		}
		{
			txtVendor = new ETextField();
			txtVendor.setEditable(false);
			rootPanel.add(txtVendor, "cell 1 1,growx");
			txtVendor.setColumns(10);
		}
		{
			lblVendorsArticleNumber = new JLabel(BUNDLE.getString("ArticleVendor.VENDORS_ARTICLE_NUMBER") + ":");
			rootPanel.add(lblVendorsArticleNumber, "cell 0 2,alignx trailing");
		}
		{
			txtVendorsArticleNumber = new ETextField();
			rootPanel.add(txtVendorsArticleNumber, "cell 1 2,growx");
			txtVendorsArticleNumber.setColumns(10);
		}
		{
			lblPrices = new JLabel(BUNDLE.getString("ArticleVendor.PRICES") + ":");
			rootPanel.add(lblPrices, "cell 0 3,alignx trailing,aligny top");
		}
		{
			scrollPane = new JScrollPane();
			rootPanel.add(scrollPane, "cell 1 3,grow");
		}
		{
			tblPrices = new ETable<>();
			tblPrices.setFillsViewportHeight(true);
			scrollPane.setViewportView(tblPrices);
		}
		{
			lblComment = new JLabel(BUNDLE.getString("ArticleVendor.COMMENT") + ":");
			rootPanel.add(lblComment, "cell 0 4,alignx trailing,aligny top");
		}
		{
			scrollPaneComment = new JScrollPane();
			rootPanel.add(scrollPaneComment, "cell 1 4,grow");
		}
		{
			txtComment = new ETextArea();
			scrollPaneComment.setViewportView(txtComment);
		}
	}
}
