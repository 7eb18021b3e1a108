package org.torteren.guide;

import org.torteren.guide.fragment.BaseFragment;

/**
 * Implemented by the activity that hosts the guide: pages move on and end the guide through it.
 */
public interface GuideListener {

	void forwardSendPage(BaseFragment fragment);

	void onGuideFinished();
}
