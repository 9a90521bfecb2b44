package com.solmelin.ambilin;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.solmelin.ambilin.TestSupport.app;
import static com.solmelin.ambilin.TestSupport.runTasks;

/**
 * Runs the app: starts the manifest's launcher activity under Robolectric as Android would and
 * prints what its screen shows, the text of each visible view. Not a test: the default test run
 * leaves it out; `mvn -q test -Dtest=RunApp` runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {

    @Test
    public void run() throws Exception {
        // The activity comes from the manifest's launcher entry, not a fixed class, so a change of
        // launcher shows up here.
        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).create().start().resume().get();
        // Runs thirty queued main-looper tasks one by one, so work posted during start-up shows on
        // the printed screen.
        runTasks(30);
        System.out.println("== " + launcher.getSimpleName() + " ==");
        print(activity.getWindow().getDecorView());
    }

    /** A control prints as [its words], marked when dimmed; other views print their text. */
    private static void print(View view) {
        // Hidden and gone views are skipped with all their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // A clickable view prints as one line holding its children's text, and its children are
        // not printed again.
        if (view.hasOnClickListeners()) {
            System.out.println("[" + text(view) + "]" + (view.getAlpha() < 1 ? " dimmed" : ""));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        } else if (text(view).length() > 0) {
            System.out.println(text(view));
        }
    }

    private static String text(View view) {
        // A TextView gives its text and any other view its content description.
        CharSequence own = view instanceof TextView ? ((TextView) view).getText() : view.getContentDescription();
        StringBuilder text = new StringBuilder(own == null ? "" : own);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (((ViewGroup) view).getChildAt(i).getVisibility() == View.VISIBLE) {
                    text.append(' ').append(text(((ViewGroup) view).getChildAt(i)));
                }
            }
        }
        // Trimming drops the leading space left when the view has no text of its own.
        return text.toString().trim();
    }
}
