/*
 * Supplies this brand's guide pages: getFragment returns the starting LeMainFragment, and
 * createFragment maps a short tag to a new page.
 */
package org.torteren.guide.brand.le;

import android.os.Parcelable;

import org.torteren.guide.GuideProvider;
import org.torteren.guide.brand.le.fragment.LeMainFragment;
import org.torteren.guide.brand.le.fragment.WlanConnPasswordFragment;
import org.torteren.guide.brand.le.fragment.WlanFragment;
import org.torteren.guide.brand.le.fragment.WlanInfoFragment;
import org.torteren.guide.model.WlanInfo;
import org.torteren.guide.fragment.BaseFragment;

public class LeFragmentFactory implements GuideProvider {

	@Override
	public BaseFragment getFragment() {
		return new LeMainFragment();
	}

	@Override
	public BaseFragment createFragment(String fragmentTag, Parcelable... parcelables) {
		// Unknown tags return null. "wcpf" and "wcif" cast the first parcelable to WlanInfo, so
		// callers must pass one; "wf" needs none.
		BaseFragment f = null;
		if ("wcpf".equals(fragmentTag)) {
			f = WlanConnPasswordFragment.newInstance((WlanInfo) parcelables[0]);
		} else if ("wcif".equals(fragmentTag)) {
			f = WlanInfoFragment.newInstance((WlanInfo) parcelables[0]);
		} else if ("wf".equals(fragmentTag)) {
			f = new WlanFragment();
		}
		return f;
	}
}
