/*
 * The entry page returned by LeFragmentFactory.getFragment; it adds nothing to LanguageFragment.
 */
package org.torteren.guide.brand.le.fragment;

public class LeMainFragment extends LanguageFragment {

}
