/*
 * Launches the app as the system does, from the manifest's launcher intent, with the test server
 * running. It checks that the first screen is LoginActivity with its log-in button shown. It also
 * renders the window at 720x1280 into target/start.png and prints every visible text or hint in
 * depth-first order.
 */
package com.hospital.civil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.hospital.civil.appui.login.LoginActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the stand-in server and the app as its host does: the launcher activity that the manifest
 * names. Writes what shows to target/start.png and prints the texts on the screen (the README's
 * start command).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    @Rule
    public final TestRule app = TestServer.eachTest();

    @Test
    public void launcherShowsLogIn() throws Exception {
        TestServer.start();
        // Clearing the stored values leaves no logged-in user, so the launcher starts from a fresh
        // state.
        SPUtils.getInstance().clear();
        android.app.Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        assertEquals(LoginActivity.class, launcher);

        View root = activity.getWindow().getDecorView();
        // The decor view is measured and laid out by hand at exact sizes, so the draw into the
        // bitmap has bounds to use.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // This relative path resolves against the run's working directory, and the target folder
        // must exist or the stream throws FileNotFoundException.
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        System.out.println("Stand-in server on " + System.getProperty("civil.server"));
        System.out.println("Started " + launcher.getName() + ", screenshot " + png.getAbsolutePath());
        for (String text : texts) System.out.println("  " + text);
        assertTrue(activity.findViewById(R.id.login_go).isShown());
    }

    /**
     * Walks the tree depth first and skips any view that is not VISIBLE, together with all its
     * children.
     */
    private static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            // An empty text falls back to the hint, and a null hint turns into the string "null",
            // which the next line drops together with empty strings.
            String text = tv.getText().length() > 0 ? tv.getText().toString() : String.valueOf(tv.getHint());
            if (!"null".equals(text) && !text.isEmpty()) texts.add(text);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
