/*
 * A platform android.app.Fragment, not the androidx one, whose only work is inflating its layout
 * without attaching it to the container.
 */
package com.oblario;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * "About" from the More tab: a page about the app, added over the home page's frame by
 * AdapterDrawerLayout.
 */
public class FragmentAboutOblaRio extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_aboutoblario, container, false);
    }
}
