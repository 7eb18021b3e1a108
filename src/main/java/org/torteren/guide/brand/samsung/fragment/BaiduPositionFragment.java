/*
 * Static guide step reached from RegisterOperatorFragment; Next pushes a new WeatherFragment
 * through forwardSendPage, it holds no state, and back presses always return true.
 */
package org.torteren.guide.brand.samsung.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.torteren.guide.fragment.BaseFragment;
import org.torteren.guidelib.R;

public class BaiduPositionFragment extends BaseFragment implements View.OnClickListener {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.fragment_samsung_baidu_position, container, false);

        fragmentView.findViewById(R.id.btn_next).setOnClickListener(this);

        return fragmentView;
    }

    @Override
    public boolean onBack() {
        return true;
    }

    @Override
    public void onClick(View v) {
        // btn_next is the only view wired to this listener, so other ids do nothing; each tap
        // builds a fresh WeatherFragment.
        if (v.getId() == R.id.btn_next) {
            forwardSendPage(new WeatherFragment());
        }
    }
}
