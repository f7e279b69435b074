package com.garberen;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import server.Backend;

import static org.robolectric.Shadows.shadowOf;

/**
 * The program's start (README: `mvn test -Dtest=AppStart`): launches the manifest's launcher
 * activity as a phone would, with the stand-ins running, follows the screens the app opens, and for
 * each prints its name and texts and saves a PNG under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        Backend.start();
        devices.TreadmillStandIn.start();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(permissions(app));
        new File("target/screens").mkdirs();

        Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        for (int screen = 1; next != null && screen <= 10; screen++) {
            Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(cls, next).setup().get();
            next = null;
            // Let the screen work for up to 10 s of app time, until it opens another.
            for (int tick = 0; tick < 100 && next == null; tick++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
                if (tick == 10) {
                    show(screen, activity);
                }
                next = shadowOf(app).getNextStartedActivity();
            }
        }
    }

    private static String[] permissions(Application app) throws PackageManager.NameNotFoundException {
        return app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
    }

    private static void show(int screen, Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        String name = activity.getClass().getName();
        System.out.println("== screen " + screen + ": " + name);
        for (String text : texts) {
            System.out.println("   " + text);
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens", String.format("%02d-%s.png", screen, activity.getClass().getSimpleName()));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   -> " + file);
    }

    private static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            String s = text.getText().length() > 0 ? text.getText().toString() : String.valueOf(text.getHint() == null ? "" : "(" + text.getHint() + ")");
            if (!s.isEmpty()) {
                texts.add(s);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }
}
