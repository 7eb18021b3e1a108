/*
 * The base for guide pages that share a title bar with title, Next, More and Back controls.
 * bindViews finds these views in the page's layout and routes their clicks to onNextClicked,
 * onMoreClicked and onBack. Subclasses call bindViews, or bindNextButton for a Next-only page,
 * from onCreateView before calling setTitle or setNextText, which need the bound views.
 */
package org.torteren.guide.brand.le.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.torteren.guide.fragment.BaseFragment;
import org.torteren.guidelib.R;

public abstract class LeFragment extends BaseFragment {

    private TextView titleView;
    private TextView nextButton;
    private RelativeLayout moreButton;
    private TextView backButton;

    /**
     * The layout must contain all four ids with these view types; if one is missing, the listener
     * calls below act on null.
     */
    void bindViews(View view) {
        this.titleView = (TextView) view.findViewById(R.id.tv_title);
        this.nextButton = (TextView) view.findViewById(R.id.btn_next);
        this.moreButton = (RelativeLayout) view.findViewById(R.id.btn_more);
        this.backButton = (TextView) view.findViewById(R.id.back_btn);
        nextButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onNextClicked();
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBack();
            }
        });
        moreButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onMoreClicked();
            }
        });
    }

    void setTitle(String title) {
        this.titleView.setText(title);
    }

    void setNextText(String text) {
        this.nextButton.setText(text);
    }

    /**
     * For pages that bind only Next. The button is looked up and wired only while nextButton is
     * null, so a call after bindViews just sets the text.
     */
    void bindNextButton(View view, String text) {
        if (null == nextButton) {
            nextButton = (TextView) view.findViewById(R.id.btn_next);
            nextButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    onNextClicked();
                }
            });
        }

        nextButton.setText(text);
    }

    /**
     * Subclasses define what Next and More do; Back calls onBack, which each page overrides.
     */
    abstract void onNextClicked();

    abstract void onMoreClicked();
}
