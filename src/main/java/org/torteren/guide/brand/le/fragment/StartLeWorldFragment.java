/*
 * The last guide page. It has only a Next button, labelled through bindNextButton, and Next
 * finishes the guide and then calls onGuideFinished.
 */
package org.torteren.guide.brand.le.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.torteren.guide.util.GuideFinisher;
import org.torteren.guidelib.R;

public class StartLeWorldFragment extends LeFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_le_start_le_world, container, false);
        // Only Next is bound here, so the title view stays unbound and setTitle must not be called
        // on this page.
        bindNextButton(view, "开启精彩");
        return view;
    }

    @Override
    void onMoreClicked() {
	}

    @Override
    void onNextClicked() {
        GuideFinisher.finish(getActivity());
        onGuideFinished();
	}

    @Override
    public boolean onBack() {
        // the back key does nothing on this page
        return true;
    }
}
