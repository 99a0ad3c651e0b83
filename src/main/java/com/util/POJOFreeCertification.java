/*
 * Holds one record of ids, brand and category names, an item name and number, descriptions, a
 * validity string, content counts, an amount, and logo and thumbnail strings, and passes it
 * between Android components as a Parcelable. Accessors copy values one to one with no checks.
 * writeToParcel flattens the 21 fields in one fixed sequence, and CREATOR rebuilds an object
 * through the protected Parcel constructor, which reads that sequence back. These two methods must
 * stay in lockstep, and the only constructor takes a Parcel.
 */
package com.util;

import android.os.Parcel;
import android.os.Parcelable;

public class POJOFreeCertification implements Parcelable {

    /**
     * The fields are package-private, so code in com.util can set them directly. Ints default to 0
     * and strings to null, and a null string survives the parcel round trip.
     */
    int CourseId, BrandId;
    String BrandName;
    int LanguageId, CertId, ItemNumber;
    /**
     * ValidTill is kept as text, so no date is parsed or compared here.
     */
    String ItemName, ShortDesc, LongDesc, ValidTill;
    int ActiveChaptersCount, NoOfVideos, NoOfStudyGuides, NoOfQuestions, NoOfTerms, Progressed;
    String BrandLogoURL, CategoryName;
    int CategoryId;
    /**
     * Amount is a String, so whatever formatting it arrives with is kept, and this class does no
     * arithmetic or rounding on it.
     */
    String Amount;
    /**
     * Thumbnail is declared and parcelled last even though its accessors sit near ItemName; only
     * the parcel sequence matters for compatibility.
     */
    String Thumbnail;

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

    public String getThumbnail() {
        return Thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        Thumbnail = thumbnail;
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

    public String getAmount() {
        return Amount;
    }

    public void setAmount(String amount) {
        Amount = amount;
    }

    /**
     * Values are read by position: six values through ItemNumber (BrandName is the only string
     * among them), then four strings, six counts, two strings, CategoryId, and the two final
     * strings. Reading a string slot as an int, for instance by swapping the CategoryName and
     * CategoryId reads, would misalign every value after it.
     */
    protected POJOFreeCertification(Parcel in) {
        CourseId = in.readInt();
        BrandId = in.readInt();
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
        Amount = in.readString();
        Thumbnail = in.readString();
    }

    /**
     * This is the required public static field Android uses to unmarshal this type. newArray
     * allocates a null-filled array of the given size.
     */
    public static final Creator<POJOFreeCertification> CREATOR = new Creator<POJOFreeCertification>() {
        @Override
        public POJOFreeCertification createFromParcel(Parcel in) {
            return new POJOFreeCertification(in);
        }

        @Override
        public POJOFreeCertification[] newArray(int size) {
            return new POJOFreeCertification[size];
        }
    };

    /**
     * Zero means the flattened form holds no file descriptors, only ints and strings.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The flags argument i is unused. The 12 ints and 9 strings are written in the exact order the
     * Parcel constructor reads them, so any field change must touch both methods.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {

        parcel.writeInt(CourseId);
        parcel.writeInt(BrandId);
        parcel.writeString(BrandName);
        parcel.writeInt(LanguageId);
        parcel.writeInt(CertId);
        parcel.writeInt(ItemNumber);
        parcel.writeString(ItemName);
        parcel.writeString(ShortDesc);
        parcel.writeString(LongDesc);
        parcel.writeString(ValidTill);
        parcel.writeInt(ActiveChaptersCount);
        parcel.writeInt(NoOfVideos);
        parcel.writeInt(NoOfStudyGuides);
        parcel.writeInt(NoOfQuestions);
        parcel.writeInt(NoOfTerms);
        parcel.writeInt(Progressed);
        parcel.writeString(BrandLogoURL);
        parcel.writeString(CategoryName);
        parcel.writeInt(CategoryId);
        parcel.writeString(Amount);
        parcel.writeString(Thumbnail);
    }

}
