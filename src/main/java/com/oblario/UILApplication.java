/*
 * Application subclass that holds process-wide state, shared helpers, a per-name cache of
 * analytics trackers, the UI locale, and two reusable dialogs. onCreate stores the instance in a
 * static singleton. The static helpers depend on that singleton and must not run before onCreate.
 * Language is kept in the "Login" preferences both as a code ("PreferredLanguage") and as a
 * numeric id ("LanguageId"), which updatePreferredLanguage writes together; changeLocalLanguage
 * reads the id and applyPreferredLanguage reads the code.
 */
package com.oblario;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Logger;
import com.google.android.gms.analytics.Tracker;
import com.longtailvideo.jwplayer.cast.CastManager;
import com.util.CallbackInterface;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Locale;

public class UILApplication
        extends
        Application {
    static {
        // Runs once when the class is loaded, before onCreate, so vector drawables can be
        // referenced from resources anywhere in the app.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Static, so it is shared by every caller; the instance getter and setter below simply read
     * and write this one slot.
     */
    public static InputStream input;
    int List_Index = 0;

    public enum TrackerName {
        APP_TRACKER, GLOBAL_TRACKER, ECOMMERCE_TRACKER,
    }

    /**
     * Cache keyed by tracker name, so each name creates its tracker once; it is guarded only by
     * the synchronized getTracker.
     */
    HashMap<TrackerName, Tracker> mTrackers = new HashMap<TrackerName, Tracker>();
    int CourseVideoId;
    int VendorId;
    static int LanguageId;
    int CertificationId;
    String CourseName;
    private static UILApplication singleton;
    private int progressCompleted;
    /**
     * A single shared slot: each dialog helper overwrites it, and the button handlers dismiss
     * whatever dialog it holds at the moment of the click.
     */
    static Dialog dialog;
    private int ObjectId;
    private int mObjectCount;
    private String mObjectDataValueNoNetwork;
    private int completed;

    private static final String PROPERTY_ID = "UA-XXXXXXXX-X";

    @Override
    public void onCreate() {
        System.out.println("Application Called");
        getSharedPreferences("Login", Context.MODE_PRIVATE);

        super.onCreate();
        CastManager.initialize(this);
        // Until this assignment runs, getInstance returns null, so the static language and dialog
        // helpers would fail.
        singleton = this;
    }

    public static UILApplication getInstance() {
        return singleton;
    }

    /**
     * Synchronized so that concurrent first calls for the same name create only one tracker.
     * APP_TRACKER is built from PROPERTY_ID; every other name is built from the global_tracker XML
     * configuration. Each new tracker gets advertising-id collection enabled before it is cached.
     */
    public synchronized Tracker getTracker(TrackerName trackerId) {
        if (!mTrackers.containsKey(trackerId)) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            analytics.getLogger().setLogLevel(Logger.LogLevel.VERBOSE);

            Tracker t;
            if (trackerId == TrackerName.APP_TRACKER) {
                t = analytics.newTracker(PROPERTY_ID);
            } else if (trackerId == TrackerName.GLOBAL_TRACKER) {
                t = analytics.newTracker(R.xml.global_tracker);
            } else {
                t = analytics.newTracker(R.xml.global_tracker);
            }

            t.enableAdvertisingIdCollection(true);
            mTrackers.put(trackerId, t);
        }

        return mTrackers.get(trackerId);
    }

    public InputStream getInputStream() {
        return input;
    }

    public void setInputStream(InputStream in) {
        UILApplication.input = in;
    }

    /**
     * Maps the stored numeric id to a locale code: 2 → "es", 3 → "pt", 4 → "fr", 5 → "de", and
     * anything else (including the default 1) → "en". It then sets both the JVM default locale and
     * the app resources' configuration.
     */
    public static void changeLocalLanguage() {

        UILApplication MyApp = getInstance();
        Resources res = MyApp.getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        SharedPreferences mPref = MyApp.getSharedPreferences("Login", Context.MODE_PRIVATE);

        int preferredlangid = mPref.getInt("LanguageId", 1);
        String languagename = "";
        if (preferredlangid == 2) {
            languagename = "es";
            conf.locale = new Locale(languagename);
        } else if (preferredlangid == 3) {
            languagename = "pt";
            conf.locale = new Locale(languagename);
        } else if (preferredlangid == 4) {
            languagename = "fr";
            conf.locale = new Locale(languagename);
        } else if (preferredlangid == 5) {
            languagename = "de";
            conf.locale = new Locale(languagename);
        } else {
            languagename = "en";
            conf.locale = new Locale(languagename);
        }

        Locale.setDefault(conf.locale);
        res.updateConfiguration(conf, dm);

    }

    /**
     * Uses the stored code string as it is, falling back to "en" when no code has been saved.
     */
    public static void applyPreferredLanguage() {
        Resources res = getInstance().getResources();
        // Change locale settings in the app.
        DisplayMetrics dm = res.getDisplayMetrics();
        android.content.res.Configuration conf = res.getConfiguration();
        conf.locale = new Locale(getInstance().getSharedPreferences("Login", Context.MODE_PRIVATE).getString("PreferredLanguage", "en"));
        Locale.setDefault(conf.locale);
        res.updateConfiguration(conf, dm);
    }

    /**
     * Stores the code exactly as given, together with its id. For example, "fr" saves id 4, while
     * an unknown code such as "it" saves id 1 but still stores "it" as the code. A null argument
     * throws at the switch. commit() writes synchronously, so both values are on disk when this
     * method returns.
     */
    public static void updatePreferredLanguage(String preferredLanguage) {
        SharedPreferences mPref = getInstance().getSharedPreferences("Login", Context.MODE_PRIVATE);
        switch (preferredLanguage) {
            case "en":
                LanguageId = 1;
                break;
            case "es":
                LanguageId = 2;
                break;
            case "pt":
                LanguageId = 3;
                break;
            case "fr":
                LanguageId = 4;
                break;
            case "de":
                LanguageId = 5;
                break;
            default:
                LanguageId = 1;
                break;
        }

        SharedPreferences.Editor mEditor = mPref.edit();
        mEditor.putString("PreferredLanguage", preferredLanguage);
        mEditor.putInt("LanguageId", LanguageId);
        mEditor.commit();
    }

    public static String getPreferredLanguage() {
        return getInstance().getSharedPreferences("Login", Context.MODE_PRIVATE).getString("PreferredLanguage", "en");
    }

    /**
     * The "show again" box is hidden, so the callback receives its state from the layout.
     * Terminate dismisses the dialog and then reports true with that state and an empty string;
     * Cancel only dismisses it and never calls the callback.
     */
    public static void display_Dialog_DuplicateSession(Context _context,
                                                       CallbackInterface callback) {

        LayoutInflater inflater = LayoutInflater.from(_context);
        final View view = inflater.inflate(R.layout.alert_dialog, null);

        TextView text_message = (TextView) view.findViewById(R.id.text_message);
        Button btn_terminate = (Button) view.findViewById(R.id.btn_terminate);
        Button btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
        final CheckBox check_showagain = (CheckBox) view
                .findViewById(R.id.check_showagain);

        dialog = new Dialog(_context, R.style.PauseDialog);

        text_message.setText(UILApplication.getInstance().getResources().getString(R.string.alert_dupsession));
        btn_terminate.setVisibility(View.VISIBLE);
        check_showagain.setVisibility(View.GONE);

        btn_terminate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                callback.getResult(true, check_showagain.isChecked(), "");
            }
        });

        btn_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setContentView(view);
        dialog.show();
        dialog.setCancelable(true);
    }

    /**
     * Both buttons only dismiss the dialog. An empty CancelButton label hides the cancel button,
     * and a null label throws at the equals check.
     */
    public static void display_GeneralDialog(Context _context, String message,
                                             String TerminateorOkButton, String CancelButton) {

        LayoutInflater inflater = LayoutInflater.from(_context);
        final View view = inflater.inflate(R.layout.alert_dialog, null);

        TextView text_message = (TextView) view.findViewById(R.id.text_message);
        text_message.setText(message);

        Button btn_terminate = (Button) view.findViewById(R.id.btn_terminate);
        btn_terminate.setText(TerminateorOkButton);
        Button btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
        btn_cancel.setText(CancelButton);
        if (CancelButton.equals("")) {
            btn_cancel.setVisibility(View.GONE);
        }

        CheckBox check_showagain = (CheckBox) view.findViewById(R.id.check_showagain);
        check_showagain.setVisibility(View.GONE);

        dialog = new Dialog(_context, R.style.PauseDialog);

        btn_terminate.setVisibility(View.VISIBLE);

        btn_terminate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        btn_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setContentView(view);
        dialog.show();
        dialog.setCancelable(true);
    }

    /**
     * These accessors expose plain fields of the single application instance as app-wide values;
     * nothing synchronizes them.
     */
    public  int getProgressCompleted() {
        return progressCompleted;
    }

    public  void setProgressCompleted(int value) {
        this.progressCompleted = value;
    }

    public int getObjectId() {
        return ObjectId;
    }

    public  void setObjectId(int objectId) {
        ObjectId = objectId;
    }

    public int getCompleted() {
        return completed;
    }

    public  void setCompleted(int completed) {
        this.completed = completed;
    }

    public String getmObjectDataValueNoNetwork() {
        return mObjectDataValueNoNetwork;
    }

    public void setmObjectDataValueNoNetwork(String mObjectDataValueNoNetwork) {
        this.mObjectDataValueNoNetwork = mObjectDataValueNoNetwork;
    }

    public int getmObjectCount() {
        return mObjectCount;
    }

    public void setmObjectCount(int mObjectCount) {
        this.mObjectCount = mObjectCount;
    }
}
