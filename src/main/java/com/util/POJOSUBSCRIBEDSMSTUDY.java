/*
 * Carries one subscribed course's data, with ids, brand and owner strings, descriptions, validity
 * strings, progress and content counts, across Android components as a Parcel. writeToParcel
 * writes every field by position and the Parcel constructor, called through CREATOR, reads them
 * back in the identical sequence. Its field layout differs from POJOSUBSCRIBEDCLP even where names
 * overlap, so a parcel written by one class cannot be read by the other. Apart from parceling,
 * state changes only through unchecked getters and setters.
 */
package com.util;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Fields are package-private, so code in com.util can reach them directly, bypassing the
 * accessors.
 */
public class POJOSUBSCRIBEDSMSTUDY implements Parcelable {
    /**
     * Declaration order here is exactly the order on the wire, including CourseLevel and
     * CourseCompleted; keep that match when adding a field.
     */
    int CourseId;
    int CertId;
    int CustomerCourseId;
    int BrandId;
    /**
     * Any String field may be null; Parcel.writeString and readString preserve null, so it is not
     * turned into an empty string.
     */
    String Brand;
    String LogoUrl;
    String BrandUrl;
    String ContentOwner;
    int LanguageId;
    String ItemName;
    String ShortDesc;
    String LongDesc;
    String Thumbnail;
    int ATPId;
    int BrandingType;
    String ValidFrom;
    String ValidTill;
    int CourseLevel;
    int Progress;
    int NoOfChapters;
    int NoOfVideos;
    int NoOfQuestions;
    int NoOfStudyGuides;
    int NoOfTerms;
    int CourseCompleted;

    /**
     * Reads 15 ints and 10 strings from a Parcel filled by writeToParcel; reading one type where
     * the other was written, or skipping a value, misaligns every field after it.
     */
    protected POJOSUBSCRIBEDSMSTUDY(Parcel in) {
        CourseId = in.readInt();
        CertId = in.readInt();
        CustomerCourseId = in.readInt();
        BrandId = in.readInt();
        Brand = in.readString();
        LogoUrl = in.readString();
        BrandUrl = in.readString();
        ContentOwner = in.readString();
        LanguageId = in.readInt();
        ItemName = in.readString();
        ShortDesc = in.readString();
        LongDesc = in.readString();
        Thumbnail = in.readString();
        ATPId = in.readInt();
        BrandingType = in.readInt();
        ValidFrom = in.readString();
        ValidTill = in.readString();
        // CourseLevel comes between ValidTill and Progress here, matching its write position in
        // writeToParcel.
        CourseLevel=in.readInt();
        Progress = in.readInt();
        NoOfChapters = in.readInt();
        NoOfVideos = in.readInt();
        NoOfQuestions = in.readInt();
        NoOfStudyGuides = in.readInt();
        NoOfTerms = in.readInt();
        CourseCompleted=in.readInt();
    }

    /**
     * Android looks up this field by the name CREATOR to rebuild instances; without it unparceling
     * this type fails.
     */
    public static final Creator<POJOSUBSCRIBEDSMSTUDY> CREATOR = new Creator<POJOSUBSCRIBEDSMSTUDY>() {
        @Override
        public POJOSUBSCRIBEDSMSTUDY createFromParcel(Parcel in) {
            return new POJOSUBSCRIBEDSMSTUDY(in);
        }

        @Override
        public POJOSUBSCRIBEDSMSTUDY[] newArray(int size) {
            return new POJOSUBSCRIBEDSMSTUDY[size];
        }
    };

    public int getCourseId() {
        return CourseId;
    }

    public void setCourseId(int courseId) {
        CourseId = courseId;
    }

    public int getCertId() {
        return CertId;
    }

    public void setCertId(int certId) {
        CertId = certId;
    }

    public int getCustomerCourseId() {
        return CustomerCourseId;
    }

    public void setCustomerCourseId(int customerCourseId) {
        CustomerCourseId = customerCourseId;
    }

    public int getBrandId() {
        return BrandId;
    }

    public void setBrandId(int brandId) {
        BrandId = brandId;
    }

    public String getBrand() {
        return Brand;
    }

    public void setBrand(String brand) {
        Brand = brand;
    }

    public String getLogoUrl() {
        return LogoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        LogoUrl = logoUrl;
    }

    public String getBrandUrl() {
        return BrandUrl;
    }

    public void setBrandUrl(String brandUrl) {
        BrandUrl = brandUrl;
    }

    public String getContentOwner() {
        return ContentOwner;
    }

    public void setContentOwner(String contentOwner) {
        ContentOwner = contentOwner;
    }

    public int getLanguageId() {
        return LanguageId;
    }

    public void setLanguageId(int languageId) {
        LanguageId = languageId;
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

    public String getThumbnail() {
        return Thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        Thumbnail = thumbnail;
    }

    public int getATPId() {
        return ATPId;
    }

    /**
     * The parameter shares the field's name, so this. is required; without it the assignment would
     * set the parameter to itself and leave the field unchanged.
     */
    public void setATPId(int ATPId) {
        this.ATPId = ATPId;
    }

    public int getBrandingType() {
        return BrandingType;
    }

    public void setBrandingType(int brandingType) {
        BrandingType = brandingType;
    }

    /**
     * Validity bounds are plain strings; no parsing, comparison or format check happens in this
     * class.
     */
    public String getValidFrom() {
        return ValidFrom;
    }

    public void setValidFrom(String validFrom) {
        ValidFrom = validFrom;
    }

    public String getValidTill() {
        return ValidTill;
    }

    public void setValidTill(String validTill) {
        ValidTill = validTill;
    }

    public int getCourseLevel() {
        return CourseLevel;
    }

    public void setCourseLevel(int courseLevel) {
        CourseLevel = courseLevel;
    }

    public int getProgress() {
        return Progress;
    }

    /**
     * Stored as given with no range check, so values outside any expected percentage range pass
     * through unchanged.
     */
    public void setProgress(int progress) {
        Progress = progress;
    }

    public int getNoOfChapters() {
        return NoOfChapters;
    }

    public void setNoOfChapters(int noOfChapters) {
        NoOfChapters = noOfChapters;
    }

    public int getNoOfVideos() {
        return NoOfVideos;
    }

    public void setNoOfVideos(int noOfVideos) {
        NoOfVideos = noOfVideos;
    }

    public int getNoOfQuestions() {
        return NoOfQuestions;
    }

    public void setNoOfQuestions(int noOfQuestions) {
        NoOfQuestions = noOfQuestions;
    }

    public int getNoOfStudyGuides() {
        return NoOfStudyGuides;
    }

    public void setNoOfStudyGuides(int noOfStudyGuides) {
        NoOfStudyGuides = noOfStudyGuides;
    }

    public int getNoOfTerms() {
        return NoOfTerms;
    }

    public void setNoOfTerms(int noOfTerms) {
        NoOfTerms = noOfTerms;
    }

    public int getCourseCompleted() {
        return CourseCompleted;
    }

    public void setCourseCompleted(int courseCompleted) {
        CourseCompleted = courseCompleted;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(CourseId);
        dest.writeInt(CertId);
        dest.writeInt(CustomerCourseId);
        dest.writeInt(BrandId);
        dest.writeString(Brand);
        dest.writeString(LogoUrl);
        dest.writeString(BrandUrl);
        dest.writeString(ContentOwner);
        dest.writeInt(LanguageId);
        dest.writeString(ItemName);
        dest.writeString(ShortDesc);
        dest.writeString(LongDesc);
        dest.writeString(Thumbnail);
        dest.writeInt(ATPId);
        dest.writeInt(BrandingType);
        dest.writeString(ValidFrom);
        dest.writeString(ValidTill);
        dest.writeInt(CourseLevel);
        dest.writeInt(Progress);
        dest.writeInt(NoOfChapters);
        dest.writeInt(NoOfVideos);
        dest.writeInt(NoOfQuestions);
        dest.writeInt(NoOfStudyGuides);
        dest.writeInt(NoOfTerms);
        dest.writeInt(CourseCompleted);
    }
}
