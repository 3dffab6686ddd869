/*
 * Registry of controllers keyed by their model's name, also holding each model for lookup by name.
 * Inserting a second controller whose model has an already used name throws
 * IllegalArgumentException and leaves both maps unchanged.
 */
package de.fentemex.edvj.data.model;

import de.fentemex.edvj.query.QueryContext;

import java.util.HashMap;
import java.util.Map;

public class DataModelMap<C extends QueryContext> {

	private Map<String, DataModel<?>> models;
	private Map<String, DataController<?, C>> controllers;
	
	public DataModelMap() {
		models = new HashMap<>();
		controllers = new HashMap<>();
	}

	public DataModelMap<C> with(DataController<?, C> controller) {
		insert(controller);
		return this;
	}
	
	public void insert(DataController<?, C> controller) {
		String name = controller.getModel().getName();
		if(models.containsKey(name)) throw new IllegalArgumentException("model name inserted twice: " + name);
		
		models.put(name, controller.getModel());
		controllers.put(name, controller);
	}
	
	public DataModel<?> getModel(String name) {
		return models.get(name);
	}
	
	public <T extends DataObject> DataController<T, C> getController(DataModel<T> model) {
		// Unchecked cast; returns null when no controller is registered under the model's name.
		return (DataController<T, C>) controllers.get(model.getName());
	}
	
}
