package com.briveto.msiplan;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.briveto.msiplan.config.AppConfig;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * README's start command (not a test; the test run leaves it out): the host's part of running the
 * app. It starts the stand-in backend and points the server settings at it, grants the
 * permissions the manifest asks for, as a user would, and starts the manifest's LAUNCHER activity
 * under Robolectric, through the Application the manifest names. Then it follows each screen the
 * app opens by itself, printing the screen's visible texts (and those of its dialogs) and saving
 * a PNG of each to target/start/.
 */
public class StartApp {

    private static final int MAX_SCREENS = 10;

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Run.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public static class Run {

        @Test
        public void start() throws Exception {
            File out = new File("target/start");
            out.mkdirs();
            Backend.start();
            System.out.println("stand-in backend: " + AppConfig.serverUrl);
            Application app = RuntimeEnvironment.getApplication();
            PackageManager packages = app.getPackageManager();
            shadowOf(app).grantPermissions(packages.getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);

            Intent next = packages.getLaunchIntentForPackage(app.getPackageName());
            for (int screen = 1; next != null && next.getComponent() != null && screen <= MAX_SCREENS; screen++) {
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                Activity activity = Robolectric.buildActivity(type, next).setup().get();
                settle(activity);
                System.out.println("== screen " + screen + ": " + type.getSimpleName());
                show(activity.getWindow().getDecorView(), new File(out, screen + "-" + type.getSimpleName() + ".png"));
                int number = 0;
                for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                    if (dialog.isShowing()) {
                        System.out.println("-- dialog " + (++number));
                        show(dialog.getWindow().getDecorView(), new File(out, screen + "-" + type.getSimpleName() + "-dialog" + number + ".png"));
                    }
                }
                next = shadowOf(activity).getNextStartedActivity();
            }
            System.out.println("== the app opened no further screen by itself; PNGs are in " + out.getPath());
        }

        /** Lets the screen's timers and the backend's replies run, until it opens the next screen or 5 s pass. */
        private static void settle(Activity activity) throws InterruptedException {
            for (int i = 0; i < 50 && shadowOf(activity).peekNextStartedActivity() == null; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(100);
            }
        }

        private static void show(View root, File png) throws Exception {
            List<String> texts = new ArrayList<>();
            collect(root, texts);
            for (String text : texts) {
                System.out.println("   " + text);
            }
            if (root.getWidth() > 0 && root.getHeight() > 0) {
                Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                canvas.drawColor(Color.WHITE);
                root.draw(canvas);
                try (FileOutputStream stream = new FileOutputStream(png)) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                }
            }
        }

        /** The texts of the shown TextViews (an empty field gives its hint in brackets). */
        private static void collect(View view, List<String> texts) {
            if (!view.isShown()) {
                return;
            }
            if (view instanceof TextView) {
                TextView text = (TextView) view;
                if (text.getText().length() > 0) {
                    texts.add(text.getText().toString());
                } else if (view instanceof EditText && text.getHint() != null) {
                    texts.add("[" + text.getHint() + "]");
                }
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    collect(((ViewGroup) view).getChildAt(i), texts);
                }
            }
        }
    }
}
