/*
 * Declares the Xiaomi entry page as a WelcomeFragment with no added or overridden behaviour.
 */
package org.torteren.guide.brand.xiaomi.fragment;

public class XiaoMiMainFragment extends WelcomeFragment {
}
