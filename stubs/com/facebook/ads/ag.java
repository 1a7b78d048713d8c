// Stand-in for the Facebook Audience Network media cache option of a load; the stand-in caches
// nothing.
package com.facebook.ads;

public enum ag {
	e
}
