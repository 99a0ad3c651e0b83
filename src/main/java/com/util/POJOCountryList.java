/*
 * Holds one country with its id, status, name and time-zone text plus a list of city rows, and
 * moves them through Android parcels. writeToParcel writes CountryId, Status, Country and
 * TimeZone, then the city list via writeTypedList. The Parcel constructor reads that same sequence
 * and rebuilds the list with POJOCityList.CREATOR. The city list is reached through
 * getObjectTypeData and setObjectTypeData.
 */
package com.util;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class POJOCountryList implements Parcelable {

    int CountryId, Status;
    String Country;
    public int getCountryId() {
        return CountryId;
    }

    public void setCountryId(int countryId) {
        CountryId = countryId;
    }

    public String getCountry() {
        return Country;
    }

    public void setCountry(String country) {
        Country = country;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public String getTimeZone() {
        return TimeZone;
    }

    public void setTimeZone(String timeZone) {
        TimeZone = timeZone;
    }

    /**
     * This field is declared after its accessors, but declaration order has no effect on the
     * parcel layout, which writeToParcel alone fixes.
     */
    String TimeZone;

    ArrayList<POJOCityList> CityList;

    /**
     * The caller's list reference is kept, and the scalar fields stay 0 or null.
     */
    public POJOCountryList(ArrayList<POJOCityList> cityList) {
        this.CityList = cityList;
    }

    /**
     * Every field is left at 0 or null, and a parcel round trip of such an object keeps CityList
     * null.
     */
    public POJOCountryList() {

    }

    protected POJOCountryList(Parcel in) {
        CountryId = in.readInt();
        Status = in.readInt();
        Country = in.readString();
        TimeZone = in.readString();
        CityList = in.createTypedArrayList(POJOCityList.CREATOR);
    }

    public ArrayList<POJOCityList> getObjectTypeData() {
        return CityList;
    }

    public void setObjectTypeData(ArrayList<POJOCityList> cityList) {
        this.CityList = cityList;
    }

    public static final Creator<POJOCountryList> CREATOR = new Creator<POJOCountryList>() {
        @Override
        public POJOCountryList createFromParcel(Parcel in) {
            return new POJOCountryList(in);
        }

        @Override
        public POJOCountryList[] newArray(int size) {
            return new POJOCountryList[size];
        }
    };

    /**
     * This returns the same static instance held in CREATOR.
     */
    public static Creator<POJOCountryList> getCREATOR() {
        return CREATOR;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(CountryId);
        parcel.writeInt(Status);
        parcel.writeString(Country);
        parcel.writeString(TimeZone);
        // The list goes last, so its length marker and elements follow the four scalar values.
        parcel.writeTypedList(CityList);
    }

    public static class POJOCityList  implements Parcelable {

        /**
         * The city's CountryId is separate from the outer CountryId, and nothing here sets or
         * checks one against the other.
         */
        int CityId,StateId,CountryId,Status;
        String City;

        /**
         * The parcel order here is CityId, City, StateId, CountryId, Status, which differs from
         * declaration order; writeToParcel below uses the same order.
         */
        protected POJOCityList(Parcel in) {
            CityId = in.readInt();
            City = in.readString();
            StateId = in.readInt();
            CountryId = in.readInt();
            Status = in.readInt();
        }

        public static final Creator<POJOCityList> CREATOR = new Creator<POJOCityList>() {
            @Override
            public POJOCityList createFromParcel(Parcel in) {
                return new POJOCityList(in);
            }

            @Override
            public POJOCityList[] newArray(int size) {
                return new POJOCityList[size];
            }
        };

        public int getCityId() {
            return CityId;
        }

        public void setCityId(int cityId) {
            CityId = cityId;
        }

        public String getCity() {
            return City;
        }

        public void setCity(String city) {
            City = city;
        }

        public int getStateId() {
            return StateId;
        }

        public void setStateId(int stateId) {
            StateId = stateId;
        }

        public int getCountryId() {
            return CountryId;
        }

        public void setCountryId(int countryId) {
            CountryId = countryId;
        }

        public int getStatus() {
            return Status;
        }

        public void setStatus(int status) {
            Status = status;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeInt(CityId);
            parcel.writeString(City);
            parcel.writeInt(StateId);
            parcel.writeInt(CountryId);
            parcel.writeInt(Status);
        }
    }
}
