/*
 * Holds one flat record of ids, names, date strings, descriptions, brand and category data and
 * content counts, and carries it between Android components as a Parcelable. Getters and setters
 * copy values in and out of the package-private fields one to one, with no checks. writeToParcel
 * flattens all 28 fields in one fixed sequence, and CREATOR rebuilds an object by handing the
 * Parcel to the protected constructor, which must read them back in that same sequence. The only
 * declared constructor takes a Parcel, so instances come from CREATOR or from code in this package
 * or a subclass.
 */
package com.util;

import android.os.Parcel;
import android.os.Parcelable;

public class POJOCLP implements Parcelable{

    /**
     * Fields are package-private, so other classes in com.util can change them without going
     * through the setters. Unset ints stay 0 and unset strings stay null, and a null string
     * survives a parcel round trip as null.
     */
    int CourseId, ProgramId;
    /**
     * The validity bounds are plain strings, so no date format is parsed or checked anywhere in
     * this class.
     */
    String ProgramName, ProgramValidFrom, ProgramValidTill;
    int CategoryId;
    String CategoryName;
    int  CertId, LanguageId;
    String  Language;
    int  BrandId;
    String  BrandName, BrandLogo;
    int DisplayOrder, BrandingType, Status, TotalPrograms;
    String ShortDesc, LongDesc, Thumbnail;
    /**
     * These counts are stored exactly as set; no setter checks their range, so a negative count
     * passes through parcelling unchanged.
     */
    int ActiveChaptersCount, NoOfVideos, NoOfStudyGuides, NoOfQuestions, NoOfTerms, Progressed;

    /**
     * These two are last in both the write and read sequences, so fields appended later must go
     * after them in both places.
     */
    int CourseLevel, CourseCompleted;

    /**
     * None of the accessors below validate anything, so the object accepts any combination of
     * values.
     */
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

    public int getProgressed() {
        return Progressed;
    }

    public void setProgressed(int progressed) {
        Progressed = progressed;
    }

    public int getCourseLevel() {
        return CourseLevel;
    }

    public void setCourseLevel(int courseLevel) {
        CourseLevel = courseLevel;
    }

    public int getCourseCompleted() {
        return CourseCompleted;
    }

    public void setCourseCompleted(int courseCompleted) {
        CourseCompleted = courseCompleted;
    }


    /**
     * Fields are read strictly in the order writeToParcel wrote them, because a Parcel stores no
     * field names and values are taken by position. For example, if a new int were written right
     * after ProgramId but not read here, ProgramName would be read from that int's slot, and every
     * later field would be shifted by one.
     */
    protected POJOCLP(Parcel in) {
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
        CourseLevel = in.readInt();
        CourseCompleted = in.readInt();
    }

    /**
     * Android looks up this public static field by name to unmarshal the type. newArray only
     * allocates a null-filled array of the requested size for typed-array reads.
     */
    public static final Creator<POJOCLP> CREATOR = new Creator<POJOCLP>() {
        @Override
        public POJOCLP createFromParcel(Parcel in) {
            return new POJOCLP(in);
        }

        @Override
        public POJOCLP[] newArray(int size) {
            return new POJOCLP[size];
        }
    };

    /**
     * Zero means the flattened form holds no file descriptors, which matches the fact that only
     * ints and strings are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The flags argument i is ignored. The 18 ints and 10 strings go out in the one sequence the
     * Parcel constructor reads, so adding, removing or reordering any field means changing both
     * methods together.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {

        parcel.writeInt(CourseId);
        parcel.writeInt(ProgramId);
        parcel.writeString(ProgramName);
        parcel.writeString(ProgramValidFrom);
        parcel.writeString(ProgramValidTill);
        parcel.writeInt(CategoryId);
        parcel.writeString(CategoryName);
        parcel.writeInt(CertId);
        parcel.writeInt(LanguageId);
        parcel.writeString(Language);
        parcel.writeInt(BrandId);
        parcel.writeString(BrandName);
        parcel.writeString(BrandLogo);
        parcel.writeInt(DisplayOrder);
        parcel.writeInt(BrandingType);
        parcel.writeInt(Status);
        parcel.writeInt(TotalPrograms);
        parcel.writeString(ShortDesc);
        parcel.writeString(LongDesc);
        parcel.writeString(Thumbnail);
        parcel.writeInt(ActiveChaptersCount);
        parcel.writeInt(NoOfVideos);
        parcel.writeInt(NoOfStudyGuides);
        parcel.writeInt(NoOfQuestions);
        parcel.writeInt(NoOfTerms);
        parcel.writeInt(Progressed);
        parcel.writeInt(CourseLevel);
        parcel.writeInt(CourseCompleted);
    }
}
