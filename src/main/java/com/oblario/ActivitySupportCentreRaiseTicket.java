/*
 * Lets a signed-in user raise a support ticket. It loads brands, then the courses for the chosen
 * brand, then the support categories, checks the form and posts it with an optional Base64 image.
 * Loading is chained through ApiResultCallback objects: FetchGetAllSupportTickets fills the brand
 * spinner through callback_raiseTicket, picking a brand asks for courses through
 * callback_GetAllCoursesByBrandId, and that callback, or a course pick when the brand spinner is
 * hidden, asks for categories through callback_raiseTicketCategories. The selection listeners keep
 * brandID, courseId, categoryID and wlbrandId in fields that onClick reads on submit. An
 * attachment goes from the storage permission request through openGallery and onActivityResult to
 * getFile, which sets encodedImage and the txt_attach label that the submit step also sends.
 */
package com.oblario;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.util.Alert;
import com.util.ApiResultCallback;
import com.util.PojoGetAllCoursesByBrandId;
import com.util.VolleyUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds all form state in fields shared by the listeners, the network callbacks and onClick, so
 * the order in which responses and selections arrive decides what gets submitted.
 */
public class ActivitySupportCentreRaiseTicket extends AppCompatActivity implements OnClickListener {

    View layout_progress, headerLayout;
    RelativeLayout layout_raiseTicket, retry_layout;
    ProgressBar progressbar;
    Button btn_retry;
    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult to open
     * the gallery.
     */
    private static final int REQUEST_READ_STORAGE = 112;
    /**
     * Request code sent with the gallery chooser intent.
     */
    private static final int PICK_FROM_GALLERY = 302;
    Button btn_Submit;
    boolean internetAvailable;
    SharedPreferences pref;
    TextView txt_attach, txt_title,txt_AccountManagerName;
    AutoCompleteTextView edtxt_ATPName;
    File downloadDir;
    LongRunningOperationPost longTask_Partners_SubmitTicket;
    boolean showAgain;
    Spinner spinner_Brand, spinner_Category, spinner_Courses;
    ImageView img_closeAttachment;
    Uri selectedImage;
    String attachmentFile, encodedImage;
    EditText edtxt_Subject, edtxt_Query,edtxt_ATPEmailId;
    InputStream inputStream;
    List<String> list_brand,  list_category;
    List<Integer> list_brandID, list_categoryID;
    CustomSpinnerAdapter dataAdapter_Category;
    /**
     * Set once in onCreate to 0, 1 or 2 from the saved login preferences, and sent in both the
     * brand and course request URLs.
     */
    int brandingType;
    /**
     * Ids kept as strings; each is "0" while its spinner shows the prompt row, and onClick
     * compares against that value.
     */
    String brandID, categoryID;
    ArrayList<PojoGetAllCoursesByBrandId> list_getAllCoursesByBrandId;
    PojoGetAllCoursesByBrandId pojo_getAllCoursesByBrandId;
    ArrayList<String> list_courseNames;
    /**
     * courseId is 0 while no course is chosen. onClick sets it to -1 for one brand so that the
     * course check passes.
     */
    int courseId,atpId;
    Boolean checkvalue;

    VolleyUtils volleyUtils;

    ApiResultCallback callback_GetAllCoursesByBrandId,callback_raiseTicket,callback_raiseTicketCategories;
    ApiResultCallback callback_SubmitTicket;
    String[] split;
    /**
     * Form fields for the submit request, rebuilt on every submit press.
     */
    List<NameValuePair> hashMap_SubmitTicket;
    /**
     * Brand id taken from the chosen course, used in place of brandID when the brand spinner is
     * hidden.
     */
    int wlbrandId;

    private GoogleApiClient client;

    /**
     * Builds the form, fixes brandingType from preferences, sets up the chained callbacks and
     * listeners, then starts the brand request. The callbacks must be assigned before
     * FetchGetAllSupportTickets runs because it passes callback_raiseTicket by value.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        ActivityHomePage.setStatusBarGradiant(this);
        setContentView(R.layout.activity_raiseticket);

        UILApplication.applyPreferredLanguage();
        pref = getSharedPreferences("Login", Context.MODE_PRIVATE);
        headerLayout = findViewById(R.id.layout_header);
        txt_title = (TextView) findViewById(R.id.header_texttitle);
        txt_title.setText(getResources().getString(R.string.text_raiseticket));
        retry_layout = (RelativeLayout) findViewById(R.id.retry_layout);
        btn_retry = (Button) retry_layout.findViewById(R.id.btn_retry);
        txt_attach = (TextView) findViewById(R.id.txt_attach);
        btn_Submit = (Button) findViewById(R.id.btn_Submit);
        edtxt_Subject = (EditText) findViewById(R.id.edtxt_Subject);
        edtxt_Query = (EditText) findViewById(R.id.edtxt_Query);
        spinner_Brand = (Spinner) findViewById(R.id.spinner_Brand);
        spinner_Courses = (Spinner) findViewById(R.id.spinner_Courses);
        spinner_Category = (Spinner) findViewById(R.id.spinner_Category);
        img_closeAttachment = (ImageView) findViewById(R.id.img_closeattachment);
        edtxt_ATPEmailId = (EditText) findViewById(R.id.edtxt_atpemailid);
        edtxt_ATPName = (AutoCompleteTextView) findViewById(R.id.edtxt_atpname);
        txt_AccountManagerName = (TextView)findViewById(R.id.txt_accountmanagername);
        layout_progress = findViewById(R.id.layout_progressinfo);
        progressbar = (ProgressBar) layout_progress.findViewById(R.id.progressBar1);
        layout_raiseTicket = (RelativeLayout) findViewById(R.id.layout_raiseticket);
        volleyUtils = new VolleyUtils(this);


        // The launching intent must carry extras, or getExtras() returns null here. checkvalue
        // later presets the brand and category rows and decides how back navigation works.
        checkvalue=getIntent().getExtras().getBoolean("checkvalue");

        // The course spinner starts with only the prompt row and stays disabled until a course
        // response fills it.
        list_courseNames = new ArrayList<>();
        list_courseNames.add(getResources().getString(R.string.text_choosecourse));

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(ActivitySupportCentreRaiseTicket.this, android.R.layout.simple_spinner_dropdown_item, list_courseNames);
        spinner_Courses.setAdapter(dataAdapter);

        list_category = new ArrayList<>();
        list_category.add(getResources().getString(R.string.spinner_ChooseCategory));

        ArrayAdapter<String> dataAdapterCategory = new ArrayAdapter<String>(ActivitySupportCentreRaiseTicket.this, android.R.layout.simple_spinner_dropdown_item, list_category);
        spinner_Category.setAdapter(dataAdapterCategory);

        // Both dependent spinners stay locked until their own data arrives, so a prompt row cannot
        // be picked while the list is still empty.
        spinner_Courses.setEnabled(false);
        spinner_Category.setEnabled(false);

        // With LoginType 0 the ATP fields are hidden. The onClick checks look at visibility, so
        // hidden fields are never required.
        if(pref.getInt("LoginType", 0) == 0) {
            edtxt_ATPEmailId.setVisibility(View.GONE);
            edtxt_ATPName.setVisibility(View.GONE);
            txt_AccountManagerName.setVisibility(View.GONE);
        }

        // Rebuilds the course list on a 200 response, with the prompt at index 0 followed by the
        // parsed courses. Spinner position p therefore maps to list_getAllCoursesByBrandId index p
        // - 1. Other status codes are ignored, and parse errors are only logged.
        callback_GetAllCoursesByBrandId = new ApiResultCallback() {

            @Override
            public void getResult_Callback(String result, int status_code) {
                if(status_code==200){
                    try {

                        pojo_getAllCoursesByBrandId = new PojoGetAllCoursesByBrandId();
                        list_getAllCoursesByBrandId = new ArrayList<PojoGetAllCoursesByBrandId>();
                        list_courseNames = new ArrayList<>();
                        list_courseNames.add(getResources().getString(R.string.text_choosecourse));
                        Gson gson = new Gson();
                        Type type = new TypeToken<List<PojoGetAllCoursesByBrandId>>(){}.getType();
                        list_getAllCoursesByBrandId = gson.fromJson(result, type);



                        for (int i = 0; i < list_getAllCoursesByBrandId.size(); i++) {

                            list_courseNames.add(list_getAllCoursesByBrandId.get(i).getItemName());

                        }
                        // A list with only the prompt means the server returned no courses. The
                        // spinner then shows only the prompt and is disabled.
                        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(ActivitySupportCentreRaiseTicket.this, android.R.layout.simple_spinner_dropdown_item, list_courseNames);
                        spinner_Courses.setAdapter(dataAdapter);
                        spinner_Courses.setEnabled(list_courseNames.size() > 1);

                        // After the courses load, categories are requested for the current
                        // brandID. In the hidden-brand case the course listener asks again with
                        // the brand of the chosen course.
                        VolleyUtils.GET_METHOD(ActivitySupportCentreRaiseTicket.this, callback_raiseTicketCategories, getResources().getString(R.string.Live_server_Domain) +
                                getResources().getString(R.string.GetAllSupportCenterCategoriesByBrandId_Url) + "BrandId=" + brandID);


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        // ProviderId 0 gives type 0. BrandingTypeFlag set gives type 2, where the brand spinner is
        // hidden and courses are fetched at once with BrandId=null. Anything else gives type 1.
        if(pref.getInt("ProviderId", 0) == 0) {
            brandingType = 0;
        } else if(pref.getBoolean("BrandingTypeFlag", false) == true) {
            brandingType = 2;
            spinner_Brand.setVisibility(View.GONE);
            VolleyUtils.GET_METHOD(ActivitySupportCentreRaiseTicket.this, callback_GetAllCoursesByBrandId, getResources().getString(R.string.Live_server_Domain) +
                    getResources().getString(R.string.GetCoursesByCustIdAndBrandId_Url) + "custId=" + pref.getInt("UserId", 0) + "&brandingType=" + brandingType + "&BrandId=null");
        } else {
            brandingType = 1;
        }

        // The prompt row resets courseId to 0. Any other row reads the course at position - 1, for
        // example position 3 reads list index 2.
        spinner_Courses.setOnItemSelectedListener(new OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {

                if(!spinner_Courses.getSelectedItem().toString().equals(getResources().getString(R.string.text_choosecourse))) {

                    courseId = list_getAllCoursesByBrandId.get(position - 1).getCourseId();


                    // When brands are not shown, the brand comes from the selected course, and the
                    // category list is reloaded for it.
                    if(spinner_Brand.getVisibility() == View.GONE){
                        wlbrandId = list_getAllCoursesByBrandId.get(position - 1).getBrandId();
                        VolleyUtils.GET_METHOD(ActivitySupportCentreRaiseTicket.this, callback_raiseTicketCategories, getResources().getString(R.string.Live_server_Domain) +
                                getResources().getString(R.string.GetAllSupportCenterCategoriesByBrandId_Url) + "BrandId=" + wlbrandId);

                    }

                } else {
                    courseId = 0;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Position 0 is the prompt. Otherwise the id sits one place earlier: with list_brandID [7,
        // 9], position 2 gives "9", and courses for brand 9 are requested.
        spinner_Brand.setOnItemSelectedListener(new OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {

                if(position == 0)
                    brandID = "0";
                else {

                    brandID = list_brandID.get(position - 1).toString();

                    VolleyUtils.GET_METHOD(ActivitySupportCentreRaiseTicket.this, callback_GetAllCoursesByBrandId, getResources().getString(R.string.Live_server_Domain) +
                            getResources().getString(R.string.GetCoursesByCustIdAndBrandId_Url) + "custId=" + pref.getInt("UserId", 0) + "&brandingType=" + brandingType + "&BrandId=" + brandID);

                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });



        // Clearing the attachment resets the label and encodedImage, so the submit step then sends
        // an empty attachment and an empty file type.
        img_closeAttachment.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {

                txt_attach.setText(getResources().getString(R.string.text_add_attachments));
                encodedImage = null;
                img_closeAttachment.setVisibility(View.GONE);
            }
        });

        // Uses the same one-row offset as the brand spinner, because list_category holds the
        // prompt at index 0 and list_categoryID does not.
        spinner_Category.setOnItemSelectedListener(new OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {

                if(position == 0)
                    categoryID = "0";
                else
                    categoryID = list_categoryID.get(position - 1).toString();

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Reads QueryNo from the response and shows it after the "ticket raised" text. The status
        // code is not checked here, and a body without that key is only logged.
        callback_SubmitTicket = new ApiResultCallback() {

            @Override
            public void getResult_Callback(String result, int status_code) {
                try {
                    JSONObject response = new JSONObject(result);
                    String query = String.valueOf(response.getInt("QueryNo"));

                    Alert.display_GeneralDialog(ActivitySupportCentreRaiseTicket.this, null, "", getResources().getString(R.string.text_ticket_raised) + query, "",
                            getResources().getString(R.string.alert_button_ok));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };


        //GetAllBrandsByBrandingType_Callback
        callback_raiseTicket = new ApiResultCallback() {

            @Override
            public void getResult_Callback(String result, int status_code) {

                if (status_code == 200) {

                    layout_progress.setVisibility(View.GONE);
                    progressbar.setVisibility(View.GONE);

                    retry_layout.setVisibility(View.GONE);


                    list_brand = new ArrayList<String>();
                    list_brandID = new ArrayList<Integer>();

                    list_brand.add(getResources().getString(R.string.spinner_ChooseBrand));
                    try {


                        JSONArray jsonArray = new JSONArray(result);
                        for (int i = 0; i < jsonArray.length(); i++) {

                            JSONObject jsonObj = jsonArray.getJSONObject(i);
                            list_brandID.add(jsonObj.getInt("BrandId"));
                            list_brand.add(jsonObj.getString("BrandName"));

                        }

                        ArrayAdapter<String> dataAdapter_Brand = new ArrayAdapter<String>(ActivitySupportCentreRaiseTicket.this,
                                android.R.layout.simple_spinner_item, list_brand);
                        dataAdapter_Brand
                                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spinner_Brand.setAdapter(dataAdapter_Brand);
                        // With checkvalue set, row 14 is selected, which fires the brand listener
                        // and so loads that brand's courses and categories.
                        if (checkvalue) {
                            spinner_Brand.setSelection(14);
                        }

                        layout_raiseTicket.setVisibility(View.VISIBLE);


                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }



                }
                else {

                    layout_progress.setVisibility(View.GONE);
                    progressbar.setVisibility(View.GONE);

                    retry_layout.setVisibility(View.VISIBLE);
                }

            }
        };

        //Raise Ticket Category Callback
        callback_raiseTicketCategories = new ApiResultCallback() {
            @Override
            public void getResult_Callback(String result, int status_code) {

                list_category = new ArrayList<String>();
                list_categoryID = new ArrayList<Integer>();
                list_category.add(getResources().getString(R.string.spinner_ChooseCategory));
                try {

                    JSONArray jsonArray = new JSONArray(result);
                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject jsonObj = jsonArray.getJSONObject(i);
                        list_categoryID.add(jsonObj.getInt("CategoryId"));
                        list_category.add(jsonObj.getString("CategoryName"));

                    }

                    dataAdapter_Category = new CustomSpinnerAdapter(ActivitySupportCentreRaiseTicket.this, R.layout.model_categoryspinner, list_category);
                    spinner_Category.setAdapter(dataAdapter_Category);
                    if(list_category.size() > 1) {

                        // With checkvalue set, row 7 is preselected, which sets categoryID through
                        // the category listener.
                        if (checkvalue) {
                            spinner_Category.setSelection(7);
                        }

                        spinner_Category.setEnabled(true);

                    } else {
                        spinner_Category.setEnabled(false);
                    }

                    layout_progress.setVisibility(View.GONE);
                    progressbar.setVisibility(View.GONE);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        };

        // Starts the chain; everything after this depends on the brand response or on user picks.
        FetchGetAllSupportTickets();

        txt_attach.setOnClickListener(this);
        btn_Submit.setOnClickListener(this);
        txt_title.setOnClickListener(this);
        btn_retry.setOnClickListener(this);

        client = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The checks run in order, and the first failure shows a toast and returns. For brand
            // id "16", courseId is forced to -1, which lets the course check below pass with no
            // course chosen.
            case R.id.btn_Submit:

                if(spinner_Brand.getVisibility() == View.VISIBLE) {
                    if (brandID.equals("0")) {
                        Toast.makeText(ActivitySupportCentreRaiseTicket.this, getResources().getString(R.string.taost_please), Toast.LENGTH_LONG).show();
                    }
                    else if (brandID.equals("16")) {
                        courseId = -1;
                    }
                }


                // courseId 0 means the prompt row is still selected, or courses never loaded for
                // this brand.
                if (courseId == 0) {
                    Toast.makeText(ActivitySupportCentreRaiseTicket.this, getResources().getString(R.string.toast_choose_course), Toast.LENGTH_LONG).show();
                    return;
                } else if (categoryID.equals("0")) {
                    Toast.makeText(ActivitySupportCentreRaiseTicket.this, getResources().getString(R.string.toast_choose_category), Toast.LENGTH_LONG).show();
                    return;
                }
                else if(edtxt_ATPEmailId.getVisibility() == View.VISIBLE && edtxt_ATPEmailId.getText().toString().equals("")) {

                    Toast.makeText(ActivitySupportCentreRaiseTicket.this, getResources().getString(R.string.toast_atpemail), Toast.LENGTH_LONG).show();
                    return;

                }
                else if(edtxt_ATPName.getVisibility() == View.VISIBLE && edtxt_ATPName.getText().toString().equals("")) {

                    Toast.makeText(ActivitySupportCentreRaiseTicket.this, getResources().getString(R.string.toast_atpname), Toast.LENGTH_LONG).show();
                    return;
                } else if (edtxt_Subject.getText().toString().trim().length() == 0) {

                    Toast.makeText(ActivitySupportCentreRaiseTicket.this, getResources().getString(R.string.toast_subject), Toast.LENGTH_LONG).show();
                    return;
                } else if (edtxt_Query.getText().toString().trim().length() == 0) {

                    Toast.makeText(ActivitySupportCentreRaiseTicket.this, getResources().getString(R.string.toast_query), Toast.LENGTH_LONG).show();
                    return;
                }

                // Brand comes from brandID or wlbrandId depending on which flow is shown. UserId
                // is the login's UserId for LoginType 0 and ATP_Id otherwise.
                hashMap_SubmitTicket = new ArrayList<>();
                hashMap_SubmitTicket.add(new BasicNameValuePair("Subject", edtxt_Subject.getText().toString()));
                hashMap_SubmitTicket.add(new BasicNameValuePair("Query", edtxt_Query.getText().toString()));
                hashMap_SubmitTicket.add(new BasicNameValuePair("Email", pref.getString("UserName", "")));
                hashMap_SubmitTicket.add(new BasicNameValuePair("Source", "Student"));

                if(spinner_Brand.getVisibility() == View.VISIBLE)
                    hashMap_SubmitTicket.add(new BasicNameValuePair("BrandId", brandID + ""));
                    else
                        hashMap_SubmitTicket.add(new BasicNameValuePair("BrandId", wlbrandId + ""));

                hashMap_SubmitTicket.add(new BasicNameValuePair("CategoryId", categoryID + ""));
                hashMap_SubmitTicket.add(new BasicNameValuePair("CourseId", courseId + ""));
                hashMap_SubmitTicket.add(new BasicNameValuePair("CreatedBy", pref.getString("FirstName", "") + " " + pref.getString("LastName", "")));
                if(encodedImage == null)
                    hashMap_SubmitTicket.add(new BasicNameValuePair("QAttachment", ""));
                else
                    hashMap_SubmitTicket.add(new BasicNameValuePair("QAttachment", encodedImage + ""));
                if(pref.getInt("LoginType", 0) == 0)
                    hashMap_SubmitTicket.add(new BasicNameValuePair("UserId", pref.getInt("UserId", 0) + ""));
                else
                    hashMap_SubmitTicket.add(new BasicNameValuePair("UserId", getSharedPreferences("Login", Context.MODE_PRIVATE).getInt("ATP_Id", 0) + ""));
                // The label is compared with a fixed English text. When it holds the picked file
                // name, getFile has set that name, and it is sent as FileType.
                if(!txt_attach.getText().toString().equalsIgnoreCase("Add Attachments")) {
                    hashMap_SubmitTicket.add(new BasicNameValuePair("FileType", txt_attach.getText().toString()));
                }
                else
                    hashMap_SubmitTicket.add(new BasicNameValuePair("FileType", ""));

                // Posts the collected fields to the submit URL; the response comes back through
                // callback_SubmitTicket.
                longTask_Partners_SubmitTicket = new LongRunningOperationPost(ActivitySupportCentreRaiseTicket.this, callback_SubmitTicket, getResources().getString(R.string.Live_server_Domain) +
                        getResources().getString(R.string.SubmitTicket_Url), hashMap_SubmitTicket);

                longTask_Partners_SubmitTicket.execute();

                break;
            case R.id.btn_retry:

                FetchGetAllSupportTickets();

                break;
            case R.id.header_texttitle:

                onBackPressed();

                break;
            case R.id.txt_attach:

                // From API 23, storage permission is requested on every tap, and the gallery opens
                // from onRequestPermissionsResult only if it is granted. Older versions open the
                // gallery at once.
                if (Build.VERSION.SDK_INT >= 23) {

                    ActivityCompat.requestPermissions(ActivitySupportCentreRaiseTicket.this,
                            new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_READ_STORAGE);

                } else {

                    openGallery();
                }

                break;
        }

    }

    /**
     * Requests brands for the current brandingType and user id when a network is available.
     * Otherwise it shows a no-network dialog offering retry. brandingType must already be set, as
     * it is in onCreate.
     */
    public void FetchGetAllSupportTickets() {
        internetAvailable = Alert.isNetworkAvailable(ActivitySupportCentreRaiseTicket.this);
        if (internetAvailable) {
            VolleyUtils.GET_METHOD(ActivitySupportCentreRaiseTicket.this, callback_raiseTicket, getResources().getString(R.string.Live_server_Domain) +
                    getResources().getString(R.string.GetAllBrandsByBrandingType_Url) + "brandingType=" + brandingType + "&custId=" + pref.getInt("UserId", 0));
        } else {

            Alert.display_GeneralDialog(ActivitySupportCentreRaiseTicket.this, callback_raiseTicket, getResources().getString(R.string.Live_server_Domain) +
                            getResources().getString(R.string.GetAllBrandsByBrandingType_Url), getResources().getString(R.string.alert_nonetwork),
                    getResources().getString(R.string.retry), getResources().getString(R.string.alert_button_cancel));

        }

    }

    /**
     * Opens an image picker through a chooser; the chosen item comes back to onActivityResult.
     */
    private void openGallery() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_PICK);
        intent.putExtra("return-data", true);
        startActivityForResult(Intent.createChooser(intent, getResources().getString(R.string.text_Complete_action_using)), PICK_FROM_GALLERY);
    }

    /**
     * Any result carrying data is passed to getFile, whatever the request or result code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null) {
            getFile(data);
        }
    }

    /**
     * Resolves the picked URI to a file, checks its size and extension, reads it into encodedImage
     * and puts the cleaned file name on txt_attach. A URI containing "load" is treated as a
     * Downloads item; any other URI is resolved to a full path.
     */
    @SuppressLint("InlinedApi")
    public void getFile(Intent data) {
        selectedImage = data.getData();
        if (!selectedImage.toString().contains("load")) {

            if (Build.VERSION.SDK_INT < 23) {

                String displayName = selectedImage.toString();
                File fileName = new File(displayName);
                if (displayName.startsWith("file://")) {
                    attachmentFile = fileName.getName();
                } else {
                    String[] filePathColumn = {MediaStore.Images.Media.DATA};
                    Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
                    if (cursor != null) {
                        cursor.moveToFirst();
                        int columnIndex = cursor.getColumnIndexOrThrow(filePathColumn[0]);
                        attachmentFile = cursor.getString(columnIndex);
                    }

                }
            } else {

                attachmentFile = getImagePath(selectedImage);

            }

            Log.e("Attachment Path:", attachmentFile);

        } else {
            // For Downloads URIs only the display name is read, and the file is then looked for in
            // the public Downloads directory.
            String displayName = selectedImage.toString();
            File fileName = new File(displayName);
            if (displayName.startsWith("content://")) {
                Cursor cursor = getContentResolver().query(selectedImage, null,
                        null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    attachmentFile = cursor.getString(cursor
                            .getColumnIndex(OpenableColumns.DISPLAY_NAME));
                }
            } else if (displayName.startsWith("file://")) {
                attachmentFile = fileName.getName();
            }

            downloadDir = new File(Environment
                    .getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                    .getAbsolutePath());

        }

        // The size is converted from bytes to KB by integer division. For example, 1,536,000 bytes
        // gives 1500 and is accepted, while 2,100,000 bytes gives 2050 and is rejected. A missing
        // file sizes as 0, so it passes here and fails when opened below.
        long value = getFileSize(selectedImage.toString().contains("load") ? new File(downloadDir, attachmentFile) : new File(attachmentFile)) / 1024;
        if (value < 2000) {

            // Only .png, .jpg and .jpeg in fully lower or fully upper case are accepted; a mixed
            // case such as ".Png" gets the image toast.
            if (attachmentFile.endsWith(".PNG") || attachmentFile.endsWith(".JPG")
                    || attachmentFile.endsWith(".JPEG") || attachmentFile.endsWith(".jpg")
                    || attachmentFile.endsWith(".jpeg") || attachmentFile.endsWith(".png")) {

                try {
                    if (!selectedImage.toString().contains("load")) {

                        inputStream = new FileInputStream(attachmentFile);

                    } else {

                        inputStream = new FileInputStream(downloadDir + "/" + attachmentFile);

                    }

                    // Reads the whole file into memory in 8 KB chunks. A read error is logged, and
                    // whatever was read so far is still encoded.
                    byte[] buffer = new byte[8192];
                    int bytesRead;
                    ByteArrayOutputStream output = new ByteArrayOutputStream();

                    try {
                        while ((bytesRead = inputStream.read(buffer)) != -1) {
                            output.write(buffer, 0, bytesRead);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // Base64.DEFAULT wraps the output with line breaks, and the text is sent as-is
                    // in the QAttachment field.
                    encodedImage = Base64.encodeToString(output.toByteArray(),
                            Base64.DEFAULT);

                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    encodedImage = null;
                    txt_attach.setText(getResources().getString(R.string.text_add_attachments));
                    img_closeAttachment.setVisibility(View.GONE);
                    return;
                }
                // Full paths are reduced to their last segment and spaces become underscores. For
                // example, "/storage/emulated/0/DCIM/my pic.jpg" gives "my_pic.jpg".
                if (attachmentFile.contains("storage")) {
                    split = attachmentFile.split("/");
                    attachmentFile = split[split.length - 1];
                }
                if (attachmentFile.contains(" ")) {
                    attachmentFile = attachmentFile.replace(" ", "_");
                }

                txt_attach.setText(attachmentFile);
                img_closeAttachment.setVisibility(View.VISIBLE);

            } else {
                Toast.makeText(ActivitySupportCentreRaiseTicket.this, getResources().getString(R.string.toast_image), Toast.LENGTH_LONG).show();
            }
        } else {

            Toast.makeText(ActivitySupportCentreRaiseTicket.this, getResources().getString(R.string.toast_select), Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Takes column 0 of the first row as a document id and keeps the text after the last colon, so
     * "image:42" gives "42". It then looks up that _ID in external images and returns its DATA
     * path. Both queries are expected to return at least one row.
     */
    public String getImagePath(Uri uri) {

        Cursor cursor = getContentResolver().query(uri, null, null, null, null);
        cursor.moveToFirst();

        String document_id = cursor.getString(0);
        document_id = document_id.substring(document_id.lastIndexOf(":") + 1);
        cursor.close();

        cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, MediaStore.Images.Media._ID + " = ? ", new String[]{document_id}, null);
        cursor.moveToFirst();
        String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
        cursor.close();

        return path;
    }

    /**
     * Returns 0 for null or missing files and the byte length for a plain file. A directory is
     * walked breadth-first through a queue, adding the length of every child, including
     * subdirectory entries, at every depth.
     */
    public long getFileSize(final File file) {

        if (file == null || !file.exists())

            return 0;

        if (!file.isDirectory())

            return file.length();

        final List<File> dirs = new LinkedList<>();

        dirs.add(file);

        long result = 0;

        while (!dirs.isEmpty()) {

            final File dir = dirs.remove(0);

            if (!dir.exists())

                continue;

            final File[] listFiles = dir.listFiles();

            if (listFiles == null || listFiles.length == 0)

                continue;

            for (final File child : listFiles) {

                result += child.length();

                if (child.isDirectory())

                    dirs.add(child);

            }

        }

        return result;

    }

    /**
     * On a grant, the gallery opens. On a denial where the system would no longer show a
     * rationale, a toast is shown and DenyPermission is stored as 1. Otherwise a centered toast
     * explains the need.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {

            case REQUEST_READ_STORAGE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    openGallery();

                } else {

                    showAgain = ActivityCompat.shouldShowRequestPermissionRationale(ActivitySupportCentreRaiseTicket.this, Manifest.permission.READ_EXTERNAL_STORAGE);
                    if (!showAgain) {

                        Toast.makeText(ActivitySupportCentreRaiseTicket.this, getResources()
                                .getString(R.string.toast_adding), Toast.LENGTH_LONG).show();

                        SharedPreferences.Editor editor = pref.edit();
                        editor.putInt("DenyPermission", 1);

                        editor.apply();

                    } else {

                        Toast toast = Toast.makeText(this, getResources().getString(R.string.toast_app), Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();

                    }

                }
        }
    }

    /**
     * Draws each category row with an icon picked by a case-insensitive name match. The prompt row
     * at position 0 has no icon, and unmatched names get the generic icon.
     */
    class CustomSpinnerAdapter extends ArrayAdapter {
        Context context;
        /**
         * Replaced in the constructor by the list passed in, so it reads the same list the adapter
         * was built with.
         */
        List<String> list_category = new ArrayList<>();

        public CustomSpinnerAdapter(Context context, int textViewResourceID,
                                    List<String> objects) {
            super(context, textViewResourceID, objects);
            this.context = context;
            this.list_category = objects;
        }

        /**
         * Inflates a fresh row for every call and ignores convertView.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = LayoutInflater.from(context);
            View row = inflater.inflate(R.layout.model_categoryspinner, null);

            ImageView categoryImage = (ImageView) row
                    .findViewById(R.id.img_raiseticketcategory);
            TextView categoryName = (TextView) row
                    .findViewById(R.id.text_raiseticketcategory);
            categoryName.setText(list_category.get(position));

            if(position == 0) {

                categoryImage.setVisibility(View.GONE);

            } else {

                if (categoryName.getText().toString()
                        .equalsIgnoreCase("Authorized Content Partner")) {

                    categoryImage
                            .setImageResource(R.drawable.ic_authorised_content_partner);

                } else if (categoryName.getText().toString()
                        .equalsIgnoreCase("University Connect Program")) {

                    categoryImage.setImageResource(R.drawable.ic_university);

                } else if (categoryName.getText().toString()
                        .equalsIgnoreCase("Online Courses")) {

                    categoryImage.setImageResource(R.drawable.ic_online_courses);

                } else if (categoryName.getText().toString()
                        .equalsIgnoreCase("Classroom Courses")) {

                    categoryImage.setImageResource(R.drawable.ic_classroom_courses);

                } else if (categoryName.getText().toString()
                        .equalsIgnoreCase("Payments")) {

                    categoryImage.setImageResource(R.drawable.ic_payments);

                } else if (categoryName.getText().toString()
                        .equalsIgnoreCase("Training Enquiry")) {

                    categoryImage.setImageResource(R.drawable.ic_training_enquiry);

                } else if (categoryName.getText().toString()
                        .equalsIgnoreCase("Grievance Redressal - Partner")) {

                    categoryImage.setImageResource(R.drawable.ic_grievance);

                } else if (categoryName.getText().toString()
                        .equalsIgnoreCase("Technical")) {

                    categoryImage.setImageResource(R.drawable.ic_technical);

                } else if (categoryName.getText().toString()
                        .equalsIgnoreCase("About Certifications") || categoryName.getText().toString()
                        .equalsIgnoreCase("Certifications")) {

                    categoryImage.setImageResource(R.drawable.ic_about_certifications);

                } else if (categoryName.getText().toString()
                        .equalsIgnoreCase("Exams")) {

                    categoryImage.setImageResource(R.drawable.ic_exams);

                } else if (categoryName.getText().toString()
                        .equalsIgnoreCase("Online Programs")) {

                    categoryImage.setImageResource(R.drawable.ic_online_programs);

                } else if (categoryName.getText().toString()
                        .equalsIgnoreCase("Classroom Programs")) {

                    categoryImage.setImageResource(R.drawable.ic_classroom_programs);

                } else if (categoryName.getText().toString()
                        .equalsIgnoreCase("Subscription")) {

                    categoryImage.setImageResource(R.drawable.ic_subscription);

                } else {

                    categoryImage.setImageResource(R.drawable.ic_others);

                }

            }

            return row;
        }

        /**
         * The dropdown rows use the same layout and icons as the closed spinner.
         */
        @Override
        public View getDropDownView(int position, View convertView,
                                    ViewGroup parent) {
            return getView(position, convertView, parent);
        }

    }

    /**
     * Reads course names straight from list_getAllCoursesByBrandId with no prompt row, so
     * positions match list indexes one to one. That list must be non-null before getCount is
     * called.
     */
    class CustomCoursesSpinnerAdapter extends ArrayAdapter {
        Context context;

        public CustomCoursesSpinnerAdapter(Context context, int textViewResourceID){
            super(context, textViewResourceID);
            this.context = context;
        }

        @Override
        public int getCount() {
            return list_getAllCoursesByBrandId.size();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.model_courses, null);

            TextView courseName = (TextView) convertView
                    .findViewById(R.id.text_course);

            courseName.setText(list_getAllCoursesByBrandId.get(position).getItemName());

            return convertView;
        }

        @Override
        public View getDropDownView(int position, View convertView,
                                    ViewGroup parent) {
            return getView(position, convertView, parent);
        }

    }

    /**
     * With checkvalue set, default back handling applies. Otherwise the FromScreen extra must be
     * present: from the home page this activity just finishes, and from anywhere else it goes to
     * past tickets with CLEAR_TOP, which closes the activities above an existing instance, this
     * one included.
     */
    public void onBackPressed(){

        if(checkvalue){

            super.onBackPressed();

        }else{

            if(getIntent().getStringExtra("FromScreen").equalsIgnoreCase("ActivityHomePage")){

                finish();

            }else {

                Intent pastticketIntent = new Intent(ActivitySupportCentreRaiseTicket.this,
                        ActivitySupportCentrePastTickets.class);
                pastticketIntent.putExtra("FromScreen", getIntent().getStringExtra("FromScreen"));
                pastticketIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(pastticketIntent);

            }

        }
    }

}
