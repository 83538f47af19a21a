/*
 * Shows a swipeable full-screen gallery: a pager of ImageDetailFragment pages built from a list of
 * PhotoWallModel passed in the intent, with a "current / total" indicator. Its start page comes
 * from the saved state, or else from the "image_index" extra. Building the last page broadcasts a
 * "loadMore" request to the action taken from the intent. A local receiver on a fixed action
 * appends the photos it receives, or removes one by id and closes the screen once the list is
 * empty. Because the adapter holds the intent's list and reports every page as changed, each
 * change rebuilds the pages from that one list.
 */
package net.ralrador.social.commbll.activity.imageshowbig;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.daldaro.aspectlibrary.GlobalAspect;
import com.daldaro.commlibrary.CollectionUtil;

import java.util.List;

import net.ralrador.social.R;
import net.ralrador.social.comm.base.BaseActivity;
import net.ralrador.social.comm.utils.ImageUtils;
import net.ralrador.social.comm.utils.StringUtils;
import net.ralrador.social.comm.widget.floatview.FloatViewBackAllin;
import net.ralrador.social.comm.widget.photoview.photo.HackyViewPager;
import net.ralrador.social.comm.widget.photoview.photo.PhotoWallModel;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class ImageShowBigActivity extends BaseActivity {

    @BindView(R.id.pager)
    HackyViewPager mPager;
    @BindView(R.id.indicator)
    TextView indicator;
    @BindView(R.id.tv_total_count)
    TextView tv_total_count;
    @BindView(R.id.ll_title)
    RelativeLayout ll_title;
    @BindView(R.id.rl_back)
    RelativeLayout rl_back;
    private List<PhotoWallModel> photoList;
    /**
     * -1 means no saved position was found, so initViews falls back to the intent's "image_index".
     */
    private int currentPosition = -1;
    private PhotoPagerAdapter pagerAdapter;
    private String broadcastAction;


    @Override
    protected void initState(Bundle savedInstanceState) {
        super.initState(savedInstanceState);
        if (null != savedInstanceState) {
            currentPosition = savedInstanceState.getInt("STATE_POSITION");
        }
    }

    @Override
    protected void initData() {
        super.initData();
        FloatViewBackAllin.getInstance(this).hide();
        Bundle bundle = getIntent().getExtras();
        if (null != bundle && bundle.size() > 0) {
            // The adapter later holds this same list object, so the adds and removals made by the
            // receiver change it in place.
            photoList = (List<PhotoWallModel>) bundle.getSerializable("image_urls");
            broadcastAction = bundle.getString("image_broadcast_receiver");
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_image_show_big;
    }


    @Override
    public void initViews() {
        setFullScreen();
        // This runs only when initState did not restore a position, so after recreation the saved
        // page wins over the intent's index.
        if (currentPosition < 0) {
            currentPosition = getIntent().getIntExtra(
                    "image_index", 0);
        }
        pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager(),
                photoList);
        mPager.setAdapter(pagerAdapter);
        // The indicator starts at "1"; the listener is added before setCurrentItem, so a start
        // index of 2 updates it to "3" through onPageSelected.
        indicator.setText("1");
        tv_total_count.setText("" + mPager.getAdapter().getCount());
        mPager.addOnPageChangeListener(pageChangeListener);
        mPager.setCurrentItem(currentPosition);
        rl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


    }

    @Override
    protected void initListeners() {
        String action ="com.daldaro.social.modules.image_big_upload_list";
        IntentFilter intentFilter = new IntentFilter(action);

        // The receiver is registered with LocalBroadcastManager, so it gets only local broadcasts
        // on this fixed action; onDestroy unregisters it.
        LocalBroadcastManager.getInstance(this).registerReceiver(operateReceiver,intentFilter);
    }

    private BroadcastReceiver operateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e("ProductPictureActivity", "onReceive: ");
            Bundle bundleReceive = intent.getExtras();
            if(null!=bundleReceive&&bundleReceive.size()>0){
                String operateType = bundleReceive.getString("image_broadcast_receiver_operate_type");
                // "loadMore" carries the new photos as a serializable "list", and "delete" carries
                // the photo "id".
                if("loadMore".equals(operateType)){
                    List<PhotoWallModel> bundleReceiveList = (List) bundleReceive.getSerializable("list");
                    addPhotos(bundleReceiveList);
                }else if ("delete".equals(operateType)){
                    //根据id删除数据
                    String id = bundleReceive.getString("id");
                    removePhotoById(id);
                }
            }
        }
    };

    private void addPhotos(List<PhotoWallModel> bundleReceiveList) {
        pagerAdapter.addItems(bundleReceiveList);
        pagerAdapter.notifyDataSetChanged();
    }

    private void removePhotoById(String id) {
        // This is the adapter's list itself, not a copy, so the count shown below reflects the
        // removals.
        List<PhotoWallModel> list = pagerAdapter.photos;

        for (int i = 0; i <list.size() ; i++) {
            if(list.get(i).getId().equals(id)){
                pagerAdapter.removeItem(i);
                pagerAdapter.notifyDataSetChanged();
            }
        }
        // The total is refreshed here, and an empty list closes the activity because no pages are
        // left to show.
        tv_total_count.setText("" + list.size());
        if(CollectionUtil.isEmpty(pagerAdapter.photos)){
            finish();
        }
    }

    @Override
    protected boolean isImmersiveStatusBar() {
        return false;
    }

    private class PhotoPagerAdapter extends FragmentStatePagerAdapter {

        /**
         * This is the list passed in by initViews, shared with photoList, and every add and remove
         * is made on it.
         */
        List<PhotoWallModel> photos;

        PhotoPagerAdapter(FragmentManager fm, List<PhotoWallModel> files) {
            super(fm);
            this.photos = files;
        }

        void removeItem(int position){
            photos.remove(position);
        }

        void addItems(List<PhotoWallModel> list){
            if(!CollectionUtil.isEmpty(list)){
                // The new photos go after the current last one, so pages already seen keep their
                // positions.
                photos.addAll(photos.size(),list);
            }
        }


        /**
         * Returning POSITION_NONE makes every notifyDataSetChanged drop and rebuild all current
         * pages, so removed and added photos show up.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public int getCount() {
            return photos == null ? 0 : photos.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Each time the last page's fragment is built, another "loadMore" request is
            // broadcast, unless no action was passed in the intent.
            if (position == photos.size() - 1) {
                if (!TextUtils.isEmpty(broadcastAction)) {
                    Intent intent = new Intent(broadcastAction);
                    intent.putExtra("image_broadcast_receiver_operate_type", "loadMore");
                    sendBroadcast(intent);
                }
            }
            String description = photos.get(position).getImageDescription();
            String photoUrl = photos.get(position).getPhotoUrl();
            String id = photos.get(position).getId();
            String customerId = photos.get(position).getCustomerId();
            // photoUrl is used unless it is blank, in which case photoNetUrl is used, and the
            // suffix is trimmed either way.
            String imageUrl = ImageUtils.trimImageSuffix(StringUtils.isBlankOrEmpty(photoUrl) ? photos.get(position).getPhotoNetUrl() : photoUrl);
            return ImageDetailFragment.newInstance(imageUrl, ll_title, description, id, customerId, broadcastAction);
        }

    }

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {

            indicator.setText((position + 1) + "");
            // The total is read from the adapter on every page change, so it follows items added
            // by "loadMore".
            tv_total_count.setText("" + mPager.getAdapter().getCount());
        }

    };

    @Override
    public void onBackPressed() {
        // finishAfterTransition runs first so a shared-element return transition can play, and
        // then the normal back handling follows.
        ActivityCompat.finishAfterTransition(ImageShowBigActivity.this);
        super.onBackPressed();
    }

    /**
     * This is built once by the static initializer and passed to GlobalAspect.destroy each time
     * onDestroy runs.
     */
    private static JoinPoint.StaticPart onDestroyJoinPoint = null;

    static {
        initJoinPoints();
    }
    @Override
    protected void onDestroy() {
        // The aspect is notified before the receiver and the page listener are removed and before
        // the base class finishes destroying.
        JoinPoint joinPoint = Factory.makeJP(onDestroyJoinPoint, this, this);
        GlobalAspect.aspectOf().destroy(joinPoint);
            LocalBroadcastManager.getInstance(this).unregisterReceiver(operateReceiver);
            mPager.removeOnPageChangeListener(pageChangeListener);
            super.onDestroy();

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The page on screen is saved under "STATE_POSITION", the key initState reads back.
        outState.putInt("STATE_POSITION", mPager.getCurrentItem());
    }

    private static void initJoinPoints(){
        Factory factory = new Factory("ImageShowBigActivity.java", ImageShowBigActivity.class);
        onDestroyJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onDestroy", "net.ralrador.social.commbll.activity.imageshowbig.ImageShowBigActivity", "", "", "", "void"),163);

    }

}
