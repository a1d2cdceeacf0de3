/*
 * Lets the user pick pictures from the phone's gallery and returns their file paths. The gallery
 * is read into paths once in onCreate, before the grid adapter exists. Each tap adds a path to
 * selected or removes it, and the grid is redrawn so that marked cells show a colour tint. The
 * "done" button returns selected in the order the pictures were tapped. The back button closes the
 * screen without setting a result.
 */
package com.veldania.priritor.circle.activity;

import android.database.Cursor;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.veldania.priritor.R;
import com.veldania.priritor.bases.BaseActivity;
import com.veldania.priritor.im.util.DefaultImageOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * The gallery picker: the phone's pictures, newest first; tapping marks or unmarks one, up to 9
 * minus those the caller already has (extra "piclen"). "完成" hands the marked paths back
 * (result 512, extra "imgseldata").
 */
public class CircleSelImgGroupActivity extends BaseActivity {

    /**
     * The caller checks for this result code before it reads "imgseldata".
     */
    public static final int RESULT_SELECTED = 512;
    private static final int MAX_IMAGES = 9;

    private final List<String> paths = new ArrayList<String>();
    private final ArrayList<String> selected = new ArrayList<String>();
    private int allowed;
    private BaseAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.circle_sel_img_group);
        // This is the room left under the limit of 9: piclen 3 gives 6, piclen 9 gives 0, and
        // piclen 12 gives max(0, -3) = 0. At 0 every tap on an unmarked picture only shows the
        // limit toast.
        allowed = Math.max(0, MAX_IMAGES - getIntent().getIntExtra("piclen", 0));
        // Loading runs before the adapter is made, so the grid has every path when it is first
        // drawn.
        loadImages();
        GridView grid = (GridView) findViewById(R.id.sel_img_grid);
        adapter = new ImageAdapter();
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The grid position indexes paths directly, because the adapter's items are those
                // same paths in the same order.
                toggle(paths.get(position));
            }
        });
        findViewById(R.id.sel_img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.sel_img_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_SELECTED, new Intent().putStringArrayListExtra("imgseldata", selected));
                finish();
            }
        });
    }

    private void loadImages() {
        Cursor cursor = null;
        try {
            // Only the file path column is read, sorted by DATE_ADDED descending, so the newest
            // pictures come first.
            cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[] { MediaStore.Images.Media.DATA }, null, null,
                    MediaStore.Images.Media.DATE_ADDED + " DESC");
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                // Rows with no path are skipped, so paths holds only non-null strings.
                if (path != null) {
                    paths.add(path);
                }
            }
        } catch (SecurityException e) {
            Toast.makeText(this, "无法读取相册", Toast.LENGTH_SHORT).show();
        } finally {
            // The finally block closes the cursor both after a normal read and after the
            // SecurityException.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private void toggle(String path) {
        // A marked picture can always be unmarked, even when the limit has been reached.
        if (selected.contains(path)) {
            selected.remove(path);
        } else if (selected.size() < allowed) {
            selected.add(path);
        } else {
            Toast.makeText(this, "最多选择" + MAX_IMAGES + "张图片", Toast.LENGTH_SHORT).show();
        }
        // The redraw runs even after a refused tap. Each cell reads its tint again from selected.
        adapter.notifyDataSetChanged();
    }

    private final class ImageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return paths.size();
        }

        @Override
        public Object getItem(int position) {
            return paths.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView view = (ImageView) convertView;
            if (view == null) {
                view = new ImageView(CircleSelImgGroupActivity.this);
                view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Each cell is as tall as a third of the grid's width. Before the first layout the
                // width is 0, so the cell height falls back to wrap content.
                int size = parent.getWidth() / 3;
                view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                        size > 0 ? size : AbsListView.LayoutParams.WRAP_CONTENT));
            }
            String path = paths.get(position);
            ImageLoader.getInstance().displayImage("file://" + path, view, DefaultImageOptions.defaultOptions);
            // A colour filter tints marked pictures; 0 clears the filter on a reused, unmarked
            // cell.
            view.setColorFilter(selected.contains(path) ? 0x802D8CF0 : 0);
            return view;
        }
    }
}
