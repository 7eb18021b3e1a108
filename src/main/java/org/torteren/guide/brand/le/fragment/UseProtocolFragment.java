/*
 * Shows the terms-of-use step of the setup guide, with two rows that each open an HtmlFragment, a
 * next button that moves to OtherServicesFragment and a back action that moves to WlanFragment.
 * onCreateView inflates the layout and then calls bindViews, which first runs the inherited
 * bindViews and then sets the title, the next-button label and the row listeners.
 */
package org.torteren.guide.brand.le.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.torteren.guidelib.R;

public class UseProtocolFragment extends LeFragment implements View.OnClickListener {

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.fragment_le_use_protocol, container, false);

            // bindViews looks up the rows in this freshly inflated view, so it has to run after
            // inflate and before the view is returned.
            bindViews(view);
            
            return view;
        }

        @Override
        void onNextClicked() {
            this.forwardSendPage(new OtherServicesFragment());
        }
        @Override
        void bindViews(View view) {
            super.bindViews(view);
            
            // setTitle and setNextText are inherited, and they come after super.bindViews so the
            // base class has bound its own views first.
            setTitle("\u4e50\u89c6\u4f7f\u7528\u6761\u6b3e");
            setNextText("\u540c\u610f\u5e76\u7ee7\u7eed");
            view.findViewById(R.id.use_protocol_rl_protocol).setOnClickListener(this);
            view.findViewById(R.id.use_protocol_rl_privacy).setOnClickListener(this);
        }
        
        @Override
        void onMoreClicked() {
            
        }
        
        @Override
        public boolean onBack() {
           // Back does not pop a stack: it always forwards to a new WlanFragment and returns true
           // in every case.
           this.forwardSendPage(new WlanFragment());
            return true;
        }
        
        @Override
        public void onClick(View v) {
            final int id = v.getId();
            // Each row opens an HtmlFragment built from a title and an HTML file name. Clicks from
            // any other id fall through both checks and do nothing.
            if(R.id.use_protocol_rl_protocol == id) {
                forwardSendPage(HtmlFragment.newInstance("\u4f7f\u7528\u534f\u8bae", "letvprivacy_index_tow.html"));
            }else if(R.id.use_protocol_rl_privacy == id) {
                forwardSendPage(HtmlFragment.newInstance("\u9690\u79c1\u653f\u7b56", "letvprivacy_index.html"));
            }
        }
    }
