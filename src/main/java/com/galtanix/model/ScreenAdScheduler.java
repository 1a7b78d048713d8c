package com.galtanix.model;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

/**
 * Registers ScreenEventReceiver for unlock, screen-on and screen-off, and holds the task that
 * shows the pending offer once the screen-on delay has passed.
 */
public class ScreenAdScheduler {
	final Handler handler = new Handler(Looper.getMainLooper());
	final ShowAdTask showAdTask;

	public ScreenAdScheduler(Context context) {
		context = context.getApplicationContext();
		showAdTask = new ShowAdTask(context);
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_USER_PRESENT);
		filter.addAction(Intent.ACTION_SCREEN_ON);
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		context.registerReceiver(new ScreenEventReceiver(this), filter);
	}

	static class ShowAdTask implements Runnable {
		final Context context;

		ShowAdTask(Context context) {
			this.context = context;
		}

		@Override
		public void run() {
			MobiOfferService.showOffer(context, MobiOfferService.getPendingOffer(context));
		}
	}
}
