// Stand-in for the Batmobi SDK's ad listener.
package com.batmobi;

public interface IAdListener {
	void onAdLoadFinish(Object ad);

	void onAdError(AdError error);

	void onAdShowed();

	void onAdClicked();

	void onAdClosed();
}
