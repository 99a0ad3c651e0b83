/*
 * Holds one course record with ids, language, descriptive text, branding, validity strings,
 * progress values, content counts, paging values, a category and a tag, and lets it be written to
 * and rebuilt from an Android Parcel. writeToParcel writes all 39 fields in declaration order. The
 * protected Parcel constructor, reached through CREATOR, reads them back in that same order, so
 * the two lists must stay in step field for field. Every other method is a plain getter or setter
 * for one field.
 */
package com.util;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * There is no public constructor, so code outside com.util and its subclasses can get an instance
 * only from CREATOR.createFromParcel. A new object therefore starts from Parcel data, not from
 * setters.
 */
public class POJOSMSTUDYYPARTNER implements Parcelable {

    /**
     * Like every field here this one is package-private, so classes in com.util may read and write
     * fields without the accessors. The 23 int fields can never be null, while the 16 String
     * fields may be.
     */
    int CourseId;
    int BrandId;
    int LanguageId;
     String LanguageCode;
      String LanguageName;
      int CertId;
      int ItemNumber;
     String ItemName;
      String ShortDesc;
      String LongDesc;
      String Duration;
      String CourseCategory;
     String BrandName;
      int BrandingType;
      int CourseStatus;
      int ActiveChaptersCount;
     String LogoUrl;
      String Thumbnail;
     String LastModifiedDate;
     String CourseValidFrom;
     String CourseValidTill;
     int CourseCompleted;
     int Progressed;
     int CourseLevel;
      int CustomerCourseId;
      String ProviderName;
      /**
       * The Course...Count fields and the NoOf... fields below are separate values with separate
       * accessors; nothing here links one to the other or computes one from the other.
       */
      int CourseVideosCount;
      int CourseStudyGuidesCount;
      int CourseQuestionsCount;
      int NoOfVideos;
      int NoOfStudyGuides;
      int NoOfQuestions;
      int NoOfTerms;
      /**
       * TotalEntries, CurrentPage and PageCount are stored per instance like any other field, and
       * nothing in this class checks them against each other.
       */
      int TotalEntries;
      int CurrentPage;
      int PageCount;
      String CategoryName;
      int CategoryId;
      String Tag;
    /**
     * The order of reads here is the wire format: each readInt or readString consumes the next
     * value the writer produced. The types must therefore match position by position, not just the
     * count.
     */
    protected POJOSMSTUDYYPARTNER(Parcel in) {

        CourseId = in.readInt();
        BrandId = in.readInt();
        LanguageId = in.readInt();
        // readString returns null where writeString was given null, so null text fields come back
        // unchanged.
        LanguageCode = in.readString();
        LanguageName = in.readString();
        CertId = in.readInt();
        ItemNumber = in.readInt();
        ItemName = in.readString();
        ShortDesc = in.readString();
        LongDesc = in.readString();
        Duration = in.readString();
        CourseCategory = in.readString();
        BrandName = in.readString();
        BrandingType = in.readInt();
        CourseStatus = in.readInt();
        ActiveChaptersCount = in.readInt();
        LogoUrl = in.readString();
        Thumbnail = in.readString();
        LastModifiedDate = in.readString();
        CourseValidFrom = in.readString();
        CourseValidTill = in.readString();
        // CourseCompleted and Progressed are plain ints taken as written, with no range check and
        // no flag check.
        CourseCompleted = in.readInt();
        Progressed = in.readInt();
        CourseLevel = in.readInt();
        CustomerCourseId = in.readInt();
        ProviderName = in.readString();
        CourseVideosCount = in.readInt();
        CourseStudyGuidesCount = in.readInt();
        CourseQuestionsCount = in.readInt();
        NoOfVideos = in.readInt();
        NoOfStudyGuides = in.readInt();
        NoOfQuestions = in.readInt();
        NoOfTerms = in.readInt();
        TotalEntries = in.readInt();
        CurrentPage = in.readInt();
        PageCount = in.readInt();
        // Adding a field anywhere before Tag shifts all later reads. For example, an extra int
        // written only in writeToParcel right after CategoryName would land in CategoryId, and Tag
        // would then read CategoryId's int slot as a string.
        CategoryName = in.readString();
        CategoryId = in.readInt();
        Tag = in.readString();
    }

    /**
     * Android finds this field by name when unparcelling, and within this class it is the only
     * caller of the protected constructor.
     */
    public static final Creator<POJOSMSTUDYYPARTNER> CREATOR = new Creator<POJOSMSTUDYYPARTNER>() {
        @Override
        public POJOSMSTUDYYPARTNER createFromParcel(Parcel in) {
            return new POJOSMSTUDYYPARTNER(in);
        }

        @Override
        public POJOSMSTUDYYPARTNER[] newArray(int size) {
            return new POJOSMSTUDYYPARTNER[size];
        }
    };

    /**
     * Setters change only this object. A Parcel that was already written keeps the values it
     * captured, and a copy rebuilt from it does not see later changes.
     */
    public int getCourseId() {
        return CourseId;
    }

    public void setCourseId(int courseId) {
        CourseId = courseId;
    }

    public int getBrandId() {
        return BrandId;
    }

    public void setBrandId(int brandId) {
        BrandId = brandId;
    }

    public int getLanguageId() {
        return LanguageId;
    }

    public void setLanguageId(int languageId) {
        LanguageId = languageId;
    }

    public String getLanguageCode() {
        return LanguageCode;
    }

    public void setLanguageCode(String languageCode) {
        LanguageCode = languageCode;
    }

    public String getLanguageName() {
        return LanguageName;
    }

    public void setLanguageName(String languageName) {
        LanguageName = languageName;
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

    public String getDuration() {
        return Duration;
    }

    public void setDuration(String duration) {
        Duration = duration;
    }

    public String getCourseCategory() {
        return CourseCategory;
    }

    public void setCourseCategory(String courseCategory) {
        CourseCategory = courseCategory;
    }

    public String getBrandName() {
        return BrandName;
    }

    public void setBrandName(String brandName) {
        BrandName = brandName;
    }

    public int getBrandingType() {
        return BrandingType;
    }

    public void setBrandingType(int brandingType) {
        BrandingType = brandingType;
    }

    public int getCourseStatus() {
        return CourseStatus;
    }

    public void setCourseStatus(int courseStatus) {
        CourseStatus = courseStatus;
    }

    public int getActiveChaptersCount() {
        return ActiveChaptersCount;
    }

    public void setActiveChaptersCount(int activeChaptersCount) {
        ActiveChaptersCount = activeChaptersCount;
    }

    public String getLogoUrl() {
        return LogoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        LogoUrl = logoUrl;
    }

    public String getThumbnail() {
        return Thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        Thumbnail = thumbnail;
    }

    public String getLastModifiedDate() {
        return LastModifiedDate;
    }

    public void setLastModifiedDate(String lastModifiedDate) {
        LastModifiedDate = lastModifiedDate;
    }

    /**
     * The validity and modified-date values are kept as unparsed strings, and no accessor checks
     * or converts their format.
     */
    public String getCourseValidFrom() {
        return CourseValidFrom;
    }

    public void setCourseValidFrom(String courseValidFrom) {
        CourseValidFrom = courseValidFrom;
    }

    public String getCourseValidTill() {
        return CourseValidTill;
    }

    public void setCourseValidTill(String courseValidTill) {
        CourseValidTill = courseValidTill;
    }

    public int getCourseCompleted() {
        return CourseCompleted;
    }

    public void setCourseCompleted(int courseCompleted) {
        CourseCompleted = courseCompleted;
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

    public int getCustomerCourseId() {
        return CustomerCourseId;
    }

    public void setCustomerCourseId(int customerCourseId) {
        CustomerCourseId = customerCourseId;
    }

    public String getProviderName() {
        return ProviderName;
    }

    public void setProviderName(String providerName) {
        ProviderName = providerName;
    }

    public int getCourseVideosCount() {
        return CourseVideosCount;
    }

    public void setCourseVideosCount(int courseVideosCount) {
        CourseVideosCount = courseVideosCount;
    }

    public int getCourseStudyGuidesCount() {
        return CourseStudyGuidesCount;
    }

    public void setCourseStudyGuidesCount(int courseStudyGuidesCount) {
        CourseStudyGuidesCount = courseStudyGuidesCount;
    }

    public int getCourseQuestionsCount() {
        return CourseQuestionsCount;
    }

    public void setCourseQuestionsCount(int courseQuestionsCount) {
        CourseQuestionsCount = courseQuestionsCount;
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

    public int getTotalEntries() {
        return TotalEntries;
    }

    public void setTotalEntries(int totalEntries) {
        TotalEntries = totalEntries;
    }

    public int getCurrentPage() {
        return CurrentPage;
    }

    public void setCurrentPage(int currentPage) {
        CurrentPage = currentPage;
    }

    public int getPageCount() {
        return PageCount;
    }

    public void setPageCount(int pageCount) {
        PageCount = pageCount;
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

    public String getTag() {
        return Tag;
    }

    public void setTag(String tag) {
        Tag = tag;
    }

    /**
     * Returns 0 because only ints and strings are written, with no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Ignores flags and writes all 39 fields, 23 with writeInt and 16 with writeString, in the
     * order the Parcel constructor reads them.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Keep this sequence identical to the constructor's. Writing a String where the reader
        // expects an int, or the reverse, misreads that field and every one after it.
        dest.writeInt(CourseId);
        dest.writeInt(BrandId);
        dest.writeInt(LanguageId);
        dest.writeString(LanguageCode);
        dest.writeString(LanguageName);
        dest.writeInt(CertId);
        dest.writeInt(ItemNumber);
        dest.writeString(ItemName);
        dest.writeString(ShortDesc);
        dest.writeString(LongDesc);
        dest.writeString(Duration);
        dest.writeString(CourseCategory);
        dest.writeString(BrandName);
        dest.writeInt(BrandingType);
        dest.writeInt(CourseStatus);
        dest.writeInt(ActiveChaptersCount);
        dest.writeString(LogoUrl);
        dest.writeString(Thumbnail);
        dest.writeString(LastModifiedDate);
        dest.writeString(CourseValidFrom);
        dest.writeString(CourseValidTill);
        dest.writeInt(CourseCompleted);
        dest.writeInt(Progressed);
        dest.writeInt(CourseLevel);
        dest.writeInt(CustomerCourseId);
        dest.writeString(ProviderName);
        dest.writeInt(CourseVideosCount);
        dest.writeInt(CourseStudyGuidesCount);
        dest.writeInt(CourseQuestionsCount);
        dest.writeInt(NoOfVideos);
        dest.writeInt(NoOfStudyGuides);
        dest.writeInt(NoOfQuestions);
        dest.writeInt(NoOfTerms);
        dest.writeInt(TotalEntries);
        dest.writeInt(CurrentPage);
        dest.writeInt(PageCount);
        dest.writeString(CategoryName);
        dest.writeInt(CategoryId);
        // Tag is written last and read last. A new field added at the end of both methods, in the
        // same position, leaves every earlier slot where it was.
        dest.writeString(Tag);
    }
}
