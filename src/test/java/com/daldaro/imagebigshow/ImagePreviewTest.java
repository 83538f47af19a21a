/*
 * Opens ImagePreview through its Builder from a plain activity, takes the Intent the builder
 * started, builds the preview activity from it and drives its ViewPager. Three pictures start the
 * pager at index 1. Moving to the last page triggers one load-more call, whose callback is kept
 * and later fed two more pictures. The delete button shows only on pictures marked selected;
 * pressing it reports position and id and drops that page.
 */
package com.daldaro.imagebigshow;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.bilibili.boxing.model.entity.impl.ImageMedia;
import com.daldaro.imagebigshow.callback.OnDeleteListener;
import com.daldaro.imagebigshow.listener.OnLoadMoreListener;
import com.daldaro.imagebigshow.preview.ImagePreview;

import net.ralrador.social.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The viewer as ProductPictureActivity opens it: it starts at the given picture, asks for more at
 * the last one and adds what comes, and lets the user delete the pictures marked as theirs,
 * telling the listener the position and id.
 */
@RunWith(RobolectricTestRunner.class)
public class ImagePreviewTest {

    private static ImageMedia media(String id, boolean mine) {
        // setSelected marks the picture as the user's own, which is what shows the delete button.
        // A drawable resource gives the picture without loading anything.
        ImageMedia media = new ImageMedia();
        media.setResId(android.R.drawable.ic_menu_gallery);
        media.setId(id);
        media.setSelected(mine);
        media.setDescription("desc " + id);
        return media;
    }

    @Test
    public void pagesLoadsMoreAtTheEndAndDeletesOwnPictures() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> events = new ArrayList<>();
        final OnLoadMoreListener.LoadCallback[] pendingLoad = new OnLoadMoreListener.LoadCallback[1];
        // setPosition is zero-based: 1 opens the second picture, shown as 2/3.
        new ImagePreview.Builder(caller)
                .setPosition(1)
                .setShowDescription(true)
                .setImages(Arrays.asList(media("a", false), media("b", true), media("c", true)))
                .setOnDeleteListener(new OnDeleteListener() {
                    @Override
                    public void onDelete(int position, String id) {
                        events.add("delete " + position + " " + id);
                    }
                })
                .setOnLoadMoreListener(new OnLoadMoreListener() {
                    @Override
                    public void onLoadMore(int direction, LoadCallback callback) {
                        events.add("load " + direction);
                        // The callback is kept instead of being answered at once, so the test
                        // decides when the new pictures arrive.
                        pendingLoad[0] = callback;
                    }
                })
                .show();
        Intent intent = shadowOf(caller).getNextStartedActivity();
        ImagePreview preview = Robolectric.buildActivity(ImagePreview.class, intent).setup().get();
        TextView indicator = (TextView) preview.findViewById(R.id.shared_preview_indicator);
        TextView description = (TextView) preview.findViewById(R.id.shared_preview_description);
        View delete = preview.findViewById(R.id.shared_preview_delete);
        ViewPager pager = (ViewPager) preview.findViewById(R.id.shared_preview_pager);
        // The indicator is the index plus one over the count: index 1 of 3 shows 2/3.
        assertEquals("2/3", indicator.getText().toString());
        assertEquals("desc b", description.getText().toString());
        assertEquals(View.VISIBLE, delete.getVisibility());

        pager.setCurrentItem(0, false);
        // Picture a is not marked as the user's, so delete is hidden.
        assertEquals(View.GONE, delete.getVisibility());
        pager.setCurrentItem(2, false);
        // Reaching the last page, index 2, asks for more with direction 1, and only once.
        assertEquals(Arrays.asList("load 1"), events);
        pendingLoad[0].onLoaded(Arrays.asList(media("d", false), media("e", true)));
        // The loaded pictures are applied through the main looper, so it is idled before the
        // indicator grows to 3/5.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("3/5", indicator.getText().toString());

        delete.performClick();
        // Deleting c at index 2 reports position 2 and id c. Four pictures remain, and d moves
        // into index 2, so the indicator shows 3/4 and the description becomes desc d.
        assertEquals(Arrays.asList("load 1", "delete 2 c"), events);
        assertEquals("3/4", indicator.getText().toString());
        assertEquals("desc d", description.getText().toString());
    }
}
