/*
 * Maps one named text record to an object that holds just its name and its text. MODEL binds both
 * columns to the accessors, and GUARD, built over MODEL, lets an update change only the text.
 */
package de.fentemex.dav.models;

import de.fentemex.dav.jooq.Tables;
import de.fentemex.edvj.data.ColumnFlag;
import de.fentemex.edvj.data.model.DataModel;
import de.fentemex.edvj.data.model.DataObject;
import de.fentemex.edvj.data.model.DataQueryGuard;
import de.fentemex.edvj.sql.SQLColumn;

public class Text extends DataObject {

	/**
	 * The name string itself carries the primary flag, so each text is keyed by its name rather
	 * than by a number.
	 */
	public static final SQLColumn<String> COL_NAME = new SQLColumn<>(Tables.TEXT.NAME, ColumnFlag.PRIMARY);
	public static final SQLColumn<String> COL_TEXT = new SQLColumn<>(Tables.TEXT.TEXT_);

	public static final DataModel<Text> MODEL = new DataModel<>(Text.class)
			.with(COL_NAME, Text::getName, Text::setName)
			.with(COL_TEXT, Text::getText, Text::setText);

	/**
	 * The name key is not updatable, so an update changes only the body text.
	 */
	public static final DataQueryGuard GUARD = new DataQueryGuard(MODEL)
			.withUpdatableColumns(COL_TEXT);

	private String name;
	private String text;

	public Text() {

	}

	public Text(Text obj) {

		copyFrom(obj);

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

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void validate() throws Exception {

	}

}
