/*
 * Resolves the launcher activity through the package manager, then builds it with that same
 * intent, so the app starts the way its host would start it. It then reads the started screen in
 * three ways: the drawer menu from the navigation view, a depth-first walk of the window's decor
 * view that prints each visible non-empty text, and the same decor view drawn into a bitmap and
 * written out as PNG.
 */
package com.drarivik.linearalgebra.premium;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.design.widget.NavigationView;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app as its host would: resolves the MAIN/LAUNCHER activity from the manifest, creates,
 * starts and resumes it, prints what it shows and writes target/start.png. Run it with
 * {@code mvn test -Dtest=AppStart}; its name keeps it out of the plain test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        // With no matching MAIN/LAUNCHER entry, resolveActivity returns null and the next line
        // throws NullPointerException.
        ResolveInfo info = context.getPackageManager().resolveActivity(launch, 0);
        // Makes the intent explicit, so the built activity gets an intent naming its own class, as
        // a host launch would give it.
        launch.setClassName(context, info.activityInfo.name);
        // setup() runs create, start, postCreate, resume and visible, so the views are attached
        // and measured before they are read.
        Activity activity = Robolectric.buildActivity(Class.forName(info.activityInfo.name).asSubclass(Activity.class), launch).setup().get();

        System.out.println("Launcher: " + info.activityInfo.name);
        System.out.println("Title: " + activity.getTitle());
        // The launcher's layout must contain nav_view, or findViewById returns null and getMenu
        // throws.
        NavigationView nav = activity.findViewById(R.id.nav_view);
        Menu menu = nav.getMenu();
        for (int i = 0; i < menu.size(); i++) {
            System.out.println("Drawer: " + menu.getItem(i).getTitle() + (menu.getItem(i).isChecked() ? " (checked)" : ""));
        }
        printTexts(activity.getWindow().getDecorView());

        View root = activity.getWindow().getDecorView();
        // createBitmap throws on a zero width or height, so this relies on the decor view having
        // been laid out by setup().
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // A relative path, resolved against the working directory; the file cannot be opened if
        // target/ does not exist there.
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: " + png.getAbsolutePath());
    }

    private static void printTexts(View view) {
        // A hidden or gone view hides its whole subtree, so the walk stops here, before any
        // children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("Text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
