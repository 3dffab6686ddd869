/*
 * Maps one record that links a local user id to an instance id and to that user's id on the
 * instance. MODEL binds the three columns to the accessors, and the three-argument constructor
 * fills all of them at once. GUARD lists no updatable columns and ties inserting and deleting to
 * an attribute within the User model's scope.
 */
package de.fentemex.dav.models;

import de.fentemex.dav.jooq.Tables;
import de.fentemex.edvj.data.ColumnFlag;
import de.fentemex.edvj.data.model.DataModel;
import de.fentemex.edvj.data.model.DataObject;
import de.fentemex.edvj.data.model.DataQueryGuard;
import de.fentemex.edvj.sql.SQLColumn;

public class UserAuthCloudserver extends DataObject {

	/**
	 * Only the user id carries the primary flag, so the key permits one instance link per user.
	 */
	public static final SQLColumn<Long> COL_USER_ID = new SQLColumn<>(Tables.USER_AUTH_CLOUDSERVER.USER_ID,
			ColumnFlag.PRIMARY);
	public static final SQLColumn<Long> COL_INSTANCE_ID = new SQLColumn<>(Tables.USER_AUTH_CLOUDSERVER.INSTANCE_ID);
	public static final SQLColumn<Long> COL_INSTANCE_USER_ID =
			new SQLColumn<>(Tables.USER_AUTH_CLOUDSERVER.INSTANCE_USER_ID);

	public static final DataModel<UserAuthCloudserver> MODEL = new DataModel<>(UserAuthCloudserver.class)
			.with(COL_USER_ID, UserAuthCloudserver::getUserId, UserAuthCloudserver::setUserId)
			.with(COL_INSTANCE_ID, UserAuthCloudserver::getInstanceId, UserAuthCloudserver::setInstanceId)
			.with(COL_INSTANCE_USER_ID, UserAuthCloudserver::getInstanceUserId, UserAuthCloudserver::setInstanceUserId);

	/**
	 * Both insert and delete use the ".update" attribute, scoped by the User model's name. No
	 * updatable columns are listed, so a link is added or removed rather than edited.
	 */
	public static final DataQueryGuard GUARD = new DataQueryGuard(MODEL)
			.withScope(User.MODEL.getName())
			.withInsertAttribute(".update")
			.withDeleteAttribute(".update");

	private Long userId;
	private Long instanceId;
	private Long instanceUserId;

	public UserAuthCloudserver() {

	}

	public UserAuthCloudserver(Long userId, Long instanceId, Long instanceUserId) {

		this.userId = userId;
		this.instanceId = instanceId;
		this.instanceUserId = instanceUserId;

	}

	public UserAuthCloudserver(UserAuthCloudserver obj) {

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

	public Long getInstanceId() {
		return instanceId;
	}

	public void setInstanceId(Long instanceId) {
		this.instanceId = instanceId;
	}

	public Long getInstanceUserId() {
		return instanceUserId;
	}

	public void setInstanceUserId(Long instanceUserId) {
		this.instanceUserId = instanceUserId;
	}

}
