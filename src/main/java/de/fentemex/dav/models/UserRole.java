/*
 * Maps one user-to-role assignment as a pair of ids. MODEL binds both columns to the accessors,
 * and GUARD ties inserting and deleting to the ".update" attribute within the User model's scope.
 */
package de.fentemex.dav.models;

import de.fentemex.dav.jooq.Tables;
import de.fentemex.edvj.data.ColumnFlag;
import de.fentemex.edvj.data.model.DataModel;
import de.fentemex.edvj.data.model.DataObject;
import de.fentemex.edvj.data.model.DataQueryGuard;
import de.fentemex.edvj.sql.SQLColumn;

public class UserRole extends DataObject {

	public static final SQLColumn<Long> COL_USER_ID = new SQLColumn<>(Tables.USER_ROLE.USER_ID, ColumnFlag.PRIMARY);
	/**
	 * Both columns carry the primary flag, which forms a composite key of user and role.
	 */
	public static final SQLColumn<Long> COL_ROLE_ID = new SQLColumn<>(Tables.USER_ROLE.ROLE_ID, ColumnFlag.PRIMARY);

	public static final DataModel<UserRole> MODEL = new DataModel<>(UserRole.class)
			.with(COL_USER_ID, UserRole::getUserId, UserRole::setUserId)
			.with(COL_ROLE_ID, UserRole::getRoleId, UserRole::setRoleId);

	/**
	 * No column is listed as updatable, so an assignment is inserted or deleted but not changed in
	 * place.
	 */
	public static final DataQueryGuard GUARD = new DataQueryGuard(MODEL)
			.withScope(User.MODEL.getName())
			.withInsertAttribute(".update")
			.withDeleteAttribute(".update");

	private Long userId;
	private Long roleId;

	public UserRole() {

	}

	/**
	 * Takes raw ids, not User or Role objects.
	 */
	public UserRole(Long user, Long role) {

		userId = user;
		roleId = role;

	}

	public UserRole(UserRole obj) {

		copyFrom(obj);

	}

	@Override
	protected DataModel<?> getModel() {
		return MODEL;
	}

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public Long getRoleId() {
		return roleId;
	}

	public void setRoleId(Long roleId) {
		this.roleId = roleId;
	}

}
