/*
 * Hands the Xiaomi-styled guide to the guide framework: getFragment always starts a new
 * XiaoMiMainFragment, and createFragment returns null for every tag.
 */
package org.torteren.guide.brand.xiaomi;

import android.os.Parcelable;

import org.torteren.guide.GuideProvider;
import org.torteren.guide.brand.xiaomi.fragment.XiaoMiMainFragment;
import org.torteren.guide.fragment.BaseFragment;

/**
 * 小米品牌入口控制
 */
public class XiaoMiBrandEntry implements GuideProvider {
    @Override
    public BaseFragment getFragment() {
        return new XiaoMiMainFragment();
    }

    @Override
    public BaseFragment createFragment(String fragmentTag, Parcelable... parcelables) {
        return null;
    }
}
