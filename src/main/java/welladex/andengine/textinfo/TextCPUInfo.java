package welladex.andengine.textinfo;

import android.content.Context;
import android.content.res.AssetManager;

import welladex.lwp.coke.App;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

import org.andengine.engine.LimitedFPSEngine;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Shows the CPU load in percent as text on the HUD, measured from /proc/stat between two
 * refreshes.
 */
public class TextCPUInfo extends TextDateTime {

	long lastTotal = 0;
	long lastIdle = 0;

	public TextCPUInfo(HUD mhud, int fontSize, int fontType, VertexBufferObjectManager vertexBufferObjectManager,
			LimitedFPSEngine mEngine, AssetManager assetManager, Context context, boolean isDay) {
		super(mhud, fontSize, fontType, vertexBufferObjectManager, mEngine, assetManager, isDay);
		sampleString = "CPU 100%";
	}

	/**
	 * The first line of /proc/stat sums the time of all CPUs: user, nice, system, idle, iowait, irq,
	 * softirq and steal (guest time is already in user). Idle and iowait count as idle. The load is the busy share of the time since the last
	 * reading, so the first reading, since boot, is an average.
	 */
	@Override
	protected String getInfo() {
		String[] fields;
		try (BufferedReader reader = new BufferedReader(new FileReader("/proc/stat"))) {
			fields = reader.readLine().trim().split("\\s+");
		} catch (IOException e) {
			return "";
		}
		long total = 0;
		for (int i = 1; i <= 8 && i < fields.length; i++)
			total += Long.parseLong(fields[i]);
		long idle = Long.parseLong(fields[4]) + Long.parseLong(fields[5]);
		long dTotal = total - lastTotal;
		long dIdle = idle - lastIdle;
		lastTotal = total;
		lastIdle = idle;
		if (dTotal <= 0)
			return "CPU 0%";
		return "CPU " + (100 * (dTotal - dIdle) / dTotal) + "%";
	}

	@Override
	protected int getXProcents() {
		return App.showCPUInfoXProcents;
	}

	@Override
	protected int getYProcents() {
		return App.showCPUInfoYProcents;
	}
}
