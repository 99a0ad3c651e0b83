/*
 * Renders a list of POJOProgramList rows into list_programs cards for a RecyclerView.
 * onBindViewHolder first loads the row image through a Volley ImageLoader, then sets the title,
 * then picks the subtitle and colors by the class of the hosting Context and by the ListName tag,
 * then fills the percentage and progress bar. The AdvCert and FreeCert branches run last and
 * overwrite the subtitle and hide progress views, so the order of these steps decides what a row
 * finally shows. CourseLevel matters only when the Context is ActivityChapterDetails.
 */
package com.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.oblario.ActivityChapterDetails;
import com.oblario.ActivityVideoList;
import com.oblario.ActivityVideoPlayer;
import com.oblario.R;

import java.util.ArrayList;

public class ProgramsAdapter extends RecyclerView.Adapter<ProgramsAdapter.MyViewHolder> {
    private ArrayList<POJOProgramList> dataSet;
    private ImageLoader mImageLoader;
    String ListName;
    Context context;
    /**
     * Left at 0 by the three-argument constructor, so in ActivityChapterDetails every row whose
     * level is 1 or more is then grayed.
     */
    int CourseLevel;

    public ProgramsAdapter(Context context, ArrayList<POJOProgramList> dataSet, String ListName) {
        this.dataSet = dataSet;
        this.ListName = ListName;
        this.context = context;
    }

    public ProgramsAdapter(Context context, ArrayList<POJOProgramList> dataSet, String ListName, int CourseLevel) {
        this.dataSet = dataSet;
        this.ListName = ListName;
        this.context = context;
        this.CourseLevel = CourseLevel;
    }

    /**
     * Looks up the row views once per inflated card so binding a recycled row does no new
     * findViewById calls.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txt_CourseName, txt_brandName, txt_percentage, txt_amount;
        NetworkImageView mNetworkImageView;
        ProgressBar progressbar;

        public MyViewHolder(View itemView) {
            super(itemView);
            this.txt_CourseName =  itemView.findViewById(R.id.text_certification);
            this.txt_brandName =  itemView.findViewById(R.id.text_certificationprovider);
            this.txt_percentage =  itemView.findViewById(R.id.txt_percentage);
            this.txt_amount =  itemView.findViewById(R.id.txt_amount);
            this.mNetworkImageView = itemView.findViewById(R.id.img_course);
            this.progressbar =  itemView.findViewById(R.id.progressBar);
        }
    }

    @NonNull
    @Override
    public ProgramsAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_programs, parent, false);
        ProgramsAdapter.MyViewHolder myViewHolder = new ProgramsAdapter.MyViewHolder(view);
        return myViewHolder;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // The loader is fetched on each bind and stored in a field shared by all rows.
        mImageLoader = VolleyImageRequestQueue.getInstance(context).getImageLoader();
        String ImgAdd = dataSet.get(position).getImage();
        if (ImgAdd == null) {
            holder.mNetworkImageView.setDefaultImageResId(R.drawable.about_vmedu);
            // Passing a null URL clears any request left from the row's earlier use, so the
            // default image shows instead of an old picture.
            holder.mNetworkImageView.setImageUrl(null, mImageLoader);
        } else {
            // Encode spaces in the image URL
            if (ImgAdd.contains(" ")) {
                // Spaces become %20, e.g. "my logo.png" gives "my%20logo.png"; split drops
                // trailing empty parts, so a trailing space is removed and "a  b" gives
                // "a%20%20b".
                String[] strSplit = ImgAdd.split(" ");
                ImgAdd = "";
                for (int j = 0; j < strSplit.length; j++) {
                    if (j == strSplit.length - 1)
                        ImgAdd = ImgAdd + strSplit[j];
                    else
                        ImgAdd = ImgAdd + strSplit[j] + "%20";
                }
            }
            // bg_brand shows while loading and about_vmedu on error; setImageUrl binds the view
            // so a recycled row stops showing an older URL.
            holder.mNetworkImageView.setDefaultImageResId(R.drawable.bg_brand);
            holder.mNetworkImageView.setErrorImageResId(R.drawable.about_vmedu);
            holder.mNetworkImageView.setImageUrl(ImgAdd, mImageLoader);
        }

        holder.txt_CourseName.setText(dataSet.get(position).getCourseName());

        if (context instanceof ActivityChapterDetails) {
            // Rows above the allowed level are gray and the rest use the default color, e.g. with
            // CourseLevel 2 a level 3 row is gray and a level 2 row is not; both cases are set
            // because rows are recycled.
            if (dataSet.get(position).getCourseLevel() > CourseLevel) {
                holder.txt_CourseName.setTextColor(ContextCompat.getColor(context, R.color.LTGRAY));
                holder.txt_brandName.setTextColor(ContextCompat.getColor(context, R.color.LTGRAY));
            } else {
                holder.txt_CourseName.setTextColor(ContextCompat.getColor(context, R.color.defaultxt));
                holder.txt_brandName.setTextColor(ContextCompat.getColor(context, R.color.defaultxt));
            }
        }
        if (context instanceof ActivityVideoList || context instanceof ActivityVideoPlayer) {
            // In the video screens the brand name field holds a duration, so " Min" is appended,
            // e.g. "12" shows "12 Min".
            holder.txt_brandName.setText(dataSet.get(position).getBrandName() + " Min");
        } else if (context instanceof ActivityChapterDetails) {
            // A chapter row shows its content summary.
            holder.txt_brandName.setText(dataSet.get(position).getBrandName());
        } else if (ListName.equalsIgnoreCase("MyCertificates")) {

            // Here the percentage field is shown as a certificate count and the text goes through
            // Html.fromHtml, so markup in the brand name is rendered; since ListName is fixed per
            // adapter, hiding the views applies to every row alike.
            holder.txt_brandName.setText(Html.fromHtml(dataSet.get(position).getBrandName() + " | " + dataSet.get(position).getPercentage() + " Certificates"));
            holder.txt_brandName.setPadding(0, 10, 0, 0);
            holder.txt_percentage.setVisibility(View.GONE);
            holder.progressbar.setVisibility(View.GONE);
        } else {
            // Specialist is tested before Expert, so a name holding both gets the 3 year text; the
            // course name must be non-null here.
            if (dataSet.get(position).getCourseName().contains("Specialist")) {
                //Min 3 years of related work experience required
                holder.txt_brandName.setText("Min 3 years of related work experience required");
            }
            else if (dataSet.get(position).getCourseName().contains("Expert")) {
                //Min 5 years of related work experience required.
                holder.txt_brandName.setText("Min 5 years of related work experience required.");
            } else {
                //No work experience required
                holder.txt_brandName.setText("No work experience required");
            }

        }
        // The raw string is shown with a percent sign, so a null value reads "null%".
        holder.txt_percentage.setText(dataSet.get(position).getPercentage() + "%");

        // An empty or null value gives 0; otherwise the string must be a whole number, e.g. "45"
        // gives 45 while "45.5" makes parseInt throw.
        if (dataSet.get(position).getPercentage() != null && !dataSet.get(position).getPercentage().equals(""))
            holder.progressbar.setProgress(Integer.parseInt(dataSet.get(position).getPercentage()));
        else
            holder.progressbar.setProgress(0);


        // AdvCert reuses the percentage field as a price, e.g. "199" shows "$199", and recomputes
        // the subtitle so it wins over whatever the Context branches set earlier.
        if (ListName.equalsIgnoreCase("AdvCert")) {
            holder.progressbar.setVisibility(View.GONE);
            holder.txt_percentage.setVisibility(View.GONE);

            holder.txt_amount.setVisibility(View.VISIBLE);
            holder.txt_amount.setText("$" + dataSet.get(position).getPercentage());

            //Based on Levels
            if (dataSet.get(position).getCourseName().contains("Specialist")) {
                holder.txt_brandName.setText("Min 3 years of related work experience required");
            }
            else if (dataSet.get(position).getCourseName().contains("Expert")) {
                holder.txt_brandName.setText("Min 5 years of related work experience required.");
            } else {
                //No work experience required
                holder.txt_brandName.setText("No work experience required");
            }

            // Lets the requirement text wrap to exactly three lines, cut with an ellipsis at the
            // end.
            holder.txt_brandName.setSingleLine(false);
            holder.txt_brandName.setEllipsize(TextUtils.TruncateAt.END);
            holder.txt_brandName.setLines(3);
        } else if (ListName.equalsIgnoreCase("FreeCert")) {
            holder.progressbar.setVisibility(View.GONE);
            holder.txt_percentage.setVisibility(View.GONE);

            //Based on Levels
            if (dataSet.get(position).getCourseName().contains("Specialist")) {
                holder.txt_brandName.setText("Min 3 years of related work experience required");
            }
            else if (dataSet.get(position).getCourseName().contains("Expert")) {
                holder.txt_brandName.setText("Min 5 years of related work experience required.");
            } else {
                //No work experience required
                holder.txt_brandName.setText("No work experience required");
            }

            holder.txt_brandName.setSingleLine(false);
            holder.txt_brandName.setEllipsize(TextUtils.TruncateAt.END);
            holder.txt_brandName.setLines(3);
        }
    }

    @Override
    public int getItemCount() {
        // The list is held by reference, so the caller must notify the adapter after changing it.
        return dataSet.size();
    }
}
