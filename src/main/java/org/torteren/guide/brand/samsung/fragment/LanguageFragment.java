/*
 * First guide step: a wheel picker lists the names from getLanguageNames, and the start button
 * moves on to WlanFragment once a non-empty item is selected. The chosen name is only checked, not
 * stored or passed to the next page. languagePicker is set in onCreateView and read in onClick, so
 * onClick relies on the view having been created.
 */
package org.torteren.guide.brand.samsung.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.wx.wheelview.a.a;
import com.wx.wheelview.widget.WheelView;

import java.util.ArrayList;
import java.util.List;

import org.torteren.guide.util.InputValidator;
import org.torteren.guide.fragment.BaseFragment;
import org.torteren.guidelib.R;

public class LanguageFragment extends BaseFragment implements View.OnClickListener {
    private WheelView languagePicker;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.fragment_samsung_language, container, false);

        fragmentView.findViewById(R.id.btn_start).setOnClickListener(this);

        languagePicker = (WheelView) fragmentView.findViewById(R.id.picker_view);

        languagePicker.setWheelAdapter(new a(getActivity()));

        // Set holo skin
        languagePicker.setSkin(WheelView.c.Holo);

        languagePicker.setWheelData(getLanguageNames());

        languagePicker.setWheelSize(7);

        // Index 2 is zero-based, so with seven rows visible the wheel starts on the third entry of
        // getLanguageNames, 简体中文.
        languagePicker.setSelection(2);

        // Colors are read from resources on each view creation and copied into the style object
        // before setStyle applies them to the wheel.
        WheelView.d style = new WheelView.d();
        style.a = getResources().getColor(R.color.guide_samsung_bg);
        style.d = getResources().getColor(R.color.guide_samsung_wheel_select_normal);
        style.e = getResources().getColor(R.color.guide_samsung_wheel_select_target);
        style.b = getResources().getColor(R.color.guide_samsung_wheel_holo);
        languagePicker.setStyle(style);

        return fragmentView;
    }

    @Override
    public boolean onBack() {
        return true;
    }

    /**
     * Builds a new list of twelve fixed display names on each call; their order sets the indices
     * that setSelection uses.
     */
    public List<String> getLanguageNames() {
        List<String> data = new ArrayList<String>();
        data.add("繁体中文");
        data.add("繁体中文(台湾)");
        data.add("简体中文");
        data.add("日本语");
        data.add("English(UK)");
        data.add("English(US)");
        data.add("Eesti");
        data.add("Bahasa Indonesia");
        data.add("Bahasa Melayu");
        data.add("Dansk");
        data.add("Euskara");
        data.add("Italiano");

        return data;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_start) {
            // An empty selection shows a short toast and keeps the user on this page; otherwise a
            // new WlanFragment is pushed.
            if (InputValidator.isEmpty((String) languagePicker.getSelectionItem())) {
                Toast.makeText(getActivity(), "必须选中一个语言", Toast.LENGTH_SHORT).show();
                return;
            }

            forwardSendPage(new WlanFragment());
        }
    }
}
