/*
 * Static helpers for risk points: building an HTML snippet of a point's identification content for
 * the web, reading a work level from free text, and combining two district levels into one safety
 * level. The HTML builder picks labelled fields by point type, and HTML-escapes every field value
 * it prints.
 */
package com.altetor.wwyt.risk.util;

import com.altetor.wwyt.bp.enums.RiskPointTypes;
import com.altetor.wwyt.risk.entity.RiskPoint;

import org.apache.commons.lang3.StringEscapeUtils;
import org.apache.commons.lang3.StringUtils;

public class RiskPointUtil {

	/**
	 * 抽取展示风险点的风险辨识内容, 用于Web显示
	 */
	public static String extractRiskIdentifyContentForWeb(RiskPoint rp) {
		// Types other than device-facility and job-activity give an empty string.
		RiskPointTypes tp = RiskPointTypes.findByCode(rp.getType());
		StringBuilder sb = new StringBuilder();
		if(tp == RiskPointTypes.DEVICE_FACILITY) {
			// && binds tighter than ||: the old fields print when a standard or a consequence is
			// present, or when both description and accident type are blank, e.g. all four blank
			// prints the old labels.
			if(StringUtils.isNotBlank(rp.getStandard()) || StringUtils.isNotBlank(rp.getUnstandardSituationConsequence()) || 
					StringUtils.isBlank(rp.getDescription()) && StringUtils.isBlank(rp.getAccidentType())) {
				//设备设施旧的standard 等属性
				sb.append("<strong>标准</strong>:<br>").append(escapeNull(rp.getStandard())).append("<br>");
				sb.append("<strong>不符合标准情况及后果</strong>:<br>").append(escapeNull(rp.getUnstandardSituationConsequence()));
			}else {
				//设备设施新的描述属性
				sb.append("<strong>风险源或潜在事件</strong>:<br>").append(escapeNull(rp.getDescription())).append("<br>");
				sb.append("<strong>可能发生的事故类型及后果</strong>:</br>").append(escapeNull(rp.getAccidentType()));
			}
		}else if(tp == RiskPointTypes.JOB_ACTIVITY){
			//作业活动的描述属性
			sb.append("<strong>风险源或潜在事件</strong>:<br>").append(escapeNull(rp.getDescription())).append("<br>");
			sb.append("<strong>可能发生的事故类型及后果</strong>:</br>").append(escapeNull(rp.getAccidentType()));
		}
		return sb.toString();
	}
	
	private static Object escapeNull(String description) {
		// Null becomes empty; other text is HTML-escaped so characters such as < in stored values
		// show as text.
		return description == null ? "" : StringEscapeUtils.escapeHtml4(description);
	}
	
	/**
	 * Checks keywords in a fixed order and takes the first match, so text holding both the
	 * level-one and special-level words gives 1; special level maps to 0, and no match gives null.
	 */
	public static Integer findWorkLevelFromText(String text) {
		if(text == null) {
			return null;
		}
		Integer level = null;
		if(text.contains("一级")) {
			level = 1;
		}else if(text.contains("特级")){
			level = 0;
		}else if(text.contains("二级")) {
			level = 2;
		}else if(text.contains("三级")) {
			level = 3;
		}else if(text.contains("四级")) {
			level = 4;
		}
		return level;
	}
	
	/**
	 * 计算风险区域安全风险等级
	 */
	public static Integer calculateDistrictRiskLevel(Integer districtStableRiskLevel, Integer controlRiskLevel) {
		Integer level = null;
		// With one level null, the other is returned; both null give null.
		if(districtStableRiskLevel == null || controlRiskLevel == null) {
			if(districtStableRiskLevel != null) {
				level = districtStableRiskLevel;
			}else if(controlRiskLevel != null) {
				level = controlRiskLevel;
			}
		}else {
			// 两者均为二级时升为一级
			if(districtStableRiskLevel == 1 || controlRiskLevel == 1
					|| districtStableRiskLevel == 2 && controlRiskLevel == 2) {
				level = 1;
			}else if(districtStableRiskLevel == 2 || controlRiskLevel == 2){
				level = 2;
			}else if(districtStableRiskLevel == 3 || controlRiskLevel == 3) {
				level = 3;
			}else {
				// Any pair with no 1, 2 or 3, such as 5 and 5, falls through to 4.
				level = 4;
			}
		}
		return level;
	}
}
