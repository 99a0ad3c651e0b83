/*
 * Builds a screen listing learning programs: a collapsing header, a strip of the user's subscribed
 * programs or a subscription offer, and one horizontal row of programs per category. onCreateView
 * wires the views and listeners, then starts a GET for the catalogue and, for one package id, a
 * second GET for subscribed programs; each reply arrives in its ApiResultCallback and is parsed
 * with Gson. The catalogue callback splits the parsed list into rows, filling the shared row
 * arrays through calltextview (header labels) and calladapter (row views), and attaches per-row
 * click handlers only after every row exists. Tapping a program stores its ids in the "Login"
 * preferences and opens the course overview, and "VIEW ALL" pushes a category fragment.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.util.ApiResultCallback;
import com.util.CoursesAdapterSubscrition;
import com.util.POJOCLP;
import com.util.POJOSUBSCRIBEDCLP;
import com.util.VolleyUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class Fragment_CLP extends Fragment {

    private TextView programCount,text_contentName,text_numbercontent,txt_catalogueName,txt_catalogueNumber,txt_catalogueDesc;
    /**
     * Per-row header labels: textView holds the category name and textView1 the "VIEW ALL" link.
     * Both are indexed by row number, which starts at 1, so slot 0 stays empty.
     */
    TextView []textView=new TextView[20];
    TextView []textView1=new TextView[20];
    private ImageView img_strategy,img_digital,img_research,img_arrow,img_centre,img_backarrow,img_centretop;
    /**
     * One RecyclerView per category row, indexed like the label arrays. calladapter creates it and
     * the catalogue callback later attaches its touch listener.
     */
    RecyclerView []horizontal_view=new RecyclerView[20];
    private CoursesAdapterSubscrition courseAdapter;
    private CoursesAdapterSubscrition coursesAdapterSubscrition;
    RelativeLayout []getRecyclerview_layout=new RelativeLayout[20];
    LinearLayout recyclerview_layout;
    private ArrayList<POJOCourselist> courseList;
    /**
     * list[n] holds the program cards of row n in response order, and listcategory[n] holds one
     * entry carrying that row's category id, which "VIEW ALL" reads.
     */
    ArrayList<POJOCourselist>[] list=new ArrayList[20];
    ArrayList<POJOCourselist>[] listcategory=new ArrayList[20];
    private ArrayList[] course=new ArrayList[40];
    private ArrayList<POJOCourselist> certList,subCLPList,catergorylist1;
    private CoursesAdapterSubscrition certAdapter;
    LinearLayoutManager[] courseLayoutManager=new LinearLayoutManager[20];
    private SharedPreferences mPref;
    /**
     * count is the number of category rows started so far, and so also the index of the row being
     * filled. It is a field, so it keeps its value between callbacks.
     */
    int count=0,cardViewCount;
    ProgressBar progressBar1;
    ApiResultCallback callback,callbacksubscribedclp;
    private TextView heading;
    private View headerlayout,relativesearch,relativeback,subscribedclp,layout_Subscribe;
    String fromScreen;
    private TextView courseCount,courseCount_CLP;
    private RecyclerView horizontal_recycler_view_subcribed;
    /**
     * Parsed catalogue response. Row clicks search it by program name to recover the full record.
     */
    private List<POJOCLP> pojoclps;
    /**
     * Parsed subscribed-program response. Its order matches the subscribed strip's adapter, so a
     * click position indexes it directly.
     */
    private List<POJOSUBSCRIBEDCLP> pojosubscribedclp;

    static {
        // Runs once when the class loads, before any view is inflated, so vector drawable
        // resources can be used by compat widgets on older platform versions.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        View rootView = inflater.inflate(R.layout.activity__clp, container, false);

        headerlayout=rootView.findViewById(R.id.headerlayout);
        subscribedclp=rootView.findViewById(R.id.subscribedclp);
        layout_Subscribe=rootView.findViewById(R.id.layout_Subscribe);
        txt_catalogueName=(TextView)headerlayout.findViewById(R.id.txt_catalogueName);
        txt_catalogueName.setVisibility(View.GONE);
        programCount=subscribedclp.findViewById(R.id.programCount);
        text_contentName=layout_Subscribe.findViewById(R.id.text_contentName);
        text_numbercontent=layout_Subscribe.findViewById(R.id.text_numbercontent);
        relativeback=(View) headerlayout.findViewById(R.id.relativeback);
        relativeback.setVisibility(View.GONE);
        relativesearch=(View)headerlayout.findViewById(R.id.relativesearch);
        relativesearch.setVisibility(View.GONE);
        txt_catalogueDesc = (TextView)headerlayout.findViewById(R.id.txt_catalogueDesc);
        recyclerview_layout = (LinearLayout) rootView.findViewById(R.id.recyclerview_layout);
        progressBar1= (ProgressBar)rootView.findViewById(R.id.progressBar1);
        horizontal_recycler_view_subcribed=(RecyclerView)subscribedclp.findViewById(R.id.horizontal_recycler_view_subcribed);
        txt_catalogueNumber= (TextView)rootView.findViewById(R.id.txt_catalogueNumber);

        // The "Login" preferences supply UserId and PackageId for the requests below and receive
        // the ids of whichever program the user taps.
        mPref=getActivity().getSharedPreferences("Login",Context.MODE_PRIVATE);

        Bundle bundle = getArguments();
        if (bundle != null) {
            fromScreen=bundle.getString("FromScreen");
        }
        String content = "Comprehensive Learning Programs (CLPs) are based on respective bodies" +
                " of knowledge. Preview approximately 20% of every program for free.";

        txt_catalogueDesc.setText(content);
        img_centre=(ImageView) headerlayout.findViewById(R.id.img_centre);
        img_centretop=(ImageView) headerlayout.findViewById(R.id.img_centretop);
        img_backarrow=(ImageView) headerlayout.findViewById(R.id.img_backarrow);
        img_centre.setVisibility(View.VISIBLE);
        Toolbar toolbar1 = (Toolbar)rootView.findViewById(R.id.toolbar);
        toolbar1.setTitle("");
        ((AppCompatActivity)getActivity()).setSupportActionBar(toolbar1);
        setHasOptionsMenu(true);

        CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout)rootView.findViewById(R.id.collapsing_toolbar);
        collapsingToolbarLayout.setTitle("Comprehensive Learning Programs");

        collapsingToolbarLayout.setExpandedTitleColor(Color.WHITE);
        collapsingToolbarLayout.setCollapsedTitleTextColor(Color.WHITE);

        final AppBarLayout appBarLayout=(AppBarLayout)rootView.findViewById(R.id.appbar);
        // Fires on each scroll of the app bar; verticalOffset runs from 0 (expanded) down to minus
        // the total scroll range.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // True only when fully collapsed. For example, with a range of 500 and an offset
                // of -500, 500 - 500 is 0, so the description is pushed down 340px and both images
                // hide; any smaller offset restores 120px and shows them.
                if(Math.abs(verticalOffset)- appBarLayout.getTotalScrollRange()==0){
                    txt_catalogueDesc.setPadding(0,340,0,0);
                    img_centretop.setVisibility(View.GONE);
                    img_centre.setVisibility(View.GONE);
                }else{
                    txt_catalogueDesc.setPadding(0, 120, 0, 0);
                    img_centretop.setVisibility(View.VISIBLE);
                    img_centre.setVisibility(View.VISIBLE);
                }
            }
        });


        // The same asset typeface is used for both the collapsed and the expanded title.
        Typeface CollapsedTitleFont =Typeface.createFromAsset(getContext().getAssets(),"Roboto-Bold.ttf");
        collapsingToolbarLayout.setCollapsedTitleTypeface(CollapsedTitleFont);

        collapsingToolbarLayout.setExpandedTitleTypeface(CollapsedTitleFont);

        collapsingToolbarLayout.setExpandedTitleTextAppearance(R.style.ExpandedAppBar);
        collapsingToolbarLayout.setCollapsedTitleTextAppearance(R.style.CollapsedAppBar);

        toolbar1.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The navigation icon behaves like the system back button by delegating to the
                // activity.
                getActivity().onBackPressed();
            }
        });

        callbacksubscribedclp = new ApiResultCallback() {
            @Override
            public void getResult_Callback(String result, int status_Code) {
                // Replies can arrive after the fragment has been detached, when getContext and
                // getActivity return null, so nothing is touched then.
                if (!isAdded()) {
                    return;
                }

                // Any non-200 status is ignored here: the subscribed strip stays empty and no
                // message is shown.
                if (status_Code == 200) {
                    pojosubscribedclp=new ArrayList<POJOSUBSCRIBEDCLP>();

                    Gson gson = new Gson();
                    Type type = new TypeToken<List<POJOSUBSCRIBEDCLP>>(){}.getType();
                    pojosubscribedclp=gson.fromJson(result,type);

                    courseList=new ArrayList<>();
                    // The label always reads "Program", whatever the count: 3 items give "3
                    // Program".
                    programCount.setText(pojosubscribedclp.size()+" Program");
                    for(int i=0;i<pojosubscribedclp.size();i++){
                        // Each subscribed program becomes a card. Appending " " turns
                        // courseCompleted into a string, and entries keep the response order that
                        // the strip's click handler relies on.
                        courseList.add(new POJOCourselist(pojosubscribedclp.get(i).getThumbnail(),pojosubscribedclp.get(i).getProgramName(),pojosubscribedclp.get(i).getBrandName(),pojosubscribedclp.get(i).getCourseCompleted()+" ",pojosubscribedclp.get(i).getBrandId()));
                    }

                    // The "CLP" mode tells the shared adapter class how to render these cards, and
                    // the horizontal manager makes the strip scroll sideways.
                    coursesAdapterSubscrition = new CoursesAdapterSubscrition(courseList, getContext(),"CLP");
                    LinearLayoutManager viewManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
                    horizontal_recycler_view_subcribed.setLayoutManager(viewManager);
                    horizontal_recycler_view_subcribed.setAdapter(coursesAdapterSubscrition);

                }
            }
        };

        callback = new ApiResultCallback() {
            @Override
            public void getResult_Callback(String result, int status_Code) {
                if (!isAdded()) {
                    return;
                }

                if (status_Code == 200) {
                    // The progress bar is hidden on every status. Any other status than 200 shows
                    // a short message instead, and no rows are built.
                    progressBar1.setVisibility(View.GONE);
                    pojoclps=new ArrayList<POJOCLP>();

                    Gson gson = new Gson();
                    Type type = new TypeToken<List<POJOCLP>>(){}.getType();
                    // A body that is not a JSON array of programs makes Gson throw here, before
                    // any row is built.
                    pojoclps=gson.fromJson(result,type);

                    courseList=new ArrayList<>();
                    catergorylist1=new ArrayList<>();
                    // Programs arrive ordered by category; each run of equal category ids becomes one row
                    for(int i=0;i<pojoclps.size();i++) {
                        // The first program always starts row 1 (count going from 0 to 1) and
                        // creates its header labels. If it is also the last program, its row is
                        // built at once.
                        if(i==0){
                            count++;
                            list[count] = new ArrayList<POJOCourselist>();
                            list[count].add(new POJOCourselist(pojoclps.get(i).getThumbnail(),pojoclps.get(i).getProgramName(), pojoclps.get(i).getBrandName(),""+pojoclps.get(i).getCourseCompleted(),pojoclps.get(i).getCategoryName(),pojoclps.get(i).getTotalPrograms()));
                            listcategory[count]=new ArrayList<POJOCourselist>();
                            listcategory[count].add(new POJOCourselist(pojoclps.get(i).getCategoryId()));
                            if (list[count].size() == 1) {
                                calltextview(i,count);
                            }
                            if(i==pojoclps.size()-1) {
                                calladapter(i);
                            }
                        }else if(pojoclps.get(i).getCategoryId()==pojoclps.get(i-1).getCategoryId()) {
                            list[count].add(new POJOCourselist(pojoclps.get(i).getThumbnail(),pojoclps.get(i).getProgramName(), pojoclps.get(i).getBrandName(),""+pojoclps.get(i).getCourseCompleted(),pojoclps.get(i).getCategoryName(),pojoclps.get(i).getTotalPrograms()));
                            listcategory[count]=new ArrayList<POJOCourselist>();
                            listcategory[count].add(new POJOCourselist(pojoclps.get(i).getCategoryId()));
                            calltextview(i,count);
                            if(i==pojoclps.size()-1) {
                                calladapter(i);
                            }
                        }else {
                            // A new category id closes the current row first: calladapter still
                            // sees the old count, so it builds the finished row before count moves
                            // on. For ids [5,5,7], row 1 gets two cards, then row 2 starts with
                            // one and is built because it is last.
                            calladapter(i);
                            count++;
                            list[count] = new ArrayList<POJOCourselist>();
                            list[count].add(new POJOCourselist(pojoclps.get(i).getThumbnail(), pojoclps.get(i).getProgramName(), pojoclps.get(i).getBrandName(),""+pojoclps.get(i).getCourseCompleted(),pojoclps.get(i).getCategoryName(),pojoclps.get(i).getTotalPrograms()));
                            listcategory[count]=new ArrayList<POJOCourselist>();
                            listcategory[count].add(new POJOCourselist(pojoclps.get(i).getCategoryId()));
                            if (list[count].size() == 1) {
                                calltextview(i,count);
                            }
                            if(i==pojoclps.size()-1) {
                                calladapter(i);
                            }
                        }
                    }
                    // Shows the number of rows built, for example "2 Categories" for ids [5,5,7].
                    txt_catalogueNumber.setText(count+" Categories");
                    // Listeners go on only after the loop, because textView1[j] and
                    // horizontal_view[j] exist only once every row has been built.
                    for(int j=1;j<=count;j++){
                        // A final copy of the loop index, so each anonymous listener keeps its own
                        // row number.
                        final int finalJ = j;
                        textView1[j].setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The row's category id, kept in listcategory when the row began.
                                callviewall(listcategory[finalJ].get(0).categoryId);
                            }
                        });

                        // Touch listener for a row's cards. The position maps to list[finalJ],
                        // whose order matches that row's adapter.
                        horizontal_view[j].addOnItemTouchListener(new RecyclerTouchListener(getActivity(), horizontal_view[j], new RecyclerTouchListener.ClickListener() {
                            @Override
                            public void onClick(View view, int position) {

                                // The program is found by matching its display name against all
                                // loaded programs. Every entry with an equal name writes the
                                // preferences and starts an activity, so duplicate names launch
                                // more than once.
                                // The trailing "How to subscribe" card, at the list's size,
                                // looks nothing up.
                                if (position == list[finalJ].size()) {
                                    return;
                                }
                                // Cards carry no course id, so the tapped card's name is the only
                                // key back to its full record.
                                String val = list[finalJ].get(position).getCourseName();

                                for(POJOCLP pojoclp :pojoclps) {
                                    String val1 = pojoclp.getProgramName();
                                    if((null != val1) && (val1.equals(val))){
                                        SharedPreferences.Editor editor1;
                                        editor1 = mPref.edit();
                                        // The course id is stored under both "customerCourseId"
                                        // and "CourseId". This path also writes "languageId" and
                                        // "CertId", unlike the subscribed strip, which writes
                                        // "Course_LanguageId" and "BrandId".
                                        editor1.putInt("customerCourseId", pojoclp.getCourseId());
                                        editor1.putInt("languageId", pojoclp.getLanguageId());
                                        editor1.putInt("CourseId", pojoclp.getCourseId());
                                        editor1.putInt("CertId", pojoclp.getCertId());
                                        editor1.putInt("CourseLevel",pojoclp.getCourseLevel());
                                        editor1.apply();
                                        Intent i = new Intent(getActivity(), ActivityCourseOverView.class);
                                        i.putExtra("ItemName", pojoclp.getProgramName());
                                        i.putExtra("BrandName", pojoclp.getBrandName());
                                        i.putExtra("BrandLogoUrl", pojoclp.getThumbnail());
                                        i.putExtra("NoOfQuestions", pojoclp.getNoOfQuestions());
                                        i.putExtra("NoOfVideos",pojoclp.getNoOfVideos());
                                        i.putExtra("CourseCompleted",pojoclp.getCourseCompleted());
                                        i.putExtra("ActiveChaptersCount",pojoclp.getActiveChaptersCount());
                                        i.putExtra("ShortDesc",pojoclp.getShortDesc());
                                        // "CourseContentCLP" tells the overview screen the user
                                        // came from the catalogue rows, while the subscribed strip
                                        // sends "CourseContent".
                                        i.putExtra("FromScreen","CourseContentCLP");
                                        startActivity(i);
                                    }
                                }
                            }

                            @Override
                            public void onLongClick(View view, int position) {

                            }
                        }));


                    }
                } else {
                    // A failure shows a short toast. The progress bar's own context is used, so
                    // this holds even without the activity reference.
                    progressBar1.setVisibility(View.GONE);
                    Toast.makeText(progressBar1.getContext(), R.string.alert_error, Toast.LENGTH_SHORT).show();
                }
            }
        };


        // Click handling for the subscribed strip, attached before its data arrives. The position
        // equal to the subscribed list's size is ignored, and lower positions index
        // pojosubscribedclp directly.
        horizontal_recycler_view_subcribed.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), horizontal_recycler_view_subcribed, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                if(position!=pojosubscribedclp.size()) {
                    SharedPreferences.Editor editor1;
                    editor1 = mPref.edit();
                    editor1.putInt("customerCourseId", pojosubscribedclp.get(position).getCourseId());
                    editor1.putInt("Course_LanguageId", pojosubscribedclp.get(position).getLanguageId());
                    editor1.putInt("CourseId", pojosubscribedclp.get(position).getCourseId());
                    editor1.putInt("BrandId", pojosubscribedclp.get(position).getBrandId());
                    editor1.putInt("CourseLevel", pojosubscribedclp.get(position).getCourseLevel());

                    editor1.apply();
                    Intent i = new Intent(getActivity(), ActivityCourseOverView.class);
                    i.putExtra("ItemName", pojosubscribedclp.get(position).getProgramName());
                    i.putExtra("BrandName", pojosubscribedclp.get(position).getBrandName());
                    i.putExtra("BrandLogoUrl",pojosubscribedclp.get(position).getThumbnail());
                    i.putExtra("NoOfQuestions", pojosubscribedclp.get(position).getNoOfQuestions());
                    i.putExtra("NoOfVideos", pojosubscribedclp.get(position).getNoOfVideos());
                    i.putExtra("CourseCompleted", pojosubscribedclp.get(position).getProgressed());
                    i.putExtra("ActiveChaptersCount", pojosubscribedclp.get(position).getActiveChaptersCount());
                    i.putExtra("ShortDesc", pojosubscribedclp.get(position).getShortDesc());
                    i.putExtra("FromScreen", "CourseContent");

                    startActivity(i);
                }
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));



        // The catalogue request always runs. UserId falls back to 0 when it was never stored, and
        // the brand and language parameters are fixed in the query.
        String url1 = getResources().getString(R.string.App_Server) + getResources().getString(R.string.GetCLP)+"custid="+mPref.getInt("UserId",0)+"&brandid=18&langaugeid=1";

        VolleyUtils.GET_METHOD(getActivity(),callback,url1);

        // Only this package id shows the subscribed strip and fetches its contents. Any other
        // value hides nothing and shows the subscription offer instead.
        if(mPref.getInt("PackageId",0)==34){
            subscribedclp.setVisibility(View.VISIBLE);
            layout_Subscribe.setVisibility(View.GONE);
            // The path resource is followed directly by "&custId=", so any "?" the query needs has
            // to come from GetsubcribedCLP.
            String SubscribedCLP = getResources().getString(R.string.App_Server) +  getResources().getString(R.string.GetsubcribedCLP)+ "&custId="+mPref.getInt("UserId",0)+"&languageid=1&brandId=18";
            VolleyUtils.GET_METHOD(getActivity(),callbacksubscribedclp,SubscribedCLP);
        }
        else {
            text_contentName.setText("Buy Premium Subscription for USD 35/month");
            text_numbercontent.setText("Complete access to all CLPs and 6 other Learnova courses per month");
            // Tapping the offer card opens the premium subscription screen.
            layout_Subscribe.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getActivity(), ActivityPremiumSubscription.class));
                }
            });
        }
        return rootView;
    }

    /**
     * Opens the category listing for one category id, passed as the "CategoryID" argument.
     */
    private void callviewall(int catid){


        fragment_CLPCataloguePrograms fragment = new fragment_CLPCataloguePrograms();
        Bundle bundle = new Bundle();
        bundle.putInt("CategoryID",catid);
        fragment.setArguments(bundle);
        FragmentTransaction fragmentTransaction=this.getFragmentManager().beginTransaction();
        // The new fragment is added over this one in frame_layout, not replacing it, and the back
        // stack entry lets back return to this screen.
        fragmentTransaction.add(R.id.frame_layout, fragment, "NewFragmentTag");
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();



    }

    /**
     * Builds the row at the current count; it reads count rather than its parameter.
     * textView[count] and textView1[count] must already exist, which calltextview ensures by
     * running when a row starts.
     */
    private void calladapter(int postion) {
        courseAdapter = new CoursesAdapterSubscrition(list[count], getActivity(),"CLPCourses");
        courseLayoutManager[count] = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        horizontal_view[count] = new RecyclerView(getActivity());
        horizontal_view[count].setLayoutManager(courseLayoutManager[count]);
        horizontal_view[count].setAdapter(courseAdapter);
        getRecyclerview_layout[count] = new RelativeLayout(getActivity());
        getRecyclerview_layout[count].setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        getRecyclerview_layout[count].addView(textView[count]);
        getRecyclerview_layout[count].addView(textView1[count]);
        // Each row after the first gets a 60px light-gray spacer above it, so rows are separated
        // but the first row has none.
        if(count!=1){
            View view=new View(getActivity());
            view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 60));
            view.setBackgroundColor(Color.parseColor("#F5F5F5"));
            recyclerview_layout.addView(view);
        }
        // The order of adds sets the vertical order: spacer, then the header with name and "VIEW
        // ALL", then the horizontal card list.
        recyclerview_layout.addView(getRecyclerview_layout[count]);
        recyclerview_layout.addView(horizontal_view[count]);
    }


    /**
     * Creates the header labels for row j from program i: the category name on the left and "VIEW
     * ALL" on the right. Calling it again for the same row replaces both labels.
     */
    private void calltextview(int i, int j){
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params.setMargins(getActivity().getResources().getDimensionPixelSize(R.dimen.dimen_margin24), getActivity().getResources().getDimensionPixelSize(R.dimen.dimen_margin16), getActivity().getResources().getDimensionPixelSize(R.dimen.dimen_margin16), 0);
        textView[j] = new TextView(getActivity());
        textView[j].setText(pojoclps.get(i).getCategoryName());
        textView[j].setTextColor(getResources().getColor(R.color.color_textcolor));
        textView[j].setLayoutParams(params);
        textView[j].setCompoundDrawablePadding(getActivity().getResources().getDimensionPixelSize(R.dimen.dimen_margin8));
        // Only rows 1 to 4 get a leading icon, chosen by row number and not by category; later
        // rows show text alone.
        if(j==1) {
            textView[j].setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_marketingstrategy, 0, 0, 0);
        }else if(j==2){
            textView[j].setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_digitalmarketing, 0, 0, 0);
        }else if(j==3){
            textView[j].setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_marketingresearch_01, 0, 0, 0);
        }else if(j==4){
            textView[j].setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_corporate_sales, 0, 0, 0);
        }
        textView1[j] = new TextView(getActivity());
        textView1[j].setText("VIEW ALL");
        textView1[j].setTextColor(getResources().getColor(R.color.textviewall));
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params1.setMargins(0, getActivity().getResources().getDimensionPixelSize(R.dimen.dimen_margin16), getActivity().getResources().getDimensionPixelSize(R.dimen.dimen_margin24), 0);
        textView1[j].setLayoutParams(params1);
        textView1[j].setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_right_small, 0);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first drops items already placed by the activity or other fragments, so only
        // the search menu shows.
        menu.clear();
        inflater.inflate(R.menu.search, menu);
        super.onCreateOptionsMenu(menu, inflater);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        final int id=item.getItemId();
        switch(id) {
            // The search item is consumed without any action, so nothing happens when it is
            // tapped.
            case R.id.action_search:

                return true;

        }
        // Any other item goes to the default handling.
        return super.onOptionsItemSelected(item);
    }


}
