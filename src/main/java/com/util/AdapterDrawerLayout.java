/*
 * Drives a navigation drawer whose position 0 is a header showing the signed-in user's name and id
 * from the "Login" preferences, followed by seven menu rows built from parallel title and icon
 * arrays. Because of the header, adapter position p shows array entry p - 1. Row clicks add a
 * fragment to the activity's frame_layout, start the change-password activity, open the store page
 * or show a sign-out dialog. Confirming sign-out posts to the logout URL through
 * LongRunningOperationPost2, whose callback_logout clears the preferences and restarts the app at
 * the intro screen in a fresh task.
 */
package com.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.FragmentTransaction;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.oblario.ActivityChangePassword;
import com.oblario.ActivityIntroScreen;
import com.oblario.FragmentAboutOblaRio;
import com.oblario.FragmentAppLanguage;
import com.oblario.FragmentReferAFreind;
import com.oblario.LongRunningOperationPost2;
import com.oblario.R;
import com.oblario.UILApplication;

import java.util.ArrayList;

public class AdapterDrawerLayout extends RecyclerView.Adapter<AdapterDrawerLayout.ViewHolder> implements View.OnClickListener {
    /**
     * Menu titles; entry i is drawn at adapter position i + 1 because position 0 is the header.
     */
    String[] mNavTitles;
    String[] textRight;
    /**
     * Icon resources parallel to mNavTitles, indexed the same way.
     */
    int[] mIcons;
    private Context context;
    /**
     * View types returned by getItemViewType; each holder records the same value in Holderid.
     */
    public static final int TYPE_HEADER=0;
    public static final int TYPE_ITEM=1;
    /**
     * Assigned in onCreateViewHolder, so it is null until the first holder is created. The dialogs
     * that use it are reached only from a bound row, and by then it is set.
     */
    ApiResultCallback callback_logout;
    //Your LOGIN SESSION
    SharedPreferences pref;
    /**
     * Reloaded from assets on every item bind and applied to the right-hand text.
     */
    Typeface typeface;
    /**
     * AlertDialog built by showDialog; both of its button handlers dismiss it through this field.
     */
    private Dialog dialog_settings;
    /**
     * dialog holds the custom sign-out dialog that ShowDialog builds, and each call replaces it.
     */
    Dialog dialog,d1;
    /**
     * The latest logout request; each sign-out confirmation creates and starts a new one.
     */
    LongRunningOperationPost2 longpost;
    /**
     * These widget fields are looked up again from the new dialog on every ShowDialog call.
     */
    CardView congratulation_card;
    LinearLayout layout_card,buttonlayout;
    TextView title, message,message2;
    Button retry, read_btn;
    ImageView imageroundtick;
    Window window;
    ArrayList<Pojo_ATPsList> list_ATP;

    /**
     * Titles are resolved once here, in the locale the context has at this moment, so a language
     * change appears only in a new adapter.
     */
    public AdapterDrawerLayout(Context context) {
        this.context = context;
        // The same "Login" file feeds the header's name and id and is cleared on logout.
        this.pref=context.getSharedPreferences("Login",Context.MODE_PRIVATE);
        mNavTitles = new String[]{context.getResources().getString(R.string.text_aboutsmstudy),
                context.getResources().getString(R.string.text_managesubscription),
                context.getResources().getString(R.string.text_refer_friend),
                context.getResources().getString(R.string.title_changepasswordpage),
                context.getResources().getString(R.string.text_app_language),
                context.getResources().getString(R.string.text_rateus),
                context.getResources().getString(R.string.text_logout)
        };
        textRight = new String[]{"", "", "", "", "", "English", "", ""};
        mIcons = new int[]{R.drawable.ic_aboutsmstudy,
                R.drawable.ic_menu_managesubscription,
                R.drawable.ic_referfriends,
                R.drawable.ic_changepassword,
                R.drawable.ic_applanguage,
                R.drawable.ic_rateus,
                R.drawable.ic_logout};
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rebuilt with the same behaviour each time a holder is created. It ignores the result and
        // flag, so the local session is cleared whatever the server returns.
        callback_logout = new ApiResultCallback() {
            @Override
            public void getResult_Callback(String result, int flag) {
                Intent i = new Intent(context, ActivityIntroScreen.class);
                // NEW_TASK with CLEAR_TASK empties the task, so back cannot return to screens of
                // the signed-out session. NEW_TASK also lets a non-activity context start it.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                //Clearing user session
                SharedPreferences.Editor editor =pref.edit();
                // clear removes every key in the "Login" file, and apply writes the change in the
                // background.
                editor.clear();
                editor.apply();
                //Starting Intro Screen
                context.startActivity(i);
            }
        };
        if (viewType == TYPE_ITEM) {
            //Inflating recycle view item layout
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_row, parent, false);
            //Creating ViewHolder and passing the object of type view
            ViewHolder vhItem = new ViewHolder(v, viewType);
            return vhItem;
        } else if (viewType == TYPE_HEADER) {
            //Inflating recycle view header layout
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.header_layoutmenu, parent, false);
            //Creating ViewHolder and passing the object of type view
            ViewHolder vhItem = new ViewHolder(v, viewType);
            return vhItem;
        }

        return null;
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // Only item rows (Holderid 1) are bound here. The header's texts are set once in its
        // holder constructor, from the preferences as they were then.
        if (holder.Holderid == 1) {
            // Example: position 1 shows mNavTitles[0], and position 7, the last row, shows
            // mNavTitles[6].
            holder.textView.setText(mNavTitles[position - 1]);
            holder.imageView.setImageResource(mIcons[position - 1]);
            typeface = Typeface.createFromAsset(context.getAssets(), "Roboto-Regular.ttf");
            holder.rowTextRight.setTypeface(typeface);
            // Section labels sit above positions 1 and 4. Position 1 restores the layout's own
            // label from the tag, because a recycled holder may still read "APP SETTINGS".
            if (position==1||position==4) {
                holder.txt_myAccount.setVisibility(View.VISIBLE);
                holder.separator.setVisibility(View.VISIBLE);
                if(position==4)
                    holder.txt_myAccount.setText("APP SETTINGS");
                else
                    holder.txt_myAccount.setText((CharSequence) holder.txt_myAccount.getTag());
            } else {
                holder.txt_myAccount.setVisibility(View.GONE);
                holder.separator.setVisibility(View.GONE);
            }
            // Position 5 is the app language row. Its right-hand text names the preferred language
            // and falls back to English for any code not matched.
            if (position==5) {
                holder.rowTextRight.setVisibility(View.VISIBLE);
              if(UILApplication.getPreferredLanguage().equalsIgnoreCase(context.getResources().getString(R.string.language_code_es)))
                  holder.rowTextRight.setText(context.getResources().getString(R.string.language_espaol));
              else if(UILApplication.getPreferredLanguage().equalsIgnoreCase(context.getResources().getString(R.string.language_code_fr)))
                  holder.rowTextRight.setText(context.getResources().getString(R.string.language_Franais));
                  else if(UILApplication.getPreferredLanguage().equalsIgnoreCase(context.getResources().getString(R.string.language_code_de)))
                  holder.rowTextRight.setText(context.getResources().getString(R.string.language_Deutsch));
                  else if(UILApplication.getPreferredLanguage().equalsIgnoreCase(context.getResources().getString(R.string.language_code_pt)))
                  holder.rowTextRight.setText(context.getResources().getString(R.string.language_portugus));
                  else
                  holder.rowTextRight.setText(context.getResources().getString(R.string.language_English));
            } else {
                holder.rowTextRight.setVisibility(View.GONE);
            }
            // The listener is replaced on every bind and captures this bind's position, which
            // picks the action: 1 about page, 3 refer a friend, 4 change password, 5 app language,
            // 6 store page, 7 sign out.
            holder.layout_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (position==1) {
                        FragmentAboutOblaRio fragmentAboutOblaRio = new FragmentAboutOblaRio();
                        // The context must be an Activity whose layout has a frame_layout
                        // container. The fragment is added over the current content and put on the
                        // back stack, so back removes it.
                        FragmentTransaction transaction = ((Activity) context).getFragmentManager().beginTransaction();
                        transaction.add(R.id.frame_layout, fragmentAboutOblaRio, "fragmentAboutOblaRio");
                        transaction.addToBackStack(null);
                        transaction.commit();
                    }
                    else if (position==3) {
                        FragmentReferAFreind fragmentReferAFreind = new FragmentReferAFreind();
                        FragmentTransaction transaction = ((Activity) context).getFragmentManager().beginTransaction();
                        transaction.add(R.id.frame_layout, fragmentReferAFreind, "fragmentReferAFriend");
                        transaction.addToBackStack(null);
                        transaction.commit();
                    }
                    else if (position==4) {
                        Intent intent = new Intent(context, ActivityChangePassword.class);
                        context.startActivity(intent);
                    }
                    else if (position==5) {
                        FragmentAppLanguage fragmentAboutOblaRio = new FragmentAppLanguage();
                        FragmentTransaction transaction = ((Activity) context).getFragmentManager().beginTransaction();
                        transaction.add(R.id.frame_layout, fragmentAboutOblaRio, "fragmentAboutOblaRio");
                        transaction.addToBackStack(null);
                        transaction.commit();
                    }
                    else if (position==6) {
                        // Opens the Play Store listing through the market scheme. Nothing opens if
                        // no app on the device handles that URI.
                        try {
                            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.oblario")));  // open OblaRio app at Play Store
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                    else if (position==7) {
                        // The drawer's sign-out row uses the custom ShowDialog; the AlertDialog
                        // variant showDialog is not called in this class.
                        ShowDialog();
                    }
                }
            });
        }
    }


    @Override
    public int getItemCount() {
        // One header plus the seven titles gives eight rows.
        return mNavTitles.length + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header; every other position is an item row.
        if (isPositionHeader(position))
            return TYPE_HEADER;

        return TYPE_ITEM;
    }

    private boolean isPositionHeader(int position) {
        return position == 0;
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * An inner class rather than a static one, so the header branch can read the adapter's pref.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView textView, rowTextRight;
        ImageView imageView;
        View separator;
        int Holderid;
        RelativeLayout layout_item;
        RelativeLayout relativelayoutHeader;
        TextView Name, id;
        ImageView img_backarrow, search_button, profile;
        TextView txt_myAccount;

        public ViewHolder(View itemView, int ViewType) {
            super(itemView);

            if (ViewType == TYPE_ITEM) {
                layout_item = (RelativeLayout) itemView.findViewById(R.id.layout_item);
                textView = (TextView) itemView.findViewById(R.id.rowText);
                rowTextRight = (TextView) itemView.findViewById(R.id.rowTextRight);
                imageView = (ImageView) itemView.findViewById(R.id.rowIcon);
                separator = itemView.findViewById(R.id.view);
                txt_myAccount = (TextView) itemView.findViewById(R.id.txt_myaccount);
                // The tag keeps the label text from the layout so onBindViewHolder can put it back
                // after the row was reused for "APP SETTINGS".
                txt_myAccount.setTag(txt_myAccount.getText());
                Holderid = 1;
            } else {
                relativelayoutHeader = (RelativeLayout) itemView.findViewById(R.id.relativelayoutHeader);
                Name = (TextView) itemView.findViewById(R.id.txt_catalogueName);
                img_backarrow = (ImageView) itemView.findViewById(R.id.img_backarrow);
                search_button = (ImageView) itemView.findViewById(R.id.search_button);
                id = (TextView) itemView.findViewById(R.id.txt_catalogueDesc);
                profile = (ImageView) itemView.findViewById(R.id.img_centre);
                // Missing keys give a blank name and "ID:0".
                Name.setText(pref.getString("FirstName",  "")+" "+pref.getString("LastName","") );
                id.setText("ID:"+pref.getInt("UserId", 0));
                img_backarrow.setVisibility(View.GONE);
                search_button.setVisibility(View.GONE);
                Holderid = 0;
            }
        }
    }

    // Logout confirmation AlertDialog
    public void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(context.getResources().getString(R.string.text_alert));
        builder.setMessage(context.getResources().getString(R.string.alert_logout));
        String positiveText = context.getResources().getString(R.string.alert_button_ok);
        builder.setPositiveButton(positiveText,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            // server logout; the local session is cleared in callback_logout
                            longpost = new LongRunningOperationPost2(context, callback_logout, context.getResources().getString(R.string.App_Server)
                                    + context.getResources().getString(R.string.Logout_Url), Boolean.valueOf(false));
                            // The request runs on its own, and the dialog closes at once without
                            // waiting for the server.
                            longpost.execute();
                            dialog_settings.dismiss();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
        String negativeText = context.getResources().getString(R.string.alert_button_cancel);
        builder.setNegativeButton(negativeText,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog_settings.dismiss();
                    }
                });
        // dialog_settings is assigned before show, so both button handlers find it set when they
        // are clicked.
        dialog_settings = builder.create();
        dialog_settings.show();
    }

    private void ShowDialog() {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.customdialog_new);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
        // Card size follows the screen: on a 1080 x 1920 display it is 972 x 672 pixels.
        final int width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.90);
        int height = (int) (context.getResources().getDisplayMetrics().heightPixels * 0.35);
        final Animation scale_anim_down = AnimationUtils.loadAnimation(context, R.anim.scale_down);

        congratulation_card = (CardView) dialog.findViewById(R.id.congratulation_card);
        title = (TextView) dialog.findViewById(R.id.title);
        message = (TextView) dialog.findViewById(R.id.message);
        message2 = (TextView) dialog.findViewById(R.id.message2);
        retry = (Button) dialog.findViewById(R.id.retry);
        read_btn = (Button) dialog.findViewById(R.id.read_btn);
        layout_card = (LinearLayout) dialog.findViewById(R.id.layout_card);
        buttonlayout = (LinearLayout) dialog.findViewById(R.id.buttonlayout);
        imageroundtick = (ImageView) dialog.findViewById(R.id.imageroundtick);

        imageroundtick.setVisibility(View.GONE);
        congratulation_card.getLayoutParams().width=width;
        congratulation_card.getLayoutParams().height=height;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // These margins and the ones below are raw pixels, not density-independent units, so
        // spacing varies with screen density.
        params.setMargins(120, 100, 120, 20);

        layout_card.setLayoutParams(params);
        title.setText("SIGN OUT");

        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params1.setMargins(10, 20, 10, 10);
        LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params3.setMargins(20, 100, 20, 20);
        message2.setLayoutParams(params1);
        buttonlayout.setLayoutParams(params3);

        message2.setText("Are you sure you want to sign out?");
        // Only message2 carries the question; the other message view is hidden.
        message.setVisibility(View.GONE);
        retry.setText("CANCEL");
        read_btn.setText("SIGNOUT");
        // Touching outside the card cancels the dialog, just as the CANCEL button does.
        dialog.setCanceledOnTouchOutside(true);

        read_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // server logout; the local session is cleared in callback_logout
                    longpost = new LongRunningOperationPost2(context, callback_logout, context.getResources().getString(R.string.App_Server)
                            + context.getResources().getString(R.string.Logout_Url), Boolean.valueOf(false));
                    // Same logout request as in showDialog; the local session is cleared only when
                    // callback_logout runs.
                    longpost.execute();
                    dialog.dismiss();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // The card scales down first, and the listener below then fades in the title, texts and
        // buttons over 700 ms each.
        congratulation_card.startAnimation(scale_anim_down);

        if (dialog.getWindow() != null) {
            window = dialog.getWindow();
            // FLAG_NOT_TOUCH_MODAL lets touches outside the dialog's window reach the windows
            // behind it.
            window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        }

        scale_anim_down.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                YoYo.with(Techniques.FadeIn)
                        .duration(700)
                        .playOn(dialog.findViewById(R.id.title));
                YoYo.with(Techniques.FadeIn)
                        .duration(700)
                        .playOn(dialog.findViewById(R.id.message));
                YoYo.with(Techniques.FadeIn)
                        .duration(700)
                        .playOn(dialog.findViewById(R.id.message2));
                YoYo.with(Techniques.FadeIn)
                        .duration(700)
                        .playOn(dialog.findViewById(R.id.retry));
                YoYo.with(Techniques.FadeIn)
                        .duration(700)
                        .playOn(dialog.findViewById(R.id.read_btn));
                // The views are made visible after their fades start, so they end up shown
                // whatever visibility the layout gave them.
                title.setVisibility(View.VISIBLE);
                message2.setVisibility(View.VISIBLE);
                retry.setVisibility(View.VISIBLE);
                read_btn.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }
}
