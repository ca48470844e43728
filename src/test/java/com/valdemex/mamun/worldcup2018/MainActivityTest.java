/*
 * Robolectric tests that drive MainActivity end to end. Each test starts a local HTTP server that
 * ConnectionChecker is pointed at, launches the activity and works its menu and team picker. It
 * then checks the fragment shown, the URL or markup the web view received, the snackbar and the
 * latest toast. Background tasks run inline, and the main looper is idled after each action, so
 * results are in place as soon as a helper returns.
 */
package com.valdemex.mamun.worldcup2018;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.webkit.WebView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.valdemex.mamun.worldcup2018.fragments.LiveScoreFrag;
import com.valdemex.mamun.worldcup2018.fragments.MyTeamFrag;
import com.valdemex.mamun.worldcup2018.fragments.MyTeamFragActive;
import com.valdemex.mamun.worldcup2018.util.ConnectionChecker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.InetSocketAddress;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static final String NOT_CONNECTED = "file:///android_asset/resources/notConnected.html";
    private HttpServer server;
    private MainActivity activity;

    @Before
    public void setUp() throws IOException {
        // Runs AsyncTask work synchronously on the calling thread. Without this, background
        // results would not be ready when the looper is idled and the assertions would run too
        // early.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        serveScorePage(200);
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private void serveScorePage(int status) throws IOException {
        // Stops the server that setUp started before starting one with another status, so only one
        // server is ever listening.
        if (server != null) {
            server.stop(0);
        }
        // Port 0 lets the system choose a free port, which is read back below to build the URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // A length of -1 sends no body, since only the status matters to isOnline.
            exchange.sendResponseHeaders(status, -1);
            exchange.close();
        });
        server.start();
        // The field is static, so every ConnectionChecker the activity uses now asks this server.
        ConnectionChecker.scorePageUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    private void launch() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling runs posted work, such as the fragment transaction that onCreate commits
        // asynchronously.
        shadowOf(getMainLooper()).idle();
    }

    private void open(int menuItemId) {
        // Inflates the real menu resource into a RoboMenu so that findItem returns the item with
        // the given id.
        RoboMenu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        activity.onOptionsItemSelected(menu.findItem(menuItemId));
        shadowOf(getMainLooper()).idle();
    }

    private Fragment shown() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    private String lastUrl() {
        return shadowOf((WebView) activity.findViewById(R.id.liveScoreView)).getLastLoadedUrl();
    }

    private void assertRedSnackbar() {
        TextView text = activity.findViewById(android.support.design.R.id.snackbar_text);
        assertEquals("Sorry! Not connected to internet", text.getText().toString());
        assertEquals(Color.RED, text.getCurrentTextColor());
    }

    private void pick(int index) {
        RadioGroup group = activity.findViewById(R.id.radioGroup);
        // Checks the radio child at the given position. The tests expect index 0 to be Russia and
        // index 16 to be Brazil.
        group.check(group.getChildAt(index).getId());
        activity.findViewById(R.id.okBtn).performClick();
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void startsOnLiveScoreAndMenuReachesBothScreens() {
        Context app = RuntimeEnvironment.getApplication();
        Intent start = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), start.getComponent().getClassName());
        launch();
        assertTrue(shown() instanceof LiveScoreFrag);
        open(R.id.myTeam);
        assertNotNull(activity.findViewById(R.id.radioGroup));
        open(R.id.liveScore);
        assertTrue(shown() instanceof LiveScoreFrag);
    }

    @Test
    public void liveScoreWithoutNetworkShowsNotConnected() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With a null active network, isConnectingToInternet reports offline.
        shadowOf(manager).setActiveNetworkInfo(null);
        launch();
        assertEquals(NOT_CONNECTED, lastUrl());
        assertRedSnackbar();
    }

    @Test
    public void liveScoreFramesTheScorePageWhenItAnswers() {
        launch();
        WebView webView = activity.findViewById(R.id.liveScoreView);
        // Loaded as markup, not as a data: URL where "#" would cut it before the frame's src.
        String page = shadowOf(webView).getLastLoadDataWithBaseURL().data;
        assertTrue(page.contains("#B11016") && page.contains("src=\"https://www.livescore.bz"));
    }

    @Test
    public void liveScoreShowsNotFoundOnErrorStatus() throws IOException {
        // A 404 answer makes isOnline return 2, which is expected to lead to the not-found page.
        serveScorePage(404);
        launch();
        assertEquals("file:///android_asset/resources/notFound.html", lastUrl());
    }

    @Test
    public void liveScoreShowsNotConnectedWhenNothingAnswers() {
        // With nothing listening, the request fails and isOnline returns 0. The same not-connected
        // page and red snackbar as with no network are expected.
        server.stop(0);
        launch();
        assertEquals(NOT_CONNECTED, lastUrl());
        assertRedSnackbar();
    }

    @Test
    public void okWithTeamSavesItAndShowsTeamPage() {
        launch();
        open(R.id.myTeam);
        pick(16);
        assertEquals("Brazil", ShadowToast.getTextOfLatestToast());
        assertTrue(shown() instanceof MyTeamFragActive);
        assertEquals("Brazil", ((TextView) activity.findViewById(R.id.teamName)).getText().toString());
    }

    @Test
    public void okWithNoTeamAsksForOne() {
        launch();
        open(R.id.myTeam);
        // Clicks OK without checking any radio button first.
        activity.findViewById(R.id.okBtn).performClick();
        assertEquals("Please select your team first", ShadowToast.getTextOfLatestToast());
        assertTrue(shown() instanceof MyTeamFrag);
    }

    @Test
    public void savedTeamOpensStraightAfterRestart() {
        launch();
        open(R.id.myTeam);
        pick(0);
        // Launching again builds a new activity. The team picked before must survive this, so it
        // has to be stored outside the activity.
        launch();
        open(R.id.myTeam);
        assertTrue(shown() instanceof MyTeamFragActive);
        assertEquals("Russia", ((TextView) activity.findViewById(R.id.teamName)).getText().toString());
    }

    @Test
    public void erasePreferenceShowsPickerAgain() {
        launch();
        open(R.id.myTeam);
        MyTeamFrag picker = (MyTeamFrag) shown();
        pick(0);
        // Erasing the stored team makes the next menu visit show the picker again instead of the
        // team page.
        picker.erasePreference();
        open(R.id.myTeam);
        assertNotNull(activity.findViewById(R.id.radioGroup));
    }
}
