/*
 * Shows one category's articles in a list that grows page by page as the user scrolls, and opens a
 * tapped article's short link in WebActivity. onCreate reads the category slug and number from the
 * starting intent, builds the list and its listeners, creates the request queue and asks for page
 * 1. Each loadItems call sends a GET for currentPage, and the response listener appends parsed
 * ArticleItem objects to list_articleItems and redraws the list. onScroll raises currentPage and
 * calls loadItems again when the last row comes into view, and flag_loading blocks a second
 * request while one is pending.
 */
package valvirel.com.bustlenews;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ArticleListActivitu extends AppCompatActivity {

    String category;
    ListView listView_articles;
    ArrayList<ArticleItem> list_articleItems;

    int categoryNumber;
    /**
     * Page number sent in the next request; it starts at 1 and is raised before each
     * scroll-triggered load.
     */
    int currentPage;

    //Progresbar
    ProgressBar progressBar;

    // One queue serves every page this screen loads; it stops when the screen is destroyed.
    RequestQueue requestQueue;

    /**
     * Stops onScroll from starting overlapping requests. It is cleared once a page's answer is
     * handled. After a JSON exception the next scroll asks for the next page; after a failed request
     * currentPage steps back, so the next scroll asks for the same page again.
     */
    boolean flag_loading;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_list_activitu);

        // Set before the loadItems call at the end of onCreate, so the first request asks for page
        // 1.
        currentPage = 1;
        Intent iin= getIntent();
        Bundle b = iin.getExtras();



        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // Without extras, category stays null and categoryNumber stays 0, and both still go into
        // the request URL.
        if(b!=null)
        {
            category =(String) b.get("category");
            // The cast unboxes an Integer. MainActivity puts this extra as an int, and a missing
            // key would throw here.
            categoryNumber = (int)b.get("categoryNumber");
        }

        //Setup listview
        list_articleItems = new ArrayList<ArticleItem>();
        listView_articles = findViewById(R.id.list_article_item);

        // onResponse appends to this same list and then calls invalidateViews, so new pages show
        // up as rows.
        listView_articles.setAdapter(new ArticleItemAdapter(this, list_articleItems));

        listView_articles.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // Position i is used directly as the index into list_articleItems, the list the
                // adapter was built on.
                ArticleItem articleItem = list_articleItems.get(i);

                Intent intent = new Intent(ArticleListActivitu.this, WebActivity.class);
                intent.putExtra("url", articleItem.getShort_url());

                startActivity(intent);

            }
        });

        listView_articles.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {

            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                // Load the next page once the end of the list is reached
                if( (firstVisibleItem + visibleItemCount == totalItemCount) && (totalItemCount != 0) && (flag_loading == false) )
                {
                    flag_loading = true;
                    // Raised before the call so that loadItems reads the new page number; the
                    // error listener lowers it again.
                    currentPage ++;
                    loadItems();
                }

            }
        });

        // Must exist before loadItems runs, because loadItems adds its request to this queue.
        requestQueue = Volley.newRequestQueue(this);
        loadItems();
    }

    @Override
    protected void onDestroy() {
        // Stops the queue created in onCreate so it does not keep running after this screen is
        // gone.
        requestQueue.stop();
        super.onDestroy();
    }


    /**
     * Builds the request URL from category, currentPage and categoryNumber and queues one GET.
     * Example: news, page 2 and number 0 give the query
     * exclude_section=news&exclude_nsfa=false&page=2&per_page=24&state=1&category=0, so each page
     * adds at most 24 articles.
     */
    void loadItems()
    {
        // Both values are concatenated without URL encoding. The slugs from MainActivity contain
        // only lowercase letters and hyphens.
        // The system property articles.url points the app at another server of this API.
        String url = System.getProperty("articles.url", "https://www.bustle.com/api/v1/articles.json") + "?exclude_section=" + category +
                "&exclude_nsfa=false&page=" + currentPage +
                "&per_page=24&state=1&category=" + categoryNumber ;

        // Volley delivers both listeners on the main thread, so they change the list and the views
        // directly.
        JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {


                try{

                    // This call and every get call below throw JSONException on a missing key or a
                    // wrong type, which jumps to the catch block.
                    JSONArray articles = response.getJSONArray("articles");

                    for (int i = 0; i < articles.length() ; i++) {

                            JSONObject jsonObject = articles.getJSONObject(i);

                            long id = jsonObject.getLong("id");
                            String slug = jsonObject.getString("slug");
                            String short_title =jsonObject.getString("short_title");
                            String title = jsonObject.getString("title");
                            int primary_category = jsonObject.getInt("primary_category");
                            String created_at = jsonObject.getString("created_at");
                            String updated_at = jsonObject.getString("updated_at");
                            String published_at = jsonObject.getString("published_at");
                            String short_url = jsonObject.getString("short_url");
                            boolean nsfa = jsonObject.getBoolean("nsfa");
                            String media_url = jsonObject.getString("media_url");
                            String media_attribution = jsonObject.getString("media_attribution");
                            String media_caption = jsonObject.getString("media_caption");
                            int attachment_id = jsonObject.getInt("attachment_id");

                            ArticleItem item = new ArticleItem(id, slug, short_title, title, primary_category, created_at, updated_at, published_at, short_url, nsfa, media_url, media_attribution, media_caption, attachment_id);
                            // Items are added one at a time, so when a later article fails to
                            // parse, the ones already added stay in the list.
                            list_articleItems.add(item);

                    }

                    flag_loading = false;

                    // Redraws the visible rows so the appended articles appear; the catch path
                    // does not call this.
                    listView_articles.invalidateViews();
                }
                catch (JSONException e) {
                    if (progressBar != null) {
                        progressBar.setVisibility(View.INVISIBLE);
                    }

                    e.printStackTrace();
                    flag_loading = false;
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                error.printStackTrace();
                currentPage--;
                flag_loading = false;

            }
        });


        requestQueue.add(jsonRequest);

    }



}
