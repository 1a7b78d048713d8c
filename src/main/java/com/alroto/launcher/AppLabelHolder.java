/*
 * Holder of label strings; prefix, suffix and extra default to empty, the rest to null.
 */
package com.alroto.launcher;

final class AppLabelHolder {
	String title;
        String subtitle;
        String prefix = "";
        String suffix = "";
        String summary;
        String extra = "";
	}
