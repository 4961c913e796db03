/*
 * Connects a Cocos2d-x game to Android services and reports game events. On a task-root start,
 * onCreate sets up SDKWrapper and a notification channel, loads or fetches an advertising id,
 * registers two listener objects through aa.a, and opens a Google Play Billing connection. Public
 * static methods take no instance and work through the shared static app field, while listeners
 * set flags (isSubscribed, isBillingClientReady, mVideoEventSent, mInterstitialEventSent) that
 * those static methods read or reset. Calls into the game's script are posted with runOnGLThread
 * and evalString; event names are logged with fbLogPrefix and mapped to Adjust tokens, and Volley
 * requests go through one shared queue.
 */
package org.cocos2dx.javascript;

import android.Manifest;
import android.app.AlertDialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.Toast;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.clicksplay.gunfactory.R;
import com.facebook.appevents.g_2;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.f;
import com.google.android.gms.common.g;
import com.google.android.gms.d.c;
import com.google.android.gms.d.h;
import com.google.firebase.iid.FirebaseInstanceId;
import com.ironsource.c.aa;
import com.ironsource.c.d.b;
import com.ironsource.c.f.l;
import com.ironsource.c.g.k;
import com.ironsource.c.g.t;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Currency;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

/**
 * Lifecycle overrides pass each event to SDKWrapper, some before their super call and some after.
 * finish() is replaced by an exit dialog, so code that must really end the activity calls
 * super.finish().
 */
public class AppActivity extends Cocos2dxActivity {
    /**
     * onBillingSetupFinished compares the SKU of each subscription purchase to this string; a
     * match is the only thing that sets isSubscribed to true.
     */
    public static final String SKU_ID = "gold_membership";
    /**
     * These three tokens, like the private ones below, are passed unchanged to new AdjustEvent.
     * They are sent from the ad listener callbacks in onCreate, not from facebookLogEvent.
     */
    public static final String EVENT_119_Debug_all_ad_impression = "g0mpst";
    public static final String EVENT_124_Debug_Interstitial_loaded = "25vjbc";
    public static final String EVENT_125_Debug_Interstitial_show = "1slqaw";
    private static final String TAG = "AppActivity";
    private static final List<String> REQUIRED_DANGEROUS_PERMISSIONS = new ArrayList<>();
    /**
     * Most tokens from here on are sent by exactly one branch of facebookLogEvent, but the matched
     * event name does not always match the constant's name; for example "Ads_Stage_double_click"
     * sends EVENT_139 and "Ads_update_gun_click" sends EVENT_208.
     */
    private static final String EVENT_100_Resource_load_success = "fsp8xs";
    private static final String EVENT_101_Guide_adventure_01 = "ejv16a";
    private static final String EVENT_102_Guide_adventure_02 = "uavhse";
    private static final String EVENT_103_Guide_adventure_03 = "yfzono";
    private static final String EVENT_104_Guide_adventure_04 = "k2c4g6";
    private static final String EVENT_105_Guide_adventure_05 = "o4tc7r";
    private static final String EVENT_106_Guide_adventure_06 = "k3myg3";
    private static final String EVENT_107_Guide_adventure_07 = "qk2ngc";
    private static final String EVENT_108_Guide_adventure_08 = "up81bj";
    private static final String EVENT_109_Guide_adventure_09 = "l9ctow";
    private static final String EVENT_110_Guide_adventure_10 = "7zyp8a";
    private static final String EVENT_111_Guide_adventure_11 = "dndycg";
    private static final String EVENT_112_Guide_adventure_12 = "7z8kdc";
    private static final String EVENT_113_Guide_adventure_13 = "7bt2il";
    private static final String EVENT_114_Guide_adventure_14 = "45ygve";
    private static final String EVENT_115_Guide_adventure_15 = "hrwz6s";
    private static final String EVENT_116_Guide_adventure_16 = "wgnkvs";
    private static final String EVENT_117_Guide_adventure_17 = "uu1fn0";
    private static final String EVENT_118_Ads_direct_request = "mhrr0r";
    private static final String EVENT_120_Ads_All_direct_request = "7u4lbh";
    private static final String EVENT_121_Debug_Rewarded_video_loaded = "6c4d1b";
    private static final String EVENT_122_Ads_All_direct_play_finished = "ge7l8m";
    private static final String EVENT_123_Ads_Interstitial_direct_request = "btalnp";

    private static final String EVENT_126_Speed_up_click = "ter4k1";
    private static final String EVENT_127_Speed_up_play_after_click = "er9t4d";
    private static final String EVENT_128_Speed_up_play_succeed = "i9togw";
    private static final String EVENT_129_Gift_click = "hktugx";
    private static final String EVENT_130_Gift_click_play_after_click = "4yfjj5";
    private static final String EVENT_131_Gift_play_succeed = "d9wpdf";
    private static final String EVENT_132_Double_play_after_click = "ofo0g1";
    private static final String EVENT_133_Double_play_succeed = "1keuze";
    private static final String EVENT_134_Daily_reward_double_click = "gnjb9o";
    private static final String EVENT_135_Daily_reward_play_succeed = "4znluf";
    private static final String EVENT_136_Supply_click = "fy4ng9";
    private static final String EVENT_137_Supply_play_after_click = "mhv937";
    private static final String EVENT_138_Supply_play_succeed = "i47yzf";
    private static final String EVENT_139_Double_stage_reward_click = "5jh56w";
    private static final String EVENT_140_Double_stage_reward_play_succeed = "mji37y";
    private static final String EVENT_141_Store_Free_btn_click = "i8r8zh";
    private static final String EVENT_142_Store_Free_btn_click_succeed = "bfqjq0";
    private static final String EVENT_143_Range_Clearing_click_double = "le2fb5";
    private static final String EVENT_144_Range_Clearing_click_double_succeed = "dmzye3";
    private static final String EVENT_145_Revive_click = "p5k9a1";
    private static final String EVENT_146_Revive_click_succeed = "yfg6no";
    private static final String EVENT_147_Enter_range = "kl1f5o";
    private static final String EVENT_148_Range_Clearing = "zdzwa1";
    /**
     * facebookLogEvent sends these for the names "Level_up_to_3" through "Level_up_to_14"; there
     * are no tokens for levels 1 and 2.
     */
    private static final String EVENT_149_up_to_3 = "7meo26";
    private static final String EVENT_150_up_to_4 = "2gx83e";
    private static final String EVENT_151_up_to_5 = "1gh5ad";
    private static final String EVENT_152_up_to_6 = "wvwjmd";
    private static final String EVENT_153_up_to_7 = "e6t7sm";
    private static final String EVENT_154_up_to_8 = "vnanya";
    private static final String EVENT_155_up_to_9 = "3kowx3";
    private static final String EVENT_156_up_to_10 = "2c3qpz";
    private static final String EVENT_157_up_to_11 = "3mzsra";
    private static final String EVENT_158_up_to_12 = "jdg4cn";
    private static final String EVENT_159_up_to_13 = "9bmvth";
    private static final String EVENT_160_up_to_14 = "2sg99z";
    /**
     * Each "Pass_level_N" name for N from 1 to 15 sends its own token here, and facebookLogEvent
     * also sends EVENT_205 for it through a prefix test.
     */
    private static final String EVENT_161_pass_level_1 = "4jrxug";
    private static final String EVENT_162_pass_level_2 = "10otc9";
    private static final String EVENT_163_pass_level_3 = "2is3zv";
    private static final String EVENT_164_pass_level_4 = "y9o5ml";
    private static final String EVENT_165_pass_level_5 = "4cu6xg";
    private static final String EVENT_166_pass_level_6 = "xg114l";
    private static final String EVENT_167_pass_level_7 = "2em23m";
    private static final String EVENT_168_pass_level_8 = "wrpijf";
    private static final String EVENT_169_pass_level_9 = "htd4ab";
    private static final String EVENT_170_pass_level_10 = "fdmpsu";
    private static final String EVENT_171_pass_level_11 = "hmwpi6";
    private static final String EVENT_172_pass_level_12 = "e2cwkk";
    private static final String EVENT_173_pass_level_13 = "milduh";
    private static final String EVENT_174_pass_level_14 = "y5cfra";
    private static final String EVENT_175_pass_level_15 = "fhtu0q";
    private static final String EVENT_176_energy_click = "ikqeqg";
    private static final String EVENT_177_energy_clickplay_succeed = "ucf0am";
    private static final String EVENT_178_unlock_newGun_Click = "pdqcjv";
    private static final String EVENT_179_unlock_newGun_Click_succeed = "k7qxbm";
    private static final String EVENT_180_click_IronSight = "s0rfm0";
    private static final String EVENT_181_Guide_adventure_18 = "ious26";

    /**
     * The four click tokens pair with the four "_finish" tokens below; the "X2Sight"/"X4Sight"
     * spelling in the finish names differs in case from the click names.
     */
    private static final String EVENT_182_Ads_click_redPoint = "w05tsu";
    private static final String EVENT_183_Ads_click_holoSight = "gtfwas";
    private static final String EVENT_184_Ads_click_X2sight = "3n1r20";
    private static final String EVENT_185_Ads_click_X4sight = "o1ds1w";

    private static final String EVENT_186_Ads_click_redPoint_finish = "6pkwr7";
    private static final String EVENT_187_Ads_click_holoSight_finish = "oarj2f";
    private static final String EVENT_188_Ads_click_X2Sight_finish = "h6xibp";
    private static final String EVENT_189_Ads_click_X4Sight_finish = "aurl0x";
    /**
     * These interstitial tokens are sent when facebookLogEvent receives the name matching the
     * constant's suffix exactly, for example "Ads_Interstitial_Range_Retry_Succeed".
     */
    private static final String EVENT_190_Ads_Interstitial_Range_Retry_Succeed = "29moso";
    private static final String EVENT_191_Ads_Interstitial_Range_Home_Succeed = "i60wys";
    private static final String EVENT_192_Ads_Interstitial_Range_Reward_x1_Succeed = "j6pt28";
    private static final String EVENT_193_Ads_Interstitial_Range_Exit_Succeed = "jjyuce";
    private static final String EVENT_194_Ads_Interstitial_Stage_End_Retry_Succeed = "neog9n";
    private static final String EVENT_195_Ads_Interstitial_Stage_End_Home_Succeed = "dn23uv";
    private static final String EVENT_196_Ads_Interstitial_Stage_End_Next_Succeed = "9sxfxy";
    private static final String EVENT_197_Ads_Interstitial_Stage_Exit_Succeed = "3kzkhf";
    private static final String EVENT_198_Ads_Interstitial_Stage_Retry_Succeed = "r0x91s";
    private static final String EVENT_199_Ads_Interstitial_Close_Store_Succeed = "1dd8k4";
    private static final String EVENT_200_Ads_Interstitial_Close_Gift_Succeed = "6q2h0x";
    private static final String EVENT_201_Ads_Interstitial_Close_Subscription_Succeed = "vylmt6";
    private static final String EVENT_202_Ads_Interstitial_Close_AirDrop_Succeed = "s7zbbf";
    private static final String EVENT_203_Ads_Interstitial_Unlock_NewGun_x1_Succeed = "iu476c";
    private static final String EVENT_204_Stage_enter_all = "s09g3n";
    private static final String EVENT_205_Stage_pass_all = "rds9wa";
    private static final String EVENT_206_No_video_to_play = "knjebd";
    private static final String EVENT_207_Interstitial_Fail_to_play = "bho384";
    private static final String EVENT_208_Ads_Video_randomUpdate_show = "3wuhxu";
    private static final String EVENT_209_Ads_Video_randomUpdate_succeed = "xtygi7";
    private static final String EVENT_210_Ads_Video_giveMoney_show = "74h8k1";
    private static final String EVENT_211_Ads_Video_giveMoney_show_succeed = "afbtu9";
    private static final String EVENT_212_Ads_Interstitial_stageFail_noRivive_succeed = "x3wail";
    private static final String EVENT_213_Ads_Interstitial_closeSpeed_succeed = "bl87nd";
    private static final String EVENT_214_FirstDay_Ads_all_display_10 = "mw4fo6";
    private static final String EVENT_216_Interstitial_Fail_to_load = "bpyuv6";
    private static final String EVENT_217_Interstitial_clicked = "809kmu";
    private static final String EVENT_218_Interstitial_dismissed = "27lr16";
    private static final String EVENT_219_Ads_Video_PowerX2_click = "e4nmi5";
    private static final String EVENT_220_Ads_Video_PowerX2_show = "w5tgiy";
    private static final String EVENT_221_Subscribe_icon_click = "9ug90c";
    private static final String EVENT_222_Subscribe_buy_click = "ublvq6";
    private static final String EVENT_223_Subscribe_buy_succeed = "dfifs5";
    private static final String EVENT_224_UnSubscribe_succeed = "cpzju0";
    private static final String EVENT_225_Kill_AD_icon_click = "oggth7";
    private static final String EVENT_226_Kill_AD_buy_succeed = "i9lg5y";
    /**
     * Of the revenue tokens, facebookLogEvent attaches revenue only to the base, _50 and _100
     * ones, at 0.2, 0.5 and 1.0 USD.
     */
    private static final String EVENT_227_Ad_revenue_track_flag = "nxohhn";
    private static final String EVENT_228_Ad_revenue_track_flag_30 = "2rgge3";
    private static final String EVENT_229_Ad_revenue_track_flag_40 = "ppkp60";
    private static final String EVENT_230_Ad_revenue_track_flag_50 = "n7zxhc";
    private static final String EVENT_231_Ad_revenue_track_flag_60 = "ul70zl";
    private static final String EVENT_232_Ad_revenue_track_flag_70 = "vdbprv";
    private static final String EVENT_233_Ad_revenue_track_flag_80 = "g5l50o";
    private static final String EVENT_234_Ad_revenue_track_flag_90 = "v173et";
    private static final String EVENT_235_Ad_revenue_track_flag_100 = "hkzb98";
    private static final String EVENT_236_Aeo_Tigger = "erfrzz";

    /**
     * Static, so it outlives the activity instance. Every OK billing setup clears it and then sets
     * it again only if a purchase with SKU_ID is found; a disconnect leaves its last value
     * unchanged. checkSubscribe returns it.
     */
    private static boolean isSubscribed = false;
    /**
     * This is set on every onCreate except a second launcher start's, which finishes at once. Static
     * methods therefore act on the most recently created instance, even one that returns early
     * without any setup.
     */
    private static AppActivity app;
    private static final String SHOWING_CONSENT_DIALOG_KEY = "ShowingConsentDialog";

    /**
     * Passed as the key argument to the aa.a call in onCreate, together with the two aa.a_2
     * values.
     */
    private final String ironSrcAppkey = "YOUR_IRONSOURCE_APP_KEY";
    /**
     * False until the billing connection reports OK, and false again after a disconnect. doPay
     * returns exactly this value.
     */
    private boolean isBillingClientReady = false;

    /**
     * Read only by dispatchKeyEvent to work out the elapsed time it logs.
     */
    private long startCountTime = 0;
    /**
     * Counts consecutive interstitial load failures. A load success resets it to 0, and so does
     * the 20th failure in a row.
     */
    private int interstitialLoadCount = 0;
    /**
     * Holds the latest intent delivered through onNewIntent.
     */
    private Intent mDeeplinkIntent;

    /**
     * Name of a file in the app's files directory. Once it exists, onCreate reads the advertising
     * id from its first line instead of starting AdIdTask; reportInstall's success handler writes
     * it.
     */
    private String installCheckFile = "installed.txt";
    /**
     * Prepended to every name passed to the g_2 logger; for example "Gift_click" is logged as
     * "V1_Gift_click".
     */
    private String fbLogPrefix = "V1_";

    /**
     * Advertising id, taken from installCheckFile on later launches or from AdIdTask on the first
     * launch. It stays null until one of them succeeds, and while it is null or empty
     * logFbPurchase returns at once.
     */
    private String logAdid = null;
    /**
     * Created only on a launch where installCheckFile is absent.
     */
    AdIdTask mTask;
    /**
     * Created lazily by requestQueue(); access it through that method rather than directly.
     */
    private RequestQueue requestQueue;

    /**
     * Once-per-show gates. showMopubRewardVideo and showInterstitial clear them right before a
     * show, and the first of two listener callbacks that both handle a show sets them, so the
     * start notification and impression tokens go out once per show.
     */
    private boolean mVideoEventSent = false, mInterstitialEventSent = false;
    private boolean mShowingConsentDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Hardware acceleration is requested on every API level except 21.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        }
        // Keeps the screen from dimming or sleeping while this window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Only the task-root instance goes on to set up the SDKs, channel and ads. A second
        // instance launched from the launcher with MAIN is finished at once, with no exit dialog,
        // and does not become app; any other non-root start returns with nothing set up.
        if (!isTaskRoot()) {
            final Intent intent = getIntent();
            final String intentAction = intent.getAction();
            // getAction can return null, so it is checked before equals.
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && intentAction != null && intentAction.equals(Intent.ACTION_MAIN)) {
                super.finish();
                return;
            }
            app = this;
            return;
        }
        app = this;

        // SDKWrapper gets this activity here; every lifecycle override below forwards to the same
        // singleton.
        SDKWrapper.getInstance().init(this);
        // NotificationChannel exists only from API 26. Creating a channel with an id that already
        // exists does not add a second channel, so running this on every launch is harmless.
        // IMPORTANCE_LOW shows notifications without sound.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Create channel to show notifications.
            String channelId  = getString(R.string.default_notification_channel_id);
            String channelName = getString(R.string.default_notification_channel_name);
            NotificationManager notificationManager =
                    getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(new NotificationChannel(channelId,
                    channelName, NotificationManager.IMPORTANCE_LOW));
        }

        // getFileStreamPath only builds a File in the files directory; exists() then decides
        // whether this is treated as a first launch.
        File mFile = app.getFileStreamPath(installCheckFile);
        Log.d(TAG, "=========installCheckFile========" + mFile.toString());
        if (mFile == null || mFile.exists() == false) {
            Log.d(TAG, "=========gen installCheckFile========");
            // First launch: AdIdTask fetches the id off the main thread, and its onPostExecute
            // stores it and calls reportInstall. The file is written only when that request
            // succeeds, so a failed or skipped report leaves no file and the next launch fetches
            // and reports again.
            mTask = new AdIdTask();
            mTask.execute(new String[0]);
        } else {
            try {
                // Later launches take the id from the file's first line. An empty file gives a
                // null line, which leaves logAdid null and keeps logFbPurchase from sending
                // anything.
                File file = new File(app.getFilesDir(), installCheckFile);
                FileReader fileReader = new FileReader(file);

                BufferedReader br = new BufferedReader(fileReader);
                String line = br.readLine();
                if(line != null){
                    app.logAdid = line;
                    Log.d(TAG, "=========get adid========" + app.logAdid);
                }
                fileReader.close();
                br.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // The completion listener only logs: if task.b() is false it logs the failure from
        // task.e() and returns; otherwise it formats task.d().a() with msg_token_fmt and logs
        // that. The token is not stored anywhere.
        FirebaseInstanceId.a().d()
                .a(new c<com.google.firebase.iid.a_2>() {
                    @Override
                    public void a(h<com.google.firebase.iid.a_2> task) {
                        if (!task.b()) {
                            Log.w(TAG, "getInstanceId failed", task.e());
                            return;
                        }

                        // Get new Instance ID token
                        String token = task.d().a();
                        String msg = getString(R.string.msg_token_fmt, token);
                        Log.d(TAG, msg);
                    }
                });

        // Listener callbacks are told apart here by the labels they log. Every call into the
        // script is posted with app.runOnGLThread, because evalString has to run on the GL thread
        // where the script engine lives.
        aa.a(new t() {
            @Override
            public void h() {
                // Music is paused on every call, but the gated block below runs only once per
                // show.
                Log.d(TAG, "=================onRewardedVideoOpened=================");
                app.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxJavascriptJavaBridge.evalString("var global = __require('global'); global.audioManager.setPauseMusic();");
                    }
                });
                // Both this callback and the onRewardedVideoStarted one carry this block.
                // Whichever runs first after showMopubRewardVideo clears the flag sends
                // showMopubRewardVideoStart, the EVENT_119 and EVENT_122 tokens and one logged
                // impression; the other callback skips it.
                if (!app.mVideoEventSent) {
                    app.mVideoEventSent = true;
                    app.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            Cocos2dxJavascriptJavaBridge.evalString("var mopub = __require('mopub'); mopub.prototype.showMopubRewardVideoStart();");
                        }
                    });
                    Adjust.trackEvent(new AdjustEvent(EVENT_119_Debug_all_ad_impression));
                    Adjust.trackEvent(new AdjustEvent(EVENT_122_Ads_All_direct_play_finished));
                    g_2.a(app).a(app.fbLogPrefix + "debug_all_ad_impression");
                }
            }

            // Resumes music and tells the script the video closed, both on the GL thread; then it
            // calls logFbPurchase directly on the calling thread.
            @Override
            public void i() {
                Log.d(TAG, "=================onRewardedVideoClosed=================");
                // video ad closed
                app.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxJavascriptJavaBridge.evalString("var global = __require('global'); global.audioManager.setResumeMusic();");
                        Cocos2dxJavascriptJavaBridge.evalString("var mopub = __require('mopub'); mopub.prototype.mopubRewardedVideoClosed();");
                        Log.d(TAG, "=================onRewardedVideoClosed=====evalString============");
                    }
                });
                // This sends a new request every time a video closes; logFbPurchase returns early
                // while logAdid is null or empty.
                app.logFbPurchase();
            }

            // Same pause and once-per-show gate as the onRewardedVideoOpened callback, so the
            // order in which the two arrive does not matter.
            @Override
            public void j() {
                Log.d(TAG, "=================onRewardedVideoStarted=================");
                app.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxJavascriptJavaBridge.evalString("var global = __require('global'); global.audioManager.setPauseMusic();");
                    }
                });
                if (!app.mVideoEventSent) {
                    app.mVideoEventSent = true;
                    app.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            Cocos2dxJavascriptJavaBridge.evalString("var mopub = __require('mopub'); mopub.prototype.showMopubRewardVideoStart();");
                        }
                    });
                    Adjust.trackEvent(new AdjustEvent(EVENT_119_Debug_all_ad_impression));
                    Adjust.trackEvent(new AdjustEvent(EVENT_122_Ads_All_direct_play_finished));
                    g_2.a(app).a(app.fbLogPrefix + "debug_all_ad_impression");
                }

            }

            // Only notifies the script of completion; the resume and the close notification come
            // from the onRewardedVideoClosed callback.
            @Override
            public void a(l placement) {
                // video ad completed
                Log.d(TAG, "=================onRewardedVideoCompleted=================");
                app.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.d(TAG, "=================onRewardedVideoCompleted====evalString=============");
                        Cocos2dxJavascriptJavaBridge.evalString("var mopub = __require('mopub'); mopub.prototype.showMopubRewardVideoCompleted();");
                    }
                });
            }

            // Posts a playback-error call to the script on the GL thread; unlike close, it does
            // not resume the music.
            @Override
            public void e(b ironSourceError) {
                // video ad show error
                Log.d(TAG, "=================onRewardedVideoPlaybackError=================");
                app.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxJavascriptJavaBridge.evalString("var mopub = __require('mopub'); mopub.prototype.mopubRewardedVideoPlaybackError('\" + adUnitId + \"','\" + ironSourceError + \"');");
                    }
                });
            }

            // The remaining callbacks of this listener have empty bodies, so those notifications
            // are ignored.
            @Override
            public void b(l placement) {
            }

            @Override
            public void b(boolean available) {
            }

            @Override
            public void k() {
            }

        });

        aa.a(new k() {
            @Override
            public void c() {
                // interstitial ad ready
                Log.d(TAG, "==========Interstitial loaded.==========");
                // A success ends the current failure streak, so the next streak gets its full
                // count of retries.
                interstitialLoadCount = 0;
                Adjust.trackEvent(new AdjustEvent(EVENT_124_Debug_Interstitial_loaded));
                g_2.a(app).a(app.fbLogPrefix + "debug_Interstitial_loaded");
            }

            @Override
            public void c(b ironSourceError) {
                // interstitial ad load fail; retry up to 20 times
                interstitialLoadCount++;
                // Worked count: the first load fails and the counter becomes 1, so aa.c() runs
                // again. Failures 2 to 19 also run aa.c(), while the 20th sets the counter back to
                // 0 without a retry. That makes 20 attempts per streak until showInterstitial,
                // loadInterstitial or a close callback calls aa.c() again.
                if (interstitialLoadCount < 20) {
                    aa.c();
                } else {
                    interstitialLoadCount = 0;
                }
                // The failure token is sent for every failed attempt, including the last one in a
                // streak.
                Adjust.trackEvent(new AdjustEvent(EVENT_216_Interstitial_Fail_to_load));
            }

            // This and f() carry the same gated block; the first to run after showInterstitial
            // clears mInterstitialEventSent sends showInterstitialSucc, EVENT_125 and EVENT_119
            // and logs two names.
            @Override
            public void d() {
                // interstitial ad show
                app.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxJavascriptJavaBridge.evalString("var global = __require('global'); global.audioManager.setPauseMusic();");
                    }
                });
                if (!app.mInterstitialEventSent) {
                    app.mInterstitialEventSent = true;
                    app.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            Log.d(TAG, "=================onInterstitialShown====evalString=============");
                            Cocos2dxJavascriptJavaBridge.evalString("var mopub = __require('mopub'); mopub.prototype.showInterstitialSucc();");
                        }
                    });
                    Adjust.trackEvent(new AdjustEvent(EVENT_125_Debug_Interstitial_show));
                    Adjust.trackEvent(new AdjustEvent(EVENT_119_Debug_all_ad_impression));
                    g_2 logger = g_2.a(app);
                    logger.a(app.fbLogPrefix + "debug_Interstitial_show");
                    logger.a(app.fbLogPrefix + "debug_all_ad_impression");
                }
            }

            @Override
            public void d(b error) {
                // interstitial ad show error
            }

            // On close, aa.c() is called right away, the same call loadInterstitial makes, and
            // then the music is resumed on the GL thread.
            @Override
            public void e() {
                // interstitial ad close
                aa.c();
                app.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxJavascriptJavaBridge.evalString("var global = __require('global'); global.audioManager.setResumeMusic();");
                    }
                });

            }

            // Mirrors d(): music is paused every time, while the script call and the tokens pass
            // through the shared once-per-show gate.
            @Override
            public void f() {
                // interstitial ad show
                Log.d(TAG, "============showInterstitial==1========== ");
                app.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxJavascriptJavaBridge.evalString("var global = __require('global'); global.audioManager.setPauseMusic();");
                    }
                });

                if (!app.mInterstitialEventSent) {
                    app.mInterstitialEventSent = true;
                    app.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            Log.d(TAG, "=================onInterstitialShown====evalString=============");
                            Cocos2dxJavascriptJavaBridge.evalString("var mopub = __require('mopub'); mopub.prototype.showInterstitialSucc();");
                        }
                    });
                    Adjust.trackEvent(new AdjustEvent(EVENT_125_Debug_Interstitial_show));
                    Adjust.trackEvent(new AdjustEvent(EVENT_119_Debug_all_ad_impression));
                    g_2 logger = g_2.a(app);
                    logger.a(app.fbLogPrefix + "debug_Interstitial_show");
                    logger.a(app.fbLogPrefix + "debug_all_ad_impression");
                }
            }

            // Sends the click token on every call; the once-per-show gate does not apply here.
            @Override
            public void g() {
                Adjust.trackEvent(new AdjustEvent(EVENT_217_Interstitial_clicked));

            }

        });

        // aa.a receives this activity, ironSrcAppkey and the two aa.a_2 values. aa.c() follows,
        // the same call the load-failure callback repeats, so the counter-based retry chain starts
        // from here.
        aa.a(this, ironSrcAppkey, aa.a_2.INTERSTITIAL, aa.a_2.REWARDED_VIDEO);
        com.ironsource.c.c.a_2.a(app);
        aa.c();

        // doPay answers whether this client is connected; checkSubscribe whether SKU_ID is owned.
        final BillingClient billingClient = BillingClient.newBuilder(this).setListener(new PurchasesUpdatedListener() {
            // The listener body is empty, so a purchase completed on this client does not change
            // isSubscribed until a later successful setup queries purchases again.
            @Override
            public void onPurchasesUpdated(int responseCode, List<Purchase> purchases) {
            }
        }).build();
        // Connection is asynchronous; doPay and checkSubscribe return false until
        // onBillingSetupFinished reports OK.
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(int responseCode) {
                // A non-OK response leaves both flags as they were.
                if (responseCode == BillingClient.BillingResponse.OK) {
                    isBillingClientReady = true;
                    // Clearing before the loop means a subscription that is no longer in the list
                    // is dropped on reconnect; a duplicate matching purchase just sets true again.
                    isSubscribed = false;
                    for (Purchase purchase : billingClient.queryPurchases(BillingClient.SkuType.SUBS).getPurchasesList()) {
                        if (SKU_ID.equals(purchase.getSku())) {
                            isSubscribed = true;
                        }
                    }
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                // Only readiness is cleared; isSubscribed keeps its last value, and no reconnect
                // is started here.
                isBillingClientReady = false;
            }
        });
    }

    /**
     * Uses app, so it only works after some instance's onCreate has set it. Each call asks for one
     * 150 ms vibration.
     */
    public static void vibrate() {
        Vibrator vibrator = (Vibrator) app.getSystemService(VIBRATOR_SERVICE);
        vibrator.vibrate(150);
    }

    /**
     * productId is not read; the result only says whether the billing connection is currently
     * ready, and no purchase flow is started.
     */
    public static boolean doPay(String productId) {
        if (!app.isBillingClientReady) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Shows only when aa.e() is true, clearing the gate first so the shown callbacks report once.
     * Otherwise it calls aa.c() and logs "V1_debug_No_Interstitial_Ready", without calling back
     * into the script.
     */
    public static void showInterstitial() {
        Log.d(TAG, "========enter====showInterstitial============ ");
        if (aa.e()) {
            Log.d(TAG, "========enter====showInterstitial====isReady======== ");
            app.mInterstitialEventSent = false;
            aa.d();
        } else {
            aa.c();
            g_2.a(app).a(app.fbLogPrefix + "debug_No_Interstitial_Ready");
        }
    }

    /**
     * Returns the cached flag with no billing query, so it is false before the first OK setup.
     */
    public static boolean checkSubscribe() {
        if (isSubscribed) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns aa.b() unchanged; unlike showMopubRewardVideo, it does not check the network.
     */
    public static boolean checkMopubRewardVideo() {
        if (aa.b()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Checks in a fixed order: network first, then aa.b(). With no network the script gets
     * mopubNoNetwork and aa.b() is never consulted; with no video ready it gets mopubNoVideo.
     */
    public static void showMopubRewardVideo() {
        boolean isConnected = app.isNetAvailable(app.getApplicationContext());
        Log.d(TAG, "============isNetAvailable============ " + isConnected);

        if (!isConnected) {
            app.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    Cocos2dxJavascriptJavaBridge.evalString("var mopub = __require('mopub'); mopub.prototype.mopubNoNetwork();");
                    Log.d(TAG, "=================noNetWork=====evalString============");
                }
            });
            return;
        }

        // The gate is cleared just before aa.a() so the first opened or started callback for this
        // show sends the start notification.
        if (aa.b()) {
            app.mVideoEventSent = false;
            aa.a();
            Log.d(TAG, "============hasRewardedVideo====true======== ");
        } else {
            Log.d(TAG, "============hasRewardedVideo====false======== ");
            app.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    Log.d(TAG, "============hasRewardedVideo====false=====evalString=== ");
                    Cocos2dxJavascriptJavaBridge.evalString("var mopub = __require('mopub'); mopub.prototype.mopubNoVideo();");
                }
            });
        }
    }

    /**
     * The name is logged with fbLogPrefix, then tested against each branch in turn. The branches
     * are independent ifs, so one name can send two tokens, and a name matching no branch is only
     * logged. log must not be null: the concatenation would pass, but the first equals call would
     * throw.
     */
    public static void facebookLogEvent(String log) {
        g_2.a(app).a(app.fbLogPrefix + log);

        // Besides its token, this name also calls logFbPurchase, so a request goes out whenever
        // resources finish loading and an id is known.
        if (log.equals("Resource_load_success")) {
            Adjust.trackEvent(new AdjustEvent(EVENT_100_Resource_load_success));
            app.logFbPurchase();
        }
        if (log.equals("Guide_adventure_01")) {
            Adjust.trackEvent(new AdjustEvent(EVENT_101_Guide_adventure_01));
        }
        if (log.equals("Guide_adventure_02")) {
            Adjust.trackEvent(new AdjustEvent(EVENT_102_Guide_adventure_02));
        }
        if (log.equals("Guide_adventure_03")) {
            Adjust.trackEvent(new AdjustEvent(EVENT_103_Guide_adventure_03));
        }
        if (log.equals("Guide_adventure_04")) {
            Adjust.trackEvent(new AdjustEvent(EVENT_104_Guide_adventure_04));
        }
        if (log.equals("Guide_adventure_05")) {
            Adjust.trackEvent(new AdjustEvent(EVENT_105_Guide_adventure_05));
        }
        if (log.equals("Guide_adventure_06")) {
            Adjust.trackEvent(new AdjustEvent(EVENT_106_Guide_adventure_06));
        }
        if (log.equals("Guide_adventure_07")) {
            Adjust.trackEvent(new AdjustEvent(EVENT_107_Guide_adventure_07));
        }
        if (log.equals("Guide_adventure_08")) {
            Adjust.trackEvent(new AdjustEvent(EVENT_108_Guide_adventure_08));
        }
        if (log.equals("Guide_adventure_09")) {
            Adjust.trackEvent(new AdjustEvent(EVENT_109_Guide_adventure_09));
        }
        if (log.equals("Guide_adventure_10")) {
            Adjust.trackEvent(new AdjustEvent(EVENT_110_Guide_adventure_10));
        }
        if (log.equals("Guide_adventure_11")) {
            Adjust.trackEvent(new AdjustEvent(EVENT_111_Guide_adventure_11));
        }
        if (log.equals("Guide_adventure_12")) {
            Adjust.trackEvent(new AdjustEvent(EVENT_112_Guide_adventure_12));
        }
        if (log.equals("Guide_adventure_13")) {
            Adjust.trackEvent(new AdjustEvent(EVENT_113_Guide_adventure_13));
        }
        if (log.equals("Guide_adventure_14")) {
            Adjust.trackEvent(new AdjustEvent(EVENT_114_Guide_adventure_14));
        }
        if (log.equals("Guide_adventure_15")) {
            Adjust.trackEvent(new AdjustEvent(EVENT_115_Guide_adventure_15));
        }
        if (log.equals("Guide_adventure_16")) {
            Adjust.trackEvent(new AdjustEvent(EVENT_116_Guide_adventure_16));
        }
        if (log.equals("Guide_adventure_17")) {
            Adjust.trackEvent(new AdjustEvent(EVENT_117_Guide_adventure_17));
        }
        if (log.equals("Ads_direct_request")) {
            Adjust.trackEvent(new AdjustEvent(EVENT_118_Ads_direct_request));
        }
        if (log.equals("Ads_All_direct_request")) {
            Adjust.trackEvent(new AdjustEvent(EVENT_120_Ads_All_direct_request));
        }
        if (log.equals("Ads_Interstitial_direct_request")) {
            Adjust.trackEvent(new AdjustEvent(EVENT_123_Ads_Interstitial_direct_request));
        }
        if (log.equals("Speed_up_click")) {
            Adjust.trackEvent(new AdjustEvent(EVENT_126_Speed_up_click));
        }
        if (log.equals("Speed_up_play_after_click")) {
            Adjust.trackEvent(new AdjustEvent(EVENT_127_Speed_up_play_after_click));
        }
        if (log.equals("Speed_up_play_succeed")) {
            Adjust.trackEvent(new AdjustEvent(EVENT_128_Speed_up_play_succeed));
        }
        if (log.equals("Gift_click")) {
            Adjust.trackEvent(new AdjustEvent(EVENT_129_Gift_click));
        }
        if (log.equals("Gift_click_play_after_click")) {
            Adjust.trackEvent(new AdjustEvent(EVENT_130_Gift_click_play_after_click));
        }
        if (log.equals("Gift_play_succeed")) {
            Adjust.trackEvent(new AdjustEvent(EVENT_131_Gift_play_succeed));
        }
        if (log.equals("Double_play_after_click")) {
            Adjust.trackEvent(new AdjustEvent(EVENT_132_Double_play_after_click));
        }
        if (log.equals("Double_play_succeed")) {
            Adjust.trackEvent(new AdjustEvent(EVENT_133_Double_play_succeed));
        }
        if (log.equals("Daily_reward_double_click")) {
            Adjust.trackEvent(new AdjustEvent(EVENT_134_Daily_reward_double_click));
        }
        if (log.equals("Daily_reward_play_succeed")) {
            Adjust.trackEvent(new AdjustEvent(EVENT_135_Daily_reward_play_succeed));
        }
        if (log.equals("Supply_click")) {
            Adjust.trackEvent(new AdjustEvent(EVENT_136_Supply_click));
        }
        if (log.equals("Supply_play_after_click")) {
            Adjust.trackEvent(new AdjustEvent(EVENT_137_Supply_play_after_click));
        }
        if (log.equals("Supply_play_succeed")) {
            Adjust.trackEvent(new AdjustEvent(EVENT_138_Supply_play_succeed));
        }
        if (log.equals("Ads_Stage_double_click")) {
            Adjust.trackEvent(new AdjustEvent(EVENT_139_Double_stage_reward_click));
        }
        if (log.equals("Ads_Stage_double_cleaning")) {
            Adjust.trackEvent(new AdjustEvent(EVENT_140_Double_stage_reward_play_succeed));
        }
        if (log.equals("Ads_adFreeBtn_click")) {
            Adjust.trackEvent(new AdjustEvent(EVENT_141_Store_Free_btn_click));
        }
        if (log.equals("Ads_adFreeBtn_finished")) {
            Adjust.trackEvent(new AdjustEvent(EVENT_142_Store_Free_btn_click_succeed));
        }
        if (log.equals("Ads_rangeResultDouble_click")) {
            Adjust.trackEvent(new AdjustEvent(EVENT_143_Range_Clearing_click_double));
        }
        if (log.equals("Ads_rangeResultDouble_finished")) {
            Adjust.trackEvent(new AdjustEvent(EVENT_144_Range_Clearing_click_double_succeed));
        }
        if (log.equals("Ads_Stage_revive_click")) {
            Adjust.trackEvent(new AdjustEvent(EVENT_145_Revive_click));
        }
        if (log.equals("Ads_Stage_revive_finished")) {
            Adjust.trackEvent(new AdjustEvent(EVENT_146_Revive_click_succeed));
        }
        if (log.equals("Enter_range")) {
            Adjust.trackEvent(new AdjustEvent(EVENT_147_Enter_range));
        }
        if (log.equals("Range_Clearing")) {
            Adjust.trackEvent(new AdjustEvent(EVENT_148_Range_Clearing));
        }
        if (log.equals("Level_up_to_3")) {
            Adjust.trackEvent(new AdjustEvent(EVENT_149_up_to_3));
        }
        if (log.equals("Level_up_to_4")) {
            Adjust.trackEvent(new AdjustEvent(EVENT_150_up_to_4));
        }
        if (log.equals("Level_up_to_5")) {
            Adjust.trackEvent(new AdjustEvent(EVENT_151_up_to_5));
        }
        if (log.equals("Level_up_to_6")) {
            Adjust.trackEvent(new AdjustEvent(EVENT_152_up_to_6));
        }
        if (log.equals("Level_up_to_7")) {
            Adjust.trackEvent(new AdjustEvent(EVENT_153_up_to_7));
        }
        if (log.equals("Level_up_to_8")) {
            Adjust.trackEvent(new AdjustEvent(EVENT_154_up_to_8));
        }
        if (log.equals("Level_up_to_9")) {
            Adjust.trackEvent(new AdjustEvent(EVENT_155_up_to_9));
        }
        if (log.equals("Level_up_to_10")) {
            Adjust.trackEvent(new AdjustEvent(EVENT_156_up_to_10));
        }
        if (log.equals("Level_up_to_11")) {
            Adjust.trackEvent(new AdjustEvent(EVENT_157_up_to_11));
        }
        if (log.equals("Level_up_to_12")) {
            Adjust.trackEvent(new AdjustEvent(EVENT_158_up_to_12));
        }
        if (log.equals("Level_up_to_13")) {
            Adjust.trackEvent(new AdjustEvent(EVENT_159_up_to_13));
        }
        if (log.equals("Level_up_to_14")) {
            Adjust.trackEvent(new AdjustEvent(EVENT_160_up_to_14));
        }
        if (log.equals("Pass_level_1")) {
            Adjust.trackEvent(new AdjustEvent(EVENT_161_pass_level_1));
        }
        if (log.equals("Pass_level_2")) {
            Adjust.trackEvent(new AdjustEvent(EVENT_162_pass_level_2));
        }
        if (log.equals("Pass_level_3")) {
            Adjust.trackEvent(new AdjustEvent(EVENT_163_pass_level_3));
        }
        if (log.equals("Pass_level_4")) {
            Adjust.trackEvent(new AdjustEvent(EVENT_164_pass_level_4));
        }
        if (log.equals("Pass_level_5")) {
            Adjust.trackEvent(new AdjustEvent(EVENT_165_pass_level_5));
        }
        if (log.equals("Pass_level_6")) {
            Adjust.trackEvent(new AdjustEvent(EVENT_166_pass_level_6));
        }
        if (log.equals("Pass_level_7")) {
            Adjust.trackEvent(new AdjustEvent(EVENT_167_pass_level_7));
        }
        if (log.equals("Pass_level_8")) {
            Adjust.trackEvent(new AdjustEvent(EVENT_168_pass_level_8));
        }
        if (log.equals("Pass_level_9")) {
            Adjust.trackEvent(new AdjustEvent(EVENT_169_pass_level_9));
        }
        if (log.equals("Pass_level_10")) {
            Adjust.trackEvent(new AdjustEvent(EVENT_170_pass_level_10));
        }
        if (log.equals("Pass_level_11")) {
            Adjust.trackEvent(new AdjustEvent(EVENT_171_pass_level_11));
        }
        if (log.equals("Pass_level_12")) {
            Adjust.trackEvent(new AdjustEvent(EVENT_172_pass_level_12));
        }
        if (log.equals("Pass_level_13")) {
            Adjust.trackEvent(new AdjustEvent(EVENT_173_pass_level_13));
        }
        if (log.equals("Pass_level_14")) {
            Adjust.trackEvent(new AdjustEvent(EVENT_174_pass_level_14));
        }
        if (log.equals("Pass_level_15")) {
            Adjust.trackEvent(new AdjustEvent(EVENT_175_pass_level_15));
        }
        if (log.equals("Ads_quickEnergy_click")) {
            Adjust.trackEvent(new AdjustEvent(EVENT_176_energy_click));
        }
        if (log.equals("Ads_quickEnergy_finished")) {
            Adjust.trackEvent(new AdjustEvent(EVENT_177_energy_clickplay_succeed));
        }
        if (log.equals("UnlockGun_click_play_after_click")) {
            Adjust.trackEvent(new AdjustEvent(EVENT_178_unlock_newGun_Click));
        }
        if (log.equals("UnlockGun_play_succeed")) {
            Adjust.trackEvent(new AdjustEvent(EVENT_179_unlock_newGun_Click_succeed));
        }
        if (log.equals("Range_iron_sight_click")) {
            Adjust.trackEvent(new AdjustEvent(EVENT_180_click_IronSight));
        }
        if (log.equals("Guide_adventure_18")) {
            Adjust.trackEvent(new AdjustEvent(EVENT_181_Guide_adventure_18));
        }
        if (log.equals("Ads_click_redPoint")) {
            Adjust.trackEvent(new AdjustEvent(EVENT_182_Ads_click_redPoint));
        }
        if (log.equals("Ads_click_holoSight")) {
            Adjust.trackEvent(new AdjustEvent(EVENT_183_Ads_click_holoSight));
        }
        if (log.equals("Ads_click_X2sight")) {
            Adjust.trackEvent(new AdjustEvent(EVENT_184_Ads_click_X2sight));
        }
        if (log.equals("Ads_click_X4sight")) {
            Adjust.trackEvent(new AdjustEvent(EVENT_185_Ads_click_X4sight));
        }
        if (log.equals("Ads_click_redPoint_finish")) {
            Adjust.trackEvent(new AdjustEvent(EVENT_186_Ads_click_redPoint_finish));
        }
        if (log.equals("Ads_click_holoSight_finish")) {
            Adjust.trackEvent(new AdjustEvent(EVENT_187_Ads_click_holoSight_finish));
        }
        if (log.equals("Ads_click_X2Sight_finish")) {
            Adjust.trackEvent(new AdjustEvent(EVENT_188_Ads_click_X2Sight_finish));
        }
        if (log.equals("Ads_click_X4Sight_finish")) {
            Adjust.trackEvent(new AdjustEvent(EVENT_189_Ads_click_X4Sight_finish));
        }
        if (log.equals("Ads_Interstitial_Range_Retry_Succeed")) {
            Adjust.trackEvent(new AdjustEvent(EVENT_190_Ads_Interstitial_Range_Retry_Succeed));
        }
        if (log.equals("Ads_Interstitial_Range_Home_Succeed")) {
            Adjust.trackEvent(new AdjustEvent(EVENT_191_Ads_Interstitial_Range_Home_Succeed));
        }
        if (log.equals("Ads_Interstitial_Range_Reward_x1_Succeed")) {
            Adjust.trackEvent(new AdjustEvent(EVENT_192_Ads_Interstitial_Range_Reward_x1_Succeed));
        }
        if (log.equals("Ads_Interstitial_Range_Exit_Succeed")) {
            Adjust.trackEvent(new AdjustEvent(EVENT_193_Ads_Interstitial_Range_Exit_Succeed));
        }
        if (log.equals("Ads_Interstitial_Stage_End_Retry_Succeed")) {
            Adjust.trackEvent(new AdjustEvent(EVENT_194_Ads_Interstitial_Stage_End_Retry_Succeed));
        }
        if (log.equals("Ads_Interstitial_Stage_End_Home_Succeed")) {
            Adjust.trackEvent(new AdjustEvent(EVENT_195_Ads_Interstitial_Stage_End_Home_Succeed));
        }
        if (log.equals("Ads_Interstitial_Stage_End_Next_Succeed")) {
            Adjust.trackEvent(new AdjustEvent(EVENT_196_Ads_Interstitial_Stage_End_Next_Succeed));
        }
        if (log.equals("Ads_Interstitial_Stage_Exit_Succeed")) {
            Adjust.trackEvent(new AdjustEvent(EVENT_197_Ads_Interstitial_Stage_Exit_Succeed));
        }
        if (log.equals("Ads_Interstitial_Stage_Retry_Succeed")) {
            Adjust.trackEvent(new AdjustEvent(EVENT_198_Ads_Interstitial_Stage_Retry_Succeed));
        }
        if (log.equals("Ads_Interstitial_Close_Store_Succeed")) {
            Adjust.trackEvent(new AdjustEvent(EVENT_199_Ads_Interstitial_Close_Store_Succeed));
        }
        if (log.equals("Ads_Interstitial_Close_Gift_Succeed")) {
            Adjust.trackEvent(new AdjustEvent(EVENT_200_Ads_Interstitial_Close_Gift_Succeed));
        }
        if (log.equals("Ads_Interstitial_Close_Subscription_Succeed")) {
            Adjust.trackEvent(new AdjustEvent(EVENT_201_Ads_Interstitial_Close_Subscription_Succeed));
        }
        if (log.equals("Ads_Interstitial_Close_AirDrop_Succeed")) {
            Adjust.trackEvent(new AdjustEvent(EVENT_202_Ads_Interstitial_Close_AirDrop_Succeed));
        }
        if (log.equals("Ads_Interstitial_Unlock_NewGun_x1_Succeed")) {
            Adjust.trackEvent(new AdjustEvent(EVENT_203_Ads_Interstitial_Unlock_NewGun_x1_Succeed));
        }
        if (log.equals("Stage_enter_all")) {
            Adjust.trackEvent(new AdjustEvent(EVENT_204_Stage_enter_all));
        }
        // A prefix test, not equals: "Pass_level_3" sends EVENT_163 above and then EVENT_205 here,
        // and "Pass_level_16" sends only EVENT_205.
        if (log.indexOf("Pass_level_") == 0) {
            Adjust.trackEvent(new AdjustEvent(EVENT_205_Stage_pass_all));
        }
        if (log.equals("Ads_No_Video_Callback")) {
            Adjust.trackEvent(new AdjustEvent(EVENT_206_No_video_to_play));
        }
        if (log.equals("Ads_update_gun_click")) {
            Adjust.trackEvent(new AdjustEvent(EVENT_208_Ads_Video_randomUpdate_show));
        }
        if (log.equals("Ads_update_gun_finished")) {
            Adjust.trackEvent(new AdjustEvent(EVENT_209_Ads_Video_randomUpdate_succeed));
        }
        if (log.equals("Ads_free_gold_click")) {
            Adjust.trackEvent(new AdjustEvent(EVENT_210_Ads_Video_giveMoney_show));
        }
        if (log.equals("Ads_free_gold_finished")) {
            Adjust.trackEvent(new AdjustEvent(EVENT_211_Ads_Video_giveMoney_show_succeed));
        }
        if (log.equals("Ads_Interstitial_Stage_Revive_Give_Up_Succeed")) {
            Adjust.trackEvent(new AdjustEvent(EVENT_212_Ads_Interstitial_stageFail_noRivive_succeed));
        }
        if (log.equals("Ads_Interstitial_Close_Speed_Up_Succeed")) {
            Adjust.trackEvent(new AdjustEvent(EVENT_213_Ads_Interstitial_closeSpeed_succeed));
        }
        if (log.equals("Ads_Video_PowerX2_click")) {
            Adjust.trackEvent(new AdjustEvent(EVENT_219_Ads_Video_PowerX2_click));
        }
        if (log.equals("Ads_Video_PowerX2_show")) {
            Adjust.trackEvent(new AdjustEvent(EVENT_220_Ads_Video_PowerX2_show));
        }
        if (log.equals("Subscribe_icon_click")) {
            Adjust.trackEvent(new AdjustEvent(EVENT_221_Subscribe_icon_click));
        }
        if (log.equals("Subscribe_buy_click")) {
            Adjust.trackEvent(new AdjustEvent(EVENT_222_Subscribe_buy_click));
        }
        if (log.equals("Subscribe_buy_succeed")) {
            Adjust.trackEvent(new AdjustEvent(EVENT_223_Subscribe_buy_succeed));
        }
        if (log.equals("UnSubscribe_succeed")) {
            Adjust.trackEvent(new AdjustEvent(EVENT_224_UnSubscribe_succeed));
        }
        if (log.equals("Kill_AD_icon_click")) {
            Adjust.trackEvent(new AdjustEvent(EVENT_225_Kill_AD_icon_click));
        }
        if (log.equals("Kill_AD_buy_succeed")) {
            Adjust.trackEvent(new AdjustEvent(EVENT_226_Kill_AD_buy_succeed));
        }
        // Only these three names attach revenue, in USD: 0.2, 0.5 and 1.0.
        if (log.equals("ad_revenue_track_flag")) {
            AdjustEvent adjustEvent = new AdjustEvent(EVENT_227_Ad_revenue_track_flag);
            adjustEvent.setRevenue(0.2, "USD");
            Adjust.trackEvent(adjustEvent);
        }
        if (log.equals("ad_revenue_track_flag_50")) {
            AdjustEvent adjustEvent = new AdjustEvent(EVENT_230_Ad_revenue_track_flag_50);
            adjustEvent.setRevenue(0.5, "USD");
            Adjust.trackEvent(adjustEvent);
        }
        if (log.equals("ad_revenue_track_flag_100")) {
            AdjustEvent adjustEvent = new AdjustEvent(EVENT_235_Ad_revenue_track_flag_100);
            adjustEvent.setRevenue(1.0, "USD");
            Adjust.trackEvent(adjustEvent);
        }

        // Logged after all branches run, so this line appears even for names that send no token.
        Log.d(TAG, "============facebookLogEvent=========:" + log);
    }

    /**
     * An empty or null packageName returns without doing anything. Any exception while starting
     * the activity, for example when no app can handle the market URI, is swallowed, so the call
     * fails silently.
     */
    public static void goAppShop(String packageName, String routeInfo) {
        if (TextUtils.isEmpty(packageName)) {
            return;
        }

        try {
            Uri uri = Uri.parse("market://details?id=" + packageName);
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            // When routeInfo is given, the intent is limited to that package, so only that app can
            // handle it.
            if (!TextUtils.isEmpty(routeInfo)) {
                goToMarket.setPackage(routeInfo);
            }

            // NEW_TASK lets the store open in its own task.
            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            app.startActivity(goToMarket);
        } catch (Exception e) {
        }
    }

    /**
     * Opens a fixed page with ACTION_VIEW; any failure, such as no app to view it, is swallowed.
     */
    public static void goPolicy() {
        try {
            Uri uri = Uri.parse("https://www.studio.example/Policy.html");
            Intent viewPage = new Intent(Intent.ACTION_VIEW, uri);
            viewPage.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            app.startActivity(viewPage);
        } catch (Exception e) {
        }
    }

    /**
     * Same pattern as goPolicy, with a different fixed page.
     */
    public static void goTerms() {
        try {
            Uri uri = Uri.parse("https://www.studio.example/Service.html");
            Intent viewPage = new Intent(Intent.ACTION_VIEW, uri);
            viewPage.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            app.startActivity(viewPage);
        } catch (Exception e) {
        }
    }

    /**
     * One request queue serves every request, so its dispatcher threads are started once.
     */
    private RequestQueue requestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(app);
        }
        return requestQueue;
    }

    /**
     * Fire-and-forget: the response and error listeners have empty bodies, so neither success nor
     * failure is seen.
     */
    public void collectErr(String log) {
        Log.d(TAG, "============collectErr=========:" + log);
        // An empty message returns here, before the request queue is asked for.
        if ("".equals(log)) {
            return;
        }
        RequestQueue queue = requestQueue();

        // Uri.encode escapes the message, so spaces, ampersands and similar characters cannot
        // break the query string.
        String url = "https://errors.studio.example?game=mergegun&err=" + Uri.encode(log);

        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                handleResponse(response);
            }

            private void handleResponse(String response) {
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });

        // Add request to queue
        queue.add(request);
    }

    /**
     * A null or empty id returns before any request. That happens when AdIdTask got no id, and
     * since no file is then written, the next launch tries again.
     */
    public void reportInstall(String id) {
        if (id == null || "".equals(id)) {
            return;
        }

        RequestQueue queue = requestQueue();
        Log.d(TAG, "============google install adid=========:" + id);

        // The id goes into the query string as it is, without Uri.encode.
        String url = "https://install.studio.example/install?gps_adid=" + id;

        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                handleResponse(response);
            }

            // Writes app.logAdid rather than id; on the AdIdTask path they are the same value,
            // because onAdIdFetched sets logAdid before calling this. FileWriter replaces any
            // earlier contents of the file.
            private void handleResponse(String response) {
                // remember the reported ad id so the install is only reported once
                try {
                    File file = new File(app.getFilesDir(), installCheckFile);
                    FileWriter writer = new FileWriter(file);
                    writer.append(app.logAdid);
                    writer.flush();
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    Log.d("Response Exception", e.toString());
                }
                Log.d("Response", response);
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // On a failed request only a log line is written; the file stays absent, so the
                // install is reported again on the next launch.
                Log.d("Error.Response", error.toString());
            }
        });

        // Add request to queue
        queue.add(request);
    }

    /**
     * Requires logAdid to be set. The reply is read as a number and mapped to a value, and only a
     * reply of 40 or more logs that value through g_2 and sends EVENT_236.
     */
    public void logFbPurchase() {
        if (app.logAdid == null || "".equals(app.logAdid)) {
            return;
        }

        RequestQueue queue = requestQueue();
        // The id is appended to the query string without encoding.
        String url = "https://v.metrics.example/getVal?gps_adid=" + app.logAdid;
        // Request a string response from the provided URL.
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The response body must be plain decimal text such as "250". Anything
                        // else is dropped like a failed request.
                        double level;
                        try {
                            level = new Double(response);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                            return;
                        }
                        // Values below 40, and a parsed "NaN" (all comparisons are false), leave
                        // the outer if skipped, so nothing is logged and no token is sent.
                        double value = 0;
                        // Worked cases: 40 to 99 keep 9.99; 250 fails every check down to 200 and
                        // gets 29.99; 900 or more gets 299.99. Each step of 100 below 900 picks
                        // the next tier.
                        if (level >= 40) {
                            value = 9.99;
                            if (level >= 900) {
                                value = 299.99;
                            } else if (level >= 800) {
                                value = 199.99;
                            } else if (level >= 700) {
                                value = 99.99;
                            } else if (level >= 600) {
                                value = 69.99;
                            } else if (level >= 500) {
                                value = 59.99;
                            } else if (level >= 400) {
                                value = 49.99;
                            } else if (level >= 300) {
                                value = 39.99;
                            } else if (level >= 200) {
                                value = 29.99;
                            } else if (level >= 100) {
                                value = 19.99;
                            }
                            // new BigDecimal(double) carries the double's exact binary value, so
                            // 29.99 arrives as its long binary expansion rather than two decimal
                            // places.
                            g_2.a(app).a(new BigDecimal(value), Currency.getInstance("USD"));
                            Adjust.trackEvent(new AdjustEvent(EVENT_236_Aeo_Tigger));
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("Error.Response", error.toString());
            }
        });
        queue.add(stringRequest);
    }

    /**
     * The surface has 5/6/5 red/green/blue bits, no alpha (hence opaque), a 16-bit depth buffer
     * and an 8-bit stencil buffer.
     */
    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
        // Create an opaque surface view
        Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);

        // SDKWrapper receives the same view and this activity.
        glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);

        SDKWrapper.getInstance().setGLSurfaceView(glSurfaceView, this);
        return glSurfaceView;
    }

    /**
     * super, then SDKWrapper, then aa.a(this); onPause keeps the same order with aa.b(this).
     */
    @Override
    protected void onResume() {
        super.onResume();
        SDKWrapper.getInstance().onResume();

        aa.a(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        SDKWrapper.getInstance().onPause();

        aa.b(this);
    }

    /**
     * Only SDKWrapper is told here; the listeners registered in onCreate are not removed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        SDKWrapper.getInstance().onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SDKWrapper.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    /**
     * setIntent makes later getIntent calls return this intent instead of the one the activity
     * started with.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        Log.d(TAG, "============onNewIntent=========");
        super.onNewIntent(intent);
        setIntent(intent);
        mDeeplinkIntent = intent;
        SDKWrapper.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        SDKWrapper.getInstance().onRestart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        SDKWrapper.getInstance().onStop();
    }

    /**
     * super.onBackPressed is not called, so a back press by itself never closes the activity; only
     * OK in this dialog does.
     */
    @Override
    public void onBackPressed() {
        Log.d(TAG, "============onBackPressed=======111===== ");
        SDKWrapper.getInstance().onBackPressed();

        AlertDialog.Builder adb = new AlertDialog.Builder(this);

        adb.setTitle("Notice");
        adb.setMessage("Exit game?");
        // OK is set as the negative button and calls super.finish(), which skips this class's
        // finish override and so does not open its second dialog.
        adb.setNegativeButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface d, int i) {
                AppActivity.super.finish();
            }
        });
        // CANCEL has no listener, so clicking it only dismisses the dialog.
        adb.setPositiveButton("CANCEL", null);
        adb.show();
    }

    /**
     * From here to onStart, SDKWrapper is told before the super call, the opposite order from
     * onResume, onPause and the other forwards above.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        SDKWrapper.getInstance().onConfigurationChanged(newConfig);
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        SDKWrapper.getInstance().onRestoreInstanceState(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        SDKWrapper.getInstance().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        SDKWrapper.getInstance().onStart();
        super.onStart();
    }

    /**
     * This override never finishes the activity; it only shows an exit dialog. finish() calls land
     * here, such as the one from dispatchKeyEvent; onCreate and the back dialog call super.finish()
     * to end the activity itself. OK ends the whole process with System.exit(0), skipping the normal
     * onPause, onStop and onDestroy calls. CANCEL shows a toast and leaves the activity running.
     */
    @Override
    public void finish() {
        Log.d(TAG, "=================finish=================");

        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.Theme_AppCompat_Light_Dialog_Alert);
        builder.setTitle("Notice");
        builder.setMessage("Exit game?");
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                System.exit(0);
            }
        });
        builder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Toast.makeText(AppActivity.this, "CANCEL", Toast.LENGTH_LONG).show();
                Log.d(TAG, "___CANCEL");
            }
        });
        builder.show();
    }

    /**
     * Only logs the key code; handling is left to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.d(TAG, "=================onKeyDown=================" + keyCode);
        return super.onKeyDown(keyCode, event);
    }

    /**
     * On a back key-down this calls finish(), which only shows the exit dialog, and then still
     * passes the event on to super, so the rest of the back handling also runs.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        Log.d(TAG, "===========dispatchKeyEvent============" + event);
        // Only ACTION_DOWN of the back key is matched, so one press calls finish() once, not again
        // on key-up.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            checkDeviceHasNavigationBar(this);

            long endCountTime = System.currentTimeMillis();
            long separateTime = endCountTime - startCountTime;
            Log.d(TAG, "event.getKeyCode() == KeyEvent.KEYCODE_BACK");
            Log.d(TAG, "separateTime " + (separateTime / 1000));
            finish();
        }
        // Every key event, back included, still reaches the superclass.
        return super.dispatchKeyEvent(event);
    }

    /**
     * 是否存在NavigationBar
     *
     * @param context
     * @return
     */
    public static boolean checkDeviceHasNavigationBar(Context context) {
        boolean hasMenuKey = ViewConfiguration.get(context).hasPermanentMenuKey();
        boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
        return !hasMenuKey && !hasBackKey;
    }

    /**
     * This checks for a network of a known kind, not that a request will reach the internet.
     * Without ACCESS_NETWORK_STATE granted, or without a ConnectivityManager, it returns false.
     */
    public boolean isNetAvailable(Context context) {
        int permissionCheck = context.getPackageManager().checkPermission(Manifest.permission.ACCESS_NETWORK_STATE, context.getPackageName());
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            return false;
        }

        ConnectivityManager mgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (mgr == null)
            return false;

        try {
            // From API 21 the first network with a Wi-Fi, cellular, VPN or Ethernet transport
            // gives true; one with only another transport, such as Bluetooth, is skipped.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                Network[] networks = mgr.getAllNetworks();
                for (Network network : networks) {
                    NetworkCapabilities capabilities = mgr.getNetworkCapabilities(network);
                    if (capabilities == null) {
                        continue;
                    }
                    if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                        return true;
                    } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                        return true;
                    } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
                        return true;
                    } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
                        return true;
                    }
                }
            } else {
                // Before API 21 any network whose NetworkInfo says it is connected gives true, and
                // a null array gives false.
                NetworkInfo[] info = mgr.getAllNetworkInfo();
                if (info != null) {
                    for (int i = 0; i < info.length; i++) {
                        if (info[i] != null && info[i].isConnected()) {
                            return true;
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any exception from the connectivity calls is reported as no network.
            return false;
        }

        return false;
    }

    /**
     * The same call the interstitial close callback and the load-failure retry make, available to
     * callers outside this class.
     */
    public static void loadInterstitial() {
        aa.c();
    }

    /**
     * The result goes from doInBackground to onPostExecute, which runs on the main thread and so
     * can call reportInstall there.
     */
    private class AdIdTask extends AsyncTask {
        /**
         * The advertising-id lookup is kept off the main thread, where the Play services client
         * does not allow it. params is not read.
         */
        protected String fetchAdvertisingId(String... params) {
            AdvertisingIdClient.Info adInfo = null;
            try {
                adInfo = AdvertisingIdClient.getAdvertisingIdInfo(getApplicationContext());
            } catch (f e) {
                e.printStackTrace();
            } catch (g e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            String id = null;
            try {
                // If every lookup above failed, adInfo is null; the NullPointerException is caught
                // here and the task returns null, which reportInstall then ignores.
                id = adInfo.getId();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
            return id;
        }

        /**
         * logAdid is set before reportInstall, because reportInstall's success handler writes
         * app.logAdid to the file.
         */
        protected void onAdIdFetched(String result) {
            app.logAdid = result;
            app.reportInstall(result);
            Log.w(TAG, "==========google advertId:" + result);
        }

        /**
         * The cast works because onCreate passes a String[] as the whole varargs array, so the
         * array's runtime type is String[].
         */
        @Override
        protected Object doInBackground(Object[] objects) {
            return fetchAdvertisingId((String[]) objects);
        }

        /**
         * The cast accepts null, which is what fetchAdvertisingId returns when no id was found.
         */
        @Override
        protected void onPostExecute(Object o) {
            onAdIdFetched((String) o);
        }
    }
}
