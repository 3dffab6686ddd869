/*
 * Maps one row of the SETTING table to a name and a value. MODEL binds both columns to the getters
 * and setters, getModel hands MODEL to the DataObject base, and GUARD lets an update change only
 * the value column.
 */
package de.fentemex.dav.models;

import de.fentemex.dav.jooq.Tables;
import de.fentemex.edvj.data.ColumnFlag;
import de.fentemex.edvj.data.model.DataModel;
import de.fentemex.edvj.data.model.DataObject;
import de.fentemex.edvj.data.model.DataQueryGuard;
import de.fentemex.edvj.sql.SQLColumn;

/**
 * Setting entry keyed by its name, which is the primary key.
 */
public class Setting extends DataObject {

	/**
	 * Flagged PRIMARY, so the name alone identifies a stored setting.
	 */
	public static final SQLColumn<String> COL_NAME = new SQLColumn<>(Tables.SETTING.NAME, ColumnFlag.PRIMARY);
	public static final SQLColumn<String> COL_VALUE = new SQLColumn<>(Tables.SETTING.VALUE);

	public static final DataModel<Setting> MODEL = new DataModel<>(Setting.class)
			.with(COL_NAME, Setting::getName, Setting::setName)
			.with(COL_VALUE, Setting::getValue, Setting::setValue);

	/**
	 * Only the value may change; the name key is fixed once stored.
	 */
	public static final DataQueryGuard GUARD = new DataQueryGuard(MODEL)
			.withUpdatableColumns(COL_VALUE);

	private String name;
	private String value;

	/**
	 * Leaves both fields null; MODEL fills them through the setters.
	 */
	public Setting() {

	}

	public Setting(String name, String value) {
		this.name = name;
		this.value = value;
	}

	@Override
	protected DataModel<?> getModel() {
		return MODEL;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

}
