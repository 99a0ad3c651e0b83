/*
 * Fields have no setters and keep their JSON key names because Gson fills them directly through
 * reflection. Renaming a field would leave it unfilled.
 */
package com.util;

/**
 * One e-mail the support centre sent to the member, filled by Gson; each field is named as its
 * JSON key. EmailBody is HTML.
 */
public class PojoEmailCommunications {
    int EcommID;
    String EmailSubject;
    /**
     * Raw HTML, to be rendered rather than shown as plain text.
     */
    String EmailBody;
    String AddedDate;
    String BrandName;
    String BrandLogo;

    public int getEcommID() {
        return EcommID;
    }

    public String getEmailSubject() {
        return EmailSubject;
    }

    public String getEmailBody() {
        return EmailBody;
    }

    public String getAddedDate() {
        return AddedDate;
    }

    public String getBrandName() {
        return BrandName;
    }

    public String getBrandLogo() {
        return BrandLogo;
    }
}
