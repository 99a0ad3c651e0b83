package com.oblario;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.util.ApiResultCallback;
import com.util.POJO_OblaRioCertifications;
import com.util.POJO_RecommendedCertification;
import com.util.Pojo_EnrolledCourses;
import com.util.VolleyUtils;

import java.util.ArrayList;

/**
 * The Home tab of the home page: the entries into the catalogues. Each catalogue fragment is
 * added over this one in ActivityHomePage's frame_layout, on the back stack, so back returns
 * here. The lists that a catalogue fragment takes as arguments (My courses, My certifications,
 * Recommended certifications) are fetched for the member first; a failed fetch says so and opens
 * nothing. Refer a friend is its own screen.
 */
public class FragmentHomePage extends Fragment {

    /** The partner-programme category that the Home entry opens (Project Management). */
    static final int PARTNER_CATEGORY_ID = 1;

    private SharedPreferences mPref;

    public static FragmentHomePage newInstance() {
        return new FragmentHomePage();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_catalogue, container, false);
        mPref = getActivity().getSharedPreferences("Login", Context.MODE_PRIVATE);

        view.findViewById(R.id.home_mycourses).setOnClickListener(v -> fetch(R.string.GetMyCourses_Url, result -> {
            ArrayList<Pojo_EnrolledCourses> courses = new Gson().fromJson(result,
                    new TypeToken<ArrayList<Pojo_EnrolledCourses>>() {}.getType());
            Bundle args = new Bundle();
            args.putString("KeyValue", "MY COURSES");
            args.putParcelableArrayList("CourseList", courses);
            show(new Fragment_Tabbed(), args);
        }));
        view.findViewById(R.id.home_mycertifications).setOnClickListener(v -> fetch(R.string.GetMyCertifications_Url, result -> {
            ArrayList<POJO_OblaRioCertifications> certifications = new Gson().fromJson(result,
                    new TypeToken<ArrayList<POJO_OblaRioCertifications>>() {}.getType());
            Bundle args = new Bundle();
            args.putString("KeyValue", "My Certifications");
            args.putParcelableArrayList("CertificationList", certifications);
            show(new Fragment_Tabbed(), args);
        }));
        view.findViewById(R.id.home_recommended).setOnClickListener(v -> fetch(R.string.GetRecommendedCertifications_Url, result -> {
            ArrayList<POJO_RecommendedCertification> recommended = new Gson().fromJson(result,
                    new TypeToken<ArrayList<POJO_RecommendedCertification>>() {}.getType());
            Bundle args = new Bundle();
            args.putParcelableArrayList("RecomCertificationList", recommended);
            show(new FragmentRecomCert(), args);
        }));
        view.findViewById(R.id.home_programmes).setOnClickListener(v -> show(new Fragment_CLP(), null));
        view.findViewById(R.id.home_freecertifications).setOnClickListener(v -> show(new FragmentFreeCertifications(), null));
        view.findViewById(R.id.home_advancedcertifications).setOnClickListener(v -> show(new FragmentAdvancedCertifications(), null));
        view.findViewById(R.id.home_partnerprogrammes).setOnClickListener(v -> {
            Bundle args = new Bundle();
            args.putInt("CourseList", PARTNER_CATEGORY_ID);
            show(new FragmentOblaRioCatalogProgram(), args);
        });
        view.findViewById(R.id.home_bodiesofknowledge).setOnClickListener(v -> show(new FragmentFreeBodiesOfKnowledge(), null));
        view.findViewById(R.id.home_referfriend).setOnClickListener(v ->
                startActivity(new Intent(getActivity(), ActivityReferFriend.class)));
        return view;
    }

    /** What to do with a list the backend answered with status 200. */
    private interface ListHandler {
        void open(String result);
    }

    /** Fetches one of the member's lists; only a 200 answer opens its catalogue. */
    private void fetch(int urlId, final ListHandler handler) {
        String url = getString(R.string.App_Server) + getString(urlId) + "custId=" + mPref.getInt("UserId", 0);
        VolleyUtils.GET_METHOD(getActivity(), new ApiResultCallback() {
            @Override
            public void getResult_Callback(String result, int statusCode) {
                if (!isAdded()) {
                    return;
                }
                if (statusCode == 200) {
                    handler.open(result);
                } else {
                    Toast.makeText(getActivity(), R.string.home_list_failed, Toast.LENGTH_LONG).show();
                }
            }
        }, url);
    }

    /** Adds the catalogue fragment over the Home tab, on the back stack. */
    private void show(Fragment fragment, Bundle args) {
        fragment.setArguments(args);
        getActivity().getSupportFragmentManager().beginTransaction()
                .add(R.id.frame_layout, fragment)
                .addToBackStack(null)
                .commit();
    }
}
