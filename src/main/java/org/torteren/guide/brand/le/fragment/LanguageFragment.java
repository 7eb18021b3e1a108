/*
 * The first guide page: the user picks a language on a wheel, and Next continues to the country
 * page if the selection is not empty. It extends BaseFragment directly and wires its own Next
 * button instead of using the LeFragment title bar.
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
import org.torteren.guide.fragment.BaseFragment;
import org.torteren.guidelib.R;

public class LanguageFragment extends BaseFragment implements View.OnClickListener {

    private WheelView languageWheel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_le_language, container, false);

        // Only Next is wired, and onClick ignores any other id.
        view.findViewById(R.id.btn_next).setOnClickListener(this);
        this.languageWheel = (WheelView) view.findViewById(R.id.picker_view);
        this.languageWheel.setWheelAdapter(new a<>(getActivity()));
        this.languageWheel.setSkin(WheelView.c.Holo);
        this.languageWheel.setWheelData(getLanguages());
        // Three rows are visible, and the wheel starts at position 2, which counting from zero is
        // the simplified Chinese entry of getLanguages().
        this.languageWheel.setWheelSize(3);
        this.languageWheel.setSelection(2);
        WheelView.d style = new WheelView.d();
        style.a = getResources().getColor(R.color.guide_le_bg);
        style.d = getResources().getColor(R.color.guide_le_language_wheel_select_normal);
        style.e = getResources().getColor(R.color.guide_le_language_wheel_select_target);
        style.b = getResources().getColor(R.color.guide_le_language_wheel_holo);
        style.f = getResources().getDimensionPixelSize(R.dimen.guide_le_wheel_text);
        this.languageWheel.setStyle(style);

        return view;
    }

    /**
     * Wheel positions index into this list, so reordering it changes what setSelection(2) selects.
     */
    public List<String> getLanguages() {
        List<String> languages = new ArrayList<String>();
        languages.add("              繁體中文(台灣)");
        languages.add("              繁體中文(香港)");
        languages.add("   简体中文");
        languages.add("English");
        return languages;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_next) {
            String selectedLanguage = (String) this.languageWheel.getSelectionItem();
            // A blank selection shows a toast and keeps the user on this page.
            if (InputValidator.isEmpty(selectedLanguage)) {
                Toast.makeText(getActivity(), "必须选中一个语言", Toast.LENGTH_SHORT).show();
            } else {
                forwardSendPage(new CountryFragment());
            }
        }
    }

    @Override
    public boolean onBack() {
        // the back key does nothing on this page
        return true;
    }
}
