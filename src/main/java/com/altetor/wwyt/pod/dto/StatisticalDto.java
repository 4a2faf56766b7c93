/*
 * Holds a statistics query and splits its start-to-end window at midnights into a partial head
 * day, whole middle days and a partial tail day. Each split method reads both times without null
 * checks, returns null when its part is absent, and sets the Boolean to false; for an end not
 * before the start, the non-null parts cover the window without overlap.
 */
package com.altetor.wwyt.pod.dto;

import com.altetor.wwyt.util.Triple;

import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;

import javax.validation.constraints.NotNull;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;
import org.springframework.format.annotation.DateTimeFormat;

@Getter
@Setter
@ToString
@EqualsAndHashCode
public class StatisticalDto {
    @NotNull
    private String buildId;
    @NotNull
    @DateTimeFormat(pattern="yyyy-MM-dd HH:mm")
    private LocalDateTime startDateStr;
    @NotNull
    @DateTimeFormat(pattern="yyyy-MM-dd HH:mm")
    private LocalDateTime endDateStr;
    private String areaNames;
    private String empTypes;
    private String alarmTypes;


    /**
     * Standalone check that the binding pattern parses 2018-01-12 17:07; the split methods don't
     * call it.
     */
    public static void main(String[] args) {
        DateTimeFormatter df = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
        LocalDateTime ldt = LocalDateTime.parse("2018-01-12 17:07", df);
        System.out.println("String类型的时间转成LocalDateTime：" + ldt);
    }

    /***
     * 头开头
     * @return  (Boolean 是否跨天)
     */
    public Triple<LocalDateTime, LocalDateTime, Boolean> timeHead() {
        //start,end
        LocalDateTime startDate = this.startDateStr;
        LocalDateTime endDate = this.endDateStr;
        // A start at exactly 00:00 has no partial head day, because timeMiddle then begins at that
        // instant.
        if ((startDate.getHour() == 0) && (startDate.getMinute() == 0)) {
            return null;
        } else {
            //第二天 00:00
            LocalDateTime headPairEnd = LocalDateTime.of(startDate.plusDays(1).toLocalDate(), LocalTime.of(0, 0));
            // Clamp for a window inside one day: 10:00 to 15:00 on the same day gives a head of
            // 10:00 to 15:00.
            if (endDate.isBefore(headPairEnd)) {
                headPairEnd = endDate;
            }
            return new Triple<>(startDate, headPairEnd, false);
        }
    }

    /***
     *
     * @return 中间(Boolean 是否跨天)
     */
    public Triple<LocalDateTime, LocalDateTime, Boolean> timeMiddle() {
        LocalDateTime startDate = this.startDateStr;
        LocalDateTime endDate = this.endDateStr;
        //start,end
        LocalDateTime start;
        if ((startDate.getHour() == 0) && (startDate.getMinute() == 0)) {
            start = startDate;
        } else {
            //第二天 00:00
            start = LocalDateTime.of(startDate.plusDays(1).toLocalDate(), LocalTime.of(0, 0));
        }
        LocalDateTime startNextDay = start.plusDays(1);
        // Whole days exist only if the end reaches one day past start: 12th 17:07 to 14th 09:00
        // gives 13th 00:00 to 14th 00:00.
        if (endDate.isAfter(startNextDay)
                || endDate.isEqual(startNextDay)) {
            //结束日 00:00
            LocalDateTime end = LocalDateTime.of(endDate.toLocalDate(), LocalTime.of(0, 0));
            return new Triple<>(start, end, false);
        } else {
            return null;
        }
    }


    /***
     * 末尾
     * @return (Boolean 是否跨天)
     */
    public Triple<LocalDateTime, LocalDateTime, Boolean> timeTail() {
        //start,end
        LocalDateTime startDate = this.startDateStr;
        LocalDateTime endDate = this.endDateStr;
        // An end at exactly 00:00 leaves no tail, since the middle or head already ends there.
        if ((endDate.getHour() == 0) && (endDate.getMinute() == 0)) {
            return null;
        } else {
            LocalDateTime start = LocalDateTime.of(endDate.toLocalDate(), LocalTime.of(0, 0));
            // If the end day's midnight precedes the start, both lie on one day and timeHead
            // covers it, so no tail.
            if (start.isAfter(startDate) || start.isEqual(startDate)) {
                return new Triple<>(start, endDate, false);
            }
        }
        return null;
    }
}
