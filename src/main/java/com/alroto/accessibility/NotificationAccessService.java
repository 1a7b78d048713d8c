package com.alroto.accessibility;

import android.app.Notification;
import android.content.Intent;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;

import com.launcher.notelauncher.R;
import com.alroto.launcher.LauncherConfig;
import com.alroto.launcher.setting.prefs.NotificationPrefs;

/**
 * Turns posted and removed notifications into broadcasts inside this package, for icon changes and
 * app badges.
 */
public class NotificationAccessService extends NotificationListenerService {
    private boolean notifyEnabled;
    private boolean waitingForPhoneIcon = false;

    @Override
    public void onCreate() {
        super.onCreate();
        // Read once at creation, so a later preference change only applies after the service is
        // recreated.
        notifyEnabled = NotificationPrefs.isNotifyEnabled(this);
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbNotification) {
        // If the superclass call throws AbstractMethodError, the notification is ignored.
        try {
            super.onNotificationPosted(sbNotification);
            if (sbNotification == null) {
                return;
            }
        } catch (AbstractMethodError e) {
            return;
        }
        Notification notification = sbNotification.getNotification();
        if (notification != null) {
            String packageName = sbNotification.getPackageName();
            if (notifyEnabled) {
                // From the phone package, only the clip_loading_mid icon passes. The icon id is the
                // phone package's own, so it is matched by resource name. The flag makes the next
                // phone removal get skipped once.
                if (packageName.equals("com.android.phone")) {
                    try {
                        if (!getResources().getResourceEntryName(R.drawable.clip_loading_mid).equals(
                                getPackageManager().getResourcesForApplication(packageName).getResourceEntryName(notification.icon)))
                            return;
                    } catch (Exception e) {
                        return;
                    }
                    waitingForPhoneIcon = true;
                }

                Intent intent = new Intent("com.launcher.notelauncher.CHANGE_NOTIFICATION");
                intent.setPackage(getPackageName());
                intent.putExtra("extra_notification_package", packageName);
                intent.putExtra("extra_notification_icon_id", notification.icon);
                getApplicationContext().sendBroadcast(intent);
            }
            String badgePackages = NotificationPrefs.getBadgePackages(this);
            // For WhatsApp with category checking on, a notification without a category adds no
            // badge. An exception while reading the category is ignored, and the badge still goes
            // out.
            if (TextUtils.equals("com.whatsapp", packageName) && LauncherConfig.checkNotificationCategory) {
                try {
                    if (notification.category == null)
                        return;
                } catch (Exception e) {
                }
            }
            // Substring match on the stored string, so a name that is part of a listed entry also
            // matches.
            if (badgePackages.contains(packageName)) {
                Intent updated = new Intent(getPackageName() + ".update_app_badge_action");
                updated.setPackage(getPackageName());
                updated.putExtra("extra_package_name", packageName);
                updated.putExtra("extra_add_badge", true);
                updated.putExtra("extra_remove_badge", false);
                sendBroadcast(updated);
            }
        }

    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbNotification) {
        try {
            super.onNotificationRemoved(sbNotification);
        } catch (AbstractMethodError e) {
            return;
        }
        if (sbNotification != null) {
            Notification notification = sbNotification.getNotification();
            if (notification != null) {
                String packageName = sbNotification.getPackageName();
                if (notifyEnabled) {
                    // The first phone removal after a tracked post only clears the flag. The
                    // return also skips the badge removal.
                    if (packageName.equals("com.android.phone")) {
                        if (waitingForPhoneIcon) {
                            waitingForPhoneIcon = false;
                            return;
                        }
                    }
                    Intent intent = new Intent("com.launcher.notelauncher.CHANGE_NOTIFICATION");
                    intent.setPackage(getPackageName());
                    intent.putExtra("extra_notification_package", packageName);
                    intent.putExtra("extra_notification_icon_clean", true);
                    getApplicationContext().sendBroadcast(intent);
                }
                // Badge removal is broadcast for every package, without checking the badge list.
                Intent updated = new Intent(getPackageName() + ".update_app_badge_action");
                updated.setPackage(getPackageName());
                updated.putExtra("extra_package_name", packageName);
                updated.putExtra("extra_add_badge", false);
                updated.putExtra("extra_remove_badge", true);
                sendBroadcast(updated);
            }
        }
    }

}
