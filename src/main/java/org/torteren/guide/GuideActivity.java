/*
 * Chooses a brand's guide from the device manufacturer, shows its first page in the content area,
 * and lets pages replace one another through forwardSendPage. The shown page is kept so that the
 * back key reaches it first.
 */
package org.torteren.guide;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;

import org.torteren.guide.brand.le.LeFragmentFactory;
import org.torteren.guide.brand.samsung.SamsungBrand;
import org.torteren.guide.brand.xiaomi.XiaoMiBrandEntry;
import org.torteren.guide.fragment.BaseFragment;

/**
 * Hosts the guide of the device's brand, one page at a time in android.R.id.content.
 */
public class GuideActivity extends Activity implements GuideListener {

	private BaseFragment currentPage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		forwardSendPage(providerFor(Build.MANUFACTURER).getFragment());
	}

	/**
	 * Case is ignored; any other value, null included, gets LeFragmentFactory.
	 */
	static GuideProvider providerFor(String manufacturer) {
		if ("samsung".equalsIgnoreCase(manufacturer)) {
			return new SamsungBrand();
		} else if ("xiaomi".equalsIgnoreCase(manufacturer)) {
			return new XiaoMiBrandEntry();
		}
		return new LeFragmentFactory();
	}

	@Override
	public void forwardSendPage(BaseFragment fragment) {
		currentPage = fragment;
		getFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
	}

	@Override
	public void onBackPressed() {
		// The activity handles back itself only when no page is kept or when the page's onBack
		// returns false.
		if (null == currentPage || !currentPage.onBack()) {
			super.onBackPressed();
		}
	}

	@Override
	public void onGuideFinished() {
		finish();
	}
}
