/*
 * Parses comma-separated schedule strings into integer sets: time ranges like "08:00-09:30" become
 * every minute of the day they cover, and day lists like "12-17,20" become each listed number.
 * Every item is validated before it is parsed, and one bad item makes the whole call return null,
 * while a null or empty input gives an empty set. Ranges are inclusive at both ends and results
 * are unioned, so overlaps collapse.
 */
package com.altetor.wwyt.pod.util;

import com.altetor.wwyt.common.util.StringUtil;

import java.util.HashSet;
import java.util.Set;

public class TimeParser {

    /**
     * 多项字符串分隔符
     */
    private static final String ITEM_SPLIT_PATTERN = ",";
    /**
     * 区间指示符
     */
    private static final String RANGE_INDICATOR = "-";
    private static final char RANGE_INDICATOR_CHAR = '-';

    /**
     * 小时分钟分隔符
     */
    private static final String HOUR_MINUTE_SPLIT_PATTERN = ":";

    private TimeParser(){
        //NOOP
    }

    /**
     * 对时间段如00:00-00:30,00:32-03:00的时间段的解析
     * @param str str
     * @return 解析后的分钟集合，解析失败时为null
     */
    public static Set<Integer> parseTimeRangeInteger(String str){
        Set<Integer> set = new HashSet<>();
        if(StringUtil.notEmpty(str)){
            String[] items = str.split(ITEM_SPLIT_PATTERN);
            for (String item : items) {
                item = item.trim();
                // A failing item discards minutes gathered from earlier items: "00:00-00:30,x"
                // gives null, not 0 to 30.
                if(!validateTimeRangeStrItem(item)){
                    return null;
                }
                //开始时间和结束时间
                Set<Integer> integers = parseTimeRangeItemInteger(item);
                // Union, so "00:00-00:30,00:20-00:40" yields minutes 0 to 40 without duplicates.
                set.addAll(integers);
            }
        }
        return set;
    }

    /**
     *
     * @param item 00:00-00:30
     * @return 区间内的所有分钟数
     */
    private static Set<Integer> parseTimeRangeItemInteger(String item){
        Set<Integer> set = new HashSet<>();
        //00:00-00:30  ===> 00||00-00||30
        String[] timePeriod = item.split(String.valueOf(RANGE_INDICATOR_CHAR));
        String[] startTime = timePeriod[0].split(HOUR_MINUTE_SPLIT_PATTERN);
        String[] endTime = timePeriod[1].split(HOUR_MINUTE_SPLIT_PATTERN);
        //00:00-00:30  ===> 00||00-00||30  ===>  [开始时间 = 0(分钟)  ,  结束时间 = 30(分钟)]
        int start = Integer.parseInt(startTime[0]) * 60 + Integer.parseInt(startTime[1]);
        int end = Integer.parseInt(endTime[0]) * 60 + Integer.parseInt(endTime[1]);

        for (int i = start; i <= end; i++) {
            set.add(i);
        }
        return set;
    }

    /**
     * 校验时间段字符串 如 00:00-17:01
     */
    private static boolean validateTimeRangeStrItem(final String item){
        if(StringUtil.isEmpty(item)){
            return false;
        }
        // Spaces around '-' fail later: "08:00 - 09:00" splits to "08:00 " and " 09:00", whose
        // parts are not all digits.
        String[] startEndTime = item.split(RANGE_INDICATOR);
        if(startEndTime.length != 2){
            return false;
        }
        String startTime = startEndTime[0];
        String endTime = startEndTime[1];
        if(!(validateTime(startTime) && validateTime(endTime))){
            return false;
        }
        int startTimeNum = parseTimeNum(startTime);
        int endTimeNum = parseTimeNum(endTime);
        // Equal start and end are allowed and yield one minute; ranges past midnight such as
        // "23:00-01:00" are rejected.
        if(startTimeNum > endTimeNum){
            return false;
        }
        return true;
    }



    /**
     * 00:00 => 00 * 60 + 00 = 0,  24:00 => 24 * 60 + 00 = 1440
     */
    private static int parseTimeNum(String time) {
        String[] hourMinutes = time.split(HOUR_MINUTE_SPLIT_PATTERN);
        int hour = Integer.parseInt(hourMinutes[0].trim());
        int minute = Integer.parseInt(hourMinutes[1].trim());
        return hour * 60 + minute;
    }

    /**
     * Both parts must consist only of digit characters, so signs and spaces are rejected.
     */
    private static boolean validateTime(String time) {
        if(StringUtil.isEmpty(time)){
            return false;
        }
        String[] hourMinutes = time.split(HOUR_MINUTE_SPLIT_PATTERN);
        if(hourMinutes.length != 2){
            return false;
        }
        if(isDigit(hourMinutes[0]) && isDigit(hourMinutes[1])){
            int hour = Integer.parseInt(hourMinutes[0].trim());
            int minute = Integer.parseInt(hourMinutes[1].trim());
            // Hour may be 0 to 24 and minute 0 to 60 inclusive, so "24:60" passes and counts as
            // minute 1500.
            if(!(hour >= 0 && hour <= 24)){
                return false;
            }
            if(!(minute >= 0 && minute <= 60)){
                return false;
            }
        }else{
            return false;
        }
        return true;
    }

    /**
     * 解析日期字符串 如 12-17,20-22 ===> 结果 12,13,14,15,16,17,20,21,22
     * @return 如果解析正常，返回解析后的集合对象，如果解析失败，返回null
     */
    public static Set<Integer> parseDateInteger(String str){
        Set<Integer> set = new HashSet<>();
        if(StringUtil.notEmpty(str)){
            String[] items = str.split(ITEM_SPLIT_PATTERN);
            for (String item : items) {
                item = item.trim();
                if(!validateDateStrItem(item)){
                    return null;
                }
                // Validated items hold only digits and at most one '-', so a '-' after the first
                // character marks a range such as "12-17", giving 12 to 17.
                if(item.indexOf(RANGE_INDICATOR) > 0){
                    set.addAll(parseDateRangeInteger(item));
                }else{
                    // Numbers too large for int make parseInt throw NumberFormatException instead
                    // of the method returning null.
                    set.add(Integer.parseInt(item));
                }
            }
        }
        return set;
    }

    /**
     * Empty strings fail this check, so an input like "1,,2" makes parseDateInteger return null.
     */
    private static boolean validateDateStrItem(String item){
        if(StringUtil.isEmpty(item)){
            return false;
        }
        int rangeIndicatorCount = 0;
        // Only '-' and digit characters pass, so an item with inner spaces like "12 - 17" is
        // rejected.
        for (int i = 0; i < item.length(); i++) {
            char ch = item.charAt(i);
            if(ch == RANGE_INDICATOR_CHAR){
                rangeIndicatorCount++;
                continue;
            }
            if(!Character.isDigit(ch)){
                return false;
            }
        }
        if(rangeIndicatorCount > 1){
            return false;
        }
        if(rangeIndicatorCount == 1){
            // split drops trailing empty strings, so "12-" yields one element and fails the length
            // check; "17-12" fails the order check.
            String[] numStartEnd = item.split(RANGE_INDICATOR);
            if(numStartEnd.length != 2){
                return false;
            }
            int start = Integer.parseInt(numStartEnd[0].trim());
            int end = Integer.parseInt(numStartEnd[1].trim());
            if(start > end){
                return false;
            }
        }
        return true;
    }

    private static Set<Integer> parseDateRangeInteger(String item){
        Set<Integer> days = new HashSet<>();
        // A reversed range such as "17-12" or an item without exactly two parts gives an empty set
        // here.
        if(StringUtil.notEmpty(item)){ // 12-17
            String[] numStartEnd = item.split("-");//12,17
            if(numStartEnd.length == 2){
                int start = Integer.parseInt(numStartEnd[0].trim());
                int end = Integer.parseInt(numStartEnd[1].trim());

                if(start <= end){
                    for (int i = start; i <= end; i++) {
                        days.add(i);
                    }
                }
            }
        }
        return days;
    }

    /**
     * 判断所有的字符串是否都为数字
     * @return 布尔值，字符串中所有字符都为数字时为true
     */
    private static boolean isDigit(String str){
        // Null and empty count as non-numeric, so ":30" fails because its hour part is "".
        if(StringUtil.isEmpty(str)){
            return false;
        }
        for (int i = 0; i < str.length(); i++) {
            if (!Character.isDigit(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }
}
