/*
 * Describes a weekday selection such as "1-5" or "0,6", with 0 for Sunday through 6 for Saturday.
 * The parameter goes to the superclass and is parsed into the weekday set. valid checks a date's
 * weekday against that set, display renders the parameter text in Chinese, and validateParam
 * rejects malformed text with IllegalArgumentException.
 */
package com.altetor.wwyt.pod.util;

import com.altetor.wwyt.common.util.StringUtil;

import java.util.Calendar;
import java.util.Date;
import java.util.Set;

/**
 * <p>周天数时间范围</p>
 */
public class WeekdayDatePeriod extends AbstractDatePeriod {

	private static final long serialVersionUID = 1L;

	private Set<Integer> weekdays;

	/**
	 * Indexed by weekday digit, so 0 maps to 日 and 6 to 六.
	 */
	private static final String WEEK_DISP = "日一二三四五六";

	public WeekdayDatePeriod(String weekdayVals) {
		super(weekdayVals);
		weekdays = TimeParser.parseDateInteger(weekdayVals);
	}

	@Override
	public String display() {
		StringBuilder builder = new StringBuilder();
		// Each digit is read on its own, '-' becomes " 至 ", spaces are dropped and any other
		// character is copied, e.g. "1-5" becomes "星期一 至 星期五".
		for (int i = 0; i < getParam().length(); i++) {
			char ch = getParam().charAt(i);
			if (Character.isDigit(ch)) {
				int weekday = Integer.valueOf(Character.valueOf(ch).toString());
				builder.append("星期" + WEEK_DISP.charAt(weekday));
			} else if (ch != ' ') {
				if (ch == '-')
					builder.append(" 至 ");
				else
					builder.append(Character.valueOf(ch).toString());
			}
		}

		return builder.toString();
	}

	@Override
	public boolean valid(Date date) {

		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		// Subtracting one maps Sunday to 0 and Saturday to 6, matching the parsed set.
		int week = cal.get(Calendar.DAY_OF_WEEK) - 1;

		return weekdays.contains(week);
	}

	@Override
	public void validateParam(String param) throws IllegalArgumentException {
		boolean valid = true;
		if (StringUtil.isEmpty(param))
			valid = false;
		else {
			String[] weekdayItems = param.split(",");
			for (String item : weekdayItems) {
				// Only a '-' after the first character marks a range like "1-5"; both ends must be
				// weekdays.
				if (item.indexOf("-") > 0) {
					String[] ab = item.split("-");
					if (ab.length != 2)
						valid = false;
					else {
						if (validSingleWeekday(ab[0]) == false || validSingleWeekday(ab[1]) == false)
							valid = false;
					}
				} else {
					if (validSingleWeekday(item) == false)
						valid = false;
				}
			}
		}

		// A single bad item fails the whole parameter.
		if (valid == false)
			throw new IllegalArgumentException("weekday input param invalid");
	}

	private boolean validSingleWeekday(String s) {
		if (validSingleIntegerCharacter(s) == false)
			return false;

		// Trimmed before parsing, and accepted only from 0 to 6.
		int v = Integer.parseInt(s.trim());
		if (v >= 0 && v <= 6)
			return true;

		return false;
	}
}
