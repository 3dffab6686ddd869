/*
 * Maps one role record to a Java object. The static columns name the ROLE table fields, MODEL
 * pairs each column with this class's getter and setter, and GUARD, built over MODEL, lists the
 * columns an update may change. The copy constructor hands its work to the inherited copyFrom, and
 * getModel gives the base class this MODEL.
 */
package de.fentemex.dav.models;

import de.fentemex.dav.jooq.Tables;
import de.fentemex.edvj.data.AttributeSet;
import de.fentemex.edvj.data.ColumnFlag;
import de.fentemex.edvj.data.model.DataModel;
import de.fentemex.edvj.data.model.DataObject;
import de.fentemex.edvj.data.model.DataQueryGuard;
import de.fentemex.edvj.sql.SQLColumn;
import de.fentemex.edvj.sql.SQLConvertColumn;

public class Role extends DataObject {

	public static final SQLColumn<Long> COL_ID = new SQLColumn<>(Tables.ROLE.ID, ColumnFlag.PRIMARY);
	public static final SQLColumn<String> COL_NAME = new SQLColumn<>(Tables.ROLE.NAME);
	/**
	 * The object holds permissions as an AttributeSet, while the ROLE.PERMISSIONS column stores
	 * them as a String; this column type converts between the two.
	 */
	public static final SQLConvertColumn<AttributeSet, String> COL_PERMISSIONS =
			new SQLConvertColumn<>(AttributeSet.class, Tables.ROLE.PERMISSIONS);

	public static final DataModel<Role> MODEL = new DataModel<>(Role.class)
			.with(COL_ID, Role::getId, Role::setId)
			.with(COL_NAME, Role::getName, Role::setName)
			.with(COL_PERMISSIONS, Role::getPermissions, Role::setPermissions);

	public static final DataQueryGuard GUARD = new DataQueryGuard(MODEL)
			.withUpdatableColumns(COL_NAME, COL_PERMISSIONS);

	private Long id;
	private String name;
	/**
	 * Starts as an empty set rather than null, so a freshly built role already has a usable, empty
	 * permission set.
	 */
	private AttributeSet permissions = new AttributeSet();

	public Role() {

	}

	public Role(Role obj) {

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

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public AttributeSet getPermissions() {
		return permissions;
	}

	public void setPermissions(AttributeSet permissions) {
		this.permissions = permissions;
	}

	public void validate() throws Exception {

	}

}
