/*
 * Plays one video from a chapter list passed in the launching Intent, and shows that list under
 * the player so another video can be picked. onCreate builds the list rows from the parcelled
 * videos and wires the tap handler and the network callback. It then requests the video at the
 * "Position" extra. Each request goes through callapi, which resets the retry counter. The
 * callback reads the stream URL from the reply, turns spaces into %20, loads it into the JW Player
 * view with an optional caption track, and starts playback. selectedPosition is shared by the tap
 * handler and the callback, so the titles shown match the video that was requested.
 */
package com.oblario;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.longtailvideo.jwplayer.JWPlayerView;
import com.longtailvideo.jwplayer.cast.CastManager;
import com.longtailvideo.jwplayer.media.captions.Caption;
import com.longtailvideo.jwplayer.media.playlists.PlaylistItem;
import com.util.ApiResultCallback;
import com.util.POJOAvailableVideos;
import com.util.POJOProgramList;
import com.util.ProgramsAdapter;
import com.util.ProgressItem;
import com.util.VolleyUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityVideoPlayer extends AppCompatActivity {
    private String videourl;
    private JWPlayerView mPlayerView;
    private CastManager mCastManager;
    private int mCurrentPosition;
    private int mDuration;
    private int mProgressCompleted, mCompleted;
    private ArrayList<POJOProgramList> courseList;
    private ProgramsAdapter programsAdapter;
    RecyclerView horizontal_recycler_view;
    private TextView txt_totalvideos, txt_chapterName, txt_VideoName, txt_videoDuration;
    private Intent mIntent;
    private SharedPreferences mPref;
    private ArrayList<POJOAvailableVideos> pojoAvailableVideos;
    private int mCourseId, mChapterId, mUserId, mLanguageId, mcustomerCourseId, mList_Index, mProviderType;
    private String mVideoId, mFooter, mDownloaded,mObjectData,mObjectId,mObjectCount;
    private CoordinatorLayout mCoordinatorLayout;
    private String mVideoVTTFileName;
    private LongRunningOperationPost2 mLongTaskPostScorm;
    private ApiResultCallback mCallbackGetMyCourseVideo, mCallbackPostScorm;
    private ProgressItem mProgressItem;
    private ArrayList<ProgressItem> progressItemList;
    /**
     * Index into pojoAvailableVideos of the video last requested; the callback uses it for the
     * titles and for any resend.
     */
    private int selectedPosition;
    PlaylistItem pi;
    List<Double> green = new ArrayList<>();
    List<Double> red = new ArrayList<>();
    /**
     * Progress values read by the callback: a non-empty list decides whether to seek, and an empty
     * one makes it prepare a single transparent progress item.
     */
    List<Double> overallProgress = new ArrayList<>();
    Double mProgressDuration, mTotalDurationPercentage;
    SharedPreferences.Editor editor;
    /**
     * Counts resends of the current request; callapi sets it back to 0.
     */
    private int mListIndexVideo, mListIndex, count, mRetryCount;
    String mObjectDataValue = "";
    boolean onBackPressed = false;

    private int versionName = 1;

    VolleyUtils volleyUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        ActivityHomePage.setStatusBarGradiant(ActivityVideoPlayer.this);

        setContentView(R.layout.activity_video_player);

        // The "Login" preferences supply the user, course and chapter ids put into every video
        // request; a missing key is sent as 0.
        mPref = getSharedPreferences("Login", MODE_PRIVATE);

        selectedPosition = getIntent().getIntExtra("Position", 0);
        // Every request indexes this list, so it must hold an entry at the "Position" extra and at
        // every tapped row.
        pojoAvailableVideos  = getIntent().getParcelableArrayListExtra("POJOVideoList");

        //Initialize jwplayer and  cast
        mPlayerView = findViewById(R.id.jwplayer);
        mCastManager = CastManager.getInstance();

        horizontal_recycler_view = findViewById(R.id.horizontal_recycler_view);
        txt_totalvideos = findViewById(R.id.txt_totalvideos);
        txt_chapterName = findViewById(R.id.txt_chapterName);
        txt_VideoName = findViewById(R.id.txt_VideoName);
        txt_videoDuration = findViewById(R.id.txt_videoDuration);

        txt_chapterName.setText(getIntent().getStringExtra("ChapterName"));
        courseList = new ArrayList<>();

        // One row per video, in the same order, so a row's adapter position equals its index in
        // pojoAvailableVideos; the completed flag becomes a string by concatenation with "".
        for (int j = 0; j < pojoAvailableVideos.size(); j++) {
            POJOProgramList pojoProgramList = new POJOProgramList(pojoAvailableVideos.get(j).getVideoThumbnails(), pojoAvailableVideos.get(j).getVideoName(), pojoAvailableVideos.get(j).getVideoDuration(),pojoAvailableVideos.get(j).getCompleted()+"");

            courseList.add(pojoProgramList);

        }

        programsAdapter = new ProgramsAdapter(ActivityVideoPlayer.this, courseList, "RecomCertList");
        // Despite the view's name, the list scrolls vertically.
        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(ActivityVideoPlayer.this, LinearLayoutManager.VERTICAL, false);
        horizontal_recycler_view.setLayoutManager(mLayoutManager);
        horizontal_recycler_view.setAdapter(programsAdapter);


        horizontal_recycler_view.addOnItemTouchListener(new RecyclerTouchListener(this, horizontal_recycler_view, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, final int position) {

                // Stored before the request because the callback runs later and must label and
                // resend for the tapped video.
                selectedPosition = position;
                callapi(position);
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));


        mCallbackGetMyCourseVideo = new ApiResultCallback() {
            @Override
            public void getResult_Callback(String result, int statuscode) {

                // Only status 200 loads a video; apart from the "error" resend branch below, other
                // replies are ignored.
                if (statuscode == 200) {

                    // Titles are numbered from 1, so position 0 shows "1. " followed by the video
                    // name.
                    txt_VideoName.setText((selectedPosition + 1) + ". " + pojoAvailableVideos.get(selectedPosition).getVideoName());
                    txt_videoDuration.setText(pojoAvailableVideos.get(selectedPosition).getVideoDuration());

                    try {

                        // parseVideoData returns "" when the reply is not JSON or lacks TempUrl,
                        // and that empty string is then loaded.
                        videourl = parseVideoData(result);
                        // Encode spaces in the video URL
                        if (videourl.contains(" ")) {
                            // For example, "intro part 2.mp4" splits into three pieces and is
                            // rejoined as "intro%20part%202.mp4"; only spaces are encoded.
                            String[] videourlText = videourl.split(" ");
                            String videoLink = "";
                            for (int j = 0; j < videourlText.length; j++) {

                                if (j == videourlText.length - 1) {
                                    videoLink = videoLink + videourlText[j];
                                } else {
                                    videoLink = videoLink + videourlText[j] + "%20";
                                }
                            }
                            videourl = videoLink;
                        }

                        PlaylistItem item;
                        // A caption track is attached only when a VTT file name is set; otherwise
                        // the item carries the file alone.
                        if (mVideoVTTFileName != null){

                            List<Caption> tracks = new ArrayList<Caption>();
                            tracks.add(new Caption(mVideoVTTFileName));

                            item = new PlaylistItem.Builder()
                                    .file(videourl)
                                    .tracks(tracks)
                                    .build();
                        } else {
                            item = new PlaylistItem.Builder()
                                    .file(videourl)
                                    .build();
                        }

                        mPlayerView.load(item);


                        // With saved progress, it seeks when entry 0 is 0 and entry 1 differs from
                        // mProgressDuration; entry 1 is taken as seconds, so 42.7 is cut to 42 and
                        // seeks to 42000 ms.
                        if (overallProgress.size() > 0) {

                            if (!overallProgress.get(1).equals(mProgressDuration) && overallProgress.get(0) == 0) {
                                mPlayerView.seek((long) ((int) (double) overallProgress.get(1) * 1000));
                            }

                        } else {

                            // With no saved progress, a single zero-percent transparent progress
                            // item is prepared instead.
                            progressItemList = new ArrayList<>();
                            mProgressItem = new ProgressItem();
                            mProgressItem.progressItemPercentage = 0;
                            mProgressItem.color = R.color.transparent;
                            progressItemList.add(mProgressItem);
                        }

                        mPlayerView.play();

                    } catch (Exception e) {
                        // Any failure while building or loading the item is only logged, and the
                        // player keeps whatever it had.
                        e.printStackTrace();
                    }
                } else if (result.equals("error") && !isFinishing() && mRetryCount++ < 3) {
                    // A request that got no answer is sent again, three times at most, and not
                    // once the screen is closing.
                    VolleyUtils.GET_METHOD(ActivityVideoPlayer.this, mCallbackGetMyCourseVideo, getResources().getString(R.string.App_Server) + getResources().getString(R.string.Video_Url) + "custId=" + mPref.getInt("UserId", 0) + "&courseId=" + mPref.getInt("CourseId", 0) + "&chapterId=" + mPref.getInt("chapterID", 0) + "&videoId=" + pojoAvailableVideos.get(selectedPosition).getVideoID() + "&videoResolution=360");
                }
            }
        };
        // Must run after the callback is assigned, because callapi passes that field to the
        // request.
        callapi(selectedPosition);
    }

    /**
     * Starts a fresh request at 360 resolution, with the resend counter reset so each new video
     * gets its own three resends.
     */
    private void callapi(int position) {
        mRetryCount = 0;
        VolleyUtils.GET_METHOD(ActivityVideoPlayer.this, mCallbackGetMyCourseVideo, getResources().getString(R.string.App_Server) + getResources().getString(R.string.Video_Url) + "custId=" + mPref.getInt("UserId", 0) + "&courseId=" + mPref.getInt("CourseId", 0) + "&chapterId=" + mPref.getInt("chapterID", 0) + "&videoId=" + pojoAvailableVideos.get(position).getVideoID() + "&videoResolution=360");
    }

    /**
     * Reads the "TempUrl" field of the JSON reply; on a parse error it logs and returns "".
     */
    private String parseVideoData(String result) {
        String videoUrl = "";
        try {
            JSONObject jsonObject = new JSONObject(result);
            videoUrl = jsonObject.getString("TempUrl");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return videoUrl;
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        // Landscape switches the player to full screen, and any other orientation leaves full
        // screen.
        boolean isFullscreen = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
        mPlayerView.setFullscreen(isFullscreen, true);
        super.onConfigurationChanged(newConfig);
    }


    protected void onResume() {
        super.onResume();
        // Lifecycle events are forwarded to the player view: resume after super, and pause and
        // destroy before super.
        mPlayerView.onResume();
    }

    protected void onPause() {
        mPlayerView.onPause();
        super.onPause();
    }

    protected void onDestroy() {
        mPlayerView.onDestroy();
        super.onDestroy();
    }

    /**
     * Drops the first four characters and parses the rest as comma-separated doubles into
     * overallProgress; for example "abcd0,42.5" gives [0.0, 42.5] and stores "0,42.5," under
     * "mObjectDataValue". Input shorter than four characters, or with a non-numeric part, throws.
     */
    private void SplitObjectData(String mObjectData) {

        mObjectData = mObjectData.substring(4);
        String[] parts = mObjectData.split(",");

        overallProgress = new ArrayList<>();

        for (String counts : parts) {
            overallProgress.add(Double.valueOf(counts));
        }

        mObjectData = mObjectData + ",";

        editor = mPref.edit();

        editor.putString("mObjectDataValue", mObjectData);
        editor.apply();
    }
}
