/*
 * Robolectric tests of AppActivity's network jobs: the install report and its marker file, the
 * purchase-level request to /getVal with the Facebook and Adjust events it leads to, error
 * reports, and event forwarding. Each test reads the requests the StudioServer recorded (path,
 * query and body) and waits for them with Host.settle for up to ten seconds. The marker file's
 * content decides which install path a launch takes.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import standin.StudioServer;

/** The jobs that reach the studio's servers and Adjust's, through the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ServerJobsTest {
    private StudioServer server;

    @Before
    public void setUp() throws Exception {
        server = Host.prepare("0");
    }

    /** The event tokens that reached Adjust's stand-in server, in order. */
    private static List<String> adjustTokens(StudioServer studio) {
        // Keeps only the value of event_token in a form-encoded body; for example,
        // "a=1&event_token=t1&b=2" gives "t1". A body with no event_token passes through whole.
        return studio.requests.stream().filter(hit -> hit.path.equals("/event"))
                .map(hit -> hit.body.replaceAll(".*(^|&)event_token=([^&]*).*", "$2")).collect(Collectors.toList());
    }

    private static boolean purchaseLogged() {
        return Host.logged("FacebookAppEvents", "purchase");
    }

    @Test
    public void firstLaunchReportsTheAdIdAndKeepsItInTheMarkerFile() throws Exception {
        Host.launch(true);
        String id = AdvertisingIdClient.getAdvertisingIdInfo(RuntimeEnvironment.getApplication()).getId();

        // The marker appears only once the install request has gone through, as the unanswered
        // case below shows, so settle waits for the file.
        assertTrue(Host.settle(() -> Host.marker().exists(), 10000));
        // The first line of the marker is the id that AdvertisingIdClient gave this app.
        assertEquals(id, Files.readAllLines(Host.marker().toPath()).get(0));
        assertTrue(server.requests.stream().anyMatch(hit -> hit.path.equals("/install") && hit.query.equals("gps_adid=" + id)));
    }

    @Test
    public void failedInstallReportLeavesNoMarkerFile() {
        server.leaveUnanswered("/install");
        Host.launch(true);

        // Waits until something is logged under Error.Response, the sign that the unanswered
        // install request was handled.
        assertTrue(Host.settle(() -> !ShadowLog.getLogsForTag("Error.Response").isEmpty(), 10000));
        assertTrue(Host.paths(server).contains("/install"));
        assertFalse(Host.marker().exists());
    }

    @Test
    public void laterLaunchUsesTheStoredIdWithNoInstallReport() throws Exception {
        // A two-line marker: only its first line, stored-id, is used as the ad id, as the /getVal
        // query below shows.
        Files.write(Host.marker().toPath(), "stored-id\nother".getBytes(StandardCharsets.UTF_8));
        AppActivity activity = Host.launch(true).get();

        // reportInstall("") sends no /install here, since a marker already exists.
        activity.reportInstall("");
        activity.logFbPurchase();
        assertTrue(Host.settle(() -> Host.paths(server).contains("/getVal"), 10000));
        assertTrue(server.requests.stream().anyMatch(hit -> hit.path.equals("/getVal") && hit.query.equals("gps_adid=stored-id")));
        assertFalse(Host.paths(server).contains("/install"));
    }

    @Test
    public void purchaseLevelLogsTheTierValueFromFortyOn() throws Exception {
        Files.write(Host.marker().toPath(), "stored-id".getBytes(StandardCharsets.UTF_8));
        AppActivity activity = Host.launch(true).get();
        // Each pair is the level the server answers and the purchase value expected, with null for
        // none: 39 and an empty answer log nothing, while 40, 250 and 950 give 9.99, 29.99 and
        // 299.99.
        String[][] levels = {{"39", null}, {"", null}, {"40", "9.99"}, {"250", "29.99"}, {"950", "299.99"}};
        for (String[] level : levels) {
            // A fresh server for each case, so its request list holds only this case's traffic and
            // answers this case's level.
            server = StudioServer.start(level[0]);
            ShadowLog.clear();
            activity.logFbPurchase();
            if (level[1] == null) {
                assertTrue(Host.settle(() -> Host.paths(server).contains("/getVal"), 10000));
                // After /getVal is seen, a further 300 ms wait gives a late purchase line time to
                // appear before asserting there is none.
                Host.settle(() -> false, 300);
                assertFalse(purchaseLogged());
            } else {
                assertTrue(Host.settle(ServerJobsTest::purchaseLogged, 10000));
                assertTrue(Host.logged("FacebookAppEvents", "purchase " + level[1] + " USD"));
                // Each logged purchase also sends the same Adjust event token.
                assertTrue(Host.settle(() -> adjustTokens(server).contains("erfrzz"), 10000));
            }
        }
    }

    @Test
    public void purchaseLevelIsNotAskedWithoutAnAdId() throws Exception {
        // An empty marker gives a later launch with no ad id: events still reach Adjust, but
        // /getVal is never asked.
        Files.write(Host.marker().toPath(), new byte[0]);
        AppActivity activity = Host.launch(true).get();

        AppActivity.facebookLogEvent("Resource_load_success");
        assertTrue(Host.settle(() -> adjustTokens(server).contains("fsp8xs"), 10000));
        assertFalse(Host.paths(server).contains("/getVal"));
    }

    @Test
    public void errorReportSendsTheEncodedMessageAndNothingWhenEmpty() {
        AppActivity activity = Host.launch(true).get();

        // The empty message sends nothing, so exactly one request to / is expected.
        activity.collectErr("");
        activity.collectErr("a b&c=d");
        assertTrue(Host.settle(() -> Host.paths(server).contains("/"), 10000));
        List<String> queries = server.requests.stream().filter(hit -> hit.path.equals("/"))
                .map(hit -> hit.query).collect(Collectors.toList());
        // Space, & and = become %20, %26 and %3D, so the message cannot split the query into extra
        // fields.
        assertEquals(List.of("game=mergegun&err=a%20b%26c%3Dd"), queries);
    }

    @Test
    public void eventsReachFacebookWithPrefixAndAdjustWithTheirTokens() {
        Host.launch(true);

        AppActivity.facebookLogEvent("Pass_level_3");
        AppActivity.facebookLogEvent("Pass_level_99");
        AppActivity.facebookLogEvent("Unmapped_event");
        AppActivity.facebookLogEvent("ad_revenue_track_flag_50");
        assertTrue(Host.logged("FacebookAppEvents", "event V1_Pass_level_3"));
        assertTrue(Host.logged("FacebookAppEvents", "event V1_Unmapped_event"));
        // Waits for the last event's token; the next assertion then expects all four tokens in
        // call order.
        assertTrue(Host.settle(() -> adjustTokens(server).contains("n7zxhc"), 10000));
        List<String> tokens = adjustTokens(server);
        // The sublist starts at the first 2is3zv so events sent during the launch are left out,
        // and exact equality means no extra token follows.
        assertEquals(List.of("2is3zv", "rds9wa", "rds9wa", "n7zxhc"), tokens.subList(tokens.indexOf("2is3zv"), tokens.size()));
        String revenue = server.requests.stream().filter(hit -> hit.body.contains("event_token=n7zxhc")).findFirst().get().body;
        // The trailing 50 in the event name shows up as revenue=0.5 with currency USD.
        assertTrue(revenue, revenue.contains("revenue=0.5") && revenue.contains("currency=USD"));
    }
}
