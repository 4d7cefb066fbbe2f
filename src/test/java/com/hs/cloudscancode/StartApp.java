/*
 * Robolectric entry test that starts StandIn, grants permissions and opens LoginActivity, then
 * saves a PNG of each screen and prints its visible texts. When the account property is set, it
 * types the account and password, clicks login and waits for either a started activity or a toast.
 * A toast with no start ends the run and prints the refusal; otherwise the started class is built
 * from the intent. NATIVE graphics mode lets drawing the decor view produce real pixels.
 */
package com.hs.cloudscancode;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.hs.cloudscancode.ui.activity.LoginActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import standin.StandIn;
import standin.Ui;

/**
 * The start: the launcher activity under Robolectric with the stand-in backend up.
 * With -Daccount=.. -Dpassword=.. it types them, logs in and follows to the home screen.
 * Each screen is written to target/screens/NAME.png and its texts are printed.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        StandIn.start();
        // the staff member accepts the runtime permission dialog
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.CALL_PHONE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        show(screen, "login");
        // Without -Daccount, only the login screen is captured.
        String account = System.getProperty("account");
        if (account == null) {
            return;
        }
        ((EditText) screen.findViewById(R.id.et_account)).setText(account);
        ((EditText) screen.findViewById(R.id.et_pwd)).setText(System.getProperty("password", ""));
        screen.findViewById(R.id.btn_login).performClick();
        // Final copy so that the lambda below can capture it while screen is reassigned later.
        final Activity login = screen;
        // Stops on whichever comes first: a start means success and a toast means refusal.
        Ui.waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null || ShadowToast.getLatestToast() != null);
        Intent next = shadowOf(login).getNextStartedActivity();
        if (next == null) {
            System.out.println("login refused: " + ShadowToast.getTextOfLatestToast());
            return;
        }
        // The class is looked up by name from the intent, so whatever screen the login starts is
        // followed.
        screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        // Fifty rounds of idling plus a 20 ms sleep, about one second, give background replies
        // time to land before the capture.
        for (int i = 0; i < 50; i++) {
            Ui.idle();
            Thread.sleep(20);
        }
        show(screen, "home");
    }

    private static void show(Activity activity, String name) throws Exception {
        Ui.idle();
        View root = activity.getWindow().getDecorView();
        // Math.max with 1 keeps createBitmap from failing when the root has not been laid out and
        // measures 0 by 0.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target/screens/" + name + ".png");
        // Creates target/screens if it is missing; the result of mkdirs is ignored.
        out.getParentFile().mkdirs();
        try (FileOutputStream fos = new FileOutputStream(out)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        StringBuilder texts = new StringBuilder();
        collect(root, texts);
        System.out.println("== " + activity.getClass().getSimpleName() + " -> " + out.getPath() + "\n" + texts);
    }

    private static void collect(View view, StringBuilder texts) {
        // A hidden or gone view is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons and EditTexts are TextViews too, so their labels and typed values are printed as
        // well.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append("  ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
