/*
 * Shows a titled page whose body is an HTML file from the app's assets, loaded into a WebView.
 * newInstance stores the title and the file name in the fragment arguments, and onCreateView reads
 * them back, so instances must be made through newInstance. Both the on-screen back button and the
 * back action lead to the terms page.
 */
package org.torteren.guide.brand.xiaomi.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import org.torteren.guidelib.R;

/**
 * 网页信息页
 */
public class HtmlFragment extends XiaoMiBaseFragment implements View.OnClickListener{
    /**
     * The values go into the arguments Bundle rather than fields, so the framework can restore
     * them when it recreates the fragment.
     */
    public static final HtmlFragment newInstance(final String title, final String htmlFileName) {
        HtmlFragment fragment = new HtmlFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("html_file_name", htmlFileName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_xiaomi_html, container, false);
        TextView htmlTitleView = (TextView) view.findViewById(R.id.html_title_tv);
        WebView htmlContentView = (WebView) view.findViewById(R.id.html_content_wv);

        htmlTitleView.setText(getArguments().getString("title"));
        view.findViewById(R.id.back_btn).setOnClickListener(this);

        // Single-column layout plus overview mode fit the page to the screen width instead of
        // showing it at desktop width.
        htmlContentView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        htmlContentView.getSettings().setLoadWithOverviewMode(true);
        // The name is appended to the asset root, so "xiaomi_user_agreement.html" loads that file
        // from the assets folder.
        htmlContentView.loadUrl("file:///android_asset/" + getArguments().getString("html_file_name"));
        return view;
    }

    @Override
    public boolean onBack() {
        forwardSendPage(new UseClauseFragment());
        return true;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.back_btn == id) {
            onBack();
        }
    }
}
