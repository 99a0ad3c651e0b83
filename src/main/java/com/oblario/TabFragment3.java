/*
 * Shows a sortable vertical list of either enrolled courses or certifications, chosen by the
 * "KeyValue" argument, and opens the item the user taps. onCreateView reads the "CourseList"
 * argument into two typed fields, copies each entry into a POJOProgramList row for
 * ProgramsAdapter, then wires a touch listener and a sort spinner. The rows in courseList and the
 * chosen source list must stay in the same order, because a tap uses the row position to pick the
 * source item. Course taps write ids into the "Login" preferences and start
 * ActivityCourseOverView; certification taps are handed to TabFragment1.openCertification.
 */
package com.oblario;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.util.POJOProgramList;
import com.util.POJO_OblaRioCertifications;
import com.util.Pojo_EnrolledCourses;
import com.util.ProgramsAdapter;

import java.util.ArrayList;
import java.util.Collections;

public class TabFragment3 extends Fragment {

    RecyclerView horizontal_recycler_view;
    private ProgramsAdapter programsAdapter;
    private ArrayList<POJOProgramList> courseList;
    private SharedPreferences mPref;
    Spinner spinner;
    public ArrayList<Pojo_EnrolledCourses> mListChapters;
    public ArrayList<POJO_OblaRioCertifications> mListCert;
    /**
     * Mode string compared by exact case: only "MY COURSES" and "My Certifications" build rows or
     * sort anything, so any other value leaves courseList empty and the spinner with nothing to
     * do.
     */
    String value = "";

    ImageView img_completed;
    TextView txt_completed;
    RelativeLayout relativecompleted;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.tab_fragment_3, container, false);

        mPref = getActivity().getSharedPreferences("Login", Context.MODE_PRIVATE);

        horizontal_recycler_view = (RecyclerView) rootView.findViewById(R.id.horizontal_recycler_view);

        // The order of these labels is the contract with the switch in onItemSelected: position 0
        // sorts by enrolment date, 1 by last access, 2 by name and 3 by completion.
        final ArrayList<String> ary_sort = new ArrayList<>();
        ary_sort.add("Date Enrolled");
        ary_sort.add("Last Accessed");
        ary_sort.add("Alphabetical (A-z)");
        ary_sort.add("% Completion");


        spinner = (Spinner) rootView.findViewById(R.id.spinner);
        // The closed spinner uses the platform dropdown item layout, while the open dropdown rows
        // use the app's spinner_item layout.
        ArrayAdapter ds = new ArrayAdapter(getActivity(),android.R.layout.simple_spinner_dropdown_item,ary_sort);
        ds.setDropDownViewResource(R.layout.spinner_item);
        spinner.setAdapter(ds);

        // The caller must supply "KeyValue" in the arguments; if it is absent, value becomes null
        // and the equals checks below throw.
        value = getArguments().getString("KeyValue");

        // Both lists are filled from the same "CourseList" argument, so whichever type the
        // caller put there is what both fields hold.
        mListCert = getArguments().getParcelableArrayList("CourseList");


        mListChapters = getArguments().getParcelableArrayList("CourseList");
        mPref = getActivity().getSharedPreferences("Login", Context.MODE_PRIVATE);
        horizontal_recycler_view = (RecyclerView) rootView.findViewById(R.id.horizontal_recycler_view);

        img_completed = (ImageView) rootView.findViewById(R.id.img_completed);
        txt_completed = (TextView) rootView.findViewById(R.id.txt_completed);
        relativecompleted = (RelativeLayout) rootView.findViewById(R.id.relativecompleted);

        // courseList is rebuilt on every onCreateView and keeps the source list's order, so row i
        // always starts out as the copy of source item i.
        courseList = new ArrayList<>();
        if (value.equals("MY COURSES")) {
            for (int i = 0; i < mListChapters.size(); i++) {
                // Each enrolled course becomes a row of thumbnail, item name, brand, completion
                // (turned into text by string concatenation), valid-from date and last-modified
                // date.
                courseList.add(new POJOProgramList(mListChapters.get(i).getThumbnail(), mListChapters.get(i).getItemName(), mListChapters.get(i).getBrandName(),
                        ""+mListChapters.get(i).getCourseCompleted(),mListChapters.get(i).getCourse_ValidFrom(),mListChapters.get(i).getLastModifiedDate()));
            }
        } else if (value.equals("My Certifications")) {
            for (int i = 0; i < mListCert.size(); i++) {
                // Certifications fill the same six row slots, with the progressed value standing
                // in the completion position.
                courseList.add(new POJOProgramList(mListCert.get(i).getThumbnail(), mListCert.get(i).getItemName(), mListCert.get(i).getBrandName(),
                        ""+mListCert.get(i).getProgressed(), mListCert.get(i).getValidFrom(), mListCert.get(i).getLastModifiedDate()));
            }
        }

        // The empty state is shown when either field has no entries: the image and text become
        // visible and relativecompleted is hidden; nothing here hides them again.
        if(mListChapters.size()== 0 || mListCert.size() == 0){
            img_completed.setVisibility(View.VISIBLE);
            txt_completed.setVisibility(View.VISIBLE);
            relativecompleted.setVisibility(View.GONE);
        }

        programsAdapter = new ProgramsAdapter(getActivity(), courseList,"course");

        // Despite the field name, rows are laid out vertically and in normal (not reversed) order.
        LinearLayoutManager horizontalLayoutManager
                = new LinearLayoutManager(getActivity().getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        horizontal_recycler_view.setLayoutManager(horizontalLayoutManager);
        horizontal_recycler_view.setAdapter(programsAdapter);

        // Clicks index into mListCert in certification mode and mListChapters otherwise, so the
        // row order on screen and the order of that list must stay in step.
        horizontal_recycler_view.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), horizontal_recycler_view, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                // Certification taps are delegated to TabFragment1 with this fragment, the
                // preferences and the tapped item, and return before the course path below runs.
                if (value.equals("My Certifications")) {
                    TabFragment1.openCertification(TabFragment3.this, mPref, mListCert.get(position));
                    return;
                }
                // apply() writes to disk asynchronously, but the new values are visible right away
                // to any later read of the same "Login" preferences in this process.
                SharedPreferences.Editor mEditor = mPref.edit();

                mEditor.putInt("customerCourseId", mListChapters.get(position).getCustomerCourseId());
                mEditor.putInt("languageId", mListChapters.get(position).getLanguageId());
                mEditor.putInt("CourseId", mListChapters.get(position).getCourseId());
                mEditor.putInt("CourseLevel", mListChapters.get(position).getCourseLevel());
                mEditor.apply();

                // The extras carry display data for the course overview; "FromScreen" is set to
                // "CourseContent" on every launch from this list.
                Intent I = new Intent(getActivity(), ActivityCourseOverView.class);
                I.putExtra("ItemName", mListChapters.get(position).getItemName());
                I.putExtra("BrandName", mListChapters.get(position).getBrandName());
                I.putExtra("BrandLogoUrl", mListChapters.get(position).getThumbnail());
                I.putExtra("NoOfQuestions", mListChapters.get(position).getNoOfQuestions());
                I.putExtra("NoOfVideos", mListChapters.get(position).getNoOfVideos());
                I.putExtra("CourseCompleted", mListChapters.get(position).getCourseCompleted());
                I.putExtra("ActiveChaptersCount", mListChapters.get(position).getActiveChaptersCount());
                I.putExtra("ShortDesc", mListChapters.get(position).getShortDesc());
                I.putExtra("FromScreen","CourseContent");
                startActivity(I);

            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                // i is the spinner position, so it maps to the labels in ary_sort; each case sorts
                // courseList and the matching source list, then refreshes the adapter.
                switch (i) {
                    case 0:

                        if (value.equals("MY COURSES")) {
                            // Both lists are sorted so tap positions keep pointing at the right
                            // item. Collections.sort is stable and both lists start in the same
                            // order, so this holds as long as the two comparators rank items the
                            // same way.
                            Collections.sort(courseList, POJOProgramList.COMPARE_BY_DATENROLLED);
                            Collections.sort(mListChapters, Pojo_EnrolledCourses.COMPARE_BY_DATENROLLED);
                            programsAdapter.notifyDataSetChanged();
                        } else if (value.equals("My Certifications")) {
                            Collections.sort(courseList, POJOProgramList.COMPARE_BY_DATENROLLED);
                            Collections.sort(mListCert, POJO_OblaRioCertifications.COMPARE_BY_DATENROLLED);
                            programsAdapter.notifyDataSetChanged();
                        }

                        break;
                    case 1:

                        if (value.equals("MY COURSES")) {
                            Collections.sort(courseList, POJOProgramList.COMPARE_BY_LASTACCESSED);
                            Collections.sort(mListChapters, Pojo_EnrolledCourses.COMPARE_BY_LASTACCESSED);
                            programsAdapter.notifyDataSetChanged();
                        } else if (value.equals("My Certifications")) {
                            Collections.sort(courseList, POJOProgramList.COMPARE_BY_LASTACCESSED);
                            Collections.sort(mListCert, POJO_OblaRioCertifications.COMPARE_BY_LASTACCESSED);
                            programsAdapter.notifyDataSetChanged();
                        }


                        break;

                    case 2:

                        if (value.equals("MY COURSES")) {
                            Collections.sort(courseList, POJOProgramList.COMPARE_BY_COURSENAME);
                            Collections.sort(mListChapters, Pojo_EnrolledCourses.COMPARE_BY_COURSENAME);
                            programsAdapter.notifyDataSetChanged();
                        } else if (value.equals("My Certifications")) {
                            Collections.sort(courseList, POJOProgramList.COMPARE_BY_COURSENAME);
                            Collections.sort(mListCert, POJO_OblaRioCertifications.COMPARE_BY_COURSENAME);
                            programsAdapter.notifyDataSetChanged();
                        }
                        break;

                    case 3:

                        if (value.equals("MY COURSES")) {
                            Collections.sort(courseList, POJOProgramList.COMPARE_BY_PERCENTAGE);
                            Collections.sort(mListChapters, Pojo_EnrolledCourses.COMPARE_BY_PERCENTAGE);
                            programsAdapter.notifyDataSetChanged();
                        } else if (value.equals("My Certifications")) {
                            Collections.sort(courseList, POJOProgramList.COMPARE_BY_PERCENTAGE);
                            Collections.sort(mListCert, POJO_OblaRioCertifications.COMPARE_BY_PERCENTAGE);
                            programsAdapter.notifyDataSetChanged();
                        }

                        break;

                    // The adapter only has four entries, so positions beyond 3 do not come from
                    // it; this branch falls back to sorting by name.
                    default:

                        if (value.equals("MY COURSES")) {
                            Collections.sort(courseList, POJOProgramList.COMPARE_BY_COURSENAME);
                            Collections.sort(mListChapters, Pojo_EnrolledCourses.COMPARE_BY_COURSENAME);
                            programsAdapter.notifyDataSetChanged();
                        } else if (value.equals("My Certifications")) {
                            Collections.sort(courseList, POJOProgramList.COMPARE_BY_COURSENAME);
                            Collections.sort(mListCert, POJO_OblaRioCertifications.COMPARE_BY_COURSENAME);
                            programsAdapter.notifyDataSetChanged();
                        }

                        break;

                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        return rootView;
    }


}
