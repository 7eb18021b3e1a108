/*
 * Page with two switches, position service and user experience, between the network page and the
 * style page. Navigation builds a new fragment each time, so both values live in static fields.
 * They are pushed into the switches on creation and written back on every change. Back returns to
 * the network page, and next leads to style selection.
 */
package org.torteren.guide.brand.xiaomi.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;

import org.torteren.guide.brand.xiaomi.fragment.helper.FragmentCallbacks;
import org.torteren.guidelib.R;

/**
 * 其他服务设置页面
 */
public class OtherSettingFragment extends XiaoMiBaseFragment implements FragmentCallbacks.PageNavigationListener {
    /**
     * Both flags are static, so they last across fragment instances for the life of the process,
     * and both start on.
     */
    private static boolean positionServiceEnabled = true;
    private static boolean userExperienceEnabled = true;

    private Switch positionServiceSwitch;
    private Switch userExperienceSwitch;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_xiaomi_other_setting, container, false);
        initHelper(view);
        viewHelper.showBackButton();
        viewHelper.showNextButton();
        viewHelper.setEnabled(true, viewHelper.nextButton);
        viewHelper.setNavigationListener(this);

        positionServiceSwitch = (Switch) view.findViewById(R.id.other_setting_position_service_switch);
        userExperienceSwitch = (Switch) view.findViewById(R.id.other_setting_user_experience_switch);

        // Values are restored before the listeners are attached, so restoring them writes nothing
        // back.
        positionServiceSwitch.setChecked(positionServiceEnabled);
        userExperienceSwitch.setChecked(userExperienceEnabled);

        positionServiceSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The switch's own state is read, which matches isChecked.
                positionServiceEnabled = positionServiceSwitch.isChecked();
            }
        });
        userExperienceSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                userExperienceEnabled = userExperienceSwitch.isChecked();
            }
        });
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
        // Next goes to the personalised style page.
        forwardSendPage(new PersonaliseStyleFragment());
    }

    @Override
    public boolean onBack() {
        forwardSendPage(new NetworkCommunicationFragment());
        return true;
    }
}
