/* Stand-in for the EMP framework's table model loader service: the table models that the host registers, by id. */
package com.obmerex.emp.dbmodel.service;

import java.util.LinkedHashMap;
import java.util.Map;

import com.obmerex.emp.dbmodel.TableModel;

public class TableModelLoader {
	private final Map models = new LinkedHashMap();

	public void addTableModel(TableModel model) {
		models.put(model.getId(), model);
	}

	public TableModel getTableModel(String modelId) {
		return (TableModel) models.get(modelId);
	}

	public Map getAllModels() {
		return models;
	}
}
