/*
 * Checks GuideActivity under Robolectric: the first page each manufacturer gets, that
 * forwardSendPage leaves exactly one fragment, how the back key is split between the page and the
 * activity, and that onGuideFinished ends the activity. Each test starts a fresh activity through
 * GuideTestSupport.start and calls idle after a page change so that the fragment transaction is
 * applied.
 */
package org.torteren.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.torteren.guide.GuideTestSupport.idle;
import static org.torteren.guide.GuideTestSupport.page;
import static org.torteren.guide.GuideTestSupport.start;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.torteren.guide.brand.le.fragment.CountryFragment;
import org.torteren.guide.brand.le.fragment.LanguageFragment;
import org.torteren.guide.brand.le.fragment.LeMainFragment;
import org.torteren.guide.brand.samsung.fragment.SamSungMainFragment;
import org.torteren.guide.brand.xiaomi.fragment.XiaoMiMainFragment;
import org.torteren.guide.fragment.BaseFragment;

@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {

	/** A page that leaves the back key to the activity. */
	public static class PassBackPage extends BaseFragment {
		@Override
		public boolean onBack() {
			return false;
		}
	}

	@Test
	public void showsTheFirstPageOfTheManufacturersBrand() {
		// SAMSUNG and Xiaomi differ in case from the matched names, so these lines also check that
		// case is ignored. Any unknown name falls back to the Le guide.
		assertEquals(SamSungMainFragment.class, page(start("SAMSUNG")).getClass());
		assertEquals(XiaoMiMainFragment.class, page(start("Xiaomi")).getClass());
		assertEquals(LeMainFragment.class, page(start("unknown")).getClass());
	}

	@Test
	public void forwardSendPageReplacesTheShownPage() {
		GuideActivity activity = start("le");
		((BaseFragment) page(activity)).forwardSendPage(new CountryFragment());
		idle();
		assertEquals(CountryFragment.class, page(activity).getClass());
		// The page is replaced, not added: the old page must be gone.
		assertEquals(1, activity.getFragmentManager().getFragments().size());
	}

	@Test
	public void backKeyGoesToTheShownPage() {
		GuideActivity activity = start("le");
		activity.forwardSendPage(new CountryFragment());
		idle();
		activity.onBackPressed();
		idle();
		// The country page handles back itself by moving to the language page, so the activity
		// stays open.
		assertEquals(LanguageFragment.class, page(activity).getClass());
		assertFalse(activity.isFinishing());

		activity.forwardSendPage(new PassBackPage());
		idle();
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void guideFinishedFinishesTheActivity() {
		GuideActivity activity = start("le");
		((BaseFragment) page(activity)).onGuideFinished();
		assertTrue(activity.isFinishing());
	}
}
