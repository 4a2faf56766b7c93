/*
 * Reads label rows from the first sheet of an .xls or .xlsx file into LabelDTO objects. readExcel
 * picks the HSSF or XSSF reader from the file extension and loads the workbook. It copies columns
 * 0 to 2 of each row after the header into a string grid through getCellValue. It then turns each
 * row that is not empty in all three columns into a DTO holding sn, doorNo and remark. The
 * workbook, sheet, row and cell live in static fields during a call and are nulled after the grid
 * is filled; main runs the reader on the class's default path.
 */
package com.altetor.wwyt.common.util;

import com.altetor.wwyt.pod.dto.LabelDTO;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

public class LabelExcelUtil {


    public static String excelFilePath="C:\\Users\\someuser\\Desktop\\label_template.xlsx";

    // 2003- 版本的excel
    private final static int VERSION_2003 = 2003;
    // 2007+ 版本的excel
    private final static int VERSION_2007 = 2007;

    // 声明Excel版本
    private static int version = VERSION_2003;

    private static Workbook wb = null;
    private static Sheet sheet = null;
    private static Cell cell = null;
    private static Row row = null;

    private final static String XLS = ".xls";
    private final static String XLSX = ".xlsx";


    //以实体类为例
    public static List<LabelDTO> readExcel(String excelFilePath) throws IOException {

        //设置Excel版本
        if (excelFilePath.endsWith(XLS)) {
            // version is static and changes only for these two extensions, so any other extension
            // reuses the value from the previous call, which starts as 2003 and selects HSSF.
            version = VERSION_2003;
        } else if (excelFilePath.endsWith(XLSX)) {
            version = VERSION_2007;
        }
        List<LabelDTO> list = new ArrayList<LabelDTO>();

        // The workbook constructors consume the stream, so it is closed in finally before the
        // sheet is read.
        InputStream stream = null;

        try {
            if (version == VERSION_2003) {
                //将文件流放进inputstream输入流
                stream = new FileInputStream(excelFilePath);
                wb = new HSSFWorkbook(stream);
            } else if (version == VERSION_2007) {
                //XSSFWorkbook继承于POIXMLDocument，可以获得文件流
                stream = new FileInputStream(excelFilePath);
                wb = new XSSFWorkbook(stream);
            }
        } finally {
            if (stream != null) {
                stream.close();
            }
        }
        //从excel中获取Sheet Sheet中包含各个Row、Cell，从而获得存储在Excel中的内容
        sheet = wb.getSheetAt(0);
        sheet.getRow(0);
        //获取excel数据总行数
        int countRow = sheet.getLastRowNum();
        //获取excel数据总列数
        int countCell = 3;
        //定义二维数组
        String[][] cellValues=new String[countRow+1][countCell];

        // getLastRowNum is zero-based, so rows 1..countRow are the data rows after the header. For
        // example, a header plus 3 data rows gives countRow 3 and a 4×3 grid whose row 0 stays
        // null.
        for (int i = 1; i <= countRow; i++) {
            for (int j = 0; j < countCell; j++) {
                // 获取到当前行的位置
                row = sheet.getRow(i);
                // Rows that POI never created come back null and leave their three grid entries
                // null.
                if (row != null) {
                    // 获取当前位置的某一个单元格
                    cell = row.getCell(j);
                   String k= getCellValue(cell);
                    // 获取到单元格的值
                    cellValues[i][j] = k;

                }
            }
        }
        // After a successful read the static references are dropped, so the workbook is not held
        // after the call returns.
        cell = null;
        row = null;
        sheet = null;
        wb = null;

        // k starts at 1 to skip the unused header slot in the grid.
        for(int k = 1; k < cellValues.length; k++) {
            LabelDTO pojo = new LabelDTO();
            boolean flag = true;

            boolean allEmpty = true;

            // On the first pass (m == 0) a row whose three cells are all empty, as judged by
            // StringUtil.isEmpty, breaks out before any setter runs. Otherwise m = 0, 1 and 2 set
            // sn, doorNo and remark in turn.
            for(int m = 0; m <= 2; m++) {
                //判断数据不全为空
                if (!StringUtil.isEmpty(cellValues[k][0]) || !StringUtil.isEmpty(cellValues[k][1]) || !StringUtil.isEmpty(cellValues[k][2])) {
                    allEmpty = false;
                }

                //判断数据全为空
                if (StringUtil.isEmpty(cellValues[k][0]) && StringUtil.isEmpty(cellValues[k][1]) && StringUtil.isEmpty(cellValues[k][2])) {
                    flag = false;
                    break;
                }

                if (m == 0) {
                    pojo.setSn(cellValues[k][m]);
                }
                else if (m == 1) {
                    pojo.setDoorNo(cellValues[k][m]);
                }
                else if (m == 2) {
                    pojo.setRemark(cellValues[k][m]);
                }
            }

            // flag and allEmpty are computed from the same three cells, so a row is added exactly
            // when at least one of its columns is non-empty.
            if (flag && (!allEmpty)) {
                list.add(pojo);
            }
        }
        return list;
    }

    /**
     * The pattern "0" prints no decimals and rounds half-even; for example, 25.0 gives "25" and
     * 2.5 gives "2".
     */
    private static DecimalFormat df = new DecimalFormat("0");

    //获取单元格的值，并格式化成字符串返回
    private static String getCellValue(Cell cell) {
        // A missing cell yields "" rather than null.
        if (cell == null) return "";
        String k="";
        switch (cell.getCellType()) {
            case Cell.CELL_TYPE_STRING:
                k=cell.getStringCellValue();
                break;
            case 0:
                // 判断当前的cell是否为Date
                if (org.apache.poi.ss.usermodel.DateUtil.isCellDateFormatted(cell)) {// 如果是Date类型则，取得该Cell的Date值
                    // 对2014-02-02格式化
                    DataFormatter dataFormatter = new DataFormatter();
                    // Date-formatted numeric cells are rendered from their numeric value in
                    // year-month-day form.
                    k= dataFormatter.formatRawCellContents(cell.getNumericCellValue(), 0, "yyyy-mm-dd");
                } else { // 如果是纯数字,比如你写的是25,poi会解析成25.0
                    // Other numbers pass through df, so 25.0 becomes "25" and 3.7 becomes "4".
                    k=df.format(cell.getNumericCellValue())+"";

                }
                break;
            case 4: // 布尔
                k=cell.getBooleanCellValue()+"";
                break;
            case 2: // 公式
                // Formula cells return the formula text, not its computed result.
                k=cell.getCellFormula()+"";
                break;
            case 3: // 空值
                k="";
                break;
            case 5: // 故障
                // Error cells give their raw error-code byte as a number string.
                k=cell.getErrorCellValue()+"";
                break;
            default:
                break;
        }
        return k;
    }

    public static  void main(String[] args){
        try {
            // IO failures are printed rather than thrown, and an empty result prints nothing.
            List<LabelDTO> pojoList= readExcel(excelFilePath);
            if(!CommonUtil.isListEmpty(pojoList)){
                for(LabelDTO labelDto : pojoList){
                    System.out.println(labelDto);
                }
            }
        }catch (IOException e){
            e.printStackTrace();
        }
    }

}
