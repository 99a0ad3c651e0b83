/*
 * Shows the case studies of the current course as a list, loaded with a GET request whose query
 * comes from the "Login" shared preferences. The parsed JSON is sorted by case study type and
 * shown through Adapter_CasestudyList. Tapping a row opens its chapters. A long press on a type 2
 * row opens an Edit/Delete/Cancel context menu, and Delete goes through a confirmation dialog that
 * posts the selected id and removes the row. A looping background video starts in onCreate and
 * again in onResume. Helpers also build a fixed XML progress document and parse
 * phase/chapter/question/hint XML into model objects.
 */
package com.oblario;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.util.Adapter_CasestudyList;
import com.util.ApiResultCallback;
import com.util.CustomerCaseStudyInputModel;
import com.util.Pojo_CaseStudyModel;
import com.util.Pojo_CasestudyList;
import com.util.Pojo_ChapterObject;
import com.util.Pojo_HintObject;
import com.util.Pojo_ObjectData;
import com.util.Pojo_PhaseObject;
import com.util.Pojo_QuestionObject;
import com.util.VolleyUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.io.StringWriter;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class Activity_CaseStudiesList extends Activity {


    /**
     * Receives the case study list response started by retry().
     */
    private ApiResultCallback mCallback;
    /**
     * Receives the response of the post sent from the confirmation dialog; the toast it shows
     * depends on mCheckToShowAlert.
     */
    private ApiResultCallback mCallbackPost;
    private ApiResultCallback mCallbackPostScorm;
    private ArrayList<Pojo_CasestudyList> mListCaseStudies;
    /**
     * Filled by parseElements, which appends to this field directly; parseXMLData resets it before
     * each parse.
     */
    private ArrayList<Pojo_ObjectData> mListCaseStudiesData;
    private ProgressBar mProgressbarCourse;
    /**
     * Stays null until the first 200 response is parsed; it then holds every case study sorted by
     * type id.
     */
    private ArrayList<Pojo_CaseStudyModel> mListCaseStudyModel;
    private TextView mTextCourseName, mTextNumChapters, mTextPercentageComplete;
    private ListView mListViewCaseStudies;
    private LongRunningOperationPost mLongtaskPostScorm;
    private LongRunningOperationPost1 mLongTaskAddCaseStudy;
    private String mCaseStudyName;
    private int mAveragePercentage;
    private Adapter_CasestudyList mAdapter;
    private SharedPreferences mPref;
    private Gson mGson;
    private ImageView mIconChapters, mIconHome, mIconAddCaseStudy;
    /**
     * mCheckToShowAlert holds 0 for add, 1 for update and 2 for anything else, picked from mUrl;
     * mPos is the list position taken from the last context menu selection.
     */
    private int mProviderType, mCheckToShowAlert = 0, mPos;
    private View mLayoutProgress;
    private LinearLayout mLayoutRetry;
    private ProgressBar mProgressbar;
    /**
     * Endpoint the confirmation dialog posts to; it must be set before display_GeneralDialog,
     * which reads it to choose mCheckToShowAlert.
     */
    private String mUrl;
    private TextView mTextRetry;
    private TextView mTitlePreviousPage;
    private VideoView mVideoView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applied before setContentView so the inflated layout uses the preferred language's
        // resources.
        UILApplication.applyPreferredLanguage();
        setContentView(R.layout.activity_casestudies1);

        mProgressbarCourse = (ProgressBar) findViewById(R.id.progressbar);
        mTextCourseName = (TextView) findViewById(R.id.text_courseName);
        mTextNumChapters = (TextView) findViewById(R.id.text_numchapters);
        mTextPercentageComplete = (TextView) findViewById(R.id.text_percentagecomplete);
        mTitlePreviousPage = (TextView) findViewById(R.id.title_previousPage);
        mListViewCaseStudies = (ListView) findViewById(R.id.list_casestudies);
        mIconChapters = (ImageView) findViewById(R.id.icon_chapters);
        mIconHome = (ImageView) findViewById(R.id.icon_home);
        mIconAddCaseStudy = (ImageView) findViewById(R.id.icon_add);
        mLayoutProgress = findViewById(R.id.layout_progressinfo);
        mLayoutRetry = (LinearLayout) mLayoutProgress.findViewById(R.id.layout_retry);
        mProgressbar = (ProgressBar) mLayoutProgress.findViewById(R.id.progressBar1);
        mTextRetry = (TextView) mLayoutProgress.findViewById(R.id.text_retry);
        mVideoView = (VideoView) findViewById(R.id.surfaceview);

        mGson = new Gson();
        mPref = getSharedPreferences("Login", Context.MODE_PRIVATE);

        // The course progress bar, the percentage text, the add icon and the chapters icon all
        // start hidden.
        mProgressbarCourse.setVisibility(View.GONE);
        mTitlePreviousPage.setText(getResources().getString(R.string.text_casestudies));
        mTextCourseName.setText(mPref.getString("CourseName", ""));
        mIconAddCaseStudy.setVisibility(View.GONE);
        mIconChapters.setVisibility(View.GONE);
        mProgressbar.setVisibility(View.GONE);
        mTextNumChapters.setText("");
        mTextPercentageComplete.setVisibility(View.GONE);
        mProviderType = mPref.getInt("ProviderType", 0);

        // With a null media controller, no playback controls appear over the background video.
        mVideoView.setMediaController(null);
        // One of two raw video resources is picked by smallest screen width: 600 dp or more takes
        // the first branch.
        if(getResources().getConfiguration().smallestScreenWidthDp >= 600 ) // large screens
        {
            mVideoView.setVideoURI(Uri.parse("android.resource://com.oblario/2131623937"));
        }

        else
        {
            mVideoView.setVideoURI(Uri.parse("android.resource://com.oblario/2131623936"));
        }

        mVideoView.requestFocus();
        mVideoView.start();

        // Opens the editor in add mode with request code 1.
        mIconAddCaseStudy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent _intent = new Intent(Activity_CaseStudiesList.this, Activity_CaseStudy_AddNew.class);
                _intent.putExtra("From_Screen", "CaseStudyAdd");
                startActivityForResult(_intent, 1);
            }
        });

        // Looping is set each time the video is prepared, so it also holds after onResume sets the
        // URI again.
        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.setLooping(true);
            }
        });

        mListViewCaseStudies.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent _intent = new Intent(Activity_CaseStudiesList.this, Activity_Casestudy_chapters.class);
                // The cast requires the row's Pojo_CaseStudyModel to be Serializable at runtime;
                // the position indexes the same sorted list the adapter shows.
                _intent.putExtra("SelectedCaseStudy", (Serializable) mListCaseStudyModel.get(position));
                _intent.putExtra("From_Screen", "CaseStudyHome");
                startActivity(_intent);
                overridePendingTransition(R.anim.left_in, R.anim.left_out);
            }
        });

        // Only type 2 rows get a context menu: the list is registered for one or unregistered
        // before the long press finishes.
        mListViewCaseStudies.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // mCaseStudyName is saved here because onCreateContextMenu uses it as the menu
                // header.
                if (mListCaseStudyModel.get(position).getCaseStudyTypeId() == 2) {
                    mCaseStudyName = mListCaseStudyModel.get(position).getCaseStudyName();
                    registerForContextMenu(parent);
                } else
                    unregisterForContextMenu(parent);
                // Returning false leaves the long press unconsumed, so the list goes on to its
                // context menu, which appears only while registered.
                return false;
            }
        });

        mCallbackPost = new ApiResultCallback() {
            @Override
            public void getResult_Callback(String result, int statusCode) {
                // Any status other than 200 is ignored without a message; an exception while
                // building the toast falls back to the retry area.
                if (statusCode == 200) {
                    try {
                        if (mCheckToShowAlert == 0) {
                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.toast_Case_Study_Added), Toast.LENGTH_LONG).show();
                        } else if (mCheckToShowAlert == 1) {
                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.toast_Case_StudyUpdated), Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.toast_Case_Study_Deleted), Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        showRetry(getResources().getString(R.string.alert_error));
                    }
                }
            }
        };

        // Discards every result it receives.
        mCallbackPostScorm = new ApiResultCallback() {
            @Override
            public void getResult_Callback(String result, int statusCode) {
            }
        };

        mCallback = new ApiResultCallback() {
            @Override
            public void getResult_Callback(String result, int statusCode) {

                // Any status other than 200 shows the error message in the retry area.
                if (statusCode == 200) {
                    // A fresh Gson and TypeToken are used so that the JSON array is read as a List
                    // of Pojo_CaseStudyModel.
                    try {
                        Gson _gson = new Gson();
                        Type _listtype = new TypeToken<List<Pojo_CaseStudyModel>>() {}.getType();
                        // Counts type 1 entries, which are handed to the adapter as sampleCount.
                        int sampleCount = 0;

                        // The list is rebuilt on every response, so stale rows from an earlier
                        // load do not remain.
                        mListCaseStudyModel = new ArrayList<>();
                        // If Gson returns null, the loop below throws, and the catch shows the
                        // network message.
                        List<Pojo_CaseStudyModel> mListCaseStudyModel1 = _gson.fromJson(result, _listtype);

                        // Each item is added and the list is re-sorted by type id.
                        // Collections.sort is stable, so equal types keep the server order. For
                        // example, types 2,1,2,1 give sampleCount 2 and the order 1,1,2,2.
                        for (Pojo_CaseStudyModel mPojosampleData : mListCaseStudyModel1) {
                            if(mPojosampleData.getCaseStudyTypeId() == 1)
                                sampleCount++;
                            mListCaseStudyModel.add(mPojosampleData);

                            Collections.sort(mListCaseStudyModel, new Comparator<Pojo_CaseStudyModel>() {
                                @Override
                                public int compare(Pojo_CaseStudyModel o1, Pojo_CaseStudyModel o2) {
                                    return (Integer.valueOf(o1.getCaseStudyTypeId())).compareTo(Integer.valueOf(o2.getCaseStudyTypeId()));
                                }
                            });
                        }

                        // An empty array shows the no-data message instead of the list.
                        if (mListCaseStudyModel.size() == 0) {
                            showNoChapterAvailable();
                        } else {
                            showListView();
                            // The adapter gets the same list object that the click handlers and
                            // the delete dialog index into.
                            mAdapter = new Adapter_CasestudyList(Activity_CaseStudiesList.this, 1, mListCaseStudyModel, sampleCount);
                            mListViewCaseStudies.setAdapter(mAdapter);
                            mAdapter.notifyDataSetChanged();
                            display_totalcasestudies();
                            showpercentageCompleted();
                        }
                    } catch (Exception e) {
                        showRetry("No Network Connection");
                    }
                } else {
                    showRetry(getResources().getString(R.string.alert_error));
                }
            }
        };

        mTitlePreviousPage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Provider type 4 reuses an existing home screen through CLEAR_TOP and SINGLE_TOP. Every
        // other provider starts home in a new, cleared task with a FromScreen extra.
        mIconHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mProviderType == 4) {
                    Intent intent = new Intent(Activity_CaseStudiesList.this, ActivityHomePage.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                    overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                } else {
                    Intent _intent = new Intent(Activity_CaseStudiesList.this, ActivityHomePage.class);
                    _intent.putExtra("FromScreen", "ActivityHomePage");
                    _intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(_intent);
                    overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                }
            }
        });

        // Starts the first load, so the progress state shows until mCallback answers.
        retry();
    }

    /**
     * showProgressBar, showRetry, showNoChapterAvailable and showListView switch between the list
     * and the shared progress/retry area.
     */
    public void showProgressBar() {
        mLayoutProgress.setVisibility(View.VISIBLE);
        mListViewCaseStudies.setVisibility(View.GONE);
        mProgressbar.setVisibility(View.VISIBLE);
        mLayoutRetry.setVisibility(View.GONE);
    }

    /**
     * Hides the list and the spinner and shows the message in the retry area.
     */
    public void showRetry(String message) {
        mLayoutProgress.setVisibility(View.VISIBLE);
        mListViewCaseStudies.setVisibility(View.GONE);
        mProgressbar.setVisibility(View.GONE);
        mLayoutRetry.setVisibility(View.VISIBLE);
        mTextRetry.setText(message);
    }

    @Override
    protected void onResume() {
        // The video view is looked up again and its URI reset, so playback restarts each time the
        // activity resumes. On first launch, onCreate has already started it once.
        mVideoView = (VideoView) findViewById(R.id.surfaceview);
        mVideoView.setMediaController(null);
        if(getResources().getConfiguration().smallestScreenWidthDp >= 600 ) // large screens
        {
            mVideoView.setVideoURI(Uri.parse("android.resource://com.oblario/2131623937"));
        }
        else
        {
            mVideoView.setVideoURI(Uri.parse("android.resource://com.oblario/2131623936"));
        }

        mVideoView.requestFocus();
        mVideoView.start();
        super.onResume();
    }

    /**
     * Uses the retry area to show the no-data string rather than an error.
     */
    public void showNoChapterAvailable() {
        mLayoutProgress.setVisibility(View.VISIBLE);
        mListViewCaseStudies.setVisibility(View.GONE);
        mProgressbar.setVisibility(View.GONE);
        mLayoutRetry.setVisibility(View.VISIBLE);
        mTextRetry.setText(getResources().getString(R.string.alert_nodatafound));
    }

    public void showListView() {
        mLayoutProgress.setVisibility(View.GONE);
        mListViewCaseStudies.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the spinner and then issues the GET. Missing preferences default to 0. For example,
     * customerCourseId 5, UserId 7 and CourseId 3 append
     * "customerCourseId=5&custId=7&courseId=3&languageId=1".
     */
    public void retry() {
        showProgressBar();
        new VolleyUtils(Activity_CaseStudiesList.this);
        VolleyUtils.GET_METHOD(Activity_CaseStudiesList.this, mCallback,
                getResources().getString(R.string.App_Server) + getResources().getString(R.string.CaseStudyList_Url) +
                        "customerCourseId=" + mPref.getInt("customerCourseId", 0) +
                        "&custId=" + mPref.getInt("UserId", 0) +
                        "&courseId=" + mPref.getInt("CourseId", 0) +
                        "&languageId=1"
        );
    }

    /**
     * Builds a DOM document in memory and serializes it to a string with a default Transformer.
     * Its root ObjectData holds three identical Phase elements.
     */
    public String createXMLObject() throws Exception {
        DocumentBuilderFactory _dFactory = DocumentBuilderFactory.newInstance();
        DocumentBuilder _dBuilder = _dFactory.newDocumentBuilder();
        Document _document = _dBuilder.newDocument();

        Element PhaseObject = _document.createElement("ObjectData");
        _document.appendChild(PhaseObject);

        // Each pass adds one Phase with a PhaseId, two Completed children and one Chapter holding
        // ChapterId, Progressed and Completed, all with the same text.
        for (int i = 0; i < 3; i++) {
            Element elementPhase = _document.createElement("Phase");
            PhaseObject.appendChild(elementPhase);
            Element elementPhaseId = _document.createElement("PhaseId");
            elementPhase.appendChild(elementPhaseId);
            elementPhaseId.setTextContent("12");
            Element elementPhaseCompleted = _document.createElement("Completed");
            elementPhase.appendChild(elementPhaseCompleted);
            elementPhaseCompleted.setTextContent("12");
            Element elementElementPhaseScenario = _document.createElement("Completed");
            elementPhase.appendChild(elementElementPhaseScenario);
            elementElementPhaseScenario.setTextContent("12");

            Element elementChapter = _document.createElement("Chapter");
            elementPhase.appendChild(elementChapter);
            Element elementChapterId = _document.createElement("ChapterId");
            elementChapter.appendChild(elementChapterId);
            elementChapterId.setTextContent("12");
            Element elementProgressed = _document.createElement("Progressed");
            elementChapter.appendChild(elementProgressed);
            elementProgressed.setTextContent("12");
            Element elementCompleted = _document.createElement("Completed");
            elementChapter.appendChild(elementCompleted);
            elementCompleted.setTextContent("12");

        }

        // Transformer output settings are left at their defaults for the string result.
        Transformer _transformer = TransformerFactory.newInstance().newTransformer();
        StringWriter _writer = new StringWriter();
        StreamResult _streamResult = new StreamResult(_writer);
        DOMSource _Source = new DOMSource(_document);
        _transformer.transform(_Source, _streamResult);

        return (_writer.toString());
    }

    /**
     * The transition is requested before super.onBackPressed finishes the activity.
     */
    @Override
    public void onBackPressed() {
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        super.onBackPressed();
    }

    /**
     * Wraps the fragment in a UTF-8 XML declaration and parses it into mListCaseStudiesData. A
     * chapter list is also set on pojo when any Phase is found.
     */
    public ArrayList<Pojo_ObjectData> parseXMLData(String data, Pojo_CasestudyList pojo) {
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            XmlPullParser parser = factory.newPullParser();
            StringBuffer sb = new StringBuffer();
            // The declaration is prepended because the incoming data is expected to be a fragment
            // without one.
            sb.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>").append(data);
            ByteArrayInputStream _bis = new ByteArrayInputStream(sb.toString().getBytes(StandardCharsets.UTF_8));
            parser.setInput(_bis, null);
            // The list is reset before parsing, so each call returns only this document's phases.
            mListCaseStudiesData = new ArrayList<>();
            // parseXML reads the same byte stream with a DOM parser and fills the field through
            // parseElements.
            parseXML(_bis, pojo, mListCaseStudiesData);
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        }
        // If the pull parser factory throws before the reset above, the previous contents of the
        // field are returned, which may be null.
        return mListCaseStudiesData;
    }

    /**
     * Parses the stream into a DOM and hands it to parseElements. Checked parse and IO errors are
     * printed and swallowed, while runtime errors from parseElements propagate to the caller.
     */
    public void parseXML(InputStream _bis, Pojo_CasestudyList pojo, ArrayList<Pojo_ObjectData> data) {
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        try {
            // With this feature set, documents containing a DOCTYPE declaration are rejected
            // during parsing.
            dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        } catch (ParserConfigurationException e) {
            // feature not supported by every parser; parsing continues without it
        }

        DocumentBuilder db;
        try {
            db = dbf.newDocumentBuilder();
            Document doc = db.parse(_bis);
            parseElements(doc, pojo);
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Walks Phase, then Chapter, then Question, then Hint, building one Pojo_ObjectData per phase.
     * It also builds a flat list of every chapter across phases for pojo. getElementsByTagName
     * searches all descendants in document order.
     */
    private ArrayList<Pojo_ObjectData> parseElements(Document doc, Pojo_CasestudyList pojo) {

        NodeList nodesphase = doc.getDocumentElement().getElementsByTagName("Phase");
        ArrayList<Pojo_ChapterObject> _listAllChaptersNew = new ArrayList<>();
        int chaptercount = 0;

        // Without any Phase element, neither the data list nor pojo is changed, but the chapter
        // count text is still set to 0.
        if (nodesphase != null && nodesphase.getLength() > 0) {
            for (int i = 0; i < nodesphase.getLength(); i++) {
                Element element = (Element) nodesphase.item(i);
                // getTextValue returns the first matching descendant, so these values come from
                // the first PhaseName, PhaseId and PhaseScenario found under the phase.
                String mPhaseName = getTextValue(element, "PhaseName"); // Name of phase
                String mPhaseId = getTextValue(element, "PhaseId");
                String mPhaseScenario = getTextValue(element, "PhaseScenario");

                Pojo_ObjectData mPojoObjectData = new Pojo_ObjectData();
                //For chapters
                NodeList mNodelist_chapters = element.getElementsByTagName("Chapter");
                // Chapters for this phase only; _listAllChaptersNew collects them across all
                // phases.
                ArrayList<Pojo_ChapterObject> mListChapterObject = new ArrayList<>();

                for (int j = 0; j < mNodelist_chapters.getLength(); j++) {
                    Element mElement = (Element) mNodelist_chapters.item(j);// for Each chapter
                    String mChapterName = getTextValue(mElement, "ChapterName");  // Name of Chapter
                    String mChapterId = getTextValue(mElement, "ChapterId");
                    ArrayList<Pojo_QuestionObject> mListquestionsObject_chapter = new ArrayList<>();
                    // Counts chapters over all phases. For example, phases with 3 and 2 chapters
                    // give 5.
                    ++chaptercount;
                    NodeList mNodeList_question = mElement.getElementsByTagName("Question");

                    for (int k = 0; k < mNodeList_question.getLength(); k++) {
                        Element mElementQuestions = (Element) mNodeList_question.item(k); //Node of questions
                        ArrayList<Pojo_HintObject> mListHintObject = new ArrayList<>();
                        NodeList mNodeList_hint = mElementQuestions.getElementsByTagName("Hint");

                        for (int l = 0; l < mNodeList_hint.getLength(); l++) {
                            Element mElementHint = (Element) mNodeList_hint.item(l);
                            // getIntValue throws NumberFormatException when HintNumber is missing,
                            // because getTextValue then returns null.
                            mListHintObject.add(new Pojo_HintObject(getIntValue(mElementHint, "HintNumber"), getTextValue(mElementHint, "HintText")));
                        }
                        mListquestionsObject_chapter.add(new Pojo_QuestionObject(getIntValue(mElementQuestions, "CaseStudyQuestionId"),
                                getTextValue(mElementQuestions, "CaseStudyQuestion"), getTextValue(mElementQuestions, "RecommendedAnswer"), mListHintObject));
                    }
                    // Each chapter records its phase name, its phase index i and its index j
                    // within that phase; the second argument is always 10.
                    mListChapterObject.add(new Pojo_ChapterObject(mChapterId, 10, mChapterName, mListquestionsObject_chapter, mPhaseName, i, j));
                    // A separate object with the same arguments goes into the flat list, while
                    // both share the same question list.
                    _listAllChaptersNew.add(new Pojo_ChapterObject(mChapterId, 10, mChapterName, mListquestionsObject_chapter, mPhaseName, i, j));

                }
                mPojoObjectData.setPhaseobject(new Pojo_PhaseObject(mPhaseId, mPhaseName, mPhaseScenario, mListChapterObject));
                mListCaseStudiesData.add(mPojoObjectData);
            }
            // The flat chapter list is handed to the caller's Pojo_CasestudyList.
            pojo.setComplete_chaptersobject(_listAllChaptersNew);
        }

        // The chapter count is written to the same text view that display_totalcasestudies uses.
        mTextNumChapters.setText(chaptercount + getResources().getString(R.string.title_chaptersListpage));
        return mListCaseStudiesData;
    }

    /**
     * Returns the value of the first child of the first matching descendant, or null when there is
     * no match. An empty matching element makes getFirstChild return null, and the call throws.
     */
    private String getTextValue(Element ele, String tagName) {
        String _textVal = null;
        NodeList nodeList = ele.getElementsByTagName(tagName);
        if (nodeList != null && nodeList.getLength() > 0) {
            Element _Element = (Element) nodeList.item(0);
            _textVal = _Element.getFirstChild().getNodeValue();
        }
        return _textVal;
    }

    /**
     * Integer.parseInt throws NumberFormatException for a null or non-numeric value.
     */
    private int getIntValue(Element ele, String tagName) {
        int _textVal = Integer.parseInt(getTextValue(ele, tagName));
        return _textVal;
    }

    /**
     * Writes the list size followed by the text_casestudy string. For example, a list of 3 shows
     * "3" plus that suffix.
     */
    private void display_totalcasestudies() {
        if (mListCaseStudyModel.size() == 1)
            mTextNumChapters.setText(mListCaseStudyModel.size() + getResources().getString(R.string.text_casestudy));
        else
            mTextNumChapters.setText(mListCaseStudyModel.size() + getResources().getString(R.string.text_casestudy));
    }

    /**
     * Writes mAveragePercentage to the percentage text and the course progress bar; onCreate hides
     * both views.
     */
    public void showpercentageCompleted() {
        mTextPercentageComplete.setText(mAveragePercentage + getResources().getString(R.string.text_percentagecomplete));
        mProgressbarCourse.setProgress(mAveragePercentage);
    }

    /**
     * Builds the post body for the row at mPos, so onContextItemSelected must set mPos first.
     */
    protected CustomerCaseStudyInputModel Retry_forPostCaseStudy() {
        CustomerCaseStudyInputModel _Model = new CustomerCaseStudyInputModel();
        _Model.CaseStudyId = mListCaseStudyModel.get(mPos).getCaseStudyId();
        return _Model;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // The header is the name saved by the long click listener.
        menu.setHeaderTitle(mCaseStudyName);
        // All three items share the view's id, so onContextItemSelected tells them apart by title.
        menu.add(0, v.getId(), 0, "Edit");
        menu.add(0, v.getId(), 0, "Delete");
        menu.add(0, v.getId(), 0, "Cancel");
        super.onCreateContextMenu(menu, v, menuInfo);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The position indexes mListCaseStudyModel in its sorted order.
        mPos = ((AdapterView.AdapterContextMenuInfo) item.getMenuInfo()).position;
        // Edit opens the editor with the row's name, scenario and model as extras.
        if (item.getTitle() == "Edit") {
            Intent _intent = new Intent(this, Activity_CaseStudy_AddNew.class);
            _intent.putExtra("From_Screen", "CaseStudyEdit");
            _intent.putExtra("ContextMenuTitle", item.getTitle());
            _intent.putExtra("CaseStudyName", mListCaseStudyModel.get(mPos).getCaseStudyName());
            _intent.putExtra("CaseStudyScenario", mListCaseStudyModel.get(mPos).getCaseStudyScenario());
            _intent.putExtra("SelectedCaseStudy",mListCaseStudyModel.get(mPos));
            startActivity(_intent);
        } else if (item.getTitle() == "Delete") {
            mUrl = getString(R.string.App_Server) + getResources().getString(R.string.DeleteCaseStudy);
            CustomerCaseStudyInputModel _Model = Retry_forPostCaseStudy();
            display_GeneralDialog(Activity_CaseStudiesList.this, getResources().getString(R.string.dialog_message_are),
                    getResources().getString(R.string.dialog_okay), getResources().getString(R.string.alert_button_cancel), _Model);
        } else
            return false;
        // Edit and Delete fall through to the default handling after their work.
        return super.onContextItemSelected(item);
    }


    /**
     * Shows a confirmation dialog whose left button posts Model as JSON to mUrl and whose right
     * button only closes the dialog.
     */
    public void display_GeneralDialog(final Context context, String message, String mLeftText, String mRightText, final CustomerCaseStudyInputModel Model) {

        View view = LayoutInflater.from(context).inflate(R.layout.alert_dialog, null);
        TextView mTitle = (TextView) view.findViewById(R.id.text_message);
        mTitle.setText(message);
        final Button mTerminate = (Button) view.findViewById(R.id.btn_terminate);
        mTerminate.setText(mLeftText);
        final Button mCancel = (Button) view.findViewById(R.id.btn_cancel);
        mCancel.setText(mRightText);
        // An empty right label hides the cancel button, leaving a single action.
        if (mRightText.equals(""))
            mCancel.setVisibility(View.GONE);
        CheckBox mCheckBox = (CheckBox) view.findViewById(R.id.check_showagain);
        mCheckBox.setVisibility(View.GONE);

        final Dialog mDialogEnroll = new Dialog(context, R.style.PauseDialog);
        // The mUrl checks that follow set mCheckToShowAlert when the dialog is shown, not when the
        // post completes.
        mTerminate.setVisibility(View.VISIBLE);

        //checking in which place addStudy alert appeared.
        if (mUrl.contains("AddMyCaseStudy"))
            mCheckToShowAlert = 0;
        else if (mUrl.contains("UpdateMyCaseStudy"))
            mCheckToShowAlert = 1;
        else
            mCheckToShowAlert = 2;

        mTerminate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialogEnroll.dismiss();
                // The post runs through LongRunningOperationPost1 with mCallbackPost, and its
                // result only affects the toast.
                mLongTaskAddCaseStudy = new LongRunningOperationPost1(context, mCallbackPost, mUrl, mGson.toJson(Model), true);
                mLongTaskAddCaseStudy.execute();

                // The row at mPos is removed from the shared list right away, before any response
                // arrives. The count and adapter are then refreshed so the list shows the change.
                mListCaseStudyModel.remove(mPos);

                display_totalcasestudies();
                mAdapter.notifyDataSetChanged();

            }
        });

        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialogEnroll.dismiss();
            }
        });
        // The content is set before show; setCancelable(true) lets back or an outside tap dismiss
        // the dialog without posting.
        mDialogEnroll.setContentView(view);
        mDialogEnroll.show();
        mDialogEnroll.setCancelable(true);
    }

}
