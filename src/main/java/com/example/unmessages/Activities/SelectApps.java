/*
 * Shows a screen where the user picks which of six messaging apps to watch, using one boolean
 * preference per app, with a banner ad at the top of the flow and an interstitial before leaving.
 * Switch states are loaded from PreferenceHelper on create. Proceed first needs this app's
 * notification listener to be enabled. After the interstitial callback, it rewrites all six
 * preferences and an AdStats record, then opens MainScreen. Skip zeroes only the AdStats record
 * before opening MainScreen. showPermissionDialog stores its dialog in permissionDialog, which
 * onResume checks so it does not stack a second one.
 */
package com.example.unmessages.Activities;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import app.ads.AdResultCallback;
import app.ads.InterstitialAdManager;
import app.data.ChatListHolder;
import app.counter.PreferenceHelper;
import app.model.AdStats;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadAdError;

import com.google.android.gms.ads.AdView;
import com.lite.unseen.whatsdelete.noseen.unread.R;

import app.model2.o;

public class SelectApps extends AppCompatActivity {

    /**
     * Supplies the configuration passed to o.W in both the Proceed and Skip handlers. Each
     * activity instance has its own.
     */
    public ChatListHolder storeProvider = new ChatListHolder();
    public static final int DEFAULT_MODE = 0;
    public TextView proceedView;
    public TextView skipView;
    public Switch messengerSwitch;
    public Switch imoSwitch;
    public Switch skypeSwitch;
    public Switch instagramSwitch;
    public Switch viberSwitch;
    public Switch whatsAppSwitch;
    public LinearLayout restartServiceLayout;
    public LinearLayout instructionLayout;
    /**
     * Holds the last dialog built by showPermissionDialog. It stays null until the first one is
     * shown, and onResume treats null as no dialog on screen.
     */
    public Dialog permissionDialog;
    


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_apps);
        // The banner container is kept so the failure listener below can hide it. It must be a
        // RelativeLayout, or the cast below throws ClassCastException.
        View findViewById = findViewById(R.id.adMobView);
        AdView adView = new AdView(getApplicationContext());
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(getString(R.string.banner_ad_unit_id));
        ((RelativeLayout) findViewById).addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                // A failed load sets the whole container to GONE, so no empty space is left where
                // the banner would sit.
                findViewById.setVisibility(View.GONE);
            }
        });
        o.X(this);
        getIntent().getStringExtra("WA");
        proceedView = (TextView) findViewById(R.id.txtView_proceedss);
        skipView = (TextView) findViewById(R.id.txtView_Skip);
        messengerSwitch = (Switch) findViewById(R.id.switch_Messenger);
        imoSwitch = (Switch) findViewById(R.id.switch_Imo);
        instagramSwitch = (Switch) findViewById(R.id.switch_Instagram);
        skypeSwitch = (Switch) findViewById(R.id.switch_Skype);
        viberSwitch = (Switch) findViewById(R.id.switch_Viber);
        whatsAppSwitch = (Switch) findViewById(R.id.switch_WhatsApp);
        restartServiceLayout = (LinearLayout) findViewById(R.id.restart_service);
        instructionLayout = (LinearLayout) findViewById(R.id.instruction_btn);
        // Each preference defaults to true when absent, so on first launch every switch is turned
        // on. A stored false only skips the call, leaving the switch in whatever state the layout
        // gives it.
        if (PreferenceHelper.INSTANCE.getBoolean(getResources().getString(R.string.messengerPref), true, getApplicationContext())) {
            messengerSwitch.setChecked(true);
        }
        if (PreferenceHelper.INSTANCE.getBoolean(getResources().getString(R.string.switchImoPref), true, getApplicationContext())) {
            imoSwitch.setChecked(true);
        }
        if (PreferenceHelper.INSTANCE.getBoolean(getResources().getString(R.string.switchInstaPref), true, getApplicationContext())) {
            instagramSwitch.setChecked(true);
        }
        if (PreferenceHelper.INSTANCE.getBoolean(getResources().getString(R.string.switchSkypePref), true, getApplicationContext())) {
            skypeSwitch.setChecked(true);
        }
        if (PreferenceHelper.INSTANCE.getBoolean(getResources().getString(R.string.switchViberPref), true, getApplicationContext())) {
            viberSwitch.setChecked(true);
        }
        if (PreferenceHelper.INSTANCE.getBoolean(getResources().getString(R.string.switchWhatsAppPref), true, getApplicationContext())) {
            whatsAppSwitch.setChecked(true);
        }
        restartServiceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the system list of notification listeners. The toast tells the user to
                // turn this app off and on again there.
                startActivity(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"));
                Toast.makeText(SelectApps.this, "Disable and Enable again Unseen App", Toast.LENGTH_SHORT).show();
            }
        });
        instructionLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                startActivity(new Intent(SelectApps.this, IntroductionActivity.class));
                // Finishing removes this screen from the back stack, so backing out of the
                // introduction does not return here.
                finish();
            }
        });

        proceedView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without listener access, only the dialog appears and nothing is saved. The user
                // has to tap Proceed again after granting access.
                if (!isNotificationListenerEnabled()) {
                    showPermissionDialog();
                } else {
                    // The button stays disabled until the interstitial callback fires, so repeated
                    // taps cannot queue several ads and saves.
                    proceedView.setEnabled(false);
                    InterstitialAdManager.getInstance().showAd(SelectApps.this, new AdResultCallback() {
                        @Override
                        public void onResult(boolean success) {
                            // The success flag is ignored, so the same save and navigation run
                            // whether or not the ad was shown.
                            proceedView.setEnabled(true);
                            // try-with-resources closes mt when the block ends, including when an
                            // exception is thrown inside it.
                            try (o mt = o.W(storeProvider.getConfiguration())) {
                                mt.a();
                                mt.O();
                                // Reset every app first, then mark the selected ones
                                AdStats holder = mt.U(AdStats.class);
                                holder.setAdLimit(0);
                                holder.setAdDelay(0);
                                holder.setAdCount(0);
                                holder.setClickCount(0);
                                holder.setShownCount(0);
                                holder.setLastIndex(0);
                                // All six preferences are first written false, so afterwards a
                                // preference is true only for a switch that is on right now. For
                                // example, with only viberSwitch on, just switchViberPref ends
                                // true.
                                PreferenceHelper.INSTANCE.putBoolean2(getResources().getString(R.string.messengerPref), false, getApplicationContext());
                                PreferenceHelper.INSTANCE.putBoolean2(getResources().getString(R.string.switchInstaPref), false, getApplicationContext());
                                PreferenceHelper.INSTANCE.putBoolean2(getResources().getString(R.string.switchWhatsAppPref), false, getApplicationContext());
                                PreferenceHelper.INSTANCE.putBoolean2(getResources().getString(R.string.switchSkypePref), false, getApplicationContext());
                                PreferenceHelper.INSTANCE.putBoolean2(getResources().getString(R.string.switchImoPref), false, getApplicationContext());
                                PreferenceHelper.INSTANCE.putBoolean2(getResources().getString(R.string.switchViberPref), false, getApplicationContext());
                                // Each checked switch sets its own AdStats field to 10:
                                // messengerSwitch sets adCount, instagramSwitch adDelay,
                                // whatsAppSwitch adLimit, skypeSwitch clickCount, imoSwitch
                                // shownCount and viberSwitch lastIndex. Unchecked switches leave
                                // their field at the 0 written above.
                                if (messengerSwitch.isChecked()) {
                                    holder.setAdCount(10);
                                    PreferenceHelper.INSTANCE.putBoolean2(getResources().getString(R.string.messengerPref), true, getApplicationContext());
                                }
                                if (instagramSwitch.isChecked()) {
                                    holder.setAdDelay(10);
                                    PreferenceHelper.INSTANCE.putBoolean2(getResources().getString(R.string.switchInstaPref), true, getApplicationContext());
                                }
                                if (whatsAppSwitch.isChecked()) {
                                    holder.setAdLimit(10);
                                    PreferenceHelper.INSTANCE.putBoolean2(getResources().getString(R.string.switchWhatsAppPref), true, getApplicationContext());
                                }
                                if (skypeSwitch.isChecked()) {
                                    holder.setClickCount(10);
                                    PreferenceHelper.INSTANCE.putBoolean2(getResources().getString(R.string.switchSkypePref), true, getApplicationContext());
                                }
                                if (imoSwitch.isChecked()) {
                                    holder.setShownCount(10);
                                    PreferenceHelper.INSTANCE.putBoolean2(getResources().getString(R.string.switchImoPref), true, getApplicationContext());
                                }
                                if (viberSwitch.isChecked()) {
                                    holder.setLastIndex(10);
                                    PreferenceHelper.INSTANCE.putBoolean2(getResources().getString(R.string.switchViberPref), true, getApplicationContext());
                                }
                                // finish runs before MainScreen starts, so pressing back from
                                // MainScreen does not lead back to this selection screen.
                                mt.N();
                                finish();
                                startActivity(new Intent(SelectApps.this, MainScreen.class));
                            }
                        }
                    });
                }
            }
        });
        skipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skip shows no ad and needs no listener access. It zeroes the six AdStats fields
                // but leaves the six preferences alone, so the switch states saved by the last
                // Proceed remain.
                try (o mt = o.W(storeProvider.getConfiguration())) {
                    mt.a();
                    mt.O();
                    AdStats holder = mt.U(AdStats.class);
                    holder.setAdLimit(0);
                    holder.setAdDelay(0);
                    holder.setAdCount(0);
                    holder.setClickCount(0);
                    holder.setShownCount(0);
                    holder.setLastIndex(0);
                    mt.N();
                }
                finish();
                startActivity(new Intent(SelectApps.this, MainScreen.class));
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, including the return from the system settings screen, so the
        // dialog keeps reappearing until access is granted.
        // One still on screen is not shown twice.
        if (!isNotificationListenerEnabled() && (permissionDialog == null || !permissionDialog.isShowing())) {
            showPermissionDialog();
        }
    }

    // Back navigation is disabled on this screen
    @Override
    public void onBackPressed() {

    }

    /**
     * Reads the secure setting that holds enabled listeners as colon-separated flattened component
     * names, and returns true if any entry belongs to this package. For example,
     * "com.x/com.x.Svc:com.y/com.y.L" splits into two entries with packages com.x and com.y. The
     * result is true only if one of them equals getPackageName().
     */
    public final boolean isNotificationListenerEnabled() {
        ComponentName cn = null;
        String pkgName = getPackageName();
        final String flat = Settings.Secure.getString(getContentResolver(), "enabled_notification_listeners");
        // A null or empty setting means no listener is enabled, so the method falls through to
        // false.
        if (!TextUtils.isEmpty(flat)) {
            final String[] names = flat.split(":");
            for (int i = 0; i < names.length; i++) {
                cn = ComponentName.unflattenFromString(names[i]);
                // Entries that cannot be parsed come back null and are skipped, so one bad entry
                // does not end the scan.
                if (cn != null) {
                    if (TextUtils.equals(pkgName, cn.getPackageName())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Builds a new dialog on every call and stores it in permissionDialog before showing it. That
     * field is the reference onResume checks.
     */
    public void showPermissionDialog() {
        Dialog dialog = new Dialog(SelectApps.this);
        permissionDialog = dialog;
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The transparent window background lets the layout's own shape show instead of the
        // default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.notifi_dailog);
        dialog.show();
        // Because the dialog is not cancelable, a back press or an outside touch cannot close it.
        // Only the two buttons below dismiss it.
        dialog.setCancelable(false);
        LinearLayout btnNo = (LinearLayout) dialog.findViewById(R.id.cancel);
        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing without granting leaves access off, so the next onResume or Proceed
                // tap shows the dialog again.
                dialog.dismiss();
            }
        });
        LinearLayout btnYes = (LinearLayout) dialog.findViewById(R.id.yes);
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed after settings is launched. When the user returns,
                // onResume sees it closed and builds a new one if access is still missing.
                startActivity(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"));
                dialog.dismiss();
            }
        });

    }
}
