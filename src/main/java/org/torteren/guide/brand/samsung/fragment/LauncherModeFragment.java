/*
 * Final guide step: three rows act as a single-choice group by driving their check boxes by hand,
 * and the finish button ends the guide. The selected mode is only shown in the boxes and is never
 * read; finishing calls GuideFinisher.finish before onGuideFinished.
 */
package org.torteren.guide.brand.samsung.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import org.torteren.guide.util.GuideFinisher;
import org.torteren.guide.fragment.BaseFragment;
import org.torteren.guidelib.R;

public class LauncherModeFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Set in onCreateView and used in onClick; the rows, not these boxes, carry the click
     * listener.
     */
    private CheckBox mode0CheckBox, mode1CheckBox, mode2CheckBox;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.fragment_samsung_launcher_mode, container, false);

        fragmentView.findViewById(R.id.btn_finish).setOnClickListener(this);
        fragmentView.findViewById(R.id.item_launcher_mode_0).setOnClickListener(this);
        fragmentView.findViewById(R.id.item_launcher_mode_1).setOnClickListener(this);
        fragmentView.findViewById(R.id.item_launcher_mode_2).setOnClickListener(this);

        mode0CheckBox = (CheckBox) fragmentView.findViewById(R.id.cb_launcher_mode_0);
        mode1CheckBox = (CheckBox) fragmentView.findViewById(R.id.cb_launcher_mode_1);
        mode2CheckBox = (CheckBox) fragmentView.findViewById(R.id.cb_launcher_mode_2);

        return fragmentView;
    }

    @Override
    public boolean onBack() {
        return true;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // GuideFinisher.finish runs first with the activity, then the inherited onGuideFinished
        // runs.
        if (id == R.id.btn_finish) {
            GuideFinisher.finish(getActivity());
            onGuideFinished();
        } else if (id == R.id.item_launcher_mode_0) {
            mode0CheckBox.setChecked(true);
            mode1CheckBox.setChecked(false);
            mode2CheckBox.setChecked(false);
        } else if (id == R.id.item_launcher_mode_1) {
            mode0CheckBox.setChecked(false);
            mode1CheckBox.setChecked(true);
            mode2CheckBox.setChecked(false);
        } else if (id == R.id.item_launcher_mode_2) {
            mode0CheckBox.setChecked(false);
            mode1CheckBox.setChecked(false);
            mode2CheckBox.setChecked(true);
        }
    }
}
