/*
 * Turns a delimited string into a list of distinct trimmed tokens, kept in first-seen order.
 */
package com.norrevel.common.util;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang.StringUtils;

public class StringUtil {

	/**
	 * 按分隔符拆分字符串，去掉空白项和重复项，保持首次出现的顺序
	 */
	public static List<String> convertSplitString2UniqueList(String s, String separator) {
		Set<String> set = new LinkedHashSet<String>();
		// Null input becomes an empty string and yields an empty list. Dedup runs after trimming,
		// so "a, b,,a" split on "," gives [a, b].
		for (String part : StringUtils.split(StringUtils.defaultString(s), separator)) {
			if (StringUtils.isNotBlank(part)) {
				set.add(part.trim());
			}
		}
		return new ArrayList<String>(set);
	}
}
