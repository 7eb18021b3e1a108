/*
 * Base for the Xiaomi guide pages; subclasses call initHelper with their root view to create the
 * shared FragmentCallbacks helper.
 */
package org.torteren.guide.brand.xiaomi.fragment;

import android.view.View;

import org.torteren.guide.brand.xiaomi.fragment.helper.FragmentCallbacks;
import org.torteren.guide.fragment.BaseFragment;

public abstract class XiaoMiBaseFragment extends BaseFragment {

	FragmentCallbacks viewHelper;

	void initHelper(View root) {
		viewHelper = new FragmentCallbacks(getActivity(), root);
	}

}
