package com.norvotro.activity;

import static org.junit.Assert.assertTrue;

import android.bluetooth.BluetoothDevice;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import unnamed.ControllerDevice;

/**
 * The start command (not part of the test run): the launcher activity Main_ with the controller
 * stand-in bonded; Start is pressed, the host sends the Bluetooth broadcasts, the stand-in answers
 * on the app's socket, and the screen is written to target/start-screen.png.
 *
 * mvn -B test -Dtest=StartScreen
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartScreen {

    @Test
    public void start() throws Exception {
        // Same order as MainTest's connect, with singletons forgotten first since no setUp runs
        // here.
        StartSupport.forgetSingletons();
        BluetoothDevice controller = StartSupport.bondController();
        Main_ main = StartSupport.start();
        main.onOptionsItemSelected(main.connectMenuItem);
        ControllerDevice device = StartSupport.discoverAndAttach(controller);
        try {
            StartSupport.awaitConnected(main, true);
            // live frames come in for a while
            long end = System.currentTimeMillis() + 2000;
            while (System.currentTimeMillis() < end) {
                StartSupport.idle();
                Thread.sleep(20);
            }

            View screen = main.getWindow().getDecorView();
            // The bitmap takes the decor view's laid-out size; PNG is lossless, so the quality of
            // 100 is ignored.
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            // Relative path, so the file lands under target in the working directory of the run.
            File file = new File("target/start-screen.png");
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            System.out.println("Start screen: " + file.getAbsolutePath());
            // The check comes after the image is written, so a screenshot exists even when it
            // fails.
            assertTrue(main.connected);
        } finally {
            main.onOptionsItemSelected(main.connectMenuItem);
            device.stop();
            StartSupport.awaitConnected(main, false);
        }
    }
}
