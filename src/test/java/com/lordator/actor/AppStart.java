/*
 * Drives the app from its splash screen to the home screen and prints each screen's class name and
 * visible texts along the way. A screen that is finishing is replaced by the activity it started
 * last; a screen that stays open gets its start button clicked. Once home is reached, looper time
 * and real time both advance before the final print.
 */
package com.lordator.actor;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lordator.actor.ui.activity.HomeActivity;
import com.lordator.actor.ui.activity.SplashActivity;

import org.junit.Test;

/**
 * The start: launches the app from its launcher against the API server stand-in and lets it go
 * its own way, printing each screen it reaches and the texts it shows.
 * Run with: mvn -B test -Dtest=AppStart
 */
public class AppStart extends AppTestBase {

    @Test
    public void start() {
        Activity screen = launch(SplashActivity.class);
        print(screen);
        while (!(screen instanceof HomeActivity)) {
            idleFor(1000);
            if (screen.isFinishing()) {
                screen = next();
                print(screen);
            } else {
                screen.findViewById(R.id.start_btn).performClick();
            }
        }
        // Twenty rounds of 100 ms looper time plus 100 ms real sleep give about two seconds for
        // replies from other threads to land.
        for (int i = 0; i < 20; i++) {
            idleFor(100);
            sleep();
        }
        print(screen);
    }

    private static void sleep() {
        try {
            Thread.sleep(100);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private static void print(Activity screen) {
        System.out.println("== " + screen.getClass().getSimpleName() + ": " + texts(screen));
    }

    private static String texts(Activity screen) {
        StringBuilder out = new StringBuilder();
        collect(screen.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        // A hidden view hides its whole subtree, so nothing under it is collected.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Texts are joined with " | " in depth-first order, and empty texts are skipped.
            out.append(out.length() > 0 ? " | " : "").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
