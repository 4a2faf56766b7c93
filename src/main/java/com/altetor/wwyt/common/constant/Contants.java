package com.altetor.wwyt.common.constant;

import java.time.ZoneId;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * 通用常量
 */
public class Contants {

    /**
     * 东八区
     */
    public static final ZoneId ZONE_SHANGHAI = ZoneId.of("Asia/Shanghai");

    /**
     * 允许上传的 Excel 扩展名（小写，不含点）
     */
    public static final Set<String> WX_UPLOAD_EXCEL_EXT =
            Collections.unmodifiableSet(new HashSet<>(Arrays.asList("xls", "xlsx")));

    /**
     * 允许上传的图片扩展名（小写，不含点）
     */
    public static final Set<String> WX_UPLOAD_PIC_EXT =
            Collections.unmodifiableSet(new HashSet<>(Arrays.asList("jpg", "jpeg", "png", "gif", "bmp")));

}
