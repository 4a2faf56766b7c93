/*
 * Holds two MD5 strings, one for a static map image theme and one for the image itself, and prints
 * them as JSON-style text.
 */
package com.altetor.wwyt.pod.core.response.dto;

import java.io.Serializable;

/**
 * 获静态图片md5实体类
 */
public class GetFileMapMd5DTO implements Serializable {
	private static final long serialVersionUID = 1L;

	private String fmapThemeMd5;//静态图片主题的md5
	
	private String fmapMd5;//静态图片的md5

	public String getFmapThemeMd5() {
		return fmapThemeMd5;
	}

	public void setFmapThemeMd5(String fmapThemeMd5) {
		this.fmapThemeMd5 = fmapThemeMd5;
	}

	public String getFmapMd5() {
		return fmapMd5;
	}

	public void setFmapMd5(String fmapMd5) {
		this.fmapMd5 = fmapMd5;
	}

	@Override
	public String toString() {
		// Values are quoted as they are, so a null field prints as "null"; two spaces follow the
		// closing brace.
		return "{"+
				"\"fmapThemeMd5\":\""+fmapThemeMd5+"\""+','+
				"\"fmapMd5\":\""+fmapMd5+"\""+
				"}"+"  ";
	}

}
