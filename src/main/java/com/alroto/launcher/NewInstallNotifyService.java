package com.alroto.launcher;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.IBinder;

import com.crash.report.ErrorLogger;
import com.launcher.notelauncher.R;

/**
 * Posts a notification naming the app of the package in "extra_pkg", then stops.
 */
public class NewInstallNotifyService extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String pkgName = intent.getStringExtra("extra_pkg");
        PackageManager pm = getPackageManager();
        try {
            CharSequence label = pm.getApplicationLabel(pm.getApplicationInfo(pkgName, 0));
            NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            nm.createNotificationChannel(new NotificationChannel("new_install",
                    getString(R.string.new_install), NotificationManager.IMPORTANCE_DEFAULT));
            nm.notify(pkgName.hashCode(), new Notification.Builder(this, "new_install")
                    .setSmallIcon(R.drawable.clip_loading_mid)
                    .setContentTitle(label)
                    .setContentText(getString(R.string.new_install))
                    .build());
        } catch (PackageManager.NameNotFoundException e) {
            ErrorLogger.log(this, e);
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
