/*
 * Builds styled POI export sheets. Two style factories each make an 11-point 宋体 style, one
 * left-aligned and one centred. writeDataToSheet writes a merged export-time banner in row 0, a
 * header row with an auto-filter in row 1, and one data row per map from row 2 on. Map keys are
 * matched to titles by name, so column order follows the titles list and not the map order.
 */
package com.altetor.wwyt.common.util;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.Font;
import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.util.CellRangeAddress;

public class ExcelUtil {

	private static final String EXPORT_EXCEL_DATE_FORMAT = "yyyy/MM/dd HH:mm";

	/**
	 * Each call adds a new CellStyle and Font to wb rather than reusing an existing one.
	 */
	public static CellStyle getCellStyle(Workbook wb) {
		CellStyle cellStyle = wb.createCellStyle();
		Font font = wb.createFont();
		font.setFontHeightInPoints((short) 11);
		font.setFontName("宋体");
		cellStyle.setFont(font);
		cellStyle.setAlignment(HorizontalAlignment.LEFT);
		return cellStyle;
	}

	public static CellStyle getTitleCellStyle(Workbook wb) {
		CellStyle cellStyle = wb.createCellStyle();
		Font font = wb.createFont();
		font.setFontHeightInPoints((short) 11);
		font.setFontName("宋体");
		cellStyle.setFont(font);
		cellStyle.setAlignment(HorizontalAlignment.CENTER); //水平居中
		return cellStyle;
	}

	public static void writeDataToSheet(List<String> titles, List<Map<String, String>> data, Sheet sheet, CellStyle titleStyle, CellStyle cellStyle) {
		// Without titles nothing is written, not even the export-time row.
		if (CollectionUtils.isEmpty(titles)) {
			return;
		}
		//设置第一行数据
		Row row0 = sheet.createRow(0);
		//合并单元格
		int titleSize = titles.size();
		// The banner is merged across every title column; for example, 5 titles merge columns 0 to
		// 4 of row 0.
		sheet.addMergedRegion(new CellRangeAddress(0, 0, 0, titleSize - 1));
		String exportTime = "导出时间：" + DateUtil.formatDate(new Date(), EXPORT_EXCEL_DATE_FORMAT);
		Cell row0Cell0 = row0.createCell(0);
		row0Cell0.setCellValue(exportTime);
		row0Cell0.setCellStyle(titleStyle);

		int colRowNum = 1;
		//第二行数据 设置标题
		Row colRow = sheet.createRow(colRowNum);
		// With duplicate titles the later index wins, so data for that key lands only in the last
		// such column.
		Map<String, Integer> colMap = new HashMap<>(0);
		// Every column gets the same width: the byte length of the fixed string in the platform
		// charset, times 2, in units of 1/256 of a character.
		for (int i = 0; i < titleSize; i++) {
			Cell cell = colRow.createCell(i);
			cell.setCellValue(titles.get(i));
			cell.setCellStyle(cellStyle);
			colMap.put(titles.get(i), i);
			//设置列宽
			sheet.setColumnWidth(i, "固定列宽".getBytes().length * 2 * 256);
		}
		//设置数据筛选单元格
		CellRangeAddress cellRangeAddress = new CellRangeAddress(colRowNum, colRowNum, 0, titleSize - 1);
		// The filter is set before the data check, so an export with no data still has a filtered
		// header row.
		sheet.setAutoFilter(cellRangeAddress);
		//设置excel内容 如果数据为空直接return
		if (CollectionUtils.isEmpty(data)) {
			return;
		}
		// AtomicInteger gives the lambda a counter it can change. Rows start at index 2 and
		// advance once per map, so an empty map still takes up a blank row.
		AtomicInteger rowNum = new AtomicInteger(2);
		data.forEach(map -> {
			//设置内容行
			Row row = sheet.createRow(rowNum.get());
			map.forEach((k, v) -> {
				//找到需要列出的列所对应的列的位置  设置改列的内容和样式
				Integer colIndex = colMap.get(k);
				// Keys with no matching title are skipped, and titles missing from a map leave
				// that cell uncreated.
				if (colIndex != null) {
					Cell cell = row.createCell(colIndex);
					cell.setCellValue(v);
					cell.setCellStyle(cellStyle);
				}
			});
			rowNum.getAndIncrement();
		});
	}

}
