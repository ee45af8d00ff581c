/*
 * Checks RemoveAdActivity against Store, a recording billing service bound in place of Play's.
 * Each test opens the screen after its billing work has settled: AsyncTasks run inline and the
 * main looper is idled. The test then reads the subscriber panel through the activity's own
 * purchased and layoutBilling fields. The purchase flag the screen stores is the same one the
 * splash screens read before showing an ad.
 */
package com.mivoza.biblia_ave_maria.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.android.vending.billing.BillingServiceStandIn;
import com.mivoza.biblia_ave_maria.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RemoveAdTest {

    /** The test's own store: records what is bought and, once paid, owns that subscription. */
    private static class Store extends BillingServiceStandIn {
        /**
         * paid is the product id reported as owned, null for none; sku and type keep the last
         * getBuyIntent arguments.
         */
        String paid, sku, type;

        @Override
        public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
            this.sku = sku;
            this.type = type;
            return super.getBuyIntent(apiVersion, packageName, sku, type, developerPayload);
        }

        @Override
        public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
            Bundle bundle = super.getPurchases(apiVersion, packageName, type, continuationToken);
            // Only subscription queries report the paid product; each of the three lists gains one
            // entry, so they stay the same length.
            if (paid != null && type.equals("subs")) {
                bundle.getStringArrayList("INAPP_PURCHASE_ITEM_LIST").add(paid);
                bundle.getStringArrayList("INAPP_PURCHASE_DATA_LIST").add("{\"productId\":\"" + paid + "\",\"purchaseState\":0}");
                bundle.getStringArrayList("INAPP_DATA_SIGNATURE_LIST").add("");
            }
            return bundle;
        }
    }

    /**
     * JUnit makes a new instance per test method, so paid and sku never carry over between tests.
     */
    private final Store store = new Store();

    @Before
    public void bindStore() {
        // AsyncTasks run on the calling thread, so background work finishes before the looper idle
        // returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending"),
                new ComponentName("com.android.vending", "Store"), store);
    }

    private static RemoveAdActivity open() {
        RemoveAdActivity screen = Robolectric.buildActivity(RemoveAdActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    /**
     * Both fields are read directly, so they must stay visible to this package.
     */
    private static boolean panelShown(RemoveAdActivity screen) {
        return screen.purchased.isShown() && !screen.layoutBilling.isShown();
    }

    @Test
    public void opensWithTitleUpAndButtonsAndShowsSubscribersThePanel() {
        RemoveAdActivity screen = open();
        assertEquals("Assinatura - Bíblia📖", ((TextView) screen.findViewById(R.id.name)).getText().toString());
        assertEquals(screen.getResources().getColor(R.color.degradado2), screen.getWindow().getStatusBarColor());
        assertTrue((screen.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        assertFalse(panelShown(screen));
        // A newly opened screen shows the panel though the store reports nothing owned, so the
        // stored flag alone decides.
        screen.setIsPurchased(true, screen);
        assertTrue(panelShown(open()));
    }

    @Test
    public void tapOnMonthSubscribesToProductIdAndShowsTheBillingError() {
        RemoveAdActivity screen = open();
        screen.findViewById(R.id.month).performClick();
        assertEquals(screen.getString(R.string.product_id), store.sku);
        assertEquals("subs", store.type);
        assertEquals("A assinatura falhou 101", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void ownedSubscriptionIsRestoredOnOpening() {
        // Only product_id6 is owned, and no tap is made: opening the screen must query
        // subscriptions, show the panel and persist the flag.
        store.paid = RuntimeEnvironment.getApplication().getString(R.string.product_id6);
        assertTrue(panelShown(open()));
        assertTrue(RemoveAdActivity.getIsPurchased(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void completedPurchaseStoresTheFlagThatTheSplashesRead() {
        RemoveAdActivity screen = open();
        screen.onProductPurchased(screen.getString(R.string.product_id12), null);
        assertTrue(panelShown(screen));
        // The InterstitialAd stub logs under Ads when shown, so no log means this splash found the
        // stored flag.
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertTrue(ShadowLog.getLogsForTag("Ads").isEmpty());
    }

    @Test
    public void upClosesTheScreen() {
        RemoveAdActivity screen = open();
        // Simulates the action bar's up arrow.
        shadowOf(screen).clickMenuItem(android.R.id.home);
        assertTrue(screen.isFinishing());
    }
}
