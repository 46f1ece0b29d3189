/* Stand-in for the rule engine's compiler of the rule language: a small interpreter of what the studio lets users write (free rules, formulas, decision trees, conditions). */
package com.obmerex.shuffle.formula;

import java.math.BigDecimal;
import java.math.MathContext;
import java.util.ArrayList;
import java.util.List;

import com.obmerex.shuffle.exception.FormulaException;

/**
 * The rule language, as far as the studio's editors write it:
 * <ul>
 * <li>statements, one after the other (a ";" between them is allowed, line ends are blanks):
 * {@code $name := expression} (also {@code $name = expression} at the start of a statement),
 * {@code 如果 condition 那么 body [否则 body]} (also {@code if/then/else}; a body is a
 * {@code {...}} block, another 如果, or one statement; an empty condition holds), a block
 * {@code {...}}, or an expression evaluated for its effect (a function or rule call);</li>
 * <li>expressions: {@code or || 或者}, {@code and && 并且}, {@code not !}, comparisons
 * {@code = == != <> > >= < <=}, {@code + - * / %} and unary minus, brackets;</li>
 * <li>operands: numbers, 'text' or "text", {@code true false null}, {@code $parameter},
 * {@code $$constant}, {@code @function(arguments)} (a function without brackets takes no
 * arguments) and {@code @规则调用('ruleId')}, which fires another rule of the rule set and gives
 * true;</li>
 * <li>{@code #...#} is a comment (the formula rules' "#表达式条件#" marker).</li>
 * </ul>
 * Values are BigDecimal, String, Boolean, null or any object a function returns. Arithmetic takes
 * numbers and text that reads as a number; "+" joins text when a side is text that does not read
 * as a number (or is text next to null).
 * Comparisons are numeric when one side is a number and the other reads as one (or both are text
 * that reads as numbers, for the ordering ones), else they compare text; null equals only null
 * and "". A condition must be a boolean, "true"/"false", a number or numeric text (non-zero holds),
 * "" or null (do not hold).
 */
public final class RuleScript {

	/** What a script reads and writes. */
	public interface Env {
		Object getParam(String name) throws FormulaException;

		void setParam(String name, Object value) throws FormulaException;

		Object getConstant(String name) throws FormulaException;

		Object callFunction(String name, List<Object> args) throws FormulaException;

		void callRule(String ruleId) throws FormulaException;
	}

	public static final String RULE_CALL = "规则调用";

	private final List<Stmt> statements;
	private final Expr expression;

	private RuleScript(List<Stmt> statements, Expr expression) {
		this.statements = statements;
		this.expression = expression;
	}

	/** Compiles statements (null or blank text gives a script that does nothing). */
	public static RuleScript compile(String text) throws FormulaException {
		Parser p = new Parser(text == null ? "" : text);
		List<Stmt> list = p.statements(false);
		return new RuleScript(list, null);
	}

	/** Compiles one condition or expression (null or blank text holds). */
	public static RuleScript compileCondition(String text) throws FormulaException {
		Parser p = new Parser(text == null ? "" : text);
		Expr e = p.atEnd() ? new Literal(Boolean.TRUE) : p.expression();
		p.expectEnd();
		return new RuleScript(null, e);
	}

	/** Runs the statements (a condition script is evaluated and its value dropped). */
	public void execute(Env env) throws FormulaException {
		if (expression != null) {
			expression.eval(env);
			return;
		}
		for (Stmt s : statements) {
			s.exec(env);
		}
	}

	/** The value of a condition script. */
	public Object evaluate(Env env) throws FormulaException {
		if (expression == null) {
			throw new FormulaException("语句不是表达式");
		}
		return expression.eval(env);
	}

	/** Whether a condition script holds. */
	public boolean test(Env env) throws FormulaException {
		return truth(evaluate(env));
	}

	// ---------------------------------------------------------------- values

	/** The value as a number, or null when it is not one (text is parsed). */
	public static BigDecimal number(Object v) {
		if (v instanceof BigDecimal) {
			return (BigDecimal) v;
		}
		if (v instanceof Number) {
			try {
				return new BigDecimal(v.toString());
			} catch (NumberFormatException e) {
				return null;
			}
		}
		if (v instanceof String) {
			String s = ((String) v).trim();
			if (s.length() == 0 || !(Character.isDigit(s.charAt(s.length() - 1)) || s.endsWith("."))) {
				return null;
			}
			try {
				return new BigDecimal(s);
			} catch (NumberFormatException e) {
				return null;
			}
		}
		return null;
	}

	/** Whether a value holds as a condition. */
	public static boolean truth(Object v) throws FormulaException {
		if (v == null) {
			return false;
		}
		if (v instanceof Boolean) {
			return ((Boolean) v).booleanValue();
		}
		if (v instanceof String) {
			String s = ((String) v).trim();
			if ("true".equalsIgnoreCase(s)) {
				return true;
			}
			if ("false".equalsIgnoreCase(s) || s.length() == 0) {
				return false;
			}
		}
		BigDecimal n = number(v);
		if (n != null) {
			return n.signum() != 0;
		}
		throw new FormulaException("条件的值不是布尔值：" + text(v));
	}

	/** The text of a value: numbers in plain notation without trailing zeros, "" for null. */
	public static String text(Object v) {
		if (v == null) {
			return "";
		}
		if (v instanceof BigDecimal) {
			return ((BigDecimal) v).stripTrailingZeros().toPlainString();
		}
		return String.valueOf(v);
	}

	/** A value as it is put into the parameter map: numbers and booleans as text, other values as they are. */
	public static Object stored(Object v) {
		if (v instanceof BigDecimal || v instanceof Boolean) {
			return text(v);
		}
		return v;
	}

	static boolean equal(Object a, Object b) {
		if (a == null || b == null) {
			Object other = a == null ? b : a;
			return other == null || "".equals(other);
		}
		if (a instanceof Boolean || b instanceof Boolean) {
			Boolean x = bool(a);
			Boolean y = bool(b);
			return x != null && x.equals(y);
		}
		if (a instanceof BigDecimal || b instanceof BigDecimal) {
			BigDecimal x = number(a);
			BigDecimal y = number(b);
			if (x != null && y != null) {
				return x.compareTo(y) == 0;
			}
		}
		return text(a).equals(text(b));
	}

	private static Boolean bool(Object v) {
		if (v instanceof Boolean) {
			return (Boolean) v;
		}
		if (v instanceof String) {
			String s = ((String) v).trim();
			if ("true".equalsIgnoreCase(s)) {
				return Boolean.TRUE;
			}
			if ("false".equalsIgnoreCase(s)) {
				return Boolean.FALSE;
			}
		}
		return null;
	}

	static int compare(Object a, Object b, String op) throws FormulaException {
		BigDecimal x = number(a);
		BigDecimal y = number(b);
		if (x != null && y != null) {
			return x.compareTo(y);
		}
		if (a instanceof String && b instanceof String) {
			return ((String) a).compareTo((String) b);
		}
		throw new FormulaException("无法比较 " + describe(a) + " " + op + " " + describe(b));
	}

	private static String describe(Object v) {
		return v == null ? "空值" : v instanceof String ? "'" + v + "'" : text(v);
	}

	static Object arithmetic(char op, Object a, Object b) throws FormulaException {
		BigDecimal x = number(a);
		BigDecimal y = number(b);
		if (op == '+' && (x == null || y == null) && (a instanceof String || b instanceof String)) {
			return text(a) + text(b);
		}
		if (x == null || y == null) {
			throw new FormulaException("运算 " + op + " 的" + (x == null ? "左" : "右") + "边不是数字："
					+ describe(x == null ? a : b));
		}
		switch (op) {
		case '+':
			return x.add(y);
		case '-':
			return x.subtract(y);
		case '*':
			return x.multiply(y);
		case '/':
			if (y.signum() == 0) {
				throw new FormulaException("除数为零");
			}
			return x.divide(y, MathContext.DECIMAL64);
		default:
			if (y.signum() == 0) {
				throw new FormulaException("除数为零");
			}
			return x.remainder(y);
		}
	}

	// ---------------------------------------------------------------- syntax tree

	private abstract static class Expr {
		abstract Object eval(Env env) throws FormulaException;
	}

	private abstract static class Stmt {
		abstract void exec(Env env) throws FormulaException;
	}

	private static final class Literal extends Expr {
		final Object value;

		Literal(Object value) {
			this.value = value;
		}

		Object eval(Env env) {
			return value;
		}
	}

	private static final class Ref extends Expr {
		final boolean constant;
		final String name;

		Ref(boolean constant, String name) {
			this.constant = constant;
			this.name = name;
		}

		Object eval(Env env) throws FormulaException {
			return constant ? env.getConstant(name) : env.getParam(name);
		}
	}

	private static final class Call extends Expr {
		final String name;
		final List<Expr> args;

		Call(String name, List<Expr> args) {
			this.name = name;
			this.args = args;
		}

		Object eval(Env env) throws FormulaException {
			List<Object> values = new ArrayList<Object>();
			for (Expr a : args) {
				values.add(a.eval(env));
			}
			if (RULE_CALL.equals(name)) {
				if (values.size() != 1 || values.get(0) == null) {
					throw new FormulaException("@规则调用须写作@规则调用('规则ID')");
				}
				env.callRule(text(values.get(0)));
				return Boolean.TRUE;
			}
			return env.callFunction(name, values);
		}
	}

	private static final class Unary extends Expr {
		final String op;
		final Expr operand;

		Unary(String op, Expr operand) {
			this.op = op;
			this.operand = operand;
		}

		Object eval(Env env) throws FormulaException {
			Object v = operand.eval(env);
			if ("not".equals(op)) {
				return Boolean.valueOf(!truth(v));
			}
			BigDecimal n = number(v);
			if (n == null) {
				throw new FormulaException("负号后不是数字：" + describe(v));
			}
			return "-".equals(op) ? n.negate() : n;
		}
	}

	private static final class Binary extends Expr {
		final String op;
		final Expr left;
		final Expr right;

		Binary(String op, Expr left, Expr right) {
			this.op = op;
			this.left = left;
			this.right = right;
		}

		Object eval(Env env) throws FormulaException {
			if ("and".equals(op)) {
				return Boolean.valueOf(truth(left.eval(env)) && truth(right.eval(env)));
			}
			if ("or".equals(op)) {
				return Boolean.valueOf(truth(left.eval(env)) || truth(right.eval(env)));
			}
			Object a = left.eval(env);
			Object b = right.eval(env);
			if ("=".equals(op)) {
				return Boolean.valueOf(equal(a, b));
			}
			if ("!=".equals(op)) {
				return Boolean.valueOf(!equal(a, b));
			}
			if (">".equals(op)) {
				return Boolean.valueOf(compare(a, b, op) > 0);
			}
			if (">=".equals(op)) {
				return Boolean.valueOf(compare(a, b, op) >= 0);
			}
			if ("<".equals(op)) {
				return Boolean.valueOf(compare(a, b, op) < 0);
			}
			if ("<=".equals(op)) {
				return Boolean.valueOf(compare(a, b, op) <= 0);
			}
			return arithmetic(op.charAt(0), a, b);
		}
	}

	private static final class Assign extends Stmt {
		final String name;
		final Expr value;

		Assign(String name, Expr value) {
			this.name = name;
			this.value = value;
		}

		void exec(Env env) throws FormulaException {
			env.setParam(name, value.eval(env));
		}
	}

	private static final class Eval extends Stmt {
		final Expr expr;

		Eval(Expr expr) {
			this.expr = expr;
		}

		void exec(Env env) throws FormulaException {
			expr.eval(env);
		}
	}

	private static final class Block extends Stmt {
		final List<Stmt> body;

		Block(List<Stmt> body) {
			this.body = body;
		}

		void exec(Env env) throws FormulaException {
			for (Stmt s : body) {
				s.exec(env);
			}
		}
	}

	private static final class If extends Stmt {
		final Expr condition;
		final Stmt then;
		final Stmt otherwise;

		If(Expr condition, Stmt then, Stmt otherwise) {
			this.condition = condition;
			this.then = then;
			this.otherwise = otherwise;
		}

		void exec(Env env) throws FormulaException {
			if (truth(condition.eval(env))) {
				then.exec(env);
			} else if (otherwise != null) {
				otherwise.exec(env);
			}
		}
	}

	// ---------------------------------------------------------------- lexer and parser

	private static final int NUM = 0, STR = 1, PARAM = 2, CONST = 3, FUNC = 4, WORD = 5, OP = 6, END = 7;

	/** Chinese keywords, which may touch the words around them. */
	private static final String[][] CHINESE_KEYWORDS = { { "如果", "if" }, { "那么", "then" }, { "否则", "else" },
			{ "并且", "and" }, { "或者", "or" } };

	private static final String[] ENGLISH_KEYWORDS = { "if", "then", "else", "and", "or", "not", "true", "false",
			"null" };

	private static final class Token {
		final int kind;
		final String text;
		final int pos;

		Token(int kind, String text, int pos) {
			this.kind = kind;
			this.text = text;
			this.pos = pos;
		}
	}

	private static final class Parser {
		private final String src;
		private final List<Token> tokens = new ArrayList<Token>();
		private int next;

		Parser(String src) throws FormulaException {
			this.src = src;
			lex();
		}

		private FormulaException error(String message, int pos) {
			int from = Math.max(0, pos - 10);
			int to = Math.min(src.length(), pos + 10);
			return new FormulaException(message + "（位置" + pos + "附近：" + src.substring(from, to).replace('\n', ' ')
					+ "）");
		}

		private void lex() throws FormulaException {
			int n = src.length();
			int i = 0;
			while (i < n) {
				char c = src.charAt(i);
				if (Character.isWhitespace(c) || c == '\u3000') {
					i++;
				} else if (c == '#') {
					int end = src.indexOf('#', i + 1);
					i = end < 0 ? n : end + 1;
				} else if (c == '\'' || c == '"') {
					int end = src.indexOf(c, i + 1);
					if (end < 0) {
						throw error("字符串未结束", i);
					}
					tokens.add(new Token(STR, src.substring(i + 1, end), i));
					i = end + 1;
				} else if (c == '$' || c == '@') {
					boolean constant = c == '$' && i + 1 < n && src.charAt(i + 1) == '$';
					int start = constant ? i + 2 : i + 1;
					int end = nameEnd(start, false);
					if (end == start) {
						throw error((constant ? "$$" : String.valueOf(c)) + "后缺少名称", i);
					}
					tokens.add(new Token(c == '@' ? FUNC : constant ? CONST : PARAM, src.substring(start, end), i));
					i = end;
				} else if (Character.isDigit(c) || (c == '.' && i + 1 < n && Character.isDigit(src.charAt(i + 1)))) {
					int end = i;
					while (end < n && Character.isDigit(src.charAt(end))) {
						end++;
					}
					if (end < n && src.charAt(end) == '.') {
						end++;
						while (end < n && Character.isDigit(src.charAt(end))) {
							end++;
						}
					}
					tokens.add(new Token(NUM, src.substring(i, end), i));
					i = end;
				} else if (Character.isLetter(c) || c == '_') {
					String keyword = chineseKeyword(i);
					if (keyword != null) {
						tokens.add(new Token(WORD, keyword, i));
						i += 2;
						continue;
					}
					int end = nameEnd(i, true);
					String word = src.substring(i, end).toLowerCase();
					boolean known = false;
					for (String k : ENGLISH_KEYWORDS) {
						known |= k.equals(word);
					}
					if (!known) {
						throw error("无法识别的词：" + src.substring(i, end), i);
					}
					tokens.add(new Token(WORD, word, i));
					i = end;
				} else {
					String two = i + 1 < n ? src.substring(i, i + 2) : "";
					if (":=".equals(two) || "==".equals(two) || "!=".equals(two) || "<>".equals(two) || ">=".equals(two)
							|| "<=".equals(two) || "&&".equals(two) || "||".equals(two)) {
						String op = "==".equals(two) ? "=" : "<>".equals(two) ? "!=" : "&&".equals(two) ? "and"
								: "||".equals(two) ? "or" : two;
						tokens.add(new Token("and".equals(op) || "or".equals(op) ? WORD : OP, op, i));
						i += 2;
						continue;
					}
					char o = fullWidth(c);
					if ("=><+-*/%(){},;!".indexOf(o) < 0) {
						throw error("无法识别的字符：" + c, i);
					}
					if (o == '!') {
						tokens.add(new Token(WORD, "not", i));
					} else {
						tokens.add(new Token(OP, String.valueOf(o), i));
					}
					i++;
				}
			}
			tokens.add(new Token(END, "", n));
		}

		private static char fullWidth(char c) {
			switch (c) {
			case '（':
				return '(';
			case '）':
				return ')';
			case '，':
				return ',';
			case '；':
				return ';';
			case '＝':
				return '=';
			case '＞':
				return '>';
			case '＜':
				return '<';
			case '｛':
				return '{';
			case '｝':
				return '}';
			default:
				return c;
			}
		}

		private String chineseKeyword(int i) {
			for (String[] k : CHINESE_KEYWORDS) {
				if (src.startsWith(k[0], i)) {
					return k[1];
				}
			}
			return null;
		}

		/** The end of a name from start; a bare word also ends where a Chinese keyword begins. */
		private int nameEnd(int start, boolean stopAtKeyword) {
			int i = start;
			while (i < src.length() && (Character.isLetterOrDigit(src.charAt(i)) || src.charAt(i) == '_')) {
				if (stopAtKeyword && i > start && chineseKeyword(i) != null) {
					break;
				}
				i++;
			}
			return i;
		}

		private Token peek() {
			return tokens.get(next);
		}

		private Token peek(int ahead) {
			return tokens.get(Math.min(next + ahead, tokens.size() - 1));
		}

		private boolean is(int kind, String text) {
			Token t = peek();
			return t.kind == kind && t.text.equals(text);
		}

		private boolean accept(int kind, String text) {
			if (is(kind, text)) {
				next++;
				return true;
			}
			return false;
		}

		private void expect(int kind, String text, String what) throws FormulaException {
			if (!accept(kind, text)) {
				throw error("缺少" + what, peek().pos);
			}
		}

		boolean atEnd() {
			return peek().kind == END;
		}

		void expectEnd() throws FormulaException {
			if (!atEnd()) {
				throw error("多余的内容：" + peek().text, peek().pos);
			}
		}

		List<Stmt> statements(boolean inBlock) throws FormulaException {
			List<Stmt> list = new ArrayList<Stmt>();
			while (true) {
				if (accept(OP, ";")) {
					continue;
				}
				if (inBlock ? is(OP, "}") : atEnd()) {
					return list;
				}
				if (atEnd()) {
					throw error("缺少}", peek().pos);
				}
				list.add(statement());
			}
		}

		private Stmt statement() throws FormulaException {
			Token t = peek();
			if (accept(OP, "{")) {
				List<Stmt> body = statements(true);
				expect(OP, "}", "}");
				return new Block(body);
			}
			if (t.kind == WORD && "if".equals(t.text)) {
				return ifStatement();
			}
			if (t.kind == PARAM && peek(1).kind == OP && (":=".equals(peek(1).text) || "=".equals(peek(1).text))) {
				next += 2;
				return new Assign(t.text, expression());
			}
			if (t.kind == WORD && ("then".equals(t.text) || "else".equals(t.text))) {
				throw error("缺少如果", t.pos);
			}
			return new Eval(expression());
		}

		private Stmt ifStatement() throws FormulaException {
			expect(WORD, "if", "如果");
			Expr condition = is(WORD, "then") ? new Literal(Boolean.TRUE) : expression();
			expect(WORD, "then", "那么");
			Stmt then = body();
			Stmt otherwise = accept(WORD, "else") ? body() : null;
			return new If(condition, then, otherwise);
		}

		private Stmt body() throws FormulaException {
			if (is(OP, ";") || atEnd() || is(OP, "}") || is(WORD, "else")) {
				return new Block(new ArrayList<Stmt>());
			}
			return statement();
		}

		Expr expression() throws FormulaException {
			Expr e = and();
			while (accept(WORD, "or")) {
				e = new Binary("or", e, and());
			}
			return e;
		}

		private Expr and() throws FormulaException {
			Expr e = not();
			while (accept(WORD, "and")) {
				e = new Binary("and", e, not());
			}
			return e;
		}

		private Expr not() throws FormulaException {
			if (accept(WORD, "not")) {
				return new Unary("not", not());
			}
			return comparison();
		}

		private Expr comparison() throws FormulaException {
			Expr e = sum();
			Token t = peek();
			if (t.kind == OP && ("=".equals(t.text) || "!=".equals(t.text) || ">".equals(t.text) || ">=".equals(t.text)
					|| "<".equals(t.text) || "<=".equals(t.text))) {
				next++;
				e = new Binary(t.text, e, sum());
			}
			return e;
		}

		private Expr sum() throws FormulaException {
			Expr e = product();
			while (is(OP, "+") || is(OP, "-")) {
				String op = tokens.get(next++).text;
				e = new Binary(op, e, product());
			}
			return e;
		}

		private Expr product() throws FormulaException {
			Expr e = unary();
			while (is(OP, "*") || is(OP, "/") || is(OP, "%")) {
				String op = tokens.get(next++).text;
				e = new Binary(op, e, unary());
			}
			return e;
		}

		private Expr unary() throws FormulaException {
			if (accept(OP, "-")) {
				return new Unary("-", unary());
			}
			if (accept(OP, "+")) {
				return new Unary("+", unary());
			}
			return primary();
		}

		private Expr primary() throws FormulaException {
			Token t = tokens.get(next);
			switch (t.kind) {
			case NUM:
				next++;
				return new Literal(new BigDecimal(t.text));
			case STR:
				next++;
				return new Literal(t.text);
			case PARAM:
				next++;
				return new Ref(false, t.text);
			case CONST:
				next++;
				return new Ref(true, t.text);
			case FUNC:
				next++;
				List<Expr> args = new ArrayList<Expr>();
				if (accept(OP, "(")) {
					if (!accept(OP, ")")) {
						do {
							args.add(expression());
						} while (accept(OP, ","));
						expect(OP, ")", ")");
					}
				}
				return new Call(t.text, args);
			case WORD:
				if ("true".equals(t.text) || "false".equals(t.text)) {
					next++;
					return new Literal(Boolean.valueOf(t.text));
				}
				if ("null".equals(t.text)) {
					next++;
					return new Literal(null);
				}
				break;
			case OP:
				if ("(".equals(t.text)) {
					next++;
					Expr e = expression();
					expect(OP, ")", ")");
					return e;
				}
				break;
			default:
				throw error("表达式不完整", t.pos);
			}
			throw error("此处不应出现：" + t.text, t.pos);
		}
	}
}
