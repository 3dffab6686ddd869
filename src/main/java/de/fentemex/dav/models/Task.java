/*
 * Maps one task record to a Java object that holds an owning user id, a creation time, a title, a
 * due time, body text and a completion time. MODEL binds each TASK column to this class's
 * accessors, and GUARD, built over MODEL, names the columns an update may change. A task can start
 * empty, start from a User whose id becomes the owner, or be copied from another task through the
 * inherited copyFrom.
 */
package de.fentemex.dav.models;

import de.fentemex.dav.jooq.Tables;
import de.fentemex.edvj.data.ColumnFlag;
import de.fentemex.edvj.data.model.DataModel;
import de.fentemex.edvj.data.model.DataObject;
import de.fentemex.edvj.data.model.DataQueryGuard;
import de.fentemex.edvj.sql.SQLColumn;

import java.time.LocalDateTime;

public class Task extends DataObject {

	public static final SQLColumn<Long> COL_ID = new SQLColumn<>(Tables.TASK.ID, ColumnFlag.PRIMARY);
	public static final SQLColumn<Long> COL_USER_ID = new SQLColumn<>(Tables.TASK.USER_ID);
	public static final SQLColumn<LocalDateTime> COL_CREATED_AT = new SQLColumn<>(Tables.TASK.CREATED_AT);
	public static final SQLColumn<String> COL_TITLE = new SQLColumn<>(Tables.TASK.TITLE);
	public static final SQLColumn<LocalDateTime> COL_DUE_AT = new SQLColumn<>(Tables.TASK.DUE_AT);
	public static final SQLColumn<String> COL_TEXT = new SQLColumn<>(Tables.TASK.TEXT);
	public static final SQLColumn<LocalDateTime> COL_COMPLETED_AT = new SQLColumn<>(Tables.TASK.COMPLETED_AT);

	public static final DataModel<Task> MODEL = new DataModel<>(Task.class)
			.with(COL_ID, Task::getId, Task::setId)
			.with(COL_USER_ID, Task::getUserId, Task::setUserId)
			.with(COL_CREATED_AT, Task::getCreatedAt, Task::setCreatedAt)
			.with(COL_TITLE, Task::getTitle, Task::setTitle)
			.with(COL_DUE_AT, Task::getDueAt, Task::setDueAt)
			.with(COL_TEXT, Task::getText, Task::setText)
			.with(COL_COMPLETED_AT, Task::getCompletedAt, Task::setCompletedAt);

	/**
	 * The id and the creation time are not in this list, so an update leaves only the owner,
	 * title, due time, text and completion time open to change.
	 */
	public static final DataQueryGuard GUARD = new DataQueryGuard(MODEL)
			.withUpdatableColumns(COL_USER_ID, COL_TITLE, COL_DUE_AT, COL_TEXT, COL_COMPLETED_AT);

	private Long id;
	private Long userId;
	/**
	 * Field initializers run before any constructor body. Every new Task therefore starts with the
	 * current local time here and with empty title and text, and that includes a task built by the
	 * copy constructor, before copyFrom runs.
	 */
	private LocalDateTime createdAt = LocalDateTime.now();
	private String title = "";
	private LocalDateTime dueAt;
	private LocalDateTime completedAt;
	private String text = "";

	public Task() {

	}

	/**
	 * Only the user's id is kept. A user whose id is still null leaves userId null, and a null
	 * user throws NullPointerException on this call.
	 */
	public Task(User user) {

		setUserId(user.getId());

	}

	public Task(Task obj) {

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

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public LocalDateTime getCreatedAt() {
		return createdAt;
	}

	public void setCreatedAt(LocalDateTime createdAt) {
		this.createdAt = createdAt;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public LocalDateTime getDueAt() {
		return dueAt;
	}

	public void setDueAt(LocalDateTime dueAt) {
		this.dueAt = dueAt;
	}

	public LocalDateTime getCompletedAt() {
		return completedAt;
	}

	public void setCompletedAt(LocalDateTime completedAt) {
		this.completedAt = completedAt;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

}
