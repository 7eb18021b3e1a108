/*
 * Looks up a page's title, back, next and skip views in its root and routes their clicks to one
 * PageNavigationListener: back goes to onBackClick, next to onNextClick, and anything else to
 * onNextPage. Back and next get the click handler only when showBackButton or showNextButton is
 * called. Skip gets it at construction when the layout has one. Clicks made before a listener is
 * set are dropped.
 */
package org.torteren.guide.brand.xiaomi.fragment.helper;

import android.app.Activity;
import android.view.View;

import org.torteren.guidelib.R;

/**
 * The title and bottom buttons (back, next, skip) of a Xiaomi page.
 */
public class FragmentCallbacks {
    public final View nextButton;
    public final View skipButton;
    private final View backButton;
    private final View titleView;
    private PageNavigationListener listener;

    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (null == listener) {
                return;
            }
            if (v == backButton) {
                listener.onBackClick();
            } else if (v == nextButton) {
                listener.onNextClick();
            } else {
                listener.onNextPage();
            }
        }
    };

    public FragmentCallbacks(Activity activity, View root) {
        nextButton = root.findViewById(R.id.btn_next);
        skipButton = root.findViewById(R.id.btn_skip);
        backButton = root.findViewById(R.id.back_btn);
        titleView = root.findViewById(R.id.tv_title);
        // Only the WLAN layout has a skip button.
        if (null != skipButton) {
            skipButton.setOnClickListener(clickListener);
        }
    }

    public void initTitle() {
        setVisible(true, titleView);
    }

    /**
     * The layout must contain back_btn; otherwise backButton is null and this call throws.
     */
    public void showBackButton() {
        setVisible(true, backButton);
        backButton.setOnClickListener(clickListener);
    }

    public void showNextButton() {
        setVisible(true, nextButton);
        nextButton.setOnClickListener(clickListener);
    }

    public void setNavigationListener(PageNavigationListener listener) {
        this.listener = listener;
    }

    public void setEnabled(boolean enabled, View view) {
        view.setEnabled(enabled);
    }

    public void setVisible(boolean visible, View view) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setActive(boolean active, View view) {
        view.setActivated(active);
    }

    public interface PageNavigationListener {
        void onBackClick();

        void onNextClick();

        void onNextPage();
    }
}
