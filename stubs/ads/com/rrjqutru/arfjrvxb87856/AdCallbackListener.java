// Stand-in for an ad SDK that no registry serves: the callbacks of its ads, which never show.
package com.rrjqutru.arfjrvxb87856;

public interface AdCallbackListener {
	void onSmartWallAdShowing();

	void onSmartWallAdClosed();

	void onSDKIntegrationError(String pMessage);

	void onAdError(String pMessage);
}
