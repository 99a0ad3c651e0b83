/*
 * Holds one course record's values (ids, brand and category, content counts, progress, price,
 * level and a purchase flag) and makes it Parcelable for passing between Android components. The
 * Parcel constructor and writeToParcel agree on a 27-value sequence that ends with the boolean
 * packed into a byte. Four static comparators order instances ascending by ItemName, ValidFrom,
 * LastModifiedDate or Progressed, for use when sorting lists. Through the public API, only
 * CustomerCourseId and Thumbnail can be changed; the other fields are set from a Parcel or by code
 * in com.util.
 */
package com.util;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Comparator;

public class POJO_OblaRioCertifications implements Parcelable {
	int CustomerCourseId;
	int CourseId;
	String CertCode;
	String ValidFrom;
	String LastModifiedDate;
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
	private String Thumbnail;
	String CategoryName;
	int CategoryId;
	int Amount;
	int CourseLevel;
	/**
	 * CourseLevel has a getter but no setter, so outside com.util it comes only from the Parcel,
	 * as the 26th value.
	 */
	public int getCourseLevel() {
		return CourseLevel;
	}
	/**
	 * The flag is parcelled as a single byte: 1 for true, 0 for false.
	 */
	boolean purchasecoursetype;
	public String getThumbnail() {
		return Thumbnail;
	}

	public void setThumbnail(String thumbnail) {
		Thumbnail = thumbnail;
	}
	public String getCertCode() {
		return CertCode;
	}

	public String getValidFrom() {
		return ValidFrom;
	}

	public String getLastModifiedDate() {
		return LastModifiedDate;
	}

	public int getCustomerCourseId() {
		return CustomerCourseId;
	}

	public void setCustomerCourseId(int customerCourseId) {
		CustomerCourseId = customerCourseId;
	}
	/**
	 * Reads are positional. Adding, removing or reordering one here without the same change in
	 * writeToParcel gives every later field the wrong value.
	 */
	protected POJO_OblaRioCertifications(Parcel in) {
		CustomerCourseId = in.readInt();
		CourseId = in.readInt();
		CertCode = in.readString();
		ValidFrom = in.readString();
		LastModifiedDate = in.readString();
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
		Thumbnail = in.readString();
		CategoryName = in.readString();
		CategoryId = in.readInt();
		Amount = in.readInt();
		CourseLevel = in.readInt();
		// Any non-zero byte reads as true, which matches the 1 that writeToParcel writes for true.
		purchasecoursetype = in.readByte() != 0;
	}

	public static final Creator<POJO_OblaRioCertifications> CREATOR = new Creator<POJO_OblaRioCertifications>() {
		@Override
		public POJO_OblaRioCertifications createFromParcel(Parcel in) {
			return new POJO_OblaRioCertifications(in);
		}

		@Override
		public POJO_OblaRioCertifications[] newArray(int size) {
			return new POJO_OblaRioCertifications[size];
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
	 * Returns 0 because no field holds a file descriptor.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * flags is ignored. The write order must stay identical to the constructor's read order.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(CustomerCourseId);
		dest.writeInt(CourseId);
		dest.writeString(CertCode);
		dest.writeString(ValidFrom);
		dest.writeString(LastModifiedDate);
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
		dest.writeString(Thumbnail);
		dest.writeString(CategoryName);
		dest.writeInt(CategoryId);
		dest.writeInt(Amount);
		dest.writeInt(CourseLevel);
		dest.writeByte((byte) (purchasecoursetype ? 1 : 0));
	}

	/**
	 * Sorts ascending by ItemName with String.compareTo, which is case-sensitive: alpha sorts
	 * after Zeta because lowercase letters come after uppercase. A null ItemName on either side
	 * throws NullPointerException.
	 */
	public static Comparator<POJO_OblaRioCertifications> COMPARE_BY_COURSENAME = new Comparator<POJO_OblaRioCertifications>() {
		public int compare(POJO_OblaRioCertifications one, POJO_OblaRioCertifications other) {
			return one.ItemName.compareTo(other.ItemName);
		}
	};
	/**
	 * Compares ValidFrom as text, not as parsed dates. The order is chronological only when both
	 * strings share a fixed-width, largest-unit-first format. A null value throws
	 * NullPointerException.
	 */
	public static Comparator<POJO_OblaRioCertifications> COMPARE_BY_DATENROLLED = new Comparator<POJO_OblaRioCertifications>() {
		public int compare(POJO_OblaRioCertifications one, POJO_OblaRioCertifications other) {
			return one.ValidFrom.compareTo(other.ValidFrom);
		}
	};
	/**
	 * Uses the same text comparison on LastModifiedDate, ascending, so the smallest string sorts
	 * first.
	 */
	public static Comparator<POJO_OblaRioCertifications> COMPARE_BY_LASTACCESSED = new Comparator<POJO_OblaRioCertifications>() {
		public int compare(POJO_OblaRioCertifications one, POJO_OblaRioCertifications other) {
			return one.LastModifiedDate.compareTo(other.LastModifiedDate);
		}
	};
	/**
	 * Sorts ascending by Progressed: for 30 and 75 the result is negative, so 30 comes first.
	 * Integer.compareTo cannot overflow the way subtracting the two ints could.
	 */
	public static Comparator<POJO_OblaRioCertifications> COMPARE_BY_PERCENTAGE = new Comparator<POJO_OblaRioCertifications>() {
		public int compare(POJO_OblaRioCertifications one, POJO_OblaRioCertifications other) {
			return Integer.valueOf(one.Progressed).compareTo(Integer.valueOf(other.Progressed));
		}
	};
}
