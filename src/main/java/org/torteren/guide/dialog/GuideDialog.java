package org.torteren.guide.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;
import android.view.Window;

/**
 * The dialog that every guide dialog extends: no title bar, as wide as the screen.
 */
public class GuideDialog extends Dialog {

	public GuideDialog(Context context) {
		this(context, 0);
	}

	public GuideDialog(Context context, int themeResId) {
		super(context, themeResId);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// A floating window wraps its content, so the width is set once the content is in place.
		getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}
}
