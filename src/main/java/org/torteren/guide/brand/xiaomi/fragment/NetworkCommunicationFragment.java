/*
 * Page with a single free-network switch, placed between the terms page and the other-settings
 * page. Every navigation creates a new instance, so the switch value is kept in a static field and
 * restored in onCreateView. This keeps the user's choice when they go back and forth.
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
 * 网络通信页面
 */
public class NetworkCommunicationFragment extends XiaoMiBaseFragment implements FragmentCallbacks.PageNavigationListener {
    /**
     * Static, so the value is shared by all instances and lasts as long as the process. The true
     * default shows the switch on at the first visit.
     */
    private static boolean freeNetworkEnabled = true;

    private Switch freeNetworkSwitch;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_xiaomi_network_communication, container, false);
        initHelper(view);
        viewHelper.showBackButton();
        viewHelper.showNextButton();
        viewHelper.setEnabled(true, viewHelper.nextButton);
        viewHelper.setNavigationListener(this);

        freeNetworkSwitch = (Switch) view.findViewById(R.id.network_communication_free_network_switch);
        // The stored value is applied before the listener is attached, so restoring it does not
        // run the listener.
        freeNetworkSwitch.setChecked(freeNetworkEnabled);
        freeNetworkSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The switch itself is read, which gives the same value as isChecked.
                freeNetworkEnabled = freeNetworkSwitch.isChecked();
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
        forwardSendPage(new OtherSettingFragment());
    }

    @Override
    public boolean onBack() {
        forwardSendPage(new UseClauseFragment());
        return true;
    }
}
