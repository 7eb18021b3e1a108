/*
 * Last page of the Xiaomi flow. It shows only a next button. Next ends the guide through
 * GuideFinisher with the hosting activity and then calls the base hook onGuideFinished. Back
 * returns true without navigating, so this page has no way back.
 */
package org.torteren.guide.brand.xiaomi.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.torteren.guide.brand.xiaomi.fragment.helper.FragmentCallbacks;
import org.torteren.guide.util.GuideFinisher;
import org.torteren.guidelib.R;

/**
 * 设置完成页面
 */
public class SettingFinishedFragment extends XiaoMiBaseFragment implements FragmentCallbacks.PageNavigationListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_xiaomi_setting_finished, container, false);
        initHelper(view);
        viewHelper.showNextButton();
        viewHelper.setNavigationListener(this);
        return view;
    }

    @Override
    public void onBackClick() {
        onBack();
    }

    @Override
    public void onNextClick() {
        onNextPage();
    }

    @Override
    public void onNextPage() {
        // GuideFinisher runs on the host activity before the base-class hook is called.
        GuideFinisher.finish(getActivity());
        onGuideFinished();
    }

    @Override
    public boolean onBack() {
        return true;
    }
}
