/*
 * Holds one chapter entry together with a list of per-object-type rows, and carries both through
 * Android parcels. The outer writeToParcel writes the chapter's scalar fields, with the enabled
 * flag as one byte, and then the list through writeTypedList, which calls each row's own
 * writeToParcel. The Parcel constructor reads the same sequence and rebuilds the list with the
 * nested CREATOR. The three other constructors fill only some fields. The chapter and each row
 * carry their own Completed and Progressed values, and nothing here keeps them in step.
 */
package com.util;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class POJOChaptersList implements Parcelable {

    int ChapterId;
    int SeqNo;
    String ChapterName;
    /**
     * This is the only boolean field, and it is parcelled as a single byte.
     */
    boolean IsEnabled;
    int CourseLevel;
    int Completed;
    int Progressed;
    String ChapterThumbnail;

    /**
     * This list is null when the object comes from the name/thumbnail constructors. writeTypedList
     * writes a null list as a marker, and createTypedArrayList returns null for that marker, so
     * null survives a round trip rather than turning into an empty list.
     */
    ArrayList<POJOObjectDataList1> ObjectTypeData;

    public POJOChaptersList(Parcel in) {
        ChapterId = in.readInt();
        SeqNo = in.readInt();
        ChapterName = in.readString();
        // Any nonzero byte reads as true, while writeToParcel only ever writes 1 or 0.
        IsEnabled = in.readByte() != 0;
        CourseLevel = in.readInt();
        Completed = in.readInt();
        Progressed = in.readInt();
        ChapterThumbnail = in.readString();
        // The list must be read last, matching writeTypedList at the end of writeToParcel. Each
        // element is built through POJOObjectDataList1.CREATOR, which reads that row's nine fields
        // in sequence.
        ObjectTypeData = in.createTypedArrayList(POJOObjectDataList1.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The flags argument is ignored. The order of these writes is the contract with the Parcel
     * constructor above.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {

        parcel.writeInt(ChapterId);
        parcel.writeInt(SeqNo);
        parcel.writeString(ChapterName);
        // true is written as 1 and false as 0, the inverse of the readByte check in the Parcel
        // constructor.
        parcel.writeByte((byte) (IsEnabled ? 1 : 0));
        parcel.writeInt(CourseLevel);
        parcel.writeInt(Completed);
        parcel.writeInt(Progressed);
        parcel.writeString(ChapterThumbnail);
        parcel.writeTypedList(ObjectTypeData);
    }

    public static final Creator<POJOChaptersList> CREATOR = new Creator<POJOChaptersList>() {
        @Override
        public POJOChaptersList createFromParcel(Parcel in) {
            return new POJOChaptersList(in);
        }

        @Override
        public POJOChaptersList[] newArray(int size) {
            return new POJOChaptersList[size];
        }
    };

    /**
     * The caller's list itself is stored, not a copy, so later changes the caller makes to it show
     * up here. All other fields stay at 0, false or null.
     */
    public POJOChaptersList(ArrayList<POJOObjectDataList1> objectData) {

        this.ObjectTypeData = objectData;
    }

    public ArrayList<POJOObjectDataList1> getObjectTypeData() {
        return ObjectTypeData;
    }

    public void setObjectTypeData(ArrayList<POJOObjectDataList1> objectTypeData) {
        ObjectTypeData = objectTypeData;
    }

    /**
     * The class is static, so it needs no enclosing chapter and its CREATOR is reachable directly.
     * Its only constructor takes a Parcel, so rows are made by unparcelling.
     */
    public static class POJOObjectDataList1  implements Parcelable{

        int CustomerCourseId;
        int CustomerId;
        int CourseId;
        int ChapterId;
        int ObjectTypeId;
        String ObjectTypeName;
        int ObjectCount,Completed,Progressed;

        /**
         * The nine fields are read in the sequence writeToParcel writes them: five ints, then
         * ObjectTypeName, then ObjectCount, Completed and Progressed.
         */
        public POJOObjectDataList1(Parcel in) {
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

        public static final Creator<POJOObjectDataList1> CREATOR = new Creator<POJOObjectDataList1>() {
            @Override
            public POJOObjectDataList1 createFromParcel(Parcel in) {
                return new POJOObjectDataList1(in);
            }

            @Override
            public POJOObjectDataList1[] newArray(int size) {
                return new POJOObjectDataList1[size];
            }


        };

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

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Flags are ignored. This order must match both the row's Parcel constructor and the outer
         * createTypedArrayList call that invokes it.
         */
        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeInt(CustomerCourseId);
            parcel.writeInt(CustomerId);
            parcel.writeInt(CourseId);
            parcel.writeInt(ChapterId);
            parcel.writeInt(ObjectTypeId);
            parcel.writeString(ObjectTypeName);
            parcel.writeInt(ObjectCount);
            parcel.writeInt(Completed);
            parcel.writeInt(Progressed);
        }

    }



    public int getChapterId() {
        return ChapterId;
    }

    public void setChapterId(int chapterId) {
        ChapterId = chapterId;
    }

    public int getSeqNo() {
        return SeqNo;
    }

    public void setSeqNo(int seqNo) {
        SeqNo = seqNo;
    }

    public String getChapterName() {
        return ChapterName;
    }

    public void setChapterName(String chapterName) {
        ChapterName = chapterName;
    }

    public boolean isEnabled() {
        return IsEnabled;
    }

    public void setEnabled(boolean enabled) {
        IsEnabled = enabled;
    }

    public int getCourseLevel() {
        return CourseLevel;
    }

    public void setCourseLevel(int courseLevel) {
        CourseLevel = courseLevel;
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

    public String getChapterThumbnail() {
        return ChapterThumbnail;
    }

    public void setChapterThumbnail(String chapterThumbnail) {
        ChapterThumbnail = chapterThumbnail;
    }

    /**
     * Only thumbnail, name and the completed value are set. ChapterId, SeqNo and CourseLevel stay
     * 0, IsEnabled stays false and ObjectTypeData stays null.
     */
    public POJOChaptersList(String chapterThumbnail, String chapterName, int completed) {
        ChapterThumbnail = chapterThumbnail;
        ChapterName = chapterName;
        Completed = completed;
    }

    /**
     * This is the same as the three-argument form, plus CourseLevel.
     */
    public POJOChaptersList(String chapterThumbnail, String chapterName, int completed, int courseLevel) {
        ChapterThumbnail = chapterThumbnail;
        ChapterName = chapterName;
        Completed = completed;
        CourseLevel = courseLevel;
    }
}
