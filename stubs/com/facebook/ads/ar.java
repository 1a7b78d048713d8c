// Stand-in for the Facebook Audience Network native ads listener.
package com.facebook.ads;

public interface ar {
	/** The ads loaded. */
	void a();

	void a(h error);
}
