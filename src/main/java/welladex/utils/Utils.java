package welladex.utils;

import java.util.Random;

public class Utils {

	static Random rand = new Random();

	/**
	 * Keeps a proportion: a side of length a becomes b, so a side of length c becomes b*c/a. For
	 * example, a 200x100 image resized to 50 high is 100 wide.
	 */
	public static float proportionalF(float a, float b, float c) {
		return b * c / a;
	}

	public static boolean getRandomBoolean() {
		return rand.nextBoolean();
	}

	public static float RandomFromToF(float min, float max) {
		return min + rand.nextFloat() * (max - min);
	}
}
