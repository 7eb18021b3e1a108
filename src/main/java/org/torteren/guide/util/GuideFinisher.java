package org.torteren.guide.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.pm.PackageManager;

/**
 * Marks the guide done: its activity is disabled, so the guide does not start again.
 */
public final class GuideFinisher {

	private GuideFinisher() {
	}

	public static void finish(Activity activity) {
		activity.getPackageManager().setComponentEnabledSetting(
				new ComponentName(activity, activity.getClass()),
				PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
	}
}
