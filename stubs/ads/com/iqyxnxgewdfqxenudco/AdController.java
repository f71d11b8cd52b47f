// Stand-in for an ad SDK that no registry serves: logs each call and shows nothing.
package com.iqyxnxgewdfqxenudco;

import android.content.Context;
import android.util.Log;

public class AdController {
	private final String mAdId;

	public AdController(final Context pContext, final String pAdId) {
		this.mAdId = pAdId;
	}

	public void loadIcon() {
		Log.i("AdStandIn", "AdController.loadIcon " + this.mAdId);
	}

	public void loadNotification() {
		Log.i("AdStandIn", "AdController.loadNotification " + this.mAdId);
	}
}
