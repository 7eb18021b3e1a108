/*
 * First page of the Xiaomi flow. It shows only next, which leads to the language page. Back
 * returns true without navigating, so it does nothing here.
 */
package org.torteren.guide.brand.xiaomi.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.torteren.guide.brand.xiaomi.fragment.helper.FragmentCallbacks;
import org.torteren.guidelib.R;

/**
 * 欢迎页面
 */
public class WelcomeFragment extends XiaoMiBaseFragment implements FragmentCallbacks.PageNavigationListener {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_xiaomi_welcome, container, false);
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
        // Next starts the language step.
        forwardSendPage(new LanguageFragment());
    }

    @Override
    public boolean onBack() {
        return true;
    }
}
