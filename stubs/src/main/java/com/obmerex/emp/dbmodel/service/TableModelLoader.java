/* Stand-in for the EMP framework's table model loader service: the table models of the application's model file (<tableModels><model id table cnname><field id column type cnname dictname/>…), or registered by the host, by id; type names a java.sql.Types constant. */
package com.obmerex.emp.dbmodel.service;

import java.io.File;
import java.sql.Types;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import com.obmerex.emp.dbmodel.TableModel;
import com.obmerex.emp.dbmodel.TableModelField;

public class TableModelLoader {
	private final Map models = new LinkedHashMap();

	public void loadModels(File file) throws Exception {
		NodeList models = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file).getElementsByTagName("model");
		for (int i = 0; i < models.getLength(); i++) {
			Element m = (Element) models.item(i);
			TableModel model = new TableModel(m.getAttribute("id"), m.getAttribute("table"));
			model.setCnname(m.getAttribute("cnname"));
			NodeList fields = m.getElementsByTagName("field");
			for (int j = 0; j < fields.getLength(); j++) {
				Element f = (Element) fields.item(j);
				TableModelField field = new TableModelField(f.getAttribute("id"), f.getAttribute("column"),
						Types.class.getField(f.getAttribute("type")).getInt(null));
				field.setCnname(f.getAttribute("cnname"));
				field.setDictname(f.hasAttribute("dictname") ? f.getAttribute("dictname") : null);
				model.addModelField(field);
			}
			addTableModel(model);
		}
	}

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
