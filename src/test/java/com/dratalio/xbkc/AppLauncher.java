/*
 * Runs the app's launch in Robolectric on a 360x720dp xxhdpi screen with native graphics. For each
 * screen it captures, it prints the visible texts and saves a PNG. The system property
 * xbkc.start=logged-in stores a login first. Without a login, the consent dialog is captured and
 * agreed to. The screen the splash starts next is then built from its intent and captured as well.
 */
package com.dratalio.xbkc;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import com.dratalio.xbkc.activity.SplashActivity;

/** The app's start as StartApp runs it (its name keeps it out of the test suite). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xxhdpi")
public class AppLauncher {
    /**
     * Any value other than "logged-in", or none, runs the start as a logged-out user.
     */
    private final boolean loggedIn = "logged-in".equals(System.getProperty("xbkc.start"));

    @Test
    public void start() throws Exception {
        AppTestSupport.startServer();
        try {
            if (loggedIn) {
                AppTestSupport.storeLogin("T1001");
            }
            Activity splash = Robolectric.buildActivity(SplashActivity.class,
                    new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
            Dialog consent = AppTestSupport.latestDialog();
            // storeLogin already records the privacy agreement, so the consent dialog is handled
            // only on a logged-out start.
            if (!loggedIn && consent != null && consent.isShowing()) {
                show("consent", consent.getWindow().getDecorView());
                consent.findViewById(R.id.privacy_agree).performClick();
            }
            // The splash starts its next screen asynchronously; peek leaves the intent queued for
            // the next line to take.
            AppTestSupport.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
            Intent next = shadowOf(splash).getNextStartedActivity();
            // Robolectric records started activities but never launches them, so the target is
            // built by hand from the intent's class name.
            Activity screen = Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            // An always-true condition idles the main looper exactly once, letting posted work run
            // before the capture.
            AppTestSupport.waitFor(() -> true);
            show(screen.getClass().getSimpleName(), screen.getWindow().getDecorView());
        } finally {
            AppTestSupport.stopServer();
        }
    }

    private static void show(String name, View root) throws Exception {
        System.out.println("== " + name);
        printTexts(root);
        // 1080x2160 px is the 360x720dp qualifier at xxhdpi's factor of 3.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2160, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Relative to the working directory; mkdirs is harmless when the directory already exists.
        File dir = new File("target/screens");
        dir.mkdirs();
        File png = new File(dir, name + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("(screenshot " + png.getPath() + ")");
    }

    private static void printTexts(View view) {
        // An invisible view and its whole subtree are skipped, so only visible texts are printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
