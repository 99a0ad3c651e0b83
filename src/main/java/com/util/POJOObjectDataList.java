/*
 * Carries one progress row: customer, course and chapter ids, an object type id and name, an
 * object count, and completed and progressed values. Besides its getters and setters it implements
 * Parcelable. writeToParcel flattens the nine fields into a Parcel, and CREATOR rebuilds an
 * instance through the Parcel constructor. That constructor must read the fields back in exactly
 * the same order and with the same types.
 */
package com.util;

import android.os.Parcel;
import android.os.Parcelable;

public class POJOObjectDataList implements Parcelable {

    public int getCustomerCourseId() {
        return CustomerCourseId;
    }

    public void setCustomerCourseId(int customerCourseId) {
        CustomerCourseId = customerCourseId;
    }

    public int getCustomerId() {
        return CustomerId;
    }

    public void setCustomerId(int customerId) {
        CustomerId = customerId;
    }

    public int getCourseId() {
        return CourseId;
    }

    public void setCourseId(int courseId) {
        CourseId = courseId;
    }

    public int getChapterId() {
        return ChapterId;
    }

    public void setChapterId(int chapterId) {
        ChapterId = chapterId;
    }

    public int getObjectTypeId() {
        return ObjectTypeId;
    }

    public void setObjectTypeId(int objectTypeId) {
        ObjectTypeId = objectTypeId;
    }

    public String getObjectTypeName() {
        return ObjectTypeName;
    }

    public void setObjectTypeName(String objectTypeName) {
        ObjectTypeName = objectTypeName;
    }

    public int getObjectCount() {
        return ObjectCount;
    }

    public void setObjectCount(int objectCount) {
        ObjectCount = objectCount;
    }

    public int getCompleted() {
        return Completed;
    }

    public void setCompleted(int completed) {
        Completed = completed;
    }

    public int getProgressed() {
        return Progressed;
    }

    public void setProgressed(int progressed) {
        Progressed = progressed;
    }

    int CustomerCourseId;
    int CustomerId;
    int CourseId;
    int ChapterId;
    int ObjectTypeId;
    String ObjectTypeName;
    int ObjectCount;
    int Completed;
    int Progressed;


    /**
     * Android looks up this static field by name when unparcelling. createFromParcel hands off to
     * the Parcel constructor, and newArray only allocates an array whose slots are all null.
     */
    public static final Creator<POJOObjectDataList> CREATOR = new Creator<POJOObjectDataList>() {
        @Override
        public POJOObjectDataList createFromParcel(Parcel in) {
            return new POJOObjectDataList(in);
        }

        @Override
        public POJOObjectDataList[] newArray(int size) {
            return new POJOObjectDataList[size];
        }
    };

    /**
     * Reads eight ints and one string in the order they were written; ObjectTypeName is the sixth
     * value. Moving or dropping a read here without the same change in writeToParcel shifts every
     * later value into the wrong field.
     */
    public POJOObjectDataList(Parcel in) {

        CustomerCourseId = in.readInt();
        CustomerId = in.readInt();
        CourseId = in.readInt();
        ChapterId = in.readInt();
        ObjectTypeId = in.readInt();
        ObjectTypeName = in.readString();
        ObjectCount = in.readInt();
        Completed = in.readInt();
        Progressed = in.readInt();
    }

    /**
     * Returns 0 because only ints and a string are written, with no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * flags is ignored, and a null ObjectTypeName is written as null and read back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(CustomerCourseId);
        dest.writeInt(CustomerId);
        dest.writeInt(CourseId);
        dest.writeInt(ChapterId);
        dest.writeInt(ObjectTypeId);
        dest.writeString(ObjectTypeName);
        dest.writeInt(ObjectCount);
        dest.writeInt(Completed);
        dest.writeInt(Progressed);
    }
}
