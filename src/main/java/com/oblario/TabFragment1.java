/*
 * Builds a sortable vertical list of either enrolled courses or certifications, chosen by the
 * "KeyValue" argument and filled from the parcelable "CourseList" argument. onCreateView turns
 * each source entry into a POJOProgramList row for ProgramsAdapter and keeps the source list in a
 * static field. A spinner choice re-sorts both the rows and the source list, and a tap reads the
 * source list at the tapped position. A tap saves four course ids in the "Login" preferences and
 * opens ActivityCourseOverView; openCertification does this for certification rows and is shared
 * with TabFragment2.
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
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.util.POJOProgramList;
import com.util.POJO_OblaRioCertifications;
import com.util.Pojo_EnrolledCourses;
import com.util.ProgramsAdapter;

import java.util.ArrayList;
import java.util.Collections;

public class TabFragment1 extends Fragment {

    RecyclerView horizontal_recycler_view;
    private ArrayList<POJOProgramList> courseList;
    private ProgramsAdapter programsAdapter;
    private SharedPreferences mPref;
    /**
     * Holds the "KeyValue" argument. Only the exact, case-sensitive strings "MY COURSES" and "My
     * Certifications" are matched; any other value leaves the list empty and makes every spinner
     * branch a no-op.
     */
    String value = "";
    /**
     * Static, so every TabFragment1 instance shares this list; the last onCreateView that takes
     * the certifications branch sets it, and taps read whatever it holds at that moment.
     */
    public static ArrayList<POJO_OblaRioCertifications> mListCert;
    /**
     * Static like mListCert; it is set only in the "MY COURSES" branch, and course taps index into
     * it.
     */
    public static ArrayList<Pojo_EnrolledCourses> mListChapters;

    Spinner spinner;

    @Nullable @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tab_fragment_1, container , false);
        value= getArguments().getString("KeyValue");
        mPref = getActivity().getSharedPreferences("Login", Context.MODE_PRIVATE);
        horizontal_recycler_view= view. findViewById(R.id.horizontal_recycler_view);

        // Spinner positions are the indexes of this list: 0 date enrolled, 1 last accessed, 2
        // alphabetical, 3 completion. onItemSelected switches on the same numbers, so reordering
        // this list changes which sort each entry runs.
        ArrayList<String> itemList = new ArrayList<>();
        itemList.add("Date Enrolled");
        itemList.add("Last Accessed");
        itemList.add("Alphabetical (A-z)");
        itemList.add("% Completion");

        spinner = view.findViewById(R.id.spinner);
        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_dropdown_item, itemList);
        // The closed spinner uses the platform dropdown row layout, while the open dropdown uses
        // the app's spinner_item layout.
        spinnerAdapter.setDropDownViewResource(R.layout.spinner_item);
        spinner.setAdapter(spinnerAdapter);

        courseList = new ArrayList<>();

        // Each enrolled course becomes one row in the same order, so row i and chapter i start out
        // as the same item. Completion becomes text by string concatenation; for example, 75
        // becomes "75".
        if (value.equals("MY COURSES")) {
            mListChapters = getArguments().getParcelableArrayList("CourseList");

            for (int i=0;i<mListChapters.size(); i++) {
                courseList.add(new POJOProgramList(mListChapters.get(i).getThumbnail(),mListChapters.get(i).getItemName(),
                        mListChapters.get(i).getBrandName(),""+mListChapters.get(i).getCourseCompleted(),
                        mListChapters.get(i).getCourse_ValidFrom(),mListChapters.get(i).getLastModifiedDate()));
            }
        } else if (value.equals("My Certifications")) {
            // Certifications fill the same row fields, using the progressed value for completion
            // and getValidFrom for the enrolment date.
            mListCert = getArguments().getParcelableArrayList("CourseList");

            for (int i=0;i<mListCert.size(); i++) {
                courseList.add(new POJOProgramList(mListCert.get(i).getThumbnail(),mListCert.get(i).getItemName(),
                        mListCert.get(i).getBrandName(),""+mListCert.get(i).getProgressed(),
                        mListCert.get(i).getValidFrom(), mListCert.get(i).getLastModifiedDate()));
            }
        }

        programsAdapter = new ProgramsAdapter(getActivity(),courseList, "course");
        // The layout manager is vertical and not reversed, so rows run top to bottom even though
        // the view is named horizontal_recycler_view.
        RecyclerView.LayoutManager mLayoutManager1 = new LinearLayoutManager(getActivity().getApplicationContext(), RecyclerView.VERTICAL, false);
        horizontal_recycler_view.setLayoutManager(mLayoutManager1);
        horizontal_recycler_view.setAdapter(programsAdapter);

        horizontal_recycler_view.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), horizontal_recycler_view, new RecyclerTouchListener.ClickListener() {
            @Override public void onClick(View view, final int position) {
                // The tapped position indexes the source list, not courseList. That is why every
                // spinner branch below sorts both lists.
                if (value.equals("My Certifications")) {
                    openCertification(TabFragment1.this, mPref, mListCert.get(position));
                    return;
                }
                // Course taps store the four ids with apply, which updates the in-memory
                // preferences at once and writes to disk in the background before the overview
                // screen starts.
                final SharedPreferences.Editor editor = mPref.edit();
                editor.putInt("customerCourseId", mListChapters.get(position).getCustomerCourseId());
                editor.putInt("languageId", mListChapters.get(position).getLanguageId());
                editor.putInt("CourseId", mListChapters.get(position).getCourseId());
                editor.putInt("CourseLevel", mListChapters.get(position).getCourseLevel());
                editor.apply();

                Intent mIntent = new Intent(getActivity(), ActivityCourseOverView.class);
                mIntent.putExtra("ItemName",mListChapters.get(position).getItemName());
                mIntent.putExtra("BrandName",mListChapters.get(position).getBrandName());
                mIntent.putExtra("BrandLogoUrl",mListChapters.get(position).getThumbnail());
                mIntent.putExtra("NoOfQuestions",mListChapters.get(position).getNoOfQuestions());
                mIntent.putExtra("NoOfVideos",mListChapters.get(position).getNoOfVideos());
                mIntent.putExtra("CourseCompleted",mListChapters.get(position).getCourseCompleted());
                mIntent.putExtra("ActiveChaptersCount",mListChapters.get(position).getActiveChaptersCount());
                mIntent.putExtra("ShortDesc",mListChapters.get(position).getShortDesc());
                mIntent.putExtra("FromScreen","CourseContent");
                startActivity(mIntent);
            }

            @Override public void onLongClick(View view, int position) { }
        }));


        // Android normally reports the spinner's initial position 0 through onItemSelected once it
        // is laid out, so the list is usually sorted by date enrolled before the user picks
        // anything.
        spinner.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override public void onItemSelected(AdapterView<?> parent, View view, int i, long id) {
                switch (i) {
                    case 0:
                        if (value.equals("MY COURSES")) {
                            // Both lists are sorted with comparators of the same name. The click
                            // handler depends on row i and source entry i still being the same
                            // item after sorting.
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

                    case 3:
                        if (value.equals("MY COURSES")) {
                            // Position 3 sorts by completion percentage; the cases are matched by
                            // value, so their order in the switch does not matter.
                            Collections.sort(courseList, POJOProgramList.COMPARE_BY_PERCENTAGE);
                            Collections.sort(mListChapters, Pojo_EnrolledCourses.COMPARE_BY_PERCENTAGE);
                            programsAdapter.notifyDataSetChanged();
                        } else if (value.equals("My Certifications")) {
                            Collections.sort(courseList, POJOProgramList.COMPARE_BY_PERCENTAGE);
                            Collections.sort(mListCert, POJO_OblaRioCertifications.COMPARE_BY_PERCENTAGE);
                            programsAdapter.notifyDataSetChanged();
                        }
                        break;

                    // position 2 and any other position sort alphabetically
                    case 2:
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

            @Override public void onNothingSelected(AdapterView<?> adapterView) { }
        });

        return view;
    }

    /**
     * Opens the certification on a row of a "My Certifications" tab, with the same preferences
     * and extras as a course row.
     */
    static void openCertification(Fragment fragment, SharedPreferences pref, POJO_OblaRioCertifications cert) {
        // Writes the same four preference keys a course tap writes, but takes the ids from the
        // certification. The certification's progressed value is sent under the "CourseCompleted"
        // extra.
        pref.edit().putInt("customerCourseId", cert.getCustomerCourseId())
                .putInt("languageId", cert.getLanguageId())
                .putInt("CourseId", cert.getCourseId())
                .putInt("CourseLevel", cert.getCourseLevel())
                .apply();
        // The intent is built from, and started by, the given fragment, so that fragment must be
        // attached to an activity when this runs.
        Intent intent = new Intent(fragment.getActivity(), ActivityCourseOverView.class);
        intent.putExtra("ItemName", cert.getItemName());
        intent.putExtra("BrandName", cert.getBrandName());
        intent.putExtra("BrandLogoUrl", cert.getThumbnail());
        intent.putExtra("NoOfQuestions", cert.getNoOfQuestions());
        intent.putExtra("NoOfVideos", cert.getNoOfVideos());
        intent.putExtra("CourseCompleted", cert.getProgressed());
        intent.putExtra("ActiveChaptersCount", cert.getActiveChaptersCount());
        intent.putExtra("ShortDesc", cert.getShortDesc());
        intent.putExtra("FromScreen", "CourseContent");
        fragment.startActivity(intent);
    }
}
