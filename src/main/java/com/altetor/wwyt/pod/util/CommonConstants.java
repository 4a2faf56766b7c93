/*
 * Shared operation codes, separators, default icon paths and file-extension sets. The sets are
 * filled once in the static block but remain ordinary HashSets, so an add or remove by any caller
 * changes them for every other user.
 */
package com.altetor.wwyt.pod.util;

import java.util.HashSet;
import java.util.Set;

public class CommonConstants {

    /**
     * These hold the same values as ADD and EDIT, so comparing against either pair gives the same
     * result.
     */
    public static final String EMPLOYEE_TYPE_ADD = "add";//新增员工操作码
    public static final String EMPLOYEE_TYPE_EDIT = "edit";//修改员工操作码

    public static final String ADD = "add";//操作码
    public static final String EDIT = "edit";//操作码

    public static final String EMPLOYEE_TYPE_OF_VISITOR = "访客(访客系统)";//访客类型员工

    public static final String PICTURE_CONVERT = "$$";//图片转换标记

    public static final String AREA_NAME_SPITE_CHAR = "#";//区域名称分隔字符
    public static final String COMMA_CHAR = ",";//逗号字符
    public static final String LINE_CHAR = "-";//横线字符
    public static final String COLON_CHAR = ":";//冒号字符

    public static final String NO_EXACT = "noExact"; //非精确匹配
    public static final String EXACT = "exact";//精确匹配

    public static final int EMPLOYEE_NAME_MAX_LENGTH = 4;//员工姓名最大宽度

    /**
     * These blank finals are assigned in the static block below, which runs after
     * WX_UPLOAD_MUSIC_EXT's initializer, so all five sets are filled before another class can read
     * them.
     */
    public static final Set<String> WX_UPLOAD_JPG_EXT;
    public static final Set<String> WX_UPLOAD_PIC_EXT;// 存放上传图片文件拓展名
    public static final Set<String> WX_UPLOAD_EXCEL_EXT; // 存放excel文件拓展名
    public static final Set<String> BACKGROUND_IMG_EXT;
    public static final Set<String> WX_UPLOAD_MUSIC_EXT = new HashSet<>();
    static {
        WX_UPLOAD_MUSIC_EXT.add("mp3");
        WX_UPLOAD_MUSIC_EXT.add("mp4");
        WX_UPLOAD_MUSIC_EXT.add("wav");

        WX_UPLOAD_JPG_EXT = new HashSet<>();
        WX_UPLOAD_JPG_EXT.add("jpg");
        WX_UPLOAD_JPG_EXT.add("jpeg");

        WX_UPLOAD_PIC_EXT = new HashSet<>();
        WX_UPLOAD_PIC_EXT.add("bmp");
        WX_UPLOAD_PIC_EXT.add("png");
        WX_UPLOAD_PIC_EXT.add("jpg");
        WX_UPLOAD_PIC_EXT.add("jpeg");
        WX_UPLOAD_PIC_EXT.add("gif");

        // Matching is case-sensitive and these sets hold only lower-case extensions, so "XLSX" is
        // not a member unless lower-cased first.
        WX_UPLOAD_EXCEL_EXT = new HashSet<>();
        WX_UPLOAD_EXCEL_EXT.add("xls");
        WX_UPLOAD_EXCEL_EXT.add("xlsx");

        // Unlike the other sets this one lists upper-case variants too, so "JPG" matches but
        // "JPEG" and "jpeg" do not.
        BACKGROUND_IMG_EXT = new HashSet<String>(0);
        BACKGROUND_IMG_EXT.add("jpg");
        BACKGROUND_IMG_EXT.add("png");
        BACKGROUND_IMG_EXT.add("JPG");
        BACKGROUND_IMG_EXT.add("PNG");
    }

    /**
     * Built from the PICTURE_CONVERT markers, giving "$$iconPicture$$default_7.png"; the line
     * below follows the same pattern.
     */
    public static final String DEFAULT_EMPLOYEE_OFFLINE_ICON_PIC = CommonConstants.PICTURE_CONVERT + "iconPicture" + CommonConstants.PICTURE_CONVERT + "default_7.png";
    public static final String DEFAULT_EMPLOYEE_ICON_PIC = CommonConstants.PICTURE_CONVERT + "iconPicture" + CommonConstants.PICTURE_CONVERT + "default_8.png";

    public static final String XLS = "xls";
    public static final String XLSX = "xlsx";
}
