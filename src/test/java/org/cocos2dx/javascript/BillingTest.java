/*
 * Robolectric tests of the billing state AppActivity exposes through doPay and checkSubscribe. The
 * BillingClient here connects at once and owns only what setOwnedSubscriptions lists. tearDown
 * empties that static list so a later test starts with nothing owned.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.android.billingclient.api.BillingClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class BillingTest {
    @Before
    public void setUp() throws Exception {
        Host.prepare("0");
    }

    @After
    public void tearDown() {
        BillingClient.setOwnedSubscriptions();
    }

    @Test
    public void payIsReadyOnceBillingConnectsAndNotOnANonRootStart() {
        Host.launch(true);
        assertTrue(AppActivity.doPay(AppActivity.SKU_ID));

        ActivityController<AppActivity> other = Robolectric.buildActivity(AppActivity.class);
        shadowOf(other.get()).setIsTaskRoot(false);
        other.setup();
        // A second start that is not task root and has no intent turns doPay false for the SKU the
        // root launch had made payable.
        assertFalse(AppActivity.doPay(AppActivity.SKU_ID));
    }

    @Test
    public void subscribedOnlyWhenGoldMembershipIsOwned() {
        Host.launch(true);
        assertFalse(AppActivity.checkSubscribe());

        BillingClient.setOwnedSubscriptions("gold_membership");
        // Each change to the owned list is followed by a relaunch, which is when checkSubscribe is
        // expected to pick it up.
        Host.launch(true);
        assertTrue(AppActivity.checkSubscribe());

        BillingClient.setOwnedSubscriptions("silver_membership");
        Host.launch(true);
        // Only the exact id gold_membership counts; owning another subscription leaves the answer
        // false.
        assertFalse(AppActivity.checkSubscribe());
    }
}
