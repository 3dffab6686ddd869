/*
 * Maps one user record to a Java object with an id, a locked flag, a username and a display name.
 * MODEL binds each USER column to the accessors, and GUARD, built over MODEL, makes the locked
 * flag, username and name updatable. validate checks the username and the name and throws a
 * ValidationException carrying a message key on the first rule that fails.
 */
package de.fentemex.dav.models;

import de.fentemex.dav.jooq.Tables;
import de.fentemex.edvj.data.ColumnFlag;
import de.fentemex.edvj.data.model.DataModel;
import de.fentemex.edvj.data.model.DataObject;
import de.fentemex.edvj.data.model.DataQueryGuard;
import de.fentemex.edvj.data.model.ValidationException;
import de.fentemex.edvj.sql.SQLColumn;
import de.fentemex.edvj.sql.SQLConvertColumn;

import java.util.regex.Pattern;

public class User extends DataObject {

	/**
	 * Allows letters, digits, dot, underscore and hyphen. The star also lets an empty string
	 * match, which is why validate tests for emptiness first.
	 */
	public static final Pattern REGEX_USERNAME = Pattern.compile("[a-zA-Z0-9._-]*");

	public static final SQLColumn<Long> COL_ID = new SQLColumn<>(Tables.USER.ID, ColumnFlag.PRIMARY);
	public static final SQLConvertColumn<Boolean, Byte> COL_LOCKED = new SQLConvertColumn<>(Boolean.class, Tables.USER.LOCKED);
	public static final SQLColumn<String> COL_USERNAME = new SQLColumn<>(Tables.USER.USERNAME);
	public static final SQLColumn<String> COL_NAME = new SQLColumn<>(Tables.USER.NAME);

	public static final DataModel<User> MODEL = new DataModel<>(User.class)
			.with(COL_ID, User::getId, User::setId)
			.with(COL_LOCKED, User::isLocked, User::setLocked)
			.with(COL_USERNAME, User::getUsername, User::setUsername)
			.with(COL_NAME, User::getName, User::setName);

	public static final DataQueryGuard GUARD = new DataQueryGuard(MODEL)
			.withUpdatableColumns(COL_LOCKED, COL_USERNAME, COL_NAME);

	private Long id;
	/**
	 * These defaults keep a new user's fields non-null for validate's isEmpty calls. A setter
	 * given null would make those calls throw NullPointerException.
	 */
	private Boolean locked = false;
	private String username = "";
	private String name = "";

	public User() {

	}

	public User(User obj) {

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

	public Boolean isLocked() {
		return locked;
	}

	public void setLocked(Boolean locked) {
		this.locked = locked;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void validate() throws Exception {

		// Examples: "j.doe" passes both username checks, "" stops here with username_empty, and "j
		// doe" fails the pattern below because of the space.
		if(username.isEmpty()) {
			throw new ValidationException("User.errors.username_empty");
		}
		if(!REGEX_USERNAME.matcher(username).matches()) {
			throw new ValidationException("User.errors.invalid_username");
		}

		if(name.isEmpty()) {
			throw new ValidationException("User.errors.name_empty");
		}

	}

}
