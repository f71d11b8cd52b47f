package welladex.andengine.textinfo;

/**
 * A HUD text that shows the forecast day of the current home screen.
 */
public interface IWeatherTextInformer {

	void update(int fontSize, int fontType, int screenWidth, int screenHeight, boolean isDay);

	void update(int fontSize, int fontType, int screenWidth, int screenHeight, int homeScreensCount, int currentScreen, boolean isDay);

	void load();

	void unload();

	boolean isLoaded();
}
