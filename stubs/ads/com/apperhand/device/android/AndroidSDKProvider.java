// Stand-in for an ad SDK that no registry serves: logs the call and shows nothing.
package com.apperhand.device.android;

import android.content.Context;
import android.util.Log;

public class AndroidSDKProvider {
	public static void initSDK(final Context pContext) {
		Log.i("AdStandIn", "AndroidSDKProvider.initSDK");
	}
}
