/*
 * The activity reads a TouchGallerySerializable from the intent and shows its items through an
 * inline PagerAdapter, one ImageView a page. A page-change listener keeps the title in step with
 * the page shown. The pager opens on the tapped item without animation.
 */
package com.veldania.priritor.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.veldania.priritor.bases.BaseActivity;
import com.veldania.priritor.module.TouchGallerySerializable;

import java.util.List;

/**
 * The preview of a post's pictures ("touchGalleryItems": the paths or urls and the one tapped),
 * one a page, swiped through; the title tells which one of how many shows.
 */
public class TouchGalleryActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TouchGallerySerializable gallery = (TouchGallerySerializable) getIntent().getSerializableExtra("touchGalleryItems");
        final List<String> items = gallery.getItems();
        ViewPager pager = new ViewPager(this);
        // A generated id lets the ViewPager save and restore its state, which Android does only
        // for views with an id.
        pager.setId(View.generateViewId());
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return items.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(container.getContext());
                String path = items.get(position);
                ImageLoader.getInstance().displayImage(path.contains("://") ? path : "file://" + path, image);
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // position counts from zero, so the second of five pictures shows "2/5".
                setTitle((position + 1) + "/" + items.size());
            }
        });
        setContentView(pager);
        // The jump is immediate, with no scroll animation.
        pager.setCurrentItem(gallery.getClickIndex(), false);
        // The opening title is set directly, since onPageSelected does not fire when the pager
        // stays on page 0; a tapped index of 0 gives "1/n".
        setTitle((gallery.getClickIndex() + 1) + "/" + items.size());
    }
}
