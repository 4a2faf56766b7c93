/*
 * Prepares the workbook that the import endpoint reads from a fixed absolute path, calls the
 * endpoint with a fresh login, and checks the menu rows and role grants it leaves. It then removes
 * the file, any directories it created and the rows. The first test writes the sheet and creates
 * missing parent directories; the second expects failure when the file is absent.
 */
package com.altetor.wwyt.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.io.OutputStream;
import java.net.CookieManager;
import java.net.http.HttpClient;
import java.net.http.HttpResponse;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.Test;

/**
 * /test2/import-authority: the developer's helper reads the authority sheet at its fixed path, saves one menu row per
 * line (depth from the parent chain, folders where a non-button hangs below) and grants each to role 1.
 */
class AuthorityImportTest extends CoreTestBase {

    /**
     * The endpoint reads from this absolute path; the tests create and delete the file here.
     */
    static final Path SHEET = Path.of("/Users/devuser/Documents/工作/示例公司/项目/2019/11五位一体平台/05开发/权限字段整理2019-12-09.xlsx");

    @Test
    void importsTheSheetAsAMenuTreeGrantedToRoleOne() throws Exception {
        String tag = "core-a" + System.nanoTime() % 100000;
        Path created = SHEET.getParent();
        // Walks up to the highest missing ancestor: if /a exists but /a/b and /a/b/c do not,
        // created ends as /a/b, the one tree to delete later.
        while (created.getParent() != null && !Files.exists(created.getParent())) {
            created = created.getParent();
        }
        // Recorded before createDirectories, which would make it true.
        boolean existed = Files.exists(SHEET.getParent());
        Files.createDirectories(SHEET.getParent());
        try (XSSFWorkbook book = new XSSFWorkbook(); OutputStream out = Files.newOutputStream(SHEET)) {
            Sheet sheet = book.createSheet();
            // A header row, then a top entry with no parent or type, a menu under it and a button
            // under the menu; null cells are left out rather than written empty.
            String[][] rows = {{"名称", "上级名称", "类型", "路径", "权限标识"}, {tag + "系统", null, null, null, null},
                    {tag + "页面", tag + "系统", "menu", "/core/page", null}, {tag + "按钮", tag + "页面", "button", null, "core:add"}};
            for (int i = 0; i < rows.length; i++) {
                Row row = sheet.createRow(i);
                for (int j = 0; j < 5; j++) {
                    if (rows[i][j] != null) {
                        row.createCell(j).setCellValue(rows[i][j]);
                    }
                }
            }
            book.write(out);
        }
        try {
            // a session without a building: tenant 1, no org code (the menu table has neither column)
            http = HttpClient.newBuilder().cookieHandler(new CookieManager()).build();
            login();
            HttpResponse<String> r = get("/test2/import-authority");
            // Code 0 means the sheet was found and imported.
            assertEquals(0, json(r).getIntValue("code"), r.body());
        } finally {
            // The file is deleted even when the call fails, so the other test finds no sheet.
            Files.delete(SHEET);
            if (!existed) {
                // Only directories this test created are removed.
                org.springframework.util.FileSystemUtils.deleteRecursively(created);
            }
        }
        Map<String, Object> top = menu(tag + "系统");
        Map<String, Object> page = menu(tag + "页面");
        Map<String, Object> button = menu(tag + "按钮");
        // The top entry, typeless in the sheet, is saved as a folder at depth 1 with no parent.
        assertEquals("folder/1/null", top.get("TYPE") + "/" + top.get("DEPTH") + "/" + top.get("PARENT_ID"));
        assertEquals("menu/2/" + top.get("ID") + "//core/page", page.get("TYPE") + "/" + page.get("DEPTH") + "/"
                + page.get("PARENT_ID") + "/" + page.get("URL"));
        assertEquals("button/3/" + page.get("ID") + "/core:add", button.get("TYPE") + "/" + button.get("DEPTH") + "/"
                + button.get("PARENT_ID") + "/" + button.get("PERM"));
        // Each of the three imported rows is granted to role 1.
        assertEquals(3, jdbc.queryForObject("select count(*) from wwyt_base_role_menu_function where ROLE_ID = 1 and MENU_ID in"
                + " (select ID from wwyt_base_menu_function where NAME like ?)", Integer.class, tag + "%"));
        jdbc.update("delete from wwyt_base_role_menu_function where MENU_ID in (select ID from wwyt_base_menu_function where NAME like ?)", tag + "%");
        // Parents are cleared first, so the delete meets no rows still pointing at rows being
        // deleted.
        jdbc.update("update wwyt_base_menu_function set PARENT_ID = null where NAME like ?", tag + "%");
        jdbc.update("delete from wwyt_base_menu_function where NAME like ?", tag + "%");
    }

    /** Without the sheet at its path nothing is imported, and the answer says so. */
    @Test
    void answersFailureWithoutTheSheet() throws Exception {
        // Guards the premise, since a sheet left at the path would be imported.
        assertFalse(Files.exists(SHEET));
        HttpResponse<String> r = get("/test2/import-authority");
        // The endpoint answers 101 instead of 0.
        assertEquals(101, json(r).getIntValue("code"), r.body());
    }

    /**
     * Reads one menu row by exact name; queryForMap throws unless exactly one row matches.
     */
    Map<String, Object> menu(String name) {
        return jdbc.queryForMap("select ID, TYPE, DEPTH, PARENT_ID, URL, PERM from wwyt_base_menu_function where NAME = ?", name);
    }
}
