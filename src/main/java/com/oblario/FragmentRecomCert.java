/*
 * Lists the recommended certifications passed in through the fragment arguments. onCreateView
 * converts each certification into a POJOProgramList row for a vertical ProgramsAdapter list.
 * Tapping a row stores the course's ids in the "Login" preferences and opens
 * ActivityCourseOverView with the course details. The back arrow pops the fragment back stack.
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

import com.util.POJOProgramList;
import com.util.POJO_RecommendedCertification;
import com.util.ProgramsAdapter;

import java.util.ArrayList;
import java.util.List;

public class FragmentRecomCert extends Fragment{
    RecyclerView horizontal_recycler_view;
    private List<POJO_RecommendedCertification> pojo_recomCertifications;
    private ProgramsAdapter programsAdapter;
    private ArrayList<POJOProgramList> courseList;
    private SharedPreferences mPref;
    View headerlayout;
    TextView txt_heading;
    ImageView img_backarrow;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootview = inflater
                .inflate(R.layout.fragment_fragment_recom_cert, container, false);

        mPref = getActivity().getSharedPreferences("Login",
                Context.MODE_PRIVATE);
        headerlayout = rootview.findViewById(R.id.headerlayout);
        horizontal_recycler_view = (RecyclerView) rootview.findViewById(R.id.horizontal_recycler_view);

        txt_heading = (TextView) headerlayout.findViewById(R.id.txt_heading);
        txt_heading.setText("RECOMMENDED CERTIFICATIONS");

        img_backarrow = (ImageView) headerlayout.findViewById(R.id.img_backarrow);

        pojo_recomCertifications = new ArrayList<>();
        // The caller must supply a parcelable list under "RecomCertificationList"; it replaces the
        // empty list created just above.
        pojo_recomCertifications = getArguments().getParcelableArrayList("RecomCertificationList");

        courseList = new ArrayList<>();
        // Builds one display row per certification in the same order, so adapter positions match
        // indexes into pojo_recomCertifications. Thumbnail and progress are turned into text by
        // concatenation with an empty string.
        for (int i = 0; i < pojo_recomCertifications.size(); i++) {
            courseList.add(new POJOProgramList("" + pojo_recomCertifications.get(i).getThumbnail(),
                    pojo_recomCertifications.get(i).getItemName(),
                    pojo_recomCertifications.get(i).getBrandName(),
                    "" + pojo_recomCertifications.get(i).getProgressed()));
        }

        // The "RecomCertList" argument is passed to the adapter along with the rows.
        programsAdapter = new ProgramsAdapter(getActivity(), courseList, "RecomCertList");
        /**
         * Vertical Orientation
         */

        LinearLayoutManager returnsLayoutManagaer = new LinearLayoutManager
                (getActivity(),LinearLayoutManager.VERTICAL, false);
        horizontal_recycler_view.setLayoutManager(returnsLayoutManagaer);
        horizontal_recycler_view.setAdapter(programsAdapter);

        img_backarrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns to the previous fragment transaction instead of finishing the activity.
                getActivity().getSupportFragmentManager().popBackStack();
            }
        });

        // Looks up the certification by the tapped position and passes its thumbnail as
        // BrandLogoUrl and its progress as CourseCompleted.
        horizontal_recycler_view.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), horizontal_recycler_view, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int postion) {
                SharedPreferences.Editor editor = mPref.edit();
                editor.putInt("customerCourseId", pojo_recomCertifications.get(postion).getCourseId());
                // These preference keys, Course_LanguageId and BrandId, differ from the languageId
                // and CertId keys written by the catalog program screen.
                editor.putInt("Course_LanguageId", pojo_recomCertifications.get(postion).getLanguageId());
                editor.putInt("CourseId", pojo_recomCertifications.get(postion).getCourseId());
                editor.putInt("BrandId", pojo_recomCertifications.get(postion).getBrandId());
                editor.putInt("CourseLevel", pojo_recomCertifications.get(postion).getCourseLevel());
                editor.apply();

                Intent intent = new Intent(getActivity(), ActivityCourseOverView.class);
                intent.putExtra("ItemName", pojo_recomCertifications.get(postion).getItemName());
                intent.putExtra("BrandName", pojo_recomCertifications.get(postion).getBrandName());
                intent.putExtra("BrandLogoUrl", pojo_recomCertifications.get(postion).getThumbnail());
                intent.putExtra("NoOfQuestions", pojo_recomCertifications.get(postion).getNoOfQuestions());
                intent.putExtra("NoOfVideos", pojo_recomCertifications.get(postion).getNoOfVideos());
                intent.putExtra("CourseCompleted", pojo_recomCertifications.get(postion).getProgressed());
                intent.putExtra("ActiveChaptersCount", pojo_recomCertifications.get(postion).getActiveChaptersCount());
                intent.putExtra("ShortDesc", pojo_recomCertifications.get(postion).getShortDesc());
                intent.putExtra("FromScreen", "CourseContent");
                startActivity(intent);
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
        return rootview;
    }

}
