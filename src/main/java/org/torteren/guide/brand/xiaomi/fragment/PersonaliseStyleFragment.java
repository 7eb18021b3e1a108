/*
 * Lets the user pick one of five styles. Each style has a row and a RadioButton that are not
 * grouped, so onClick enforces single choice by hand: it unchecks all five, then checks the one
 * that was tapped. The row and its button select the same style. The choice lives only in the
 * views, so each new instance shows the layout's initial state. Back leads to the other-settings
 * page, and next leads to the finished page.
 */
package org.torteren.guide.brand.xiaomi.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import org.torteren.guide.brand.xiaomi.fragment.helper.FragmentCallbacks;
import org.torteren.guidelib.R;

/**
 * 个性化风格选择页面
 */
public class PersonaliseStyleFragment extends XiaoMiBaseFragment implements View.OnClickListener, FragmentCallbacks.PageNavigationListener {
    private View style0Layout;
    private RadioButton style0Radio;
    private View style1Layout;
    private RadioButton style1Radio;
    private View style2Layout;
    private RadioButton style2Radio;
    private View style3Layout;
    private RadioButton style3Radio;
    private View style4Layout;
    private RadioButton style4Radio;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_xiaomi_personalise_style, container, false);
        initHelper(view);
        viewHelper.showBackButton();
        viewHelper.showNextButton();
        viewHelper.setEnabled(true, viewHelper.nextButton);
        viewHelper.setNavigationListener(this);
        initViews(view);
        return view;
    }

    /**
     * Looks up all ten views and routes their clicks to onClick.
     */
    private void initViews(View view) {
        style0Layout = view.findViewById(R.id.personalise_style_0_click_layout);
        style0Radio = (RadioButton) view.findViewById(R.id.personalise_style_0_radio);
        style1Layout = view.findViewById(R.id.personalise_style_1_click_layout);
        style1Radio = (RadioButton) view.findViewById(R.id.personalise_style_1_radio);
        style2Layout = view.findViewById(R.id.personalise_style_2_click_layout);
        style2Radio = (RadioButton) view.findViewById(R.id.personalise_style_2_radio);
        style3Layout = view.findViewById(R.id.personalise_style_3_click_layout);
        style3Radio = (RadioButton) view.findViewById(R.id.personalise_style_3_radio);
        style4Layout = view.findViewById(R.id.personalise_style_4_click_layout);
        style4Radio = (RadioButton) view.findViewById(R.id.personalise_style_4_radio);

        style0Layout.setOnClickListener(this);
        style1Layout.setOnClickListener(this);
        style2Layout.setOnClickListener(this);
        style3Layout.setOnClickListener(this);
        style4Layout.setOnClickListener(this);

        // A tap on a RadioButton is handled by the button rather than its row. Without this
        // listener, the button would check itself while the others stay checked.
        style0Radio.setOnClickListener(this);
        style1Radio.setOnClickListener(this);
        style2Radio.setOnClickListener(this);
        style3Radio.setOnClickListener(this);
        style4Radio.setOnClickListener(this);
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
        // Next goes to the finished page.
        forwardSendPage(new SettingFinishedFragment());
    }

    @Override
    public boolean onBack() {
        // Back returns to a new OtherSettingFragment, which reads its switch values from its
        // static fields.
        forwardSendPage(new OtherSettingFragment());
        return true;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Example: a tap on style 2's row or button calls clearSelection, which unchecks all five,
        // and then checks style2Radio, so exactly one remains checked. Ids that match no branch
        // change nothing.
        if (R.id.personalise_style_0_click_layout == id || R.id.personalise_style_0_radio == id) {
            clearSelection();
            style0Radio.setChecked(true);
        } else if (R.id.personalise_style_1_click_layout == id || R.id.personalise_style_1_radio == id) {
            clearSelection();
            style1Radio.setChecked(true);
        } else if (R.id.personalise_style_2_click_layout == id || R.id.personalise_style_2_radio == id) {
            clearSelection();
            style2Radio.setChecked(true);
        } else if (R.id.personalise_style_3_click_layout == id || R.id.personalise_style_3_radio == id) {
            clearSelection();
            style3Radio.setChecked(true);
        } else if (R.id.personalise_style_4_click_layout == id || R.id.personalise_style_4_radio == id) {
            clearSelection();
            style4Radio.setChecked(true);
        }
    }

    /**
     * Must run before the chosen button is checked; running it afterwards would uncheck the new
     * choice too.
     */
    private void clearSelection() {
        style0Radio.setChecked(false);
        style1Radio.setChecked(false);
        style2Radio.setChecked(false);
        style3Radio.setChecked(false);
        style4Radio.setChecked(false);
    }
}
