/*
 * Drives the real app under Robolectric from the launcher through login to the home screen, and
 * prints each screen's visible text and saves a PNG of it. launch moves from screen to screen by
 * reading the intent the current activity recorded and building the next activity from it. show
 * and printTexts share the output folder dir. waitFor is the only wait: it pumps the main looper
 * between checks, so replies handled on the main thread get applied.
 */
package com.pelvedor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvedor.Activity.HomePageActivity;
import com.pelvedor.Activity.LoginActivity;
import com.pelvedor.Activity.MainActivity;
import com.pelvedor.Connection.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

/**
 * Starts the app under Robolectric against a running server (system property base.url, default
 * http://localhost:8080/) as a user would: the launcher, the login screen with the seeded member,
 * then the home screen. Prints each screen's visible texts and saves screenshots. Not a test:
 * surefire's default run does not pick this name up; run it with -Dtest=LaunchApp (see README).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchApp {
    /**
     * Output folder, taken from the screenshots system property or else target/screenshots
     * relative to the working directory; show creates it before each write.
     */
    final File dir = new File(System.getProperty("screenshots", "target/screenshots"));

    @Test
    public void launch() throws Exception {
        System.out.println("Server: " + AppConfig.BASE_URL);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Robolectric does not start the intent MainActivity fires, so the login screen is built
        // by hand from the intent MainActivity recorded, carrying over whatever extras it set.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ((EditText) login.findViewById(R.id.edt_mobile)).setText(System.getProperty("mobile", "9876543210"));
        ((EditText) login.findViewById(R.id.edt_password)).setText(System.getProperty("password", "123456"));
        // Taken before the click so the screenshot shows the filled fields; printTexts masks the
        // password.
        show("Login screen", login, "login.png");
        login.findViewById(R.id.btn_login).performClick();
        // A one-element array lets the lambda keep the intent it finds, because a lambda may
        // capture only effectively final locals.
        Intent[] next = new Intent[1];
        // getNextStartedActivity hands each intent over once, so the condition has to store it the
        // moment it appears.
        waitFor("the login reply", () -> (next[0] = shadowOf(login).getNextStartedActivity()) != null);

        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class, next[0]).setup().get();
        RecyclerView markets = home.findViewById(R.id.marketListRecycler);
        // All four must hold at once (the list has rows, the offer text is non-empty, and the
        // banner exists and has an image), so the screenshot is not taken while any reply is still
        // pending.
        waitFor("the markets, the offer text and the banner", () -> markets.getChildCount() > 0
                && ((TextView) home.findViewById(R.id.ti)).length() > 0
                && home.findViewById(R.id.slider_image) != null
                && ((ImageView) home.findViewById(R.id.slider_image)).getDrawable() != null);
        show("Home screen", home, "home.png");
    }

    void show(String name, Activity activity, String file) throws Exception {
        // Runs pending main-thread work so that layout and any last posted updates are done before
        // the view tree is read and drawn.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("== " + name + " ==");
        View root = activity.getWindow().getDecorView().getRootView();
        printTexts(root);
        dir.mkdirs();
        // Size comes from the laid-out root, which the Config qualifiers set; a root with zero
        // width or height would make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File(dir, file);
        try (FileOutputStream out = new FileOutputStream(png)) {
            // The quality argument has no effect for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }

    void printTexts(View view) {
        // isShown also checks every ancestor, and returning here skips the whole subtree of a
        // hidden view.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // Uses the text if there is any, else the hint in brackets, else an empty string, so
            // an empty field with no hint prints no line.
            String shown = text.length() > 0 ? text.getText().toString() : text.getHint() == null ? "" : "[" + text.getHint() + "]";
            if (text.getTransformationMethod() instanceof PasswordTransformationMethod) {
                // Replaces each character with a star so the length stays visible. Since dot does
                // not match line breaks, those survive to be turned into spaces below.
                shown = shown.replaceAll(".", "*");
            }
            if (!shown.isEmpty()) {
                System.out.println("  " + shown.replace('\n', ' '));
            }
        }
        if (view instanceof ViewGroup) {
            // Depth-first recursion prints texts in view-tree order.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        // A thirty-second wall-clock deadline, the same for every condition.
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            // Idling before the check lets callbacks posted to the main looper by network work
            // run; without it the condition would never see the reply.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // The condition is checked before the deadline test, so it gets one last look even
            // after the time has run out.
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what + " (is the server running at " + AppConfig.BASE_URL + "?)");
            }
            // A short sleep gives background threads time to deliver before the next poll.
            Thread.sleep(20);
        }
    }
}
