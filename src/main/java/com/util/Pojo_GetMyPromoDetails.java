/*
 * Holds one customer's promotion summary as a mutable bean: ids, a join count, a referral code, a
 * list of referral entries, a list of reward entries and an error message. Each field has a
 * matching getter and setter that assign or return the value as is, with no checks or copying. The
 * list setters keep the passed list itself, so later changes by the caller show through the
 * getters. Unset ints read as 0 and unset references as null.
 */
package com.util;

import java.util.ArrayList;

public class Pojo_GetMyPromoDetails {
    private int CustId;
    private int CustomerPromoId;
    private int NoOfJoins;
    private String ReferralCode;
    /**
     * These two lists have no access modifier, so any class in com.util can read or replace them
     * directly without the setters.
     */
    ArrayList<Pojo_PromoCustomerReferrals> CustomerReferrals;
    ArrayList<Pojo_PromoCustomerRewards> CustomerRewards;
    private String ErrorMessage;

    public int getCustId() {
        return CustId;
    }

    public void setCustId(int custId) {
        CustId = custId;
    }

    public int getCustomerPromoId() {
        return CustomerPromoId;
    }

    public void setCustomerPromoId(int customerPromoId) {
        CustomerPromoId = customerPromoId;
    }

    /**
     * Nothing here ties this count to the size of CustomerReferrals; it is whatever value was set.
     */
    public int getNoOfJoins() {
        return NoOfJoins;
    }

    public void setNoOfJoins(int noOfJoins) {
        NoOfJoins = noOfJoins;
    }

    public String getReferralCode() {
        return ReferralCode;
    }

    public void setReferralCode(String referralCode) {
        ReferralCode = referralCode;
    }

    public ArrayList<Pojo_PromoCustomerReferrals> getCustomerReferrals() {
        return CustomerReferrals;
    }

    public void setCustomerReferrals(ArrayList<Pojo_PromoCustomerReferrals> customerReferrals) {
        CustomerReferrals = customerReferrals;
    }

    public ArrayList<Pojo_PromoCustomerRewards> getCustomerRewards() {
        return CustomerRewards;
    }

    public void setCustomerRewards(ArrayList<Pojo_PromoCustomerRewards> customerRewards) {
        CustomerRewards = customerRewards;
    }

    public String getErrorMessage() {
        return ErrorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        ErrorMessage = errorMessage;
    }
}
