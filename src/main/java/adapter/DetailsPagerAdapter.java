/*
 * Backs a ViewPager with one page per Word in the list: instantiateItem inflates item_items, fills
 * its title and text views from the entry at that position and adds the page to the container. The
 * page view itself is the key object handed back to the pager, so isViewFromObject compares by
 * identity and destroyItem casts the key back to a View to remove it.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.codesource.englisharabic.R;

import java.util.List;

import model.Word;

/**
 * One page a phrase, showing its title and text.
 */
public class DetailsPagerAdapter extends PagerAdapter {

    private final Context context;
    private final List<Word> items;

    public DetailsPagerAdapter(Context context, List<Word> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = LayoutInflater.from(context).inflate(R.layout.item_items, container, false);
        ((TextView) page.findViewById(R.id.title)).setText(items.get(position).getTitle());
        ((TextView) page.findViewById(R.id.text)).setText(items.get(position).getText());
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
