/*
 * Read-only holder filled by Gson with no setters. Field names must match the JSON keys exactly,
 * case included, or the value stays at its default.
 */
package com.util;

/**
 * One support ticket in the member's ticket list, filled by Gson; each field is named as its JSON
 * key, the same keys as PojoPastTicketDetails. QueryStatus is 1 open, 2 in process, 3 closed.
 */
public class PojoPastTickets {
    int QueryNo;
    String Subject;
    String BrandLogo;
    String CategoryName;
    /**
     * Example: 2 means the ticket is in process; an absent key gives 0, which matches none of the
     * three states.
     */
    int QueryStatus;
    String CreatedBy;
    String CreatedOn;
    int ReplyCount;
    int QReadStatus;
    int QAReadStatus;

    public int getQueryNo() {
        return QueryNo;
    }

    public String getSubject() {
        return Subject;
    }

    public String getBrandLogo() {
        return BrandLogo;
    }

    public String getCategoryName() {
        return CategoryName;
    }

    public int getQueryStatus() {
        return QueryStatus;
    }

    public String getCreatedBy() {
        return CreatedBy;
    }

    public String getCreatedOn() {
        return CreatedOn;
    }

    public int getReplyCount() {
        return ReplyCount;
    }

    public int getQReadStatus() {
        return QReadStatus;
    }

    public int getQAReadStatus() {
        return QAReadStatus;
    }
}
