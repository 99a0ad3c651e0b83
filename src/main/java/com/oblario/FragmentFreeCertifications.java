/*
 * Shows two vertical lists, free certifications and then advanced certifications, each loaded from
 * the server for the user id stored in the "Login" preferences. onCreateView sends the
 * free-certification request. Only a successful answer makes calladvancecertification show the
 * second section's header and send the advanced request. Each callback parses its JSON with Gson
 * into a list field, maps it to rows for a ProgramsAdapter, and adds a touch listener. A click
 * saves the chosen course's ids to preferences and opens the course overview screen. The list
 * fields outlive the callbacks because the click handlers read them by row position.
 */
package com.oblario;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.util.ApiResultCallback;
import com.util.POJOAdvanceCertification;
import com.util.POJOFreeCertification;
import com.util.POJOProgramList;
import com.util.ProgramsAdapter;
import com.util.VolleyUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class FragmentFreeCertifications extends Fragment {
    RecyclerView horizontal_recycler_view ,horizontal_recycler_viewadvacnce;

    private ProgramsAdapter programsAdapter;
    /**
     * Shared by both callbacks and reassigned in each, so each adapter gets its own list object.
     */
    private ArrayList<POJOProgramList> courseList;
    View headerlayout, view_seperator;
    ImageView img_backarrow, img_Courses;
    TextView txt_catalogueName, txt_advName, txt_catalogueDesc;
    ImageView img_centretop;
    View relativeback, relativesearch;
    /**
     * The "Login" preferences: UserId is read for the request URLs, and course ids are written
     * here when a row is clicked.
     */
    private SharedPreferences mPref;
    ProgressBar progressBar1;
    ApiResultCallback callbackfreecertification,callbackadvancecertification  ;
    List<POJOFreeCertification> pojoFreeCertification;
    List<POJOAdvanceCertification> pojoAdvanceCertifications;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceStae) {
        View view = inflater.inflate(R.layout.fragment__free_certifications, container, false);
        headerlayout = view.findViewById(R.id.headerlayout);
        view_seperator=view.findViewById(R.id.view_seperator);

        txt_catalogueName = headerlayout.findViewById(R.id.txt_heading);
        relativeback = headerlayout.findViewById(R.id.relativeback);
        relativesearch = headerlayout.findViewById(R.id.relativesearch);
        txt_advName = view.findViewById(R.id.heading1);
        img_backarrow = headerlayout.findViewById(R.id.img_backarrow);
        img_Courses = view.findViewById(R.id.img_Courses);
        // If no UserId is stored, getInt returns 0 and both requests carry custId=0.
        mPref = getActivity().getSharedPreferences("Login", Context.MODE_PRIVATE);

        txt_catalogueName.setText("Free Certifications");

        progressBar1 = view.findViewById(R.id.progressBar1);
        horizontal_recycler_view = (RecyclerView) view.findViewById(R.id.horizontal_recycler_view);

        callbackfreecertification = new ApiResultCallback() {
            @Override
            public void getResult_Callback(String result, int status) {
                // Stops if the fragment has been detached before the response arrives, since the
                // code below uses the activity, resources and views.
                if (!isAdded()) {
                    return;
                }
                if (status == 200) {
                    // Any status other than 200 also hides the progress bar, and shows a short
                    // message.
                    progressBar1.setVisibility(View.GONE);
                    pojoFreeCertification = new ArrayList<>();
                    Gson gson = new Gson();
                    Type type = new TypeToken<List<POJOFreeCertification>>() {
                    }.getType();
                    // The Gson result replaces the empty list, or is null if the body is empty.
                    // The click handler below indexes this same field.
                    pojoFreeCertification = gson.fromJson(result, type);
                    courseList = new ArrayList<>();
                    for (int i = 0; i < pojoFreeCertification.size(); i++) {
                        // Free rows get an empty fourth argument, while advanced rows get the
                        // amount as text, such as 49 becoming "49".
                        courseList.add(new POJOProgramList(pojoFreeCertification.get(i).getThumbnail(), pojoFreeCertification.get(i).getItemName(), pojoFreeCertification.get(i).getLongDesc(),""));
                    }

                    // The third argument tags the list: "FreeCert" here, "AdvCert" for the
                    // advanced list.
                    programsAdapter = new ProgramsAdapter(getContext().getApplicationContext(), courseList, "FreeCert");
                    LinearLayoutManager horizontalLayoutManagaer = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                    horizontal_recycler_view.setLayoutManager(horizontalLayoutManagaer);
                    horizontal_recycler_view.setAdapter(programsAdapter);
                    // The click position indexes pojoFreeCertification directly. That works
                    // because courseList has one row per item, in the same order.
                    horizontal_recycler_view.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), horizontal_recycler_view, new RecyclerTouchListener.ClickListener() {
                        @Override
                        public void onClick(View view, final int position) {
                            SharedPreferences.Editor editor = mPref.edit();
                            // The same course id is saved under both "customerCourseId" and
                            // "CourseId".
                            editor.putInt("customerCourseId", pojoFreeCertification.get(position).getCourseId());
                            editor.putInt("Course_LanguageId", pojoFreeCertification.get(position).getLanguageId());
                            editor.putInt("CourseId", pojoFreeCertification.get(position).getCourseId());
                            editor.putInt("BrandId", pojoFreeCertification.get(position).getBrandId());
                            // apply updates the in-memory preferences at once and writes to disk
                            // in the background, so the next screen can read the values
                            // immediately.
                            editor.apply();

                            Intent intent = new Intent(getActivity(), ActivityCourseOverView.class);
                            intent.putExtra("ItemName", pojoFreeCertification.get(position).getItemName());
                            intent.putExtra("BrandName", pojoFreeCertification.get(position).getBrandName());
                            intent.putExtra("BrandLogoUrl", pojoFreeCertification.get(position).getThumbnail());
                            intent.putExtra("NoOfQuestions", pojoFreeCertification.get(position).getNoOfQuestions());
                            intent.putExtra("NoOfVideos", pojoFreeCertification.get(position).getNoOfVideos());
                            intent.putExtra("CourseCompleted", pojoFreeCertification.get(position).getProgressed());
                            intent.putExtra("ActiveChaptersCount", pojoFreeCertification.get(position).getActiveChaptersCount());
                            intent.putExtra("ShortDesc", pojoFreeCertification.get(position).getShortDesc());
                            intent.putExtra("FromScreen", "CourseContent");
                            startActivity(intent);
                        }

                        @Override
                        public void onLongClick(View view, int position) {

                        }
                    }));
                    // The advanced request is chained here, so it is sent only after the free list
                    // loads. If the free request fails, no advanced section appears at all.
                    calladvancecertification();
                } else {
                    progressBar1.setVisibility(View.GONE);
                    // The toast takes its context from the progress bar, which still belongs to
                    // the attached view.
                    Toast.makeText(progressBar1.getContext(), R.string.alert_error, Toast.LENGTH_SHORT).show();
                }

            }
        };
        // Bound here, before either request is sent, so the advanced callback always finds the
        // view.
        horizontal_recycler_viewadvacnce = (RecyclerView) view.findViewById(R.id.recomCert_recycler_view);

        callbackadvancecertification = new ApiResultCallback() {
            @Override
            public void getResult_Callback(String result, int status) {
                if (!isAdded()) {
                    return;
                }
                // Other statuses are ignored here. The progress bar was already hidden by the
                // free-certification callback.
                if (status == 200) {
                    progressBar1.setVisibility(View.GONE);
                    pojoAdvanceCertifications = new ArrayList<>();
                    Gson gson = new Gson();
                    Type type = new TypeToken<List<POJOAdvanceCertification>>() {
                    }.getType();
                    pojoAdvanceCertifications = gson.fromJson(result, type);
                    courseList = new ArrayList<>();
                    for (int i = 0; i < pojoAdvanceCertifications.size(); i++) {
                        courseList.add(new POJOProgramList(pojoAdvanceCertifications.get(i).getThumbnail(), pojoAdvanceCertifications.get(i).getItemName(), pojoAdvanceCertifications.get(i).getLongDesc(),""+pojoAdvanceCertifications.get(i).getAmount()));
                    }

                    programsAdapter = new ProgramsAdapter(getContext(), courseList, "AdvCert");
                    LinearLayoutManager horizontalLayoutManagaer = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                    horizontal_recycler_viewadvacnce.setLayoutManager(horizontalLayoutManagaer);
                    horizontal_recycler_viewadvacnce.setAdapter(programsAdapter);
                    // Same click flow as the free list, but it reads pojoAdvanceCertifications,
                    // whose order matches the rows built above.
                    horizontal_recycler_viewadvacnce.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), horizontal_recycler_viewadvacnce, new RecyclerTouchListener.ClickListener() {
                        @Override
                        public void onClick(View view, final int position) {
                            SharedPreferences.Editor editor = mPref.edit();
                            editor.putInt("customerCourseId", pojoAdvanceCertifications.get(position).getCourseId());
                            editor.putInt("Course_LanguageId", pojoAdvanceCertifications.get(position).getLanguageId());
                            editor.putInt("CourseId", pojoAdvanceCertifications.get(position).getCourseId());
                            editor.putInt("BrandId", pojoAdvanceCertifications.get(position).getBrandId());
                            editor.apply();

                            Intent intent = new Intent(getActivity(), ActivityCourseOverView.class);
                            intent.putExtra("ItemName", pojoAdvanceCertifications.get(position).getItemName());
                            intent.putExtra("BrandName", pojoAdvanceCertifications.get(position).getBrandName());
                            intent.putExtra("BrandLogoUrl", pojoAdvanceCertifications.get(position).getThumbnail());
                            intent.putExtra("NoOfQuestions", pojoAdvanceCertifications.get(position).getNoOfQuestions());
                            intent.putExtra("NoOfVideos", pojoAdvanceCertifications.get(position).getNoOfVideos());
                            intent.putExtra("CourseCompleted", pojoAdvanceCertifications.get(position).getProgressed());
                            intent.putExtra("ActiveChaptersCount", pojoAdvanceCertifications.get(position).getActiveChaptersCount());
                            intent.putExtra("ShortDesc", pojoAdvanceCertifications.get(position).getShortDesc());
                            intent.putExtra("FromScreen", "CourseContent");
                            startActivity(intent);
                        }

                        @Override
                        public void onLongClick(View view, int position) {

                        }
                    }));
                }

            }
        };

        relativesearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), ActivitySearch.class);
                startActivity(i);
            }
        });
        // Pops this fragment off the activity's back stack. If the stack is empty, the call does
        // nothing.
        relativeback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().getSupportFragmentManager().popBackStack();
            }
        });

        // Starts the chain. For UserId 57 the query is
        // "custId=57&providerId=0&providerType=0&brandId=18&languageId=1&status=2" after the base
        // and endpoint strings.
        VolleyUtils.GET_METHOD(getActivity(), callbackfreecertification, getResources().getString(R.string.App_Server) + getResources().getString(R.string.getfreeCertificates_Url) + "custId=" + mPref.getInt("UserId", 0) + "&providerId=0&providerType=0&brandId=18&languageId=1&status=2");
        return view;
    }

    /**
     * Called only from the free-certification callback after its isAdded check, so getResources
     * has an attached context. It shows the separator, heading and icon before the advanced
     * request is sent, with status=1 instead of 2.
     */
    private void calladvancecertification() {
        view_seperator.setVisibility(View.VISIBLE);
        txt_advName.setText("ADVANCED CERTIFICATIONS");
        img_Courses.setImageResource(R.drawable.ic_advancedcertifications);
        VolleyUtils.GET_METHOD(getActivity(), callbackadvancecertification, getResources().getString(R.string.App_Server) + getResources().getString(R.string.getadvanceCertificates_Url) + "custId=" + mPref.getInt("UserId", 0) + "&languageId=1&status=1&brandId=18");
    }
}
