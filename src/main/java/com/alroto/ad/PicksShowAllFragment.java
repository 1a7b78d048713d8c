/*
 * Fragment that lists ads from two sources, Batmobi and a Facebook native ad batch, both requested
 * when its view is created. Results from both sources are merged into adItems. While the list is
 * empty, a progress bar replaces the list and a 10-second timeout runnable is posted. A Facebook
 * success swaps the previous Facebook items for the new ones, refreshes the adapter, cancels the
 * timeout and shows the list. Batmobi results are appended, and a refresh runnable is posted 300
 * ms later.
 */
package com.alroto.ad;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.batmobi.AdError;
import com.batmobi.BatNativeAd;
import com.batmobi.IAdListener;
import com.launcher.notelauncher.R;
import com.alroto.launcher.LauncherConfig;

import java.util.ArrayList;

public final class PicksShowAllFragment extends Fragment implements
        IAdListener, com.facebook.ads.NativeAdsManager.Listener {
    Context context;
    LayoutInflater inflater;

    private String picksPid;
    ViewGroup container;
    ListView listView;
    PicksListAdapter adapter;
    private PicksAdapterHelper adapterHelper;
    /**
     * Created in onCreateView, so it is null before the view exists; it holds items from both ad
     * sources.
     */
    ArrayList adItems;

    ProgressBar progressBar;

    BatNativeAd batNativeAd;
    private com.facebook.ads.NativeAdsManager fbAd;
    /**
     * The Facebook items currently inside adItems, kept so a later batch replaces them instead of
     * adding duplicates.
     */
    private ArrayList fbAdItems = new ArrayList<com.galtanix.model.AdItem>();

    private BroadcastReceiver receiver;
    private boolean firstLoad = true;

    Runnable timeoutRunnable = new PicksTimeoutRunnable(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The application context is used for inflating, toasts and both ad requests, so none of
        // them hold the activity.
        context = getActivity().getApplicationContext();
        inflater = LayoutInflater.from(context);

        picksPid = AdConfig.getPicksPid(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        this.container = (ViewGroup) inflater.inflate(
                R.layout.activity_picks_showall, container, false);
        listView = (ListView) this.container.findViewById(R.id.picks_list);
        adapter = new PicksListAdapter(this, context);
        adapterHelper = new PicksAdapterHelper(
                this);

        adItems = new ArrayList<com.galtanix.model.AdItem>();

        // Batmobi results come back through onAdLoadFinish, and Facebook results through
        // onAdsLoaded; this fragment listens to both.
        com.galtanix.model.BatmobiAdHelper.loadNativeAd(context, "YOUR_BATMOBI_PLACEMENT_ID", this);
        // The Facebook batch size is read from the same ChargingVersionService setting the popup
        // loaders use.
        fbAd = new com.facebook.ads.NativeAdsManager(context, picksPid, com.lib.ch.ChargingVersionService.getFBAdReqNum(context));
        fbAd.setListener(this);
        fbAd.loadAds(com.facebook.ads.NativeAd.MediaCacheFlag.ALL);

        // The requests above are still made without a network; the toast only tells the user.
        if(!LauncherConfig.isNetworkAvailable(context)){
            // 网络不可用
            Toast.makeText(context, R.string.network_unavailable, Toast.LENGTH_LONG).show();
        }
        // 10s后超时机制
        if (adItems.size() == 0) {
            // adItems was just created, so this branch runs unless a load callback has already
            // added items.
            progressBar = new ProgressBar(context);
            this.container.addView(progressBar);
            listView.setVisibility(View.GONE);
            // 10 * 1000 = 10,000 ms. onAdsLoaded() removes this callback once ads arrive.
            this.container.postDelayed(timeoutRunnable, 10 * 1000);
        }

        listView.setAdapter(adapter);
        return this.container;
    }

    @Override
    public void onDestroy() {
        // Failures from unregisterReceiver, such as a receiver that was never registered, are
        // swallowed so destruction continues.
        if (receiver != null) {
            try {
                getActivity().unregisterReceiver(receiver);
            } catch (Exception e) {
            }
        }
        super.onDestroy();
    }

    @Override
    public void onAdsLoaded() {
        if(fbAd != null && adItems != null) {
            // Example: if an earlier batch added 3 items and this one brings 2, the 3 are removed
            // first, leaving the Batmobi items plus the 2 new ones.
            adItems.removeAll(fbAdItems);
            fbAdItems.clear();
            // Each nextNativeAd call takes the next ad from the batch, once per unique ad; every
            // item built here is tagged with sourceType 3.
            int fbAdCount = fbAd.getUniqueNativeAdCount();
            for (int i = 0; i < fbAdCount; i++) {
                com.facebook.ads.NativeAd fbNativeAd = fbAd.nextNativeAd();
                com.galtanix.model.AdItem app = new com.galtanix.model.AdItem();
                app.title = fbNativeAd.getAdTitle();
                app.body = fbNativeAd.getAdBody();
                app.iconUrl = fbNativeAd.getAdIcon().getUrl();
                app.nativeAd = fbNativeAd;
                app.sourceType = 3;
                fbAdItems.add(app);
            }
            if(adItems != null) {
                adItems.addAll(fbAdItems);
            }
            if(adapter != null) {
                adapter.notifyDataSetChanged();
            }
            // Cancels the pending 10-second timeout and drops the progress bar now that ads are
            // available.
            container.removeCallbacks(timeoutRunnable);
            container.removeView(progressBar);
            listView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Facebook errors are ignored, so the progress bar and the pending timeout runnable stay as
     * they were.
     */
    @Override
    public void onAdError(com.facebook.ads.AdError error) {
    }

    @Override
    public void onAdClicked() {

    }

    @Override
    public void onAdClosed() {
    }

    @Override
    public void onAdError(AdError error) {
    }

    /**
     * Only BatNativeAd results are handled; any other object is ignored.
     */
    @Override
    public void onAdLoadFinish(Object ad) {
        if (ad instanceof BatNativeAd) {
            batNativeAd = (BatNativeAd) ad;
            ArrayList list = com.galtanix.model.BatmobiAdHelper.toAdItems(batNativeAd);
            this.adItems.addAll(list);

            // If the adapter is missing or not yet set on the list, the new items stay in adItems
            // without a scheduled refresh.
            if (adapter == null || listView.getAdapter() == null) {
                return;
            }

            listView.postDelayed(new PicksRefreshRunnable(this), 300);
        }
    }

    @Override
    public void onAdShowed() {
    }
}
