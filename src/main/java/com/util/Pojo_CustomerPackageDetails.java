/*
 * Plain holder for one customer package record: PackageID and ATPID, branding type, status,
 * validity period and last-modified value. Each field is public and also has a getter and setter,
 * all reading and writing the same storage with no checks.
 */
package com.util;

public class Pojo_CustomerPackageDetails {

    public int getPackageID() {
        return PackageID;
    }

    public void setPackageID(int packageID) {
        this.PackageID = packageID;
    }

    public int getATPID() {
        return this.ATPID;
    }

    public void setATPID(int ATPID) {
        this.ATPID = ATPID;
    }

    public int getBrandingType() {
        return BrandingType;
    }

    public void setBrandingType(int brandingType) {
        BrandingType = brandingType;
    }

    public String getValidFrom() {
        return ValidFrom;
    }

    public void setValidFrom(String validFrom) {
        ValidFrom = validFrom;
    }

    public String getValidTill() {
        return ValidTill;
    }

    public void setValidTill(String validTill) {
        ValidTill = validTill;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public String getLastModifiedDate() {
        return LastModifiedDate;
    }

    public void setLastModifiedDate(String lastModifiedDate) {
        LastModifiedDate = lastModifiedDate;
    }

    public int PackageID;
    public int ATPID;
    public int BrandingType;
    /**
     * Validity bounds and LastModifiedDate are kept as raw strings; nothing here parses them or
     * checks that ValidFrom precedes ValidTill.
     */
    public String ValidFrom;
    public String ValidTill;

    public int Status;
    public String LastModifiedDate;



}
