package com.pelvarix.ddnc;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.pelvarix.ddnc.controller.MainActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app for a person (mvn test -Dtest=Start): the splash, then what follows it, printed and
 * saved as target/start.png. Its name keeps it out of mvn test.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start extends AppTest {

    @Test
    public void launch() throws Exception {
        MainActivity activity = start();
        View screen = activity.getWindow().getDecorView();
        System.out.println("screen: " + page(activity).getClass().getSimpleName() + " " + texts(screen));
        // 30 steps of 100 ms on the scheduler make 3 seconds of app time. The short real sleeps
        // give background threads time to answer.
        for (int i = 0; i < 30; i++) {
            advance(100);
            Thread.sleep(30);
        }
        System.out.println("screen: " + page(activity).getClass().getSimpleName() + " " + texts(screen));
        // Drawing the views into a bitmap needs the native graphics mode set on the class.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            // PNG is lossless, so the quality value is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved target/start.png");
    }
}
