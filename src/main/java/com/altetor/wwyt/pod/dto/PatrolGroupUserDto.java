/*
 * Serializable group member row linking a person id and name to the sn of a bound tag.
 */
package com.altetor.wwyt.pod.dto;

import java.io.Serializable;

import lombok.Data;

/**
 * 巡更班组成员
 */
@Data
public class PatrolGroupUserDto implements Serializable {

	private static final long serialVersionUID = 1L;

	// 人员ID
	private Long id;
	// 人员姓名
	private String userName;
	// 绑定标签sn
	private String sn;
}
