/*
 * Static guide step reached from WlanFragment; its Next button pushes a new
 * RegisterOperatorFragment via forwardSendPage, it holds no state, and every back press returns
 * true.
 */
package org.torteren.guide.brand.samsung.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.torteren.guide.fragment.BaseFragment;
import org.torteren.guidelib.R;

public class ClauseFragment extends BaseFragment implements View.OnClickListener {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.fragment_samsung_clause, container, false);

        fragmentView.findViewById(R.id.btn_next).setOnClickListener(this);

        return fragmentView;
    }

    @Override
    public boolean onBack() {
        return true;
    }

    @Override
    public void onClick(View v) {
        // Only btn_next has this listener, so any other id falls through with no effect.
        if (v.getId() == R.id.btn_next) {
            forwardSendPage(new RegisterOperatorFragment());
        }
    }
}
