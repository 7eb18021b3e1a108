/*
 * Terms page that gates the flow: next is enabled only while the agreement box is checked. Two
 * rows open the user agreement and the privacy policy as HtmlFragment pages, whose back action
 * returns here. The agreement flag is static, so a new instance shows the last choice.
 */
package org.torteren.guide.brand.xiaomi.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import org.torteren.guide.brand.xiaomi.fragment.helper.FragmentCallbacks;
import org.torteren.guidelib.R;

/**
 * 服务条款页面
 */
public class UseClauseFragment extends XiaoMiBaseFragment implements View.OnClickListener, FragmentCallbacks.PageNavigationListener {
    /**
     * Starts true, so next is enabled at the first visit; the value lasts for the life of the
     * process.
     */
    private static boolean agreed = true;

    private View agreementLayout;
    private View policyLayout;
    private CheckBox agreeCheckBox;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_xiaomi_use_clause, container, false);
        initHelper(view);
        viewHelper.setNavigationListener(this);
        viewHelper.showNextButton();
        viewHelper.showBackButton();
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        agreementLayout = view.findViewById(R.id.use_clause_agreement_click_layout);
        policyLayout = view.findViewById(R.id.use_clause_policy_click_layout);
        agreeCheckBox = (CheckBox) view.findViewById(R.id.use_clause_agree_cb);
        agreementLayout.setOnClickListener(this);
        policyLayout.setOnClickListener(this);
        agreeCheckBox.setChecked(agreed);
        // The next button is set from the stored flag before the listener is attached, so it
        // matches the box on every recreation.
        viewHelper.setEnabled(agreed, viewHelper.nextButton);
        viewHelper.setActive(agreed, viewHelper.nextButton);
        agreeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                agreed = agreeCheckBox.isChecked();
                // Enabled and active are updated with the same value used at creation, so the
                // button follows every change of the box.
                viewHelper.setEnabled(agreed, viewHelper.nextButton);
                viewHelper.setActive(agreed, viewHelper.nextButton);
            }
        });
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
        forwardSendPage(new NetworkCommunicationFragment());
    }

    @Override
    public boolean onBack() {
        // Back goes to the Wi-Fi page.
        forwardSendPage(new WlanFragment());
        return true;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.use_clause_agreement_click_layout == id) {
            // Each row passes a title and an asset file name; HtmlFragment loads that name from
            // the assets folder.
            forwardSendPage(HtmlFragment.newInstance("用户协议", "xiaomi_user_agreement.html"));
        } else if (R.id.use_clause_policy_click_layout == id) {
            forwardSendPage(HtmlFragment.newInstance("隐私政策", "xiaomi_user_policy.html"));
        }
    }
}
