/*
 * Presents four radio buttons for English, Spanish, Portuguese and German, built on the platform
 * android.app.Fragment. All four start unchecked, then the one matching
 * UILApplication.getPreferredLanguage() is checked, with English as the fallback. Each click
 * records the code through UILApplication and unchecks the other three. The header's Done text
 * calls refreshViews_newLanguage, which applies the language and restarts ActivityHomePage.
 */
package com.oblario;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

/**
 * A simple {@link Fragment} subclass.
 */

/*
App Language selection fragment class
 */
public class FragmentAppLanguage extends Fragment {
    /**
     * Each click handler unchecks the other three buttons itself, so keeping one selection depends
     * on these handlers.
     */
    RadioButton check_English,check_Spanish,check_German,check_Portuguese;
    /**
     * Stays true: setChecked(check) checks a button and setChecked(!check) unchecks it.
     */
    boolean check = true;
    private SharedPreferences mPref;
    ImageView img_search,img_backarrow;
    private View headerlayout, relativeback;
    TextView txt_heading,mTextDone;

    public FragmentAppLanguage() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(
                R.layout.fragment_app_language,
                container, false);
         /* To Save in shared preference
  * */
        mPref = getActivity().getSharedPreferences("Login", Context.MODE_PRIVATE);
        headerlayout = (View) rootView.findViewById(R.id.headerlayout);
        // Checkbox settings of all language
        check_English = (RadioButton) rootView.findViewById(R.id.check_English);
        check_Spanish = (RadioButton) rootView.findViewById(R.id.check_Spanish);
        check_Portuguese = (RadioButton) rootView.findViewById(R.id.check_Portuguese);
        check_German = (RadioButton) rootView.findViewById(R.id.check_German);
        // All four start unchecked so that only the preferred language below ends up checked.
        check_English.setChecked(!check);
        check_Spanish.setChecked(!check);
        check_Portuguese.setChecked(!check);
        check_German.setChecked(!check);
        img_search = (ImageView) headerlayout
                .findViewById(R.id.img_search);
        // The header's view with id logout is reused here as the "Done" button.
        mTextDone = (TextView) headerlayout
                .findViewById(R.id.logout);
        relativeback = headerlayout
                .findViewById(R.id.relativeback);
        txt_heading = (TextView) headerlayout
                .findViewById(R.id.txt_heading);
        img_search.setVisibility(View.GONE);
        txt_heading.setText("APP LANGUAGE");
        img_backarrow = (ImageView) headerlayout
                .findViewById(R.id.img_backarrow);
        // Back leaves without running refreshViews_newLanguage.
        relativeback.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
        mTextDone.setVisibility(View.VISIBLE);
        mTextDone.setText(getResources().getString(R.string.text_done));
        mTextDone.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                refreshViews_newLanguage();
            }
        });
        /**
         * Check the button of the currently preferred language
         */
        if (UILApplication.getPreferredLanguage().equalsIgnoreCase(getResources().getString(R.string.language_code_es))) {
            check_Spanish.setChecked(check);
        } else if (UILApplication.getPreferredLanguage().equalsIgnoreCase(getResources().getString(R.string.language_code_de))) {
            check_German.setChecked(check);
        } else if (UILApplication.getPreferredLanguage().equalsIgnoreCase(getResources().getString(R.string.language_code_pt))) {
            check_Portuguese.setChecked(check);

        } else {
            check_English.setChecked(check);
        }
        check_English.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The code is recorded through UILApplication at once, but it is only applied when
                // Done runs refreshViews_newLanguage.
                UILApplication.updatePreferredLanguage("en");
                check_Spanish.setChecked(!check);
                check_Portuguese.setChecked(!check);
                check_German.setChecked(!check);
            }
        });
        check_Spanish.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                UILApplication.updatePreferredLanguage("es");
                check_English.setChecked(!check);
                check_Portuguese.setChecked(!check);
                check_German.setChecked(!check);
            }
        });
        check_Portuguese.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                UILApplication.updatePreferredLanguage("pt");
                check_Spanish.setChecked(!check);
                check_English.setChecked(!check);
                check_German.setChecked(!check);
            }
        });

        check_German.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                UILApplication.updatePreferredLanguage("de");
                check_Spanish.setChecked(!check);
                check_Portuguese.setChecked(!check);
                check_English.setChecked(!check);
            }
        });
        return rootView;
    }

    // Applies the chosen language and restarts the home screen
    public void refreshViews_newLanguage() {
        UILApplication.applyPreferredLanguage();
        SharedPreferences.Editor editor = mPref.edit(); // To save in the shared preference
        editor.putInt("Fragmentcount",1);
        editor.apply();
        getActivity().onBackPressed();
        Intent nextScreen = new Intent(getActivity(), ActivityHomePage.class);
        // Called both before and after startActivity with zero animations, so the restart shows no
        // transition.
        getActivity().overridePendingTransition(0, 0);
        // CLEAR_TOP finishes any activities above an existing ActivityHomePage in the task, so the
        // home page is rebuilt under the applied language.
        nextScreen.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        nextScreen.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(nextScreen);
        getActivity().overridePendingTransition(0, 0);

    }

}
