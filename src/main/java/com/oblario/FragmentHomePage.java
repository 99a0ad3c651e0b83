package com.oblario;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * The Home tab of the home page: the entries into the catalogues.
 */
public class FragmentHomePage extends Fragment {

    public static FragmentHomePage newInstance() {
        return new FragmentHomePage();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_homepage, container, false);
    }
}
