/*
 * Shows the programs of one category, fetched from the server, as a vertical list under a
 * collapsing toolbar, with a spinner that picks the content language. onCreateView wires the views
 * and listeners, defines the shared response callback, then requests language 1; each spinner
 * selection requests again with the mapped language id. The callback parses the JSON into
 * pojosmstudyypartners, shows a first slice of it through itemslist, and appends further slices
 * when the adapter asks for more. Tapping a row stores that course's ids in the "Login"
 * preferences and opens ActivityCourseOverView with the course details as extras.
 */
package com.oblario;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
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
import com.util.POJOProgramList;
import com.util.POJOSMSTUDYYPARTNER;
import com.util.SmstudypartnerAdapter;
import com.util.VolleyUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class FragmentOblaRioCatalogProgram extends Fragment{
    RecyclerView horizontal_recycler_view;
    ApiResultCallback callback;
    SmstudypartnerAdapter programsAdapter;
    private ArrayList<POJOCourselist> pojoCourselists;
    private ArrayList<POJOProgramList> courseList = new ArrayList<POJOProgramList>();
    TextView txt_catalogueName,txt_catalogueDesc;
    ImageView img_backarrow;
    private SharedPreferences mPref;
    /**
     * Full parsed list from the latest response; the load-more runnable and the row click handler
     * both index into it.
     */
    private List<POJOSMSTUDYYPARTNER> pojosmstudyypartners;
    int size,categoryID;
    View headerlayout,relativeback,relativesearch;
    /**
     * Rows currently given to the adapter: a prefix of pojosmstudyypartners in the same order,
     * plus one temporary null while a load-more is pending.
     */
    List itemslist = new ArrayList();
    private ProgressBar mprogressBar;
    protected Handler handler;
    LinearLayoutManager courseLayoutManagaer;
    /**
     * Total number of items in the latest response, used as the upper bound when appending slices.
     */
    int pojo_size;
    private int PageCount =1;
    private int PageCountLock =0;
    /**
     * Exclusive end index of the slice appended by the most recent load-more.
     */
    int end = 0;
    Spinner spinner;
    private ImageView img_arrow,img_centre,img_centretop;

    public FragmentOblaRioCatalogProgram() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final View rootview = inflater.inflate(R.layout.fragment_fragment_sm_study_catalog_program, container, false);

        // The order of these entries matters, because the spinner listener maps positions 0 to 3
        // onto language ids 1 to 4.
        ArrayList<String> spinnerArray = new ArrayList<String>();
        spinnerArray.add("English");
        spinnerArray.add("Spanish");
        spinnerArray.add("Portuguese");
        spinnerArray.add("German");

        spinner  = (Spinner)rootview.findViewById(R.id.spinner);

        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, spinnerArray);
        spinnerArrayAdapter.setDropDownViewResource(R.layout.spinner_item);
        spinner.setAdapter(spinnerArrayAdapter);

        headerlayout = rootview.findViewById(R.id.headerlayout);
        txt_catalogueName = (TextView) headerlayout.findViewById(R.id.txt_catalogueName);
        txt_catalogueName.setVisibility(View.GONE);
        txt_catalogueDesc = (TextView) headerlayout.findViewById(R.id.txt_catalogueDesc);
        relativeback = headerlayout.findViewById(R.id.relativeback);
        relativesearch = headerlayout.findViewById(R.id.relativesearch);
        relativeback.setVisibility(View.GONE);
        relativesearch.setVisibility(View.GONE);
        img_backarrow = (ImageView) headerlayout.findViewById(R.id.img_backarrow);
        // The same preferences supply UserId to CallAPI and receive the course ids written when a
        // row is tapped.
        mPref = getActivity().getSharedPreferences("Login",
                Context.MODE_PRIVATE);
        // Requires an arguments Bundle; Bundle.getInt returns 0 when the "CourseList" key is
        // absent.
        categoryID = getArguments().getInt("CourseList");

        mprogressBar = (ProgressBar) rootview.findViewById(R.id.progressBar1);
        horizontal_recycler_view = (RecyclerView) rootview.findViewById(R.id.horizontal_recycler_view);

        img_centre = (ImageView) headerlayout.findViewById(R.id.img_centre);
        img_centretop = (ImageView) headerlayout.findViewById(R.id.img_centretop);

        final Toolbar toolbar = (Toolbar) rootview.findViewById(R.id.toolbar);
        toolbar.setTitle("");
        ((AppCompatActivity)getActivity()).setSupportActionBar(toolbar);
        setHasOptionsMenu(true);
        final CollapsingToolbarLayout collapsingToolbar =
                (CollapsingToolbarLayout) rootview.findViewById(R.id.collapsing_toolbar);
        AppBarLayout appBarLayout = rootview.findViewById(R.id.appbar);


        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                // The offset runs from 0 when expanded down to minus the scroll range when fully
                // collapsed; with a range of 300, an offset of -300 gives 300 - 300 = 0, so the
                // collapsed layout is applied.
                if ((Math.abs(i) - appBarLayout.getTotalScrollRange()) == 0) {
                    txt_catalogueDesc.setPadding(0,240,0,0);
                    img_centretop.setVisibility(View.GONE);
                    img_centre.setVisibility(View.GONE);
                } else {
                    txt_catalogueDesc.setPadding(0,40,0,0);
                    img_centretop.setVisibility(View.VISIBLE);
                    img_centre.setVisibility(View.VISIBLE);
                }
            }
        });

        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "Roboto-Bold.ttf");
        collapsingToolbar.setCollapsedTitleTypeface(typeface);
        collapsingToolbar.setExpandedTitleTypeface(typeface);

        collapsingToolbar.setExpandedTitleTextAppearance(R.style.ExpandedAppBar);
        collapsingToolbar.setCollapsedTitleTextAppearance(R.style.CollapsedAppBar);


        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });

        // This instance is not attached to the RecyclerView here; the callback builds the adapter
        // that is actually set.
        programsAdapter = new SmstudypartnerAdapter(getContext());

        // Created on the main thread during onCreateView, so the delayed load-more runnables also
        // run on the main thread, where adapter notifications belong.
        handler = new Handler();

        // Defined before CallAPI and before the spinner listener is registered, because every
        // request passes this field as its result handler.
        callback = new ApiResultCallback() {
            @Override
            public void getResult_Callback(String result, int statusCode) {
                // A response can arrive after the fragment is detached, when getActivity and
                // getContext would no longer be usable.
                if (!isAdded()) {
                    return;
                }
                // Only status 200 is handled; any other code leaves the progress bar showing and
                // the list unchanged.
                if (statusCode == 200) {
                    mprogressBar.setVisibility(View.GONE);
                    // Each response replaces both lists and the adapter, so switching language
                    // restarts from a fresh first slice.
                    pojosmstudyypartners = new ArrayList<POJOSMSTUDYYPARTNER>();
                    itemslist = new ArrayList();
                    Gson gson = new Gson();
                    Type listType = new TypeToken<List<POJOSMSTUDYYPARTNER>>(){}.getType();
                    pojosmstudyypartners = gson.fromJson(result, listType);
                    pojo_size = pojosmstudyypartners.size();
                    // First slice size: 7 results show all 7, 10 show all 10, and 25 show only the
                    // first 9.
                    if (pojo_size <= 10){
                        size = pojo_size;
                    }else if (pojo_size > 10){
                        size = 9;
                    }
                    for (int i = 0; i < size; i++) {
                        // The title is reset on each pass, so it ends up as the category name of
                        // the last item in the slice.
                        collapsingToolbar.setTitle(pojosmstudyypartners.get(i).getCategoryName());
                        collapsingToolbar.setExpandedTitleColor(Color.WHITE);
                        collapsingToolbar.setCollapsedTitleTextColor(Color.WHITE);
                        itemslist.add(pojosmstudyypartners.get(i));
                    }
                    // Counts only the rows shown so far: with 25 results this reads "9 Programs".
                    txt_catalogueDesc.setText(itemslist.size()+" Programs");
                    courseLayoutManagaer
                            = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                    horizontal_recycler_view.setLayoutManager(courseLayoutManagaer);


                    programsAdapter = new SmstudypartnerAdapter(getContext(),itemslist,horizontal_recycler_view);
                    horizontal_recycler_view.setAdapter(programsAdapter);

                    programsAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
                        @Override
                        public void onLoadMore() {
                            //add null , so the adapter will check view_type and show progress bar at bottom
                            itemslist.add(null);
                            programsAdapter.notifyItemInserted(itemslist.size() - 1);
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() { // passing list_size for tracking which item will be add after
                                    // After removing the trailing null, the list size equals the
                                    // index that placeholder occupied, which is why that size is
                                    // passed to notifyItemRemoved.
                                    itemslist.remove(itemslist.size() - 1);
                                    programsAdapter.notifyItemRemoved(itemslist.size());
                                    // Appends up to 20 more items, clamped to the total: with 9
                                    // shown and pojo_size 25, end becomes 29, is clamped to 9 +
                                    // (25 - 9) = 25, and 16 items are added.
                                    int start = itemslist.size();
                                    end = start + 20;
                                    if (end > pojo_size){
                                        end = start + (pojo_size - start);
                                    }
                                    for (; start < end; start++) {
                                        itemslist.add(pojosmstudyypartners.get(start));
                                        programsAdapter.notifyItemInserted(itemslist.size());
                                    }
                                    programsAdapter.setLoaded();
                                }
                            }, 2000);
                        }
                    });
                }
            }
        };
        // The tapped position indexes pojosmstudyypartners directly, which lines up with the rows
        // because itemslist holds a prefix of that list in the same order.
        horizontal_recycler_view.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), horizontal_recycler_view, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int postion) {
                SharedPreferences.Editor editor = mPref.edit();
                editor.putInt("customerCourseId", pojosmstudyypartners.get(postion).getCourseId());
                editor.putInt("languageId", pojosmstudyypartners.get(postion).getLanguageId());
                editor.putInt("CourseId", pojosmstudyypartners.get(postion).getCourseId());
                editor.putInt("CertId", pojosmstudyypartners.get(postion).getCertId());
                editor.putInt("CourseLevel", pojosmstudyypartners.get(postion).getCourseLevel());
                editor.apply();
                Intent intent = new Intent(getActivity(), ActivityCourseOverView.class);
                intent.putExtra("ItemName", pojosmstudyypartners.get(postion).getItemName());
                intent.putExtra("BrandName", pojosmstudyypartners.get(postion).getBrandName());
                intent.putExtra("BrandLogoUrl", pojosmstudyypartners.get(postion).getLogoUrl());
                intent.putExtra("NoOfQuestions", pojosmstudyypartners.get(postion).getNoOfQuestions());
                intent.putExtra("NoOfVideos", pojosmstudyypartners.get(postion).getNoOfVideos());
                intent.putExtra("CourseCompleted", pojosmstudyypartners.get(postion).getCourseCompleted());
                intent.putExtra("ActiveChaptersCount", pojosmstudyypartners.get(postion).getActiveChaptersCount());
                intent.putExtra("ShortDesc", pojosmstudyypartners.get(postion).getShortDesc());
                intent.putExtra("FromScreen", "CourseContentOblaRioPartner");
                startActivity(intent);
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
        // Initial request, using language id 1, which the spinner maps to English.
        CallAPI(1);

        // Besides user choices, a Spinner also reports its initial selection after layout, so
        // position 0 arrives here too.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Positions follow the spinner entries: English 1, Spanish 2, Portuguese 3, German
                // 4, and any other position falls back to 1.
                int languageId = 3;
                switch (position){
                    case 0:
                        languageId = 1;
                        break;
                    case 1:
                        languageId = 2;
                        break;
                    case 2:
                        languageId = 3;
                        break;
                    case 3:
                        languageId = 4;
                        break;
                    default:
                        languageId = 1;
                        break;
                }
                CallAPI(languageId);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        return rootview;
    }

    /**
     * Builds the GET URL from the App_Server and GetSmStudypartner strings plus the query
     * parameters: UserId from preferences (0 if unset), the language, the category from the
     * arguments, and a single page of up to 1000 rows. The response is delivered to callback.
     */
    private void CallAPI(int languageID) {
        VolleyUtils.GET_METHOD(getActivity(), callback, getResources().getString(R.string.App_Server)
                +getResources().getString(R.string.GetSmStudypartner)+"CustId="+
                mPref.getInt("UserId", 0)+
                "&languageId="+languageID+
                "&categoryId="+categoryID +"&pageId=1&displayrows=1000");
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first drops items contributed by the host or earlier fragments, so only the
        // search menu is shown.
        menu.clear();
        inflater.inflate(R.menu.search, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            // The search item is consumed by returning true, but no action is performed.
            case R.id.action_search:
                // search action
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

}
