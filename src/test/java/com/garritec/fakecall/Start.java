/*
 * Launches the app as the home screen would: it resolves the package's launch intent from the
 * manifest, builds that activity through setup(), prints the toolbar title and each tab label,
 * then draws the window's decor view into a PNG. Native graphics mode gives the drawing real
 * pixels.
 */
package com.garritec.fakecall;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app as the launcher would: the manifest's launcher intent, its activity, and a
 * picture of the screen in target/home.png. Run it with mvn -B test -Dtest=Start.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start extends AppTest {
    @Test
    public void start() throws Exception {
        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        // The activity class is loaded by the name in the intent; asSubclass throws
        // ClassCastException if that class is not an Activity.
        Class<? extends android.app.Activity> type = Class.forName(launch.getComponent().getClassName()).asSubclass(android.app.Activity.class);
        android.app.Activity activity = Robolectric.buildActivity(type, launch).setup().get();
        idle();
        System.out.println("Toolbar: " + ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tab_layout);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            System.out.println("Tab " + i + ": " + tabs.getTabAt(i).getText());
        }
        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size; createBitmap rejects a zero width or
        // height.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The relative path resolves against the working directory, so the target folder must
        // already exist or FileOutputStream throws.
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: target/home.png");
    }
}
