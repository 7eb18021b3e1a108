package org.torteren.guide.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

/**
 * The dialog that every guide dialog extends: no title bar.
 */
public class GuideDialog extends Dialog {

	public GuideDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}
}
