/*
 * Runs HomeActivity under Robolectric against a MockWebServer that serves a full JSON envelope for
 * content requests and a PNG for the image. Content replies are held on a latch until the
 * activity's setup has returned. launch then waits for the main looper to receive the posted
 * callback and runs it. Tests swap `reply` between launches to try error statuses, failure
 * envelopes, dropped connections and missing fields. They check that HTML in the fields appears as
 * plain text, what intents the taps start, and the no-network dialog.
 */
package org.beltenex.beltenex;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.widget.ImageView;
import android.widget.TextView;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.CountDownLatch;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;
import okio.Buffer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /**
     * As a JUnit rule the server is started before each test and shut down after it.
     */
    @Rule
    public final MockWebServer server = new MockWebServer();

    /**
     * Tests build variants by replacing exact fragments of this string, so a fragment must match
     * it character for character or the replace does nothing.
     */
    private String envelope;
    /**
     * Read by the dispatcher when each request arrives, so reassigning it between launches changes
     * what the next launch gets.
     */
    private MockResponse reply;
    /** Holds the webservice's answer back until the screen has started. */
    private volatile CountDownLatch answer;

    @Before
    public void serve() throws Exception {
        // Must be set before any activity is built, since getClient reads the address only when it
        // is called.
        ApiClient.BASE_URL = server.url("/").toString();
        // The fields carry tags and an entity so tests can check the rendered text; for example
        // "<b>1</b> Main St" must show as "1 Main St". The image URL points back at this server.
        envelope = "{\"status\":\"success\",\"statusCode\":200,\"message\":\"ok\",\"responseData\":{\"id\":\"7\","
                + "\"ac_contact\":\"+1 212 555 0147\",\"ac_map\":\"geo:0,0?q=Main+St\",\"ac_address\":\"<b>1</b> Main St\","
                + "\"davening_heading\":\"Davening\",\"davening_time1\":\"7:00\",\"davening_time2\":\"13:45\","
                + "\"davening_time3\":\"20:30\",\"davening_text\":\"<i>Yom Tov</i> &amp; fasts\","
                + "\"class_heading\":\"<u>Classes</u>\",\"daily_heading\":\"Daily\",\"daily_text\":\"Daf <b>Yomi</b>\","
                + "\"monday_heading\":\"<b>Monday</b>\",\"monday_text\":\"At <i>8</i>\","
                + "\"bottom_image\":\"" + ApiClient.BASE_URL + "bottom.png\"}}";
        reply = new MockResponse().setBody(envelope);
        // The path is relative to the working directory, so the test has to run from the project
        // root.
        Buffer image = new Buffer().write(Files.readAllBytes(Paths.get("stubs/bottom.png")));
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
                // Image requests are answered at once and never wait on the latch, so the image
                // download cannot stall.
                if (request.getPath().equals("/bottom.png")) {
                    // Each image reply is given its own copy of the bytes.
                    return new MockResponse().setBody(image.clone());
                }
                // Runs on the server's thread; a content request blocks here until launch counts
                // down.
                answer.await();
                return reply;
            }
        });
    }

    /** Starts the screen, then lets the answer through and runs it: Retrofit posts it to the main looper. */
    private HomeActivity launch() throws InterruptedException {
        // A fresh latch is needed each launch, because a latch that has been counted down stays
        // open.
        answer = new CountDownLatch(1);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        answer.countDown();
        ShadowLooper main = shadowOf(getMainLooper());
        // Polls up to 200 × 50 ms, about ten seconds, until something is queued on the main
        // looper. This holds for failures too, since an error callback is posted there as well.
        for (int i = 0; i < 200 && main.isIdle(); i++) {
            Thread.sleep(50);
        }
        // Fails the test if no callback arrived within that time.
        assertFalse("no answer reached the screen", main.isIdle());
        // Runs the queued callback, which fills the views.
        main.idle();
        return home;
    }

    private static String text(HomeActivity home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheContent() throws Exception {
        HomeActivity home = launch();
        // The first recorded request is the content POST; the protocol suffix is stripped so only
        // method and path are compared.
        assertEquals("POST /api/cms/detail/", server.takeRequest().getRequestLine().replace(" HTTP/1.1", ""));
        // views and shown are paired by index; "<i>Yom Tov</i> &amp; fasts" must appear as "Yom
        // Tov & fasts".
        int[] views = {R.id.callTxt, R.id.header3Txt, R.id.txt_dav_one, R.id.txt_dav_two, R.id.txt_dav_three,
                R.id.txt_dav_four, R.id.txt_matter, R.id.txt_dav_five, R.id.txt_daily_heading, R.id.txt_daily_text,
                R.id.txt_monday_heading, R.id.txt_monday_text};
        String[] shown = {"+1 212 555 0147", "1 Main St", "Davening", "7:00", "13:45", "20:30", "Yom Tov & fasts",
                "Classes", "Daily", "Daf Yomi", "Monday", "At 8"};
        for (int i = 0; i < views.length; i++) {
            assertEquals(shown[i], text(home, views[i]));
        }
        ImageView image = home.findViewById(R.id.imageView);
        HomeLauncher.awaitImage(image);
        // Reading the width of the decoded bitmap proves a real image was loaded from the server.
        assertEquals(160, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
        // Drops ac_address, together with its comma so the JSON stays valid. The address view then
        // shows empty while the other fields still show.
        reply = new MockResponse().setBody(envelope.replace("\"ac_address\":\"<b>1</b> Main St\",", ""));
        home = launch();
        assertEquals("", text(home, R.id.header3Txt));
        assertEquals("At 8", text(home, R.id.txt_monday_text));
    }

    @Test
    public void failedRepliesLeaveTheLayoutDefaults() throws Exception {
        // Three failures in turn: HTTP 500, a "fail" envelope without responseData, and a
        // connection dropped before reading. Each must leave the layout's own text in place.
        reply = new MockResponse().setResponseCode(500).setBody(envelope);
        assertEquals("", text(launch(), R.id.callTxt));
        reply = new MockResponse().setBody("{\"status\":\"fail\",\"statusCode\":404,\"message\":\"none\"}");
        assertEquals("", text(launch(), R.id.callTxt));
        reply = new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START);
        HomeActivity home = launch();
        assertEquals("", text(home, R.id.callTxt));
        assertEquals(home.getString(R.string.location), text(home, R.id.locationTxt));
    }

    @Test
    public void withoutNetworkWarnsAndOkCloses() {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class);
        // Clears the active network before setup, so the activity finds no connection while it is
        // created.
        shadowOf(controller.get().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        HomeActivity home = controller.setup().get();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // AppCompat's dialog puts its title in appcompat's alertTitle view, not the platform's
        // title view.
        assertEquals("Warning!", ((TextView) dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText());
        assertEquals("Please check your network connection", ((TextView) dialog.findViewById(android.R.id.message)).getText());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the click handler, which finishes the activity; the request count shows
        // nothing was sent.
        shadowOf(getMainLooper()).idle();
        assertTrue(home.isFinishing());
        assertEquals(0, server.getRequestCount());
    }

    /** Taps a view once the content has arrived, and gives the activity that the tap starts. */
    private Intent tap(int id) throws InterruptedException {
        HomeActivity home = launch();
        home.findViewById(id).performClick();
        // Gives null when the tap started no activity, which the failure cases assert.
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void tappingTheContactDialsIt() throws Exception {
        Intent dial = tap(R.id.callTxt);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.parse("tel:+1 212 555 0147"), dial.getData());
        // After a 500 no contact is known, so the tap starts nothing.
        reply = new MockResponse().setResponseCode(500);
        assertNull(tap(R.id.callTxt));
    }

    @Test
    public void tappingTheLocationOpensTheMap() throws Exception {
        Intent map = tap(R.id.locationTxt);
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        assertEquals(Uri.parse("geo:0,0?q=Main+St"), map.getData());
        reply = new MockResponse().setResponseCode(500);
        assertNull(tap(R.id.locationTxt));
        // With ac_map absent but the rest present, the location tap still starts nothing.
        reply = new MockResponse().setBody(envelope.replace("\"ac_map\":\"geo:0,0?q=Main+St\",", ""));
        assertNull(tap(R.id.locationTxt));
    }
}
