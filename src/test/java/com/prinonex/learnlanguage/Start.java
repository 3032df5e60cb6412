/*
 * Lays ActivityMain out at a fixed 480 by 800 pixels, so the printed rows and the image show that
 * size whatever the default display is.
 */
package com.prinonex.learnlanguage;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.codesource.englisharabic.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start, not a test (the test command leaves it out): brings ActivityMain up under Robolectric,
 * prints what the screen shows and saves a screenshot as target/start.png.
 * Run: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    @Test
    public void start() throws Exception {
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().visible().get();
        View screen = main.getWindow().getDecorView();
        // Without this exact measure and layout the decor view has no size, and the ListView
        // creates no child rows, so the loop below would print none.
        screen.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 480, 800);

        System.out.println("Toolbar: " + ((TextView) main.findViewById(R.id.toolbar_title)).getText());
        ListView list = main.findViewById(R.id.List);
        // getChildCount counts only rows laid out inside the 800-pixel height, not every item in
        // the adapter.
        for (int i = 0; i < list.getChildCount(); i++) {
            // Each row view is expected to be a TextView; any other row view would throw
            // ClassCastException here.
            System.out.println("  " + ((TextView) list.getChildAt(i)).getText());
        }

        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        // Drawing produces real pixels only because the class runs in NATIVE graphics mode.
        screen.draw(new Canvas(bitmap));
        // target/ must already exist (Maven creates it), or FileOutputStream throws. PNG is
        // lossless, so the quality value 100 has no effect.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/start.png");
    }
}
