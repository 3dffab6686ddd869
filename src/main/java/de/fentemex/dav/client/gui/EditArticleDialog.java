/*
 * Edits one article in a dialog built on DefaultDataEditDialog. The constructor lays out the form
 * and wires the price table's columns and popup menu and the attachment and vendor buttons.
 * displayObject loads all tax rates and the article's group and fills the controls. parseObject
 * reads the controls back into a copy of the article and validates it. The cached tax rates and
 * group are set by displayObject and read by parseObject, so a display must come before a parse.
 * Whether the form can be edited depends on the client's permission set.
 */
package de.fentemex.dav.client.gui;

import de.fentemex.dav.client.ClientContext;
import de.fentemex.dav.models.Article;
import de.fentemex.dav.models.ArticleGroup;
import de.fentemex.dav.models.TaxRate;
import de.fentemex.dav.models.types.ArticlePrice;
import de.fentemex.dav.models.types.AttachmentObjectType;
import de.fentemex.edvj.I18N;
import de.fentemex.edvj.gui.DefaultDataEditDialog;
import de.fentemex.edvj.gui.ETable;
import de.fentemex.edvj.gui.ETextArea;
import de.fentemex.edvj.gui.ETextField;
import de.fentemex.edvj.gui.EUtils;
import de.fentemex.edvj.gui.FormattedListCellRenderer;
import de.fentemex.edvj.query.Select;
import de.fentemex.edvj.query.SelectAll;

import java.awt.FlowLayout;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.util.HashMap;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JScrollPane;

import net.miginfocom.swing.MigLayout;

/**
 * Edit/add dialog for articles.
 *
 */
public class EditArticleDialog extends DefaultDataEditDialog<Article> {

	private static final long serialVersionUID = 1L;
	/**
	 * Looked up once per dialog instance and used for every label, title and unit list below.
	 */
	private final ResourceBundle BUNDLE = ClientContext.getBundle();

	private ClientContext ctx;
	private List<TaxRate> taxes;
	/**
	 * Index of the fetched tax rates by id, so that an article's stored rate id can be turned back
	 * into the matching combo box item.
	 */
	private HashMap<Long, TaxRate> taxes_by_id;

	
	/**
	 * Group of the displayed article, fetched in displayObject; parseObject writes its id back, so
	 * the group cannot be changed here.
	 */
	private ArticleGroup group;
	
	private JLabel lblNumber;
	private ETextField txtNumber;
	private JLabel lblGroup;
	private ETextField txtGroup;
	private JLabel lblTitle;
	private ETextField txtTitle;
	private JLabel lblPrices;
	private JScrollPane scrollPane;
	private ETable<ArticlePrice> tblPrices;
	private JLabel lblUnit;
	private JComboBox<String> cmbUnit;
	private JLabel lblTax;
	private JComboBox<TaxRate> cmbTax;
	private JScrollPane scrollPaneDescription;
	private JLabel lblDescription;
	private ETextArea txtDescription;
	private JButton btnVendors;
	private JButton btnAttachments;

	/**
	 * Create the dialog.
	 */
	private EditArticleDialog() {
		initialize();
	}

	public EditArticleDialog(ClientContext ctx, Article article) {
		this(ctx, article, null);
	}
	
	public EditArticleDialog(ClientContext ctx, Article article, Article placeholder) {
		super(Article.MODEL, ctx, article, placeholder);

		this.ctx = ctx;
		
		setTitle(BUNDLE.getString("Article"));
		setWindowSize(480, 360);
		
		// Must run before addEditable and the column setup, because it creates the components they
		// refer to.
		initialize();

		addEditable(txtNumber);
		addEditable(txtTitle);
		addEditable(tblPrices);
		addEditable(cmbUnit);
		addEditable(cmbTax);
		addEditable(txtDescription);
		
		// Prices are shown as localized decimal text. An entry that fails to parse is ignored, and
		// the row keeps its previous price.
		tblPrices.addColumn(BUNDLE.getString("ArticlePrice.PRICE"), String.class,
			p-> I18N.formatDecimal(p.price),
			(p,val) -> {
				try {
					// Parsed values are rounded to cents, e.g. an entry of 12.345 is stored as
					// 12.35 and 12.344 as 12.34.
					p.price = I18N.parseDecimal((String)val).setScale(2, RoundingMode.HALF_UP);
				}
				catch (ParseException | ArithmeticException e) {
				}
			});
		tblPrices.addColumn(BUNDLE.getString("ArticlePrice.COMMENT"), String.class,
				a -> a.comment, (a,val) -> a.comment = (String)val);

		// Only offered while the table is editable; each new row starts with price 0 and an empty
		// comment.
		tblPrices.addPopupMenuItem(BUNDLE.getString("generic.menu.addEntry"), 
			obj -> tblPrices.isEditable(),
			obj -> tblPrices.getModel().addRow(new ArticlePrice(new BigDecimal(0), "")));
				
		// Needs a clicked row (obj not null) as well as edit rights; it removes the currently
		// selected row.
		tblPrices.addPopupMenuItem(BUNDLE.getString("generic.menu.deleteEntry"), 
			obj -> tblPrices.isEditable() && obj != null,
			obj -> tblPrices.getModel().deleteRow(tblPrices.getSelectedRow()));		

		// The unit choices are a comma-separated list from the resource bundle; the combo box is
		// editable, so other units can still be typed.
		for (String next : BUNDLE.getString("Units").split(",")) {
			cmbUnit.addItem(next);
		}
		
		// Shows each tax rate by its display name instead of its toString.
		cmbTax.setRenderer(new FormattedListCellRenderer(ob -> ((TaxRate)ob).getDisplayName()));

		// Both buttons use the stored article's id, which is why displayObject disables them for
		// an unsaved article.
		btnAttachments.addActionListener(e -> {
			new ShowAttachmentsDialog(ctx, getTitle(), AttachmentObjectType.ARTICLE, getObject().getId()).openInnerModal(this);
		});

		btnVendors.addActionListener(e -> {
			new ShowArticleVendorsDialog(ctx, getObject()).openInnerModal(this);			
		});
	}
	
	@Override
	public void displayObject(Article obj) throws Exception {
		// Both lookups finish inside this blocking call before any control is filled, because the
		// code below reads taxes, taxes_by_id and group.
		EUtils.blocking(this, blocking -> {
			taxes = ctx.query(new SelectAll<>(TaxRate.MODEL));
			taxes_by_id = new HashMap<>();
			for (TaxRate tax : taxes) {
				taxes_by_id.put(tax.getId(), tax);
			}
			
			group = ctx.query(new Select<>(ArticleGroup.MODEL, ArticleGroup.COL_ID.with(obj.getArticleGroupId())));
		});
		
		// The user may edit only if the permission set holds the model's name followed by
		// ".update"; otherwise the dialog shows the article read-only.
		setEditable(ctx.getPermissions().contains(Article.MODEL.getName() + ".update"));
		
		// A null id marks an article that has not been saved yet. It gets one price row of 0, and
		// the buttons that need an id are switched off.
		if (obj.getId() == null) {
			setTitle(BUNDLE.getString("Article") + " " + BUNDLE.getString("generic.title.new"));
			tblPrices.setData(List.of(new ArticlePrice(new BigDecimal(0), "")));
			btnAttachments.setEnabled(false);
			btnVendors.setEnabled(false);
		}
		else {
			setTitle(BUNDLE.getString("Article") + " " + obj.getDisplayName());
			tblPrices.setData(obj.getPriceList());
			btnAttachments.setEnabled(true);
			btnVendors.setEnabled(true);			
		}

		txtNumber.setText(obj.getNumber());
		txtGroup.setText(group.getTitle());
		txtTitle.setText(obj.getTitle());
		cmbUnit.setSelectedItem(obj.getUnit());
		// Only enabled rates are offered, plus the existing article's own rate even if it has
		// since been disabled.
		cmbTax.removeAllItems();
		for (TaxRate tax : taxes) {
			if (tax.isEnabled() || tax.getId().equals(obj.getTaxRateId())) {
				cmbTax.addItem(tax);
			}
		}
		// An article without a rate gets the first offered rate preselected; otherwise the stored
		// id is looked up in taxes_by_id.
		if (obj.getTaxRateId() == null) {
			cmbTax.setSelectedIndex(0);
		}
		else {
			cmbTax.setSelectedItem(taxes_by_id.get(obj.getTaxRateId()));
		}
		txtDescription.setText(obj.getDescription());
	}

	@Override
	public Article parseObject(Article old) throws Exception {
		// Works on a copy, so the object passed in stays unchanged if validation throws.
		Article a = new Article(old);
		
		String number = txtNumber.getText().trim();
		// A blank article number is stored as null rather than as an empty string.
		a.setNumber(number.isEmpty() ? null : number);
		a.setTitle(txtTitle.getText().trim());
		a.setArticleGroupId(group.getId());
		a.setPriceList(tblPrices.getData());
		// Reads the editor's text rather than the selected item, so a unit typed by hand is also
		// saved.
		a.setUnit(cmbUnit.getEditor().getItem().toString().trim());
		a.setTaxRate(((TaxRate)cmbTax.getSelectedItem()).getId());
		a.setDescription(txtDescription.getText().trim());

		// Throws if the filled article is not valid, which stops the result from being returned.
		a.validate();
		
		return a;
	}
	
	private void initialize() {
		// Puts the extra Attachments and Vendors buttons at the left of the bottom bar.
		FlowLayout flowLayout = (FlowLayout) bottomPanel.getLayout();
		flowLayout.setAlignment(FlowLayout.LEFT);
		
		// Two columns, labels and a growing field column. Row 3, holding the price table, is fixed
		// at 75px, and the last row, holding the description, takes the remaining height.
		rootPanel.setLayout(new MigLayout("", "[][grow]", "[][][][75px][][][grow]"));
		{
			lblNumber = new JLabel(BUNDLE.getString("Article.NUMBER") + ":");
			rootPanel.add(lblNumber, "cell 0 0,alignx trailing");
		}
		{
			txtNumber = new ETextField();
			rootPanel.add(txtNumber, "cell 1 0,growx");
			txtNumber.setColumns(10);
		}
		{
			lblGroup = new JLabel(BUNDLE.getString("Article.ARTICLE_GROUP_ID") + ":");
			rootPanel.add(lblGroup, "cell 0 1,alignx trailing");
		}
		{
			txtGroup = new ETextField();
			txtGroup.setEditable(false);
			rootPanel.add(txtGroup, "cell 1 1,growx");
			txtGroup.setColumns(10);
		}
		{
			lblTitle = new JLabel(BUNDLE.getString("Article.TITLE") + ":");
			rootPanel.add(lblTitle, "cell 0 2,alignx trailing");
		}
		{
			txtTitle = new ETextField();
			rootPanel.add(txtTitle, "cell 1 2,growx");
			txtTitle.setColumns(10);
		}
		{
			lblPrices = new JLabel(BUNDLE.getString("Article.PRICES") + ":");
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
			lblUnit = new JLabel(BUNDLE.getString("Article.UNIT") + ":");
			rootPanel.add(lblUnit, "cell 0 4,alignx trailing");
		}
		{
			cmbUnit = new JComboBox<>();
			rootPanel.add(cmbUnit, "cell 1 4,growx");
			cmbUnit.setEditable(true);
		}
		{
			lblTax = new JLabel(BUNDLE.getString("Article.TAX_RATE_ID") + ":");
			rootPanel.add(lblTax, "cell 0 5,alignx trailing");
		}
		{
			cmbTax = new JComboBox<>();
			rootPanel.add(cmbTax, "cell 1 5,growx");
		}
		{
			lblDescription = new JLabel(BUNDLE.getString("Article.DESCRIPTION") + ":");
			rootPanel.add(lblDescription, "cell 0 6,alignx trailing,aligny top");
		}
		{
			scrollPaneDescription = new JScrollPane();
			scrollPaneDescription.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
			rootPanel.add(scrollPaneDescription, "cell 1 6,grow");
		}
		{
			txtDescription = new ETextArea();
			txtDescription.setLineWrap(true);
			txtDescription.setWrapStyleWord(true);
			scrollPaneDescription.setViewportView(txtDescription);
		}
		{
			btnAttachments = new JButton(BUNDLE.getString("Attachments"));
			bottomPanel.add(btnAttachments);
		}
		{
			btnVendors = new JButton(BUNDLE.getString("Vendors"));
			bottomPanel.add(btnVendors);
		}
	}
}
