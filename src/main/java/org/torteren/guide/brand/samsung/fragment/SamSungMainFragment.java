package org.torteren.guide.brand.samsung.fragment;

/**
 * 三星主要界面
 */
public class SamSungMainFragment extends LanguageFragment {
}
