/*
 * Lists discounts through the DiscountView model, which carries customer and article fields
 * alongside each discount, but edits and deletes go against the Discount model itself. Article
 * groups are loaded once into a map during construction. The Article group column and the delete
 * prompt resolve group paths from that map. Opening or editing a row reselects the Discount by id
 * under EUtils.blocking. New, Edit and Delete each end with refresh(), and New and Delete appear
 * only with the matching Discount permission.
 */
package de.fentemex.dav.client.gui;

import de.fentemex.dav.client.ClientContext;
import de.fentemex.dav.models.ArticleGroup;
import de.fentemex.dav.models.Discount;
import de.fentemex.dav.models.DiscountView;
import de.fentemex.dav.models.Person;
import de.fentemex.dav.models.types.Salutation;
import de.fentemex.edvj.I18N;
import de.fentemex.edvj.gui.DataTableDialog;
import de.fentemex.edvj.gui.EUtils;
import de.fentemex.edvj.query.Delete;
import de.fentemex.edvj.query.Select;

import java.awt.Component;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.JOptionPane;

public class ShowDiscountsDialog extends DataTableDialog<DiscountView> {
	private static final long serialVersionUID = 1L;
	
	private final ResourceBundle BUNDLE = ClientContext.getBundle();
	
	/**
	 * Declares Exception because the constructor loads the article group map itself; the parent
	 * component owns that blocking call since this dialog is not yet shown.
	 */
	public ShowDiscountsDialog(
		final Component parent,
		final ClientContext ctx) throws Exception {
		
		super(DiscountView.MODEL, ctx);
		
		setWindowSize(800, 450);
		
		// The map is a local captured by the column and delete lambdas, so group paths reflect the
		// groups as loaded here and are not reloaded by refresh().
		final Map<Long, ArticleGroup> articleGroups = EUtils.blocking(parent, blocking -> {
			return ArticleGroup.getArticleGroupMap(ctx);
		});
		
		setTitle(BUNDLE.getString("Discounts"));
		
		addSearchColumnLong(DiscountView.COL_ID);
		addSearchColumnDate(DiscountView.COL_BEGIN);
		addSearchColumnDate(DiscountView.COL_END);
		addSearchColumnString(DiscountView.COL_CUSTOMER_NUMBER);
		for (final Salutation s : Salutation.values()) {
			addSearchKeyword(s.getLocalizedString(BUNDLE), DiscountView.COL_CUSTOMER_SALUTATION.with(s));
		}
		addSearchColumnString(DiscountView.COL_CUSTOMER_PREFIX);
		addSearchColumnString(DiscountView.COL_CUSTOMER_LAST_NAME);
		addSearchColumnString(DiscountView.COL_CUSTOMER_FIRST_NAME);
		addSearchColumnString(DiscountView.COL_CUSTOMER_COMPANY);
		addSearchColumnLong(DiscountView.COL_ARTICLE_GROUP_ID);
		addSearchColumnString(DiscountView.COL_ARTICLE_NUMBER);
		addSearchColumnString(DiscountView.COL_ARTICLE_TITLE);
		addSearchColumnString(DiscountView.COL_DESCRIPTION);
		
		addColumn(DiscountView.COL_ID);
		addColumn(DiscountView.COL_BEGIN);
		addColumn(DiscountView.COL_END);
		// A row with no customer id shows "-"; otherwise it shows the customer number, " - ", and
		// the display name built from salutation, prefix, names and company.
		addColumn(BUNDLE.getString("Customer"), obj -> obj.getCustomerId() == null ?
			"-" : obj.getCustomerNumber() + " - " + Person.getDisplayName(BUNDLE,
			obj.getCustomerSalutation(), obj.getCustomerPrefix(),
			obj.getCustomerFirstName(), obj.getCustomerLastName(), obj.getCustomerCompany()));
		addColumn(BUNDLE.getString("ArticleGroup"), obj -> obj.getArticleGroupId() == null ?
			"-" : ArticleGroup.getArticleGroupPath(BUNDLE, articleGroups, obj.getArticleGroupId()));
		// Articles render as "#" plus number, colon and title, e.g. number 100 gives "#100: "
		// followed by the title.
		addColumn(BUNDLE.getString("Article"), obj -> obj.getArticleId() == null ?
			"-": "#" + obj.getArticleNumber() + ": " + obj.getArticleTitle());
		addColumn(DiscountView.COL_DISCOUNT);
		addColumn(DiscountView.COL_DESCRIPTION);
		
		getTable().setAutoCreateRowSorter(true);
		
		addDoubleClickAction(obj -> {
			// The double-click and Edit paths both load the Discount by the view row's id, so the
			// editor works on the model row, not the view.
			final Discount discount = EUtils.blocking(this, blocking -> {
				return ctx.query(new Select<>(Discount.MODEL, Discount.COL_ID.with(obj.getId())));
			});
			new EditDiscountDialog(ctx, discount).openInnerModal(this, () -> refresh());
		});
		
		if (ctx.getPermissions().contains(Discount.MODEL.getName() + ".insert")) {
			addButton(BUNDLE.getString("generic.button.new"), obj -> new EditDiscountDialog(ctx, null, new Discount()).openInnerModal(this, () -> refresh()));
		}
		
		addButton(BUNDLE.getString("generic.button.edit"), obj -> obj != null, obj -> {
			final Discount discount = EUtils.blocking(this, blocking -> {
				return ctx.query(new Select<>(Discount.MODEL, Discount.COL_ID.with(obj.getId())));
			});
			new EditDiscountDialog(ctx, discount).openInnerModal(this, () -> refresh());
		});
		
		if (ctx.getPermissions().contains(Discount.MODEL.getName() + ".delete")) {
			addButton(BUNDLE.getString("generic.button.delete"), obj -> obj != null, obj -> {
				// The prompt lists id and formatted percentage, then a "; "-separated part for
				// each of customer, article group and article that is set, e.g. "#7: 5%; Article
				// #100" for a discount on one article only.
				final int answer = JOptionPane.showConfirmDialog(this,
					  BUNDLE.getString("ShowDiscountsDialog.messages.delete_confirm.text1")
					+ "\n\n    #" + obj.getId() + ": "
					+ I18N.formatDecimal(obj.getDiscount()) + "%"
					+ (obj.getCustomerId() != null ? ("; " + BUNDLE.getString("Customer") + " " + obj.getCustomerNumber()) : "")
					+ (obj.getArticleGroupId() != null ? ("; " + BUNDLE.getString("ArticleGroup") + " " + ArticleGroup.getArticleGroupPath(BUNDLE, articleGroups, obj.getArticleGroupId())) : "")
					+ (obj.getArticleId() != null ? ("; " + BUNDLE.getString("Article") + " #" + obj.getArticleNumber()) : "") + "\n\n"
					+ BUNDLE.getString("ShowDiscountsDialog.messages.delete_confirm.text2"),
					getTitle(), JOptionPane.YES_NO_OPTION);
				// Only Yes continues, since YES_OPTION equals OK_OPTION.
				if (answer != JOptionPane.OK_OPTION) return;
				
				EUtils.blocking(this, blocking -> {
					// The view row's id keys the Discount row; the filter names Discount's own
					// column, as the guard checks for the model's primary columns.
					ctx.query(new Delete(Discount.MODEL, Discount.COL_ID.with(obj.getId())));
				});
				
				refresh();
			});
		}
		
		addCloseButton();
	}
}
