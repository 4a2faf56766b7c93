/*
 * Holds a nullable voice-light flag and a nullable online flag, and renders both as a
 * brace-wrapped string of quoted values.
 */
package com.altetor.wwyt.pod.core.response.dto;

import java.io.Serializable;

public class AlarmBellStatusDTO implements Serializable{
	
	private static final long serialVersionUID = 1L;
	
	private Integer voiceLightFlag;

	private Boolean online;

	public Integer getVoiceLightFlag() {
		return voiceLightFlag;
	}

	public void setVoiceLightFlag(Integer voiceLightFlag) {
		this.voiceLightFlag = voiceLightFlag;
	}

	public Boolean getOnline() {
		return online;
	}

	public void setOnline(Boolean online) {
		this.online = online;
	}

	@Override
	public String toString() {
		// Every value is quoted, so flag 1 with online true gives
		// {"voiceLightFlag":"1","online":"true"} followed by two spaces, and a null field prints
		// as "null".
		StringBuilder sb = new StringBuilder();
		sb.append("{");
		sb.append("\""+"voiceLightFlag"+"\"");
		sb.append(":");
		sb.append("\""+voiceLightFlag+"\"");
		sb.append(",");
		sb.append("\""+"online"+"\"");
		sb.append(":");
		sb.append("\""+online+"\"");
		sb.append("}");
		sb.append("  ");
		return sb.toString();
	}
	
	
	
	
	
}
