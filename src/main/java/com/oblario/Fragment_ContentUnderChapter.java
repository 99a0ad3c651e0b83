/*
 * Shows the content items of one chapter in a ListView and wires header icons that open the
 * chapter list, return to the home screen or go back. The inner adapter ignores ArrayAdapter's own
 * storage and reads every row from the fragment's list_contentUnderChapter field, which
 * onCreateView creates empty. Row taps are passed by position to the host activity, which onAttach
 * requires to implement EnrolledCourses_ClickListener. That cast must succeed before any tap can
 * be handled. onActivityResult only reads a chapter object from the returned intent and logs its
 * name.
 */
package com.oblario;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.util.ApiResultCallback;
import com.util.EnrolledCourses_ClickListener;
import com.util.POJOChaptersList;
import com.util.Pojo_ContentUnderChapter;

import java.util.ArrayList;

public class Fragment_ContentUnderChapter extends Fragment {

    ListView listview_contentunderchapter;
    ArrayList<Pojo_ContentUnderChapter> list_contentUnderChapter;
    Pojo_ContentUnderChapter pojo;
    /**
     * Host activity cast in onAttach, which runs before onCreateView, so it is set by the time any
     * row can be tapped.
     */
    EnrolledCourses_ClickListener listview_click;
    Context con;
    TextView title_previousPage;
    ImageView icon_chapters,icon_home;
    ApiResultCallback callback;

    public Fragment_ContentUnderChapter() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View v = inflater.inflate(R.layout.fragment_contentunderchapter,
                null);

        title_previousPage = (TextView)v.findViewById(R.id.title_previousPage);
        icon_chapters = (ImageView)v.findViewById(R.id.icon_chapters);
        icon_home = (ImageView)v.findViewById(R.id.icon_home);

        listview_contentunderchapter = (ListView) v.findViewById(R.id.list_contentunderchapter);
        pojo = new Pojo_ContentUnderChapter();

        // Starts empty; the adapter reads this field on every call, so later changes show only
        // after the adapter is told to refresh.
        list_contentUnderChapter = new ArrayList<Pojo_ContentUnderChapter>();

        // The resource id goes to ArrayAdapter but is used only by its default getView, which is
        // overridden below; rows are built from list_contentunderchapter1 instead.
        Adapter_EnrolledCouses adapter = new Adapter_EnrolledCouses(
                getActivity(), R.layout.list_contentunderchapter);
        listview_contentunderchapter.setAdapter(adapter);

        listview_contentunderchapter
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> arg0, View view,
                                            int position, long arg3) {

                        // Only the row index is forwarded; the host must map it to its own data in
                        // the same order as list_contentUnderChapter.
                        listview_click.onCourseClick(position);

                    }
                });

        icon_chapters.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent navigate = new Intent(getActivity(),ActivityListOfChapters.class);
                startActivity(navigate);
                // Custom slide animations must be set right after startActivity to replace the
                // default transition.
                getActivity().overridePendingTransition(R.anim.slider1,
                        R.anim.slider2);

            }
        });

        icon_home.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent navigate = new Intent(getActivity(),
                        ActivityHomePage.class);
                // With CLEAR_TOP and SINGLE_TOP together, an existing home activity in the task is
                // brought forward and activities above it are finished. It gets the intent through
                // onNewIntent instead of being recreated.
                navigate.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                navigate.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

                startActivity(navigate);
                getActivity().overridePendingTransition(
                        android.R.anim.slide_in_left,
                        android.R.anim.slide_out_right);

            }
        });


        title_previousPage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                // Back is delegated to the activity, and the reverse slide is then played for the
                // transition it starts.
                getActivity().onBackPressed();
                getActivity().overridePendingTransition(
                        android.R.anim.slide_in_left,
                        android.R.anim.slide_out_right);
            }
        });



        return v;

    }

    // ClickListener interface for Enrolled Courses in the view

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {

            // A host that does not implement the interface fails here at attach time rather than
            // later at the first tap.
            listview_click = (EnrolledCourses_ClickListener) activity;

        } catch (ClassCastException e) {

            // Rethrown with the activity's name so the failing host is identifiable in the stack
            // trace.
            throw new ClassCastException(activity.toString()
                    + " must implement EnrolledCourses_ClickListener");

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Expects the "Chapter_Detail" extra to hold a POJOChaptersList. A null intent or a
        // missing extra throws a NullPointerException before super is reached.
        POJOChaptersList chapters_list = (POJOChaptersList) data.getExtras()
                .get("Chapter_Detail");
        Log.i("Chapter Name=", chapters_list.getChapterName());
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Non-static inner class so it can read the fragment's list and call getActivity().
     */
    public class Adapter_EnrolledCouses extends ArrayAdapter<ArrayList<Pojo_ContentUnderChapter>> {

        Context context;

        public Adapter_EnrolledCouses(Context context, int textViewResourceId) {
            super(context, textViewResourceId);
            this.context = context;

        }

        @Override
        public int getPosition(ArrayList<Pojo_ContentUnderChapter> item) {
            // Delegates to ArrayAdapter, which searches its own storage, not
            // list_contentUnderChapter.
            return super.getPosition(item);
        }

        @Override
        public int getCount() {
            // Row count is the size of the fragment's list; an empty list shows no rows.
            return list_contentUnderChapter.size();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            LayoutInflater inflater_search = (LayoutInflater) LayoutInflater.from(getActivity());
            // A fresh row is inflated on every call and convertView is discarded, so recycled
            // views are never reused.
            convertView = inflater_search.inflate(R.layout.list_contentunderchapter1, null);

            TextView txt_content_name=(TextView)convertView.findViewById(R.id.text_contentName);
            TextView txt_content_logo=(TextView)convertView.findViewById(R.id.text_contentlogo);
            TextView txt_numbercontent = (TextView)convertView.findViewById(R.id.text_numbercontent);


            txt_content_name.setText(list_contentUnderChapter.get(position).getItem_Name());
            txt_numbercontent.setText(list_contentUnderChapter.get(position).getNumber_contentInside());

            // The icon is picked by the first keyword found in the lower-cased name, checked in
            // the order video, chapter, study, flash, terms. For example, "Chapter Video" contains
            // "video" and gets the video icon. A name matching none keeps the layout's default
            // background.
            if(list_contentUnderChapter.get(position).getItem_Name().toLowerCase().contains("video"))
                txt_content_logo.setBackgroundResource(R.drawable.login_video_icon);
            else if(list_contentUnderChapter.get(position).getItem_Name().toLowerCase().contains("chapter"))
                txt_content_logo.setBackgroundResource(R.drawable.login_chaptertest_icon);
            else if(list_contentUnderChapter.get(position).getItem_Name().toLowerCase().contains("study"))
                txt_content_logo.setBackgroundResource(R.drawable.login_studyguides_icon);
            else if(list_contentUnderChapter.get(position).getItem_Name().toLowerCase().contains("flash"))
                txt_content_logo.setBackgroundResource(R.drawable.login_flashcard_icon);
            else if(list_contentUnderChapter.get(position).getItem_Name().toLowerCase().contains("terms"))
                txt_content_logo.setBackgroundResource(R.drawable.login_terms_icon);






            return convertView;
        }

        private class ViewHolder {

            TextView text_numberchapter;
            TextView text_certification;
            TextView text_certificationprovider;
            TextView text_courseexpiry;
            ImageView img_course;
        }
    }
}
