/*
 * Hosts a screen that shows one chat-list page at a time in frameLayout, with a banner ad and a
 * row of up to six icon buttons. onCreate reads a stored AdStats record and, for each of its six
 * counters that equals 10, enables one page. The first enabled page takes mainImageButton and is
 * loaded; each later one reveals its own secondary button. Clicking a secondary button calls
 * switchPage, which swaps icons between that button and the main one and replaces the loaded
 * fragment, and the click handler then moves icons among the visible buttons. onResume prompts
 * with a dialog until this package is an enabled notification listener and starts spinning the
 * main button; onPause and onDestroy stop the spin.
 */
package com.example.unmessages.Activities;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.data.ChatListHolder;
import app.model.AdStats;
import app.chat.ImoFragment;
import app.chat.InstagramFragment;
import app.chat.MessengerFragment;
import app.chat.SkypeFragment;
import app.chat.ViberChatFragment;
import app.chat.WhatsAppChatFragment;
import app.ui.listeners.DialogDismissListener;
import app.ui.listeners.NotificationSettingsClickListener;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadAdError;

import com.google.android.gms.ads.AdView;
import com.lite.unseen.whatsdelete.noseen.unread.R;

import app.model2.o;

import io.realm.RealmQuery;

import java.util.Collection;

/**
 * Icons, buttons and the frame are public fields so that the static switchPage can reach them
 * through the activity passed to it.
 */
public class MainScreen extends AppCompatActivity {
    /**
     * mainImageButton shows the icon of the page now loaded; buttons 2 to 6 each stand for one
     * more enabled page.
     */
    public ImageButton mainImageButton,imageButton2,imageButton3,imageButton4,imageButton5,imageButton6;
    public FrameLayout frameLayout;
    /**
     * Each numbered pair holds the two looks of one page's icon: the main button shows
     * defaultIcon1 to defaultIcon5 or selectedIcon6, and a secondary button shows the other
     * drawable of the pair.
     */
    public Drawable defaultIcon1,selectedIcon1,defaultIcon2,selectedIcon2,defaultIcon3,selectedIcon3,defaultIcon4,selectedIcon4,
              defaultIcon5,selectedIcon5,selectedIcon6,defaultIcon6;
    /**
     * Its getConfiguration() result is used in onCreate to open the database that holds AdStats.
     */
    public ChatListHolder realmConfigHolder = new ChatListHolder();
    /**
     * A new animator is made in every onResume and stopped in onPause, so it stays null until the
     * first resume.
     */
    public ObjectAnimator rotationAnimator;
    /**
     * Keeps the last notification prompt so onResume can tell whether one is still on screen.
     */
    public Dialog notificationDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_screen);

        // The banner is built in code and added to the adMobView container, which must be a
        // RelativeLayout for the cast below to succeed.
        View viewGroup = findViewById(R.id.adMobView);
        AdView adView = new AdView(getApplicationContext());
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(getString(R.string.banner_ad_unit_id));
        ((RelativeLayout) viewGroup).addView(adView);


        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        AdRequest adRequest = adRequestBuilder.build();
        adView.loadAd(adRequest);
        // A failed load hides the whole container, so no empty banner space is left on screen.
        adView.setAdListener(new AdListener(){
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                viewGroup.setVisibility(View.GONE);
            }

        });

        o.X(this);

        mainImageButton = findViewById(R.id.imgBtn_1);
        imageButton2 = findViewById(R.id.imgBtn_2);
        imageButton3 = findViewById(R.id.imgBtn_3);
        imageButton4 = findViewById(R.id.imgBtn_4);
        imageButton5 = findViewById(R.id.imgBtn_5);
        imageButton6 = findViewById(R.id.imgBtn_6);


        // All six buttons start hidden and only the AdStats checks below reveal them; with no
        // AdStats record, no button is shown and no page is loaded.
        mainImageButton.setVisibility(View.GONE);
        imageButton2.setVisibility(View.GONE);
        imageButton3.setVisibility(View.GONE);
        imageButton4.setVisibility(View.GONE);
        imageButton5.setVisibility(View.GONE);
        imageButton6.setVisibility(View.GONE);


        frameLayout = findViewById(R.id.frameLayout);

        // Each page's two drawables are loaded once here. switchPage recognizes an icon only when
        // its getConstantState() matches one of these fields, so button icons are set from them.
        defaultIcon1 = getResources().getDrawable(2131165358);
        selectedIcon1 = getResources().getDrawable(2131165357);

        defaultIcon2 = getResources().getDrawable(2131165304);
        selectedIcon2 = getResources().getDrawable(2131165303);

        defaultIcon3 = getResources().getDrawable(2131165300);
        selectedIcon3 = getResources().getDrawable(2131165301);


        // Page 6 is the reverse of the others: selectedIcon6 is its main-button look and
        // defaultIcon6 its secondary-button look.
        selectedIcon6 = getResources().getDrawable(2131165318);
        defaultIcon6 = getResources().getDrawable(2131165319);

        defaultIcon4 = getResources().getDrawable(2131165353);
        selectedIcon4 = getResources().getDrawable(2131165356);

        defaultIcon5 = getResources().getDrawable(2131165347);
        selectedIcon5 = getResources().getDrawable(2131165348);


        // This handle is used only for the AdStats lookup below and is closed once every counter
        // has been read.
        o realmDatabase = o.W(realmConfigHolder.getConfiguration());


        realmDatabase.J();

        // The null check after this query covers the case where it yields no AdStats record.
        RealmQuery<AdStats> realmQuery = new RealmQuery<>(realmDatabase, AdStats.class);
        AdStats adStats = realmQuery.d();
        if(adStats!=null) {
            // A counter enables its page only when it equals exactly 10; any other value, such as
            // 9 or 11, leaves the page off. This check comes first, so it takes the main button
            // without testing visibility and sets no icon, leaving whatever image the layout gives
            // mainImageButton.
            if (adStats.getAdLimit() == 10) {
                mainImageButton.setVisibility(View.VISIBLE);
                // Views already in the container are removed before the page is added.
                frameLayout.removeAllViews();
                Fragment fragment = new WhatsAppChatFragment();
                Bundle largs = new Bundle();
                largs.putInt("ViewId", R.id.frameLayout);
                fragment.setArguments(largs);
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.add(R.id.frameLayout, fragment);
                fragmentTransaction.commit();
            }

            // From here on, the first counter equal to 10 takes the main button and loads its
            // page, and later ones only reveal their own button. Example: getAdLimit() 5,
            // getClickCount() 10 and getAdDelay() 10 give defaultIcon5 on the main button with its
            // page loaded, and imageButton5 shown.
            if (adStats.getClickCount() == 10) {
                if (mainImageButton.getVisibility() == View.GONE) {
                    // The main button gets the main-button look of its page, so that switchPage
                    // can later map it to the matching secondary look.
                    mainImageButton.setImageDrawable(defaultIcon5);
                    mainImageButton.setVisibility(View.VISIBLE);
                    frameLayout.removeAllViews();
                    Fragment fragment = new SkypeFragment();
                    Bundle largs = new Bundle();
                    largs.putInt("ViewId", R.id.frameLayout);
                    fragment.setArguments(largs);
                    FragmentManager fragmentManager = getSupportFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.add(R.id.frameLayout, fragment);
                    fragmentTransaction.commit();
                } else
                    imageButton2.setVisibility(View.VISIBLE);
            }
            if (adStats.getAdCount() == 10) {
                if (mainImageButton.getVisibility() == View.GONE) {
                    // Page 6 puts selectedIcon6 on the main button, in line with the reversed
                    // pair.
                    mainImageButton.setImageDrawable(selectedIcon6);
                    mainImageButton.setVisibility(View.VISIBLE);
                    frameLayout.removeAllViews();
                    Fragment fragment = new MessengerFragment();
                    android.os.Bundle largs = new android.os.Bundle();
                    largs.putInt("ViewId", R.id.frameLayout);
                    fragment.setArguments(largs);
                    FragmentManager fragmentManager = getSupportFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.add(R.id.frameLayout, fragment);
                    fragmentTransaction.commit();
                } else
                    imageButton3.setVisibility(View.VISIBLE);
            }
            // Same pattern: the page loads only if no earlier counter took the main button,
            // otherwise imageButton4 is revealed.
            if (adStats.getLastIndex() == 10) {
                if (mainImageButton.getVisibility() == View.GONE) {
                    mainImageButton.setImageDrawable(defaultIcon4);
                    mainImageButton.setVisibility(View.VISIBLE);
                    frameLayout.removeAllViews();
                    Fragment fragment = new ViberChatFragment();
                    Bundle largs = new Bundle();
                    largs.putInt("ViewId", R.id.frameLayout);
                    fragment.setArguments(largs);
                    FragmentManager fragmentManager = getSupportFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.add(R.id.frameLayout, fragment);
                    fragmentTransaction.commit();
                } else
                    imageButton4.setVisibility(View.VISIBLE);
            }
            if (adStats.getAdDelay() == 10) {
                if (mainImageButton.getVisibility() == View.GONE) {
                    mainImageButton.setImageDrawable(defaultIcon2);
                    mainImageButton.setVisibility(View.VISIBLE);
                    frameLayout.removeAllViews();
                    Fragment fragment = new InstagramFragment();
                    Bundle largs = new Bundle();
                    largs.putInt("ViewId", R.id.frameLayout);
                    fragment.setArguments(largs);
                    FragmentManager fragmentManager = getSupportFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.add(R.id.frameLayout, fragment);
                    fragmentTransaction.commit();
                } else
                    imageButton5.setVisibility(View.VISIBLE);
            }
            // Last counter: with the main button taken, it reveals imageButton6.
            if (adStats.getShownCount() == 10) {
                if (mainImageButton.getVisibility() == View.GONE) {
                    mainImageButton.setImageDrawable(defaultIcon3);
                    mainImageButton.setVisibility(View.VISIBLE);
                    frameLayout.removeAllViews();
                    Fragment fragment = new ImoFragment();
                    Bundle largs = new Bundle();
                    largs.putInt("ViewId", R.id.frameLayout);
                    fragment.setArguments(largs);
                    FragmentManager fragmentManager = getSupportFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.add(R.id.frameLayout, fragment);
                    fragmentTransaction.commit();
                } else {
                    imageButton6.setVisibility(View.VISIBLE);
                }
            }
        }
        // The handle is closed only after every counter check has run.
        realmDatabase.close();


        // The settings button opens SelectApps and finishes this activity, so onCreate runs again
        // and rereads AdStats the next time this screen starts.
        findViewById(R.id.setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), SelectApps.class);
                startActivity(intent);
                finish();
            }
        });

        // After switchPage puts the old main icon on imageButton2, that icon is swapped with the
        // highest-numbered visible button after it (6, then 5, 4, 3), so it ends up last in the
        // row. Example: buttons 2, 3, 4 show A, B, C and main shows M; clicking 2 loads A's page,
        // and then button 2 shows C, button 3 still shows B, and button 4 shows M's secondary
        // look.
        imageButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Drawable drawable = null;
                // switchPage must run first: it reads the main icon passed to it before changing
                // the main button, and writes the replaced icon onto imageButton2, which the swap
                // below then moves.
                switchPage(MainScreen.this, mainImageButton.getDrawable(), imageButton2.getDrawable(), imageButton2);
                if (imageButton6.getVisibility() == View.VISIBLE) {
                    drawable = imageButton6.getDrawable();
                    imageButton6.setImageDrawable(imageButton2.getDrawable());
                } else if (imageButton5.getVisibility() == View.VISIBLE) {
                    drawable = imageButton5.getDrawable();
                    imageButton5.setImageDrawable(imageButton2.getDrawable());
                } else if (imageButton4.getVisibility() == View.VISIBLE) {
                    drawable = imageButton4.getDrawable();
                    imageButton4.setImageDrawable(imageButton2.getDrawable());
                } else if (imageButton3.getVisibility() == View.VISIBLE) {
                    drawable = imageButton3.getDrawable();
                    imageButton3.setImageDrawable(imageButton2.getDrawable());
                } else {
                    // No later button is visible, so imageButton2 keeps the old main icon that
                    // switchPage gave it.
                    return;
                }
                imageButton2.setImageDrawable(drawable);
            }
        });

        // Same rotation as for imageButton2, limited to the buttons after this one (6, 5, 4).
        imageButton3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Drawable drawable = null;
                switchPage(MainScreen.this, mainImageButton.getDrawable(), imageButton3.getDrawable(), imageButton3);
                if (imageButton6.getVisibility() == View.VISIBLE) {
                    drawable = imageButton6.getDrawable();
                    imageButton6.setImageDrawable(imageButton3.getDrawable());
                } else if (imageButton5.getVisibility() == View.VISIBLE) {
                    drawable = imageButton5.getDrawable();
                    imageButton5.setImageDrawable(imageButton3.getDrawable());
                } else if (imageButton4.getVisibility() == View.VISIBLE) {
                    drawable = imageButton4.getDrawable();
                    imageButton4.setImageDrawable(imageButton3.getDrawable());
                } else {
                    return;
                }
                imageButton3.setImageDrawable(drawable);
            }
        });

        // Only buttons 6 and 5 come after this one, so only they are checked.
        imageButton4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Drawable drawable = null;
                switchPage(MainScreen.this,mainImageButton.getDrawable(),imageButton4.getDrawable(),imageButton4);
                if(imageButton6.getVisibility()==View.VISIBLE) {
                    drawable = imageButton6.getDrawable();
                    imageButton6.setImageDrawable(imageButton4.getDrawable());
                }
                else if(imageButton5.getVisibility() == View.VISIBLE) {
                    drawable = imageButton5.getDrawable();
                    imageButton5.setImageDrawable(imageButton4.getDrawable());
                }
                else
                {
                    return;
                }
                imageButton4.setImageDrawable(drawable);
            }
        });

        // Only imageButton6 can take the old main icon from this button.
        imageButton5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Drawable drawable = null;
                switchPage(MainScreen.this, mainImageButton.getDrawable(), imageButton5.getDrawable(), imageButton5);
                if (imageButton6.getVisibility() == View.VISIBLE) {
                    drawable = imageButton6.getDrawable();
                    imageButton6.setImageDrawable(imageButton5.getDrawable());
                } else {
                    return;
                }
                imageButton5.setImageDrawable(drawable);
            }
        });

        // As the last button, it keeps the old main icon from switchPage, with no further swap.
        imageButton6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switchPage(MainScreen.this, mainImageButton.getDrawable(), imageButton6.getDrawable(), imageButton6);
            }
        });
    }

    // Opens the page that belongs to the clicked icon on the main button and puts the
    // previous main icon onto the clicked button.
    public static void switchPage(MainScreen activity ,Drawable mainImageButton,
                                  Drawable secondaryButton,ImageButton imageButtonClicked) {

        // Assigned in the second chain below; the only path where it stays unassigned ends in the
        // early return.
        Drawable replacedDrawable;

        // The first chain picks the page from the clicked icon: each secondary look maps to its
        // page and to its main look. Constant states are compared rather than Drawable references,
        // because drawables loaded from one resource can be separate objects that share a constant
        // state.
        if(secondaryButton.getConstantState()==activity.selectedIcon1.getConstantState()){
            activity.mainImageButton.setImageDrawable(activity.defaultIcon1);
            // The main icon is set before the page changes. The frame's views are cleared and each
            // entry of getFragments() gets its own transaction before the new page goes into
            // frameLayout.
            activity.frameLayout.removeAllViews();
            Collection<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
            for (Fragment fragment : fragments) {
                FragmentManager fragmentManager = activity.getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.remove(fragment);
                fragmentTransaction.commit();
            }
            Fragment fragment = new WhatsAppChatFragment();
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(R.id.frameLayout, fragment);
            fragmentTransaction.commit();

        }
        else if(secondaryButton.getConstantState()==activity.selectedIcon2.getConstantState())
        {
            activity.mainImageButton.setImageDrawable(activity.defaultIcon2);
            activity.frameLayout.removeAllViews();
            Collection<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
            for (Fragment fragment : fragments) {
                FragmentManager fragmentManager = activity.getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.remove(fragment);
                fragmentTransaction.commit();
            }
            Fragment fragment = new InstagramFragment();
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(R.id.frameLayout, fragment);
            fragmentTransaction.commit();
        }
        else if(secondaryButton.getConstantState()==activity.selectedIcon3.getConstantState())
        {
            activity.mainImageButton.setImageDrawable(activity.defaultIcon3);
            activity.frameLayout.removeAllViews();
            Collection<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
            for (Fragment fragment : fragments) {
                FragmentManager fragmentManager = activity.getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.remove(fragment);
                fragmentTransaction.commit();
            }
            Fragment fragment = new ImoFragment();
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(R.id.frameLayout, fragment);
            fragmentTransaction.commit();
        }
        else if(secondaryButton.getConstantState()==activity.selectedIcon5.getConstantState())
        {
            activity.mainImageButton.setImageDrawable(activity.defaultIcon5);
            activity.frameLayout.removeAllViews();
            Collection<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
            for (Fragment fragment : fragments) {
                FragmentManager fragmentManager = activity.getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.remove(fragment);
                fragmentTransaction.commit();
            }
            Fragment fragment = new SkypeFragment();
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(R.id.frameLayout, fragment);
            fragmentTransaction.commit();
        }
        else if(secondaryButton.getConstantState()==activity.selectedIcon4.getConstantState())
        {
            activity.mainImageButton.setImageDrawable(activity.defaultIcon4);
            activity.frameLayout.removeAllViews();
            Collection<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
            for (Fragment fragment : fragments) {
                FragmentManager fragmentManager = activity.getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.remove(fragment);
                fragmentTransaction.commit();
            }
            Fragment fragment = new ViberChatFragment();
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(R.id.frameLayout, fragment);
            fragmentTransaction.commit();
        }
        else if(secondaryButton.getConstantState()==activity.defaultIcon6.getConstantState())
        {
            activity.mainImageButton.setImageDrawable(activity.selectedIcon6);
            activity.frameLayout.removeAllViews();
            Collection<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
            for (Fragment fragment : fragments) {
                FragmentManager fragmentManager = activity.getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.remove(fragment);
                fragmentTransaction.commit();
            }
            Fragment fragment = new MessengerFragment();
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(R.id.frameLayout, fragment);
            fragmentTransaction.commit();
        }
        // This chain runs whether or not the first one matched. It reads the mainImageButton
        // parameter, the icon captured before the first chain replaced it, and turns that main
        // look into the matching secondary look. Example: main showed defaultIcon2 and the clicked
        // button showed selectedIcon5, so main now shows defaultIcon5 and the clicked button gets
        // selectedIcon2.
        if(mainImageButton.getConstantState()==activity.defaultIcon1.getConstantState()){
            replacedDrawable = activity.selectedIcon1;
        }
        else if(mainImageButton.getConstantState()==activity.defaultIcon2.getConstantState())
        {
            replacedDrawable = activity.selectedIcon2;
        }
        else if(mainImageButton.getConstantState()==activity.defaultIcon5.getConstantState())
        {
            replacedDrawable = activity.selectedIcon5;
        }
        else if(mainImageButton.getConstantState()==activity.defaultIcon3.getConstantState())
        {
            replacedDrawable = activity.selectedIcon3;
        }
        else if(mainImageButton.getConstantState()==activity.defaultIcon4.getConstantState())
        {
            replacedDrawable = activity.selectedIcon4;
        }
        else if(mainImageButton.getConstantState()==activity.selectedIcon6.getConstantState())
        {
            replacedDrawable = activity.defaultIcon6;
        }
        else
        {
            // If the main icon is not recognized, the clicked button keeps its icon.
            return;
        }
        imageButtonClicked.setImageDrawable(replacedDrawable);
    }
    @Override
    public void onResume() {
        super.onResume();
        // The secure setting lists the enabled listeners as flattened component names joined by
        // colons; the listener counts as enabled when any entry belongs to this package.
        String pkgName = getPackageName();
        String flat = Settings.Secure.getString(getContentResolver(), "enabled_notification_listeners");
        boolean enabled = false;
        // A null or empty setting means no listener is enabled, so enabled stays false.
        if (!TextUtils.isEmpty(flat)) {
            final String[] names = flat.split(":");
            for (String name : names) {
                final ComponentName cn = ComponentName.unflattenFromString(name);
                // An entry that cannot be parsed gives null and is skipped.
                if (cn != null) {
                    if (TextUtils.equals(pkgName, cn.getPackageName())) {
                        enabled = true;
                        break;
                    }
                }
            }
        }
        // The check runs on every resume, so the dialog keeps coming back until the listener is
        // enabled, including after returning from system settings.
        // One still on screen is not shown twice.
        if (!enabled && (notificationDialog == null || !notificationDialog.isShowing())) {
            // The dialog is stored before it is shown, so the next resume finds it in
            // notificationDialog.
            final Dialog dialog = new Dialog(MainScreen.this);
            notificationDialog = dialog;
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.notifi_dailog);
            dialog.show();
            // Because the dialog is not cancelable, back presses and touches outside it do not
            // dismiss it; the two buttons below get the dialog to act on.
            dialog.setCancelable(false);
            LinearLayout cancel = (LinearLayout) dialog.findViewById(R.id.cancel);
            cancel.setOnClickListener(new DialogDismissListener(this, dialog));
            LinearLayout yes = (LinearLayout) dialog.findViewById(R.id.yes);
            yes.setOnClickListener(new NotificationSettingsClickListener(this, dialog));
        }



        // Turns the main button through one full turn every 7000 ms. A repeat count of 1000 means
        // 1001 runs, about 7007 seconds or just under two hours. A fresh animator replaces the one
        // that onPause stopped.
        rotationAnimator = ObjectAnimator.ofFloat(mainImageButton,"rotation",0,360);
        rotationAnimator.setRepeatCount(1000);
        rotationAnimator.setDuration(7000);
        rotationAnimator.start();
    }

/**
 * Back does not return to the previous screen; it opens ExitScreen and finishes this activity.
 */
@Override
public void onBackPressed() {
    startActivity(new Intent(getApplicationContext(),ExitScreen.class));
    finish();

}

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the spin here too, with the same cancel and end pair that onPause uses.
        rotationAnimator.cancel();
        rotationAnimator.end();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stopping the spin on pause keeps it from running while the screen is not in front;
        // onResume starts a new one.
        rotationAnimator.cancel();
        rotationAnimator.end();
    }
}
