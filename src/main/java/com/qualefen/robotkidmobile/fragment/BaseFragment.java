/*
 * Local subclass of the common base fragment that adds no members of its own.
 */
package com.qualefen.robotkidmobile.fragment;

public class BaseFragment extends com.qualefen.common.base.BaseFragment {

}
