/*
 * Hosts the bottom-navigation home screen: it colours the system bars, shrinks the tab icons, and
 * shows one fragment per tab in frame_layout. For each of the four tab ids, the selection listener
 * swaps in that tab's selected icon, resets the other three to plain icons, and clears the
 * platform fragment back stack before replacing the support fragment. The "Fragmentcount" integer
 * in the "Login" preferences picks the first tab: 1 opens More, and any other value opens Home.
 * Back presses pop platform fragments first and leave the activity only when none remain.
 */
package com.oblario;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.util.Pojo_ATPsList;

import java.util.ArrayList;

public class ActivityHomePage extends AppCompatActivity {

    /**
     * Read once in onCreate, only to choose which tab opens first.
     */
    private SharedPreferences mPref;

    /**
     * Cached navigation menu, used by the listener to reach the three tabs that were not tapped.
     */
    Menu menu;
    private TextView mTextMessage;
    RecyclerView mRecyclerView;
    ArrayList<Pojo_ATPsList> list_ATP;

    RecyclerView.Adapter mAdapter;

    RecyclerView.LayoutManager mLayoutManager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the layout is inflated, so the window flags and the gradient background are
        // already set when the content appears.
        setStatusBarGradiant(ActivityHomePage.this);

        setContentView(R.layout.activity__bottom__navigation);

        mPref = getSharedPreferences("Login", Context.MODE_PRIVATE);

        final BottomNavigationView navigation =
                (BottomNavigationView) findViewById(R.id.navigation);


        // Without a null tint list, the view recolours every icon with its own colour list, and
        // the separate selected and plain drawables would not show their own colours.
        navigation.setItemIconTintList(null);
        // shrink every bottom navigation icon to 16dp
        BottomNavigationMenuView bottomNavigationMenuView = (BottomNavigationMenuView) navigation.getChildAt(0);
        for (int i = 0; i < bottomNavigationMenuView.getChildCount(); i++) {
            View child = bottomNavigationMenuView.getChildAt(i);
            View icons = child.findViewById(R.id.icon);
            ViewGroup.LayoutParams params = icons.getLayoutParams();
            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            // The size scales with screen density: 16dp at density 2.0 gives 32 px, and at 1.5
            // gives 24 px. The int cast drops any fraction.
            params.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, displayMetrics);
            params.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, displayMetrics);
            icons.setLayoutParams(params);
        }

        menu = navigation.getMenu();

        navigation.setOnNavigationItemSelectedListener
                (new BottomNavigationView.OnNavigationItemSelectedListener() {

                    @Override
                    public boolean onNavigationItemSelected(MenuItem item) {
                        Fragment fragment;

                        // Every case sets all four icons, so exactly one tab shows a selected
                        // drawable after any tap.
                        switch (item.getItemId()) {
                            case R.id.navigation_home:
                                item.setIcon(getResources().getDrawable(R.drawable.ic_f_home_select1));
                                menu.findItem(R.id.navigation_Support).setIcon(getResources().getDrawable(R.drawable.ic_f_mail1));
                                menu.findItem(R.id.navigation_Bookmarks).setIcon(getResources().getDrawable(R.drawable.ic_f_certificates1));
                                menu.findItem(R.id.navigation_More).setIcon(getResources().getDrawable(R.drawable.ic_f_more1));
                                fragment = FragmentHomePage.newInstance();

                                break;
                            case R.id.navigation_Support:
                                item.setIcon(getResources().getDrawable(R.drawable.ic_f_mail_select1));
                                menu.findItem(R.id.navigation_home).setIcon(getResources().getDrawable(R.drawable.ic_f_home1));
                                menu.findItem(R.id.navigation_Bookmarks).setIcon(getResources().getDrawable(R.drawable.ic_f_certificates1));
                                menu.findItem(R.id.navigation_More).setIcon(getResources().getDrawable(R.drawable.ic_f_more1));
                                fragment = FragmentSupportCentreHomePage.newInstance();
                                break;

                            case R.id.navigation_Bookmarks:
                                item.setIcon(getResources().getDrawable(R.drawable.ic_f_certificates_select1));
                                menu.findItem(R.id.navigation_Support).setIcon(getResources().getDrawable(R.drawable.ic_f_mail1));
                                menu.findItem(R.id.navigation_home).setIcon(getResources().getDrawable(R.drawable.ic_f_home1));
                                menu.findItem(R.id.navigation_More).setIcon(getResources().getDrawable(R.drawable.ic_f_more1));
                                fragment = MyCertificatesFragment.newInstance();
                                break;

                            case R.id.navigation_More:

                                item.setIcon(getResources().getDrawable(R.drawable.ic_f_more_select1));
                                menu.findItem(R.id.navigation_Support).setIcon(getResources().getDrawable(R.drawable.ic_f_mail1));
                                menu.findItem(R.id.navigation_Bookmarks).setIcon(getResources().getDrawable(R.drawable.ic_f_certificates1));
                                menu.findItem(R.id.navigation_home).setIcon(getResources().getDrawable(R.drawable.ic_f_home1));

                                fragment = FragmentMore.newInstance();
                                break;

                            default:
                                fragment = null;
                                break;
                        }

                        // The More pages (About, Refer a friend, App language) are platform
                        // fragments over the tab; a tab tap closes them first.
                        getFragmentManager().popBackStack(null, android.app.FragmentManager.POP_BACK_STACK_INCLUSIVE);
                        // Tabs live in the support manager, while the pages popped just above live
                        // in the platform manager. The two managers keep separate back stacks.
                        FragmentManager manager = getSupportFragmentManager();
                        FragmentTransaction fragmentTransaction = manager.beginTransaction();
                        // Tab fragments are never added to a back stack, so Back never returns to
                        // a previous tab. Every tab uses the same tag, so a lookup by that tag
                        // finds whichever tab is showing.
                        fragmentTransaction.replace(R.id.frame_layout, fragment, "Your_Fragment_TAG");
                        fragmentTransaction.commit();
                        // Returning true lets the view mark the tapped item as checked.
                        return true;
                    }
                });

        // A missing key reads as 0, so a fresh install starts on Home.
        if (mPref.getInt("Fragmentcount", 0) == 1) {
            menu.findItem(R.id.navigation_More).setIcon(getResources().getDrawable(R.drawable.ic_f_more_select1));
            menu.findItem(R.id.navigation_Support).setIcon(getResources().getDrawable(R.drawable.ic_f_mail1));
            menu.findItem(R.id.navigation_Bookmarks).setIcon(getResources().getDrawable(R.drawable.ic_f_certificates1));
            menu.findItem(R.id.navigation_home).setIcon(getResources().getDrawable(R.drawable.ic_f_home1));
            // Index 3 is the fourth menu item, More. setChecked only moves the highlight and does
            // not call the listener, so the icons and the fragment are set by hand here.
            navigation.getMenu().getItem(3).setChecked(true);
            // replace fragment
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.frame_layout, FragmentMore.newInstance());
            fragmentTransaction.commit();
        } else {
            // replace fragment
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            // The Home icons are left as the menu resource defines them, since the listener has
            // not run yet.
            fragmentTransaction.replace(R.id.frame_layout, FragmentHomePage.newInstance());
            fragmentTransaction.commit();
        }
    }

    /**
     * Static and takes any Activity, so other screens can apply the same bar styling. It does
     * nothing below API 21, where the status bar colour can't be set.
     */
    public static void setStatusBarGradiant(Activity activity) {
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = activity.getWindow();
            Drawable background = activity.getResources().getDrawable(R.drawable.grad_background);
            // This flag must be set for the status bar and navigation bar colours below to take
            // effect. A transparent status bar lets the gradient window background show through
            // it.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(activity.getResources().getColor(android.R.color.transparent));
            window.setNavigationBarColor(activity.getResources().getColor(android.R.color.black));
            window.setBackgroundDrawable(background);
        }

    }


    @Override
    public void onBackPressed() {
        // Only the platform manager's stack is checked, which holds the More sub-pages. Because
        // tab changes add no entries, Back from any tab with no sub-page open finishes the
        // activity.
        if (getFragmentManager().getBackStackEntryCount() > 0) {
            getFragmentManager().popBackStack();
        } else {
            super.onBackPressed();
        }
    }


}
