/*
 * Robolectric tests of MainActivity's menu, each run on a freshly built activity. They check the
 * six labels and their order, that each of the first five entries starts ArticleListActivitu with
 * a category slug and a categoryNumber equal to its position, and that the sixth entry starts an
 * ACTION_VIEW intent for a store page.
 */
package valvirel.com.bustlenews;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    MainActivity activity;
    ListView listView;

    @Before
    public void openMenu() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        listView = activity.findViewById(R.id.listview_mainmenu);
    }

    @Test
    public void menuListsSixEntriesInOrder() {
        String[] expected = {"News", "Entertainment", "Fashion & Beauty", "Lifestyle", "Books", "More Applications"};
        assertEquals(expected.length, listView.getAdapter().getCount());
        for (int i = 0; i < expected.length; i++) {
            assertEquals(expected[i], listView.getAdapter().getItem(i));
        }
    }

    @Test
    public void tappingACategoryOpensItsArticleList() {
        String[] categories = {"news", "entertainment", "fashion-beauty", "lifestyle", "books"};
        for (int i = 0; i < categories.length; i++) {
            // getNextStartedActivity takes that intent off the queue, so each pass of the loop
            // reads the intent from its own tap.
            listView.performItemClick(null, i, i);
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(ArticleListActivitu.class.getName(), started.getComponent().getClassName());
            assertEquals(categories[i], started.getStringExtra("category"));
            // The default is -1 rather than 0, so a missing extra cannot pass for News at position
            // 0.
            assertEquals(i, started.getIntExtra("categoryNumber", -1));
        }
    }

    @Test
    public void tappingMoreApplicationsViewsTheStore() {
        // Position 5 is "More Applications", the one entry that opens no article list.
        listView.performItemClick(null, 5, 5);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("https://play.google.com/store/apps/developer?id=Example+Developer", started.getDataString());
    }
}
