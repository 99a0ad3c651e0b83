/*
 * Builds the Home tab's entries. Three of them fetch a list for the member with GET_METHOD, and
 * their callbacks parse the body with Gson into a parcelable list that goes into the arguments of
 * the catalogue fragment. The other entries open their fragment or activity at once. Every
 * fragment goes through show, which adds it to ActivityHomePage's frame_layout on the back stack.
 * The callbacks are built in onCreateView, and each tap reads UserId from the "Login" preferences
 * at the moment of the tap.
 */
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

    /**
     * The "Login" preferences; only UserId is read, at the moment of each tap.
     */
    private SharedPreferences mPref;
    /**
     * Rebuilt on every onCreateView, so each callback belongs to the current view.
     */
    private ApiResultCallback mCallbackMyCourses, mCallbackMyCertifications, mCallbackRecommendedCertifications;

    public static FragmentHomePage newInstance() {
        return new FragmentHomePage();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_catalogue, container, false);
        mPref = getActivity().getSharedPreferences("Login", Context.MODE_PRIVATE);

        // Only a 200 answer opens its catalogue; any other code says the list failed. An answer
        // that comes after the fragment is gone is dropped.
        mCallbackMyCourses = new ApiResultCallback() {
            @Override
            public void getResult_Callback(String result, int statusCode) {
                // A callback that arrives after the fragment is detached would have no activity
                // for the Toast or the transaction, so it returns.
                if (!isAdded()) {
                    return;
                }
                if (statusCode == 200) {
                    // The body is read as a JSON array of enrolled courses.
                    ArrayList<Pojo_EnrolledCourses> courses = new Gson().fromJson(result,
                            new TypeToken<ArrayList<Pojo_EnrolledCourses>>() {}.getType());
                    Bundle args = new Bundle();
                    // Both tabbed entries open Fragment_Tabbed. They differ in the KeyValue string
                    // and the list key, which are kept exactly as written, case included.
                    args.putString("KeyValue", "MY COURSES");
                    args.putParcelableArrayList("CourseList", courses);
                    show(new Fragment_Tabbed(), args);
                } else {
                    Toast.makeText(getActivity(), R.string.home_list_failed, Toast.LENGTH_LONG).show();
                }
            }
        };
        mCallbackMyCertifications = new ApiResultCallback() {
            @Override
            public void getResult_Callback(String result, int statusCode) {
                if (!isAdded()) {
                    return;
                }
                if (statusCode == 200) {
                    ArrayList<POJO_OblaRioCertifications> certifications = new Gson().fromJson(result,
                            new TypeToken<ArrayList<POJO_OblaRioCertifications>>() {}.getType());
                    Bundle args = new Bundle();
                    args.putString("KeyValue", "My Certifications");
                    args.putParcelableArrayList("CertificationList", certifications);
                    show(new Fragment_Tabbed(), args);
                } else {
                    Toast.makeText(getActivity(), R.string.home_list_failed, Toast.LENGTH_LONG).show();
                }
            }
        };
        mCallbackRecommendedCertifications = new ApiResultCallback() {
            @Override
            public void getResult_Callback(String result, int statusCode) {
                if (!isAdded()) {
                    return;
                }
                if (statusCode == 200) {
                    ArrayList<POJO_RecommendedCertification> recommended = new Gson().fromJson(result,
                            new TypeToken<ArrayList<POJO_RecommendedCertification>>() {}.getType());
                    Bundle args = new Bundle();
                    // The recommended list goes to a different fragment and carries no KeyValue.
                    args.putParcelableArrayList("RecomCertificationList", recommended);
                    show(new FragmentRecomCert(), args);
                } else {
                    Toast.makeText(getActivity(), R.string.home_list_failed, Toast.LENGTH_LONG).show();
                }
            }
        };

        view.findViewById(R.id.home_mycourses).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap sends a new request, so repeated taps can each add their own fragment
                // when their 200 answers arrive.
                VolleyUtils.GET_METHOD(getActivity(), mCallbackMyCourses, getResources().getString(R.string.App_Server)
                        + getResources().getString(R.string.GetMyCourses_Url) + "custId=" + mPref.getInt("UserId", 0));
            }
        });
        view.findViewById(R.id.home_mycertifications).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VolleyUtils.GET_METHOD(getActivity(), mCallbackMyCertifications, getResources().getString(R.string.App_Server)
                        + getResources().getString(R.string.GetMyCertifications_Url) + "custId=" + mPref.getInt("UserId", 0));
            }
        });
        view.findViewById(R.id.home_recommended).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VolleyUtils.GET_METHOD(getActivity(), mCallbackRecommendedCertifications, getResources().getString(R.string.App_Server)
                        + getResources().getString(R.string.GetRecommendedCertifications_Url) + "custId=" + mPref.getInt("UserId", 0));
            }
        });
        view.findViewById(R.id.home_programmes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Entries without arguments pass null to show.
                show(new Fragment_CLP(), null);
            }
        });
        view.findViewById(R.id.home_freecertifications).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show(new FragmentFreeCertifications(), null);
            }
        });
        view.findViewById(R.id.home_advancedcertifications).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show(new FragmentAdvancedCertifications(), null);
            }
        });
        view.findViewById(R.id.home_partnerprogrammes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle args = new Bundle();
                // Here "CourseList" carries an int category id, not a list as it does for My
                // courses.
                args.putInt("CourseList", PARTNER_CATEGORY_ID);
                show(new FragmentOblaRioCatalogProgram(), args);
            }
        });
        view.findViewById(R.id.home_bodiesofknowledge).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show(new FragmentFreeBodiesOfKnowledge(), null);
            }
        });
        view.findViewById(R.id.home_referfriend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Refer a friend starts an activity, so it is not on this fragment back stack.
                startActivity(new Intent(getActivity(), ActivityReferFriend.class));
            }
        });
        return view;
    }

    /** Adds the catalogue fragment over the Home tab, on the back stack. */
    private void show(Fragment fragment, Bundle args) {
        // Arguments are set before the transaction. add, not replace, keeps the Home view in place
        // underneath, so back shows it again.
        fragment.setArguments(args);
        getActivity().getSupportFragmentManager().beginTransaction()
                .add(R.id.frame_layout, fragment)
                .addToBackStack(null)
                .commit();
    }
}
