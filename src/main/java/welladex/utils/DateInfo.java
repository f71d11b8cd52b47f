package welladex.utils;

/**
 * Sunrise and sunset of the current place, as the last weather fetch gave them.
 */
public class DateInfo {
	public static int sunriseH;
	public static int sunriseM;
	public static int sunsetH;
	public static int sunsetM;
}
