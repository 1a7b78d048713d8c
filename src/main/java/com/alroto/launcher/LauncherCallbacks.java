/*
 * Contract through which the model's tasks push results to the launcher side; the bind and notify
 * tasks look up the current implementation just before calling it. For instance, BindRangeTask
 * passes end as start plus count to bindRange, ModelCallbackFlagTask drives setLoading, and
 * InstallBatchTask queues NotifyInstallTask through post.
 */
package com.alroto.launcher;

import java.util.ArrayList;
import java.util.HashMap;

public interface LauncherCallbacks {

   public int getCurrentWorkspaceScreen();
  
    void bindPackages(HashMap packages);

    void bindRange(ArrayList infos, int start, int end, boolean forceAnimateIcons);

    void bindAppsRemoved(ArrayList packages,ArrayList remainingApps, boolean permanent);

    void bindAppsUpdated(ArrayList packages ,ArrayList newPackages, ArrayList apps,
			 ArrayList remainingPendingPackages);

    boolean setLoadOnResume();

    void bindAllApplications(ArrayList apps);

    void bindSearchablesChanged();

    void bindAppWidget(WidgetInfo info);

    void bindItems(ArrayList items);

    boolean containsApp(AppInfo app);

	void setCurrentPage(int page);
	void onAppsInstalled(ArrayList apps);
	void onAppsRemoved(ArrayList apps);
	void setLoading(boolean loading);
	void onBindComplete();
	void onAllAppsLoaded();
	void post(Runnable r);
}
