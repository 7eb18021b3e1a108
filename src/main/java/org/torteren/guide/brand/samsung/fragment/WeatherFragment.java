/*
 * Static guide step reached from BaiduPositionFragment; Next pushes a new LauncherModeFragment,
 * the last step, and back presses always return true.
 */
package org.torteren.guide.brand.samsung.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.torteren.guide.fragment.BaseFragment;
import org.torteren.guidelib.R;

public class WeatherFragment extends BaseFragment implements View.OnClickListener {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.fragment_samsung_weather, container, false);

        fragmentView.findViewById(R.id.btn_next).setOnClickListener(this);

        return fragmentView;
    }

    @Override
    public boolean onBack() {
        return true;
    }

    @Override
    public void onClick(View v) {
        // Only btn_next is registered here, so other ids do nothing; each tap builds a fresh
        // LauncherModeFragment.
        if (v.getId() == R.id.btn_next) {
            forwardSendPage(new LauncherModeFragment());
        }
    }
}
