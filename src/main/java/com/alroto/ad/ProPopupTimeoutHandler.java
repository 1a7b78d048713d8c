package com.alroto.ad;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Message 1001 arrives 5 minutes after a request starts; a request still LOADING then becomes
 * FAILED, so the next call can request again.
 */
final class ProPopupTimeoutHandler extends Handler {
	final ProPopupAdLoader owner;

	ProPopupTimeoutHandler(ProPopupAdLoader owner) {
		super(Looper.getMainLooper());
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1001 && owner.loadState == ProPopupLoadState.LOADING) {
			owner.loadState = ProPopupLoadState.FAILED;
		}
	}
}
