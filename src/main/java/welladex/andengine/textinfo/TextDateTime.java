/*
 * Puts a refreshed line of text on the HUD: the time and date here, other readings in subclasses
 * that override getInfo and the position percents. Nothing is built until the first update, which
 * loads the font and Text itself. Each update runs at most once a second. It rebuilds the font
 * when size, font choice or day flag changes, cuts the info to the sample length, and places the
 * text at a percentage of the screen. unload detaches the text and frees the font, and the next
 * update loads them again.
 */
package welladex.andengine.textinfo;

import android.content.res.AssetManager;
import android.graphics.Typeface;

import welladex.lwp.coke.App;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.andengine.engine.LimitedFPSEngine;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.text.Text;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.adt.align.HorizontalAlign;
import org.andengine.util.adt.color.Color;

/**
 * Shows the current time and date as text on the HUD.
 */
public class TextDateTime {

	/**
	 * True only between load and unload, the span in which font and text are non-null.
	 */
	boolean isLoaded = false;
	int fontSize;
	int fontType;
	boolean isDay;
	AssetManager assetManager;
	LimitedFPSEngine mEngine;
	VertexBufferObjectManager vertexBufferObjectManager;
	HUD mhud;
	Font font = null;
	Text text = null;
	/**
	 * Milliseconds of the last refresh; 0 lets the first update run at once.
	 */
	long lastUpdate = 0;
	/**
	 * The text is created from this string, so its length is the most characters it holds.
	 */
	String sampleString = "00:00\n30 September 2000";
	/**
	 * Twenty-four-hour time, then the date with the full month name in the default locale.
	 */
	SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm\nd MMMM yyyy");

	/**
	 * Only stores its arguments; no font or text exists until update calls load.
	 */
	public TextDateTime(HUD mhud, int fontSize, int fontType, VertexBufferObjectManager vertexBufferObjectManager,
			LimitedFPSEngine mEngine, AssetManager assetManager, boolean isDay) {
		this.mhud = mhud;
		this.fontSize = fontSize;
		this.fontType = fontType;
		this.vertexBufferObjectManager = vertexBufferObjectManager;
		this.mEngine = mEngine;
		this.assetManager = assetManager;
		this.isDay = isDay;
	}

	protected String getInfo() {
		return dateFormat.format(new Date());
	}

	protected int getXProcents() {
		return App.showDateInfoXProcents;
	}

	protected int getYProcents() {
		return App.showDateInfoYProcents;
	}

	public void update(int fontSize, int fontType, int screenWidth, int screenHeight, boolean isDay) {
		// At most one refresh a second.
		if (System.currentTimeMillis() - lastUpdate < 1000)
			return;
		// Set before any loading, so an update whose load throws is still held off for a second.
		lastUpdate = System.currentTimeMillis();

		// Size, type and day or night colour are built into the font.
		if (isLoaded && (this.fontSize != fontSize || this.fontType != fontType || this.isDay != isDay))
			unload();
		// Stored before load so the font is built with the new size, type and colour.
		this.fontSize = fontSize;
		this.fontType = fontType;
		this.isDay = isDay;

		if (!isLoaded)
			load();

		String info = getInfo();
		// The Text was built from sampleString, so it holds no more characters than that: 23 for
		// the date sample, 8 for "CPU 100%".
		if (info.length() > sampleString.length())
			info = info.substring(0, sampleString.length());
		text.setText(info);
		// Percent of the current screen size: 50% across a 480-wide screen puts the text at x 240.
		text.setPosition(getXProcents() / 100f * screenWidth, getYProcents() / 100f * screenHeight);
	}

	void load() {
		// Black text by day, white at night. Type 0, or a font asset that fails, gives the default
		// typeface.
		int curColor = isDay ? Color.BLACK_ABGR_PACKED_INT : Color.WHITE_ABGR_PACKED_INT;
		// Cleared first so that a failed asset load leaves null and falls to the default typeface.
		font = null;
		if (fontType != 0) {
			try {
				// The asset name comes from App.prfFontTypeName; fontType only chooses between the
				// asset and the default typeface.
				font = FontFactory.createFromAsset(mEngine.getFontManager(), mEngine.getTextureManager(), 256, 512,
						assetManager, "fonts/" + App.prfFontTypeName, fontSize, true, curColor);
			} catch (Exception ex) {
			}
		}
		if (font == null)
			font = FontFactory.create(mEngine.getFontManager(), mEngine.getTextureManager(), 256, 512,
					Typeface.create(Typeface.DEFAULT, Typeface.NORMAL), fontSize, true, curColor);
		font.load();

		// Built from the sample so its buffer fits that length, then emptied until update fills
		// it.
		text = new Text(0f, 0f, font, sampleString, vertexBufferObjectManager);
		text.setHorizontalAlign(HorizontalAlign.RIGHT);
		mhud.attachChild(text);
		text.setText("");
		isLoaded = true;
	}

	/**
	 * Each part is checked for null and then nulled, so a second call finds nothing left to detach
	 * or free.
	 */
	public void unload() {
		if (text != null) {
			mhud.detachChild(text);
			text = null;
		}
		if (font != null) {
			font.unload();
			font = null;
		}
		isLoaded = false;
	}

	public boolean isLoaded() {
		return isLoaded;
	}
}
