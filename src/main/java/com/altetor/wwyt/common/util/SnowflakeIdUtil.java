/*
 * Generates Hutool snowflake IDs from the configured server.id and data.center.id. Spring calls
 * the instance setters, which store the values in static fields, so generateId works statically
 * once the bean has been created.
 */
package com.altetor.wwyt.common.util;

import cn.hutool.core.util.IdUtil;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Component
@Scope("singleton")
public class SnowflakeIdUtil {

	private static Long serverId;

	private static Long dataCenterId;

	@Value("${server.id}")
	public void setServerId(Long serverId) {
		SnowflakeIdUtil.serverId = serverId;
	}

	@Value("${data.center.id}")
	public void setDataCenterId(Long dataCenterId) {
		SnowflakeIdUtil.dataCenterId = dataCenterId;
	}

	public static Long generateId() {
		return IdUtil.getSnowflake(serverId, dataCenterId).nextId();
	}

}
