/*
 * A guide page where the user picks a country or region from a wheel. Next continues to the WLAN
 * page once the wheel has a non-empty selection, and Back opens the language page. It uses
 * LeFragment's shared title bar.
 */
package org.torteren.guide.brand.le.fragment;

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
import org.torteren.guidelib.R;

public class CountryFragment extends LeFragment {

    private WheelView countryWheel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_le_country, container, false);

        // Must run before setTitle, which writes to the title view bound here.
        bindViews(view);

        setTitle("选择国家或地区");

        countryWheel = (WheelView) view.findViewById(R.id.picker_view);
        countryWheel.setWheelAdapter(new a<>(getActivity()));
        countryWheel.setSkin(WheelView.c.Holo);
        countryWheel.setWheelData(getCountries());
        // Five rows are visible, and the wheel starts at position 5, which counting from zero is
        // the sixth of the eight entries in getCountries().
        countryWheel.setWheelSize(5);
        countryWheel.setSelection(5);
        WheelView.d style = new WheelView.d();
        style.a = getResources().getColor(R.color.guide_le_bg);
        style.d = getResources().getColor(R.color.guide_le_country_wheel_select_normal);
        style.e = getResources().getColor(R.color.guide_le_country_wheel_select_target);
        style.b = getResources().getColor(R.color.guide_le_country_wheel_holo);
        style.f = getResources().getDimensionPixelSize(R.dimen.guide_le_wheel_text);
        countryWheel.setStyle(style);

        return view;
    }

    /**
     * The order of this list decides which entry a wheel position refers to.
     */
    public List<String> getCountries() {
        List<String> countries = new ArrayList<String>();
        countries.add("澳门");
        countries.add("   俄罗斯");
        countries.add("美国");
        countries.add("泰国");
        countries.add("印度");
        countries.add("中国");
        countries.add("香港");
        countries.add("        其他地区");
        return countries;
    }

    @Override
    void onMoreClicked() {
    }

    @Override
    void onNextClicked() {
        // An empty selection shows a toast and keeps the user on this page.
        if (InputValidator.isEmpty((String) this.countryWheel.getSelectionItem())) {
            Toast.makeText(getActivity(), "必须选中一个国家/地区", Toast.LENGTH_SHORT).show();
        } else {
            forwardSendPage(new WlanFragment());
        }
    }

    @Override
    public boolean onBack() {
        // Back opens a new LanguageFragment page.
        forwardSendPage(new LanguageFragment());
        return true;
    }
}
