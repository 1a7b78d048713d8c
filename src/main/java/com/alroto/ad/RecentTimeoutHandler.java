package com.alroto.ad;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Message 1001 arrives 5 minutes after a request starts; a request still LOADING then becomes
 * FAILED, so the next call can request again.
 */
final class RecentTimeoutHandler extends Handler {
	final RecentAdLoader owner;

	RecentTimeoutHandler(RecentAdLoader owner) {
		super(Looper.getMainLooper());
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1001 && owner.loadState == RecentLoadState.LOADING) {
			owner.loadState = RecentLoadState.FAILED;
		}
	}
}
