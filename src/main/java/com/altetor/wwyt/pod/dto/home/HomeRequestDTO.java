package com.altetor.wwyt.pod.dto.home;

import lombok.Data;

/**
 * 首页统计的天数
 */
@Data
public class HomeRequestDTO {
	/**
	 * 时间天
	 */
	private Integer days;
}
