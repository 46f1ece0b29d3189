/* Stand-in for the rule studio's decision table: its column names and rows of cells, as set, its element for the engine's RuleSheetParser and its syntax check. */
package com.obmerex.shufflestudio.editor.rulessheet.model;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import com.obmerex.shuffle.exception.ComplieException;
import com.obmerex.shufflestudio.editor.ModelWrapper;
import com.obmerex.shufflestudio.editor.function.Function;

public class RulesSheetWrapper extends ModelWrapper {
	private static final long serialVersionUID = 1L;

	/** The condition columns' parameter names, then the rule column's name. */
	private List<String> colNames = new ArrayList<String>();
	/** Rows of cells: the condition cells, then the rule cell. */
	private ArrayList<ArrayList<CellModel>> listUO = new ArrayList<ArrayList<CellModel>>();

	/** A decision table (type "rulesheet") with no columns and no rows. */
	public RulesSheetWrapper(String id, String name) {
		super(id, name, "rulesheet");
	}

	/** The live list. */
	public List<String> getColNames() {
		return colNames;
	}

	public void setColNames(List<String> colNames) {
		this.colNames = colNames == null ? new ArrayList<String>() : colNames;
	}

	/** The live list of rows. */
	public ArrayList<ArrayList<CellModel>> getListUO() {
		return listUO;
	}

	public void setListUO(ArrayList<ArrayList<CellModel>> listUO) {
		this.listUO = listUO == null ? new ArrayList<ArrayList<CellModel>>() : listUO;
	}

	/**
	 * The table as the element &lt;rulesheet&gt; (rule attributes as ModelWrapper.ruleElement
	 * writes them) with one &lt;column index name/&gt; per column name, then one &lt;row
	 * index&gt; per row holding its &lt;cell col row id name type idxFlag&gt;expression&lt;/cell&gt;
	 * elements in order; constants only when withConstants.
	 */
	public Element createRuleSheetXML(RulesSheetWrapper sheet, Document doc, boolean withConstants) {
		Element e = ruleElement(sheet, doc, "rulesheet", withConstants);
		for (int i = 0; i < sheet.colNames.size(); i++) {
			Element column = doc.createElement("column");
			column.setAttribute("index", String.valueOf(i));
			attribute(column, "name", sheet.colNames.get(i));
			e.appendChild(column);
		}
		for (int i = 0; i < sheet.listUO.size(); i++) {
			Element row = doc.createElement("row");
			row.setAttribute("index", String.valueOf(i));
			for (CellModel cell : sheet.listUO.get(i)) {
				Element c = doc.createElement("cell");
				c.setAttribute("col", String.valueOf(cell.getCol()));
				c.setAttribute("row", String.valueOf(cell.getRow()));
				attribute(c, "id", cell.getId());
				attribute(c, "name", cell.getName());
				attribute(c, "type", cell.getType());
				c.setAttribute("idxFlag", String.valueOf(cell.isIdxFlag()));
				c.setTextContent(cell.getExp() == null ? "" : cell.getExp());
				row.appendChild(c);
			}
			e.appendChild(row);
		}
		return e;
	}

	/**
	 * Checks that every condition column (all but the last) is a parameter and that every cell's
	 * expression names only known parameters, rules and functions, with paired brackets.
	 */
	public void validate(List params, List ruleIds, List<Function> functions) throws ComplieException {
		for (int i = 0; i < colNames.size() - 1; i++) {
			if (params == null || !params.contains(colNames.get(i))) {
				throw new ComplieException("规则【" + id + "】的条件列【" + colNames.get(i) + "】不是规则集的参数");
			}
		}
		for (int i = 0; i < listUO.size(); i++) {
			for (CellModel cell : listUO.get(i)) {
				checkText("第" + (i + 1) + "行【" + cell.getName() + "】列", cell.getExp(), params, ruleIds, functions);
			}
		}
	}
}
