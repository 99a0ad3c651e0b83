/*
 * Holds one subscribed program entry, with its ids, names, validity strings, brand details,
 * descriptions and content counts, and moves it between Android components as a Parcel.
 * writeToParcel flattens every field, ints with writeInt and strings with writeString, and the
 * Parcel constructor, reached through CREATOR, reads them back in the same sequence. The stream
 * carries no field names, only values by position, so the write list and the read list must stay
 * aligned. Outside of parceling, the state is read and changed only through plain getters and
 * setters that do no checking.
 */
package com.util;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Fields are package-private, so other classes in com.util can read or assign them directly
 * without going through the accessors.
 */
public class POJOSUBSCRIBEDCLP implements Parcelable {
    /**
     * Fields are parceled in declaration order, except CourseLevel and CourseCompleted, which are
     * declared further down but are written last, after Progressed.
     */
    int CourseId;
    int ProgramId;
    /**
     * Any String field may be null; Parcel.writeString and readString carry null through, so a
     * null name comes back as null rather than as an empty string.
     */
    String ProgramName;
    String ProgramValidFrom;
    String ProgramValidTill;
    int CategoryId;
    String CategoryName;
    int CertId;
    int LanguageId;
    String Language;
    int BrandId;
    String BrandName;
    String BrandLogo;
    int DisplayOrder;
    int BrandingType;
    int Status;
    int TotalPrograms;
    String ShortDesc;
    String LongDesc;
    String Thumbnail;
    int ActiveChaptersCount;
    int NoOfVideos;
    int NoOfStudyGuides;
    int NoOfQuestions;
    int NoOfTerms;
    int Progressed;

    /**
     * CourseLevel and CourseCompleted sit among the accessors yet travel at the very end of the
     * parcel, so a new field must be added at the same position in both the constructor and
     * writeToParcel.
     */
    public int getCourseLevel() {
        return CourseLevel;
    }

    public void setCourseLevel(int courseLevel) {
        CourseLevel = courseLevel;
    }

    int CourseLevel;

    public int getCourseCompleted() {
        return CourseCompleted;
    }

    public void setCourseCompleted(int courseCompleted) {
        CourseCompleted = courseCompleted;
    }

    int CourseCompleted;

    /**
     * Rebuilds an instance from a Parcel holding data produced by writeToParcel; each read
     * consumes the next value, so one mismatched read shifts every later field into the wrong
     * slot. As the only constructor and protected, it is reachable from this package, from
     * subclasses and through CREATOR.
     */
    protected POJOSUBSCRIBEDCLP(Parcel in) {
        CourseId = in.readInt();
        ProgramId = in.readInt();
        ProgramName = in.readString();
        ProgramValidFrom = in.readString();
        ProgramValidTill = in.readString();
        CategoryId = in.readInt();
        CategoryName = in.readString();
        CertId = in.readInt();
        LanguageId = in.readInt();
        Language = in.readString();
        BrandId = in.readInt();
        BrandName = in.readString();
        BrandLogo = in.readString();
        DisplayOrder = in.readInt();
        BrandingType = in.readInt();
        Status = in.readInt();
        TotalPrograms = in.readInt();
        ShortDesc = in.readString();
        LongDesc = in.readString();
        Thumbnail = in.readString();
        ActiveChaptersCount = in.readInt();
        NoOfVideos = in.readInt();
        NoOfStudyGuides = in.readInt();
        NoOfQuestions = in.readInt();
        NoOfTerms = in.readInt();
        Progressed = in.readInt();
        // These two reads match the last two writes in writeToParcel; reordering either one swaps
        // which value lands in which field.
        CourseLevel=in.readInt();
        CourseCompleted=in.readInt();
    }

    /**
     * Android finds this public static field by the name CREATOR when unparceling, for example
     * when the object arrives in an Intent extra or a Bundle.
     */
    public static final Creator<POJOSUBSCRIBEDCLP> CREATOR = new Creator<POJOSUBSCRIBEDCLP>() {
        @Override
        public POJOSUBSCRIBEDCLP createFromParcel(Parcel in) {
            return new POJOSUBSCRIBEDCLP(in);
        }

        @Override
        public POJOSUBSCRIBEDCLP[] newArray(int size) {
            return new POJOSUBSCRIBEDCLP[size];
        }
    };

    public int getCourseId() {
        return CourseId;
    }

    public void setCourseId(int courseId) {
        CourseId = courseId;
    }

    public int getProgramId() {
        return ProgramId;
    }

    public void setProgramId(int programId) {
        ProgramId = programId;
    }

    public String getProgramName() {
        return ProgramName;
    }

    public void setProgramName(String programName) {
        ProgramName = programName;
    }

    /**
     * Validity bounds are kept as raw strings; nothing here parses them or checks their format.
     */
    public String getProgramValidFrom() {
        return ProgramValidFrom;
    }

    public void setProgramValidFrom(String programValidFrom) {
        ProgramValidFrom = programValidFrom;
    }

    public String getProgramValidTill() {
        return ProgramValidTill;
    }

    public void setProgramValidTill(String programValidTill) {
        ProgramValidTill = programValidTill;
    }

    public int getCategoryId() {
        return CategoryId;
    }

    public void setCategoryId(int categoryId) {
        CategoryId = categoryId;
    }

    public String getCategoryName() {
        return CategoryName;
    }

    public void setCategoryName(String categoryName) {
        CategoryName = categoryName;
    }

    public int getCertId() {
        return CertId;
    }

    public void setCertId(int certId) {
        CertId = certId;
    }

    public int getLanguageId() {
        return LanguageId;
    }

    public void setLanguageId(int languageId) {
        LanguageId = languageId;
    }

    public String getLanguage() {
        return Language;
    }

    public void setLanguage(String language) {
        Language = language;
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

    public String getBrandLogo() {
        return BrandLogo;
    }

    public void setBrandLogo(String brandLogo) {
        BrandLogo = brandLogo;
    }

    public int getDisplayOrder() {
        return DisplayOrder;
    }

    public void setDisplayOrder(int displayOrder) {
        DisplayOrder = displayOrder;
    }

    public int getBrandingType() {
        return BrandingType;
    }

    public void setBrandingType(int brandingType) {
        BrandingType = brandingType;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public int getTotalPrograms() {
        return TotalPrograms;
    }

    public void setTotalPrograms(int totalPrograms) {
        TotalPrograms = totalPrograms;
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
     * Stored exactly as given; no range is enforced, so any int, negative included, survives the
     * parcel round trip.
     */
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

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(CourseId);
        dest.writeInt(ProgramId);
        dest.writeString(ProgramName);
        dest.writeString(ProgramValidFrom);
        dest.writeString(ProgramValidTill);
        dest.writeInt(CategoryId);
        dest.writeString(CategoryName);
        dest.writeInt(CertId);
        dest.writeInt(LanguageId);
        dest.writeString(Language);
        dest.writeInt(BrandId);
        dest.writeString(BrandName);
        dest.writeString(BrandLogo);
        dest.writeInt(DisplayOrder);
        dest.writeInt(BrandingType);
        dest.writeInt(Status);
        dest.writeInt(TotalPrograms);
        dest.writeString(ShortDesc);
        dest.writeString(LongDesc);
        dest.writeString(Thumbnail);
        dest.writeInt(ActiveChaptersCount);
        dest.writeInt(NoOfVideos);
        dest.writeInt(NoOfStudyGuides);
        dest.writeInt(NoOfQuestions);
        dest.writeInt(NoOfTerms);
        dest.writeInt(Progressed);
        dest.writeInt(CourseLevel);
        dest.writeInt(CourseCompleted);
    }
}
