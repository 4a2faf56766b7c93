/*
 * Builds directory paths under an upload root in the user's home directory and creates each
 * directory before returning its path.
 */
package com.altetor.wwyt.util;

import java.io.File;

public class PathUtil {

    /**
     * Computed once at class load, and it already ends with "/".
     */
    private static final String UPLOAD_PATH = System.getProperty("user.home") + "/chemical-data/";

    /**
     * 得到 文件上传根路径 之后还需要再进行相对路径拼接
     */
    public static String getUploadPath() {
        return UPLOAD_PATH;
    }

    /**
     * 获取背景图的目录路径
     */
    public static String getBackgroundImgDirPath(String userId) {
        // Ends with a separator, so a file name can be appended directly, e.g. user "7" gives
        // ".../backgroundImg/7/".
        String path = getUploadPath() + File.separator + "backgroundImg" + File.separator + userId + File.separator;
        generateFolder(path);
        return path;
    }

    /**
     * 导出 excel 临时文件的目录 (created if missing), eg: ~/chemical-data/excelTemp/patrol
     */
    public static String getExcelTempPath(String module) {
        // Unlike the background path, this one has no trailing separator.
        String path = getUploadPath() + "excelTemp" + File.separator + module;
        generateFolder(path);
        return path;
    }

    /**
     * 如果该目录不存在，帮忙生成一下 eg:backgroundImg\1
     */
    private static void generateFolder(String path) {
        File file = new File(path);
        if (!file.exists()) {
            // mkdirs also creates missing parents; its result is not checked, so a failed creation
            // only shows up when a file is written there.
            file.mkdirs();
        }
    }
}
