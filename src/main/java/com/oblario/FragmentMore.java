/*
 * Builds the More tab's view by inflating fragment_more and filling its single RecyclerView with a
 * vertical list. The rows and their clicks all come from AdapterDrawerLayout, and the fragment
 * keeps no state of its own.
 */
package com.oblario;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.util.AdapterDrawerLayout;

/**
 * The More tab of the home page: the member's header and the account entries that
 * AdapterDrawerLayout draws and handles (about, subscription, referral, password, language,
 * rating, logout).
 */
public class FragmentMore extends Fragment {

    public static FragmentMore newInstance() {
        return new FragmentMore();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false leaves attaching the view to the fragment manager, which adds it to
        // container itself.
        View rootView = inflater.inflate(R.layout.fragment_more, container, false);
        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_more);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(new AdapterDrawerLayout(getActivity()));
        return rootView;
    }
}
