/*
 * A page with two optional services, each toggled by tapping its row. The choices stay in the
 * check boxes and are not read elsewhere in this class. Next goes to the font size page, and Back
 * goes to the use protocol page.
 */
package org.torteren.guide.brand.le.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import org.torteren.guidelib.R;

public class OtherServicesFragment extends LeFragment implements View.OnClickListener {

    private CheckBox locationCheck;
    private CheckBox experienceCheck;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_le_other_services, container, false);
        bindViews(view);
        return view;
    }

    @Override
    void bindViews(View view) {
        super.bindViews(view);

        setTitle("其他服务");

        // onClick flips the box of the tapped row, so tapping a checked row unchecks it.
        view.findViewById(R.id.other_services_rl_location).setOnClickListener(this);
        view.findViewById(R.id.other_services_rl_experience).setOnClickListener(this);

        this.locationCheck = (CheckBox) view.findViewById(R.id.other_services_cb_location);
        this.experienceCheck = (CheckBox) view.findViewById(R.id.other_services_cb_experience);
    }

    @Override
    void onNextClicked() {
        forwardSendPage(new FontSizeFragment());
    }

    @Override
    void onMoreClicked() {
	}

    @Override
    public boolean onBack() {
        forwardSendPage(new UseProtocolFragment());
        return true;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.other_services_rl_location == id) {
            locationCheck.setChecked(!locationCheck.isChecked());
        } else if (R.id.other_services_rl_experience == id) {
            experienceCheck.setChecked(!experienceCheck.isChecked());
        }
    }
}
