/*
 * Builds a screen that lists bodies of knowledge fetched from the server under a collapsing
 * toolbar header. onCreateView binds the views, sets up the header and two Volley callbacks, then
 * starts a two-step request chain. The first callback saves the parsed language-2 list in a field.
 * The second callback turns the language-1 list into rows and gives both lists to one adapter. The
 * two list fields are the only state the callbacks share, so the language-1 callback must not run
 * before the language-2 one.
 */
package com.oblario;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.util.ApiResultCallback;
import com.util.FreeBodiesOfKnowlegeAdapter;
import com.util.POJOFreeBodiesOfKnowledgeList;
import com.util.POJOGetFreeBodiesOfKnowledge;
import com.util.VolleyUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class FragmentFreeBodiesOfKnowledge extends Fragment {
    RecyclerView horizontal_recycler_view;
    private FreeBodiesOfKnowlegeAdapter programsAdapter;
    private ArrayList<POJOFreeBodiesOfKnowledgeList> courseList;
    View headerlayout;
    ImageView img_backarrow;
    TextView txt_catalogueName;
    private ImageView img_centre,img_centretop;
    static {
        // Runs once when the class loads, before any instance exists, so AppCompat can load vector
        // drawables from resources on older platform versions.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }
    View relativeback,relativesearch;
    TextView txt_catalogueDesc;
    private static final int PERMISSION_REQUEST_CODE=1;
    ApiResultCallback callbackGetFreeBodiesOfKnowledge, callbackGetFreeBodiesOfKnowledgeSpanishCourse;
    /**
     * Parsed server lists. The language-2 list stays null until its callback gets status 200.
     */
    private List<POJOGetFreeBodiesOfKnowledge> pojoGetFreeBodiesOfKnowledgeList, pojoGetFreeBodiesOfKnowledgeListSpanishCourse;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,   Bundle savedInstanceStae){
        super.onCreate(savedInstanceStae);
        View view = inflater.inflate(R.layout.activity_free_bodies_of_knowledge,container,false);
        headerlayout =  view.findViewById(R.id.headerlayout);
        horizontal_recycler_view = (RecyclerView) view.findViewById(R.id.horizontal_recycler_view);
        img_backarrow=(ImageView)headerlayout.findViewById(R.id.img_backarrow);
        relativeback= headerlayout.findViewById(R.id.relativeback);
        relativeback.setVisibility(View.GONE);
        relativesearch= headerlayout.findViewById(R.id.relativesearch);
        relativesearch.setVisibility(View.GONE);
        img_centretop=(ImageView)view.findViewById(R.id.img_centretop);
        img_centre=(ImageView)headerlayout.findViewById(R.id.img_centre);
        txt_catalogueName=(TextView)view.findViewById(R.id.txt_catalogueName);
        txt_catalogueName.setVisibility(View.GONE);
        txt_catalogueDesc=(TextView)view.findViewById(R.id.txt_catalogueDesc);
        // Asks for storage permission each time the view is created. Because ActivityCompat is
        // given the activity, the result goes to the activity's onRequestPermissionsResult with
        // request code 1, not to this fragment.
        ActivityCompat.requestPermissions(getActivity(),new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},PERMISSION_REQUEST_CODE);
        txt_catalogueDesc.setText("The OblaRio® Guide provides a comprehensive process-oriented framework for the planning and execution of activities associated with all facets of Sales and Marketing.");
        img_centretop.setImageResource(R.drawable.ic_freebodiesof_knowledge);
        relativesearch.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), ActivitySearch.class);
                startActivity(i);
            }
        });

        final Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        // The toolbar title is blanked so that only the collapsing layout's title shows.
        toolbar.setTitle("");
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);

        // Lets this fragment add items to the options menu of the action bar set just above.
        setHasOptionsMenu(true);
        final CollapsingToolbarLayout collapsingToolbarLayout = view.findViewById(R.id.collapsing_toolbar);
        collapsingToolbarLayout.setTitle("Free Bodies of Knowledge");
        collapsingToolbarLayout.setExpandedTitleColor(Color.WHITE);
        collapsingToolbarLayout.setCollapsedTitleTextColor(Color.WHITE);

        toolbar.setNavigationOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // Removes this fragment from the activity's back stack. If the stack is empty, the
                // call does nothing.
                getActivity().getSupportFragmentManager().popBackStack();
            }
        });

        AppBarLayout appBarLayout = view.findViewById(R.id.appbar);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Collapsed means the offset's size equals the full scroll range. With a range of
                // 300, an offset of -300 gives 0 and takes the collapsed branch, while -299 or any
                // partial scroll takes the expanded branch.
                if (Math.abs(verticalOffset) - appBarLayout.getTotalScrollRange() == 0)
                {
                    //  Collapsed
                    txt_catalogueDesc.setPadding(0,340,0,0);
                    img_centretop.setVisibility(View.GONE);
                    img_centre.setVisibility(View.GONE);
                }
                else
                {
                    //Expanded
                    txt_catalogueDesc.setPadding(0,60,0,0);
                    img_centretop.setVisibility(View.VISIBLE);
                    img_centre.setVisibility(View.VISIBLE);
                }
            }
        });
        // createFromAsset throws if the font file is missing from assets, which would fail the
        // whole view creation.
        Typeface tf = Typeface.createFromAsset(getContext().getAssets(),"Roboto-Bold.ttf");
        collapsingToolbarLayout.setCollapsedTitleTypeface(tf);
        collapsingToolbarLayout.setExpandedTitleTypeface(tf);
        collapsingToolbarLayout.setExpandedTitleTextAppearance(R.style.ExpandedAppBar);
        collapsingToolbarLayout.setCollapsedTitleTextAppearance(R.style.CollapsedAppBar);

        callbackGetFreeBodiesOfKnowledgeSpanishCourse = new ApiResultCallback() {
            @Override
            public void getResult_Callback(String result, int status) {
                // A response can arrive after the fragment is detached. getResources() in the
                // follow-up request would then throw, so the callback stops here.
                if (!isAdded()) {
                    return;
                }
                if(status == 200){
                    pojoGetFreeBodiesOfKnowledgeListSpanishCourse = new ArrayList<>();
                    Gson gson = new Gson();
                    Type type = new TypeToken<List<POJOGetFreeBodiesOfKnowledge>>(){}.getType();
                    // The Gson result replaces the empty list. It is null if the response body is
                    // empty.
                    pojoGetFreeBodiesOfKnowledgeListSpanishCourse = gson.fromJson(result, type);

                }
                // The language-1 list is asked for only now, so the adapter it builds has the
                // language-2 list too.
                CallApiGetFreeBodiesOfKnowledge(1);
            }
        };

        callbackGetFreeBodiesOfKnowledge = new ApiResultCallback() {
            @Override
            public void getResult_Callback(String result, int status) {
                if (!isAdded()) {
                    return;
                }
                // On any other status no adapter is set, so the list stays blank and the saved
                // language-2 list goes unused.
                if(status == 200){
                    pojoGetFreeBodiesOfKnowledgeList = new ArrayList<>();
                    Gson gson = new Gson();
                    Type type = new TypeToken<List<POJOGetFreeBodiesOfKnowledge>>(){}.getType();
                    pojoGetFreeBodiesOfKnowledgeList = gson.fromJson(result, type);

                    courseList = new ArrayList<>();
                    for(int i=0; i<pojoGetFreeBodiesOfKnowledgeList.size(); i++) {
                        // Every row gets the same drawable. Its subtitle is built from two counts:
                        // 12 chapters and 340 pages give "12 Chapters | 340 Pages".
                        courseList.add(new POJOFreeBodiesOfKnowledgeList(R.drawable.ms, pojoGetFreeBodiesOfKnowledgeList.get(i).getBOKName(),
                                pojoGetFreeBodiesOfKnowledgeList.get(i).getNoOfChapters()+" Chapters | "+pojoGetFreeBodiesOfKnowledgeList.get(i).getNoOfPages()+" Pages"));
                    }
                    // The language-2 answer has come by now; its list is null if that request failed.
                    programsAdapter = new FreeBodiesOfKnowlegeAdapter(courseList, "RecomCertList", pojoGetFreeBodiesOfKnowledgeListSpanishCourse, pojoGetFreeBodiesOfKnowledgeList, getActivity());
                    // Rows are laid out vertically, top to bottom.
                    LinearLayoutManager horizontalLayoutManagaer = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                    horizontal_recycler_view.setLayoutManager(horizontalLayoutManagaer);
                    horizontal_recycler_view.setAdapter(programsAdapter);

                }
            }
        };


        // Language 2 is requested first; its callback then asks for language 1.
        CallApiGetFreeBodiesOfKnowledgeSpanishCourse(2);
        return view;
    }

    /**
     * Sends a GET to the server base plus the endpoint string, with fixed brand and course ids.
     * Only the language id and the callback vary: language_id 2 ends the URL with "languageid=2".
     */
    private void CallApiGetFreeBodiesOfKnowledgeSpanishCourse(int language_id){
        VolleyUtils.GET_METHOD(getActivity(), callbackGetFreeBodiesOfKnowledgeSpanishCourse, getResources().getString(R.string.App_Server)+getResources().getString(R.string.GetFreeBodiesOfKnowledge)+"brandid=18&courseid=0&languageid="+language_id);
    }

    /**
     * Same URL as the method above, but the response goes to the language-1 callback, which builds
     * the adapter.
     */
    private void CallApiGetFreeBodiesOfKnowledge(int language_id){
        VolleyUtils.GET_METHOD(getActivity(), callbackGetFreeBodiesOfKnowledge, getResources().getString(R.string.App_Server)+getResources().getString(R.string.GetFreeBodiesOfKnowledge)+"brandid=18&courseid=0&languageid="+language_id);
    }


}
