/*
 * Shows the top menu as a plain text list and sends a tap either to the article list for a
 * category or to an external store page. Positions 0 to 4 each map to a lowercase slug and to a
 * category number equal to the position, and both go to ArticleListActivitu as intent extras.
 * Position 5 opens a web link with ACTION_VIEW instead.
 */
package valvirel.com.bustlenews;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

public class MainActivity extends AppCompatActivity {

    /**
     * Order matters: the click handler maps by index, so reordering or inserting entries also
     * means changing the switch and the i==5 check.
     */
    String menuItems[] = {"News", "Entertainment", "Fashion & Beauty", "Lifestyle", "Books", "More Applications"} ;

    ListView listView_main;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        listView_main = findViewById(R.id.listview_mainmenu);

        ArrayAdapter arrayAdapter = new ArrayAdapter(this, android.R.layout.simple_list_item_1, menuItems);

        listView_main.setAdapter(arrayAdapter);
        listView_main.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {


               String category = null;
               int categoryNumber = 0;

                // The last entry leaves the app, and the system chooses an app that can view the
                // link.
                if (i==5)
                {
                    String url = "https://play.google.com/store/apps/developer?id=Example+Developer";
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);

                }
                else
                {
                    // Each slug is the lowercase menu text, with Fashion & Beauty written as
                    // fashion-beauty. ArticleListActivitu puts the slug into its URL without
                    // encoding, so new slugs need the same plain form.
                    switch(i)
                    {
                        case 0 :
                            category = "news";
                            categoryNumber = 0;
                            break;
                        case 1 :
                            category = "entertainment";
                            categoryNumber = 1;
                            break;
                        case 2:
                            category = "fashion-beauty";
                            categoryNumber = 2;

                            break;
                        case 3:
                            category = "lifestyle";
                            categoryNumber = 3;

                            break;
                        case 4:
                            category = "books";
                            categoryNumber = 4;
                            break;
                    }

                    Intent intent = new Intent(MainActivity.this, ArticleListActivitu.class);
                    intent.putExtra("category", category);
                    // Put as an int so ArticleListActivitu can cast it back to int; these key
                    // names must match the ones it reads.
                    intent.putExtra("categoryNumber", categoryNumber);
                    startActivity(intent);

                }

            }
        });

    }
}
