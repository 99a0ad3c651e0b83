/*
 * Fetches a chapter test with an authenticated GET on a background thread and turns the JSON body
 * into a list of questions with their choices and any question or justification images.
 * doInBackground calls fetchData, which records the HTTP status in resultcode. For a 200 response
 * it then reads ObjectId and the Questions array, and parseQuestionsData builds the list. Callers
 * read the outcome through GetErrorType, GetObjectId and GetQuestions. Images are downloaded on
 * the worker thread and cached in static maps on UsersInfo, keyed by their source path. Statuses
 * 409 and 401 open the login screen instead of calling the callback.
 */
package com.oblario;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.util.ApiResultCallback;
import com.util.Pojo_ChapterTestChoiceModel;
import com.util.Pojo_ChapterTestQuestionsDetails;
import com.util.UsersInfo;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LongRunningOperationChapterTest extends AsyncTask<String, String, String> {
    public static final String TAG = "LROChapterTest" ;
    /**
     * The cancel listener cancels this reference only when it is non-null.
     */
    LongRunningOperationChapterTest longtask;
    /**
     * HTTP status of the last response. It stays 0 when the request throws, so onPostExecute then
     * falls through to the callback with 0.
     */
    int resultcode = 0;
    Activity con;
    ApiResultCallback apicallback;
    String URL, content;
    SharedPreferences pref;
    ArrayList<Pojo_ChapterTestQuestionsDetails> questionsdetailslist;
    ProgressDialog pdialog;
    /**
     * ErrorType starts at NOError (1) and becomes NetworkError (4) only when fetchData reports a
     * failed request.
     */
    private final int NOError = 1;
    private final int NetworkError = 4;
    /**
     * ObjectId stays 0 unless a 200 body parses and contains ObjectId.
     */
    int ErrorType = 1 ,ObjectId;


    /**
     * Reads the "Login" preferences once here. fetchData later takes the user id and session id
     * from them for the Authorization header.
     */
    public LongRunningOperationChapterTest(Activity con, ApiResultCallback apicallback, String url) {
        this.con = con;
        this.URL = url;
        this.apicallback = apicallback;
        pref = con.getSharedPreferences("Login", Context.MODE_PRIVATE);
    }

    /**
     * Returns 1 when no exception occurred and 4 when the request threw. A non-200 response still
     * reports 1.
     */
    public int GetErrorType(){
        return ErrorType;
    }

    public int GetObjectId(){
        return ObjectId;
    }
    /**
     * Returns null until parseQuestionsData runs. That happens only for a 200 body whose ObjectId
     * and Questions array both parse, because getInt is called first.
     */
    public ArrayList<Pojo_ChapterTestQuestionsDetails> GetQuestions(){
        return  questionsdetailslist;
    }
    /**
     * Creates the progress dialog without calling show. Cancelling it cancels longtask when set
     * and finishes the host activity.
     */
    protected void onPreExecute() {
        pdialog = new ProgressDialog(con);
        pdialog.setCanceledOnTouchOutside(false);
        pdialog.setCancelable(true);

        pdialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (longtask != null)
                    longtask.cancel(true);
                con.finish();

            }
        });
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... args) {
        // fetchData returns the literal "error" when the request throws, and that value is how a
        // network failure is detected here.
        content = fetchData(URL);

        if (content.equals("error")){
            ErrorType = NetworkError;
            return content;
        }

        // Non-200 bodies are returned unparsed so the callback can inspect them together with the
        // status.
        if (resultcode != HttpStatus.SC_OK)
            return content;

        // A JSONException from a missing key or malformed body is ignored. ObjectId and the list
        // keep whatever was set before the failure.
        try {
            JSONObject jObject = new JSONObject(content);
            ObjectId = jObject.getInt("ObjectId");
            JSONArray jsonArray = jObject.getJSONArray("Questions");
            parseQuestionsData(jsonArray);
        } catch (JSONException e1) {
        }
        // After a 200 response the result is null, so the parsed data must be read through the
        // getters.
        return null;
    }

    @Override
    protected void onPostExecute(String result) {
        // For 409, opens the login screen with a flag to show a dialog, clears the activities
        // above it, starts a new task and finishes this activity. The callback is not called.
        if (resultcode == 409) {
            Intent in = new Intent(con, ActivityLogin.class);
            in.putExtra("ShowDialog_inbegining", true);
            in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            con.startActivity(in);
            con.finish();
        } else if (resultcode == 401) {
            Intent in = new Intent(con, ActivityLogin.class);
            in.putExtra("ShowDialog_inbegining", true);
            con.startActivity(in);
            con.finish();
        } else if (apicallback != null) {
            apicallback.getResult_Callback(result, resultcode);
        }
        super.onPostExecute(result);
    }

    /**
     * Sends a GET with 60-second connect and read timeouts. The Authorization header joins the
     * user id, the fixed ":2:" and the session id. The body is read before the status, so if
     * reading the body throws, resultcode keeps its old value and the content becomes "error".
     */
    private String fetchData(String url) {
        String content = "";

        BasicHttpParams httpParameters = new BasicHttpParams();
        HttpConnectionParams
                .setConnectionTimeout(httpParameters, 60000);
        HttpConnectionParams.setSoTimeout(httpParameters, 60000);
        HttpClient httpCli = new DefaultHttpClient(httpParameters);
        HttpUriRequest httpGetReq = new HttpGet(url);
        // Setting the Authorization header
        httpGetReq.addHeader("Authorization", "VMEduAuth " + pref.getInt("UserId", 0)+":2:"+pref.getString("SessionId", ""));


        try {
            HttpResponse response = httpCli.execute(httpGetReq);
            content = EntityUtils.toString(response.getEntity());
            resultcode = response.getStatusLine().getStatusCode();

        } catch (Exception e) {
            content = "error";
        }

        return content;
    }

    /**
     * Opens a connection and decodes the stream on the caller's thread, so it must run off the UI
     * thread, as it does from doInBackground. Returns null on any exception or when BitmapFactory
     * cannot decode the data.
     */
    private Bitmap getBitmapFromURL(String src) {
        try {
            URL url = new URL(src);
            HttpURLConnection connection = (HttpURLConnection) url
                    .openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            Bitmap myBitmap = BitmapFactory.decodeStream(input);
            return myBitmap;
        } catch (Exception e) {
            return null;
        }
    }



    /**
     * Replaces the list with a new one. Each element needs QuestionDesc, Justification,
     * CorrectChoice, QuestionNo and Choices. Any exception ends the loop but keeps the questions
     * already added, so one bad element cuts the list off at that point.
     */
    private void parseQuestionsData(JSONArray jsonarray) {

        questionsdetailslist=new ArrayList<Pojo_ChapterTestQuestionsDetails>();

        try {
            for(int i=0; i<jsonarray.length();i++) {

                JSONObject questionobject = jsonarray.getJSONObject(i);
                Pojo_ChapterTestQuestionsDetails obj_qns=new Pojo_ChapterTestQuestionsDetails();

                String questionstring=questionobject.getString("QuestionDesc");
                String justification=questionobject.getString("Justification");
                obj_qns.setQuestionDescription(questionstring);
                obj_qns.setJustification(justification);
                obj_qns.setCorrectchoice(questionobject.getInt("CorrectChoice"));
                obj_qns.setQuestionId(questionobject.getInt("QuestionNo"));

                JSONArray choicearray=(JSONArray) questionobject.get("Choices");
                ArrayList<Pojo_ChapterTestChoiceModel> choices=new ArrayList<Pojo_ChapterTestChoiceModel>();

                for(int j=0;j<choicearray.length();j++)
                    {
                       JSONObject choice= choicearray.getJSONObject(j);
                        // Choices keep ChoiceNumber and ChoiceValue in array order.
                        Pojo_ChapterTestChoiceModel objChoices=new Pojo_ChapterTestChoiceModel(choice.getInt("ChoiceNumber"),choice.getString("ChoiceValue"));
                        choices.add(objChoices);
                     }
                obj_qns.setList_choices(choices);

               //pick image if question contains

                if(questionstring.contains("<img_course src=") && questionstring.indexOf(".jpg", questionstring.indexOf("<img_course src=")+10)!=-1){
                    // The source starts 10 characters after the tag's index and runs through the
                    // first ".jpg" after that point. Example: a tag at index 5 gives a start of
                    // 15; with ".jpg" found at 40, the substring spans 15 to 44 and ends in
                    // ".jpg".
                    String imagesource="";
                    imagesource =(questionstring.substring(questionstring.indexOf("<img_course src=")+10,questionstring.indexOf(".jpg", questionstring.indexOf("<img_course src=")+10)+4));
                    Bitmap myBitmap;
                    // A cache hit reuses the stored bitmap with no download.
                    if(UsersInfo.imagemap_question.containsKey(imagesource))
                    {
                            obj_qns.setQuestionImage(UsersInfo.imagemap_question.get(imagesource));
                    }else{
                                myBitmap=getBitmapFromURL(imagesource);

                            // Only decoded bitmaps are cached, so a failed download is retried the
                            // next time the same source appears. Otherwise the image is set to
                            // null.
                            if(myBitmap!=null)
                            {
                                UsersInfo.imagemap_question.put(imagesource,myBitmap);
                             obj_qns.setQuestionImage(myBitmap);
                            }
                            else
                            {
                                obj_qns.setQuestionImage(myBitmap);
                            }
                        }
                }
                else
                    obj_qns.setQuestionImage(null);


                //pick image if justification contains

                if(justification.contains("<img_course src=") && justification.indexOf(".jpg", justification.indexOf("<img_course src=")+10)!=-1)
                {
                    // Same extraction as for the question text, but it uses the separate
                    // justification cache. A path found in both texts is therefore downloaded once
                    // for each map.
                    String imagesource="";
                    imagesource =(justification.substring(justification.indexOf("<img_course src=")+10,justification.indexOf(".jpg", justification.indexOf("<img_course src=")+10)+4));
                    Bitmap myBitmap;
                    if(UsersInfo.imagemap_justification.containsKey(imagesource))
                    {
                        obj_qns.setJustificationImage(UsersInfo.imagemap_justification.get(imagesource));
                    }else{
                        myBitmap=getBitmapFromURL(imagesource);

                        // Same rule as for question images: only non-null bitmaps enter the cache.
                        if(myBitmap!=null)
                        {
                            UsersInfo.imagemap_justification.put(imagesource,myBitmap);
                            obj_qns.setJustificationImage(myBitmap);
                        }
                        else
                        {
                            obj_qns.setJustificationImage(myBitmap);
                        }
                    }
                }
                else
                    obj_qns.setJustificationImage(null);

                // A question is appended only after both images are resolved, so an element that
                // throws part way through is never added.
                questionsdetailslist.add(obj_qns);

                }


        }catch(Exception e){}
        }
}
