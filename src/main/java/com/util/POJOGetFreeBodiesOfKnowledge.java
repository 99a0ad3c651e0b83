/*
 * Holds one record of course, brand, language and category ids, a name, logo and download-link
 * text, and chapter and page counts, with a plain getter and setter for each field and no other
 * logic.
 */
package com.util;

public class POJOGetFreeBodiesOfKnowledge {

    /**
     * Fields are package-private, so code in com.util can read or write them directly without the
     * accessors; until set, the ints stay 0 and the strings stay null.
     */
    int CourseId;

    public int getCourseId() {
        return CourseId;
    }

    public void setCourseId(int courseId) {
        CourseId = courseId;
    }

    public int getBrandId() {
        return BrandId;
    }

    public void setBrandId(int brandId) {
        BrandId = brandId;
    }

    public int getLanguageId() {
        return LanguageId;
    }

    public void setLanguageId(int languageId) {
        LanguageId = languageId;
    }

    public String getBOKName() {
        return BOKName;
    }

    public void setBOKName(String BOKName) {
        this.BOKName = BOKName;
    }

    public String getBOKLogo() {
        return BOKLogo;
    }

    public void setBOKLogo(String BOKLogo) {
        this.BOKLogo = BOKLogo;
    }

    public int getNoOfChapters() {
        return NoOfChapters;
    }

    public void setNoOfChapters(int noOfChapters) {
        NoOfChapters = noOfChapters;
    }

    public int getNoOfPages() {
        return NoOfPages;
    }

    public void setNoOfPages(int noOfPages) {
        NoOfPages = noOfPages;
    }

    public String getDownloadLink() {
        return DownloadLink;
    }

    public void setDownloadLink(String downloadLink) {
        DownloadLink = downloadLink;
    }

    public int getCategoryid() {
        return Categoryid;
    }

    public void setCategoryid(int categoryid) {
        Categoryid = categoryid;
    }

    /**
     * These are declared after the accessors but are used by them in the same way, because
     * declaration order has no effect on field access.
     */
    int BrandId;
    int LanguageId;
    String BOKName;
    String BOKLogo;
    int NoOfChapters;
    int NoOfPages;
    String DownloadLink;
    int Categoryid;

}
