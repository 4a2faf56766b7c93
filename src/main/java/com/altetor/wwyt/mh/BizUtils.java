/*
 * Converts between yes/no codes and the Chinese 是/否 (Y/N) forms.
 */
package com.altetor.wwyt.mh;

public class BizUtils {

    /**
     * The same as translateYesNoToChinese, except that null stays null instead of becoming "否".
     */
    public static String translateYesNoToChineseForNotNull(String yesOrNo) {
        if (yesOrNo == null) {
            return null;
        }
        return translateYesNoToChinese(yesOrNo);

    }

    /**
     * "Y", "YES" (in any case), "1" and "是" map to "是"; anything else, null included, maps to "否".
     */
    public static String translateYesNoToChinese(String yesOrNo) {
        if ("Y".equalsIgnoreCase(yesOrNo)) {
            return "是";
        }
        if("YES".equalsIgnoreCase(yesOrNo)){
            return "是";
        }
        if("1".equalsIgnoreCase(yesOrNo)){
            return "是";
        }
        if("是".equalsIgnoreCase(yesOrNo)){
            return "是";
        }
        return "否";
    }

    /**
     * Only "是" or "有" give "Y"; every other value, null included, gives "N".
     */
    public static String translateChineseToYesNo(String yesOrNo) {
        if("是".equalsIgnoreCase(yesOrNo)){
            return "Y";
        }
        if("有".equalsIgnoreCase(yesOrNo)){
            return "Y";
        }
        return "N";
    }
}
