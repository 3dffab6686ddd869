/*
 * Saves a DataEditDialog's edits through a Queryable. An insert issues an Insert for the model,
 * and an update issues an Update followed by a Select that returns the stored object. The
 * overrides wrap the overloads that take a BlockingDialog in EUtils.blocking, so subclasses can
 * override those overloads.
 */
package de.fentemex.edvj.gui;

import de.fentemex.edvj.data.DataField;
import de.fentemex.edvj.data.model.DataModel;
import de.fentemex.edvj.data.model.DataObject;
import de.fentemex.edvj.query.Insert;
import de.fentemex.edvj.query.Queryable;
import de.fentemex.edvj.query.Select;
import de.fentemex.edvj.query.Update;

import java.util.List;

/**
 * Default implementation of {@link DataEditDialog}. Inserts/Updates database and returns the created DataObject.
 * 
 */
public abstract class DefaultDataEditDialog<T extends DataObject> extends DataEditDialog<T> {
	private static final long serialVersionUID = 1L;
	private final DataModel<T> model;
	private Queryable queryable;
	
	/**
	 * Leaves model and queryable null, while the default insert and update use both.
	 */
	protected DefaultDataEditDialog() {
		model = null;
	}
	
	
	public DefaultDataEditDialog(DataModel<T> model, Queryable queryable, T obj) {
		this(model, queryable, obj, null);
	}
	
	public DefaultDataEditDialog(DataModel<T> model, Queryable queryable, T obj, T placeholder) {
		super(obj, placeholder);
		this.model = model;
		this.queryable = queryable;
	}
	
	public Queryable getQueryable() {
		return queryable;
	}
	
	@Override
	protected T insert(T obj) throws Exception {
		return EUtils.blocking(this, blocking -> { return insert(blocking, obj); });
	}
	
	protected T insert(BlockingDialog<T> blocking, T obj) throws Exception {
		return queryable.query(new Insert<T>(model, obj));
	}
	
	
	
	@Override
	protected T update(T old, T obj, List<DataField<?>> diff) throws Exception {
		return EUtils.blocking(this, blocking -> { return update(blocking, old, obj, diff); });
	}
	
	/**
	 * Only the fields in diff are written, to the row matched by old's primary filter. The result
	 * is re-read with obj's filter, which can differ from old's when diff changes key fields.
	 */
	protected T update(BlockingDialog<T> blocking, T old, T obj, List<DataField<?>> diff) throws Exception {
		queryable.query(new Update<T>(model, diff, old.getPrimaryFilter()));
		return queryable.query(new Select<T>(model, obj.getPrimaryFilter()));
	}

}
