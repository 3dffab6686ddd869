/*
 * Article group tree: each group points to its parent by id, and group 1 is treated as the root.
 * validate enforces that the root has neither parent nor title while every other group has both.
 * getArticleGroupMap loads all groups into a map keyed by id, which getArticleGroupPath then walks
 * upwards to build a slash-separated path of titles.
 */
package de.fentemex.dav.models;

import de.fentemex.dav.jooq.Tables;
import de.fentemex.edvj.data.ColumnFlag;
import de.fentemex.edvj.data.model.DataModel;
import de.fentemex.edvj.data.model.DataObject;
import de.fentemex.edvj.data.model.DataQueryGuard;
import de.fentemex.edvj.data.model.ValidationException;
import de.fentemex.edvj.query.Queryable;
import de.fentemex.edvj.query.SelectAll;
import de.fentemex.edvj.sql.SQLColumn;

import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

public class ArticleGroup extends DataObject {
	public static final SQLColumn<Long> COL_ID = new SQLColumn<>(Tables.ARTICLE_GROUP.ID, ColumnFlag.PRIMARY);
	public static final SQLColumn<Long> COL_PARENT_ID = new SQLColumn<>(Tables.ARTICLE_GROUP.PARENT_ID);
	public static final SQLColumn<String> COL_TITLE = new SQLColumn<>(Tables.ARTICLE_GROUP.TITLE);

	public static final DataModel<ArticleGroup> MODEL = new DataModel<ArticleGroup>(ArticleGroup.class)
			.with(ArticleGroup.COL_ID, ArticleGroup::getId, ArticleGroup::setId)
			.with(ArticleGroup.COL_PARENT_ID, ArticleGroup::getParentId, ArticleGroup::setParentId)
			.with(ArticleGroup.COL_TITLE, ArticleGroup::getTitle, ArticleGroup::setTitle);

	/**
	 * Only parent and title are listed as updatable, so a group can be moved or renamed but its id
	 * is left out.
	 */
	public static final DataQueryGuard GUARD = new DataQueryGuard(MODEL)
			.withUpdatableColumns(
					ArticleGroup.COL_PARENT_ID, ArticleGroup.COL_TITLE);

	private Long id;
	private Long parentId;
	private String title;

	public ArticleGroup() {
	}

	public ArticleGroup(final ArticleGroup obj) {
		copyFrom(obj);
	}

	@Override
	protected DataModel<?> getModel() {
		return MODEL;
	}

	public Long getId() {
		return id;
	}

	public void setId(final Long id) {
		this.id = id;
	}

	public Long getParentId() {
		return parentId;
	}

	public void setParentId(final Long parentId) {
		this.parentId = parentId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(final String title) {
		this.title = title;
	}

	/**
	 * Id 1 is the fixed root: it must have neither parent nor title; any other group needs both,
	 * so every non-root group hangs below some parent.
	 */
	public void validate() throws Exception {
		// A group without an id is checked as a non-root group.
		if (getId() != null && getId() == 1L) {
			if (getParentId() != null || getTitle() != null) {
				throw new ValidationException();
			}
		} else {
			if (getParentId() == null || getTitle() == null) {
				throw new ValidationException();
			}
		}
	}

	/**
	 * Runs one SelectAll over all groups and keys them by id; the map serves as the lookup table
	 * for the path methods.
	 */
	public static Map<Long, ArticleGroup> getArticleGroupMap(Queryable client) throws Exception {
		var res = new HashMap<Long, ArticleGroup>();
		for(ArticleGroup group: client.query(new SelectAll<ArticleGroup>(ArticleGroup.MODEL))) {
			res.put(group.getId(), group);
		}
		return res;
	}

	/**
	 * Looks up the group by id and delegates to the object overload; the id is expected to be
	 * present in the map.
	 */
	public static String getArticleGroupPath(ResourceBundle bundle, Map<Long, ArticleGroup> map, Long group) {
		return getArticleGroupPath(bundle, map, map.get(group));
	}

	/**
	 * Expects the map to hold every ancestor of the group, as getArticleGroupMap provides.
	 */
	public static String getArticleGroupPath(ResourceBundle bundle, Map<Long, ArticleGroup> map, ArticleGroup group) {
		String res = group.getTitle();
		// Prepends each parent's title: for group Drills whose parent is Tools, one step turns
		// "Drills" into "Tools / Drills"; the loop ends at a group with no parent id.
		while (group.getParentId() != null) {
			group = map.get(group.getParentId());
			res = group.getTitle() + " / " + res;
		}
		return res;
	}
}
