/*
 * Carries one certification course's identifiers, brand and category details, descriptions,
 * content counts, progress, thumbnail and amount, and can be flattened into a Parcel so it can be
 * passed between Android components. writeToParcel writes the 21 fields in a fixed order and the
 * Parcel constructor, reached through CREATOR, reads them back in that same order, so the two
 * lists must stay aligned field for field. Getters and setters give plain access with no
 * validation.
 */
package com.util;

import android.os.Parcel;
import android.os.Parcelable;

public class POJOAdvanceCertification implements Parcelable {
    int CourseId;
    int BrandId;
    String BrandName;
    int LanguageId;
    int CertId;
    int ItemNumber;
    String ItemName;
    String ShortDesc;
    String LongDesc;
    String ValidTill;
    int ActiveChaptersCount;
    int NoOfVideos;
    int NoOfStudyGuides;
    int NoOfQuestions;
    int NoOfTerms;
    int Progressed;
    String BrandLogoURL;
    String CategoryName;
    int CategoryId;
    String Thumbnail;
    int Amount;

    /**
     * Returns null when no thumbnail was set or a null one was parcelled.
     */
    public String getThumbnail() {
        return Thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        Thumbnail = thumbnail;
    }

    /**
     * Android looks up this public static field by the name CREATOR to rebuild instances and
     * arrays of this type from a Parcel.
     */
    public static final Creator<POJOAdvanceCertification> CREATOR = new Creator<POJOAdvanceCertification>() {
        @Override
        public POJOAdvanceCertification createFromParcel(Parcel in) {
            return new POJOAdvanceCertification(in);
        }

        @Override
        public POJOAdvanceCertification[] newArray(int size) {
            // Returns an array of the requested size whose slots are all null.
            return new POJOAdvanceCertification[size];
        }
    };

    /**
     * Reads in exactly the order writeToParcel writes: int CourseId, int BrandId, then string
     * BrandName, and so on. Swapping two string reads such as ShortDesc and LongDesc would
     * silently exchange their values, and swapping an int with a string would misalign every later
     * read.
     */
    protected POJOAdvanceCertification(Parcel in) {
        CourseId = in.readInt();
        BrandId = in.readInt();
        // readString returns null when null was written, so null strings survive the round trip.
        BrandName = in.readString();
        LanguageId = in.readInt();
        CertId = in.readInt();
        ItemNumber = in.readInt();
        ItemName = in.readString();
        ShortDesc = in.readString();
        LongDesc = in.readString();
        ValidTill = in.readString();
        ActiveChaptersCount = in.readInt();
        NoOfVideos = in.readInt();
        NoOfStudyGuides = in.readInt();
        NoOfQuestions = in.readInt();
        NoOfTerms = in.readInt();
        Progressed = in.readInt();
        BrandLogoURL = in.readString();
        CategoryName = in.readString();
        CategoryId = in.readInt();
        Thumbnail = in.readString();
        // Amount is read last, matching its place as the final write.
        Amount = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(CourseId);
        dest.writeInt(BrandId);
        dest.writeString(BrandName);
        dest.writeInt(LanguageId);
        dest.writeInt(CertId);
        dest.writeInt(ItemNumber);
        dest.writeString(ItemName);
        dest.writeString(ShortDesc);
        dest.writeString(LongDesc);
        dest.writeString(ValidTill);
        dest.writeInt(ActiveChaptersCount);
        dest.writeInt(NoOfVideos);
        dest.writeInt(NoOfStudyGuides);
        dest.writeInt(NoOfQuestions);
        dest.writeInt(NoOfTerms);
        dest.writeInt(Progressed);
        dest.writeString(BrandLogoURL);
        dest.writeString(CategoryName);
        dest.writeInt(CategoryId);
        dest.writeString(Thumbnail);
        dest.writeInt(Amount);
    }

    @Override
    public int describeContents() {
        // 0 because no field holds a file descriptor.
        return 0;
    }

    /**
     * Getters return the stored value unchanged; int fields read 0 before being set or
     * unparcelled.
     */
    public int getCourseId() {
        return CourseId;
    }

    /**
     * Setters store without range checks, so negative ids or counts are accepted.
     */
    public void setCourseId(int courseId) {
        CourseId = courseId;
    }

    public int getBrandId() {
        return BrandId;
    }

    public void setBrandId(int brandId) {
        BrandId = brandId;
    }

    public String getBrandName() {
        return BrandName;
    }

    public void setBrandName(String brandName) {
        BrandName = brandName;
    }

    public int getLanguageId() {
        return LanguageId;
    }

    public void setLanguageId(int languageId) {
        LanguageId = languageId;
    }

    public int getCertId() {
        return CertId;
    }

    public void setCertId(int certId) {
        CertId = certId;
    }

    public int getItemNumber() {
        return ItemNumber;
    }

    public void setItemNumber(int itemNumber) {
        ItemNumber = itemNumber;
    }

    public String getItemName() {
        return ItemName;
    }

    public void setItemName(String itemName) {
        ItemName = itemName;
    }

    public String getShortDesc() {
        return ShortDesc;
    }

    public void setShortDesc(String shortDesc) {
        ShortDesc = shortDesc;
    }

    public String getLongDesc() {
        return LongDesc;
    }

    public void setLongDesc(String longDesc) {
        LongDesc = longDesc;
    }

    public String getValidTill() {
        return ValidTill;
    }

    public void setValidTill(String validTill) {
        ValidTill = validTill;
    }

    public int getActiveChaptersCount() {
        return ActiveChaptersCount;
    }

    public void setActiveChaptersCount(int activeChaptersCount) {
        ActiveChaptersCount = activeChaptersCount;
    }

    public int getNoOfVideos() {
        return NoOfVideos;
    }

    public void setNoOfVideos(int noOfVideos) {
        NoOfVideos = noOfVideos;
    }

    public int getNoOfStudyGuides() {
        return NoOfStudyGuides;
    }

    public void setNoOfStudyGuides(int noOfStudyGuides) {
        NoOfStudyGuides = noOfStudyGuides;
    }

    public int getNoOfQuestions() {
        return NoOfQuestions;
    }

    public void setNoOfQuestions(int noOfQuestions) {
        NoOfQuestions = noOfQuestions;
    }

    public int getNoOfTerms() {
        return NoOfTerms;
    }

    public void setNoOfTerms(int noOfTerms) {
        NoOfTerms = noOfTerms;
    }

    /**
     * Progressed is a plain int with no enforced range.
     */
    public int getProgressed() {
        return Progressed;
    }

    public void setProgressed(int progressed) {
        Progressed = progressed;
    }

    public String getBrandLogoURL() {
        return BrandLogoURL;
    }

    public void setBrandLogoURL(String brandLogoURL) {
        BrandLogoURL = brandLogoURL;
    }

    public String getCategoryName() {
        return CategoryName;
    }

    public void setCategoryName(String categoryName) {
        CategoryName = categoryName;
    }

    public int getCategoryId() {
        return CategoryId;
    }

    public void setCategoryId(int categoryId) {
        CategoryId = categoryId;
    }

    public int getAmount() {
        return Amount;
    }

    public void setAmount(int amount) {
        Amount = amount;
    }
}
