/*
 * Loads the advanced-certification catalogue from the server and shows it as a vertical list under
 * a collapsing toolbar. onCreateView sets up the header, toolbar and fonts, then issues a GET
 * request through VolleyUtils. The request's callback parses the JSON with Gson into
 * POJOAdvanceCertification objects and builds matching POJOProgramList rows for ProgramsAdapter.
 * Tapping a row writes that course's ids into the "Login" preferences and opens
 * ActivityCourseOverView with its details. The parsed list is shared between the callback and the
 * tap handler, which indexes it by adapter position.
 */
package com.oblario;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.util.ApiResultCallback;
import com.util.POJOAdvanceCertification;
import com.util.POJOProgramList;
import com.util.ProgramsAdapter;
import com.util.VolleyUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class FragmentAdvancedCertifications extends Fragment {
    /**
     * "Login" preferences: UserId is read from here for the request, and course ids are written
     * here when a row is tapped.
     */
    private SharedPreferences mPref;

    TextView txt_catalogueName,txt_catalogueDesc;
    RecyclerView horizontal_recycler_viewadvacnce;
    ImageView img_centre, img_centretop,img_backarrow;
    ProgressBar progressBar1;
    View relativeback, relativesearch;
    /**
     * Display rows built in the same order as pojoAdvanceCertifications, so adapter position i
     * refers to pojoAdvanceCertifications.get(i).
     */
    private ArrayList<POJOProgramList> courseList;
    private ProgramsAdapter programsAdapter;
    /**
     * Assigned only when a 200 response arrives; the row click handler reads entries from it by
     * position.
     */
    List<POJOAdvanceCertification> pojoAdvanceCertifications;
    /**
     * Receives the catalogue response; built in onCreateView before the request is sent.
     */
    ApiResultCallback callbackadvancecertification;
    View headerlayout;

    /**
     * No-argument constructor the fragment framework uses to recreate the fragment; all setup
     * happens in onCreateView.
     */
    public FragmentAdvancedCertifications() {

    }

    /**
     * Views are wired first and the request is sent last, so the list stays empty until the
     * callback fills it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_advanced_certifications, container, false);
        headerlayout = rootView.findViewById(R.id.headerlayout);
        txt_catalogueName = (TextView) headerlayout
                .findViewById(R.id.txt_catalogueName);
        txt_catalogueDesc = (TextView) headerlayout
                .findViewById(R.id.txt_catalogueDesc);
        relativeback = headerlayout
                .findViewById(R.id.relativeback);
        relativesearch = headerlayout
                .findViewById(R.id.relativesearch);
        // The shared header's back and search areas are hidden; back navigation here goes through
        // the toolbar's navigation listener instead.
        relativeback.setVisibility(View.GONE);
        relativesearch.setVisibility(View.GONE);
        img_centretop = (ImageView) headerlayout
                .findViewById(R.id.img_centretop);
        img_backarrow = (ImageView) headerlayout
                .findViewById(R.id.img_backarrow);
        // Must be read before the request at the end of this method, which takes UserId from these
        // preferences.
        mPref = getActivity().getSharedPreferences("Login",Context.MODE_PRIVATE);
        txt_catalogueName.setVisibility(View.GONE);
        img_centre = (ImageView) headerlayout
                .findViewById(R.id.img_centre);
        img_centretop = (ImageView) headerlayout
                .findViewById(R.id.img_centretop);
        progressBar1 = (ProgressBar) rootView.findViewById(R.id.progressBar1);
        horizontal_recycler_viewadvacnce = (RecyclerView) rootView
                .findViewById(R.id.horizontal_recycler_view);
        img_centretop.setImageResource(R.drawable.ic_advancedcertifications);
        /* To slide card up need to add app bar layout */
        Toolbar toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
        toolbar.setTitle("");
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        setHasOptionsMenu(true);

        CollapsingToolbarLayout  collapsingToolbar =(CollapsingToolbarLayout) rootView.findViewById(R.id.collapsing_toolbar);
        collapsingToolbar.setTitle("Advanced Certifications");
        //Collapsed title, Expanded title Color
        collapsingToolbar.setExpandedTitleColor(Color.WHITE);
        collapsingToolbar.setCollapsedTitleTextColor(Color.WHITE);

        AppBarLayout appBarLayout =(AppBarLayout) rootView
                .findViewById(R.id.appbar);

        // verticalOffset is 0 when fully expanded and -totalScrollRange when fully collapsed. With
        // a range of 300, an offset of -300 gives 300 - 300 = 0 and takes the collapsed branch;
        // any partial offset such as -150 takes the expanded branch.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if(Math.abs(verticalOffset) - appBarLayout.getTotalScrollRange() == 0)
                {
                    //  Collapsed app bar
                    txt_catalogueDesc.setPadding(0,240,0,0);
                    img_centretop.setVisibility(View.GONE);
                    img_centre.setVisibility(View.GONE);
                }
                else
                {
                    //  Expanded app bar
                    txt_catalogueDesc.setPadding(0,60,0,0);
                    img_centretop.setVisibility(View.VISIBLE);
                    img_centre.setVisibility(View.VISIBLE);
                }
            }
        });

        //Adding custom fonts
        Typeface typeFaceRobotoBold=Typeface.createFromAsset(getContext().getAssets(), "Roboto-Bold.ttf");
        collapsingToolbar.setCollapsedTitleTypeface(typeFaceRobotoBold);
        collapsingToolbar.setExpandedTitleTypeface(typeFaceRobotoBold);

        collapsingToolbar.setExpandedTitleTextAppearance(R.style.ExpandedAppBar);
        collapsingToolbar.setCollapsedTitleTextAppearance(R.style.CollapsedAppBar);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
        callbackadvancecertification = new ApiResultCallback() {
            @Override
            public void getResult_Callback(String result, int statusCode) {
                // The response can arrive after the fragment has left its activity; returning here
                // avoids using getContext() and the views while detached.
                if (!isAdded()) {
                    return;
                }
                // Any status other than 200 hides the progress bar and shows a short message; the
                // list stays empty.
                if (statusCode == 200) {
                    // Api Response success
                    progressBar1.setVisibility(View.GONE);
                    pojoAdvanceCertifications = new ArrayList<>();
                    Gson gson = new Gson();
                    Type type = new TypeToken<List<POJOAdvanceCertification>>(){}.getType();
                    pojoAdvanceCertifications = gson.fromJson(result, type);
                    courseList = new ArrayList<>();
                    // The count comes straight from the parsed list, e.g. three entries show "3
                    // certificates".
                    txt_catalogueDesc.setText(pojoAdvanceCertifications.size()+" certificates");
                    for(int i = 0;i<pojoAdvanceCertifications.size();i++) {
                        // Each row takes the logo URL, item name, long description and the amount
                        // turned into text by string concatenation.
                        courseList.add(new POJOProgramList(pojoAdvanceCertifications.get(i).getBrandLogoURL(),
                                pojoAdvanceCertifications.get(i).getItemName(), pojoAdvanceCertifications.get(i).getLongDesc(),
                                ""+pojoAdvanceCertifications.get(i).getAmount()));
                    }
                    // The "AdvCert" string is passed through to the adapter unchanged.
                    programsAdapter = new ProgramsAdapter(getContext(), courseList,"AdvCert");
                    RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                    horizontal_recycler_viewadvacnce.setLayoutManager(mLayoutManager);
                    horizontal_recycler_viewadvacnce.setAdapter(programsAdapter);
                    // The tap position indexes pojoAdvanceCertifications directly, which relies on
                    // courseList having been built from it in the same order.
                    horizontal_recycler_viewadvacnce.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), horizontal_recycler_viewadvacnce, new RecyclerTouchListener.ClickListener() {
                        @Override
                        public void onClick(View view, int position) {
                            // customerCourseId and CourseId both receive getCourseId(); apply()
                            // writes them asynchronously before the next screen starts.
                            SharedPreferences.Editor  editor = mPref.edit();
                            editor.putInt("customerCourseId",pojoAdvanceCertifications.get(position).getCourseId());
                            editor.putInt("Course_LanguageId",pojoAdvanceCertifications.get(position).getLanguageId());
                            editor.putInt("CourseId",pojoAdvanceCertifications.get(position).getCourseId());
                            editor.putInt("BrandId",pojoAdvanceCertifications.get(position).getBrandId());
                            editor.apply();
                            // The course details go to ActivityCourseOverView as extras, and
                            // FromScreen is set to "CourseContent".
                            Intent intent = new Intent(getActivity(), ActivityCourseOverView.class);
                            intent.putExtra("ItemName", pojoAdvanceCertifications.get(position).getItemName());
                            intent.putExtra("BrandName", pojoAdvanceCertifications.get(position).getBrandName());
                            intent.putExtra("BrandLogoUrl", pojoAdvanceCertifications.get(position).getBrandLogoURL());
                            intent.putExtra("NoOfQuestions", pojoAdvanceCertifications.get(position).getNoOfQuestions());
                            intent.putExtra("NoOfVideos", pojoAdvanceCertifications.get(position).getNoOfVideos());
                            intent.putExtra("CourseCompleted", pojoAdvanceCertifications.get(position).getProgressed());
                            intent.putExtra("ActiveChaptersCount", pojoAdvanceCertifications.get(position).getActiveChaptersCount());
                            intent.putExtra("ShortDesc", pojoAdvanceCertifications.get(position).getShortDesc());
                            intent.putExtra("FromScreen","CourseContent");
                            startActivity(intent);
                        }

                        @Override
                        public void onLongClick(View view, int position) {

                        }
                    }));
                } else {
                    // Any status other than 200 ends the loading indicator and shows the error
                    // toast.
                    progressBar1.setVisibility(View.GONE);
                    Toast.makeText(progressBar1.getContext(), R.string.alert_error, Toast.LENGTH_SHORT).show();
                }
            }
        };
        // Call to get advance certifications catalogue
        VolleyUtils.GET_METHOD(getActivity(), callbackadvancecertification, getResources().getString(R.string.App_Server) +
                getResources().getString(R.string.getadvanceCertificates_Url)+ "custId=" + mPref.getInt("UserId", 0)+"&languageId=1&status="+1+"&brandId="+18);
        // Returned before the response arrives; the callback fills the list later.
        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first removes items added by the activity or other fragments, so only the
        // search menu remains.
        menu.clear();
        inflater.inflate(R.menu.search,menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            // Consumed by returning true; nothing else happens.
            case R.id.action_search:
                // Not implemented here
                return true;
            default:
                break;
        }
        // Any other item, such as toolbar navigation, falls through to the default handling.
        return super.onOptionsItemSelected(item);
    }
}
