/*
 * Applies one batch of package changes to the model and pushes the results to the launcher
 * callbacks. run first handles the action code: 1 adds packages and calls into ad tracking and the
 * charging scheduler and model, 2 refreshes updated packages, and 3 removes packages and their
 * stored data. It then drains the added, modified and removed lists of model.allAppsList into
 * local copies. If callbacks are attached, it binds installed apps, rewrites the titles of updated
 * app items and deletes the database rows of removed items. It also posts the notify and refresh
 * tasks that deliver these changes later.
 */
package com.alroto.launcher;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.galtanix.model.ChargingModel;
import com.galtanix.schedule.ChargingScheduler;
import com.lib.ch.ChargingVersionService;
import com.alroto.ad.AdInstallTracker;
import com.alroto.ad.BatMobiAdService;
import com.alroto.launcher.pkgdata.PackageDataStore;
import com.alroto.launcher.setting.prefs.NotificationPrefs;
import com.alroto.launcher.theme.store.ThemeStoreHelper;
import com.alroto.launcher.util.LauncherUtils;
import com.alroto.sidebar.config.SidebarConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

final class InstallBatchTask implements Runnable {

        String[] packages;
        /**
         * Selects the branch in run: 1 for added packages, 2 for updated ones, 3 for removed ones;
         * any other value goes straight to draining the change lists.
         */
        int action;
		final LauncherModel model;
		com.alroto.launcher.pkg.PackageChangeListener listener;

        public InstallBatchTask(final LauncherModel model,final int action,
			String[] packages,com.alroto.launcher.pkg.PackageChangeListener listener) {
        	this.model = model;
             this.action = action;
             this.packages = packages;
			this.listener = listener;
        }

        @Override
        public final void run() {
        	// A null array ends run before the model's change lists are drained or any callback
        	// work is posted.
        	if(packages==null){
        		return ;
        	}
			Context context = LauncherAppState.getContext();
        	switch(action){
        	case 1: {
        		List<String> adPackages = BatMobiAdService.getAdPackages();
        		List<String> adList = new ArrayList<String>();
			    // Taken once before the loop, so processing earlier packages of the same batch
			    // does not change which later ones count as new.
			    HashMap installedPackages = ThemeStoreHelper.getInstalledPackages(context);
			    List<String> curAppList = new ArrayList<String>(installedPackages.values());
    				for(int index=0,length=packages.length;index<length;index++){
    					if(!TextUtils.isEmpty(packages[index])){
                            model.allAppsList.addPackage(context,packages[index],listener);
    					    model.packageCache.refresh(packages[index], listener);	
			            }
			            // only packages not yet known to the theme store count as new
			            boolean newApp = true;
                        for(String packageName :curAppList){
                            if(packages[index].equals(packageName)){
                                newApp = false;
						        break;
                            }
                        }
                        // Only new packages that also appear in BatMobiAdService's ad package list
                        // are collected, and the whole list goes to AdInstallTracker after the
                        // loop.
                        if(newApp){
                                for(int i = 0 ;i<adPackages.size();i++){
                                    if(packages[index].equals(adPackages.get(i))){
							                adList.add(packages[index]);
							                break;
						                }
						        }
                        }
                     ChargingScheduler.getInstance(context).recordInstall(packages[index]);
                 
                        // The charging refresh and the sidebar notification run only when ads are
                        // not disabled and the interval check for that preference key passes; the
                        // notification is posted through the callbacks' post method as a
                        // NotifyInstallTask.
                        if(!LauncherUtils.isAdsDisabled(context)
                                && NotificationPrefs.isIntervalPassed(context, "ad_newinst_pop_afthour_0100")){
                                if(!ChargingVersionService.isUseOldBatSdk(context)){
                                    ChargingModel.getInstance(context).refresh();
                                }
			                    if(SidebarConfig.enabled && model.mCallbacks!=null&&model.mCallbacks.get()!=null){
					                final String pkgName = packages[index];
				                    ((LauncherCallbacks)model.mCallbacks.get())
                                        .post(new NotifyInstallTask(this, context, pkgName));
				            }
                   }
                     LauncherModel.notifyPackageEvent(true,context, packages[index]);
                     LauncherUtils.onPackageAdded(context, packages[index]);
    				}
		           AdInstallTracker.track(adList,context);
            break;
        	}
        	case 2:
					for(int index=0,length=packages.length;index<length;index++){
						if(!TextUtils.isEmpty(packages[index])){	
	        	            model.allAppsList.updatePackage(context,packages[index],listener);
							model.packageCache.refresh(packages[index], listener);
	                    }
                        // State cleanup runs for every entry, including empty names that skip the
                        // model refresh above.
                        PackageStateCleaner.clear(model.appState.getLauncher(), packages[index]);
					}
            break;
			case 3:
					for(int index=0,length=packages.length;index<length;index++){
						// Removal applies to every entry without the empty-name check that actions
						// 1 and 2 use.
						model.allAppsList.removePackage(packages[index], listener);
                        PackageStateCleaner.clear(model.appState.getLauncher(), packages[index]);
                        PackageDataStore.getInstance(context).remove(packages[index]);
						
						LauncherModel.notifyPackageEvent(false,context, packages[index]);
					}
            break;
        	default:
        		break;
        	}
		ArrayList<PendingApp> installed = null;
		ArrayList<PendingApp> updated = null;
        ArrayList<PendingApp> removedApps =  new ArrayList<PendingApp>();
        // Each list is copied and then cleared, so the next batch starts empty and each change is
        // reported once; installed and updated stay null when empty, while removedApps is always a
        // list. The drain happens before the callbacks check, so with no callbacks the collected
        // changes are cleared without being bound.
        if(model.allAppsList.added.size()>0){
        	installed = new ArrayList<PendingApp>(model.allAppsList.added);
		    model.allAppsList.added.clear();
        }
        if(model.allAppsList.modified.size()>0){
			updated = new ArrayList<PendingApp>(model.allAppsList.modified);
		    model.allAppsList.modified.clear();
        }
        if(model.allAppsList.removed.size()>0){
			removedApps.addAll(model.allAppsList.removed);
		    model.allAppsList.removed.clear();
        }
        
        LauncherCallbacks cb = null;
        if(model.mCallbacks!=null){
            cb = (LauncherCallbacks) model.mCallbacks.get();
        }
	        if(cb!=null){
			    if(installed!=null){
				     final ArrayList<PendingApp> appInstalled = installed;
                     final LauncherProvider provider=LauncherAppState.getProvider();
                     List<String> gamePkgList= BatMobiAdService.getGamePackages();
                     final ArrayList<PendingApp> gameList = new ArrayList<PendingApp>();
                     // Installed apps whose package is in BatMobiAdService's game list get
                     // category "game" and go to gameList; for each of the others,
                     // LauncherProvider.onAppInstalled is called when a provider exists.
                     for(PendingApp app:appInstalled){
                        String pkgName=app.componentName.getPackageName();
                        for(String game:gamePkgList){
                            if(game.equals(pkgName)){
                            	  app.category = "game";
                                  gameList.add(app);
                                  break;
                           }

                        } 
                        if(!gameList.contains(app)&& provider!=null){
                           
                        	  LauncherProvider.onAppInstalled();
                        }
                       
                    }
			        LauncherCallbacks cb1 = null;
				    if(model.mCallbacks!=null){
					     cb1 = (LauncherCallbacks) model.mCallbacks.get();
				    }
					// While AppsCustomizePagedView.sBindAllInstalled is false, only the game apps
					// are passed as the list to bind; otherwise a copy of all installed apps is
					// passed. The full installed list is the last argument in both cases.
					if(!AppsCustomizePagedView.sBindAllInstalled){
	        		    model.bindInstalledApps(context, gameList, cb1,appInstalled);
					}else{
						ArrayList<PendingApp> allInstalled = new ArrayList<PendingApp>(appInstalled);
						model.bindInstalledApps(context, allInstalled, cb1,appInstalled);
					}
                }
				if(updated!=null){
		            final ArrayList<PendingApp> appUpdated = updated;
				    for(PendingApp app:appUpdated){
						// Only items that LauncherModel.isAppItem accepts get the new title
						// written to memory and the database; NotifyGameTask then reports the
						// updated list through onAppsInstalled on mHandler.
						for(ItemInfo ii:model.getItemsByComponent(app.componentName)){
						     if(LauncherModel.isAppItem(ii)){
							     AppInfo item = (AppInfo) ii;
							     item.title=app.title.toString();
								 LauncherModel.updateItemInDatabase(context, item);
						     }
					   }
				    }
		            model.mHandler.post(new NotifyGameTask(this, cb, appUpdated));
                }
	            
                // Action 3 deletes every item of each named package from the database and drops
                // the packages from the install queue in com.alroto.launcher.prefs; otherwise only
                // items matching removed components are deleted. Either way, NotifyAppsTask
                // reports the names, the removed apps and the permanent flag.
                if(action==3||!removedApps.isEmpty()){
		            // packages removed by action 3 are gone for good
		            boolean permanent = false;
                    if(action==3){
        		            permanent = true;
            		}
		            ArrayList<String> packageNames = new ArrayList<String>(Arrays.asList(packages));
		            if(permanent){
                            for(String p:packageNames){
                                for(Iterator it = model.getItemsByPackage(p).iterator(); it.hasNext();){
                                        ItemInfo item = (ItemInfo) it.next();
                                        LauncherModel.deleteItemFromDatabase(context,item);
                                }
                            }
                            InstallShortcutReceiver.removeFromInstallQueue(
                                    context.getSharedPreferences("com.alroto.launcher.prefs", Context.MODE_PRIVATE), packageNames);
                    }else{
                        for(PendingApp p:removedApps){
                            for(ItemInfo item:model.getItemsByComponent(p.componentName)){
                                LauncherModel.deleteItemFromDatabase(context, item);
                            }
                        }
                    }

		            model.mHandler.post(new NotifyAppsTask(this, cb, packageNames, removedApps, permanent));
	    	}
		// Both refresh tasks run only when callbacks were attached: DelayedRefreshTask 2000 ms
		// later on the main looper, and CallbacksRefreshTask through the model's handler.
		new Handler(Looper.getMainLooper()).postDelayed(new DelayedRefreshTask(this,context,cb), 2000L);	

		model.mHandler.post(new CallbacksRefreshTask(this,cb));
		}
	}
	}
