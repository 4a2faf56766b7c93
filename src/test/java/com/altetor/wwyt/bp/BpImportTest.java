/*
 * Tests the Excel batch import of departments and job posts through the endpoints. sheet builds an
 * .xlsx in memory with Apache POI, uploads it and returns the stored file's id, and each test
 * posts that id as repoId to a batchImport endpoint. Each test then reads the result back through
 * the list endpoints and checks the refusals: a resubmitted file, an existing name, a name
 * repeated in one sheet and bad cell values. Each test deletes what it imported at the end, and
 * every name starts with tag so runs stay apart.
 */
package com.altetor.wwyt.bp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.net.http.HttpResponse;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.Test;

/** Departments and job posts imported from an Excel sheet uploaded as an attachment. */
class BpImportTest extends BpAttachmentTestBase {

    /** An .xlsx of one sheet: the header row, then the rows. */
    private long sheet(String[] header, String[]... rows) throws Exception {
        // Both resources close in try-with-resources. The workbook must be written out before the
        // byte array is read, so upload gets the complete file.
        try (XSSFWorkbook wb = new XSSFWorkbook(); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            Sheet s = wb.createSheet();
            // r runs from 0 to rows.length inclusive: row 0 takes the header and row r takes
            // rows[r - 1]. With two data rows the sheet has rows 0 to 2.
            for (int r = 0; r <= rows.length; r++) {
                Row row = s.createRow(r);
                String[] cells = r == 0 ? header : rows[r - 1];
                for (int c = 0; c < cells.length; c++) {
                    // Every cell is written as a string, so numeric-looking values such as "1"
                    // reach the importer as text cells.
                    row.createCell(c).setCellValue(cells[c]);
                }
            }
            wb.write(out);
            // The id in the upload answer is what the batchImport endpoints take as repoId.
            return upload(tag + ".xlsx", out.toByteArray()).getLongValue("id");
        }
    }

    @Test
    void departBatchImport() throws Exception {
        String[] header = {"部门名称", "上级部门名称", "备注"};
        String parent = tag + "d";
        // Both data rows name parent as their upper department, so a department of that name must
        // exist before the import; the closing loop deletes it.
        depart();
        // the first data row is the template's example and is not imported
        long file = sheet(header, new String[] {"示例", "示例上级", ""}, new String[] {tag + "1", parent, "r"},
                new String[] {tag + "2", parent, ""});
        ok(postForm("/bp/depart/batchImport", "repoId", "" + file));
        // The parent's get answer must list both imported names, which shows that the parent
        // column was resolved to the existing department.
        String children = ok(get("/bp/depart/get?id=" + idOf("/bp/depart/simple-list", "name", parent))).toString();
        assertTrue(children.contains(tag + "1") && children.contains(tag + "2"), children);
        assertNull(find("/bp/depart/simple-list", "name", "示例"));

        // the same file again within 15 s is refused as a repeated request; uploaded anew, its names exist
        assertTrue(postForm("/bp/depart/batchImport", "repoId", "" + file).body().contains("操作过于频繁"));
        // A fresh upload has a new id, so it passes the repeated-request check and reaches the
        // name check; tag + "1" already exists from the first import.
        HttpResponse<String> again = postForm("/bp/depart/batchImport", "repoId", "" + sheet(header, new String[] {"示例", "示例上级", ""},
                new String[] {tag + "1", parent, "r"}));
        assertTrue(again.body().contains("部门名称已存在"), again.body());
        // Two rows with the same new name in one sheet are refused as a duplicate within the
        // Excel, even though neither has been saved yet.
        HttpResponse<String> twice = postForm("/bp/depart/batchImport", "repoId", ""
                + sheet(header, new String[] {"示例", "", ""}, new String[] {tag + "3", parent, ""}, new String[] {tag + "3", parent, ""}));
        assertTrue(twice.body().contains("Excel中部门名称重复"), twice.body());
        // A sheet that holds only the example row has nothing to import and answers code -90.
        assertEquals(-90, code(postForm("/bp/depart/batchImport", "repoId", "" + sheet(header, new String[] {"示例", "", ""}))));
        // The children are deleted before their parent.
        for (String n : new String[] {tag + "1", tag + "2", parent}) {
            ok(postForm("/bp/depart/delete", "id", "" + idOf("/bp/depart/simple-list", "name", n)));
        }
    }

    @Test
    void jobBatchImport() throws Exception {
        // the map icons a post can show are rows of the icon repository of the install
        jdbc.update("insert into wwyt_base_icon_repository (icon_name, icon_path, tenent_id, org_code) values (?, ?, 1, '001')", tag, "/i.png");
        try {
            String[] header = {"岗位名称", "岗位描述", "报警模板", "地图图标展示"};
            // This sheet has no example row. Both data rows are imported, since both are later
            // found by idOf and deleted.
            long file = sheet(header, new String[] {tag + "1", "d1", "", "1"}, new String[] {tag + "2", "d2", "", "1"});
            ok(postForm("/bp/job/batchImport", "repoId", "" + file));
            long id = idOf("/bp/job/simple-list", "name", tag + "1");
            assertTrue(ok(get("/bp/job/getById?id=" + id)).toString().contains("d1"));
            // The post must appear in the paged list as well as in the simple list, with the same
            // id.
            assertEquals(id, idOf("/bp/job/page?page=0&size=500", "name", tag + "1"));

            assertTrue(postForm("/bp/job/batchImport", "repoId", "" + file).body().contains("操作过于频繁"));
            assertTrue(postForm("/bp/job/batchImport", "repoId", "" + sheet(header, new String[] {tag + "1", "d1", "", "1"})).body()
                    .contains("岗位名称已存在"));
            // An icon value with no match is refused, and the error message names the 地图图标展示
            // column.
            HttpResponse<String> icon = postForm("/bp/job/batchImport", "repoId", "" + sheet(header, new String[] {tag + "3", "", "", "99999"}));
            assertTrue(icon.body().contains("地图图标展示"), icon.body());
            // A non-numeric icon value is refused as well; only a nonzero code is required.
            assertNotEquals(0, code(postForm("/bp/job/batchImport", "repoId", "" + sheet(header, new String[] {tag + "4", "", "", "x"}))));
            assertNull(find("/bp/job/simple-list", "name", tag + "3"));
            for (String n : new String[] {tag + "1", tag + "2"}) {
                ok(postForm("/bp/job/delete", "id", "" + idOf("/bp/job/simple-list", "name", n)));
            }
        } finally {
            jdbc.update("delete from wwyt_base_icon_repository where icon_name = ?", tag);
        }
    }
}
