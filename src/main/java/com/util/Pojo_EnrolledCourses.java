/*
 * Holds one enrolled course: ids, language, brand, provider, validity strings, progress counters
 * and content counts. All fields are private except LastModifiedDate, which is package-private.
 * There are no setters, and the only constructor is protected and reads from a Parcel, so in this
 * class values arrive through CREATOR after writeToParcel wrote them on the other side. The parcel
 * format is a fixed sequence of ints, strings and one byte, and both methods must keep it in step.
 * Four static comparators sort course lists by name, completion value, ValidFrom string or
 * LastModifiedDate string.
 */
package com.util;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Comparator;

public class Pojo_EnrolledCourses implements Parcelable {


    private int CustomerCourseId;
    private int CustId;
    private int CourseId;
    private int BrandId;
    private int LanguageId;
    private String LanguageCode;
    private String LanguageName;
    private int CertId;
    private String ItemName;
    private int ItemNumber;
    private String ShortDesc;


    private int CourseVideoId;
    private int CourseStatus;
    private int ActiveChaptersCount;
    private String BrandName;
    private String BrandLogoUrl;
    private String BrandUrl;



    private int ProviderId;
    private String ProviderName;
    private String ProviderLogoUrl;



    private int BrandingType;
    private String Course_ValidFrom;
    /**
     * Package-private, unlike its neighbours, so other classes in com.util can read and assign it
     * directly.
     */
    String LastModifiedDate;
    private String Course_ValidTill;


    /**
     * CourseCompleted is the value COMPARE_BY_PERCENTAGE sorts on; nothing here bounds its range.
     */
    private int CourseCompleted;
    private int Progressed;
    private int ChaptersCompleted;
    private int ChaptersProgressed;
    private int CourseLevel;



    private String Footer;
    private String Thumbnail;
    /**
     * A Boolean object, so it can be null as well as true or false. getActive returns it as is,
     * and unboxing a null result throws NullPointerException.
     */
    private Boolean IsActive;
    private int NoOfVideos;
    private int NoOfStudyGuides;
    private int NoOfQuestions;
    private int NoOfTerms;
    private int CategoryId;

    public String getLastModifiedDate() {
        return LastModifiedDate;
    }

    public int getCustomerCourseId() {
        return CustomerCourseId;
    }

    public int getCustId() {
        return CustId;
    }

    public int getCourseId() {
        return CourseId;
    }

    public int getBrandId() {
        return BrandId;
    }

    public int getLanguageId() {
        return LanguageId;
    }

    public String getLanguageCode() {
        return LanguageCode;
    }

    public String getLanguageName() {
        return LanguageName;
    }

    public int getCertId() {
        return CertId;
    }

    public String getItemName() {
        return ItemName;
    }

    public int getItemNumber() {
        return ItemNumber;
    }

    public String getShortDesc() {
        return ShortDesc;
    }

    public int getCourseVideoId() {
        return CourseVideoId;
    }

    public int getCourseStatus() {
        return CourseStatus;
    }

    public int getActiveChaptersCount() {
        return ActiveChaptersCount;
    }

    public String getBrandName() {
        return BrandName;
    }

    public String getBrandLogoUrl() {
        return BrandLogoUrl;
    }

    public String getBrandUrl() {
        return BrandUrl;
    }

    public int getProviderId() {
        return ProviderId;
    }

    public String getProviderName() {
        return ProviderName;
    }

    public String getProviderLogoUrl() {
        return ProviderLogoUrl;
    }

    public int getBrandingType() {
        return BrandingType;
    }

    public String getCourse_ValidFrom() {
        return Course_ValidFrom;
    }

    public String getCourse_ValidTill() {
        return Course_ValidTill;
    }

    public int getCourseCompleted() {
        return CourseCompleted;
    }

    public int getProgressed() {
        return Progressed;
    }

    public int getChaptersCompleted() {
        return ChaptersCompleted;
    }

    public int getChaptersProgressed() {
        return ChaptersProgressed;
    }

    public int getCourseLevel() {
        return CourseLevel;
    }

    public String getFooter() {
        return Footer;
    }

    public String getThumbnail() {
        return Thumbnail;
    }

    public Boolean getActive() {
        return IsActive;
    }

    public int getNoOfVideos() {
        return NoOfVideos;
    }

    public int getNoOfStudyGuides() {
        return NoOfStudyGuides;
    }

    public int getNoOfQuestions() {
        return NoOfQuestions;
    }

    public int getNoOfTerms() {
        return NoOfTerms;
    }

    public int getCategoryId() {
        return CategoryId;
    }

    /**
     * Factory the platform uses to rebuild courses from a parcel and to size arrays of them.
     */
    public static final Creator<Pojo_EnrolledCourses> CREATOR = new Creator<Pojo_EnrolledCourses>() {
        @Override
        public Pojo_EnrolledCourses createFromParcel(Parcel in) {
            return new Pojo_EnrolledCourses(in);
        }

        @Override
        public Pojo_EnrolledCourses[] newArray(int size) {
            return new Pojo_EnrolledCourses[size];
        }
    };

    /**
     * Reads fields in exactly the order writeToParcel writes them, with LastModifiedDate between
     * the two validity strings. Moving, adding or dropping one field on either side alone shifts
     * every later read.
     */
    protected Pojo_EnrolledCourses(Parcel in) {
        CustomerCourseId = in.readInt();
        CustId = in.readInt();
        CourseId = in.readInt();
        BrandId = in.readInt();
        LanguageId = in.readInt();
        LanguageCode = in.readString();
        LanguageName = in.readString();
        CertId = in.readInt();
        ItemName = in.readString();
        ItemNumber = in.readInt();
        ShortDesc = in.readString();
        CourseVideoId = in.readInt();
        CourseStatus = in.readInt();
        ActiveChaptersCount = in.readInt();
        BrandName = in.readString();
        BrandLogoUrl = in.readString();
        BrandUrl = in.readString();
        ProviderId = in.readInt();
        ProviderName = in.readString();
        ProviderLogoUrl = in.readString();
        BrandingType = in.readInt();
        Course_ValidFrom = in.readString();
        LastModifiedDate = in.readString();
        Course_ValidTill = in.readString();
        CourseCompleted = in.readInt();
        Progressed = in.readInt();
        ChaptersCompleted = in.readInt();
        ChaptersProgressed = in.readInt();
        CourseLevel = in.readInt();
        Footer = in.readString();
        Thumbnail = in.readString();
        // Decodes the three-state byte: 0 becomes null, 1 becomes true, and any other value
        // becomes false, so the 2 that writeToParcel uses for false reads back as false.
        byte tmpIsActive = in.readByte();
        IsActive = tmpIsActive == 0 ? null : tmpIsActive == 1;
        NoOfVideos = in.readInt();
        NoOfStudyGuides = in.readInt();
        NoOfQuestions = in.readInt();
        NoOfTerms = in.readInt();
        CategoryId = in.readInt();
    }

    /**
     * flags is ignored; every field is written whole, the same way on every call.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(CustomerCourseId);
        dest.writeInt(CustId);
        dest.writeInt(CourseId);
        dest.writeInt(BrandId);
        dest.writeInt(LanguageId);
        dest.writeString(LanguageCode);
        dest.writeString(LanguageName);
        dest.writeInt(CertId);
        dest.writeString(ItemName);
        dest.writeInt(ItemNumber);
        dest.writeString(ShortDesc);
        dest.writeInt(CourseVideoId);
        dest.writeInt(CourseStatus);
        dest.writeInt(ActiveChaptersCount);
        dest.writeString(BrandName);
        dest.writeString(BrandLogoUrl);
        dest.writeString(BrandUrl);
        dest.writeInt(ProviderId);
        dest.writeString(ProviderName);
        dest.writeString(ProviderLogoUrl);
        dest.writeInt(BrandingType);
        dest.writeString(Course_ValidFrom);
        dest.writeString(LastModifiedDate);
        dest.writeString(Course_ValidTill);
        dest.writeInt(CourseCompleted);
        dest.writeInt(Progressed);
        dest.writeInt(ChaptersCompleted);
        dest.writeInt(ChaptersProgressed);
        dest.writeInt(CourseLevel);
        dest.writeString(Footer);
        dest.writeString(Thumbnail);
        // Parcel has no nullable boolean, so IsActive is encoded in one byte: null as 0, true as
        // 1, false as 2. For example, IsActive false writes 2, which the constructor maps back to
        // false.
        dest.writeByte((byte) (IsActive == null ? 0 : IsActive ? 1 : 2));
        dest.writeInt(NoOfVideos);
        dest.writeInt(NoOfStudyGuides);
        dest.writeInt(NoOfQuestions);
        dest.writeInt(NoOfTerms);
        dest.writeInt(CategoryId);
    }

    /**
     * 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }


    /**
     * Compares ItemName with String.compareTo, which is case-sensitive and goes by UTF-16 code
     * units, so every upper-case ASCII letter sorts before any lower-case one: Zoology comes
     * before algebra. A null ItemName on either side throws NullPointerException.
     */
    public static Comparator<Pojo_EnrolledCourses> COMPARE_BY_COURSENAME = new Comparator<Pojo_EnrolledCourses>() {
        public int compare(Pojo_EnrolledCourses one, Pojo_EnrolledCourses other) {
            return one.ItemName.compareTo(other.ItemName);
        }
    };

    /**
     * Ascending by the CourseCompleted value, the percentage the course rows show. Boxing to
     * Integer lets compareTo do the work without subtracting, so large values cannot overflow.
     */
    public static Comparator<Pojo_EnrolledCourses> COMPARE_BY_PERCENTAGE = new Comparator<Pojo_EnrolledCourses>() {
        @Override
        public int compare(Pojo_EnrolledCourses pojo_enrolledCourses, Pojo_EnrolledCourses t1) {

            return ((Integer) (pojo_enrolledCourses.CourseCompleted)).compareTo(t1.CourseCompleted);
        }
    };

    /**
     * Orders by the raw ValidFrom strings, not by parsed dates. The result is chronological only
     * when both strings share one zero-padded, largest-unit-first format; with day-first strings a
     * later date can sort before an earlier one. A null ValidFrom on either side throws
     * NullPointerException.
     */
    public static Comparator<Pojo_EnrolledCourses> COMPARE_BY_DATENROLLED = new Comparator<Pojo_EnrolledCourses>() {
        @Override
        public int compare(Pojo_EnrolledCourses pojo_enrolledCourses, Pojo_EnrolledCourses t1) {
            return pojo_enrolledCourses.Course_ValidFrom.compareTo(t1.Course_ValidFrom);

        }
    };

    /**
     * Same raw string ordering as COMPARE_BY_DATENROLLED, applied to LastModifiedDate, with the
     * same dependence on format and the same NullPointerException on null.
     */
    public static Comparator<Pojo_EnrolledCourses> COMPARE_BY_LASTACCESSED = new Comparator<Pojo_EnrolledCourses>() {
        @Override
        public int compare(Pojo_EnrolledCourses pojo_enrolledCourses, Pojo_EnrolledCourses t1) {
            return pojo_enrolledCourses.LastModifiedDate.compareTo(t1.LastModifiedDate);

        }
    };
}
