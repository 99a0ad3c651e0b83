/*
 * Shows the programs of one category, chosen by the CategoryID argument, and filters them by a
 * language spinner. Each spinner selection, including the spinner's initial one, sends a GET
 * request for that category and language. The JSON reply goes to the shared callback, which parses
 * it into pojoclps, builds display rows, and refreshes the vertical RecyclerView, the collapsing
 * title and the program count. Tapping a row reads pojoclps at that moment, writes the course ids
 * to the "Login" preferences and opens ActivityCourseOverView. The callback is assigned before the
 * spinner listener so that any selection finds it ready.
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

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
import com.util.POJOCLP;
import com.util.POJOProgramList;
import com.util.ProgramsAdapter;
import com.util.VolleyUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class fragment_CLPCataloguePrograms extends Fragment {

    /**
     * The list parsed from the most recent successful reply; it is replaced by each reply, and tap
     * positions index into it.
     */
    private List<POJOCLP> pojoclps;
    View headerlayout, relativeback, relativesearch;
    private ProgramsAdapter programsAdapter;
    private ImageView img_centre, img_centretop, img_arrow;
    RecyclerView  horizontal_recycler_view;
    TextView txt_catalogueName, txt_catalogueDesc;
    String categoryname;
    int CategoryID, programno;
    Spinner spinner;
    private SharedPreferences mPref;
    /**
     * Display rows rebuilt for each reply in the same order as pojoclps, so a row position is also
     * a valid index into pojoclps.
     */
    private ArrayList<POJOProgramList> courseList;
    ImageView img_backarrow;
    /**
     * One callback serves every language request; whichever reply arrives last decides the list on
     * screen.
     */
    ApiResultCallback callback;

    @Override
    public View onCreateView(LayoutInflater inflater,
                                 ViewGroup container, Bundle savedInstanceState) {

         View view = inflater.inflate(R.layout.activity__course_programs, container, false);


         // Positions 0 to 3 of this list map in order to language ids 1 to 4 in the selection
         // listener, so reordering it changes the id that is sent.
         List<String> categories = new ArrayList<>();
         categories.add("English");
         categories.add("Spanish");
         categories.add("Portuguese");
         categories.add("German");

        spinner = (Spinner) view.findViewById(R.id.spinner);

         ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, categories);
         dataAdapter.setDropDownViewResource(R.layout.spinner_item);
         spinner.setAdapter(dataAdapter);
         headerlayout = view.findViewById(R.id.headerlayout);
         relativeback = headerlayout.findViewById(R.id.relativeback);
         // The shared header's back and search areas are hidden on this screen.
         relativeback.setVisibility(View.GONE);
         relativesearch = headerlayout.findViewById(R.id.relativesearch);
         relativesearch.setVisibility(View.GONE);
         img_centre = (ImageView) headerlayout.findViewById(R.id.img_centre);
         img_centretop = (ImageView) headerlayout.findViewById(R.id.img_centretop);
         txt_catalogueName = (TextView) headerlayout.findViewById(R.id.txt_catalogueName);
         txt_catalogueName.setVisibility(View.GONE);
         txt_catalogueDesc = (TextView) headerlayout.findViewById(R.id.txt_catalogueDesc);
         img_backarrow = (ImageView) headerlayout.findViewById(R.id.img_backarrow);
         // The tap handler writes the selected course's ids to this preferences file.
         mPref = this.getActivity().getSharedPreferences("Login", Context.MODE_PRIVATE);
         Bundle bundle = this.getArguments();
         // The fragment must be created with arguments; CategoryID picks the header image and is
         // also sent in every request URL.
         CategoryID = bundle.getInt("CategoryID");

         // Ids 1 to 4 each pick a header image; any other id leaves the image from the layout.
         if (CategoryID == 1) {
             img_centretop.setImageResource(R.drawable.ic_marketingstrategy);
         }
         else if (CategoryID == 2) {
             img_centretop.setImageResource(R.drawable.ic_marketingresearch_01);
         }
         else if (CategoryID == 3) {
             img_centretop.setImageResource(R.drawable.ic_digitalmarketing);
         }
         else if (CategoryID == 4) {
             img_centretop.setImageResource(R.drawable.ic_corporate_sales);
         }


         Toolbar toolbar = view.findViewById(R.id.toolbar);
         toolbar.setTitle("");
         ((AppCompatActivity)getActivity()).setSupportActionBar(toolbar);
         // Without this, the fragment's onCreateOptionsMenu and onOptionsItemSelected are not
         // called.
         setHasOptionsMenu(true);
         final CollapsingToolbarLayout collapsingToolbar = view.findViewById(R.id.collapsing_toolbar);
         AppBarLayout appBarLayout = (AppBarLayout) view.findViewById(R.id.appbar);
         appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
             @Override
             public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {

                 // The difference is zero only when the bar is fully collapsed: with a total range
                 // of 300, an offset of -300 gives 300 - 300 = 0. In that state the description
                 // moves down and both images hide; any partial offset restores padding 40 and
                 // shows the images again.
                 if (Math.abs(verticalOffset) - appBarLayout.getTotalScrollRange() == 0)
                 {
                     txt_catalogueDesc.setPadding(0,240,0,0);
                     img_centretop.setVisibility(View.GONE);
                     img_centre.setVisibility(View.GONE);
                 }
                 else
                 {

                     txt_catalogueDesc.setPadding(0,40,0,0);
                     img_centretop.setVisibility(View.VISIBLE);
                     img_centre.setVisibility(View.VISIBLE);

                 }
             }
         });
         Typeface font = Typeface.createFromAsset(getContext().getAssets(), "Roboto-Bold.ttf");
         collapsingToolbar.setCollapsedTitleTypeface(font);
         collapsingToolbar.setExpandedTitleTypeface(font);
         collapsingToolbar.setExpandedTitleTextAppearance(R.style.ExpandedAppBar);
         collapsingToolbar.setCollapsedTitleTextAppearance(R.style.CollapsedAppBar);

         toolbar.setNavigationOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 // The toolbar's navigation icon acts like the system back button.
                 getActivity().onBackPressed();

             }
         });


         horizontal_recycler_view = (RecyclerView) view.findViewById(R.id.horizontal_recycler_view);

         callback = new ApiResultCallback() {
             @Override
             public void getResult_Callback(String result, int statusCode) {
                 // The reply can arrive after the fragment is detached, when getContext and
                 // startActivity would have no host, so it is dropped.
                 if (!isAdded()) {
                     return;
                 }

                 // Any status other than 200 leaves the previous list and title on screen.
                 if (statusCode == 200) {

                     pojoclps = new ArrayList<>();
                     Gson gson = new Gson();
                     Type listType = new TypeToken<List<POJOCLP>>(){}.getType();
                     pojoclps = gson.fromJson(result, listType);

                     courseList  = new ArrayList<>();
                     // Title and count are set inside the loop, so the title ends as the last
                     // item's category name and the count is the full size. An empty reply leaves
                     // both unchanged but still installs an empty list.
                     for (int i = 0; i < pojoclps.size(); i++) {

                         collapsingToolbar.setTitle(pojoclps.get(i).getCategoryName());
                         collapsingToolbar.setExpandedTitleColor(Color.WHITE);
                         collapsingToolbar.setCollapsedTitleTextColor(Color.WHITE);
                         txt_catalogueDesc.setText(pojoclps .size() + " Programs");
                         // The completed value is turned into a string by concatenation with an
                         // empty string.
                         courseList.add(new POJOProgramList(pojoclps .get(i).getBrandLogo(), pojoclps .get(i).getProgramName(), pojoclps .get(i).getBrandName(), ""+pojoclps .get(i).getCourseCompleted()));
                     }
                     programsAdapter  = new ProgramsAdapter(getContext(), courseList, "CLPCatalogueCourses");
                     // The manager lays rows out vertically despite the variable's name, and a new
                     // one is set on each reply.
                     LinearLayoutManager horizontalLayoutManagaer
                             = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                     // The touch listener is added with the first list only; it reads pojoclps at
                     // tap time, so later languages need no other one.
                     boolean firstList = horizontal_recycler_view.getAdapter() == null;
                     horizontal_recycler_view.setLayoutManager(horizontalLayoutManagaer);
                     horizontal_recycler_view.setAdapter(programsAdapter );

                     // The same instance is added only once, so repeated languages do not open the
                     // activity more than once per tap.
                     if (firstList) horizontal_recycler_view.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), horizontal_recycler_view, new RecyclerTouchListener.ClickListener() {
                         @Override
                         public void onClick(View view, int position) {

                             // customerCourseId and CourseId both receive the same course id.
                             SharedPreferences.Editor edit = mPref.edit();
                             edit.putInt("customerCourseId", pojoclps .get(position).getCourseId());
                             edit.putInt("languageId", pojoclps .get(position).getLanguageId());
                             edit.putInt("CourseId", pojoclps .get(position).getCourseId());
                             edit.putInt("CertId", pojoclps .get(position).getCertId());
                             edit.putInt("CourseLevel", pojoclps .get(position).getCourseLevel());
                             // apply writes in the background, so the values are in memory before
                             // the activity starts.
                             edit.apply();

                             // The extras are copied from the tapped entry of the latest list.
                             Intent intent = new Intent(getActivity(), ActivityCourseOverView.class);
                             intent.putExtra("ItemName", pojoclps .get(position).getProgramName());
                             intent.putExtra("BrandName", pojoclps .get(position).getBrandName());
                             intent.putExtra("BrandLogoUrl", pojoclps .get(position).getBrandLogo());
                             intent.putExtra("NoOfQuestions", pojoclps .get(position).getNoOfQuestions());
                             intent.putExtra("NoOfVideos", pojoclps .get(position).getNoOfVideos());
                             intent.putExtra("CourseCompleted", pojoclps .get(position).getCourseCompleted());
                             intent.putExtra("ActiveChaptersCount", pojoclps .get(position).getActiveChaptersCount());
                             intent.putExtra("ShortDesc", pojoclps .get(position).getShortDesc());
                             intent.putExtra("FromScreen", "CourseContentCLP");
                             startActivity(intent);
                         }

                         @Override
                         public void onLongClick(View view, int position) {

                         }
                     }));
                 }
             }
         };
         
         spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
             @Override
             public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {


                 // Starts at 1, so a position outside 0 to 3 would request language 1.
                 int LanguageID = 1;

                     if(position==0){
                         LanguageID=1;
                     }
                     else  if(position==1){

                         LanguageID=2;
                     }
                     else  if(position==2){

                         LanguageID=3;
                     }
                     else  if(position==3){

                         LanguageID=4;
                     }

                 // Every selection, even re-picking after a reply, starts a new request.
                 CallApiCategory(LanguageID);



             }

             @Override
             public void onNothingSelected(AdapterView<?> adapterView) {

             }
         });


         return view;
    }

     /**
      * Response arrives on the shared callback, which drops it if the fragment is detached by then.
      */
     private void CallApiCategory(int languageID) {

         // With CategoryID 2 and language 3 the query ends in categoryId=2&languageId=3, appended
         // directly after the two string resources.
         VolleyUtils.GET_METHOD(getActivity(), callback, getResources().getString(R.string.App_Server) + getResources().getString(R.string.GetCLPByCategoryId) + "categoryId=" + CategoryID + "&languageId=" + languageID);

     }


     @Override
     public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
     {
         // Clearing first drops items contributed by the activity or by earlier fragments, so only
         // the search menu is shown.
         menu.clear();
         inflater.inflate(R.menu.search, menu);
         super.onCreateOptionsMenu(menu, inflater);
     }

     @Override
     public boolean onOptionsItemSelected(MenuItem item) {
         int id = item.getItemId();

         //noinspection SimplifiableIfStatement
         if (id == R.id.action_search) {
             // The search item is reported as handled and does nothing else; other ids go to the
             // superclass.
             return true;
         }
         return super.onOptionsItemSelected(item);
     }

}
