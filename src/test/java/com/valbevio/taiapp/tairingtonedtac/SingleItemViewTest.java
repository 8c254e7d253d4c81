/*
 * Robolectric tests that start SingleItemView from an Intent carrying extras and check what it
 * shows and does. They cover the package name text, a flag image downloaded from a local HTTP
 * server, and the buy button's confirm dialog, where cancelling starts nothing and confirming
 * starts a call intent and shows a toast.
 */
package com.valbevio.taiapp.tairingtonedtac;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;
import com.sun.net.httpserver.HttpServer;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import javax.imageio.ImageIO;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SingleItemViewTest {
    private SingleItemView start(Intent intent) {
        // setup() takes the activity through create, start and resume, so its views are already
        // filled from the extras.
        return Robolectric.buildActivity(SingleItemView.class, intent).setup().get();
    }

    private void idle() {
        // Runs tasks queued on the main looper, such as the view update that ImageLoader posts
        // from its worker thread.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showsPackage() {
        SingleItemView activity = start(new Intent().putExtra("package_name", "Gold"));
        assertEquals("Gold", ((TextView) activity.findViewById(R.id.txtpackage)).getText().toString());
    }

    @Test
    public void showsFlag() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 7-by-3 image makes the width of 7 checked below proof that the served bytes were
        // decoded.
        ImageIO.write(new BufferedImage(7, 3, BufferedImage.TYPE_INT_RGB), "png", png);
        // Port 0 lets the system choose a free port, which is read back from getAddress().
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, png.size());
            exchange.getResponseBody().write(png.toByteArray());
            exchange.close();
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
            ImageView flag = start(new Intent().putExtra("flag", url)).findViewById(R.id.flag);
            // The download runs on a background thread, so this polls up to 100 times 50 ms, which
            // is 5 seconds, idling the looper each time.
            for (int i = 0; i < 100 && flag.getDrawable() == null; i++) {
                Thread.sleep(50);
                idle();
            }
            assertEquals(7, flag.getDrawable().getIntrinsicWidth());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void buyDialsEncodedKey() {
        SingleItemView activity = start(new Intent().putExtra("package_name", "Gold").putExtra("key", "*123#"));
        activity.findViewById(R.id.button_buy).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(dialog).getMessage().toString().contains("Gold"));
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertNull(shadowOf(activity).getNextStartedActivity());

        activity.findViewById(R.id.button_buy).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The key "*123#" keeps "*" but "#" becomes "%23" in the tel URI.
        assertEquals("tel:*123%23", call.getDataString());
        assertNotNull(ShadowToast.getLatestToast());
    }
}
