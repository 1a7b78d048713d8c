package com.alroto.accessibility;

import android.accessibilityservice.AccessibilityService;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.accessibility.AccessibilityEvent;

import com.launcher.notelauncher.R;

/**
 * Tracks notifications through accessibility events. The static serviceRunning flag follows the
 * connect and unbind calls and stopService.
 */
public class NotificationAccessibilityService extends AccessibilityService {
	public static boolean serviceRunning;
	private boolean phoneNotificationActive = false;

	@Override
	public void onAccessibilityEvent(AccessibilityEvent event) {

		if (event.getEventType() == AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED) {
			try {
				String packageName = (String) event.getPackageName();
				// After a tracked phone notification, the next phone window change only clears the
				// flag. Every other window change sends an icon-clean broadcast. Exceptions such
				// as a null package name are swallowed.
				if (packageName.equals("com.android.phone") && phoneNotificationActive) {
					phoneNotificationActive = false;
				} else {
					Intent intent = new Intent("com.alroto.launcher.accessibility.CHANGE_NOTIFICATION");
					intent.setPackage(getPackageName());
					intent.putExtra("extra_notification_package", packageName);
					intent.putExtra("extra_notification_icon_clean", true);
					getApplicationContext().sendBroadcast(intent);
				}
			} catch (Exception e) {
			}
		} else if (event.getEventType() == AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED) {
			String packageName = (String) event.getPackageName();
			Parcelable parcelable = event.getParcelableData();
			// Only events whose parcelable data is a Notification are forwarded.
			if (parcelable instanceof Notification) {
				Notification notification = (Notification) parcelable;
				try {
					// Only the clip_loading_mid phone icon passes, matched by resource name in the
					// phone package, and it arms the flag checked on window changes.
					if (packageName.equals("com.android.phone")) {
						if (!getResources().getResourceEntryName(R.drawable.clip_loading_mid).equals(
								getPackageManager().getResourcesForApplication(packageName).getResourceEntryName(notification.icon)))
							return;
						phoneNotificationActive = true;
					}
					Bitmap notificationBitmap = notification.largeIcon;
					Intent intent = new Intent("com.alroto.launcher.accessibility.CHANGE_NOTIFICATION");
					intent.setPackage(getPackageName());
					intent.putExtra("extra_notification_package", packageName);
					intent.putExtra("extra_notification_icon_id", notification.icon);
					// Sends the text list's toString form, not a joined string.
					intent.putExtra("extra_notification_text", event.getText().toString());
					Bundle notificationExtras = new Bundle();
					notificationExtras.putParcelable("extra_notification_large_bitmap", notificationBitmap);
					intent.putExtra("extra_notification", notificationExtras);
					getApplicationContext().sendBroadcast(intent);
				} catch (Exception e) {
				}
			}

		}
	}

	@Override
	public void onInterrupt() {
		serviceRunning = false;
	}

	@Override
	protected void onServiceConnected() {
		serviceRunning = true;
	}

	@Override
	public boolean onUnbind(Intent intent) {
		serviceRunning = false;
		return super.onUnbind(intent);
	}

	public static void stopService(Context context) {
		Intent intent = new Intent(context, NotificationAccessibilityService.class);
		// Cleared before stopping, so readers see false at once.
		serviceRunning = false;
		context.stopService(intent);
	}

}
