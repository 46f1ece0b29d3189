/* Stand-in for the rule engine's base of global functions (@name(args) in rule text): the engine gives each call the rule set id, the parameter map being fired
   (the value map), the rule set's parameters and a database connection, then calls getValue with one FormulaValue per argument. */
package com.obmerex.shuffle.upgrade.function;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;
import java.util.Map;

import com.obmerex.shuffle.db.DbControl;
import com.obmerex.shuffle.exception.FormulaException;
import com.obmerex.shuffle.formula.FormulaValue;

public abstract class ExtendedFunction {

	private String ruleSetId;
	private Map valueMap;
	private Map paramMap;
	private Connection givenConnection;
	private String dataSource;
	private Connection ownConnection;

	/** The function's result for its arguments (FormulaValue objects). */
	public abstract FormulaValue getValue(List argList) throws FormulaException;

	/**
	 * Called by the engine before getValue: the rule set being fired, its live parameter map
	 * (values), its live parameter declarations (name to RulesParameter), the connection the
	 * firing was given (null for none) and the function's data source (function.xml's dsName).
	 */
	public void bindEngine(String ruleSetId, Map valueMap, Map paramMap, Connection connection, String dataSource) {
		this.ruleSetId = ruleSetId;
		this.valueMap = valueMap;
		this.paramMap = paramMap;
		this.givenConnection = connection;
		this.dataSource = dataSource;
	}

	/**
	 * The connection given to the firing, else one opened (once per call) through DbControl;
	 * the engine closes an opened one after getValue (freeConnection).
	 */
	public Connection getConnection() throws SQLException {
		if (givenConnection != null) {
			return givenConnection;
		}
		if (ownConnection == null || ownConnection.isClosed()) {
			ownConnection = DbControl.getInstance().getConnection(dataSource);
		}
		return ownConnection;
	}

	/** Closes the connection getConnection opened; a given connection is left open. */
	public void freeConnection() throws SQLException {
		Connection c = ownConnection;
		ownConnection = null;
		if (c != null) {
			c.close();
		}
	}

	/** The parameter map being fired: what the function puts there is the firing's output. */
	public Map getValueMap() {
		return valueMap;
	}

	/** The rule set's parameter declarations, name to RulesParameter (the firing's own copy). */
	public Map getParamMap() {
		return paramMap;
	}

	public String getRuleSetId() {
		return ruleSetId;
	}
}
