/*
 * Shows the signed-in user's certifications as a vertical list fetched from the server when the
 * view is created. onCreateView reads the user id from the "Login" preferences, sets up the
 * header, and sends a GET request. The request's callback parses the JSON array into
 * pojo_myCertifications, maps each entry to a row in courseList, and attaches a ProgramsAdapter. A
 * touch listener reads pojo_myCertifications by list position and copies the tapped
 * certification's fields into an Intent for ActivityDownloadCertificates, so rows and parsed data
 * must stay in the same order. split, getMonth and removeSpaceInURL reformat values before they go
 * into the extras.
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
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.util.ApiResultCallback;
import com.util.POJOProgramList;
import com.util.POJO_MyCertification;
import com.util.ProgramsAdapter;
import com.util.VolleyUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

    public class MyCertificatesFragment extends Fragment {

        View headerlayout,relativeback,relativesearch;
        TextView txt_heading;
        ImageView img_backarrow;
        String categoryname;
    int programno;
    RecyclerView horizontal_recycler_view;
    /**
     * Holds the parsed server response. The click handler indexes it by row position, so it has to
     * stay parallel to courseList.
     */
    private List<POJO_MyCertification> pojo_myCertifications;
    ApiResultCallback callbackmycertification;
    private ArrayList<POJOCourselist> pojoCourselists;
    private SharedPreferences mPref;
    private int mUserId;

    /**
     * Holds one row per certification, in response order. It is created once per onCreateView and
     * the response callback appends to it.
     */
    private ArrayList<POJOProgramList> courseList;
    private ProgramsAdapter programsAdapter;

        public MyCertificatesFragment() {
            // Required empty public constructor
        }
        public static MyCertificatesFragment newInstance() {
            MyCertificatesFragment fragment = new MyCertificatesFragment();

            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.activity_mycertificates, container, false);

            mPref = getActivity().getSharedPreferences("Login", Context.MODE_PRIVATE);
            // This is 0 when no user id has been saved, and that 0 is still sent as custId in the
            // request below.
            mUserId = mPref.getInt("UserId", 0);

            headerlayout=(View)view.findViewById(R.id.headerlayout);
            relativeback=(View)headerlayout.findViewById(R.id.relativeback);
            relativesearch=(View)headerlayout.findViewById(R.id.relativesearch);

            txt_heading=(TextView)headerlayout.findViewById(R.id.txt_heading);
            img_backarrow=(ImageView)headerlayout.findViewById(R.id.img_backarrow);
            txt_heading.setText("MY CERTIFICATES");

                horizontal_recycler_view = (RecyclerView) view.findViewById(R.id.horizontal_recycler_view);
                courseList = new ArrayList<>();

                callbackmycertification = new ApiResultCallback() {
                    @Override
                    public void getResult_Callback(String response, int StatusCode) {
                        // Ignores a response that arrives after the fragment is detached, because
                        // getContext, getActivity and the view would no longer be usable.
                        if (!isAdded()) {
                            return;
                        }
                        if (StatusCode == 200) {
                            pojo_myCertifications = new ArrayList<>();
                            Gson gson = new Gson();
                            Type linkedHashMapType = new TypeToken<List<POJO_MyCertification>>() {
                            }.getType();
                            // Replaces the empty list created above. Gson builds a
                            // List<POJO_MyCertification> from the top-level JSON array.
                            pojo_myCertifications = gson.fromJson(response, linkedHashMapType);
                            pojoCourselists = new ArrayList<>();

                            for (int i = 0; i < pojo_myCertifications.size(); i++) {

                                // Builds each row from the thumbnail, the name, the code followed
                                // by trademark markup, and the count as text. For example, code
                                // "ABC" becomes "ABC<sup><small>TM</small></sup>".
                                courseList.add(new POJOProgramList(pojo_myCertifications.get(i).getThumbnail(), pojo_myCertifications.get(i).getCertName(), pojo_myCertifications.get(i).getCertCode()+"<sup><small>TM</small></sup>", pojo_myCertifications.get(i).getCertificateCount()+""));
                            }
                            // The adapter and layout manager are set only after a 200 response, so
                            // the list stays empty until data arrives.
                            programsAdapter = new ProgramsAdapter(getContext(), courseList, "MyCertificates");
                            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                            horizontal_recycler_view.setLayoutManager(mLayoutManager);
                            horizontal_recycler_view.setAdapter(programsAdapter);
                        }
                    }
                };
                // The touched position is used directly as an index into pojo_myCertifications,
                // which matches row order because the rows were built in the same loop order.
                horizontal_recycler_view.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), horizontal_recycler_view, new RecyclerTouchListener.ClickListener() {
                    @Override
                    public void onClick(View view, int position) {

                        Intent intent = new Intent(getActivity(), ActivityDownloadCertificates.class);
                        intent.putExtra("CertName", removeSpaceInURL(pojo_myCertifications.get(position).getCertName()));
                        intent.putExtra("CertId", pojo_myCertifications.get(position).getCertId());
                        intent.putExtra("CertNameWithSpace", pojo_myCertifications.get(position).getCertName());
                        intent.putExtra("CertNumber", String.valueOf(pojo_myCertifications.get(position).getCertificateNumber()));
                        intent.putExtra("CertificateCount", pojo_myCertifications.get(position).getCertificateCount());
                        // split runs first, then spaces are encoded. For example,
                        // "yyyy-03-15Thh:mm" becomes "15 Mar, yyyy" and then "15%20Mar,%20yyyy".
                        intent.putExtra("ExamDate", removeSpaceInURL(split(pojo_myCertifications.get(position).getExamDate())));
                        intent.putExtra("PDUCount", pojo_myCertifications.get(position).getPDUCount());
                        intent.putExtra("RCUCount", pojo_myCertifications.get(position).getRCUCount());
                        intent.putExtra("CourseCompleted", pojo_myCertifications.get(position).getCourseCompleted());
                        intent.putExtra("ExamStatusId", pojo_myCertifications.get(position).getExamStatusId());
                        // removeSpaceInURL calls contains on its argument and would throw on null,
                        // so a missing code is sent as an empty string instead.
                        if (pojo_myCertifications.get(position).getCertCode() == null) {
                            intent.putExtra("CertCode", "");
                        } else {
                            intent.putExtra("CertCode", removeSpaceInURL(pojo_myCertifications.get(position).getCertCode()));
                        }
                        intent.putExtra("BrandId", pojo_myCertifications.get(position).getBrandId());
                        intent.putExtra("ActivityId", pojo_myCertifications.get(position).getActivityId());
                        startActivity(intent);
                    }

                    @Override
                    public void onLongClick(View view, int position) {

                    }
                }));
            
            // Hides the back button. The search button stays visible and opens ActivitySearch.
            relativeback.setVisibility(View.GONE);

            relativesearch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(),ActivitySearch.class);
                    startActivity(intent);
                }
            });


            // The URL joins the server base, the certificates path, the user id and a fixed
            // brandId of 18. The request goes out only after the callback and listeners exist.
            VolleyUtils.GET_METHOD(getActivity(),callbackmycertification, getResources().getString(R.string.App_Server)+
                    getResources().getString(R.string.getMyCertificates_Url)+"custId="+mUserId+"&brandId=18");

            return view;
        }

    /**
     * Turns "year-month-dayT..." into "day Mon, year". For example, "yyyy-11-02T00:00" gives "02
     * Nov, yyyy". Input with fewer than three '-' parts throws ArrayIndexOutOfBoundsException.
     */
    private String split(String toSplit){

        String split1[] = toSplit.split("-");
        String split2[] = split1[2].split("T");

        String month = getMonth(split1[1]);
        String year = split1[0];

        toSplit = split2[0] + " " + month + ", " + year;

        return toSplit;
    }

    /**
     * Expects a two-digit month with a leading zero. Any other value, such as "3", falls through
     * the switch and is returned unchanged.
     */
    private String getMonth(String toSplit) {

        switch (toSplit) {
            case "01":
                toSplit = "Jan";
                break;
            case "02":
                toSplit = "Feb";
                break;
            case "03":
                toSplit = "Mar";
                break;
            case "04":
                toSplit = "Apr";
                break;
            case "05":
                toSplit = "May";
                break;
            case "06":
                toSplit = "June";
                break;
            case "07":
                toSplit = "July";
                break;
            case "08":
                toSplit = "Aug";
                break;
            case "09":
                toSplit = "Sep";
                break;
            case "10":
                toSplit = "Oct";
                break;
            case "11":
                toSplit = "Nov";
                break;
            case "12":
                toSplit = "Dec";
                break;
        }
        return toSplit;
    }

    /**
     * Splits on single spaces and rejoins the parts with %20, encoding nothing else. String.split
     * drops trailing empty parts, so "A B " gives "A%20B". Doubled spaces keep an empty part, so
     * "A  B" gives "A%20%20B".
     */
    private String removeSpaceInURL(String s){
        String iterator = "";
        if(s.contains(" ")){
            String s1[] = s.split(" ");
            for(int i = 0; i < s1.length; i++){
                if(i == (s1.length) - 1){
                    iterator = iterator + s1[i];
                }else{
                    iterator = iterator + s1[i] + "%20";
                }
            }
            s = iterator;
        }
        return s;
    }
    }
