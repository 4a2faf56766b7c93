/*
 * Time checks for patrol schedules: checkInValidWeek tests a date's weekday against allowed day
 * numbers, and searchPatrolTime returns the first daily H:mm entry whose window, widened by
 * beforeMins and afterMins, contains the current time of day. Windows and current time are both
 * encoded as hours*10000 + minutes*100 + seconds, so plain long comparisons order times within one
 * day.
 */
package com.altetor.wwyt.pod.patrol.util;

import com.google.common.collect.Lists;
import com.altetor.wwyt.common.util.CollectionUtils;
import com.altetor.wwyt.common.util.DateUtil;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class PodTimeUtil {

    /**
     * 判断当前时间是否巡更周有效周
     *
     * @param patrolWeek 巡更周
     * @param date       时间
     */
    public static boolean checkInValidWeek(List<Integer> patrolWeek, Date date) {
        if (CollectionUtils.isEmpty(patrolWeek)) {
            return false;
        }
        Calendar instance = Calendar.getInstance();
        instance.setTime(date);
        // Calendar numbers Sunday 1 through Saturday 7, so subtracting 1 gives Sunday 0, Monday 1
        // and so on up to Saturday 6; patrolWeek entries must use that numbering.
        int week = instance.get(Calendar.DAY_OF_WEEK) - 1;
        return patrolWeek.contains(week);
    }

    /**
     * 判断时间是否在巡更时间内
     *
     * @param timeList   每天巡更时间集合
     * @param beforeMins 提前时间(分钟)
     * @param afterMins  滞后时间(分钟)
     * @param now        当前时间
     * @return 命中的巡更时间, 没有则为null
     */
    public static String searchPatrolTime(List<String> timeList, int beforeMins, int afterMins, Date now) {
        // Each entry must contain a colon with numeric hour and minute parts, otherwise the split
        // index or parseInt throws.
        long thisTimeSecond = getThisTimeSecond(now);

        for (String time : timeList) {
            String[] timeItems = time.split(":");

            String hoursStr=timeItems[0];
            String minsStr=timeItems[1];

            int hours = Integer.parseInt(hoursStr);
            int mins = Integer.parseInt(minsStr);

            long start=0;
            // Borrow an hour when the lead reaches back past the hour mark: for 9:10 with
            // beforeMins 30, start = 90000 - 10000 + (60+10-30)*100 = 84000, which is 8:40:00.
            if(beforeMins>mins){
                start=hours*10000-10000+(60+mins-beforeMins)*100;
            }else{
                start=hours*10000+(mins-beforeMins)*100;
            }
            long end=0;
            // Carry into the next hour when the lag reaches 60: for 0:20 with afterMins 15, end =
            // 3500 (0:35:00); with afterMins 45, end = 10000 + 500 = 10500 (1:05:00).
            if((mins+afterMins)>=60){
                end=hours*10000+10000+((mins+afterMins)-60)*100;
            }else{
                end=hours*10000+(mins+afterMins)*100;
            }

            // Start is inclusive and end exclusive: with end 3500, 0:35:00 (3500) misses and
            // 0:34:59 (3459) hits. Windows are compared within one day, so at 23:59:00 (235900)
            // the entry 0:20 with afterMins 30 gives [0, 5000) and does not match.
            if(start<=thisTimeSecond&&thisTimeSecond<end)return time;

        }
        return null;
    }

    private static long getThisTimeSecond(Date now) {
        // Parsing expects the formatted text to hold date and time separated by one space, with
        // the time split by colons into hours, minutes and seconds.
        String str = DateUtil.formatDateTime(now);
        String[] items = str.split(" ");
        String thisTime=items[1];
        String[] items2 = thisTime.split(":");
        return getSecond(items2[0], items2[1], items2[2]);
    }

    private static long getSecond(String hours,String mins,String second){
        // For 23:22:11 this gives 232211; since minutes and seconds stay below 100, the fields
        // never overlap.
        return Integer.parseInt(hours)*10000+ Integer.parseInt(mins)*100+Integer.parseInt(second);
    }

    /**
     * Prints sample encodings and lookups; the inner loop returns at j == 2, so only i=0 and j=0
     * to 2 are printed.
     */
    public static void main(String[] args) {
        System.out.println(getSecond("23","22","11"));

        System.out.println(getThisTimeSecond(new Date()));

        System.out.println(searchPatrolTime(Lists.newArrayList("0:20"), 20, 30, DateUtil.parseDateTime("2020-09-29 23:59:00")));
        System.out.println(searchPatrolTime(Lists.newArrayList("0:20"), 20, 15, DateUtil.parseDateTime("2020-09-29 0:0:00")));
        System.out.println(searchPatrolTime(Lists.newArrayList("0:20"), 20, 15, DateUtil.parseDateTime("2020-09-29 0:36:00")));
        System.out.println(searchPatrolTime(Lists.newArrayList("0:20"), 20, 15, DateUtil.parseDateTime("2020-09-29 0:35:00")));


        System.out.println(searchPatrolTime(Lists.newArrayList("12:00"), 30, 30, new Date()));
        System.out.println(searchPatrolTime(Lists.newArrayList("9:00"), 30, 30, new Date()));
        System.out.println(searchPatrolTime(Lists.newArrayList("13:00"), 30, 30, new Date()));

        for (int i = 0; i < 10; i++) {
            System.out.println("i=" + i);
            for (int j = 0; j < 12; j++) {
                System.out.println("j=" + j);
                if (j == 2) {
                    return;
                }
            }
        }
    }
}
