/*
 * Checks the timing and routing of SplashActivity and SplashVersiculos in Robolectric. Each splash
 * is launched through setup with an optional boolean extra. Started intents are then read back in
 * order, as a short class name, or as the data string for a link. The interstitial count comes
 * from the Ads log lines the InterstitialAd stub writes.
 */
package com.mivoza.biblia_ave_maria.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    private static ActivityController<? extends Activity> start(Class<? extends Activity> splash, String extra) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), splash);
        if (extra != null) intent.putExtra(extra, true);
        return Robolectric.buildActivity(splash, intent).setup();
    }

    private static String next(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // getNextStartedActivity removes the intent it returns, so each call reads the next one;
        // with nothing started it gives null and this line throws.
        return intent.getComponent() == null ? intent.getDataString() : intent.getComponent().getShortClassName();
    }

    private static void waitAndIdle(Activity splash, long millis) throws InterruptedException {
        // Peeking doesn't consume, so a later next still sees the intent.
        assertNull(shadowOf(splash).peekNextStartedActivity());
        Thread.sleep(millis);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void splashesMoveOnOnlyAfterTheirWait() throws Exception {
        // Both splashes run at once, and started intents come out in order. Nothing may start
        // before 3.5 s, VersiculoDelDia must have started by then, and MainActivity only within
        // the next 0.8 s.
        start(SplashVersiculos.class, null);
        Activity splash = start(SplashActivity.class, null).get();
        waitAndIdle(splash, 3500);
        assertEquals(".activities.VersiculoDelDia", next(splash));
        waitAndIdle(splash, 800);
        assertEquals(".activities.MainActivity", next(splash));
    }

    @Test
    public void onlyNonSubscribersAreShownTheInterstitial() {
        start(SplashActivity.class, null);
        start(SplashVersiculos.class, null);
        // One Ads entry per shown interstitial, so 2 means each splash showed one ad.
        assertEquals(2, ShadowLog.getLogsForTag("Ads").size());
        // commit writes the subscriber flag before the next two splashes read it.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("item_1_bought", true).commit();
        start(SplashActivity.class, null);
        start(SplashVersiculos.class, null);
        assertEquals(2, ShadowLog.getLogsForTag("Ads").size());
    }

    @Test
    public void resumingAPausedSplashOpensTheScreenNamedByItsExtraAndCloses() {
        // Each pair is {extra, expected}; null means no extra, and the link case has no component,
        // so next gives its data string.
        String[][] cases = {{null, ".activities.MainActivity"}, {"versiculo", ".activities.VersiculoDelDia"},
                {"imagenes", ".activities.ActivityWallpaper"}, {"url", "https://portal.example/enviar"}};
        for (String[] c : cases) {
            // Pausing and resuming opens the target at once, without the timed wait, and finishes
            // the splash.
            Activity splash = start(SplashActivity.class, c[0]).pause().resume().get();
            assertEquals(c[1], next(splash));
            assertTrue(splash.isFinishing());
        }
        // With no extra, a resumed SplashVersiculos goes to VersiculoDelDia, not MainActivity.
        assertEquals(".activities.VersiculoDelDia", next(start(SplashVersiculos.class, null).pause().resume().get()));
    }
}
