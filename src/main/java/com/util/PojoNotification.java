/*
 * Read-only holder filled by Gson through its field names. A missing key leaves an int at 0, so an
 * absent CCReadCount reads as unread.
 */
package com.util;

/**
 * One support-centre notification (a campaign message), filled by Gson; each field is named as
 * its JSON key. CampaignSendingTypeId 3 is an in-app notification, and CCReadCount 0 means it is
 * still unread.
 */
public class PojoNotification {
    int CCId;
    int CampaignSendingTypeId;
    String AddedDate;
    /**
     * A count, so any value above 0 means the notification has been read.
     */
    int CCReadCount;
    String CampaignText;

    public int getCCId() {
        return CCId;
    }

    public int getCampaignSendingTypeId() {
        return CampaignSendingTypeId;
    }

    public String getAddedDate() {
        return AddedDate;
    }

    public int getCCReadCount() {
        return CCReadCount;
    }

    public String getCampaignText() {
        return CampaignText;
    }
}
