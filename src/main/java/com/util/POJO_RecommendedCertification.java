/*
 * Holds one course entry's values (ids, brand and category, content counts, progress, price, level
 * and a purchase flag) and makes it Parcelable. Its fields are those of POJO_OblaRioCertifications
 * without CustomerCourseId, CertCode, ValidFrom and LastModifiedDate, and it has no comparators.
 * Thumbnail is the only field with a setter. The Parcel constructor and writeToParcel share a
 * 23-value sequence.
 */
package com.util;

import android.os.Parcel;
import android.os.Parcelable;

public class POJO_RecommendedCertification implements Parcelable {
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
	int Amount;
	int CourseLevel;
	/**
	 * CourseLevel has a getter only; it is set from the Parcel, as the 21st value, or by code in
	 * com.util.
	 */
	public int getCourseLevel() {
		return CourseLevel;
	}

	/**
	 * Thumbnail is private, unlike the other fields, so same-package code must go through its
	 * accessors. It is the 22nd Parcel value.
	 */
	private String Thumbnail;

	public String getThumbnail() {
		return Thumbnail;
	}

	public void setThumbnail(String thumbnail) {
		Thumbnail = thumbnail;
	}

	/**
	 * The flag is parcelled as the single trailing byte of the layout.
	 */
	boolean purchasecoursetype;

	/**
	 * Reads fields in the same sequence writeToParcel uses. Thumbnail comes after Amount here, so
	 * its position differs from POJO_OblaRioCertifications. Do not copy field orders between the
	 * two classes.
	 */
	protected POJO_RecommendedCertification(Parcel in) {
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
		Amount = in.readInt();
		CourseLevel = in.readInt();
		Thumbnail = in.readString();
		// This is the last value, and any non-zero byte reads as true. It must stay the final read
		// because writeToParcel writes it last.
		purchasecoursetype = in.readByte() != 0;
	}

	/**
	 * The framework uses CREATOR to unparcel single objects and arrays; newArray returns
	 * null-filled slots.
	 */
	public static final Creator<POJO_RecommendedCertification> CREATOR = new Creator<POJO_RecommendedCertification>() {
		@Override
		public POJO_RecommendedCertification createFromParcel(Parcel in) {
			return new POJO_RecommendedCertification(in);
		}

		@Override
		public POJO_RecommendedCertification[] newArray(int size) {
			return new POJO_RecommendedCertification[size];
		}
	};

	public int getCourseId() {
		return CourseId;
	}

	public int getBrandId() {
		return BrandId;
	}

	public String getBrandName() {
		return BrandName;
	}

	public int getLanguageId() {
		return LanguageId;
	}

	public int getCertId() {
		return CertId;
	}

	public int getItemNumber() {
		return ItemNumber;
	}

	public String getItemName() {
		return ItemName;
	}

	public String getShortDesc() {
		return ShortDesc;
	}

	public String getLongDesc() {
		return LongDesc;
	}

	public String getValidTill() {
		return ValidTill;
	}

	public int getActiveChaptersCount() {
		return ActiveChaptersCount;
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

	public int getProgressed() {
		return Progressed;
	}

	public String getBrandLogoURL() {
		return BrandLogoURL;
	}

	public String getCategoryName() {
		return CategoryName;
	}

	public int getCategoryId() {
		return CategoryId;
	}

	public int getAmount() {
		return Amount;
	}

	public boolean isPurchasecoursetype() {
		return purchasecoursetype;
	}

	/**
	 * Returns 0 because no field is a file descriptor.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Emits the 23 values in the constructor's read order; flags is not used.
	 */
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
		dest.writeInt(Amount);
		dest.writeInt(CourseLevel);
		dest.writeString(Thumbnail);
		// true becomes byte 1 and false becomes byte 0, matching the non-zero test on the read
		// side.
		dest.writeByte((byte) (purchasecoursetype ? 1:0));
	}
}
