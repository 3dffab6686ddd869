/*
 * Lists the links between articles and vendors, either for one article (showing its vendors) or
 * for one vendor (showing its articles), with each row's first price. The private constructor
 * chooses the columns, search fields and row filter from whichever side was given. Opening, adding
 * and deleting rows all address the ArticleVendor record by the pair of article id and vendor id,
 * and each action refreshes the table once it finishes. The Add and Delete buttons only appear
 * when the client's permission set contains the model name plus ".insert" or ".delete".
 */
package de.fentemex.dav.client.gui;

import de.fentemex.dav.client.ClientContext;
import de.fentemex.dav.models.Article;
import de.fentemex.dav.models.ArticleVendor;
import de.fentemex.dav.models.ArticleVendorView;
import de.fentemex.dav.models.Vendor;
import de.fentemex.dav.models.types.Salutation;
import de.fentemex.edvj.gui.DataTableDialog;
import de.fentemex.edvj.gui.EUtils;
import de.fentemex.edvj.query.Delete;
import de.fentemex.edvj.query.Select;
import de.fentemex.edvj.query.filter.And;

import java.math.BigDecimal;
import java.util.ResourceBundle;

import javax.swing.JOptionPane;

public class ShowArticleVendorsDialog extends DataTableDialog<ArticleVendorView> {

	private static final long serialVersionUID = 1L;

	private final ResourceBundle BUNDLE = ClientContext.getBundle();
	
	public ShowArticleVendorsDialog(ClientContext ctx, Article article) {
		this(ctx, article, null);
	}
	
	public ShowArticleVendorsDialog(ClientContext ctx, Vendor vendor) {
		this(ctx, null, vendor);
	}

	/**
	 * The branch is chosen by article alone: when article is null the vendor branch reads
	 * vendor.getId(), so vendor must then be non-null.
	 */
	private ShowArticleVendorsDialog(ClientContext ctx, Article article, Vendor vendor) {
		super(ArticleVendorView.MODEL, ctx.getClient());
		if(article != null) {
			setTitle(BUNDLE.getString("Article")+" #"+article.getNumber()+" - "+BUNDLE.getString("Vendors"));
			
			addSearchColumnString(ArticleVendorView.COL_VENDOR_NUMBER);
			addSearchColumnString(ArticleVendorView.COL_VENDOR_COMPANY);
			// Adds one keyword per Salutation value, so typing a localized salutation matches rows
			// whose salutation column equals that enum constant.
			for(Salutation s : Salutation.values()) {
				addSearchKeyword(s.getLocalizedString(BUNDLE), ArticleVendorView.COL_VENDOR_SALUTATION.with(s));
			}
			addSearchColumnString(ArticleVendorView.COL_VENDOR_PREFIX);
			addSearchColumnString(ArticleVendorView.COL_VENDOR_FIRST_NAME);
			addSearchColumnString(ArticleVendorView.COL_VENDOR_LAST_NAME);
			addColumn(ArticleVendorView.COL_VENDOR_NUMBER);
			addColumn(ArticleVendorView.COL_VENDOR_COMPANY);
			// Rows without a salutation show "-" instead of an empty cell.
			addColumn(ArticleVendorView.COL_VENDOR_SALUTATION, s -> s == null ? "-" : s.getLocalizedString(BUNDLE));
			addColumn(ArticleVendorView.COL_VENDOR_PREFIX);
			addColumn(ArticleVendorView.COL_VENDOR_FIRST_NAME);
			addColumn(ArticleVendorView.COL_VENDOR_LAST_NAME);
			// Restricts the rows to links of this article; the vendor branch below filters by
			// vendor id the same way.
			setFilter(ArticleVendorView.COL_ARTICLE_ID.with(article.getId()));
		}
		else {
			setTitle(BUNDLE.getString("Vendor")+" #"+vendor.getId()+" - "+BUNDLE.getString("Articles"));

			addSearchColumnString(ArticleVendorView.COL_ARTICLE_NUMBER);
			addSearchColumnString(ArticleVendorView.COL_ARTICLE_TITLE);
			addColumn(ArticleVendorView.COL_ARTICLE_NUMBER);
			addColumn(ArticleVendorView.COL_ARTICLE_TITLE);
			setFilter(ArticleVendorView.COL_VENDOR_ID.with(vendor.getId()));
		}

		addColumn(ArticleVendorView.COL_VENDORS_ARTICLE_NUMBER);
		// Shows only the first entry of the price list; an empty list leaves the cell empty for that
		// row.
		addColumn(ArticleVendorView.COL_PRICES.getLocalizedString(ArticleVendorView.MODEL, BUNDLE), BigDecimal.class, e -> e.getPriceList().isEmpty() ? null : e.getPriceList().get(0).price);

		addDoubleClickAction(obj -> {
			// The view row only supplies the two ids, so the editable ArticleVendor record is
			// fetched by matching both of them.
			ArticleVendor av = EUtils.blocking(this, blocking -> {
				return ctx.query(new Select<>(ArticleVendor.MODEL, new And(
					ArticleVendor.COL_ARTICLE_ID.with(obj.getArticleId()),
					ArticleVendor.COL_VENDOR_ID.with(obj.getVendorId())
				)));
			});
			// Refreshing when the inner modal closes makes any edits show up in the table.
			new EditArticleVendorDialog(ctx, av).openInnerModal(this, () -> refresh());
		});

		if(ctx.getPermissions().contains(ArticleVendor.MODEL.getName()+".insert")) {
			addButton(BUNDLE.getString("generic.button.add"), obj -> {
				// When the dialog shows one vendor's articles, the picker selects an article;
				// otherwise it selects a vendor. A null from the picker means nothing was chosen,
				// and nothing is created.
				if(article == null) {
					new ShowArticlesDialog(true, ctx).inputPage(this, selectedArticle -> {
						if(selectedArticle == null) return;
						ArticleVendor av = new ArticleVendor(selectedArticle.getId(), vendor.getId());
						// The unsaved link joins the picked article with this vendor and goes to
						// the editor's three-argument constructor, unlike the loaded records
						// passed in elsewhere.
						new EditArticleVendorDialog(ctx, null, av).openInnerModal(this, () -> refresh());
					});
				}
				else if(vendor == null) {
					new ShowVendorsDialog(true, ctx).inputPage(this, selectedVendor -> {
						if(selectedVendor == null) return;
						ArticleVendor av = new ArticleVendor(article.getId(), selectedVendor.getId());						
						new EditArticleVendorDialog(ctx, null, av).openInnerModal(this, () -> refresh());
					});
				}
			});
		}

		// Enabled only while a row is selected; unlike the double-click action, this opens the
		// editor as a page rather than an inner modal.
		addButton(BUNDLE.getString("generic.button.show"), obj -> obj != null, obj -> {
			ArticleVendor av = EUtils.blocking(this, blocking -> {
				return ctx.query(new Select<>(ArticleVendor.MODEL, new And(
					ArticleVendor.COL_ARTICLE_ID.with(obj.getArticleId()),
					ArticleVendor.COL_VENDOR_ID.with(obj.getVendorId())
				)));
			});
			new EditArticleVendorDialog(ctx, av).openPage(this, () -> refresh());
		});

		if(ctx.getPermissions().contains(ArticleVendor.MODEL.getName()+".delete")) {
			addButton(BUNDLE.getString("generic.button.delete"), obj -> obj != null, obj -> {
				// The confirmation names the link by article number and vendor id, between the two
				// localized message parts.
				int answer = JOptionPane.showConfirmDialog(this,
					BUNDLE.getString("ShowArticleVendorsDialog.messages.delete_confirm.text1")+"\n\n"+
					"    "+BUNDLE.getString("Article")+" #"+obj.getArticleNumber()+" - "+
					BUNDLE.getString("Vendor")+" #"+obj.getVendorId()+"\n\n"+
					BUNDLE.getString("ShowArticleVendorsDialog.messages.delete_confirm.text2"),
					getTitle(),
					JOptionPane.YES_NO_OPTION
				);
				// Any answer other than Yes, including closing the dialog, cancels the deletion.
				if(answer != JOptionPane.YES_OPTION) return;
				// Deletes only the row matching both the article id and the vendor id, then
				// reloads the table.
				EUtils.blockingCatchWithDialog(this, blocking -> ctx.query(new Delete(ArticleVendor.MODEL, new And(ArticleVendor.COL_ARTICLE_ID.with(obj.getArticleId()), ArticleVendor.COL_VENDOR_ID.with(obj.getVendorId())))));
				refresh();
			});
		}

		addCloseButton();
	}

}
