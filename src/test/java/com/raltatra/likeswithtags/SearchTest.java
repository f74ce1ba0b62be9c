/*
 * Runs MainActivity's search end to end against a local HTTP server that listens on the port of
 * the configured search URL and answers from a tags file. search() types the text, taps the button
 * and polls until either a screen is started or a toast appears. The tests then read the related
 * hashtags handed to SearchTagsActivity. A test starts the server only when it needs one, and it
 * is stopped after each test.
 */
package com.raltatra.likeswithtags;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import com.raltatra.likeswithtags.activity.MainActivity;
import com.raltatra.likeswithtags.activity.SearchTagsActivity;
import com.raltatra.likeswithtags.bean.HashTag;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Paths;
import java.util.ArrayList;

import searchapi.SearchApiServer;

/**
 * Job 4: MainActivity searches through Retrofit at the configured URL, where the replacement of
 * the search API runs.
 */
public class SearchTest extends AppTestBase {

    /**
     * Stays null in tests that never start the server, so their searches find nothing listening.
     */
    private HttpServer server;

    private void startServer() throws Exception {
        // Taking the port from the app's own URL keeps the server and the app on one setting.
        int port = Uri.parse(app.getString(R.string.search_api_url)).getPort();
        server = SearchApiServer.start(port, Paths.get("stubs/search-api/tags.txt"));
    }

    @After
    public void stopServer() {
        if (server != null) {
            // stop(0) closes at once without waiting for open exchanges.
            server.stop(0);
        }
    }

    private Intent search(String text) throws InterruptedException {
        // Both flags are saved before MainActivity starts, so the search runs in a premium user's
        // state.
        app.savePremiumScreenSeen(true);
        app.saveUserPurchase(true);
        MainActivity main = start(MainActivity.class);
        ((EditText) main.findViewById(R.id.main_edt_search)).setText(text);
        main.findViewById(R.id.main_btn_search).performClick();
        // Polls up to 100 times at 50 ms, about five seconds, because the answer comes back
        // asynchronously; a toast ends the loop early and the method returns null.
        for (int i = 0; i < 100 && ShadowToast.getLatestToast() == null; i++) {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(50);
            // idle runs whatever the answer posted to the main looper, so the started screen or
            // toast can show up on the next pass.
            idle();
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static ArrayList<String> related(Intent results) {
        ArrayList<String> tags = new ArrayList<>();
        // The "search_result" extra holds an ArrayList of HashTag as a Serializable, hence the
        // unchecked cast.
        for (HashTag tag : (ArrayList<HashTag>) results.getSerializableExtra("search_result")) {
            tags.add(tag.getRelated());
        }
        return tags;
    }

    @Test
    public void searchOpensResultsComputedByTheApi() throws Exception {
        startServer();
        Intent results = search("#sunset #beach");
        assertEquals(SearchTagsActivity.class.getName(), results.getComponent().getClassName());
        assertEquals("#summer", related(results).get(0));
        assertEquals("#ocean", related(results).get(1));
    }

    @Test
    public void includedSearchedTagsComeFirstWithThreeTags() throws Exception {
        startServer();
        // With include on, the three searched words fill positions 0 to 2 with a "#" added, so
        // "latte" is "#latte" at 2 and the API's first tag lands at 3.
        app.enableIncludeHashTags(true);
        ArrayList<String> tags = related(search("coffee cafe latte"));
        assertEquals("#coffee", tags.get(0));
        assertEquals("#latte", tags.get(2));
        assertEquals("#barista", tags.get(3));
    }

    @Test
    public void emptyInputShowsAnErrorAndCallsNothing() throws Exception {
        MainActivity main = start(MainActivity.class);
        // With an empty field the click sets an error on it, and no server is running for any call
        // to reach.
        main.findViewById(R.id.main_btn_search).performClick();
        assertNotNull(((EditText) main.findViewById(R.id.main_edt_search)).getError());
    }

    @Test
    public void failedOrEmptyAnswerShowsAMessage() throws Exception {
        // No server is running yet, so the call fails, no screen opens and search returns null.
        assertNull(search("#sunset"));
        assertEquals("Search failed, please try again!", ShadowToast.getTextOfLatestToast());
        startServer();
        // Without this reset the old toast would end the polling loop at once.
        ShadowToast.reset();
        // A tag with no entry gives an empty answer and a different message from a failed call.
        assertNull(search("#nosuchtag"));
        assertEquals("No related hashtags found!", ShadowToast.getTextOfLatestToast());
    }
}
