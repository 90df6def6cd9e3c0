package valvirel.com.bustlenews;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Shows each article of ArticleListActivitu's list by its title. It keeps that same list, so
 * items added to it show once the ListView lays out again.
 */
public class ArticleItemAdapter extends ArrayAdapter<ArticleItem> {

    public ArticleItemAdapter(Context context, ArrayList<ArticleItem> articleItems) {
        super(context, android.R.layout.simple_list_item_1, articleItems);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView = (TextView) super.getView(position, convertView, parent);
        textView.setText(getItem(position).getTitle());
        return textView;
    }
}
