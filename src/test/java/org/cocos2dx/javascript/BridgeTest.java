/*
 * Robolectric tests of AppActivity's static device helpers (vibrate, the store page, the policy
 * and terms pages) and of its exit dialog and lifecycle forwarding. Each test launches a fresh
 * root activity after Host.prepare. The static calls act on that activity, and their effects are
 * read back through Robolectric shadows: the Vibrator's last duration, the next started intent,
 * and the dialogs shown.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Vibrator;
import android.view.KeyEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The device and exit jobs that the game's scripts and the system call. */
@RunWith(RobolectricTestRunner.class)
public class BridgeTest {
    private ActivityController<AppActivity> controller;
    private AppActivity activity;

    @Before
    public void setUp() throws Exception {
        Host.prepare("0");
        controller = Host.launch(true);
        activity = controller.get();
    }

    @Test
    public void vibrateLastsA150Milliseconds() {
        AppActivity.vibrate();
        // The shadow Vibrator keeps the duration of the last request, so 150 is the length vibrate
        // asked for.
        assertEquals(150, shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
    }

    @Test
    public void storePageOpensMarketDetailsInTheRoutedAppAndNothingForNoPackage() {
        AppActivity.goAppShop("com.example.game", "com.android.vending");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://details?id=com.example.game", intent.getDataString());
        assertEquals("com.android.vending", intent.getPackage());
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        AppActivity.goAppShop("com.example.game", "");
        // An empty store package still opens the page, only with no package set on the intent.
        assertNull(shadowOf(activity).getNextStartedActivity().getPackage());
        AppActivity.goAppShop("", "com.android.vending");
        // An empty app id starts nothing at all, so getNextStartedActivity answers null.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void policyAndTermsOpenTheirPages() {
        AppActivity.goPolicy();
        assertEquals("https://www.studio.example/Policy.html", shadowOf(activity).getNextStartedActivity().getDataString());
        AppActivity.goTerms();
        Intent terms = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, terms.getAction());
        assertEquals("https://www.studio.example/Service.html", terms.getDataString());
    }

    @Test
    public void backKeyBackPressAndFinishAskBeforeExitingAndCancelKeepsPlaying() {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Exit game?", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Idling the main looper lets work queued by the click run before the toast text is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("CANCEL", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        ShadowAlertDialog.reset();
        // finish is held back too: it shows the same question instead of closing, so isFinishing
        // stays false.
        activity.finish();
        assertEquals("Exit game?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertFalse(activity.isFinishing());

        // Counts the dialogs shown so far, so the next assertion proves onBackPressed shows
        // exactly one more.
        int shown = ShadowDialog.getShownDialogs().size();
        activity.onBackPressed();
        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Exit game?", shadowOf(dialog).getMessage().toString());
        // In the dialog from onBackPressed, the negative button ends the activity and no further
        // dialog appears. The back-key dialog above toasted CANCEL for the same button.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void lifecyclePassesPauseResumeOnAndTakesTheNewIntent() {
        controller.pause();
        // The pause and resume calls are seen only as IronSource's log lines.
        assertTrue(Host.logged("IronSource", "onPause"));
        controller.resume();
        assertTrue(Host.logged("IronSource", "onResume"));

        Intent intent = new Intent(Intent.ACTION_VIEW).putExtra("deeplink", "x");
        controller.newIntent(intent);
        // assertSame proves the new intent object itself replaces the activity's intent, extras
        // included.
        assertSame(intent, activity.getIntent());
    }
}
