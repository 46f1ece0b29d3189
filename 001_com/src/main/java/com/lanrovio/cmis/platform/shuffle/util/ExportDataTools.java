package com.lanrovio.cmis.platform.shuffle.util;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.DateUtil;
import org.apache.poi.ss.usermodel.FormulaEvaluator;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.VerticalAlignment;
import org.apache.poi.ss.usermodel.Workbook;

import com.lanrovio.cmis.platform.shuffle.domain.RuleContent;
import com.lanrovio.cmis.platform.shuffle.domain.SfConstant;
import com.obmerex.shufflestudio.editor.rulesflow.model.ChamptionNode;
import com.obmerex.shufflestudio.editor.rulesflow.model.FlowNode;
import com.obmerex.shufflestudio.editor.rulesflow.model.Link;

/**
 * Excel import and export of the rule studio, and the text of a rule flow for the export.
 */
public class ExportDataTools {

	/** The columns of a constants sheet, in the order SfConstantOp.importData reads them. */
	private static final String[] CONSTANT_HEADER = { "常量编号", "常量名称", "常量类型", "常量值", "常量说明" };

	/**
	 * The rows of one sheet as text, from row startRow (0-based: 1 skips a header row) of sheet
	 * sheetIndex (0-based). Cells read as Excel shows them (formulas by their value, dates as
	 * yyyy-MM-dd), trimmed; empty and missing cells give "", every row is as wide as the widest,
	 * and blank rows are left out. Reads .xls files; .xlsx files need POI's ooxml part on the
	 * classpath. A file that cannot be read as a workbook, or a missing sheet, throws IOException
	 * (FileNotFoundException for a missing file).
	 */
	public static String[][] readExcel(String path, int startRow, int sheetIndex) throws IOException {
		InputStream in = new BufferedInputStream(new FileInputStream(path));
		Workbook book = null;
		try {
			book = openWorkbook(in, path);
			if (sheetIndex < 0 || sheetIndex >= book.getNumberOfSheets()) {
				throw new IOException("Excel文件" + path + "中没有第" + (sheetIndex + 1) + "个工作表");
			}
			Sheet sheet = book.getSheetAt(sheetIndex);
			FormulaEvaluator evaluator = book.getCreationHelper().createFormulaEvaluator();
			DataFormatter formatter = new DataFormatter();
			List<String[]> rows = new ArrayList<String[]>();
			int width = 0;
			for (int r = Math.max(startRow, 0); r <= sheet.getLastRowNum(); r++) {
				Row row = sheet.getRow(r);
				if (row == null || row.getLastCellNum() <= 0) {
					continue;
				}
				String[] cells = new String[row.getLastCellNum()];
				boolean blank = true;
				for (int c = 0; c < cells.length; c++) {
					cells[c] = cellText(row.getCell(c), formatter, evaluator);
					blank = blank && cells[c].length() == 0;
				}
				if (!blank) {
					rows.add(cells);
					width = Math.max(width, cells.length);
				}
			}
			String[][] result = new String[rows.size()][width];
			for (int r = 0; r < result.length; r++) {
				String[] cells = rows.get(r);
				for (int c = 0; c < width; c++) {
					result[r][c] = c < cells.length ? cells[c] : "";
				}
			}
			return result;
		} finally {
			if (book != null) {
				book.close();
			}
			in.close();
		}
	}

	/**
	 * Writes the constants as an .xls sheet (a header row, then id, name, type, value and desc per
	 * constant, all text) to dir/download/globalConst&lt;yyyyMMdd&gt;.xls, replacing that day's
	 * earlier export, and gives the file.
	 */
	public static File exportSfConstant(List<SfConstant> list, String dir) throws IOException {
		if (dir == null || dir.trim().length() == 0) {
			throw new IOException("未指定导出目录");
		}
		HSSFWorkbook book = new HSSFWorkbook();
		try {
			Sheet sheet = book.createSheet("全局常量");
			writeRow(sheet.createRow(0), CONSTANT_HEADER);
			for (int i = 0; i < list.size(); i++) {
				SfConstant c = list.get(i);
				writeRow(sheet.createRow(i + 1), new String[] { c.getConstantId(), c.getConstantName(),
						c.getConstantType(), c.getConstantValue(), c.getConstantDesc() });
			}
			return writeToDownload(book, dir, "globalConst");
		} finally {
			book.close();
		}
	}

	/** The columns of a rule content export. */
	private static final String[] RULE_CONTENT_HEADER = { "规则编号", "规则名称", "规则类型", "规则内容", "外部脚本" };

	/** The most characters an .xls cell holds. */
	private static final int MAX_CELL_TEXT = 32767;

	/**
	 * Writes the rules of a rule set as an .xls sheet "规则内容" (a header row, then one row per
	 * rule: id, name, kind, content and external script, all text, wrapped; content longer than a
	 * cell holds is cut and ends with "……") to dir/download/&lt;ruleSetNm&gt;&lt;yyyyMMdd&gt;.xls,
	 * replacing that day's earlier export of the set, and gives the file. Characters of the rule
	 * set id other than letters, digits, '_', '-' and '.' become '_' in the file name ("ruleSet"
	 * when blank).
	 */
	public static File exportRuleContent(List<RuleContent> list, String dir, String ruleSetNm) throws IOException {
		if (dir == null || dir.trim().length() == 0) {
			throw new IOException("未指定导出目录");
		}
		HSSFWorkbook book = new HSSFWorkbook();
		try {
			Sheet sheet = book.createSheet("规则内容");
			CellStyle wrap = book.createCellStyle();
			wrap.setWrapText(true);
			wrap.setVerticalAlignment(VerticalAlignment.TOP);
			writeRow(sheet.createRow(0), RULE_CONTENT_HEADER);
			int r = 1;
			for (RuleContent c : list) {
				if (c == null) {
					continue;
				}
				Row row = sheet.createRow(r++);
				String[] values = { c.getRuleId(), c.getRuleNm(), c.getRuleType(), c.getRuleContent(), c.getExtScript() };
				for (int i = 0; i < values.length; i++) {
					Cell cell = row.createCell(i, CellType.STRING);
					cell.setCellValue(cellText(values[i]));
					cell.setCellStyle(wrap);
				}
			}
			int[] widths = { 20, 30, 12, 100, 60 };
			for (int i = 0; i < widths.length; i++) {
				sheet.setColumnWidth(i, widths[i] * 256);
			}
			return writeToDownload(book, dir, safeFileName(ruleSetNm));
		} finally {
			book.close();
		}
	}

	/** Writes the workbook to dir/download/&lt;name&gt;&lt;yyyyMMdd&gt;.xls, replacing that day's file, and gives the file. */
	private static File writeToDownload(HSSFWorkbook book, String dir, String name) throws IOException {
		File folder = new File(dir, "download");
		if (!folder.isDirectory() && !folder.mkdirs()) {
			throw new IOException("无法创建导出目录" + folder);
		}
		File file = new File(folder, name + DateUtils.formatDayFormat(new Date()) + ".xls");
		OutputStream out = new FileOutputStream(file);
		try {
			book.write(out);
		} finally {
			out.close();
		}
		return file;
	}

	private static String cellText(String value) {
		if (value == null) {
			return "";
		}
		return value.length() <= MAX_CELL_TEXT ? value : value.substring(0, MAX_CELL_TEXT - 2) + "……";
	}

	private static String safeFileName(String name) {
		if (name == null || name.trim().length() == 0) {
			return "ruleSet";
		}
		StringBuilder b = new StringBuilder();
		for (char ch : name.trim().toCharArray()) {
			b.append(Character.isLetterOrDigit(ch) || ch == '_' || ch == '-' || ch == '.' ? ch : '_');
		}
		String s = b.toString();
		return s.startsWith(".") ? "_" + s.substring(1) : s;
	}

	/** The most text buildFlowStr writes for one flow; past it the walk stops with a "……" line. */
	private static final int MAX_FLOW_TEXT = 65536;

	/**
	 * Appends the rule flow from node on as indented text (level tabs before the node's lines),
	 * following its links depth first in the order they are tried:
	 * <pre>
	 * 节点【name】
	 * 	执行规则 @规则调用('ruleId')          one line per rule the node runs
	 * 	冠军规则 @规则调用('ruleId') 策略 id    for a champion node
	 * 	如果 condition 那么 转到:            per link ("无条件 转到:" for a blank condition)
	 * 		节点【…】 …                       the target, two tabs deeper
	 * </pre>
	 * name is the node's name (FlowNode.getName: "开始" for the start node, else its label, else
	 * its id). A link to a node missing from nodes writes "节点【id】(不存在)"; a link back to a
	 * node on the current path writes "节点【name】(循环)" and goes no further; a node reached by
	 * several paths is written under each. Past 64K characters the walk stops with "……".
	 */
	public static void buildFlowStr(StringBuffer buffer, Map<String, FlowNode> nodes, FlowNode node, int level) {
		buildFlowStr(buffer, nodes, node, level, Collections.newSetFromMap(new IdentityHashMap<FlowNode, Boolean>()));
	}

	private static void buildFlowStr(StringBuffer buffer, Map<String, FlowNode> nodes, FlowNode node, int level,
			Set<FlowNode> path) {
		if (node == null) {
			return;
		}
		StringBuilder tabs = new StringBuilder();
		for (int i = 0; i < level; i++) {
			tabs.append('\t');
		}
		if (buffer.length() > MAX_FLOW_TEXT) {
			if (!buffer.toString().endsWith("……\n")) {
				buffer.append(tabs).append("……\n");
			}
			return;
		}
		if (!path.add(node)) {
			buffer.append(tabs).append("节点【").append(nodeName(node)).append("】(循环)\n");
			return;
		}
		buffer.append(tabs).append("节点【").append(nodeName(node)).append("】\n");
		for (String ruleId : node.getRefRules()) {
			buffer.append(tabs).append("\t执行规则 @规则调用('").append(ruleId).append("')\n");
		}
		if (node instanceof ChamptionNode) {
			ChamptionNode champ = (ChamptionNode) node;
			if (champ.getChamptionRuleId() != null) {
				buffer.append(tabs).append("\t冠军规则 @规则调用('").append(champ.getChamptionRuleId()).append("')");
				if (champ.getStrategyId() != null) {
					buffer.append(" 策略 ").append(champ.getStrategyId());
				}
				buffer.append('\n');
			}
		}
		for (Link link : node.getLinks()) {
			if (buffer.length() > MAX_FLOW_TEXT) {
				if (!buffer.toString().endsWith("……\n")) {
					buffer.append(tabs).append("\t……\n");
				}
				break;
			}
			if (link == null) {
				continue;
			}
			String cond = link.getCondition() == null ? "" : link.getCondition().trim();
			buffer.append(tabs).append(cond.length() == 0 ? "\t无条件 转到:\n" : "\t如果 " + cond + " 那么 转到:\n");
			FlowNode target = nodes == null ? null : nodes.get(link.getTarget());
			if (target == null) {
				buffer.append(tabs).append("\t\t节点【").append(link.getTarget()).append("】(不存在)\n");
			} else {
				buildFlowStr(buffer, nodes, target, level + 2, path);
			}
		}
		path.remove(node);
	}

	private static String nodeName(FlowNode node) {
		String name = node.getName();
		return name == null || name.trim().length() == 0 ? String.valueOf(node.getId()) : name;
	}

	private static Workbook openWorkbook(InputStream in, String path) throws IOException {
		in.mark(8);
		byte[] head = new byte[4];
		int n = in.read(head);
		in.reset();
		if (n == 4 && head[0] == 'P' && head[1] == 'K' && head[2] == 3 && head[3] == 4) {
			// .xlsx (a zip): read by POI's XSSF when poi-ooxml is present
			try {
				Class<?> xssf = Class.forName("org.apache.poi.xssf.usermodel.XSSFWorkbook");
				return (Workbook) xssf.getConstructor(InputStream.class).newInstance(in);
			} catch (ClassNotFoundException e) {
				throw new IOException("不支持.xlsx文件" + path + "，请另存为Excel 97-2003格式(.xls)");
			} catch (Exception e) {
				throw new IOException("无法读取Excel文件" + path + "：" + e, e);
			}
		}
		try {
			return new HSSFWorkbook(in);
		} catch (RuntimeException e) {
			// not an OLE2 file, or an Excel version before 97
			throw new IOException("无法读取Excel文件" + path + "：" + e.getMessage(), e);
		}
	}

	private static String cellText(Cell cell, DataFormatter formatter, FormulaEvaluator evaluator) {
		if (cell == null) {
			return "";
		}
		try {
			CellType type = cell.getCellTypeEnum();
			if (type == CellType.FORMULA) {
				type = evaluator.evaluateFormulaCellEnum(cell);
			}
			if (type == CellType.NUMERIC && DateUtil.isCellDateFormatted(cell)) {
				return new SimpleDateFormat("yyyy-MM-dd").format(cell.getDateCellValue());
			}
			return formatter.formatCellValue(cell, evaluator).trim();
		} catch (RuntimeException e) {
			// a formula the evaluator cannot compute: its cached value
			return cachedText(cell, formatter);
		}
	}

	private static String cachedText(Cell cell, DataFormatter formatter) {
		if (cell.getCellTypeEnum() != CellType.FORMULA) {
			return formatter.formatCellValue(cell).trim();
		}
		switch (cell.getCachedFormulaResultTypeEnum()) {
		case NUMERIC:
			if (DateUtil.isCellDateFormatted(cell)) {
				return new SimpleDateFormat("yyyy-MM-dd").format(cell.getDateCellValue());
			}
			return formatter.formatRawCellContents(cell.getNumericCellValue(), cell.getCellStyle().getDataFormat(),
					cell.getCellStyle().getDataFormatString()).trim();
		case STRING:
			return cell.getRichStringCellValue().getString().trim();
		case BOOLEAN:
			return cell.getBooleanCellValue() ? "TRUE" : "FALSE";
		default:
			return "";
		}
	}

	private static void writeRow(Row row, String[] values) {
		for (int i = 0; i < values.length; i++) {
			row.createCell(i, CellType.STRING).setCellValue(values[i] == null ? "" : values[i]);
		}
	}
}
