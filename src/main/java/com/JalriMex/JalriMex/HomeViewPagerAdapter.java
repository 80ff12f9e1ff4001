/*
 * Feeds a ViewPager with pages, each showing a background drawable with a quote and its author on
 * top. Page i takes entry i from three parallel lists. The page count comes from the drawable list
 * alone, so the quote and author lists must hold at least as many entries.
 */
package com.JalriMex.JalriMex;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

public class HomeViewPagerAdapter extends PagerAdapter {

    Context context;
    List<Drawable> list;
    List<String> quotesList;
    List<String> author;
    String xyz;

    public HomeViewPagerAdapter(Context context, List<Drawable> list,List<String> quotes,List<String> author) {
        this.context = context;
        this.list = list;
        this.quotesList = quotes;
        this.author = author;
    }

    /**
     * Inflates a fresh page, attaches it to the container and returns the view itself as the page
     * key; isViewFromObject matches that key by identity and destroyItem removes it.
     */
    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.item_image_home, container, false);

        RelativeLayout wallpaperholder = view.findViewById(R.id.image_home);
        // setBackground exists only from API 16, so older devices show the page without its
        // drawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
            wallpaperholder.setBackground(list.get(position));
        }
        TextView quote = view.findViewById(R.id.quote);
        quote.setText(quotesList.get(position));
        TextView authortv =view.findViewById(R.id.author);
        authortv.setText(author.get(position));
        container.addView(view);
        return view;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

}
