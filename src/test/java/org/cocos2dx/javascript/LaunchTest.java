/*
 * Robolectric tests of what a launch from the launcher sets up, depending on whether the activity
 * is task root. A root launch is checked for the keep-screen-on flag, the notification channel,
 * the GL view, a token log line, IronSource setup and an interstitial-loaded event. A non-root
 * launch must finish at once and set none of that up.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.view.ViewGroup;
import android.view.WindowManager;

import java.io.IOException;

import com.clicksplay.gunfactory.R;
import com.ironsource.c.aa;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    @Before
    public void setUp() throws IOException {
        Host.prepare("0");
    }

    @Test
    public void rootLaunchSetsUpScreenChannelViewTokenAndAds() {
        AppActivity activity = Host.launch(true).get();

        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        NotificationManager notifications = activity.getSystemService(NotificationManager.class);
        assertNotNull(notifications.getNotificationChannel(activity.getString(R.string.default_notification_channel_id)));
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof Cocos2dxGLSurfaceView);
        assertTrue(Host.logged("AppActivity", "InstanceID Token: "));
        assertTrue(Host.logged("IronSource", "init YOUR_IRONSOURCE_APP_KEY"));
        // The package name is passed to IronSource's integration check, so this line changes if
        // the application id does.
        assertTrue(Host.logged("IronSource", "validateIntegration com.clicksplay.gunfactory"));
        assertTrue(aa.e());
        assertTrue(Host.logged("FacebookAppEvents", "event V1_debug_Interstitial_loaded"));
    }

    @Test
    public void secondLaunchFromLauncherClosesAtOnceAndSetsNothingUp() {
        AppActivity activity = Host.launch(false).get();

        assertTrue(activity.isFinishing());
        // No exit dialog: a non-root launch closes without the question that finish brings up for
        // a root activity in BridgeTest.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertFalse(Host.logged("IronSource", "init"));
        assertNull(activity.getSystemService(NotificationManager.class)
                .getNotificationChannel(activity.getString(R.string.default_notification_channel_id)));

        Host.launch(true);
        Host.launch(false);
        // A non-root start with the launcher intent leaves doPay true, unlike BillingTest's
        // non-root start with no intent, which makes it false.
        assertTrue(AppActivity.doPay(AppActivity.SKU_ID));

        ShadowAlertDialog.reset();
        ActivityController<AppActivity> other = Robolectric.buildActivity(AppActivity.class);
        shadowOf(other.get()).setIsTaskRoot(false);
        other.setup();
        // Even that intent-less non-root start shows no exit dialog.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
