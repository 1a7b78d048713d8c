// Stand-in for the image loader, called as aj.a(context).a(url).a(target): it hands the load on
// to Picasso 2.5.2, which delivers the bitmap to the target on the main thread (at once when the
// bitmap is in its memory cache) and holds the target weakly.
package com.a.a;

import android.content.Context;

import com.squareup.picasso.Picasso;

public class aj {
	private final Context context;
	private String url;

	private aj(Context context) {
		this.context = context;
	}

	public static aj a(Context context) {
		return new aj(context);
	}

	public aj a(String url) {
		this.url = url;
		return this;
	}

	public void a(at target) {
		Picasso.with(context).load(url).into(target);
	}
}
