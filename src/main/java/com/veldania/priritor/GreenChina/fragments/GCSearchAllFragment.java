package com.veldania.priritor.GreenChina.fragments;

import android.os.Bundle;

import com.veldania.priritor.fragment.SearchAllFragment;

/** The module search of the green-China app: the app's module search screen. */
public class GCSearchAllFragment extends SearchAllFragment {

    public static GCSearchAllFragment newInstance(String searchModuleUuid) {
        GCSearchAllFragment fragment = new GCSearchAllFragment();
        Bundle b = new Bundle();
        // Same argument key that GCSearchMapFragment uses; all search behaviour comes from
        // SearchAllFragment.
        b.putString("SearchModuleUuid", searchModuleUuid);
        fragment.setArguments(b);
        return fragment;
    }
}
