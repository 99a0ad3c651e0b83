/*
 * Feeds a RecyclerView from a list in which a null entry means "loading" and any other entry is a
 * programme. Scrolling down near the end raises a loading flag and posts one onLoadMore call.
 * Further scroll events are ignored until the owner adds the new rows and calls setLoaded. Binding
 * fills a card's text and progress from the item and loads its thumbnail through the shared
 * VolleyImageRequestQueue. Only the three-argument constructor watches scrolling, so load-more
 * never fires for an adapter built with the one-argument constructor.
 */
package com.util;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.oblario.OnLoadMoreListener;
import com.oblario.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Partner programme list with load-more: each POJOSMSTUDYYPARTNER is drawn as a programme card
 * (name, brand, progress, thumbnail) and a null entry as a loading row. When the user scrolls
 * down to within two rows of the end, the OnLoadMoreListener is told once; it is told again only
 * after setLoaded.
 */
public class SmstudypartnerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The values returned by getItemViewType and switched on in onCreateViewHolder; the progress
     * type belongs to null entries.
     */
    private static final int VIEW_PROGRESS = 0;
    private static final int VIEW_ITEM = 1;
    /**
     * How many rows before the end the next batch is asked for.
     */
    private static final int VISIBLE_THRESHOLD = 2;

    private final Context context;
    private final List<POJOSMSTUDYYPARTNER> items;
    private OnLoadMoreListener onLoadMoreListener;
    /**
     * True from the moment a load is posted until setLoaded is called; while it is true the scroll
     * listener returns early, so one approach to the end asks only once.
     */
    private boolean loading;

    /**
     * An empty list that watches no RecyclerView, to hold the place until data arrives.
     */
    public SmstudypartnerAdapter(Context context) {
        this.context = context;
        this.items = new ArrayList<POJOSMSTUDYYPARTNER>();
    }

    /**
     * Shows the caller's list itself, so rows the caller adds or removes appear once it notifies
     * the adapter. The RecyclerView must use a LinearLayoutManager for load-more to work.
     */
    public SmstudypartnerAdapter(Context context, List<POJOSMSTUDYYPARTNER> items, final RecyclerView recyclerView) {
        this.context = context;
        this.items = items;
        // Every call to this constructor adds another listener to the same RecyclerView. The
        // adapter check below keeps listeners of adapters that were replaced from acting.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                // Only the user's scrolling down asks (not a layout, which reports dy 0, so a short
                // list does not ask again and again), and a list that has since been given
                // another adapter asks that adapter only.
                if (dy <= 0 || rv.getAdapter() != SmstudypartnerAdapter.this
                        || !(rv.getLayoutManager() instanceof LinearLayoutManager) || loading || onLoadMoreListener == null) {
                    return;
                }
                LinearLayoutManager layoutManager = (LinearLayoutManager) rv.getLayoutManager();
                // Worked numbers: with 10 rows and the last visible row at position 8, 10 <= 8 + 2
                // holds and a load starts; at position 7 it does not (10 > 9).
                if (layoutManager.getItemCount() <= layoutManager.findLastVisibleItemPosition() + VISIBLE_THRESHOLD) {
                    // Set before posting, so the scroll events that arrive before the posted call
                    // runs all return at the loading check.
                    loading = true;
                    // Posted, because the listener changes the list, which RecyclerView does not
                    // allow from inside a scroll callback.
                    rv.post(new Runnable() {
                        @Override
                        public void run() {
                            onLoadMoreListener.onLoadMore();
                        }
                    });
                }
            }
        });
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    /**
     * Marks the current batch as added, so reaching the end asks for the next one.
     */
    public void setLoaded() {
        loading = false;
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry, usually appended by the owner while a batch loads, becomes a spinner row;
        // getItem is never called on it for binding.
        return items.get(position) != null ? VIEW_ITEM : VIEW_PROGRESS;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == VIEW_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_programs, parent, false);
            return new ProgramViewHolder(view);
        }
        // The spinner row is built in code: a full-width frame with a centred ProgressBar, so no
        // layout resource is needed.
        FrameLayout frame = new FrameLayout(parent.getContext());
        frame.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        ProgressBar progressBar = new ProgressBar(parent.getContext());
        frame.addView(progressBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the frame.
        return new RecyclerView.ViewHolder(frame) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // Spinner rows have nothing to bind.
        if (!(viewHolder instanceof ProgramViewHolder)) {
            return;
        }
        ProgramViewHolder holder = (ProgramViewHolder) viewHolder;
        POJOSMSTUDYYPARTNER item = items.get(position);
        holder.txt_CourseName.setText(item.getItemName());
        holder.txt_brandName.setText(item.getBrandName());
        // The progress value serves both as the bar's position and as the label, for example 40
        // gives "40%".
        holder.txt_percentage.setText(item.getProgressed() + "%");
        holder.progressbar.setProgress(item.getProgressed());

        String image = item.getThumbnail();
        // Rows are recycled, so a holder may still be fetching another row's image. Passing a null
        // URL first cancels that request, so it cannot later replace the fallback drawable set
        // here.
        if (image == null || image.isEmpty()) {
            holder.mNetworkImageView.setImageUrl(null, null);
            holder.mNetworkImageView.setImageResource(R.drawable.about_vmedu);
        } else {
            ImageLoader imageLoader = VolleyImageRequestQueue.getInstance(context).getImageLoader();
            // The default image shows while the download runs; the error image replaces it if the
            // download fails.
            holder.mNetworkImageView.setDefaultImageResId(R.drawable.bg_brand);
            holder.mNetworkImageView.setErrorImageResId(R.drawable.about_vmedu);
            // Only spaces are escaped, so "my course.png" becomes "my%20course.png". Other
            // characters are passed to Volley as they are.
            holder.mNetworkImageView.setImageUrl(image.replace(" ", "%20"), imageLoader);
        }
    }

    /**
     * Looks up the card's views once per inflated row, so rebinding a recycled row does no view
     * searches.
     */
    static class ProgramViewHolder extends RecyclerView.ViewHolder {
        TextView txt_CourseName, txt_brandName, txt_percentage;
        NetworkImageView mNetworkImageView;
        ProgressBar progressbar;

        ProgramViewHolder(View itemView) {
            super(itemView);
            txt_CourseName = itemView.findViewById(R.id.text_certification);
            txt_brandName = itemView.findViewById(R.id.text_certificationprovider);
            txt_percentage = itemView.findViewById(R.id.txt_percentage);
            mNetworkImageView = itemView.findViewById(R.id.img_course);
            progressbar = itemView.findViewById(R.id.progressBar);
        }
    }
}
