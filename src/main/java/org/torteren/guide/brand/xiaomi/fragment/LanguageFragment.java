/*
 * Language step that follows the welcome page. It shows a wheel picker of three language names,
 * and next leads to the Wi-Fi page. Next is enabled from the start, and back returns to the
 * welcome page. Button presses come back through the view helper as onBackClick and onNextClick.
 */
package org.torteren.guide.brand.xiaomi.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.wx.wheelview.widget.WheelView;

import java.util.ArrayList;
import java.util.List;

import org.torteren.guide.brand.xiaomi.fragment.helper.FragmentCallbacks;
import org.torteren.guidelib.R;

/**
 * 语言选择页面
 */
public class LanguageFragment extends XiaoMiBaseFragment implements FragmentCallbacks.PageNavigationListener {
    private WheelView languageWheel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_xiaomi_language, container, false);
        // The viewHelper calls below run only after initHelper has received this layout.
        initHelper(view);
        viewHelper.showNextButton();
        viewHelper.setEnabled(true, viewHelper.nextButton);
        viewHelper.setNavigationListener(this);
        languageWheel = (WheelView) view.findViewById(R.id.picker_view);
        languageWheel.setAlignmentLeft(true);
        languageWheel.setSkin(WheelView.c.Holo);
        languageWheel.setWheelData(getLanguages());
        languageWheel.setWheelAdapter(new com.wx.wheelview.a.a<>(getActivity()));
        // Three rows are visible at a time. Selection 1 is the second entry of getLanguages,
        // 中文(简体), so simplified Chinese starts selected.
        languageWheel.setWheelSize(3);
        languageWheel.setSelection(1);
        WheelView.d style = new WheelView.d();
        style.a = getResources().getColor(R.color.guide_xiaomi_bg);
        style.d = getResources().getColor(R.color.guide_xiaomi_language_wheel_select_normal);
        style.e = getResources().getColor(R.color.guide_xiaomi_language_wheel_select_target);
        style.b = getResources().getColor(R.color.guide_xiaomi_language_wheel_holo);
        style.f = getResources().getDimensionPixelSize(R.dimen.guide_xiaomi_wheel_text);
        languageWheel.setStyle(style);
        return view;
    }

    /**
     * 获取当前支持的语言列表
     *
     * @return 语言列表
     */
    public List<String> getLanguages() {
        // A new list is built on each call. Its order matters because setSelection picks the
        // initial row by index.
        List<String> list = new ArrayList<>();
        list.add("中文(繁體)");
        list.add("中文(简体)");
        list.add("English");
        return list;
    }

    @Override
    public boolean onBack() {
        // Back creates a new WelcomeFragment instead of popping a stack; each page names its own
        // predecessor and successor.
        forwardSendPage(new WelcomeFragment());
        return true;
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
        forwardSendPage(new WlanFragment());
    }
}
