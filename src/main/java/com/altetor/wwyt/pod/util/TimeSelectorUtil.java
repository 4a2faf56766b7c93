/*
 * Turns a JSON list of weekday and time-range items into a map from weekday keys "0" (Sunday) to
 * "6" (Saturday) to merged periods, whose start and end are times of day packed as HHmmss numbers,
 * and then checks instants against that map. checkValid and the zero-stay branch of getTime test
 * whether the instant's day and HHmmss fall inside one of that day's periods. A positive stay goes
 * through searchNextValidPeriod, which scans up to a week ahead for a period that can hold the
 * stay. getTimeInMills then turns the chosen day offset and HHmmss start back into epoch
 * milliseconds. The map is rebuilt on every call, and the search writes into its TimeBean objects.
 */
package com.altetor.wwyt.pod.util;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.altetor.wwyt.common.util.StringUtil;
import com.altetor.wwyt.pod.core.jsutil.DateUtil;
import com.altetor.wwyt.pod.core.jsutil.JsonUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Stack;

import lombok.AllArgsConstructor;
import lombok.Data;
import org.springframework.util.CollectionUtils;

public class TimeSelectorUtil {

    /**
     * 检查是否在有效报警期间
     * @param activeStr 有效期字符串
     * @param now
     * @param staySeconds  报警持续秒数 ，如围栏求检查时 为0，如停车检查时为0-24*3600 如判断30秒过滤时 ，传入的为30
     * @return
     */
    public static ValidAlarmTimeResult checkValidTime(String activeStr, Date now, long staySeconds) {
        // Null when activeStr is the literal text "null" or parses to an empty list; either way
        // the result is not an alarm and carries no times.
        Map<String, List<TimeBean>> validTimeBeanMap = searchValidTimeBeanMap(activeStr);
        if (validTimeBeanMap == null) {
            return new ValidAlarmTimeResult(false);
        }

        //从现在开始，在有效期位于一段持续有效的时间内， 至少能定位到一个staySeconds秒的时间段内，
        long startTime = getTime(validTimeBeanMap, now.getTime(), staySeconds);
        if (startTime == -1){
            return new ValidAlarmTimeResult(false);
        }
        // The end is the start plus the stay in milliseconds, e.g. a stay of 30 seconds adds
        // 30000.
        return new ValidAlarmTimeResult(true, startTime, startTime + staySeconds * 1000);
    }


    /**
     * 获取周内第几天 ，0 代表周日 ，1 代表周一 类推
     * @param calendar
     * @return
     */
    private static int getDayOfWeek(Calendar calendar){
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting one gives 0 for
        // Sunday through 6 for Saturday, matching the map's weekday keys.
        int week = calendar.get(Calendar.DAY_OF_WEEK);
        if (week == 0){
            return 6;
        }
        return week -1;
    }

    /**
     * 获取第几秒
     * 例如 xx小时 mm分 ss秒  返回表达形式为 Hmmss
     * 例如 3小时20分43秒  表达形式为 32043
     * @param calendar
     * @return
     */
    private static long getSecond(Calendar calendar){
        int hours = calendar.get(Calendar.HOUR_OF_DAY);
        int mins = calendar.get(Calendar.MINUTE);
        int seconds = calendar.get(Calendar.SECOND);

        // The digit sums reduce to hours*10000 + minutes*100 + seconds, e.g. 13:53:00 gives
        // 135300, so these numbers order like times of day and compare directly with period
        // bounds.
        return seconds %10 + (seconds/10)*10 + (mins%10)*100
                + (mins/10)*1000 + (hours%10)*10000 +(hours/10)* 100000;
    }

    /**
     * Result of searchNextValidPeriod: the weekday key, a period whose start getTime uses as the
     * time of day, the days to add to the current date, and whether the current millisecond is
     * kept.
     */
    @Data
    @AllArgsConstructor
    static class TempTimeBean{
        /**
         * 第几天
         */
        private String dayOfWeek;

        /**
         * 所在有效期的时间段
         */
        private TimeBean timeBean;

        /**
         * 第几天 一天也不加就是当天  ,一天就加 1 ..以此类推
         */
        private int addDays;

        /**
         * 起始时间是否与当前时间处于同一有效时间段内
         */
        private boolean inOnePeriod;
    }

    /**
     * 在有效期中可定位出 从指定时间起的staySeconds 秒
     * @param map
     * @param currentTime 当前时间 精确到毫秒
     * @param staySeconds 持续时间 单位:秒
     * @return 返回有效期内的起始毫秒数
     */
    public static long getTime(Map<String, List<TimeBean>> map, long currentTime, long staySeconds){
        //当前时间是几点几分几秒？ 星期几
        Calendar calendar = Calendar.getInstance();
        // The calendar is read in the default time zone and is later moved by getTimeInMills to
        // the result.
        calendar.setTimeInMillis(currentTime);
        //当前星期 0开头
        int currentDayOfWeek = getDayOfWeek(calendar);
        //当前几点几分几秒的表达形式
        long startSecond = getSecond(calendar);

        //如果是单点检查
        if (staySeconds == 0 ){
            // A zero stay only tests today's periods, bounds inclusive; no later day is searched.
            List<TimeBean> timeBeans = map.get(String.valueOf(currentDayOfWeek));
            if (timeBeans== null){
                return -1;
            }

            for (TimeBean timeBean : timeBeans) {
                if (timeBean.getStart() <= startSecond && timeBean.getEnd() >= startSecond ){
                    // With no days added and the same HHmmss and millisecond, this rebuilds the
                    // instant that was passed in.
                    return getTimeInMills(calendar,0, startSecond, (int) (currentTime%1000), true);
                }
            }

            return -1L;
        }
        // A positive stay needs a period long enough to hold it, searched from now onwards.
        TempTimeBean tempTimeBean = searchNextValidPeriod(map, currentDayOfWeek, startSecond, staySeconds);
        if (tempTimeBean== null){
            return -1;
        }
        // Only the start of the returned bean is read here, never its end.
        return getTimeInMills(calendar,
                tempTimeBean.getAddDays(),
                tempTimeBean.getTimeBean().getStart(),
                (int)(currentTime%1000),
                tempTimeBean.isInOnePeriod());
    }

    private static long getTimeInMills(Calendar calendar, int addDays, long hhmmss, int millisecond, boolean inOnePeriod) {
        // hh:mm:ss 格式
        long h = hhmmss / 10000 ;
        // Unpacks HHmmss, e.g. 135330 gives hour 13, minute 53 and second 30.
        long m = (hhmmss %10000) /100 ;
        long s = (hhmmss %10000)%100 ;
        // Days are added before the time fields are set, so the calendar rolls over month and year
        // ends.
        calendar.add(Calendar.DAY_OF_YEAR, addDays);
        calendar.set(Calendar.HOUR_OF_DAY, (int) h);
        calendar.set(Calendar.MINUTE, (int) m);
        calendar.set(Calendar.SECOND, (int)s);

        // Keeping the millisecond makes a window that starts now begin exactly at the current
        // instant; a later period starts on its whole second.
        if (inOnePeriod) {
            //补留毫秒数
            calendar.set(Calendar.MILLISECOND, millisecond);
        }else{
            //如果是一个新的有效进出时间段  就是段的开始时间段即可
            calendar.set(Calendar.MILLISECOND, 0);
        }
        return calendar.getTimeInMillis();
    }

    /**
     *
     * @param map
     * @param currentDayOfWeek 当前星期几
     * @param startSecond 从哪一点开始搜索有效可用时间段？
     * @param staySeconds 起码需要保证至少在一个有效期内滞留时长
     * @return 符合条件的时间段
     */
    private static TempTimeBean searchNextValidPeriod(Map<String, List<TimeBean>> map, int currentDayOfWeek, long startSecond, long staySeconds) {
        // Walks today and the seven days after it (today's weekday again a week on), wrapping from
        // 6 back to 0. The offset i becomes the number of days to add to the current date.
        for (int i = 0; i <= 7 ; i++) {
            // Wraps Saturday (6) plus one back to Sunday (0).
            if (currentDayOfWeek > 6){
                //天数是循环检查起来的  周日加1 则转到周一
                currentDayOfWeek = currentDayOfWeek - 7;
            }
            String dayOfWeekStr = String.valueOf(currentDayOfWeek);
            List<TimeBean> timeBeans = map.get(dayOfWeekStr);
            // A day with no periods moves straight on to the next day.
            if (CollectionUtils.isEmpty(timeBeans)){
                currentDayOfWeek ++;
                continue;
            }

            for (TimeBean timeBean : timeBeans) {
                // Skips periods shorter than the stay, converting start and end from HHmmss to
                // seconds of the day first.
                if (staySeconds > (toSecondsOfDay(timeBean.getEnd()) - toSecondsOfDay(timeBean.getStart()))){
                    continue;
                }

                // Packed end of a window starting now, e.g. 135300 plus 30 seconds is 50010
                // seconds of day, giving 135330; past midnight the result exceeds 235959, e.g.
                // 240020, so no period end can contain it.
                long end = toHHmmss(toSecondsOfDay(startSecond) + staySeconds);
                // The search point lies inside this period.
                if (timeBean.getStart() <= startSecond && timeBean.getEnd() >= startSecond){
                    if (timeBean.getStart() <= end && timeBean.getEnd() >= end){
                        // Today the window starts at the current time, and the shared bean is
                        // rewritten to that window.
                        if (i == 0){
                            //注意这里，需要更新下timeBean的 start 与 end
                            timeBean.setStart(startSecond);
                            timeBean.setEnd(end);
                            return new TempTimeBean(dayOfWeekStr, timeBean, i,true);
                        }else {
                            // On a later day the period's own start is used.
                            timeBean.setEnd(timeBean.getStart() + staySeconds);
                            return new TempTimeBean(dayOfWeekStr, timeBean, i, false);
                        }
                    }else if (i > 0) {
                        //不能包含结束点，只能以开始点为准往后 (today's start has passed, so today goes on to the next period)
                        return new TempTimeBean(dayOfWeekStr, new TimeBean(timeBean.getStart(), timeBean.getStart() + staySeconds), i, false);
                    }
                }else if (i > 0 || timeBean.getStart() > startSecond) {
                    //当前时间不在该时间段内，以该时间段的开始点为准 (a period of today already over is skipped)
                    return new TempTimeBean(dayOfWeekStr, new TimeBean(timeBean.getStart(), timeBean.getStart() + staySeconds), i, false);
                }
            }
            currentDayOfWeek ++;
        }

        // Nothing fit over eight days, so getTime returns -1.
        return null;
    }

    private static long toSecondsOfDay(long hhmmss) {
        // e.g. 135330 gives 13*3600 + 53*60 + 30 = 50010.
        return (hhmmss / 10000) * 3600 + (hhmmss % 10000 / 100) * 60 + hhmmss % 100;
    }

    private static long toHHmmss(long secondsOfDay) {
        // Inverse of toSecondsOfDay, e.g. 50010 gives 135330.
        return (secondsOfDay / 3600) * 10000 + (secondsOfDay % 3600 / 60) * 100 + secondsOfDay % 60;
    }


    /**
     * Merges overlapping periods. Each new period is compared with every merged one popped off
     * stack1, the survivors go onto stack2 and then back onto stack1. Bounds are inclusive, so
     * touching periods merge. Null or empty input gives an empty list, never null, and period
     * objects in the input may have their end changed.
     */
    public static List<TimeBean> tt(List<TimeBean> timeList) {
        if (timeList == null || timeList.size() == 0) {
            return new ArrayList<>(0);
        }
        Stack<TimeBean> stack1 = new Stack<>();
        Stack<TimeBean> stack2 = new Stack<>();

        for (int i = 0; i < timeList.size(); i++) {
            TimeBean timeBean = timeList.get(i);
            if (stack1.size() == 0) {
                stack1.push(timeBean);
            } else {
                while (stack1.size() != 0) {
                    TimeBean pop = stack1.pop();

                    // The new period has already been placed or absorbed.
                    if (null == timeBean) {  //当前时间段已处理完，剩余的原样保留
                        stack2.push(pop);
                        continue;
                    } else if (timeBean.getStart() > pop.getEnd()) {
                        stack2.push(timeBean);
                        stack2.push(pop);
                        timeBean = null;
                        continue;
                    } else if (timeBean.getEnd() < pop.getStart()) {
                        stack2.push(pop);
                        continue;
                    } else if (timeBean.getStart() >= pop.getStart()) {
                        // The new period starts inside pop and is either covered by it or extends
                        // pop's end.
                        if (timeBean.getEnd() <= pop.getEnd()) {
                            stack2.push(pop);
                            timeBean = null;
                            continue;
                        } else {
                            pop.setEnd(timeBean.getEnd());
                            stack2.push(pop);
                            timeBean = null;
                            continue;
                        }
                    } else {
                        // The new period starts before pop and ends inside it, so it absorbs pop
                        // by taking pop's end, and pop is dropped.
                        if (timeBean.getEnd() <= pop.getEnd()) {
                            timeBean.setEnd(pop.getEnd());
                            continue;
                        } else if (timeBean.getStart() > pop.getStart() || timeBean.getEnd() < pop.getEnd()) {
                            stack2.push(pop);
                            continue;
                        }
                    }
                }

                // A period still pending after every comparison is added as its own entry.
                if (timeBean != null) {
                    stack2.push(timeBean);
                }

                // Moving stack2 back onto stack1 reverses its order, so the returned list follows
                // the stack's bottom-to-top order, not time order.
                while (stack2.size() != 0) {
                    TimeBean pop = stack2.pop();
                    stack1.push(pop);
                }
            }
        }
        return Lists.newArrayList(stack1);
    }

    /**
     * Demo: every weekday all day, a point check with zero stay, then the same instant through
     * checkValid.
     */
    public static void main(String[] args) {
        String activeStr="[{\"weekdays\":\"0,1,2,3,4,5,6\",\"times\":\"00:00:00-23:59:59\"}]";
        ValidAlarmTimeResult alarmTimeResult = checkValidTime(activeStr, DateUtil.parseDateTime("2020-08-05 13:53:00"), 0L);
        System.out.println(JsonUtil.toJson(alarmTimeResult));
        System.out.println(alarmTimeResult.isAlarm());
        System.out.println(DateUtil.formatDateTime(new Date(alarmTimeResult.getRealStartTime())));
        System.out.println(DateUtil.formatDateTime(new Date(alarmTimeResult.getRealEndTime())));

        boolean valid = checkValid(activeStr, DateUtil.parseDateTime("2020-08-05 13:53:00"));
        System.out.println(valid);
    }


    /**
     * Same test as the zero-stay branch of getTime, without computing times.
     */
    public static boolean checkValid(String activeStr, Date date) {
        Map<String, List<TimeBean>> validTimeBeanMap = searchValidTimeBeanMap(activeStr);
        if (validTimeBeanMap == null) {
            return false;
        }

        //是周几
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        //当前星期 0开头
        int dayOfWeek = getDayOfWeek(calendar);
        List<TimeBean> timeBeans = validTimeBeanMap.get(String.valueOf(dayOfWeek));
        // After searchValidTimeBeanMap every key from "0" to "6" holds a list, possibly empty, and
        // an empty list yields false.
        if (timeBeans== null){
            return false;
        }
        long startSecond = getSecond(calendar);
        for (TimeBean timeBean : timeBeans) {
            if (timeBean.getStart() <= startSecond && timeBean.getEnd() >= startSecond ){
                return true;
            }
        }
        return false;
    }

    private static Map<String, List<TimeBean>> searchValidTimeBeanMap(String activeStr) {

        // Only the literal text "null" returns here; other input goes to the JSON parser.
        if(StringUtil.notEmpty(activeStr) && "null".equals(activeStr)){
            return null;
        }

        List<AlarmAreaActivePeriodItem> acts = JsonUtil.fromListJson(activeStr, AlarmAreaActivePeriodItem.class);
        if (CollectionUtils.isEmpty(acts)) {
            return null;
        }

        // 星期 -> 有效时间段列表
        Map<String, List<TimeBean>> map = Maps.newHashMap();

        acts.forEach(act -> {
            String weekdays = act.getWeekdays(); // 1,2,3
            // The split pieces are used as keys as they are, and only keys "0" to "6" are read
            // later.
            String[] items = weekdays.split(",");
            String[] timeItems = act.getTimes().split("-"); // 如 11:00:30-12:00:00

            //转换为计算机可以读取的表达形式
            long s = Long.parseLong(timeItems[0].replaceAll(":", ""));
            long e = Long.parseLong(timeItems[1].replaceAll(":", ""));

            for (String item : items) {
                // 每天使用独立的对象，合并时段时不会相互影响
                TimeBean timeBean = new TimeBean(s, e);
                List<TimeBean> timeBeans = map.get(item);
                if (timeBeans == null) {
                    timeBeans = new ArrayList<>();
                }
                timeBeans.add(timeBean);
                map.put(item, timeBeans);
            }
        });

        // Each weekday's list is replaced by its merged form, and days with no item get an empty
        // list.
        for (int i = 0; i < 7; i++) {
            List<TimeBean> timeBeans = map.get(String.valueOf(i));
            List<TimeBean> list = tt(timeBeans);
            map.put(String.valueOf(i), list);
        }

        return map;
    }
}
