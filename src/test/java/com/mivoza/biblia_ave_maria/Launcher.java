package com.mivoza.biblia_ave_maria;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.vending.billing.BillingServiceStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The start: runs the app in Robolectric and does the device's part (see README). */
@RunWith(RobolectricTestRunner.class)
public class Launcher {
    private int toasts;

    @Test
    public void start() throws Exception {
        ShadowLog.stream = System.out;
        // Binding the Play billing action and package now connects to BillingServiceStandIn, so
        // the app sees an unpaid user.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending"),
                new ComponentName("com.android.vending", "BillingService"), new BillingServiceStandIn());
        // For example, -Dactivity=MainActivity gives
        // com.mivoza.biblia_ave_maria.activities.MainActivity, so the class must be in that
        // package.
        String name = "com.mivoza.biblia_ave_maria.activities." + System.getProperty("activity", "SplashActivity");
        Intent intent = new Intent().setClassName("com.mivoza.biblia_ave_maria", name);
        if (System.getProperty("extra") != null) intent.putExtra(System.getProperty("extra"), true);
        Activity activity = follow(intent);
        String click = System.getProperty("click");
        // A tap is tried only if the chain ended on a screen, because follow returns null after a
        // browser intent.
        if (activity != null && click != null) {
            System.out.println("> tap " + click);
            activity.findViewById(activity.getResources().getIdentifier(click, "id", activity.getPackageName())).performClick();
            // Passing the activity itself prints it again after the tap, then follows whatever the
            // tap started.
            follow(activity);
        }
    }

    /** Opens each screen that the app starts, waiting up to 5 s for the next one; returns the last. */
    private Activity follow(Object next) throws Exception {
        Activity activity = null;
        while (next != null) {
            if (next instanceof Intent) {
                Intent intent = (Intent) next;
                // An intent with no component, such as a link, can't be built as an activity here,
                // so the chain stops.
                if (intent.getComponent() == null) {
                    System.out.println("> browser opens " + intent.getDataString());
                    return null;
                }
                activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            } else {
                activity = (Activity) next;
            }
            System.out.println("> screen " + activity.getClass().getSimpleName());
            // Polls every 100 ms and idles the main looper so posted work runs. It stops once any
            // activity is started or 5000 ms of real time pass. next is reassigned in the
            // condition, so a timeout leaves it null and ends the outer loop.
            for (long end = System.currentTimeMillis() + 5000; (next = shadowOf(activity).getNextStartedActivity()) == null && System.currentTimeMillis() < end; Thread.sleep(100)) {
                shadowOf(Looper.getMainLooper()).idle();
                // shownToastCount counts every toast since start. Only the latest text is printed,
                // so two toasts in one 100 ms step print just the second.
                if (ShadowToast.shownToastCount() > toasts) {
                    toasts = ShadowToast.shownToastCount();
                    System.out.println("> toast: " + ShadowToast.getTextOfLatestToast());
                }
            }
            print(activity.getWindow().getDecorView());
        }
        return activity;
    }

    /**
     * Walks the tree depth first and prints each shown TextView, Buttons included, with its id's
     * entry name when it has one. isShown is false when the view or any ancestor is hidden, so
     * whole hidden subtrees are skipped.
     */
    private static void print(View view) {
        if (!view.isShown()) return;
        if (view instanceof TextView) {
            String id = view.getId() > 0 ? "[" + view.getResources().getResourceEntryName(view.getId()) + "] " : "";
            System.out.println(">   " + id + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
