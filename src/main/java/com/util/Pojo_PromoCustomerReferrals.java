/*
 * Holds one referral entry of a promotion: an id, a first and last name, an email, a type code and
 * a join date. Each field has a plain getter and setter with no checks.
 */
package com.util;

public class Pojo_PromoCustomerReferrals {
    private int ReferralId;
    private String FirstName;
    private String LastName;
    private String EmailId;
    /**
     * The type is a bare int; this class defines no allowed values for it.
     */
    private int RefType;
    /**
     * The join date is a string and is never parsed here.
     */
    private String DateJoined;

    public int getReferralId() {
        return ReferralId;
    }

    public void setReferralId(int referralId) {
        ReferralId = referralId;
    }

    public String getFirstName() {
        return FirstName;
    }

    public void setFirstName(String firstName) {
        FirstName = firstName;
    }

    public String getLastName() {
        return LastName;
    }

    public void setLastName(String lastName) {
        LastName = lastName;
    }

    public String getEmailId() {
        return EmailId;
    }

    public void setEmailId(String emailId) {
        EmailId = emailId;
    }

    public int getRefType() {
        return RefType;
    }

    public void setRefType(int refType) {
        RefType = refType;
    }

    public String getDateJoined() {
        return DateJoined;
    }

    public void setDateJoined(String dateJoined) {
        DateJoined = dateJoined;
    }
}
