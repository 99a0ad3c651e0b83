/*
 * Holds one past support ticket as Gson fills it from JSON, each annotated field taking the value
 * of the key named in its annotation. Nearly all state is read-only after parsing: callers read it
 * through getters, and only the user type and replied-on time can be changed afterwards through
 * setters. Dates and times stay as the raw strings from the payload, and a key absent from the
 * JSON leaves its field at null or 0.
 */
package com.util;

import com.google.gson.annotations.SerializedName;

public class PojoPastTicketDetails {


    /**
     * Number fields keep Java's default of 0 when the key is missing, so a 0 here can't be told
     * apart from an explicit zero in the payload.
     */
    @SerializedName("QueryNo")
    private int QueryNo;

    @SerializedName("Subject")
    private String Subject;
    @SerializedName("Query")
    private String Query;
    @SerializedName("Email")
    private String Email;
    @SerializedName("BrandId")
    private int BrandId;
    @SerializedName("BrandName")
    private String BrandName;
    @SerializedName("BrandLogo")
    private String BrandLogo;
    @SerializedName("CategoryId")
    private int CategoryId;
    @SerializedName("CategoryName")
    private String CategoryName;


    @SerializedName("QueryType")
    private String QueryType;


    @SerializedName("OtherBrand")
    private String OtherBrand;

    @SerializedName("OtherSection")
    private String OtherSection;

    @SerializedName("UserType")
    private String UserType;




    @SerializedName("QueryStatus")
    private int QueryStatus;

    @SerializedName("CreatedBy")
    private String CreatedBy;

    @SerializedName("RepliedBy")
    private String RepliedBy;

    @SerializedName("CreatedOn")
    private String CreatedOn;

    @SerializedName("LastUpdateOn")
    private String LastUpdateOn;

    @SerializedName("Answer")
    private String Answer;

    /**
     * With no annotation, Gson matches this field by its own name, RepliedOn, under the default
     * naming policy; setRepliedOn can also replace it after parsing.
     */
    private String RepliedOn;

    @SerializedName("LastRepliedOn")
    private String LastRepliedOn;

    @SerializedName("QAttachment")
    private String QAttachment;

    @SerializedName("AnsAttachment")
    private String AnsAttachment;

    @SerializedName("ReplyCount")
    private int ReplyCount;

    @SerializedName("PastTicketCount")
    private int PastTicketCount;


    /**
     * QReadStatus and QAReadStatus are separate integer flags; nothing in this class ties them to
     * each other or to QueryStatus.
     */
    @SerializedName("QReadStatus")
    private int QReadStatus;
    @SerializedName("QAReadStatus")
    private int QAReadStatus;

    @SerializedName("Count")
    private int Count;




    public void setRepliedOn(String repliedOn) {
        RepliedOn = repliedOn;
    }




    /**
     * Getters hand back the parsed values unchanged; no date strings are parsed and no status
     * codes are checked here.
     */
    public int getQueryNo() {
        return QueryNo;
    }

    public String getSubject() {
        return Subject;
    }

    public String getQuery() {
        return Query;
    }

    public String getEmail() {
        return Email;
    }

    public int getBrandId() {
        return BrandId;
    }

    public String getBrandName() {
        return BrandName;
    }

    public String getBrandLogo() {
        return BrandLogo;
    }

    public int getCategoryId() {
        return CategoryId;
    }

    public String getCategoryName() {
        return CategoryName;
    }

    public String getQueryType() {
        return QueryType;
    }

    public String getOtherBrand() {
        return OtherBrand;
    }

    public String getOtherSection() {
        return OtherSection;
    }

    public int getQueryStatus() {
        return QueryStatus;
    }

    public String getCreatedBy() {
        return CreatedBy;
    }

    public String getRepliedBy() {
        return RepliedBy;
    }

    public String getCreatedOn() {
        return CreatedOn;
    }

    public String getLastUpdateOn() {
        return LastUpdateOn;
    }

    public String getAnswer() {
        return Answer;
    }

    public String getRepliedOn() {
        return RepliedOn;
    }

    public String getLastRepliedOn() {
        return LastRepliedOn;
    }

    public String getQAttachment() {
        return QAttachment;
    }

    public String getAnsAttachment() {
        return AnsAttachment;
    }

    public int getReplyCount() {
        return ReplyCount;
    }

    public int getPastTicketCount() {
        return PastTicketCount;
    }


    public int getQReadStatus() {
        return QReadStatus;
    }

    public int getQAReadStatus() {
        return QAReadStatus;
    }

    public int getCount() {
        return Count;
    }


    /**
     * Replaces the UserType value parsed from the payload; later reads through getUserType see the
     * new value.
     */
    public void setUserType(String userType) {
        UserType = userType;
    }

    public String getUserType() {
        return UserType;
    }
}
