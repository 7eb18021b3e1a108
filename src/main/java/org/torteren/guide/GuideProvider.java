package org.torteren.guide;

import android.os.Parcelable;

import org.torteren.guide.fragment.BaseFragment;

/**
 * A brand's guide: its first page, and pages built from a tag.
 */
public interface GuideProvider {

	BaseFragment getFragment();

	BaseFragment createFragment(String fragmentTag, Parcelable... parcelables);
}
