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
import java.util.Date;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.DateUtil;
import org.apache.poi.ss.usermodel.FormulaEvaluator;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;

import com.lanrovio.cmis.platform.shuffle.domain.SfConstant;

/**
 * Excel import and export of the rule studio.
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
			File folder = new File(dir, "download");
			if (!folder.isDirectory() && !folder.mkdirs()) {
				throw new IOException("无法创建导出目录" + folder);
			}
			File file = new File(folder, "globalConst" + DateUtils.formatDayFormat(new Date()) + ".xls");
			OutputStream out = new FileOutputStream(file);
			try {
				book.write(out);
			} finally {
				out.close();
			}
			return file;
		} finally {
			book.close();
		}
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
			// a formula the evaluator cannot compute: its cached text
			return formatter.formatCellValue(cell).trim();
		}
	}

	private static void writeRow(Row row, String[] values) {
		for (int i = 0; i < values.length; i++) {
			row.createCell(i, CellType.STRING).setCellValue(values[i] == null ? "" : values[i]);
		}
	}
}
