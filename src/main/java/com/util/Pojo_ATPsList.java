/*
 * Holds one provider record with its list of child entries and supports Java serialization through
 * Serializable. All members are plain getters and setters with no checks. Fields have package
 * access, so classes in com.util may also read and write them directly.
 */
package com.util;

import java.io.Serializable;
import java.util.ArrayList;

public class Pojo_ATPsList implements Serializable {
    /**
     * Fixed at 1L so a serialized form stays readable after class edits that keep the fields
     * compatible; changing it makes previously written objects fail to deserialize with
     * InvalidClassException.
     */
    static final long serialVersionUID = 1L;
    int ProviderId;
    int ProviderType;
    String ProviderName;
    String ProviderLogoUrl;
    String ProviderInfo;
    int CourseCount;
    int BrandingType;
    int BrandId;
    String ValidFrom;
    String ValidTill;
    int MaxPublicCourses;
    int MaxPrivateCourses;
    /**
     * Serializing a non-null list with entries also serializes each Pojo_ProviderChildren, which
     * works only if that type is Serializable; a null list is written as null.
     */
    ArrayList<Pojo_ProviderChildren> ListProviderChildren;

    public int getProviderId() {
        return ProviderId;
    }

    public void setProviderId(int providerId) {
        ProviderId = providerId;
    }

    public int getProviderType() {
        return ProviderType;
    }

    public void setProviderType(int providerType) {
        ProviderType = providerType;
    }

    public String getProviderName() {
        return ProviderName;
    }

    public void setProviderName(String providerName) {
        ProviderName = providerName;
    }

    public String getProviderLogoUrl() {
        return ProviderLogoUrl;
    }

    public void setProviderLogoUrl(String providerLogoUrl) {
        ProviderLogoUrl = providerLogoUrl;
    }

    public String getProviderInfo() {
        return ProviderInfo;
    }

    public void setProviderInfo(String providerInfo) {
        ProviderInfo = providerInfo;
    }

    public int getCourseCount() {
        return CourseCount;
    }

    public void setCourseCount(int courseCount) {
        CourseCount = courseCount;
    }

    public int getBrandingType() {
        return BrandingType;
    }

    public void setBrandingType(int brandingType) {
        BrandingType = brandingType;
    }

    public int getBrandId() {
        return BrandId;
    }

    public void setBrandId(int brandId) {
        BrandId = brandId;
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

    public int getMaxPublicCourses() {
        return MaxPublicCourses;
    }

    public void setMaxPublicCourses(int maxPublicCourses) {
        MaxPublicCourses = maxPublicCourses;
    }

    public int getMaxPrivateCourses() {
        return MaxPrivateCourses;
    }

    public void setMaxPrivateCourses(int maxPrivateCourses) {
        MaxPrivateCourses = maxPrivateCourses;
    }

    /**
     * Returns the stored list itself, not a copy, so changes the caller makes are seen by this
     * object.
     */
    public ArrayList<Pojo_ProviderChildren> getListProviderChildren() {
        return ListProviderChildren;
    }

    /**
     * Keeps the caller's list reference; later changes to that list show through this object.
     */
    public void setListProviderChildren(ArrayList<Pojo_ProviderChildren> listProviderChildren) {
        ListProviderChildren = listProviderChildren;
    }
}
