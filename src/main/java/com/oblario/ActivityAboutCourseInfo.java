/*
 * Shows details of one course. It reads the stored user, provider and course ids from the "Login"
 * preferences and fills a header from intent extras. It then fetches a JSON list of course
 * elements with a GET request and shows them as rows in a RecyclerView. Tapping a row opens a
 * full-screen dialog with a ViewPager over the same list, starting at the tapped element, plus a
 * row of indicator dots and a small icon that follow the current page. The parsed list
 * mListAboutCourseInfo is shared by the row adapter, the pager adapter, the dots and the page
 * listener, and it is only set by a 200 response.
 */
package com.oblario;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.util.AboutCourseInfoAdapter;
import com.util.ApiResultCallback;
import com.util.POJOAboutCourse;
import com.util.VolleyImageRequestQueue;
import com.util.VolleyUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class ActivityAboutCourseInfo extends AppCompatActivity {
    private View headerlayout;
    private View relativeback,relativesearch;
    TextView txt_heading,txt_descr,txt_title;
    private ImageView[] ivArrayDotsPager;
    ImageView img_search;
    private RecyclerView horizontal_recycler_view;

    private static final int NUM_PAGES = 5;

    private AboutCourseInfoAdapter aboutCourseInfoAdapter;

    private int mUserId, mProviderType, courseId;
    private SharedPreferences mPref;

    private ArrayList<POJOAboutCourse> mListAboutCourseInfo;
    VolleyUtils volleyUtils;

    private ApiResultCallback mCallbackGetAboutCourseInfo;

    private ViewPager mPager;
    private CustomPagerAdapter mPagerAdapter;

    private ImageLoader mImageLoader;
    NetworkImageView imageView;
    NetworkImageView imageroundtick,img_courseoverview;

    TextView txt_info, txt_desc;

    private LinearLayout llPagerDots;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHomePage.setStatusBarGradiant(this);
        setContentView(R.layout.activity_about_course_info);

        // Each id defaults to 0 when its key is absent. All three become query parameters of the
        // request made at the end of onCreate.
        mPref = getSharedPreferences("Login", Context.MODE_PRIVATE);
        mUserId = mPref.getInt("UserId", 0);
        mProviderType = mPref.getInt("ProviderType", 0);
        courseId = mPref.getInt("CourseId", 0);

        Intent intent=getIntent();

        horizontal_recycler_view= (RecyclerView) findViewById(R.id.horizontal_recycler_view);

        txt_heading = (TextView) findViewById(R.id.txt_heading);
        img_courseoverview = (NetworkImageView) findViewById(R.id.img_courseoverview);
        img_search= (ImageView) findViewById(R.id.img_search);

        txt_heading.setVisibility(View.GONE);
        img_search.setVisibility(View.GONE);

        headerlayout=findViewById(R.id.headerlayout);
        txt_title=(TextView)findViewById(R.id.txt_title);


        txt_descr=(TextView)findViewById(R.id.txt_descr);
        relativeback = headerlayout.findViewById(R.id.relativeback);
        relativeback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        txt_descr.setText(intent.getStringExtra("ShortDesc"));
        txt_title.setText("About "+intent.getStringExtra("ItemName")+" Course");


        mImageLoader = VolleyImageRequestQueue.getInstance(getApplicationContext()).getImageLoader();
        String ItemImageUrl = intent.getStringExtra("BrandLogoUrl");

        // With no logo URL, only a default image resource is set and no image request is made.
        if (ItemImageUrl == null) {
            img_courseoverview.setDefaultImageResId(R.drawable.about_vmedu);
        } else {
            // encode spaces in the logo URL
            if (ItemImageUrl.contains(" ")) {
                // For example, "a b c" splits into three parts, which are joined as "a%20b%20c",
                // with no separator after the last part. String.split drops trailing empty
                // strings, so a trailing space is removed rather than encoded. Two spaces in a row
                // give an empty part, so each space still becomes "%20".
                String[] split = ItemImageUrl.split(" ");
                ItemImageUrl = "";
                for (int i = 0; i < split.length; i++) {
                    if (i == split.length - 1) {
                        ItemImageUrl += split[i];
                    } else {
                        ItemImageUrl += split[i] + "%20";
                    }
                }
            }
            // The listener shows bg_brand while the image loads and about_vmedu on error.
            // setImageUrl then binds the same URL to the NetworkImageView through the shared
            // loader.
            mImageLoader.get(ItemImageUrl, ImageLoader.getImageListener(img_courseoverview, R.drawable.bg_brand,
                    R.drawable.about_vmedu));
            img_courseoverview.setImageUrl(ItemImageUrl, mImageLoader);
        }


        volleyUtils = new VolleyUtils(this);


        // Only status 200 is handled. For any other code the list and adapter stay unset and the
        // RecyclerView shows nothing.
        mCallbackGetAboutCourseInfo = new ApiResultCallback() {
            @Override
            public void getResult_Callback(String result, int statuscode) {
                switch (statuscode) {
                    case 200:
                        mListAboutCourseInfo = new ArrayList<>();

                        Gson gson = new Gson();
                        Type type = new TypeToken<ArrayList<POJOAboutCourse>>() {
                        }.getType();
                        // Gson parses the body as a JSON array of POJOAboutCourse. The result
                        // replaces the empty list created just above, and the dialog code later
                        // indexes into it.
                        mListAboutCourseInfo = gson.fromJson(result, type);


                        aboutCourseInfoAdapter = new AboutCourseInfoAdapter(ActivityAboutCourseInfo.this, mListAboutCourseInfo);
                        // Rows are laid out vertically and not reversed.
                        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(ActivityAboutCourseInfo.this, LinearLayoutManager.VERTICAL, false);
                        horizontal_recycler_view.setLayoutManager(mLayoutManager);
                        horizontal_recycler_view.setAdapter(aboutCourseInfoAdapter);

                        // A row tap passes its adapter position to CallDialog, which uses it as an
                        // index into the same list.
                        horizontal_recycler_view.addOnItemTouchListener(new RecyclerTouchListener(ActivityAboutCourseInfo.this, horizontal_recycler_view, new RecyclerTouchListener.ClickListener() {
                            @Override
                            public void onClick(View view, int position) {
                                CallDialog(position);


                            }

                            @Override
                            public void onLongClick(View view, int position) {

                            }
                        }));


                        break;

                }
            }


        };


        // With mUserId 7, courseId 3 and mProviderType 1, the URL ends in
        // "custId=7&courseId=3&providerTypeId=1". The response arrives through
        // mCallbackGetAboutCourseInfo.
        VolleyUtils.GET_METHOD(ActivityAboutCourseInfo.this, mCallbackGetAboutCourseInfo, getResources().getString(R.string.App_Server) + getResources().getString(R.string.GetAboutCourseInfo_Url) + "custId=" + mUserId + "&courseId=" + courseId + "&providerTypeId=" + mProviderType);
    }

    /**
     * Each tap builds a new dialog. mPager, llPagerDots and imageroundtick are reassigned to the
     * views of this dialog, so the dot setup and the page listener act on the dialog opened most
     * recently.
     */
    private void CallDialog(int position) {

        final Dialog dialog = new Dialog(this);
        dialog.getWindow().getAttributes().windowAnimations = R.style.CCLCastDialog;
        // On Android, requestWindowFeature has to be called before setContentView, or it throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The back key closes the dialog, but a touch outside it does not.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);

        dialog.setContentView(R.layout.dialog_aboutcourseinfo);


        mPager = (ViewPager) dialog.findViewById(R.id.pager);
        llPagerDots = (LinearLayout) dialog.findViewById(R.id.pager_dots);
        imageroundtick = (NetworkImageView) dialog.findViewById(R.id.imageroundtick);


        // The position must be a valid index into mListAboutCourseInfo. The dot array built next
        // has one entry per list element, so indexing it by position is in range.
        mPagerAdapter = new CustomPagerAdapter(ActivityAboutCourseInfo.this, mListAboutCourseInfo, position);
        mPager.setAdapter(mPagerAdapter);
        setupPagerIndidcatorDots(position);
        ivArrayDotsPager[position].setImageResource(R.drawable.page_indicator_selected);
        ivArrayDotsPager[position].setScaleType(ImageView.ScaleType.FIT_XY);

        String ItemImageUrl1 = mListAboutCourseInfo.get(position).getCourseElementIconSmall();
        mImageLoader.get(ItemImageUrl1, ImageLoader.getImageListener(imageroundtick, R.drawable.bg_brand,
                R.drawable.about_vmedu));
        imageroundtick.setImageUrl(ItemImageUrl1, mImageLoader);

        // The page listener is added only after setCurrentItem, so it does not fire for this first
        // page. That is why the selected dot and the small icon are set by hand just above.
        mPager.setCurrentItem(position);
        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                // Every dot is reset to unselected before the new page's dot is marked, so only
                // one dot shows as selected.
                for (int i = 0; i < ivArrayDotsPager.length; i++) {
                    ivArrayDotsPager[i].setImageResource(R.drawable.page_indicator_unselected);
                    ivArrayDotsPager[0].setScaleType(ImageView.ScaleType.FIT_XY);
                }

                ivArrayDotsPager[position].setImageResource(R.drawable.page_indicator_selected);
                ivArrayDotsPager[0].setScaleType(ImageView.ScaleType.FIT_XY);


                //setting images to image loader
                mImageLoader = VolleyImageRequestQueue.getInstance(getApplicationContext()).getImageLoader();
                // The small icon follows the selected page, while each page's large icon is loaded
                // in instantiateItem.
                String ItemImageUrl11 = mListAboutCourseInfo.get(position).getCourseElementIconSmall();
                mImageLoader.get(ItemImageUrl11, ImageLoader.getImageListener(imageroundtick, R.drawable.bg_brand,
                        R.drawable.about_vmedu));
                imageroundtick.setImageUrl(ItemImageUrl11, mImageLoader);

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // The current window attributes are copied before width and height are set to fill the
        // screen. The transparent background leaves all drawing to the dialog layout.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.CENTER;
        Window window = dialog.getWindow();
        window.setAttributes(lp);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();


    }

    /**
     * Creates one unselected dot per list element and appends it to the current dialog's dot
     * container. The caller marks the selected dot afterwards.
     */
    private void setupPagerIndidcatorDots(int position) {


        ivArrayDotsPager = new ImageView[mListAboutCourseInfo.size()];

        for (int i = 0; i < ivArrayDotsPager.length; i++) {
            ivArrayDotsPager[i] = new ImageView(ActivityAboutCourseInfo.this);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
            );

            // setMargins takes pixels, so the gap between dots is 10 pixels whatever the screen
            // density.
            params.setMargins(5, 0, 5, 0);

            ivArrayDotsPager[i].setLayoutParams(params);
            ivArrayDotsPager[i].setImageResource(R.drawable.page_indicator_unselected);


            ivArrayDotsPager[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    view.setAlpha(1);
                }
            });

            llPagerDots.addView(ivArrayDotsPager[i]);
            // bringToFront moves the dot container to the end of its parent's child order, so it
            // is drawn above its siblings.
            llPagerDots.bringToFront();
        }


    }

    /**
     * Supplies one page per list element. Pages are inflated on demand and removed in destroyItem.
     * Because instantiateItem returns the page view itself as the key, isViewFromObject only has
     * to compare by identity.
     */
    public class CustomPagerAdapter extends PagerAdapter {


        Context mContext;
        LayoutInflater mLayoutInflater;
        ArrayList<POJOAboutCourse> mListAboutCourseInfoAdapter;
        int clicked_position;

        public CustomPagerAdapter(Context context, ArrayList<POJOAboutCourse> mListAboutCourseInfo, int position1111) {
            mContext = context;
            mListAboutCourseInfoAdapter = mListAboutCourseInfo;
            mLayoutInflater = LayoutInflater.from(mContext);
            clicked_position = position1111;


        }

        @Override
        public int getCount() {
            return mListAboutCourseInfoAdapter.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            View itemView = mLayoutInflater.inflate(R.layout.layout_dialog_aboutcourseinfo, container, false);
            imageView = (NetworkImageView) itemView.findViewById(R.id.img_videos);

            txt_info = (TextView) itemView.findViewById(R.id.txt_info);
            txt_desc = (TextView) itemView.findViewById(R.id.txt_desc);

            //setting images to image loader
            mImageLoader = VolleyImageRequestQueue.getInstance(getApplicationContext()).getImageLoader();
            String ItemImageUrl = mListAboutCourseInfo.get(position).getCourseElementIconLarge();
            mImageLoader.get(ItemImageUrl, ImageLoader.getImageListener(imageView, R.drawable.bg_brand,
                    R.drawable.about_vmedu));
            imageView.setImageUrl(ItemImageUrl, mImageLoader);


            txt_info.setText(mListAboutCourseInfo.get(position).getCourseElementName());
            txt_desc.setText(mListAboutCourseInfo.get(position).getCourseElementDescription());


            // The page must be added to the container before it is returned, since the pager does
            // not add it itself.
            container.addView(itemView);
            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Receives the view that instantiateItem returned for this position and detaches it
            // when the pager drops the page.
            container.removeView((View) object);
        }
    }
}
