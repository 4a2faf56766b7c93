/*
 * Turns any object into text, mapping null to an empty string.
 */
package com.altetor.wwyt.core.common.util;

public class StringUtil {

	public static String escapeNull(Object obj) {
		return obj == null ? "" : String.valueOf(obj);
	}

}
