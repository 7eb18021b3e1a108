/*
 * Supplies the Samsung guide's starting screen through GuideProvider, creating a new
 * SamSungMainFragment on each getFragment call.
 */
package org.torteren.guide.brand.samsung;

import android.os.Parcelable;

import org.torteren.guide.GuideProvider;
import org.torteren.guide.brand.samsung.fragment.SamSungMainFragment;
import org.torteren.guide.fragment.BaseFragment;

public class SamsungBrand implements GuideProvider {

	@Override
	public BaseFragment getFragment() {
		return new SamSungMainFragment();
	}

	@Override
	public BaseFragment createFragment(String fragmentTag,
			Parcelable... parcelables) {
		return null;
	}
	
}
