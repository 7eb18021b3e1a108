/*
 * A font size page with five rows for sizes 11 to 15. Tapping a row resizes the sample title and
 * content text to that size's dimensions and leaves only that row's box checked. The choice is
 * shown in the sample only; nothing in this class stores it. Next goes to ViewSizeFragment, and
 * Back goes to OtherServicesFragment.
 */
package org.torteren.guide.brand.le.fragment;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import org.torteren.guidelib.R;

public class FontSizeFragment extends LeFragment implements View.OnClickListener {

    private TextView sampleTitle;
    private TextView sampleContent;
    private CheckBox size11Check;
    private CheckBox size12Check;
    private CheckBox size13Check;
    private CheckBox size14Check;
    private CheckBox size15Check;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_le_font_size, container, false);
        bindViews(view);
        return view;
    }

    @Override
    void bindViews(View view) {
        // The base call must come first, because it binds the title view that setTitle writes to.
        super.bindViews(view);

        setTitle("选择字体大小");

        this.sampleTitle = (TextView) view.findViewById(R.id.font_size_sample_title);
        this.sampleContent = (TextView) view.findViewById(R.id.font_size_sample_content);
        // These boxes only show the current choice; clicks are handled through the row ids
        // registered below.
        this.size11Check = (CheckBox) view.findViewById(R.id.font_size_cb_11dp);
        this.size12Check = (CheckBox) view.findViewById(R.id.font_size_cb_12dp);
        this.size13Check = (CheckBox) view.findViewById(R.id.font_size_cb_13dp);
        this.size14Check = (CheckBox) view.findViewById(R.id.font_size_cb_14dp);
        this.size15Check = (CheckBox) view.findViewById(R.id.font_size_cb_15dp);

        // onClick tells the five rows apart by these ids.
        view.findViewById(R.id.font_size_rl_11).setOnClickListener(this);
        view.findViewById(R.id.font_size_rl_12).setOnClickListener(this);
        view.findViewById(R.id.font_size_rl_13).setOnClickListener(this);
        view.findViewById(R.id.font_size_rl_14).setOnClickListener(this);
        view.findViewById(R.id.font_size_rl_15).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.font_size_rl_11) {
            // Sizes come from dimension resources already in pixels, so COMPLEX_UNIT_PX keeps
            // setTextSize from scaling them again.
            sampleTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.guide_le_font_size_title_11));
            sampleContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.guide_le_font_size_content_11));
            // Resetting before checking one box keeps exactly one size checked, and tapping the
            // same row again leaves it checked.
            resetChecks();
            size11Check.setChecked(true);
        } else if (id == R.id.font_size_rl_12) {
            sampleTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.guide_le_font_size_title_12));
            sampleContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.guide_le_font_size_content_12));
            resetChecks();
            size12Check.setChecked(true);
        } else if (id == R.id.font_size_rl_13) {
            sampleTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.guide_le_font_size_title_13));
            sampleContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.guide_le_font_size_content_13));
            resetChecks();
            size13Check.setChecked(true);
        } else if (id == R.id.font_size_rl_14) {
            sampleTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.guide_le_font_size_title_14));
            sampleContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.guide_le_font_size_content_14));
            resetChecks();
            size14Check.setChecked(true);
        } else if (id == R.id.font_size_rl_15) {
            sampleTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.guide_le_font_size_title_15));
            sampleContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.guide_le_font_size_content_15));
            resetChecks();
            size15Check.setChecked(true);
        }
    }

    /**
     * Unchecks all five boxes, which makes the rows act like a single-choice group.
     */
    private void resetChecks() {
        size11Check.setChecked(false);
        size12Check.setChecked(false);
        size13Check.setChecked(false);
        size14Check.setChecked(false);
        size15Check.setChecked(false);
    }

    @Override
    void onMoreClicked() {
	}

    @Override
    void onNextClicked() {
        forwardSendPage(new ViewSizeFragment());
	}

    @Override
    public boolean onBack() {
        // Back opens the other services page, the one whose Next leads here.
        forwardSendPage(new OtherServicesFragment());
        return true;
    }
}
