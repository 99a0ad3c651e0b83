/*
 * Lists free instructor-led classes for the current course. onCreateView asks for fine location,
 * takes the country name from the device locale, defines two callbacks and then requests the
 * country list. The country-list callback finds the matching country id and sends the class
 * request, which the second callback answers. callbackGetSMClasses is assigned before the first
 * request is sent, and the first callback reads the field only when it runs, so the chain holds.
 * The class callback fills a vertical RecyclerView from the static MyData arrays. If location
 * permission is granted, the permission handler reverse-geocodes the first last-known location it
 * finds.
 */
package com.oblario;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.util.ApiResultCallback;
import com.util.InstructorAdapter;
import com.util.POJOCountryList;
import com.util.VolleyUtils;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class Fragment_Instructor extends Fragment {



    private View headerlayout,relativeback;
    ImageView img_backarrow,img_search;
    ApiResultCallback callbackGetCountryList,callbackGetSMClasses;
    private List<POJOCountryList> pojoCountryLists;
    /**
     * Stays at its previous value, 0 on first load, when no country name matches.
     */
    int countryID;
    /**
     * Display name of the locale's country, e.g. "United States" for en_US shown in English,
     * compared against server country names.
     */
    String country;
    private InstructorAdapter certAdapter;
    private ArrayList<POJOCourselist> certList;
    private RecyclerView horizontal_recycler_view;
    TextView txt_heading;
    /**
     * "Login" preferences; the CourseId read from it goes into the class request.
     */
    private SharedPreferences mPref;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment__instructor, container, false);

        horizontal_recycler_view = (RecyclerView) v.findViewById(R.id.horizontal_recycler_view);
        headerlayout = v.findViewById(R.id.headerlayout);
        relativeback=headerlayout.findViewById(R.id.relativeback);
        img_search=(ImageView)headerlayout.findViewById(R.id.img_search);
        txt_heading=(TextView)headerlayout.findViewById(R.id.txt_heading);
        img_search.setVisibility(View.GONE);
        txt_heading.setText("Free Instructor-led Virtual Classes");

        mPref=getActivity().getSharedPreferences("Login",Context.MODE_PRIVATE);
        img_backarrow=(ImageView)headerlayout.findViewById(R.id.img_backarrow);



        // Request code 1 is the case handled in onRequestPermissionsResult.
        ActivityCompat.requestPermissions(getActivity(),
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                1);

        // Taken from the configuration locale, not from the device's location.
        country = getContext().getResources().getConfiguration().locale.getDisplayCountry();

        relativeback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });





        callbackGetCountryList=new ApiResultCallback() {
            @Override
            public void getResult_Callback(String payload,int code) {
                // The response can arrive after the fragment is detached, when getActivity() and
                // getResources() are no longer usable.
                if (!isAdded()) {
                    return;
                }

                if(code==200)
                {
                    pojoCountryLists = new ArrayList<>();
                    Gson gson = new Gson();
                    Type type = new TypeToken<List<POJOCountryList>>() {}.getType();
                    // Gson parses the JSON array into POJOCountryList objects, replacing the empty
                    // list made just above.
                    pojoCountryLists = gson.fromJson(payload, type);

                    for(int i=0;i<pojoCountryLists.size();i++)
                    {
                        // Case-insensitive match on the name. If several entries match, the last
                        // one's id wins.
                        if(pojoCountryLists.get(i).getCountry().equalsIgnoreCase(country))
                        {
                            countryID=pojoCountryLists.get(i).getCountryId();
                        }
                    }

                    // The country name is URL-encoded, e.g. "United States" becomes
                    // "United%20States". CourseId falls back to 0 when it is not stored. Brand,
                    // city, class type and paging are fixed, asking for page 1 with 10 rows.
                    VolleyUtils.GET_METHOD(getActivity(),callbackGetSMClasses, getResources().getString(R.string.App_Server)+
                            getResources().getString(R.string.GetSMClasses_Url) +
                            "classCountry="+Uri.encode(country)+
                            "&classCountryID="+countryID+
                            "&classCourseID="+mPref.getInt("CourseId", 0)+
                            "&brandID=18&cityID=0&classtypeID=0&pageID=1&rowtoDisplay=10");


                }
            }
        };


        callbackGetSMClasses = new ApiResultCallback() {
            @Override
            public void getResult_Callback(String payload,int code) {
                // Same detach guard as the country callback.
                if (!isAdded()) {
                    return;
                }
                if(code==200)
                {


                    // Rows are built from the static MyData arrays rather than the response body.
                    // The three arrays are read at the same index, so they must be equally long.
                    certList = new ArrayList<>();

                    for(int i=0;i<MyData.coursesNameArray.length;i++)
                    {
                        POJOCourselist obj=new POJOCourselist(MyData.coursesNameArray[i],MyData.brandNameArray[i],MyData.percentageNameArray[i]);
                        certList.add(obj);
                    }


                    certAdapter = new InstructorAdapter(certList,getContext());
                    // Despite the variable names, items are laid out vertically.
                    LinearLayoutManager horizontalLayoutManagaer = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                    horizontal_recycler_view.setLayoutManager(horizontalLayoutManagaer);
                    horizontal_recycler_view.setAdapter(certAdapter);
                }


            }
        };

        // Starts the chain: country list first, then classes from its callback.
        VolleyUtils.GET_METHOD(getActivity(),callbackGetCountryList,getResources().getString(R.string.App_Server)+
                getResources().getString(R.string.GetCountryList_Url));


        return v;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Check Permissions Granted or not
        switch (requestCode) {
            case 1: {
                // An empty grantResults means the request was cancelled, which is treated like a
                // denial.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    LocationManager service = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
                    Geocoder gcd = new Geocoder(getActivity());
                    // getAllProviders includes disabled providers too; getLastKnownLocation may
                    // return null for any of them, which is skipped.
                    List<String> enabledProviders = service.getAllProviders();


                    for(String provider : enabledProviders) {
                        Location loc = service.getLastKnownLocation(provider);
                        try {
                            if(loc!=null) {
                                // Asks the Geocoder for at most one address. An IOException for
                                // one provider is logged and the loop moves on to the next.
                                List<Address> addresses = gcd.getFromLocation(loc.getLatitude(), loc.getLongitude(), 1);
                                if (addresses != null && addresses.size() > 0) {

                                    String city = addresses.get(0).getCountryName();
                                    // Stops at the first provider that yields an address.
                                    break;
                                }
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                    }

                } else {


                    Toast.makeText(getActivity(), "You need to allow access to fetch the courses", Toast.LENGTH_LONG).show();


                }
                return;
            }
        }
    }

    /**
     * Three parallel arrays: date, time range and label for each row, four rows in all.
     */
    public static class MyData {

        static String[] coursesNameArray = {"21 May 2018",
                "21 May 2018",
                "21 May 2018",
                "21 May 2018"
        };



        static String[] brandNameArray = {"09:00 AM to 05:00 PM (MST)",
                "09:00 AM to 05:00 PM (MST)",
                "09:00 AM to 05:00 PM (MST)",
                "09:00 AM to 05:00 PM (MST)"
        };

        static String[] percentageNameArray = {"View in Local Time",
                "View in Local Time",
                "View in Local Time",
                "View in Local Time"

        };

    }
}
