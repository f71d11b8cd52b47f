package welladex.utils;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * The device's position and place. 0,0 means no position is known.
 */
public class GPSInfo {
	public static double curLatitude = 0;
	public static double curLongitute = 0;
	public static String curCity = "";
	public static String curCountryCode = "";
	public static String curCountryName = "";

	/**
	 * Takes the last known location of the network provider, else of GPS. With none known, or
	 * without the permission, the position is 0,0.
	 */
	public static void GetLastKnownPosition(Context context) {
		curLatitude = 0;
		curLongitute = 0;
		try {
			LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
			Location location = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
			if (location == null)
				location = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			if (location != null) {
				curLatitude = location.getLatitude();
				curLongitute = location.getLongitude();
			}
		} catch (SecurityException e) {
		}
	}
}
