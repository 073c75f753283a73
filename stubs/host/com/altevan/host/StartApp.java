/*
 * Stand-in for the device that hosts the app: starts the launcher activity under Robolectric,
 * as a phone would, and saves a picture of its screen. The backend stand-in must be running
 * (the README's start command starts it).
 */
package com.altevan.host;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.altevan.altevan.Welcome_0_Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Welcome_0_Activity activity = Robolectric.setupActivity(Welcome_0_Activity.class);
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File file = new File("target/screen-Welcome_0_Activity.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Started Welcome_0_Activity; its screen is saved at " + file);
    }
}
