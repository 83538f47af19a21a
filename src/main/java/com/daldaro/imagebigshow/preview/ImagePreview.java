/*
 * Full-screen pager over a list of ImageMedia, opened through Builder.show. The options travel
 * through the static pending field, not the intent, so show must run before onCreate reads it, and
 * onDestroy clears it only when this viewer is finishing and still owns it. Each page change
 * re-runs showPageState, which sets the indicator, description and buttons and calls loadMore at
 * the last page. Deleting and loading change the shared images list in place and then notify the
 * adapter, whose POSITION_NONE makes every page rebuild. Saving fetches the original through Glide
 * on a background thread.
 */
package com.daldaro.imagebigshow.preview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.bilibili.boxing.model.entity.impl.ImageMedia;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.daldaro.imagebigshow.callback.OnDeleteListener;
import com.daldaro.imagebigshow.listener.OnLoadMoreListener;

import net.ralrador.social.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen picture viewer: pages through the pictures, each one zoomable (pinch or double
 * tap), with the "3/10" indicator, the description, a save button that copies the picture into
 * the save folder and a delete button, as the Builder asks. Paging to the last picture asks the
 * load-more listener for more.
 */
public class ImagePreview extends AppCompatActivity {
    /**
     * The options of the viewer being opened; one viewer shows at a time.
     */
    private static Builder pending;

    /**
     * The Builder that pending held at onCreate, kept here so a later show for another viewer does
     * not change this one's options.
     */
    private Builder options;
    /**
     * The very list held by the Builder, shared with the adapter; loadMore and deleteCurrent
     * change it in place.
     */
    private List<ImageMedia> images;
    private ViewPager pager;
    private TextView indicator;
    private TextView description;
    private TextView saveButton;
    private TextView deleteButton;
    /**
     * Set while a load-more request is out, so reaching the last page again sends no second
     * request; only the loaded result clears it.
     */
    private boolean loadingMore;

    /**
     * Collects the viewer's options; show() opens it.
     */
    public static class Builder {
        private final Context context;
        private int position;
        private boolean showIndicator = true;
        private boolean showDelete;
        private boolean showSave;
        private boolean showDescription;
        private boolean dragDismiss;
        private List<ImageMedia> images = new ArrayList<>();
        private String saveDir;
        private OnDeleteListener onDeleteListener;
        private OnLoadMoreListener onLoadMoreListener;
        /**
         * -1 means no result is wanted; show uses startActivityForResult only for codes 0 and up,
         * and only from an Activity.
         */
        private int requestCode = -1;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * The picture shown first.
         */
        public Builder setPosition(int position) {
            this.position = position;
            return this;
        }

        public Builder setShowIndicator(boolean showIndicator) {
            this.showIndicator = showIndicator;
            return this;
        }

        /**
         * Whether every picture can be deleted; without it, only the pictures marked selected can
         * be, when a delete listener is set.
         */
        public Builder setShowDelete(boolean showDelete) {
            this.showDelete = showDelete;
            return this;
        }

        public Builder setShowSave(boolean showSave) {
            this.showSave = showSave;
            return this;
        }

        public Builder setShowDescription(boolean showDescription) {
            this.showDescription = showDescription;
            return this;
        }

        /**
         * Whether a downward swipe on a picture that is not zoomed closes the viewer.
         */
        public Builder setDragDismiss(boolean dragDismiss) {
            this.dragDismiss = dragDismiss;
            return this;
        }

        public Builder setImages(List<ImageMedia> images) {
            // Copies the list, so the viewer's later additions and deletions leave the caller's
            // list alone and the caller's later changes do not reach the viewer.
            this.images = images == null ? new ArrayList<ImageMedia>() : new ArrayList<>(images);
            return this;
        }

        /**
         * The folder that saved pictures are copied to.
         */
        public Builder setSaveDir(String saveDir) {
            this.saveDir = saveDir;
            return this;
        }

        public Builder setOnDeleteListener(OnDeleteListener onDeleteListener) {
            this.onDeleteListener = onDeleteListener;
            return this;
        }

        public Builder setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
            this.onLoadMoreListener = onLoadMoreListener;
            return this;
        }

        /**
         * Opens the viewer for a result with this request code, when opened from an Activity.
         */
        public Builder setRequestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        public void show() {
            // Stored before starting so the new activity's onCreate finds it; a second show before
            // that onCreate runs would replace it.
            pending = this;
            Intent intent = new Intent(context, ImagePreview.class);
            if (context instanceof Activity) {
                if (requestCode >= 0) {
                    ((Activity) context).startActivityForResult(intent, requestCode);
                } else {
                    context.startActivity(intent);
                }
            } else {
                // A context that is not an Activity needs NEW_TASK to start an activity; the
                // request code is ignored on this path.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        options = pending;
        // A null pending, meaning show never ran in this process, or an empty list leaves nothing
        // to show, so the viewer closes at once.
        if (options == null || options.images.isEmpty()) {
            finish();
            return;
        }
        images = options.images;
        setContentView(R.layout.shared_image_preview);
        pager = (ViewPager) findViewById(R.id.shared_preview_pager);
        indicator = (TextView) findViewById(R.id.shared_preview_indicator);
        description = (TextView) findViewById(R.id.shared_preview_description);
        saveButton = (TextView) findViewById(R.id.shared_preview_save);
        deleteButton = (TextView) findViewById(R.id.shared_preview_delete);

        pager.setAdapter(new ImagePagerAdapter());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPageState();
            }
        });
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveCurrent();
            }
        });
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteCurrent();
            }
        });
        // Clamps the start position into the list: with 5 pictures a position of 9 opens the fifth
        // and -2 opens the first.
        int position = Math.max(0, Math.min(options.position, images.size() - 1));
        pager.setCurrentItem(position, false);
        // Called directly so the first page gets its state even when no page-change event fires,
        // as when the start position is 0.
        showPageState();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears pending only if no newer show replaced it, and not when the activity is merely
        // being recreated, since the new instance's onCreate reads it again.
        if (isFinishing() && pending == options) {
            pending = null;
        }
    }

    private ImageMedia current() {
        // Relies on images being non-empty; deleteCurrent closes the viewer instead of calling
        // this when the list empties.
        return images.get(pager.getCurrentItem());
    }

    /**
     * Shows the indicator, description and buttons for the current picture, and asks for more at
     * the last one.
     */
    private void showPageState() {
        int position = pager.getCurrentItem();
        ImageMedia media = current();
        indicator.setVisibility(options.showIndicator ? View.VISIBLE : View.GONE);
        // Shown positions count from 1: the third of ten pictures passes 3 and 10 to the format
        // string.
        indicator.setText(getString(R.string.shared_preview_indicator, position + 1, images.size()));
        String text = media.getDescription();
        description.setVisibility(options.showDescription && !TextUtils.isEmpty(text) ? View.VISIBLE : View.GONE);
        description.setText(text);
        saveButton.setVisibility(options.showSave ? View.VISIBLE : View.GONE);
        // With showDelete off, the button appears only for pictures marked selected, and only when
        // a listener is there to hear the deletion.
        boolean deletable = options.showDelete || (options.onDeleteListener != null && media.isSelected());
        deleteButton.setVisibility(deletable ? View.VISIBLE : View.GONE);
        // With a single picture this is already true in onCreate, so the first request goes out at
        // once.
        if (position == images.size() - 1) {
            loadMore();
        }
    }

    private void loadMore() {
        if (options.onLoadMoreListener == null || loadingMore) {
            return;
        }
        loadingMore = true;
        options.onLoadMoreListener.onLoadMore(1, new OnLoadMoreListener.LoadCallback() {
            @Override
            public void onLoaded(final List<ImageMedia> loaded) {
                // Copied before switching threads, so the listener may change its own list after
                // calling back; null counts as nothing loaded.
                final List<ImageMedia> more = loaded == null ? new ArrayList<ImageMedia>() : new ArrayList<>(loaded);
                // onLoaded may arrive on any thread, so the list and adapter are touched only on
                // the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A viewer already closing drops the result.
                        if (isFinishing()) {
                            return;
                        }
                        images.addAll(more);
                        pager.getAdapter().notifyDataSetChanged();
                        loadingMore = false;
                        // Only a non-empty result re-runs showPageState; after an empty one the
                        // current page is still the last, and re-running would ask again at once.
                        if (!more.isEmpty()) {
                            showPageState();
                        }
                    }
                });
            }
        });
    }

    private void deleteCurrent() {
        int position = pager.getCurrentItem();
        // Removed before notifying, so the listener gets the position the picture had and the list
        // already without it.
        ImageMedia media = images.remove(position);
        if (options.onDeleteListener != null) {
            options.onDeleteListener.onDelete(position, media.getId());
        }
        if (images.isEmpty()) {
            // Deleting the last remaining picture closes the viewer with RESULT_OK, which a caller
            // that used a request code receives.
            setResult(RESULT_OK);
            finish();
            return;
        }
        // The adapter's POSITION_NONE makes the pager rebuild its pages, so the next picture moves
        // into the deleted one's place.
        pager.getAdapter().notifyDataSetChanged();
        showPageState();
    }

    private void saveCurrent() {
        // Source and folder are read on the UI thread before the worker starts, so a later page
        // change does not alter what gets saved.
        final Object source = sourceOf(current());
        final Context context = getApplicationContext();
        // Without a save folder, the app's own pictures folder on external storage is used; if
        // getExternalFilesDir returns null, copy throws and the failure toast shows.
        final File folder = TextUtils.isEmpty(options.saveDir)
                ? context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) : new File(options.saveDir);
        new Thread(new Runnable() {
            @Override
            public void run() {
                File saved = null;
                try {
                    // Blocks this worker thread until Glide has the full-size original as a file,
                    // then copies that file; any load or copy failure lands in the catch.
                    File file = Glide.with(context).load(source).downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
                    saved = copy(file, folder);
                } catch (Exception e) {
                    saved = null;
                }
                final File result = saved;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null) {
                            // The application context is used, so the toast can still show if the
                            // viewer closed meanwhile.
                            Toast.makeText(context, getString(R.string.shared_preview_saved, result.getAbsolutePath()), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(context, R.string.shared_preview_save_failed, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        }).start();
    }

    private static File copy(File file, File folder) throws IOException {
        // Creates the folder on the first save; mkdirs returning false while the folder is still
        // missing means it cannot be made.
        if (!folder.exists() && !folder.mkdirs()) {
            throw new IOException("cannot create " + folder);
        }
        // The name is built from the current time in milliseconds and always ends in .jpg,
        // whatever format the source has.
        File target = new File(folder, "IMG_" + System.currentTimeMillis() + ".jpg");
        InputStream in = new FileInputStream(file);
        try {
            OutputStream out = new FileOutputStream(target);
            try {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            } finally {
                // The nested finally blocks close both streams even when reading or writing
                // throws, the output before the input.
                out.close();
            }
        } finally {
            in.close();
        }
        return target;
    }

    /**
     * What Glide loads for a picture: its drawable id when it has one, else its path or URL.
     */
    private static Object sourceOf(ImageMedia media) {
        Integer resId = media.getResId();
        // A resource id of 0 counts as none, since 0 is never a valid Android resource id, and the
        // path is used instead.
        if (resId != null && resId != 0) {
            return resId;
        }
        return media.getPath();
    }

    private class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes notifyDataSetChanged destroy and re-create every page, which is
            // how additions and deletions reach the screen.
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page gets a fresh view at scale 1, so a zoom is lost whenever its page is
            // re-created.
            ZoomImageView view = new ZoomImageView(container.getContext());
            container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            Glide.with(ImagePreview.this).load(sourceOf(images.get(position))).into(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    /**
     * A picture that zooms with two fingers or a double tap and, zoomed, moves with one finger;
     * with drag-dismiss on, a downward swipe while not zoomed closes the viewer.
     */
    private class ZoomImageView extends AppCompatImageView {
        /**
         * Zoom is kept between 1, the fitted size, and 4; a double tap switches between 1 and 2.5.
         */
        private static final float MAX_SCALE = 4f;
        private static final float DOUBLE_TAP_SCALE = 2.5f;
        private final ScaleGestureDetector scaleDetector;
        private final GestureDetector gestureDetector;
        /**
         * Read by all the gesture handlers: above 1 a one-finger move pans the picture, at 1 the
         * move is left to the pager.
         */
        private float scale = 1f;

        ZoomImageView(Context context) {
            super(context);
            setScaleType(ScaleType.FIT_CENTER);
            scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                @Override
                public boolean onScale(ScaleGestureDetector detector) {
                    // Scale factors multiply: at scale 2, a pinch factor of 1.5 asks for 3, and
                    // anything past 4 clamps to 4.
                    zoomTo(scale * detector.getScaleFactor());
                    return true;
                }
            });
            gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    // Any zoom above 1 returns to the fitted size; at 1 it jumps to 2.5.
                    zoomTo(scale > 1f ? 1f : DOUBLE_TAP_SCALE);
                    return true;
                }

                @Override
                public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                    if (scale > 1f) {
                        // The distances give how far the content scrolled, opposite to the
                        // finger's motion, hence the sign flip.
                        moveBy(-distanceX, -distanceY);
                        return true;
                    }
                    return false;
                }

                @Override
                public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                    // Closes only on a mainly downward fling faster than 1000 pixels per second at
                    // the fitted size; a positive velocityY points down the screen.
                    if (options.dragDismiss && scale == 1f && velocityY > 1000 && Math.abs(velocityY) > Math.abs(velocityX)) {
                        finish();
                        return true;
                    }
                    return false;
                }
            });
        }

        private void zoomTo(float to) {
            scale = Math.max(1f, Math.min(MAX_SCALE, to));
            setScaleX(scale);
            setScaleY(scale);
            // Re-clamps the current offset for the new scale so zooming out never leaves the
            // picture shifted past its edges; at scale 1 the limit is 0, which centres it.
            moveBy(0, 0);
        }

        private void moveBy(float dx, float dy) {
            // The allowed pan is half the added size: a view 1000 pixels wide at scale 3 may move
            // 1000 pixels each way.
            float maxX = getWidth() * (scale - 1f) / 2f;
            float maxY = getHeight() * (scale - 1f) / 2f;
            setTranslationX(Math.max(-maxX, Math.min(maxX, getTranslationX() + dx)));
            setTranslationY(Math.max(-maxY, Math.min(maxY, getTranslationY() + dy)));
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Both detectors see every event, so pinches and taps or scrolls are tracked at the
            // same time.
            scaleDetector.onTouchEvent(event);
            gestureDetector.onTouchEvent(event);
            // While zoomed, the pager must not page away under the finger.
            getParent().requestDisallowInterceptTouchEvent(scale > 1f || event.getPointerCount() > 1);
            // Returning true keeps the rest of the gesture coming to this view, which the
            // detectors need to recognise double taps and flings.
            return true;
        }
    }
}
