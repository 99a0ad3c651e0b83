/*
 * Holds the display data of one promotion as a mutable bean: package, brand and language ids, an
 * image URL, display data, a description and a date range. Every getter returns the stored field
 * and every setter overwrites it, with no validation. Because ids are plain ints, an id that was
 * never set reads as 0 and cannot be told apart from a real 0.
 */
package com.util;

public class Pojo_GetMyPromos {
    private int promoPackageId;
    private int promotedBrandId;
    private int languageId;
    private String promoImageUrl;
    private String promoDisplayData;
    private String promoDescription;
    /**
     * Both dates are kept as plain strings; nothing parses them or checks that fromDate comes
     * before toDate, so any comparison must parse them first.
     */
    private String fromDate;
    private String toDate;


    public int getPromoPackageId() {
        return promoPackageId;
    }

    public void setPromoPackageId(int promoPackageId) {
        this.promoPackageId = promoPackageId;
    }

    public int getPromotedBrandId() {
        return promotedBrandId;
    }

    public void setPromotedBrandId(int promotedBrandId) {
        this.promotedBrandId = promotedBrandId;
    }

    public int getLanguageId() {
        return languageId;
    }

    public void setLanguageId(int languageId) {
        this.languageId = languageId;
    }

    public String getPromoDescription() {
        return promoDescription;
    }

    public void setPromoDescription(String promoDescription) {
        this.promoDescription = promoDescription;
    }

    /**
     * The URL is stored exactly as given; no encoding of spaces or other characters happens here.
     */
    public String getPromoImageUrl() {
        return promoImageUrl;
    }

    public void setPromoImageUrl(String promoImageUrl) {
        this.promoImageUrl = promoImageUrl;
    }

    public String getPromoDisplayData() {
        return promoDisplayData;
    }

    public void setPromoDisplayData(String promoDisplayData) {
        this.promoDisplayData = promoDisplayData;
    }

    public String getFromDate() {
        return fromDate;
    }

    public void setFromDate(String fromDate) {
        this.fromDate = fromDate;
    }

    public String getToDate() {
        return toDate;
    }

    public void setToDate(String toDate) {
        this.toDate = toDate;
    }
}
