/*
 * Builds a three-tab screen (ALL, ONGOING, COMPLETED) over a ViewPager for either enrolled courses
 * or certifications. The "KeyValue" argument chooses the mode: "MY COURSES" reads "CourseList" and
 * "My Certifications" reads "CertificationList". In both modes, items at exactly 100 percent
 * progress are copied into a completed list. The full and completed lists are stored in public
 * static fields and handed to Adapter_ViewPager through the constructor that matches the mode.
 * Tabs and pager are kept in step in both directions, and wrapTabIndicatorToTitle shrinks tab
 * views so the indicator hugs each title.
 */
package com.oblario;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.util.Adapter_ViewPager;
import com.util.POJO_OblaRioCertifications;
import com.util.Pojo_EnrolledCourses;

import java.util.ArrayList;

public class Fragment_Tabbed extends Fragment {

    ViewPager viewPager;
    Adapter_ViewPager adapter;
    TextView txt_heading;
    View headerlayout,relativeback;
    ImageView img_backarrow;
    /**
     * Static, so each new onCreateView replaces them and every other reader sees the lists of the
     * most recently created instance.
     */
    public static ArrayList<Pojo_EnrolledCourses> mListChapters,mListChapters_Completed;
    public static ArrayList<POJO_OblaRioCertifications> mListCompleted,mListCert_Completed;
    /**
     * 1 for courses and 2 for certifications. Any other key leaves it unchanged (0 on first use),
     * which takes the certification branch.
     */
    int count;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view= inflater.inflate(R.layout.fragment_fragment__tabbed, container, false);

        // Arguments and "KeyValue" must be present; the comparisons below are exact and
        // case-sensitive.
        String strValue=getArguments().getString("KeyValue");
        mListChapters=new ArrayList<>();
        mListChapters_Completed=new ArrayList<>();

        // mListCompleted is not reset here; it is assigned only in the certification branch.
        mListCert_Completed=new ArrayList<>();


        if(strValue.equals("MY COURSES"))
        {
            // Replaces the empty list with the argument list. If "CourseList" is missing the loop
            // below throws on null.
            mListChapters=getArguments().getParcelableArrayList("CourseList");
            count=1;

            for(Pojo_EnrolledCourses obj:mListChapters)
            {
                // Only exactly 100 counts as completed; 99 stays out.
                if(obj.getChaptersCompleted()==100) {
                    mListChapters_Completed.add(obj);
                }
            }
        }
        else if(strValue.equals("My Certifications"))
        {
            count=2;
            mListCompleted=getArguments().getParcelableArrayList("CertificationList");
            for(POJO_OblaRioCertifications obj1:mListCompleted)
            {
                if(obj1.getProgressed()==100)
                {
                    mListCert_Completed.add(obj1);
                }
            }
        }

        headerlayout=view.findViewById(R.id.headerlayout);
        txt_heading=(TextView)headerlayout.findViewById(R.id.txt_heading);
        relativeback=headerlayout.findViewById(R.id.relativeback);
        // The heading shows the key itself, e.g. "MY COURSES".
        txt_heading.setText(strValue);
        img_backarrow=(ImageView)headerlayout.findViewById(R.id.img_backarrow);



        relativeback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });


        // Set up the tabs, then the ViewPager and its PagerAdapter

        TabLayout tabLayout = (TabLayout) view.findViewById(R.id.tab_layout);
        tabLayout.addTab(tabLayout.newTab().setText("ALL"));
        tabLayout.addTab(tabLayout.newTab().setText("ONGOING"));
        tabLayout.addTab(tabLayout.newTab().setText("COMPLETED"));
        // 72 px outside the first and last tabs and 5 px between tabs.
        wrapTabIndicatorToTitle(tabLayout,72,5);
        // Courses use the four-argument constructor; certifications pass count as a fifth
        // argument.
        if(count==1) {
            viewPager = (ViewPager) view.findViewById(R.id.pager);
              // The child fragment manager is used, so the pages belong to this fragment
              // rather than to the activity.
              adapter = new Adapter_ViewPager
                    (getChildFragmentManager(), tabLayout.getTabCount(), mListChapters,mListChapters_Completed);

        }
        else
        {
            viewPager = (ViewPager) view.findViewById(R.id.pager);
             adapter = new Adapter_ViewPager
                    (getChildFragmentManager(), tabLayout.getTabCount(), mListCompleted,mListCert_Completed,count);
        }
        viewPager.setAdapter(adapter);

        // Pager swipes update the selected tab; the listener below does the reverse for tab taps.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // make sure your TabLayout and ViewPager are in sync
                // if user taps any tab, go to that page.
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        return view;
    }
    /**
     * Relies on the TabLayout's first child being the strip that holds the tab views; if it is not
     * a ViewGroup, nothing changes. With three tabs the margins become start 72 / end 5, then 5 /
     * 5, then 5 / 72.
     */
    public void wrapTabIndicatorToTitle(TabLayout tabLayout, int externalMargin, int internalMargin) {
        View tabStrip = tabLayout.getChildAt(0);

        if (tabStrip instanceof ViewGroup) {
            ViewGroup tabStripGroup = (ViewGroup) tabStrip;
            int childCount = ((ViewGroup) tabStrip).getChildCount();
            for (int i = 0; i < childCount; i++) {
                View tabView = tabStripGroup.getChildAt(i);
                //set minimum width to 0 for instead for small texts, indicator is not wrapped as expected
                tabView.setMinimumWidth(0);
                // set padding to 0 for wrapping indicator as title
                tabView.setPadding(0, tabView.getPaddingTop(), 0, tabView.getPaddingBottom());
                // setting custom margin between tabs
                if (tabView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) tabView.getLayoutParams();
                    if (i == 0) {
                        // left
                        settingMargin(layoutParams, externalMargin, internalMargin);
                    } else if (i == childCount - 1) {
                        // right
                        settingMargin(layoutParams, internalMargin, externalMargin);
                    } else {
                        // internal
                        settingMargin(layoutParams, internalMargin, internalMargin);
                    }
                }
            }

            // Margins changed on existing layout params take effect only after a new layout pass.
            tabLayout.requestLayout();
        }
    }

    /**
     * Start/end margins follow layout direction on API 17 and later; older versions fall back to
     * fixed left/right.
     */
    private void settingMargin(ViewGroup.MarginLayoutParams layoutParams, int start, int end) {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            layoutParams.setMarginStart(start);
            layoutParams.setMarginEnd(end);
        } else {
            layoutParams.leftMargin = start;
            layoutParams.rightMargin = end;
        }
    }



}
