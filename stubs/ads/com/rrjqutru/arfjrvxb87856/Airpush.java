// Stand-in for an ad SDK that no registry serves: logs each call and shows nothing.
package com.rrjqutru.arfjrvxb87856;

import android.content.Context;
import android.util.Log;

public class Airpush {
	public Airpush(final Context pContext, final AdCallbackListener pAdCallbackListener) {
	}

	public void startPushNotification(final boolean pTestMode) {
		Log.i("AdStandIn", "Airpush.startPushNotification " + pTestMode);
	}

	public void startIconAd() {
		Log.i("AdStandIn", "Airpush.startIconAd");
	}
}
