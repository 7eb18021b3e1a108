/*
 * Base for guide pages that forward page and guide-finished events to the host activity when it
 * implements GuideListener, and drop them otherwise.
 */
package org.torteren.guide.fragment;

import android.app.Fragment;

import org.torteren.guide.GuideListener;

public abstract class BaseFragment extends Fragment implements GuideListener{

	@Override
	public void forwardSendPage(BaseFragment fragment) {
		if(getActivity() instanceof GuideListener){
			((GuideListener)getActivity()).forwardSendPage(fragment);
		}
	}
	
	public abstract boolean onBack();

	@Override
	public void onGuideFinished() {
		if(getActivity() instanceof GuideListener){
			((GuideListener)getActivity()).onGuideFinished();
		}
	}

}
