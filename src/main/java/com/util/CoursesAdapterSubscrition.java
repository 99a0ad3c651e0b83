/*
 * Lists subscribed courses in a RecyclerView and adds one extra trailing row that opens a
 * full-screen, step-by-step help dialog. onBindViewHolder fills course rows from the
 * POJOCourselist data. For the trailing row it rebuilds mListAboutCourseInfo, the numbered help
 * steps, and wires clicks to CallDialog. CallDialog shows a ViewPager backed by the inner
 * CustomPagerAdapter, plus indicator dots made by setupPagerIndidcatorDots. The steps list, image
 * loader, pager and dot array are shared fields, so the dialog can only open after the trailing
 * row has been bound. The fragment name decides whether a leading Select Category step is
 * included.
 */
package com.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.oblario.POJOCourselist;
import com.oblario.R;

import java.util.ArrayList;

public class CoursesAdapterSubscrition extends RecyclerView.Adapter<CoursesAdapterSubscrition.MyViewHolder> {
    /**
     * Running step number used while building the help steps; it is put back to 1 on each bind of
     * the trailing row.
     */
    int count = 1;
    TextView txt_info, txt_desc;
    NetworkImageView imageView;
    private ArrayList<POJOCourselist> dataSet;
    Context context;
    String fragmentname;
    private ViewPager mPager;
    private CustomPagerAdapter mPagerAdapter;
    private ImageLoader mImageLoader;
    private LinearLayout llPagerDots;

    /**
     * Steps shown by the help dialog. They are rebuilt on every bind of the trailing row and read
     * by CallDialog, CustomPagerAdapter.instantiateItem and setupPagerIndidcatorDots.
     */
    private ArrayList<POJOAboutCourse> mListAboutCourseInfo;
    private ImageView[] ivArrayDotsPager;
    POJOAboutCourse pojoAboutCourse;

    /**
     * fragmentname is compared with "CLP", ignoring case, both when building the steps and when
     * choosing each pager page's placeholder image.
     */
    public CoursesAdapterSubscrition(ArrayList<POJOCourselist> data, Context context, String fragmentname) {
        this.dataSet = data;
        this.context = context;
        this.fragmentname = fragmentname;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // The viewType is a layout resource id (see getItemViewType), so the id received here
        // picks the layout to inflate: card_view for courses, button for the trailing row.
        if (viewType == R.layout.card_view) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.card_view, parent, false);
            return new MyViewHolder(view);
        } else {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.button, parent, false);
            return new MyViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int i) {
        // The shared Volley image loader is stored in a field on each bind; the pager pages reuse
        // the same field later.
        mImageLoader = VolleyImageRequestQueue.getInstance(context).getImageLoader();

        // Position dataSet.size() is the extra trailing row that getItemCount adds. Its image
        // loads from a fixed URL, with the box drawable as both the placeholder and the error
        // image.
        if (i == dataSet.size()) {
            String imageurls = "https://www.learning.example/images/about course/web/ic_mobileapp.png";
            mImageLoader.get(imageurls,
                    ImageLoader.getImageListener(holder.mNetworkImageView, R.drawable.box, R.drawable.box));

            holder.mNetworkImageView.setImageUrl(imageurls, mImageLoader);
            mListAboutCourseInfo = new ArrayList<>();
            // Restarting count on every bind keeps the numbers from growing when the row is
            // rebound. With "CLP" the steps read 1. Select Category, 2. Select Program, 3. Add to
            // Subscription, 4. Access full course. Otherwise the list starts at 1. Select Program
            // and has three steps.
            count = 1;
            if (fragmentname.equalsIgnoreCase("CLP")) {
                pojoAboutCourse = new POJOAboutCourse();
                pojoAboutCourse.setCourseElementName(count + ". Select Category");
                pojoAboutCourse.setCourseElementDescription("Select any category of your choice");
                pojoAboutCourse.setCourseElementIconLarge("https://www.learning.example/images/about course/web/ic_mobileapp.png");
                mListAboutCourseInfo.add(pojoAboutCourse);
                count=count+1;
            }
            pojoAboutCourse = new POJOAboutCourse();
            pojoAboutCourse.setCourseElementName(count + ". Select Program");
            pojoAboutCourse.setCourseElementDescription("View the list of programs/courses from each category and preview the course by clicking on the course.");
            pojoAboutCourse.setCourseElementIconLarge("https://www.learning.example/images/about course/web/ic_mobileapp.png");
            mListAboutCourseInfo.add(pojoAboutCourse);
            count=count+1;

            pojoAboutCourse = new POJOAboutCourse();
            pojoAboutCourse.setCourseElementName(count + ". Add to Subscription");
            pojoAboutCourse.setCourseElementDescription("To get  full access to the course for one month, click on 'Add to subscription' button in the course overview page.");
            pojoAboutCourse.setCourseElementIconLarge("https://www.learning.example/images/about course/web/ic_mobileapp.png");
            mListAboutCourseInfo.add(pojoAboutCourse);
            count=count+1;

            pojoAboutCourse = new POJOAboutCourse();
            pojoAboutCourse.setCourseElementName(count + ". Access full course");
            pojoAboutCourse.setCourseElementDescription("After adding the course to your subscription, you will be able to access the full course including all the chapters.");
            pojoAboutCourse.setCourseElementIconLarge("https://www.learning.example/images/about course/web/ic_mobileapp.png");
            mListAboutCourseInfo.add(pojoAboutCourse);


            // Both the image and the name text open the dialog at page 0. They are only reachable
            // after mListAboutCourseInfo has been filled above, which CallDialog depends on.
            holder.mNetworkImageView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    CallDialog(0);
                }
            });
            holder.txt_CourseName.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    CallDialog(0);
                }
            });
        } else {
            // The percentage text gets a trailing % sign. SRC_IN tints the progress drawable with
            // color_progressbar, keeping its shape and replacing its color.
            holder.txt_CourseName.setText(dataSet.get(i).getCourseName());
            holder.txt_brandName.setText(dataSet.get(i).getBrandName());
            holder.txt_percentage.setText(dataSet.get(i).getPercentage() + "%");
            holder.progressBar.getProgressDrawable().setColorFilter(
                    context.getResources().getColor(R.color.color_progressbar),
                    android.graphics.PorterDuff.Mode.SRC_IN);
            try {
                String imageurls = dataSet.get(i).getImage();
                String result = "";
                // encode spaces in the image URL
                if (imageurls.contains(" ")) {
                    // For example "my course.png" splits into "my" and "course.png" and becomes
                    // "my%20course.png", with no separator after the last piece. Two spaces in a
                    // row give %20%20. Trailing spaces disappear because split drops trailing
                    // empty strings.
                    String[] arrOfStr = imageurls.split(" ");
                    for (int mPos = 0; mPos < arrOfStr.length; mPos++) {
                        if (mPos == arrOfStr.length - 1) {
                            result = result + arrOfStr[mPos];
                        } else {
                            result = result + arrOfStr[mPos] + "%20";
                        }
                    }
                    imageurls = result;
                }
                // bg_brand shows while the request is pending and about_vmedu if it fails. Any
                // exception thrown while building the URL is swallowed and leaves the image view
                // unchanged.
                holder.mNetworkImageView.setDefaultImageResId(R.drawable.bg_brand);
                holder.mNetworkImageView.setErrorImageResId(R.drawable.about_vmedu);
                holder.mNetworkImageView.setImageUrl(imageurls, mImageLoader);
            } catch (Exception ex) {
            }
            // On course rows an image tap only shows a short toast.
            holder.mNetworkImageView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Toast.makeText(context, "Inside subscribe more",Toast.LENGTH_SHORT).show();
                }
            });

        }
    }

    /**
     * The last position, whose index equals dataSet.size(), gets R.layout.button and every other
     * position gets R.layout.card_view. The returned id doubles as the view type.
     */
    public int getItemViewType(int position) {
        return position == dataSet.size() ? R.layout.button : R.layout.card_view;
    }

    @Override
    public int getItemCount() {
        // Always one more than the data, so the trailing help row exists even when dataSet is
        // empty; in that case it is the only row.
        return dataSet.size() + 1;
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {

        TextView txt_CourseName, txt_brandName, txt_percentage;
        NetworkImageView mNetworkImageView;

        ProgressBar progressBar;

        /**
         * Every view is looked up by id whatever layout was inflated, so any field whose id is
         * absent from that layout stays null. The item click listener does nothing.
         */
        public MyViewHolder(View itemView) {
            super(itemView);
            txt_CourseName = (TextView) itemView.findViewById(R.id.txt_CourseName);
            txt_brandName = (TextView) itemView.findViewById(R.id.txt_brandName);
            txt_percentage = (TextView) itemView.findViewById(R.id.txt_percentage);
            mNetworkImageView = (NetworkImageView) itemView.findViewById(R.id.img_Course);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar);
            txt_CourseName = (TextView) itemView.findViewById(R.id.txt_CourseName);
            txt_brandName = (TextView) itemView.findViewById(R.id.txt_brandName);
            txt_percentage = (TextView) itemView.findViewById(R.id.txt_percentage);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

        }
    }

    /**
     * Builds and shows a full-screen, title-less dialog whose pager steps through
     * mListAboutCourseInfo, starting at clicked_position, with one dot per step. The back key
     * dismisses it but an outside touch does not. clicked_position must be a valid index into that
     * list, because it indexes the dot array directly.
     */
    private void CallDialog(int clicked_position) {
        Dialog dialog = new Dialog(context);
        dialog.getWindow().getAttributes().windowAnimations = R.style.CCLCastDialog;
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_aboutcourseinfo);

        // pager and pager_dots belong to dialog_aboutcourseinfo, so they can only be found after
        // setContentView.
        mPager = (ViewPager) dialog.findViewById(R.id.pager);

        llPagerDots = (LinearLayout) dialog.findViewById(R.id.pager_dots);
        mPagerAdapter = new CustomPagerAdapter(context, mListAboutCourseInfo, clicked_position);
        mPager.setAdapter(mPagerAdapter);

        // The dots must be created before the chosen dot is marked. Otherwise ivArrayDotsPager
        // would be null or still hold the previous dialog's array.
        setupPagerIndidcatorDots(clicked_position);
        ivArrayDotsPager[clicked_position].setImageResource(R.drawable.page_indicator_selected);
        ivArrayDotsPager[clicked_position].setScaleType(ImageView.ScaleType.FIT_XY);
        mPager.setCurrentItem(clicked_position);

        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Every dot is reset to unselected and then only the selected page's dot is
                // highlighted. Moving from page 0 to page 2 unhighlights dot 0 and highlights dot
                // 2.
                for (int i = 0; i < ivArrayDotsPager.length; i++) {
                    ivArrayDotsPager[i].setImageResource(R.drawable.page_indicator_unselected);
                    ivArrayDotsPager[0].setScaleType(ImageView.ScaleType.FIT_XY);
                }
                ivArrayDotsPager[position].setImageResource(R.drawable.page_indicator_selected);
                ivArrayDotsPager[0].setScaleType(ImageView.ScaleType.FIT_XY);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Copies the dialog's current window attributes and stretches the window to fill the
        // screen both ways, centred.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.CENTER;
        Window window = dialog.getWindow();
        window.setAttributes(lp);
        // ColorDrawable(0) is fully transparent, so only the dialog layout's own background shows.
        window.setBackgroundDrawable(new ColorDrawable(0));
        dialog.show();
    }

    /**
     * Pager adapter for the dialog pages. Each page is inflated fresh and removed again in
     * destroyItem. isViewFromObject works because instantiateItem returns the page view itself as
     * its key.
     */
    public class CustomPagerAdapter extends PagerAdapter {

        Context mContext;
        LayoutInflater mLayoutInflater;
        ArrayList<POJOAboutCourse> mListAboutCourseInfoAdapter;
        /**
         * The page the dialog opened at; instantiateItem uses it to pick the image URL for every
         * page.
         */
        int clicked_position;

        public CustomPagerAdapter(Context context, ArrayList<POJOAboutCourse> mListAboutCourseInfo, int mClickedPostion) {
            mContext = context;
            mListAboutCourseInfoAdapter = mListAboutCourseInfo;
            mLayoutInflater = LayoutInflater.from(mContext);
            clicked_position = mClickedPostion;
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
        public Object instantiateItem(ViewGroup container, int position) {
            // The page's views are written into the outer adapter's imageView, txt_info and
            // txt_desc fields, so those fields hold the most recently created page.
            View itemView = mLayoutInflater.inflate(R.layout.layout_dialog_aboutcourseinfo, container, false);
            imageView = (NetworkImageView) itemView.findViewById(R.id.img_videos);
            txt_info = (TextView) itemView.findViewById(R.id.txt_info);
            txt_desc = (TextView) itemView.findViewById(R.id.txt_desc);
            mImageLoader = VolleyImageRequestQueue.getInstance(context).getImageLoader();

            // The image URL comes from the step at clicked_position for every page, while the
            // title and description below come from the step at position. Only the placeholder and
            // error drawable differ per page.
            String imageurl = mListAboutCourseInfo.get(clicked_position).getCourseElementIconLarge();
            // With CLP there are four steps: pages 0 and 1 use slide1, page 2 uses slide2 and page
            // 3 uses slide3. Otherwise pages 0, 1 and 2 map to slide1, slide2 and slide3. Either
            // way, Select Program, Add to Subscription and Access full course get slide1, slide2
            // and slide3.
            if (fragmentname.equalsIgnoreCase("CLP")) {
                if (position == 0) {
                    mImageLoader.get(imageurl,
                            ImageLoader.getImageListener(imageView, R.drawable.slide1, R.drawable.slide1));
                } else if (position == 1) {
                    mImageLoader.get(imageurl,
                            ImageLoader.getImageListener(imageView, R.drawable.slide1, R.drawable.slide1));
                } else if (position == 2) {
                    mImageLoader.get(imageurl,
                            ImageLoader.getImageListener(imageView, R.drawable.slide2, R.drawable.slide2));
                } else {
                    mImageLoader.get(imageurl,
                            ImageLoader.getImageListener(imageView, R.drawable.slide3, R.drawable.slide3));
                }
            } else {
                if (position == 0) {
                    mImageLoader.get(imageurl,
                            ImageLoader.getImageListener(imageView, R.drawable.slide1, R.drawable.slide1));
                } else if (position == 1) {
                    mImageLoader.get(imageurl,
                            ImageLoader.getImageListener(imageView, R.drawable.slide2, R.drawable.slide2));
                } else if (position == 2) {
                    mImageLoader.get(imageurl,
                            ImageLoader.getImageListener(imageView, R.drawable.slide3, R.drawable.slide3));
                }
            }
            imageView.setImageUrl(imageurl, mImageLoader);
            txt_info.setText(mListAboutCourseInfo.get(position).getCourseElementName());
            txt_desc.setText(mListAboutCourseInfo.get(position).getCourseElementDescription());
            // The page is added to the container before it is returned, as PagerAdapter expects.
            container.addView(itemView);

            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    /**
     * Creates one unselected dot per step and appends each to llPagerDots. The array length equals
     * the pager's page count, so onPageSelected indexes it by page position directly.
     */
    private void setupPagerIndidcatorDots(int clicked_position) {
        ivArrayDotsPager = new ImageView[mListAboutCourseInfo.size()];

        for (int i = 0; i < ivArrayDotsPager.length; i++) {
            ivArrayDotsPager[i] = new ImageView(context);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            // Margins are in pixels: 5 on each side, so neighbouring dots sit 10px apart.
            params.setMargins(5, 0, 5, 0);
            ivArrayDotsPager[i].setLayoutParams(params);

            ivArrayDotsPager[i].setImageResource(R.drawable.page_indicator_unselected);

            final int presentPosition = i;
            ivArrayDotsPager[presentPosition].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    v.setAlpha(1);

                }
            });
            // bringToFront keeps the dot row drawn above its siblings, such as the pager.
            llPagerDots.addView(ivArrayDotsPager[i]);
            llPagerDots.bringToFront();
        }
    }
}
