/*
 * Robolectric tests that run ArticleListActivitu against an ArticlesApiServer on the loopback
 * address, whose URL goes into the system property articles.url before the screen is built. Each
 * test fills the shared fields through open, waits for the adapter to reach a count, then reads
 * titles back through the adapter. Volley answers on its own threads, so waitUntil keeps idling
 * the main looper until a condition holds. The @After method stops whichever server the test made
 * last.
 */
package valvirel.com.bustlenews;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import articlesapi.ArticlesApiServer;
import com.android.volley.NetworkDispatcher;
import java.util.function.BooleanSupplier;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ArticleListActivituTest {

    ArticlesApiServer server;
    ActivityController<ArticleListActivitu> controller;
    ArticleListActivitu activity;
    ListView listView;

    @After
    public void stopServer() {
        // Null when a test throws before openEntertainment(JSONArray) creates a server.
        if (server != null) {
            server.stop();
        }
    }

    static JSONObject article(int category, int n) throws Exception {
        return new JSONObject().put("id", n).put("slug", "slug-" + n).put("short_title", "short " + n)
                .put("title", "Title " + category + "-" + n).put("primary_category", category)
                .put("created_at", "c").put("updated_at", "u").put("published_at", "p")
                .put("short_url", "http://127.0.0.1/a/" + n).put("nsfa", false).put("media_url", "m")
                .put("media_attribution", "ma").put("media_caption", "mc").put("attachment_id", n);
    }

    /** Articles 0 to count - 1 of category number 1. */
    static JSONArray entertainmentArticles(int count) throws Exception {
        JSONArray articles = new JSONArray();
        for (int n = 0; n < count; n++) {
            articles.put(article(1, n));
        }
        return articles;
    }

    /** Serves these articles and opens the list of category number 1 as MainActivity does. */
    void openEntertainment(JSONArray articles) throws Exception {
        server = new ArticlesApiServer(articles);
        // Set before open so the new screen is built while this server's address is in place.
        System.setProperty("articles.url", server.url());
        openEntertainment();
    }

    void openEntertainment() {
        open(new Intent().putExtra("category", "entertainment").putExtra("categoryNumber", 1));
    }

    void open(Intent intent) {
        // setup() runs create, start and resume, so the first page is asked for before this
        // returns.
        controller = Robolectric.buildActivity(ArticleListActivitu.class, intent).setup();
        activity = controller.get();
        listView = activity.findViewById(R.id.list_article_item);
    }

    /** Lets Volley answer until done holds, for five seconds at most. */
    static void waitUntil(BooleanSupplier done) throws InterruptedException {
        // Idling runs the main-looper tasks already posted, such as Volley's delivered responses.
        // The loop gives 250 steps of 20 ms, five seconds in all, and simply returns when time
        // runs out, so the caller's next assertion reports the failure.
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    void waitForArticles(int count) throws InterruptedException {
        // At least count, not exactly count, so extra items end the wait too and are then caught
        // by the caller's exact assertion.
        waitUntil(() -> listView.getAdapter().getCount() >= count);
    }

    static long volleyThreads() {
        // Counts live NetworkDispatcher threads in the whole JVM, so tests compare against a
        // snapshot rather than a fixed number.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher).count();
    }

    String titleAt(int position) {
        ListAdapter adapter = listView.getAdapter();
        // A null convertView makes ArticleItemAdapter build a fresh row holding the article's
        // title.
        return ((TextView) adapter.getView(position, null, listView)).getText().toString();
    }

    @Test
    public void showsPageOneOfTheAskedCategory() throws Exception {
        // The server keeps only articles of category 1, so articles 2 and 4 are expected, in that
        // order.
        openEntertainment(new JSONArray().put(article(0, 1)).put(article(1, 2)).put(article(0, 3)).put(article(1, 4)));
        waitForArticles(2);

        assertEquals(2, listView.getAdapter().getCount());
        assertEquals("Title 1-2", titleAt(0));
        assertEquals("Title 1-4", titleAt(1));
    }

    @Test
    public void scrollingToTheEndAppendsTheNextPage() throws Exception {
        // With 30 articles the first page is expected to hold 24 of them, and the scroll should
        // bring the other 6.
        openEntertainment(entertainmentArticles(30));
        waitForArticles(24);
        assertEquals(24, listView.getAdapter().getCount());
        long threads = volleyThreads();

        // Row 23 is the last of the 24 rows, the end of the list.
        listView.setSelection(23);
        waitForArticles(30);

        assertEquals(30, listView.getAdapter().getCount());
        for (int n = 0; n < 30; n++) {
            assertEquals("Title 1-" + n, titleAt(n));
        }
        // The next page goes through the same request queue, whose threads end with the screen.
        assertEquals(threads, volleyThreads());
        controller.destroy();
        // Destroying the screen is expected to end four dispatcher threads, which stop
        // asynchronously, hence the wait.
        waitUntil(() -> volleyThreads() <= threads - 4);
        assertEquals(threads - 4, volleyThreads());
    }

    @Test
    public void laterPagesStillLoadAfterAFailedOrBrokenPage() throws Exception {
        // With 24 per page, page 2 would be articles 24 to 47. The list is expected to stop at
        // article 30, so it holds 30 items, and page 3 then brings articles 48 and 49, for 32
        // items in all.
        JSONArray articles = entertainmentArticles(50);
        articles.getJSONObject(30).remove("short_url");
        openEntertainment(articles);
        waitForArticles(24);

        // Page 2 fails with nothing listening, and is asked again once the server is back.
        server.stop();
        listView.setSelection(23);
        // The failed request is expected to clear flag_loading so that a later scroll can ask
        // again.
        waitUntil(() -> !activity.flag_loading);
        server = new ArticlesApiServer(articles);
        // The new server has a new port, so the property is set again before the retry.
        System.setProperty("articles.url", server.url());
        listView.setSelection(22);
        waitForArticles(30);
        assertEquals("Title 1-29", titleAt(29));

        // Page 2 ended early at the article without a short_url; the next scroll asks for page 3.
        listView.setSelection(29);
        waitForArticles(32);
        assertEquals(32, listView.getAdapter().getCount());
        assertEquals("Title 1-48", titleAt(30));
    }

    @Test
    public void tappingAnArticleOpensItsShortUrl() throws Exception {
        openEntertainment(new JSONArray().put(article(1, 7)));
        waitForArticles(1);

        listView.performItemClick(null, 0, 0);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), started.getComponent().getClassName());

        WebActivity web = Robolectric.buildActivity(WebActivity.class, started).setup().get();
        WebView webView = (WebView) ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("http://127.0.0.1/a/7", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void errorPathsKeepWhatCameBefore() throws Exception {
        JSONObject lacksShortUrl = article(1, 2);
        lacksShortUrl.remove("short_url");
        // The server returns articles 1, 2 and 3 for category 1. Only article 1 is expected,
        // because the list is expected to stop at article 2, which has no short_url.
        openEntertainment(new JSONArray().put(article(1, 1)).put(lacksShortUrl).put(article(1, 3)).put(article(0, 4)));
        waitForArticles(1);
        assertEquals(1, listView.getAdapter().getCount());
        assertEquals("Title 1-1", titleAt(0));

        // With no extras the URL carries category 0.
        open(new Intent());
        waitForArticles(1);
        assertEquals("Title 0-4", titleAt(0));

        // Nothing listens at the address any more.
        server.stop();
        openEntertainment();
        // The count stays 0, so this waits the full five seconds before the check.
        waitForArticles(1);
        assertEquals(0, listView.getAdapter().getCount());
    }
}
