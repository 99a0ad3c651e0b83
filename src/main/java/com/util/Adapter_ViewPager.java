/*
 * Feeds a three-page pager with fragments that each receive a course or certification list in
 * their arguments. The constructor in use decides the mode: the four-argument one stores course
 * lists and keeps count at 1, while the five-argument one stores certification lists and the given
 * count. getItem then builds a fresh fragment per page, picking the list by count and tagging it
 * with a title string.
 */
package com.util;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.oblario.TabFragment1;
import com.oblario.TabFragment2;
import com.oblario.TabFragment3;

import java.util.ArrayList;

public class Adapter_ViewPager extends FragmentStatePagerAdapter {
    int mNumOfTabs;
    /**
     * Static, so these lists are shared by all instances; each constructor replaces only its own
     * pair and leaves the other pair as an earlier instance set it.
     */
    public static ArrayList<Pojo_EnrolledCourses> mListChapters;
    public static ArrayList<Pojo_EnrolledCourses> mListChapters_Completed;

    public static ArrayList<POJO_OblaRioCertifications> mListCert;
    public static ArrayList<POJO_OblaRioCertifications> mListCert_Completed;


    /**
     * Mode switch read by getItem: 1 selects the course lists, any other value the certification
     * lists.
     */
    int count = 1 ;
    public Adapter_ViewPager(FragmentManager fm, int NumOfTabs, ArrayList<Pojo_EnrolledCourses> mListChapters, ArrayList<Pojo_EnrolledCourses> mListChapters_Completed) {
        super(fm);
        this.mNumOfTabs = NumOfTabs;
        this.mListChapters = mListChapters;
        this.mListChapters_Completed = mListChapters_Completed;
    }

    public Adapter_ViewPager(FragmentManager fm, int NumOfTabs, ArrayList<POJO_OblaRioCertifications> mListCert, ArrayList<POJO_OblaRioCertifications> mListCert_Completed,int count) {
        super(fm);
        this.mNumOfTabs = NumOfTabs;
        this.mListCert = mListCert;
        this.mListCert_Completed = mListCert_Completed;
        this.count = count;
    }

    @Override
    public Fragment getItem(int position) {
        // Tab 0 receives the full list, tab 1 the rest of it and tab 2 the completed list, under
        // the same CourseList key and a KeyValue title; positions beyond 2 return null, so
        // mNumOfTabs must not exceed 3.
        switch (position) {
            case 0:
                TabFragment1 tab1 = new TabFragment1();
                // putParcelableArrayList requires Parcelable elements, so both list element types
                // must implement Parcelable.
                Bundle args = new Bundle();
                if(count == 1){
                    args.putString("KeyValue", "MY COURSES");
                    args.putParcelableArrayList("CourseList", mListChapters);
                }else{
                    args.putString("KeyValue", "My Certifications");
                    args.putParcelableArrayList("CourseList", mListCert);
                }

                tab1.setArguments(args);
                return tab1;
            case 1:
                TabFragment2 tab2 = new TabFragment2();
                Bundle args1 = new Bundle();
                // ONGOING holds its own copy of the list without the completed rows, so sorting
                // the ALL tab does not reorder it.
                if(count == 1){
                    args1.putString("KeyValue", "MY COURSES");
                    // removeAll matches by the element type's equals: from A, B, C with B
                    // completed, the copy becomes A, C, and every equal copy of a completed entry
                    // is removed.
                    ArrayList<Pojo_EnrolledCourses> ongoing = new ArrayList<>(mListChapters);
                    ongoing.removeAll(mListChapters_Completed);
                    args1.putParcelableArrayList("CourseList", ongoing);
                }else{
                    args1.putString("KeyValue", "My Certifications");
                    ArrayList<POJO_OblaRioCertifications> ongoing = new ArrayList<>(mListCert);
                    ongoing.removeAll(mListCert_Completed);
                    args1.putParcelableArrayList("CourseList", ongoing);
                }

                tab2.setArguments(args1);
                return tab2;
            case 2:
                // Tab 2 gets the completed list itself, not a copy.
                TabFragment3 tab3 = new TabFragment3();
                Bundle args2 = new Bundle();
                if(count == 1){
                    args2.putString("KeyValue", "MY COURSES");
                    args2.putParcelableArrayList("CourseList", mListChapters_Completed);
                }else{
                    args2.putString("KeyValue", "My Certifications");
                    args2.putParcelableArrayList("CourseList", mListCert_Completed);
                }

                tab3.setArguments(args2);
                return tab3;
            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        return mNumOfTabs;
    }
}
