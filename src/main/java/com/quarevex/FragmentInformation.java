/*
 * A static method named after its class builds the fragment and sets the given bundle as its
 * arguments. Arguments survive when the system re-creates the fragment.
 */
package com.quarevex;

import android.os.Bundle;

import com.base.BaseFragment;

/** 资讯分类页，arguments 中带分类的 id、type、flags、name */
public class FragmentInformation extends BaseFragment {
    public static FragmentInformation FragmentInformation(Bundle bundle) {
        FragmentInformation fragment = new FragmentInformation();
        fragment.setArguments(bundle);
        return fragment;
    }
}
