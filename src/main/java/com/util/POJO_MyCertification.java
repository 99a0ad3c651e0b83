/*
 * Holds a certification record's values (exam scheduling, result, course validity, brand and
 * pricing) and lets Android pass it between components as a Parcel. The Parcel constructor and
 * writeToParcel share one implicit layout of 44 values in a fixed order. Ints travel through
 * writeInt/readInt and strings through writeString/readString. Getters and setters touch the
 * fields with no checks or conversion, so whatever a caller stores is exactly what gets parcelled.
 * The only declared constructor is the protected Parcel one, so code outside com.util and its
 * subclasses gets instances from CREATOR.
 */
package com.util;

import android.os.Parcel;
import android.os.Parcelable;

public class POJO_MyCertification implements Parcelable {
	/**
	 * Every field except Thumbnail is package-private, so any class in com.util can read or assign
	 * it directly and skip the setters. Declaration order matches the Parcel order.
	 */
	int CustomerCertExamId;
	int CertId;
	int CustomerCourseId;
	int CustomerTestId;
	/**
	 * Dates and times are kept as plain strings and never parsed here, so their format is whatever
	 * the producer supplied.
	 */
	String ExamDate;
	String ExamTimeSlot;
	int ExamStatusId;
	int JoinedWebex;
	int WebexLink;
	String LocalTime;
	int CertificateNumber;
	int Marks;
	int Percentage;
	int LanguageId;
	int ATPId;
	int CertStatusId;
	String CertName;
	String CertDescription;
	String CertificateId;
	String CourseValidFrom;
	String CourseValidTill;
	int TestDuration;
	int CustId;
	int BrandId;
	String BrandName;
	String BrandLogo;
	int PDUCount;
	int RCUCount;
	int CourseCompleted;
	int CertificateCount;
	int PackageId;
	int Price;
	int Discount;
	String DiscountText;
	String DiscountValidTill;
	int FailCount;
	String CertCode;
	String GrantDate;
	String ActivityId;
	String ProgramId;
	int TimeSlotCount;
	int CourseId;
	/**
	 * Thumbnail is the only private field, so other code in the package must use its accessors. It
	 * is the 43rd value in the Parcel layout.
	 */
	private String Thumbnail;

	public String getThumbnail() {
		return Thumbnail;
	}

	public void setThumbnail(String thumbnail) {
		Thumbnail = thumbnail;
	}

	/**
	 * CertificateURL is declared after the Thumbnail accessors but is read and written last, as
	 * the 44th value. Moving this declaration changes nothing, but moving its Parcel read or write
	 * would.
	 */
	String CertificateURL;

	/**
	 * A Parcel carries no field names, so each read must match the type and position of the write
	 * in writeToParcel. Skipping the CertId read, for example, would put CustomerCourseId's value
	 * into CertId, and every later field would take its neighbour's value.
	 */
	protected POJO_MyCertification(Parcel in) {
		CustomerCertExamId = in.readInt();
		CertId = in.readInt();
		CustomerCourseId = in.readInt();
		CustomerTestId = in.readInt();
		// readString gives back null where writeString was given null, so any of these String
		// fields can arrive null.
		ExamDate = in.readString();
		ExamTimeSlot = in.readString();
		ExamStatusId = in.readInt();
		JoinedWebex = in.readInt();
		WebexLink = in.readInt();
		LocalTime = in.readString();
		CertificateNumber = in.readInt();
		Marks = in.readInt();
		Percentage = in.readInt();
		LanguageId = in.readInt();
		ATPId = in.readInt();
		CertStatusId = in.readInt();
		CertName = in.readString();
		CertDescription = in.readString();
		CertificateId = in.readString();
		CourseValidFrom = in.readString();
		CourseValidTill = in.readString();
		TestDuration = in.readInt();
		CustId = in.readInt();
		BrandId = in.readInt();
		BrandName = in.readString();
		BrandLogo = in.readString();
		PDUCount = in.readInt();
		RCUCount = in.readInt();
		CourseCompleted = in.readInt();
		CertificateCount = in.readInt();
		PackageId = in.readInt();
		Price = in.readInt();
		Discount = in.readInt();
		DiscountText = in.readString();
		DiscountValidTill = in.readString();
		FailCount = in.readInt();
		CertCode = in.readString();
		GrantDate = in.readString();
		ActivityId = in.readString();
		ProgramId = in.readString();
		TimeSlotCount = in.readInt();
		CourseId = in.readInt();
		// Thumbnail and CertificateURL are the last two values. A new field appended here must be
		// appended at the same point in writeToParcel.
		Thumbnail = in.readString();
		CertificateURL = in.readString();
	}

	/**
	 * Android looks up this public static final CREATOR to rebuild single instances and to
	 * allocate arrays when a list of them is unparcelled.
	 */
	public static final Creator<POJO_MyCertification> CREATOR = new Creator<POJO_MyCertification>() {
		@Override
		public POJO_MyCertification createFromParcel(Parcel in) {
			return new POJO_MyCertification(in);
		}

		@Override
		public POJO_MyCertification[] newArray(int size) {
			// Returns an array of the requested size whose slots are all null; the caller fills
			// them.
			return new POJO_MyCertification[size];
		}
	};

	/**
	 * The setters store values as given, so a negative mark or a percentage above 100 is kept and
	 * parcelled unchanged.
	 */
	public int getCustomerCertExamId() {
		return CustomerCertExamId;
	}

	public void setCustomerCertExamId(int customerCertExamId) {
		CustomerCertExamId = customerCertExamId;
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

	public int getCustomerTestId() {
		return CustomerTestId;
	}

	public void setCustomerTestId(int customerTestId) {
		CustomerTestId = customerTestId;
	}

	public String getExamDate() {
		return ExamDate;
	}

	public void setExamDate(String examDate) {
		ExamDate = examDate;
	}

	public String getExamTimeSlot() {
		return ExamTimeSlot;
	}

	public void setExamTimeSlot(String examTimeSlot) {
		ExamTimeSlot = examTimeSlot;
	}

	public int getExamStatusId() {
		return ExamStatusId;
	}

	public void setExamStatusId(int examStatusId) {
		ExamStatusId = examStatusId;
	}

	public int getJoinedWebex() {
		return JoinedWebex;
	}

	public void setJoinedWebex(int joinedWebex) {
		JoinedWebex = joinedWebex;
	}

	public int getWebexLink() {
		return WebexLink;
	}

	public void setWebexLink(int webexLink) {
		WebexLink = webexLink;
	}

	public String getLocalTime() {
		return LocalTime;
	}

	public void setLocalTime(String localTime) {
		LocalTime = localTime;
	}

	public int getCertificateNumber() {
		return CertificateNumber;
	}

	public void setCertificateNumber(int certificateNumber) {
		CertificateNumber = certificateNumber;
	}

	public int getMarks() {
		return Marks;
	}

	public void setMarks(int marks) {
		Marks = marks;
	}

	public int getPercentage() {
		return Percentage;
	}

	public void setPercentage(int percentage) {
		Percentage = percentage;
	}

	public int getLanguageId() {
		return LanguageId;
	}

	public void setLanguageId(int languageId) {
		LanguageId = languageId;
	}

	public int getATPId() {
		return ATPId;
	}

	public void setATPId(int atpId) {
		ATPId = atpId;
	}

	public int getCertStatusId() {
		return CertStatusId;
	}

	public void setCertStatusId(int certStatusId) {
		CertStatusId = certStatusId;
	}

	public String getCertName() {
		return CertName;
	}

	public void setCertName(String certName) {
		CertName = certName;
	}

	public String getCertDescription() {
		return CertDescription;
	}

	public void setCertDescription(String certDescription) {
		CertDescription = certDescription;
	}

	public String getCertificateId() {
		return CertificateId;
	}

	public void setCertificateId(String certificateId) {
		CertificateId = certificateId;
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

	public int getTestDuration() {
		return TestDuration;
	}

	public void setTestDuration(int testDuration) {
		TestDuration = testDuration;
	}

	public int getCustId() {
		return CustId;
	}

	public void setCustId(int custId) {
		CustId = custId;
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

	public int getPDUCount() {
		return PDUCount;
	}

	/**
	 * The parameter shadows the field, so this. is required. Without it the assignment writes the
	 * parameter to itself and leaves the field unchanged.
	 */
	public void setPDUCount(int PDUCount) {
		this.PDUCount = PDUCount;
	}

	public int getRCUCount() {
		return RCUCount;
	}

	/**
	 * Same shadowing as setPDUCount, hence this.
	 */
	public void setRCUCount(int RCUCount) {
		this.RCUCount = RCUCount;
	}

	public int getCourseCompleted() {
		return CourseCompleted;
	}

	public void setCourseCompleted(int courseCompleted) {
		CourseCompleted = courseCompleted;
	}

	public int getCertificateCount() {
		return CertificateCount;
	}

	public void setCertificateCount(int certificateCount) {
		CertificateCount = certificateCount;
	}

	public int getPackageId() {
		return PackageId;
	}

	public void setPackageId(int packageId) {
		PackageId = packageId;
	}

	public int getPrice() {
		return Price;
	}

	public void setPrice(int price) {
		Price = price;
	}

	public int getDiscount() {
		return Discount;
	}

	public void setDiscount(int discount) {
		Discount = discount;
	}

	public String getDiscountText() {
		return DiscountText;
	}

	public void setDiscountText(String discountText) {
		DiscountText = discountText;
	}

	public String getDiscountValidTill() {
		return DiscountValidTill;
	}

	public void setDiscountValidTill(String discountValidTill) {
		DiscountValidTill = discountValidTill;
	}

	public int getFailCount() {
		return FailCount;
	}

	public void setFailCount(int failCount) {
		FailCount = failCount;
	}

	public String getCertCode() {
		return CertCode;
	}

	public void setCertCode(String certCode) {
		CertCode = certCode;
	}

	public String getGrantDate() {
		return GrantDate;
	}

	public void setGrantDate(String grantDate) {
		GrantDate = grantDate;
	}

	public String getActivityId() {
		return ActivityId;
	}

	public void setActivityId(String activityId) {
		ActivityId = activityId;
	}

	public String getProgramId() {
		return ProgramId;
	}

	public void setProgramId(String programId) {
		ProgramId = programId;
	}

	public int getTimeSlotCount() {
		return TimeSlotCount;
	}

	public void setTimeSlotCount(int timeSlotCount) {
		TimeSlotCount = timeSlotCount;
	}

	public int getCourseId() {
		return CourseId;
	}

	public void setCourseId(int courseId) {
		CourseId = courseId;
	}

	public String getCertificateURL() {
		return CertificateURL;
	}

	public void setCertificateURL(String certificateURL) {
		CertificateURL = certificateURL;
	}

	/**
	 * Returns 0 because every field is an int or a String, and none is a file descriptor.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes the 44 values in the order the Parcel constructor reads them. flags is not consulted,
	 * so the output is the same for any flags value.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(CustomerCertExamId);
		dest.writeInt(CertId);
		dest.writeInt(CustomerCourseId);
		dest.writeInt(CustomerTestId);
		// writeString accepts null, so an unset ExamDate is carried across as null rather than
		// failing.
		dest.writeString(ExamDate);
		dest.writeString(ExamTimeSlot);
		dest.writeInt(ExamStatusId);
		dest.writeInt(JoinedWebex);
		dest.writeInt(WebexLink);
		dest.writeString(LocalTime);
		dest.writeInt(CertificateNumber);
		dest.writeInt(Marks);
		dest.writeInt(Percentage);
		dest.writeInt(LanguageId);
		dest.writeInt(ATPId);
		dest.writeInt(CertStatusId);
		dest.writeString(CertName);
		dest.writeString(CertDescription);
		dest.writeString(CertificateId);
		dest.writeString(CourseValidFrom);
		dest.writeString(CourseValidTill);
		dest.writeInt(TestDuration);
		dest.writeInt(CustId);
		dest.writeInt(BrandId);
		dest.writeString(BrandName);
		dest.writeString(BrandLogo);
		dest.writeInt(PDUCount);
		dest.writeInt(RCUCount);
		dest.writeInt(CourseCompleted);
		dest.writeInt(CertificateCount);
		dest.writeInt(PackageId);
		dest.writeInt(Price);
		dest.writeInt(Discount);
		dest.writeString(DiscountText);
		dest.writeString(DiscountValidTill);
		dest.writeInt(FailCount);
		dest.writeString(CertCode);
		dest.writeString(GrantDate);
		dest.writeString(ActivityId);
		dest.writeString(ProgramId);
		dest.writeInt(TimeSlotCount);
		dest.writeInt(CourseId);
		dest.writeString(Thumbnail);
		dest.writeString(CertificateURL);
	}
}
