package org.torteren.guide.util;

import android.view.Window;
import android.view.WindowManager;

/**
 * Keeps the screen on while the device changes network.
 */
public final class WindowFlags {

	private WindowFlags() {
	}

	public static void applyFlags(Window window) {
		window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	public static void clearScreenFlags(Window window) {
		window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}
}
