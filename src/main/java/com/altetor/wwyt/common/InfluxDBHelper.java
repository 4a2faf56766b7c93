/*
 * Moves rows between InfluxDB and Java beans. batchSave turns each record's tags, fields and time
 * into one point and writes all points in a single batch with consistency ALL. fromQueryResult
 * walks every result and series, and fromQueryData builds one bean per value row by setting each
 * column, renamed from snake case to camel case, as a bean property. The time column is parsed
 * from text to epoch milliseconds before it is set.
 */
package com.altetor.wwyt.common;

import com.google.common.collect.Lists;
import com.altetor.wwyt.common.bean.InfluxDBRecord;
import com.altetor.wwyt.common.util.DateUtil;

import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.influxdb.InfluxDB;
import org.influxdb.dto.BatchPoints;
import org.influxdb.dto.Point;
import org.influxdb.dto.QueryResult;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.BeanWrapperImpl;

public class InfluxDBHelper {

	private final static Logger log = LoggerFactory.getLogger(InfluxDBHelper.class);

	/**
	 * 批量保存无返回数据
	 * 
	 * @param db
	 * @param database
	 * @param measurement
	 * @param records
	 */
	public static void batchSave(InfluxDB db, String database, String measurement,
			List<InfluxDBRecord> records) {
		if (records == null || records.size() == 0) {
			throw new IllegalArgumentException("records is empty");
		}
		// 组装点数据
		BatchPoints batch = BatchPoints.database(database).consistency(InfluxDB.ConsistencyLevel.ALL).build();
		for (InfluxDBRecord data : records) {
			Point.Builder builder = Point.measurement(measurement);
			data.getTags().forEach(builder::tag);
			// Tags are copied as given, but only Boolean, Integer, Long, Double and String field
			// values are added; a value of any other type is dropped without notice.
			data.getFields().forEach((k, v) -> {
				if (v instanceof Boolean) {
					builder.addField(k, (Boolean) v);
				}
				if (v instanceof Integer) {
					builder.addField(k, (Integer) v);
				}
				if (v instanceof Long) {
					builder.addField(k, (Long) v);
				}
				if (v instanceof Double) {
					builder.addField(k, (Double) v);
				}
				if (v instanceof String) {
					builder.addField(k, (String) v);
				}
			});
			// Record time is read as milliseconds; without one the point is stamped with the
			// current time.
			if (data.getTime() != null) {
				builder.time(data.getTime(), TimeUnit.MILLISECONDS);
			} else {
				builder.time(System.currentTimeMillis(), TimeUnit.MILLISECONDS);
			}

			batch.point(builder.build());
		}

		// 保存数据
		db.write(batch);
	}


	/**
	 * 
	 * @param result
	 * @param clazz
	 * @return
	 */
	public static <T> List<T> fromQueryResult(QueryResult result, Class<T> clazz) {
		if (result == null) {
			throw new IllegalArgumentException("query result is null");
		}
		if (clazz == null) {
			throw new IllegalArgumentException("class is null");
		}
		// 提取数据
		List<T> ls = Lists.newArrayList();
		for (QueryResult.Result seriesList : result.getResults()) {
			// a query that matches nothing answers a result without series
			if (seriesList.getSeries() == null) {
				continue;
			}
			seriesList.getSeries().forEach((series) -> {
				List<String> cols = series.getColumns();
				List<List<Object>> vals = series.getValues();
				List<T> ts = fromQueryData(cols, vals, clazz);
				ls.addAll(ts);
			});
		}
		return ls;
	}

	/**
	 * 获取查询结果数据
	 * 
	 * @param cols
	 * @param vals
	 * @param clazz
	 * @return
	 */
	private static <T> List<T> fromQueryData(List<String> cols, List<List<Object>> vals, Class<T> clazz) {
		List<T> list = Lists.newArrayList();
		vals.forEach(vs -> {
			// clazz needs a no-argument constructor, which BeanUtils.instantiateClass uses to
			// build one fresh bean per row.
			T t = BeanUtils.instantiateClass(clazz);
			BeanWrapperImpl bean = new BeanWrapperImpl(t);
			for (int i = 0; i < vs.size(); i++) {
				// Column i names value i of the row, so the column list and each row must line up.
				String propertyName = setColumns(cols.get(i));
				Object value = vs.get(i);
				if ("time".equals(propertyName)) {
					value = parseUTC8Long(value);
					// 时间字符串转毫秒
					bean.setPropertyValue("time", value);
				} else {
					try {
						bean.setPropertyValue(propertyName, value);
					} catch (Exception e) {
						// A column with no writable property, or a value that cannot be converted,
						// is logged and skipped so the rest of the row still fills.
						log.error("propertyName null");
					}
				}
			}
			list.add(t);
		});
		return list;
	}

	/**
	 * 解析时间
	 * 
	 * @param value
	 * @return
	 */
	private static long parseUTC8Long(Object value) {
		String s = value.toString();
		// Slashes become dashes and the ISO "T" becomes a space to fit the pattern "yyyy-MM-dd
		// HH:mm:ss"; a "+" at index 0 is left in place.
		s = s.replace("/", "-");
		s = s.replace("T", " ");
		if (s.lastIndexOf("+") > 0) {
			// The cut starts at the last "+", dropping the offset.
			s = s.substring(0, s.lastIndexOf("+"));
		}

		Date date = DateUtil.parseDate(s, "yyyy-MM-dd HH:mm:ss");
		return date.getTime();
	}

	/**
	 * 修改column,下划线转驼峰
	 * 
	 * @param column
	 * @return
	 */
	private static String setColumns(String column) {
		String[] cols = column.split("_");
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < cols.length; i++) {
			String col = cols[i];
			// Segments after the first get an upper-case first letter, so "alarm_level_code"
			// becomes "alarmLevelCode"; such a segment must not be empty, as between two
			// underscores, or substring throws.
			if (i != 0) {
				String start = col.substring(0, 1).toUpperCase();
				String end = col.substring(1);
				col = start + end;
			}
			sb.append(col);
		}
		return sb.toString();
	}
}
