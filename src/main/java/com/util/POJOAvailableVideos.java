/*
 * Holds one video entry's id, name, duration, resolution and thumbnail strings, display order,
 * object id and count, Completed and Downloaded ints, and subtitle file names, and flattens it
 * into a Parcel for passing between Android components. writeToParcel and the public Parcel
 * constructor handle the 12 fields in the same fixed order, and CREATOR lets the framework rebuild
 * single objects and arrays.
 */
package com.util;

import android.os.Parcel;
import android.os.Parcelable;

public class POJOAvailableVideos implements Parcelable {
    int VideoID;
    String VideoName;
    String VideoDuration;
    String VideoResolution;
    /**
     * Like the other String fields, this may come back null after unparceling if null was written.
     */
    String VideoThumbnails;
    int DisplayOrder;
    int ObjectID;
    int Completed;
    String SRTFileName;
    String VTTFileName;
    int ObjectCount;
    int Downloaded;

    /**
     * Reads fields in the exact order writeToParcel writes them: int VideoID, then four strings
     * VideoName through VideoThumbnails, then three ints; any reordering on one side misassigns
     * every later field.
     */
    public POJOAvailableVideos(Parcel in) {
        VideoID = in.readInt();
        VideoName = in.readString();
        VideoDuration = in.readString();
        VideoResolution = in.readString();
        VideoThumbnails = in.readString();
        DisplayOrder = in.readInt();
        ObjectID = in.readInt();
        Completed = in.readInt();
        SRTFileName = in.readString();
        VTTFileName = in.readString();
        ObjectCount = in.readInt();
        Downloaded = in.readInt();

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(VideoID);
        dest.writeString(VideoName);
        dest.writeString(VideoDuration);
        dest.writeString(VideoResolution);
        dest.writeString(VideoThumbnails);
        dest.writeInt(DisplayOrder);
        dest.writeInt(ObjectID);
        dest.writeInt(Completed);
        dest.writeString(SRTFileName);
        dest.writeString(VTTFileName);
        dest.writeInt(ObjectCount);
        dest.writeInt(Downloaded);
    }

    @Override
    public int describeContents() {
        // No file descriptors are among the fields, hence 0.
        return 0;
    }

    public static final Creator<POJOAvailableVideos> CREATOR = new Creator<POJOAvailableVideos>() {
        @Override
        public POJOAvailableVideos createFromParcel(Parcel in) {
            // CREATOR must be public, static and named exactly this for Android to unparcel the
            // type.
            return new POJOAvailableVideos(in);
        }

        @Override
        public POJOAvailableVideos[] newArray(int size) {
            // New array slots start as null.
            return new POJOAvailableVideos[size];
        }
    };

    public int getVideoID() {
        return VideoID;
    }

    public void setVideoID(int videoID) {
        VideoID = videoID;
    }

    public String getVideoName() {
        return VideoName;
    }

    public void setVideoName(String videoName) {
        VideoName = videoName;
    }

    public String getVideoDuration() {
        return VideoDuration;
    }

    public void setVideoDuration(String videoDuration) {
        VideoDuration = videoDuration;
    }

    public String getVideoResolution() {
        return VideoResolution;
    }

    public void setVideoResolution(String videoResolution) {
        VideoResolution = videoResolution;
    }

    public String getVideoThumbnails() {
        return VideoThumbnails;
    }

    public void setVideoThumbnails(String videoThumbnails) {
        VideoThumbnails = videoThumbnails;
    }

    public int getDisplayOrder() {
        return DisplayOrder;
    }

    public void setDisplayOrder(int displayOrder) {
        DisplayOrder = displayOrder;
    }

    public int getObjectID() {
        return ObjectID;
    }

    public void setObjectID(int objectID) {
        ObjectID = objectID;
    }

    /**
     * Completed is returned as the stored int; no mapping to a boolean happens here.
     */
    public int getCompleted() {
        return Completed;
    }

    public void setCompleted(int completed) {
        Completed = completed;
    }

    public String getSRTFileName() {
        return SRTFileName;
    }

    public void setSRTFileName(String SRTFileName) {
        this.SRTFileName = SRTFileName;
    }

    public String getVTTFileName() {
        return VTTFileName;
    }

    public void setVTTFileName(String VTTFileName) {
        this.VTTFileName = VTTFileName;
    }

    public int getObjectCount() {
        return ObjectCount;
    }

    public void setObjectCount(int objectCount) {
        ObjectCount = objectCount;
    }

    /**
     * Downloaded likewise stays an int exactly as set or unparcelled.
     */
    public int getDownloaded() {
        return Downloaded;
    }

    public void setDownloaded(int downloaded) {
        Downloaded = downloaded;
    }
}
