/*
 * Holds one reward entry of a promotion: a status code, reward and promo ids, reward text and two
 * dates. Every accessor only reads or writes its field.
 */
package com.util;

public class Pojo_PromoCustomerRewards {
    /**
     * Status is a bare int with no defined set of values in this class.
     */
    private int Status;
    private int RewardId;
    private String RewardText;
    private int PromoId;
    /**
     * Both dates are kept as strings with no format check.
     */
    private String ValidTill;
    private String RewardDate;

    public int getRewardId() {
        return RewardId;
    }

    public void setRewardId(int rewardId) {
        RewardId = rewardId;
    }

    public int getPromoId() {
        return PromoId;
    }

    public void setPromoId(int promoId) {
        PromoId = promoId;
    }

    public String getRewardText() {
        return RewardText;
    }

    public void setRewardText(String rewardText) {
        RewardText = rewardText;
    }

    public String getValidTill() {
        return ValidTill;
    }

    public void setValidTill(String validTill) {
        ValidTill = validTill;
    }

    public String getRewardDate() {
        return RewardDate;
    }

    public void setRewardDate(String rewardDate) {
        RewardDate = rewardDate;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }
}
