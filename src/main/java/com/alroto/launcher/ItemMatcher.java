/*
 * Predicate over an item, a second item and a component name, answering whether they match.
 */
package com.alroto.launcher;

import android.content.ComponentName;

public interface ItemMatcher{
	boolean matches(ItemInfo item,ItemInfo matchable,ComponentName component);
}
