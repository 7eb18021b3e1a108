/*
 * Shows a titled page whose body is an HTML file from the app's assets, both named by the
 * arguments that newInstance sets. Its back and finish buttons do the same thing: they open the
 * use protocol page.
 */
package org.torteren.guide.brand.le.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import org.torteren.guide.fragment.BaseFragment;
import org.torteren.guidelib.R;

public class HtmlFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Create instances through this factory: onCreateView reads the "title" and "html_file_name"
     * arguments, and getArguments() returns null for a fragment that was never given any.
     */
    public static final HtmlFragment newInstance(String title, String htmlFileName) {
        HtmlFragment f = new HtmlFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("html_file_name", htmlFileName);
        f.setArguments(args);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_le_html, container, false);

        TextView htmlTitleView = (TextView) view.findViewById(R.id.html_title_tv);
        WebView htmlContentWebView = (WebView) view.findViewById(R.id.html_content_wv);

        view.findViewById(R.id.back_btn).setOnClickListener(this);
        view.findViewById(R.id.btn_finish).setOnClickListener(this);

        htmlTitleView.setText(getArguments().getString("title"));
        htmlContentWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // Overview mode zooms the page out so its content fits the view's width.
        htmlContentWebView.getSettings().setLoadWithOverviewMode(true);

        htmlContentWebView.loadUrl("file:///android_asset/" + getArguments().getString("html_file_name"));

        return view;
    }

    public void onClick(View v) {
        int viewId = v.getId();
        if (R.id.back_btn == viewId) {
            onBack();
        } else if (R.id.btn_finish == viewId) {
            onBack();
        }
    }

    @Override
    public boolean onBack() {
        // Back always opens a new UseProtocolFragment, whichever page opened this one.
        forwardSendPage(new UseProtocolFragment());
        return true;
    }
}
