/*
 * Drives the notification listener and the accessibility service directly and checks the
 * broadcasts each one sends. Broadcasts are read back from the shadow application in send order
 * and filtered by action. The asserted indices and counts are therefore cumulative over the whole
 * test method.
 */
package com.alroto.accessibility;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Process;
import android.preference.PreferenceManager;
import android.service.notification.StatusBarNotification;
import android.view.accessibility.AccessibilityEvent;

import com.launcher.notelauncher.R;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class NotificationServicesTest {
	static final String CHANGE = "com.launcher.notelauncher.CHANGE_NOTIFICATION";
	static final String BADGE = "com.launcher.notelauncher.update_app_badge_action";
	private final Application app = RuntimeEnvironment.getApplication();

	private List<Intent> sent(String action) {
		return shadowOf(app).getBroadcastIntents().stream().filter(i -> action.equals(i.getAction())).collect(Collectors.toList());
	}

	private static StatusBarNotification sbn(String pkg, int icon) {
		Notification n = new Notification();
		n.icon = icon;
		// Every notification gets id 1, uid 0 and the current user; only the package and the icon
		// differ between calls.
		return new StatusBarNotification(pkg, pkg, 1, null, 0, 0, n, Process.myUserHandle(), null, 0);
	}

	@Test
	public void listenerTurnsNotificationsIntoBroadcasts() {
		PreferenceManager.getDefaultSharedPreferences(app).edit().putString("badge_packages", "a.chat;a.mail").commit();
		NotificationAccessService service = Robolectric.buildService(NotificationAccessService.class).create().get();
		service.onNotificationPosted(sbn("a.other", 5));
		// CHANGE is sent for every post, so a.other still produces CHANGE entry 0; only packages
		// listed in badge_packages get BADGE broadcasts.
		assertEquals(0, sent(BADGE).size());
		service.onNotificationPosted(sbn("a.chat", 5));
		// Index 1 is the a.chat post, which follows the a.other post at index 0.
		assertEquals(5, sent(CHANGE).get(1).getIntExtra("extra_notification_icon_id", 0));
		assertTrue(sent(BADGE).get(0).getBooleanExtra("extra_add_badge", false));
		service.onNotificationRemoved(sbn("a.chat", 5));
		// Removal adds CHANGE entry 2 with the clean flag and a second BADGE asking to remove the
		// badge.
		assertTrue(sent(CHANGE).get(2).getBooleanExtra("extra_notification_icon_clean", false));
		assertTrue(sent(BADGE).get(1).getBooleanExtra("extra_remove_badge", false));
		// a phone notification passes only with the clip_loading_mid icon, and skips the next phone removal
		PackageInfo phoneApp = new PackageInfo();
		phoneApp.packageName = "com.android.phone";
		shadowOf(app.getPackageManager()).installPackage(phoneApp);
		// The service resolves the phone notification's icon through that package's resources, so
		// the shadow maps com.android.phone to this app's resources, where clip_loading_mid
		// exists.
		ShadowPackageManager.resources.put("com.android.phone", app.getResources());
		StatusBarNotification phone = sbn("com.android.phone", R.drawable.clip_loading_mid);
		service.onNotificationPosted(sbn("com.android.phone", 5));
		service.onNotificationPosted(phone);
		service.onNotificationRemoved(phone);
		// Three CHANGE broadcasts came before the phone section; the icon-5 phone post adds none,
		// the clip_loading_mid post adds the fourth, and its first removal is skipped.
		assertEquals(4, sent(CHANGE).size());
		assertEquals(2, sent(BADGE).size());
		service.onNotificationRemoved(phone);
		// The second removal passes, which makes five.
		assertEquals(5, sent(CHANGE).size());
	}

	@Test
	public void accessibilityEventsBecomeBroadcasts() {
		String action = "com.alroto.launcher.accessibility.CHANGE_NOTIFICATION";
		NotificationAccessibilityService service = Robolectric.buildService(NotificationAccessibilityService.class).create().get();
		service.onServiceConnected();
		// onServiceConnected is called by hand because building the service only creates it.
		assertTrue(NotificationAccessibilityService.serviceRunning);
		AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED);
		event.setPackageName("a.chat");
		event.setParcelableData(new Notification());
		event.getText().add("hello");
		service.onAccessibilityEvent(event);
		// The text extra is the event's text list in its toString form, hence the brackets.
		assertEquals("[hello]", sent(action).get(0).getStringExtra("extra_notification_text"));
		event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
		event.setPackageName("a.chat");
		service.onAccessibilityEvent(event);
		// A window-state change from the same package sends the clean flag on the same action.
		assertTrue(sent(action).get(1).getBooleanExtra("extra_notification_icon_clean", false));
		NotificationAccessibilityService.stopService(app);
		assertFalse(NotificationAccessibilityService.serviceRunning);
	}
}
