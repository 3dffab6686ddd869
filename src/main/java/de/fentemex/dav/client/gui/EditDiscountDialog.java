/*
 * Edits a Discount: displayObject loads the customer, article group and article referenced by the
 * stored ids in one blocking step, then fills the date pickers, the read-only reference fields and
 * the text fields. parseObject writes the form back into a copy of the old discount and validates
 * it. The customer, group and article fields are shared by displayObject, the search-button
 * callbacks and parseObject; they, not the visible texts, decide which ids are saved. Choosing a
 * group through its button clears the article, and choosing an article clears the group. Editing
 * is enabled only when the context's permissions contain the model name followed by ".update".
 */
package de.fentemex.dav.client.gui;

import com.github.lgooddatepicker.components.DatePicker;

import de.fentemex.dav.client.ClientContext;
import de.fentemex.dav.models.Article;
import de.fentemex.dav.models.ArticleGroup;
import de.fentemex.dav.models.Customer;
import de.fentemex.dav.models.Discount;
import de.fentemex.edvj.I18N;
import de.fentemex.edvj.gui.DefaultDataEditDialog;
import de.fentemex.edvj.gui.ETextArea;
import de.fentemex.edvj.gui.ETextField;
import de.fentemex.edvj.gui.EUtils;
import de.fentemex.edvj.query.Select;

import java.text.ParseException;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import net.miginfocom.swing.MigLayout;

/**
 * Edit dialog for {@link Discount}s.
 */
public class EditDiscountDialog extends DefaultDataEditDialog<Discount> {

	private static final long  serialVersionUID = 1L;
	private final ResourceBundle BUNDLE = ClientContext.getBundle();

	/**
	 * Used for the lookups in displayObject; the private no-argument constructor leaves it null.
	 */
	private ClientContext ctx;

	/**
	 * Currently chosen customer; null means none, which is shown as "-" and saved as a null id.
	 */
	private Customer customer;
	private ArticleGroup group;
	private Article article;

	private JLabel              lblFromUntil;
	private DatePicker          txtFrom;
	private DatePicker          txtUntil;
	private JLabel              lblCustomer;
	private JPanel              panel;
	private ETextField          txtCustomer;
	private JButton             btnCustomer;
	private JLabel              lblArticleGroup;
	private JPanel              panel_1;
	private ETextField          txtArticleGroup;
	private JButton             btnArticleGroup;
	private JLabel              lblArticle;
	private JPanel              panel_2;
	private ETextField          txtArticle;
	private JButton             btnArticle;
	private JLabel              lblDiscount;
	private ETextField          txtDiscount;
	private JLabel              lblDescription;
	private JScrollPane         scrollPane;
	private ETextArea           txtDescription;

	/**
	 * Builds only the components, without any data.
	 */
	@SuppressWarnings("unused")
	private EditDiscountDialog() {
		// Builds the layout only: no context, no registered editables and no button listeners.
		initialize();
	}


	/**
	 * Creates the edit discount dialog.
	 *
	 * @param  ctx         contains the database.
	 * @param  discount    contains the data.
	 */
	public EditDiscountDialog(final ClientContext ctx, final Discount discount) {
		this(ctx, discount, null);
	}


	/**
	 * Creates the edit discount dialog with a placeholder.
	 *
	 * @param ctx          contains the database.
	 * @param discount     contains the data.
	 * @param placeholder  the placeholder data.
	 */
	public EditDiscountDialog(final ClientContext ctx, final Discount discount, final Discount placeholder) {
		// The model, context, data and placeholder go to the superclass before initialize creates
		// the components.
		super(Discount.MODEL, ctx, discount, placeholder);
		this.ctx = ctx;
		setTitle(BUNDLE.getString("Discount"));
		setWindowSize(480, 270);
		initialize();
		// Registration has to follow initialize, because the components are still null before it.
		// For the three references only the buttons are registered, since their text fields are
		// always read-only.
		addEditable(txtFrom);
		addEditable(txtUntil);
		addEditable(btnCustomer);
		addEditable(btnArticleGroup);
		addEditable(btnArticle);
		addEditable(txtDiscount);
		addEditable(txtDescription);

		//-----
		// add action listeners
		//-----
		btnCustomer.addActionListener(ev -> EUtils.catchWithDialog(EditDiscountDialog.this, () -> {
			// A null result, where the chooser returned nothing, keeps the current customer and
			// its text.
			new ShowCustomersDialog(true, ctx).inputInnerModal(this, obj -> {
				if (obj == null) {
					return;
				}
				customer = obj;
				txtCustomer.setText(obj.getNumber() + " - " + obj.getDisplayName(BUNDLE));
			});
		}));

		btnArticleGroup.addActionListener(ev -> EUtils.catchWithDialog(EditDiscountDialog.this, () -> {
			new ChooseArticleGroupDialog(ctx).inputInnerModal(this, group -> {
				if (group == null) {
					return;
				}
				this.group = group;
				txtArticleGroup.setText(group == null ? "-" : group.getTitle());
				// A group and an article are exclusive here, so picking a group drops any article
				// chosen before; the cleared field is then saved as a null id.
				article = null;
				txtArticle.setText("-");
			});
		}));

		btnArticle.addActionListener(ev -> EUtils.catchWithDialog(EditDiscountDialog.this, () -> {
			new ShowArticlesDialog(true, ctx).inputInnerModal(this, article -> {
				if (article == null) {
					return;
				}
				this.article = article;
				txtArticle.setText(article.getDisplayName());
				// Mirror of the group case: picking an article drops the group and shows "-" for
				// it.
				group = null;
				txtArticleGroup.setText("-");
			});
		}));
	}


	/**
	 * Runs the three optional lookups inside one blocking call, then sets editability and fills
	 * every field from the loaded data.
	 */
	@Override
	protected void displayObject(final Discount obj) throws Exception {
		//----- load some data
		EUtils.blocking(this, blocking -> {
			// Each reference is reset before its lookup, so a discount without that id does not
			// keep the entity of a previously shown discount.
			customer = null;
			if (obj.getCustomerId() != null) {
				customer = ctx.query(new Select<>(Customer.MODEL, Customer.COL_ID.with(obj.getCustomerId())));
			}

			group = null;
			if (obj.getArticleGroupId() != null) {
				group = ctx.query(new Select<>(ArticleGroup.MODEL, ArticleGroup.COL_ID.with(obj.getArticleGroupId())));
			}

			article = null;
			if (obj.getArticleId() != null) {
				article = ctx.query(new Select<>(Article.MODEL, Article.COL_ID.with(obj.getArticleId())));
			}
		});

		//----- fill dialog data
		setEditable(ctx.getPermissions().contains(Discount.MODEL.getName() + ".update"));
		// Both dates may be null, which leaves the pickers empty.
		txtFrom.setDate(obj.getFrom());
		txtUntil.setDate(obj.getUntil());
		txtCustomer.setText(customer == null ? "-" : customer.getNumber() + " - " + customer.getDisplayName(BUNDLE));
		txtArticleGroup.setText(group == null ? "-" : group.getTitle());
		txtArticle.setText(article == null ? "-" : article.getDisplayName());
		txtDiscount.setText(I18N.formatDecimal(obj.getDiscount(), ""));
		txtDescription.setText(obj.getDescription());
	}


	/**
	 * Builds the result from the form and the held entities; the discount text is the only field
	 * that can fail to parse.
	 */
	@Override
	protected Discount parseObject(final Discount old) throws Exception {
		// Starts from a copy of the old discount, so attributes this form does not show keep their
		// values.
		final Discount obj = new Discount(old);

		obj.setFrom(txtFrom.getDate());
		obj.setUntil(txtUntil.getDate());
		// Ids come from the held entities, so "-" in a text field is never parsed; a null entity
		// saves a null id.
		obj.setCustomerId(customer == null ? null : customer.getId());
		obj.setArticleGroupId(group == null ? null : group.getId());
		obj.setArticleId(article == null ? null : article.getId());

		//-----
		// parse discount
		//-----
		try {
			obj.setDiscount(I18N.parseDecimal(txtDiscount.getText()));
		} catch (final ParseException ex) {
			// A parse failure becomes a RuntimeException with the localized message and keeps the
			// original exception as its cause.
			throw new RuntimeException(BUNDLE.getString("generic.messages.invalid_discount"), ex);
		}

		obj.setDescription(txtDescription.getText());

		// Validation runs only after every field is set, so it sees the complete new state.
		obj.validate();
		return obj;
	}


	/**
	 * Initializes this dialog.
	 */
	@SuppressWarnings("serial")
	private void initialize() {
		// One label column plus two growing columns that share the two date pickers; the last of
		// six rows grows to hold the description.
		rootPanel.setLayout(new MigLayout("", "[][grow][grow]", "[][][][][][grow]"));

		this.lblFromUntil = new JLabel(BUNDLE.getString("Discount.BEGIN") + "/" + BUNDLE.getString("Discount.END") + ":");
		rootPanel.add(this.lblFromUntil, "cell 0 0,alignx trailing,aligny center");

		this.txtFrom = new DatePicker();
		rootPanel.add(this.txtFrom, "cell 1 0,growx");

		this.txtUntil = new DatePicker();
		rootPanel.add(this.txtUntil, "cell 2 0,growx");

		this.lblCustomer = new JLabel(BUNDLE.getString("Discount.CUSTOMER") + ":");
		rootPanel.add(this.lblCustomer, "cell 0 1,alignx trailing");

		this.panel = new JPanel();
		// Spans columns 1 and 2 so that the text field and its search button fill the full width.
		rootPanel.add(this.panel, "cell 1 1 2 1,grow");
		this.panel.setLayout(new MigLayout("", "0[grow][]0", "0[]0"));

		this.txtCustomer = new ETextField();
		// Read-only; the value changes only through the search button.
		this.txtCustomer.setEditable(false);
		this.panel.add(this.txtCustomer, "cell 0 0,growx,aligny center");
		this.txtCustomer.setColumns(10);

		this.btnCustomer = new JButton(BUNDLE.getString("generic.button.search"));
		this.panel.add(this.btnCustomer, "cell 1 0");

		this.lblArticleGroup = new JLabel(BUNDLE.getString("Discount.ARTICLE_GROUP") + ":");
		rootPanel.add(this.lblArticleGroup, "cell 0 2,alignx trailing");

		this.panel_1 = new JPanel();
		rootPanel.add(this.panel_1, "cell 1 2 2 1,grow");
		this.panel_1.setLayout(new MigLayout("", "0[grow][]0", "0[]0"));

		this.txtArticleGroup = new ETextField();
		this.txtArticleGroup.setEditable(false);
		this.panel_1.add(this.txtArticleGroup, "cell 0 0,growx,aligny center");
		this.txtArticleGroup.setColumns(10);

		this.btnArticleGroup = new JButton(BUNDLE.getString("generic.button.search"));
		this.panel_1.add(this.btnArticleGroup, "cell 1 0");

		this.lblArticle = new JLabel(BUNDLE.getString("Discount.ARTICLE") + ":");
		rootPanel.add(this.lblArticle, "cell 0 3,alignx trailing");

		this.panel_2 = new JPanel();
		rootPanel.add(this.panel_2, "cell 1 3 2 1,grow");
		this.panel_2.setLayout(new MigLayout("", "0[grow][]0", "0[]0"));

		this.txtArticle = new ETextField();
		this.txtArticle.setEditable(false);
		this.panel_2.add(this.txtArticle, "cell 0 0,growx,aligny center");
		this.txtArticle.setColumns(10);

		this.btnArticle = new JButton(BUNDLE.getString("generic.button.search"));
		this.panel_2.add(this.btnArticle, "cell 1 0");

		this.lblDiscount = new JLabel(BUNDLE.getString("Discount.DISCOUNT") + ":");
		rootPanel.add(this.lblDiscount, "cell 0 4,alignx trailing");

		this.txtDiscount = new ETextField();
		rootPanel.add(this.txtDiscount, "cell 1 4 2 1,growx");
		this.txtDiscount.setColumns(10);

		this.lblDescription = new JLabel(BUNDLE.getString("Discount.DESCRIPTION") + ":");
		rootPanel.add(this.lblDescription, "cell 0 5,alignx trailing,aligny top");

		this.scrollPane = new JScrollPane();
		rootPanel.add(this.scrollPane, "cell 1 5 2 1,grow");

		this.txtDescription = new ETextArea();
		this.scrollPane.setViewportView(this.txtDescription);
	}
}
