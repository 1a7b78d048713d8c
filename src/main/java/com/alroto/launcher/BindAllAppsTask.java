/*
 * Delivers the loaded app list to the current callbacks and records the outcome in default
 * SharedPreferences and analytics. It reads two failure flags first, then binds, or, when no
 * callbacks are available, sets LauncherModel.sBindAllAppsPending, and finally clears
 * load_allApps_fail.
 */
package com.alroto.launcher;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.alroto.analytics.EventLogger;

import java.util.ArrayList;

final class BindAllAppsTask implements Runnable {
    final LoaderTask loader;
	final LauncherCallbacks callbacks;
    final ArrayList<PendingApp> items;

    BindAllAppsTask(LoaderTask loader, LauncherCallbacks callbacks, ArrayList<PendingApp> items) {
        this.loader = loader;
		this.callbacks = callbacks;
        this.items = items;
    }

    @Override
    public final void run() {
        final LauncherCallbacks cb = loader.tryGetCallbacks(callbacks);
	    Context ctx = LauncherApplication.getAppContext();
		boolean loadfail = false;
		boolean drawerOpenBlank = false;
		// Stays null when the application context is null, which skips every preference write and
		// every flag-based log below.
		SharedPreferences.Editor editor = null;
		if(ctx != null){
		    SharedPreferences prefs =  PreferenceManager.getDefaultSharedPreferences(ctx);
            loadfail = prefs.getBoolean("load_allApps_fail",false);
			drawerOpenBlank = prefs.getBoolean("drawer_open_blank", false);
			editor = prefs.edit();
		}
        if (cb != null) {
              cb.bindAllApplications(items);
			if(editor!=null){
				if(drawerOpenBlank){
				    // Logs "succ" when at least one item was bound and "fail" for an empty list.
				    EventLogger.logEvent(ctx, "drawer_opened_blank_pop_up_restart_para", items.size() > 0?"succ":"fail");
				    editor.putBoolean("drawer_open_blank", false);
			    }
			 	if(loadfail){
				    EventLogger.logEvent(ctx, "allapp_load_fail_pop_up_restart_para", "succ");
			   
				}
	        
		    }
        } else {
          LauncherModel.sBindAllAppsPending = true; 
            EventLogger.logEvent(LauncherApplication.getAppContext(),"allapp_load_fail_param","bindAllApps_callback_null");
		   if(editor != null)
		      editor.putInt("bindAllApps_calback_null", 2);
	      if(loadfail){
					EventLogger.logEvent(ctx, "allapp_load_fail_pop_up_restart_para", "fail");
		  }
			
		 
		}
		// This single commit also persists the earlier putBoolean and putInt calls made on the
		// same editor.
		if(editor!=null)
		      editor.putBoolean("load_allApps_fail",false).commit();//clear the load failure record after binding
    }
}
