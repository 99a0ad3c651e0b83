/*
 * Carries one search-result course record between Android components by flattening it into a
 * Parcel and rebuilding it on the other side. writeToParcel writes all forty fields in a fixed
 * sequence of ints and strings, and the Parcel constructor, reached through CREATOR, reads them
 * back in that same sequence, so the two lists must stay in lockstep. The remaining methods are
 * plain accessors, so any value set before parceling travels unchanged. Fields have package
 * access, so other classes in com.util can also read and write them directly.
 */
package com.util;

import android.os.Parcel;
import android.os.Parcelable;

public class PojoSearch implements Parcelable {


    /**
     * Android unparcels Parcelable types through a public static CREATOR field; without it,
     * reading a PojoSearch back from a Bundle or Intent fails at runtime.
     */
    public static final Creator<PojoSearch> CREATOR = new Creator<PojoSearch>() {
        @Override
        public PojoSearch createFromParcel(Parcel in) {
            // Delegates to the Parcel constructor, which consumes the fields starting at the
            // parcel's current read position.
            return new PojoSearch(in);
        }

        @Override
        public PojoSearch[] newArray(int size) {
            // Java fills each slot of the new array with null; the caller populates it.
            return new PojoSearch[size];
        }
    };
    /**
     * No field has an initialiser, so one never set before writeToParcel is written as 0 or null.
     */
    int CourseId;
    int BrandId;
    int LanguageId;
    String LanguageCode;
    String LanguageName;
    int CertId;
    /**
     * ItemNumber is parceled as a string, not an int, in both methods.
     */
    String ItemNumber;
    String ItemName;
    String ShortDesc;
    String LongDesc;
    /**
     * Duration is a plain int; no unit is attached to it in this class.
     */
    int Duration;
    int courseCategory;
    String BrandName;
    int BrandingType;
    int CourseStatus;
    int ActiveChaptersCount;
    String LogoUrl;
    String Thumbnail;
    String expirydate;
    String lastModifiedDate;
    String CourseValidFrom;
    String CourseValidTill;
    int CourseCompleted;
    /**
     * Progressed and CourseCompleted are independent ints; the class does not derive one from the
     * other.
     */
    int Progressed;
    int CourseLevel;
    int CustomerCourseId;
    String ProviderName;
    int CourseVideosCount;
    int CourseStudyGuidesCount;
    int CourseQuestionsCount;
    int NoOfVideos;
    int NoOfStudyGuides;
    int NoOfQuestions;
    /**
     * NoOfTerms is a String while the other NoOf counts are ints, so it must be read with
     * readString and written with writeString; mixing these up would misalign every field after
     * it.
     */
    String NoOfTerms;
    int TotalEntries;
    int CurrentPage;
    int PageCount;
    String CategoryName;
    int CategoryId;
    String Tag;

    /**
     * The class declares only this constructor, so Java supplies no no-argument one. Each read
     * must match the type and position of the matching write: the fourth write is
     * writeString(LanguageCode), so the fourth read must be readString, and swapping the reads of
     * CertId and ItemNumber would make CertId consume string data.
     */
    protected PojoSearch(Parcel in) {
        CourseId = in.readInt();
        BrandId = in.readInt();
        LanguageId = in.readInt();
        // readString returns null when null was written, so null strings survive the round trip.
        LanguageCode = in.readString();
        LanguageName = in.readString();
        CertId = in.readInt();
        ItemNumber = in.readString();
        ItemName = in.readString();
        ShortDesc = in.readString();
        LongDesc = in.readString();
        Duration = in.readInt();
        courseCategory = in.readInt();
        BrandName = in.readString();
        BrandingType = in.readInt();
        CourseStatus = in.readInt();
        ActiveChaptersCount = in.readInt();
        LogoUrl = in.readString();
        Thumbnail = in.readString();
        expirydate = in.readString();
        lastModifiedDate = in.readString();
        CourseValidFrom = in.readString();
        CourseValidTill = in.readString();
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
        NoOfTerms = in.readString();
        TotalEntries = in.readInt();
        CurrentPage = in.readInt();
        PageCount = in.readInt();
        CategoryName = in.readString();
        CategoryId = in.readInt();
        // Tag is read last because it is written last; adding a field means adding a read and a
        // write at the same position in both methods.
        Tag = in.readString();
    }

    /**
     * Writes the fields in exactly the order the Parcel constructor reads them; flags is not
     * consulted, so the output is the same whatever flags the caller passes.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(CourseId);
        dest.writeInt(BrandId);
        dest.writeInt(LanguageId);
        dest.writeString(LanguageCode);
        dest.writeString(LanguageName);
        dest.writeInt(CertId);
        dest.writeString(ItemNumber);
        dest.writeString(ItemName);
        dest.writeString(ShortDesc);
        dest.writeString(LongDesc);
        dest.writeInt(Duration);
        dest.writeInt(courseCategory);
        dest.writeString(BrandName);
        dest.writeInt(BrandingType);
        dest.writeInt(CourseStatus);
        dest.writeInt(ActiveChaptersCount);
        dest.writeString(LogoUrl);
        dest.writeString(Thumbnail);
        dest.writeString(expirydate);
        dest.writeString(lastModifiedDate);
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
        // String slot, matching the readString for NoOfTerms in the constructor at the same place
        // between NoOfQuestions and TotalEntries.
        dest.writeString(NoOfTerms);
        dest.writeInt(TotalEntries);
        dest.writeInt(CurrentPage);
        dest.writeInt(PageCount);
        dest.writeString(CategoryName);
        dest.writeInt(CategoryId);
        dest.writeString(Tag);
    }

    /**
     * Returns 0 because no field holds a file descriptor, the only special content this bit mask
     * reports.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Accessors read and write the fields directly with no validation, so negative counts or null
     * strings pass through and are parceled as they are.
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

    public String getItemNumber() {
        return ItemNumber;
    }

    public void setItemNumber(String itemNumber) {
        ItemNumber = itemNumber;
    }

    /**
     * expirydate, courseCategory and lastModifiedDate are the lowercase fields; their setters use
     * this. because the parameter name matches the field.
     */
    public String getExpirydate() {
        return expirydate;
    }

    public void setExpirydate(String expirydate) {
        this.expirydate = expirydate;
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

    public int getDuration() {
        return Duration;
    }

    public void setDuration(int duration) {
        Duration = duration;
    }

    public int getCourseCategory() {
        return courseCategory;
    }

    public void setCourseCategory(int courseCategory) {
        this.courseCategory = courseCategory;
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
        return lastModifiedDate;
    }

    public void setLastModifiedDate(String lastModifiedDate) {
        this.lastModifiedDate = lastModifiedDate;
    }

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

    public String getNoOfTerms() {
        return NoOfTerms;
    }

    public void setNoOfTerms(String noOfTerms) {
        NoOfTerms = noOfTerms;
    }

    /**
     * TotalEntries, CurrentPage and PageCount are stored as given; nothing here checks that
     * CurrentPage lies within PageCount.
     */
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

    /**
     * Setting Tag after unparceling changes only this copy; createFromParcel builds a new instance
     * separate from the one that was written.
     */
    public void setTag(String tag) {
        Tag = tag;
    }
}
