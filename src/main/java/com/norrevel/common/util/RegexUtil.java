/*
 * Compiles the pattern on every call and returns group 1 of its first match, or null when nothing
 * matches.
 */
package com.norrevel.common.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegexUtil {

	/**
	 * 返回第一个匹配的第一个分组，无匹配时返回null
	 */
	public static String getMessageAsString(String regex, String text) {
		Matcher m = Pattern.compile(regex).matcher(text);
		return m.find() ? m.group(1) : null;
	}
}
