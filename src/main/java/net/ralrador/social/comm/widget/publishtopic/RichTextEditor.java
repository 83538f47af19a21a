/*
 * Builds a vertical editor of alternating text boxes and image or video items, all placed directly
 * in this layout, and turns them into post content. Inserting media splits the focused box at the
 * cursor into text, item and text, while deleting an item or pressing backspace at a box's start
 * joins neighbouring boxes again. The shared state is lastFocusEdit, which picks the insertion
 * point, and removedIndex, which removeItem writes and mergeEditTexts reads once the removal
 * animation ends. Upload progress, removals and retries reach items through the path or URL stored
 * in each item's keyed tag. getTopicMessages and getRichEditData read the children in order to
 * produce output.
 */
package net.ralrador.social.comm.widget.publishtopic;

import android.animation.LayoutTransition;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daldaro.commlibrary.log.Logger;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.ralrador.social.R;
import net.ralrador.social.comm.dialog.DialogHelper;
import net.ralrador.social.comm.utils.DensityUtils;
import net.ralrador.social.comm.utils.DisplayUtils;
import net.ralrador.social.comm.utils.ImageUtils;
import net.ralrador.social.comm.utils.StringUtils;
import net.ralrador.social.comm.utils.ToastUtils;
import net.ralrador.social.comm.widget.photoview.photo.PhotoWallModel;
import net.ralrador.social.commbll.activity.video.VideoPreviewActivity;
import net.ralrador.social.commbll.activity.video.model.LocalVideoInfo;
import net.ralrador.social.modules.api.TopicService;
import net.ralrador.social.modules.publish.BasePublishActivity;
import net.ralrador.social.modules.publish.forum.TopicAttachmentUtils;
import net.ralrador.social.modules.publish.forum.entity.TopicMsg;

/**
 * 富文本编辑器
 */
public class RichTextEditor extends InterceptLinearLayout {


    /**
     * Counter shared by text boxes and image items for their plain integer tags; it starts at 1
     * and rises by one for each created view.
     */
    private int viewTagCounter = 1;


    /**
     * 默认文本控件的上下padding
     */
    private int defaultPadding = 0;

    /**
     * 上下文对象
     */
    private Context context;

    /**
     * 输入框的工厂
     */
    private LayoutInflater inflater;

    /**
     * 删除按钮监听函数
     */
    private OnClickListener deleteClickListener;

    /**
     * Used by decodeSampledBitmap to open local files through file URIs.
     */
    private ContentResolver contentResolver;

    /**
     * Shows the confirmation dialog when a photo item's close button is pressed.
     */
    private DialogHelper dialogHelper;

    /**
     * 经过删除后，要合并的文本框位置.
     */
    private int removedIndex = 0;

    /**
     * 所有子控件的容器
     */
    private LinearLayout container;


    /**
     * 上一个获得焦点的编辑框
     */

    private EditText lastFocusEdit;

    /**
     * 焦点改变监听器
     */
    private OnFocusChangeListener focusChangeListener;

    /**
     * Delegates through the chain to the three-argument constructor, which runs init.
     */
    public RichTextEditor(Context context) {
        this(context, null);
    }

    public RichTextEditor(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Built in init from the same context.
     */
    private TopicAttachmentUtils topicPublishHelper;

    /**
     * The context is stored before init runs, because init inflates views and reads strings
     * through it.
     */
    public RichTextEditor(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        dialogHelper = new DialogHelper(context);
        contentResolver = context.getContentResolver();
        init();
    }

    /**
     * The text size is computed through the autolayout helper, so it scales with screen width. The
     * shared key, focus and tag settings make every box take part in backspace handling and
     * lastFocusEdit tracking.
     */
    private EditText createEditText(String hint, int paddingTop) {
        EditText editText = (EditText) inflater.inflate(R.layout.rich_edit_textview, null);
        editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, com.zhy.autolayout.utils.AutoUtils.getPercentWidthSize(32));
        /*给新创建的EditText设置键盘事件.需要监听Backspace点击.当Backspace按下时需要移除其上面的ImageView*/
        editText.setOnKeyListener(keyListener);
        editText.setTag(viewTagCounter++);
        editText.setHintTextColor(Color.parseColor("#aaaaaa"));
        editText.setTextColor(Color.parseColor("#666666"));
        editText.setHint(hint);
        editText.setPadding(0, paddingTop, 0, 0);
        editText.setOnFocusChangeListener(focusChangeListener);
        return editText;
    }

    /**
     * Set in init; each box created by createEditText shares this listener.
     */
    private OnKeyListener keyListener;


    /**
     * The first box, which init adds; it is the target of lastFocusEdit until another box gains
     * focus.
     */
    private EditText firstEdit;

    /**
     * Kept in a field so methods can switch it off for instant changes and put it back afterwards.
     */
    LayoutTransition layoutTransition;

    /**
     * Width used to size network images; it falls back to 690 when the layout has not been
     * measured yet.
     */
    private int editWidth;

    //图片最大
    final int maxBitmapSize = 1024;

    /**
     * 插入一张图片
     *
     * @param url 图片的url地址
     */
    private void addImageItem(int viewTagCounter, final Bitmap bitmap, final String url, final int inputType, final int index) {
        // The item is keyed by the URL, so later progress updates and removals by key can find it.
        RelativeLayout imageItem = createImageLayout(url);
        final DataImageView imageView = (DataImageView) imageItem.findViewById(R.id.ed_imageView);
        final EditText pictureDesc = (EditText) imageItem.findViewById(R.id.ed_pic_desc);
        final LinearLayout photoProgress = (LinearLayout) imageItem.findViewById(R.id.ll_photo_progress);
        final RelativeLayout rlPictureDesc = (RelativeLayout) imageItem.findViewById(R.id.rl_picutre_desc);
        // This decode is used only to size the view; the thumbnail itself comes from
        // loadVideoThumbnail.
        Bitmap data = ImageUtils.decodeFile(url);
        // Input type 1 is a photo and 2 is a video; both record path, index and type on the image
        // view so later reads and deletions can use them.
        switch (inputType) {
            case 1:
                ImageUtils.loadVideoThumbnail(context, imageView, url);

                imageView.setAbsolutePath(url);
                imageView.setIndex(index);
                imageView.setInputType(inputType);
                break;
            case 2:
                ImageUtils.loadVideoThumbnail(context, imageView, url);
                imageView.setAbsolutePath(url);
                imageView.setIndex(index);
                imageView.setInputType(inputType);
                break;
            default:
                break;
        }
        final ImageView videoIcon = (ImageView) imageItem.findViewById(R.id.iv_video_icon);
        // Photos show the upload progress bar and a description field. Videos show the play icon,
        // hide the description and take a height from DensityUtils.
        switch (inputType) {
            case 1:
                videoIcon.setVisibility(GONE);
                pictureDesc.setHint(R.string.publish_add_photo_describe);
                photoProgress.setVisibility(VISIBLE);
                break;
            case 2:
                pictureDesc.setHint(R.string.publish_add_video_describe);
                videoIcon.setVisibility(VISIBLE);
                photoProgress.setVisibility(GONE);
                pictureDesc.setVisibility(GONE);
                rlPictureDesc.setVisibility(GONE);
                int height = DensityUtils.getHeightPx(context);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, height);
                imageView.setLayoutParams(params);
                break;
            default:
                break;
        }
        // Only video items open the preview screen on tap, and the check uses the play icon's
        // visibility, which was set from the input type above.
        imageItem.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (videoIcon.getVisibility() == VISIBLE) {
                    Intent intent = new Intent();
                    intent.setClass(context, VideoPreviewActivity.class);
                    videoInfo = new LocalVideoInfo();
                    videoInfo.setUrl(url);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("videoFlag", videoInfo);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                    ((Activity) context).overridePendingTransition(R.anim.popupwindowpk_enter_alpha, R.anim.popupwindowpk_out_alpha);
                }
            }

        });
        // Height keeps the bitmap's aspect ratio at this view's width; for example, with a width
        // of 1080 and an 800 by 600 bitmap, the height is 1080 * 600 / 800 = 810. When decoding
        // fails, a square is used, one screen-width high.
        if (data != null) {
            int imageHeight = getWidth() * data.getHeight() / data.getWidth();
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, imageHeight);
            imageView.setLayoutParams(layoutParams);
        } else {
            int srcreenwidth = DisplayUtils.getScreenWidth(context);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, srcreenwidth);
            imageView.setLayoutParams(layoutParams);
        }
        // The first parameter is the container position, not a tag; insertImage passes the index
        // just after the focused text box.
        container.addView(imageItem, viewTagCounter);
    }

    private void removeItem(View view) {
        removeItem(view, false);
    }

    /**
     * Removal is skipped while an animation runs. removedIndex is saved first, so mergeEditTexts
     * can join the boxes on either side when the disappearing animation ends. The delete callback
     * is called without a null check, so the listener must be set before any item is removed.
     */
    private void removeItem(View view, boolean isResetPosition) {
        if (! layoutTransition.isRunning()) {
            removedIndex = container.indexOfChild(view);
            container.removeView(view);
            DataImageView imageView = (DataImageView) view.findViewById(R.id.ed_imageView);
            editFocusChangeListener.onImageDelete(imageView.getAbsolutePath(), imageView.getInputType(), imageView.getHashMap(), isResetPosition);
        }

    }


    /**
     * 图片编辑界面需要的各控件
     *
     * @return layout
     */
    private RelativeLayout createImageLayout(final String key) {
        // The item holds two tags: an integer from the shared counter and, under a separate key,
        // the path or URL. The close button, counter and description get the integer tag too.
        final RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.rich_edit_imageview, null);
        layout.setTag(viewTagCounter++);
        layout.setTag(R.string.forum_publish_richtexteditor_rl_key, key);//通过key获取自定义的布局
        View closeView = layout.findViewById(R.id.iv_close);
        final EditText editText = (EditText) layout.findViewById(R.id.ed_pic_desc);
        final TextView tvTotalCount = (TextView) layout.findViewById(R.id.tv_total_count);
        closeView.setTag(layout.getTag());
        tvTotalCount.setTag(layout.getTag());
        editText.setTag(layout.getTag());
        // Shows how many of 25 characters remain; for example, 20 typed characters show 5. At
        // exactly 25 the counter is hidden and a toast warns the user. With an empty field the
        // counter stays hidden.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (editText.getText().toString().length() >= 1) {
                    tvTotalCount.setVisibility(VISIBLE);
                    int count = 25 - editText.getText().toString().length();
                    if (count == 0) {
                        tvTotalCount.setVisibility(GONE);
                        ToastUtils.showToastRes(R.string.can_not_over_25);
                    }
                    tvTotalCount.setText(count + "");
                } else {
                    tvTotalCount.setVisibility(GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // The shared delete listener finds the item through the close button's parent, so the
        // close button must stay a direct child of the item layout.
        closeView.setOnClickListener(deleteClickListener);
        return layout;
    }

    private Uri toUri(String filePath) {
        return Uri.fromFile(new File(filePath));
    }

    /**
     * 按最大边长压缩加载本地图片
     */
    private Bitmap decodeSampledBitmap(String filePath) {
        /**根据Uri加载位图 1.压缩位图到适用的大小*/
        Uri uri = toUri(filePath);
        // The file is read twice: first only for its bounds, then for the pixels at the chosen
        // sample size.
        InputStream in = null;
        try {
            in = contentResolver.openInputStream(uri);
            //Decode image size
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(in, null, options);
            // The first stream has been read through, so a fresh one is opened for the real
            // decode.
            in.close();

            int scale = 1;
            // The sample size is two raised to the rounded base-2 log of longer side over 1024.
            // For example, with 4000 px, 1024/4000 = 0.256, which gives about 1.97, rounded to 2,
            // so the scale is 4 and the image decodes at about 1000 px. Images within 1024 on both
            // sides keep scale 1.
            if (options.outHeight > maxBitmapSize || options.outWidth > maxBitmapSize) {
                //求宽高中最大的
                int maxDividend = Math.max(options.outHeight, options.outWidth);
                double ss = Math.log((maxBitmapSize / (double) maxDividend)) / Math.log(0.5);
                //取最接近的2的次方
                scale = (int) Math.pow(2, (int) Math.round(ss));
            }
            BitmapFactory.Options optionsDecode = new BitmapFactory.Options();
            optionsDecode.inSampleSize = scale;
            in = contentResolver.openInputStream(uri);
            return BitmapFactory.decodeStream(in, null, optionsDecode);
        } catch (FileNotFoundException e) {
            Logger.log("RichtextEditor", "e==" + e.getMessage());
        } catch (IOException e) {
            Logger.log("RichtextEditor", "e==" + e.getMessage());
        } finally {
            // Closes the second stream; on a missing file or read error the method returns null,
            // and callers then use fallbacks.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
        }
        return null;
    }


    /**
     * Order matters here: the transition is set before any child is added, and the listeners exist
     * before createEditText attaches them to the first box.
     */
    private void init() {
        topicPublishHelper = new TopicAttachmentUtils(context);
        inflater = LayoutInflater.from(context);
        //生成最外层的容器
        container = this;
        container.setOrientation(LinearLayout.VERTICAL);
        initLayoutTransition();
        // Only backspace key-down events are handled. Returning false lets the box still delete
        // characters itself when the cursor is not at the start.
        keyListener = new OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) { // 按下事件监听
                    if (event.getKeyCode() == KeyEvent.KEYCODE_DEL) { // 监听按键
                        EditText edit = (EditText) view;
                        handleBackspace(edit);
                    }
                }
                return false;
            }
        };

        // Photos (type 1) ask through a dialog before removal; other types are removed at once.
        deleteClickListener = new OnClickListener() {
            @Override
            public void onClick(View view) {
                final RelativeLayout parentView = (RelativeLayout) view.getParent();

                DataImageView imageView = (DataImageView) parentView.findViewById(R.id.ed_imageView);
                int inputType = imageView.getInputType();
                switch (inputType) {
                    case 1:
                        String content = context.getString(R.string.topic_delete_img_tip);
                        dialogHelper.showDialog(context.getString(R.string.common_dialog_titleHint), content, context.getString(R.string.cancel), context.getString(R.string.common_confirm_text), true, new DialogHelper.DialogListener() {
                            @Override
                            public void onConfirm() {

                            }

                            @Override
                            public void onCancel() {
                                removeItem(parentView);

                            }

                            @Override
                            public void onMiddleClick() {


                            }
                        });

                        break;
                    default:
                        removeItem(parentView);
                        break;
                }

            }
        };

        // Tracks the box that last gained focus, so that insertImage and hideKeyboard act on it.
        // Every change, gained or lost, goes to editFocusChangeListener, which must be set before
        // any box takes focus.
        focusChangeListener = new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    lastFocusEdit = (EditText) view;
                }
                editFocusChangeListener.onFocusChanged(hasFocus);
            }
        };
        LinearLayout.LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Stores 10 dp for later use; the first box is also given 10 dp of top padding.
        defaultPadding = dpToPx(10);
        //由第一个EditText开始
        firstEdit = createEditText(context.getString(R.string.topic_add_pic_desc), dpToPx(10));
        //指定焦点
        container.addView(firstEdit, params);
        // Gives insertImage and hideKeyboard a box to use before the user has focused one.
        lastFocusEdit = firstEdit;
    }


    private void initLayoutTransition() {
        layoutTransition = new LayoutTransition();
        container.setLayoutTransition(layoutTransition);
        layoutTransition.addTransitionListener(new LayoutTransition.TransitionListener() {
            @Override
            public void startTransition(LayoutTransition layoutTransition, ViewGroup viewGroup, View view, int i) {

            }


            @Override
            public void endTransition(LayoutTransition transition, ViewGroup viewGroup, View view, int i) {
                //当删除的时候，改变了容器容量，会重新调整位置，此时需要调整位置监听
                if (! transition.isRunning() && i == LayoutTransition.CHANGE_DISAPPEARING) {
                    mergeEditTexts();
                }
            }


        });
        // Each add or remove animates for 200 ms; removals during that time are ignored by
        // removeItem.
        layoutTransition.setDuration(200);
    }

    /**
     * 删除控件后合并前后相邻的两个文本框
     */
    private void mergeEditTexts() {
        // After a removal, the view before the gap sits at removedIndex - 1 and the view that
        // moved up sits at removedIndex. For example, removing the image from [text, image, text]
        // gives removedIndex 1, and the two texts become neighbours at 0 and 1.
        View preChild = container.getChildAt(removedIndex - 1);
        View nexChild = container.getChildAt(removedIndex);
        //前一个和后一个都是输入框才做合并
        if (preChild != null && preChild instanceof EditText && nexChild != null && nexChild instanceof EditText) {
            EditText preEdit = (EditText) preChild;
            EditText nextEdit = (EditText) nexChild;
            String preEditStr = preEdit.getText().toString();
            String nextEditStr = nextEdit.getText().toString();
            // The texts are joined with a newline unless the second box is empty, in which case
            // only the first text is kept.
            String mergedStr = nextEditStr.length() > 0 ? preEditStr + "\n" + nextEditStr : preEditStr;
            // Removing with animation off stops this removal from starting another disappearing
            // animation and another merge.
            container.setLayoutTransition(null);
            container.removeView(nexChild);
            preEdit.setText(mergedStr);
            preEdit.requestFocus();
            // For this fixed "@" prompt the cursor goes right after the "@"; otherwise it goes to
            // the join point, the end of the first box's old text.
            if (preEdit.getText().toString().equals("@" + "请在此输入医师姓名")) {
                preEdit.setSelection(1);
            } else {
                preEdit.setSelection(preEditStr.length(), preEditStr.length());
            }
            container.setLayoutTransition(layoutTransition);
        }
    }

    /**
     * dp和pixel转换
     *
     * @param dipValue dp值
     * @return 像素值
     */
    public int dpToPx(float dipValue) {
        float scale = getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel; for example, 10 dp at density 3
        // gives 30.5, which becomes 30.
        return (int) (dipValue * scale + 0.5f);
    }


    /***
     * 隐藏键盘
     */
    public void hideKeyboard() {
        InputMethodManager manager = ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE));
        // Uses the last focused box's window token, so the keyboard can be closed even after focus
        // has moved off the text boxes.
        manager.hideSoftInputFromWindow(lastFocusEdit.getWindowToken(), 0);
    }

    // 更新上传进度
    public void updateUploadProgress(final int position, final int progress, final PhotoWallModel model) {
        List<View> rlLayouts = new ArrayList<View>();
        // position counts only image items of type 1, in container order; a position at or beyond
        // that count throws. An image inserted at the cursor can stand before images added
        // earlier, so the item keyed with the model's path is taken where there is one.
        final int count = container.getChildCount();
        // Only items whose image view is type 1 (photos) are counted; text boxes and videos are
        // skipped.
        for (int i = 0; i < count; i++) {
            View child = container.getChildAt(i);
            if (child instanceof RelativeLayout) {
                DataImageView imageView = (DataImageView) child.findViewById(R.id.ed_imageView);
                if (imageView.getInputType() == 1) {
                    rlLayouts.add(child);
                }
            }

        }
        RelativeLayout relativeLayout = (RelativeLayout) rlLayouts.get(position);
        for (View rlLayout : rlLayouts) {
            // If several items have the model's path, the last one in container order is used.
            if (rlLayout.getTag(R.string.forum_publish_richtexteditor_rl_key).equals(model.getPhotoUrl())) {
                relativeLayout = (RelativeLayout) rlLayout;
            }
        }
        final LinearLayout photoProgress = (LinearLayout) relativeLayout.findViewById(R.id.ll_photo_progress);
        final TextView progressText = (TextView) relativeLayout.findViewById(R.id.tv_upload_progress);
        final TextView failText = (TextView) relativeLayout.findViewById(R.id.tv_upload_fail);
        // The tag carries the photo so retryUpload can pass its index, as it stands then, back to
        // the activity.
        failText.setTag(model);
        // The label and visibility changes are posted to the handler, so this method can be called
        // from an upload callback thread. A failure hides the progress bar and shows the retry
        // text, whatever the finish flag says.
        handler.post(new Runnable() {
            @Override
            public void run() {
                progressText.setText(progress + "%");
                if (model.isUploadFinish()) {
                    photoProgress.setVisibility(GONE);
                    failText.setVisibility(GONE);
                } else {
                    photoProgress.setVisibility(VISIBLE);
                    failText.setVisibility(GONE);
                }
                if (model.isFailed()) {
                    photoProgress.setVisibility(GONE);
                    failText.setVisibility(VISIBLE);
                } else {
                    failText.setVisibility(GONE);
                }

            }
        });

        failText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                retryUpload(failText, photoProgress);
            }
        });

    }

    /**
     * Created while the view is built, so posted work runs on the thread that built the editor.
     */
    private Handler handler = new Handler();

    /**
     * 添加一个新的文本输入框并获取焦点
     *
     * @param index
     * @param text
     */
    public void addEditText(int index, String text) {
        // The new box gets the same hint as the first box, but its top padding comes from a
        // dimension resource.
        EditText editText = createEditText(context.getString(R.string.topic_add_pic_desc),
                getResources().getDimensionPixelSize(R.dimen.richtextedit_padding_top));
        editText.setText(text);
        // Added without animation, at the given index, or at the end when the index is out of range.
        container.setLayoutTransition(null);
        if (index < 0 || index > container.getChildCount()) {
            container.addView(editText);
        } else {
            container.addView(editText, index);
        }
        container.setLayoutTransition(layoutTransition);
        // Requesting focus makes the focus listener point lastFocusEdit at this new box.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
    }


    /**
     * The focused box is split at its cursor. For example, "hello world" with the cursor at 5
     * keeps "hello", places the item after it and moves " world" into the new box.
     */
    public void insertImage(final Bitmap bitmap, final String url, final int inputType, final int index) {
        String oldLocalUrl = lastFocusEdit.getText().toString();
        int cursorIndex = lastFocusEdit.getSelectionStart();
        int editIndex = container.indexOfChild(lastFocusEdit);
        String editStr1 = oldLocalUrl.substring(cursorIndex);  // 截取光标后边的文字
        lastFocusEdit.setText(oldLocalUrl.substring(0, cursorIndex));
        // The image item and a new text box holding the text after the cursor follow the focused box.
        addImageItem(editIndex + 1, bitmap, url, inputType, index);
        addEditText(editIndex + 2, editStr1);
        hideKeyboard();

    }

    /**
     * 光标在首位时按下删除键：删除前面的图片控件，或与前一个文本框合并
     *
     * @param edit
     */
    public void handleBackspace(EditText edit) {
        // Acts only when the cursor is at position 0; with index 0 there is no earlier child and
        // nothing happens.
        int selectionStart = edit.getSelectionStart();
        int index = container.indexOfChild(edit);
        if (selectionStart == 0) { // 按下首位backspace键
            View lastChild = container.getChildAt(index - 1); // 取前一个子控件
            if (lastChild != null) {
                if (lastChild instanceof RelativeLayout) { // 前一个为图片控件
                    // An image before the box is removed with animation, and the boxes around it
                    // are then joined by mergeEditTexts.
                    removeItem(lastChild);
                } else if (lastChild instanceof EditText) { // 前一个为文本控件
                    String currentEditStr = edit.getText().toString(); // 获取被删除控件的内容
                    EditText previousEdit = (EditText) lastChild;
                    String previousEditStr = previousEdit.getText().toString(); // 获取前一文本控件的内容
                    // Unlike mergeEditTexts, this join adds no newline, and the cursor is placed
                    // where the two texts meet.
                    container.setLayoutTransition(null);
                    container.removeView(edit); // 删除当前的文本内容
                    container.setLayoutTransition(layoutTransition);
                    previousEdit.setText(previousEditStr + currentEditStr); // 将当前的内容合并到前一个文本中
                    previousEdit.requestFocus(); // 获取焦点
                    previousEdit.setSelection(previousEditStr.length(), previousEditStr.length());
                    lastFocusEdit = previousEdit;
                }
            }
        }
    }


    /**
     * The context must be a BasePublishActivity. The index passed is the model's position in its
     * photoWalls list at the time of the tap, taken from the tag that updateUploadProgress set.
     */
    public void retryUpload(final TextView tvUploadFail, final LinearLayout photoProgress) {
        BasePublishActivity activity = (BasePublishActivity) context;
        activity.reuploadPicture(activity.photoWalls.indexOf(tvUploadFail.getTag()));
        photoProgress.setVisibility(VISIBLE);
        tvUploadFail.setVisibility(GONE);
    }

    public void appendText(String text) {
        // Does nothing when the last child is an image item. Html.fromHtml strips the markup, so
        // only plain text is stored. An empty last box is filled in place; otherwise a new box is
        // added at the end.
        View lastView = container.getChildAt(container.getChildCount() - 1);
        if (lastView instanceof EditText) {
            EditText lastEditText = (EditText) lastView;
            if (lastEditText.getText()==null || lastEditText.getText().length()< 1){
                lastEditText.setText(Html.fromHtml(text).toString());
            } else {
                addEditText(- 1, Html.fromHtml(text).toString());
            }
        }
    }

    public void insertImage(String url, int inputType, int index) {
        insertImage(null, url, inputType, index);
    }

    /**
     * Adds an item at the end, followed by an empty box so that text can follow. A blank URL adds
     * nothing.
     */
    public void addImage(final String url, String text, HashMap hashMap) {
        if (! StringUtils.isBlankOrEmpty(url)) {
            RelativeLayout lastImageLayout = createImageLayout(url);
            final DataImageView lastImageView = (DataImageView) lastImageLayout.findViewById(R.id.ed_imageView);
            final EditText lastPictureDesc = (EditText) lastImageLayout.findViewById(R.id.ed_pic_desc);
            final LinearLayout llPhotoProgress = (LinearLayout) lastImageLayout.findViewById(R.id.ll_photo_progress);
            lastImageView.setScaleType(ImageView.ScaleType.CENTER);
            lastImageView.setHashMap(hashMap);
            lastPictureDesc.setText(text);
            final ImageView iv_video_icon = (ImageView) lastImageLayout.findViewById(R.id.iv_video_icon);
            iv_video_icon.setVisibility(GONE);
            container.addView(lastImageLayout);
            addEditText(- 1, "");
            Logger.log("RichtextEditor", "url==" + url);

            // HTTP URLs load through Glide into a 300 by 300 target, and the view is sized when
            // the bitmap arrives. Other paths are decoded at once from the local file.
            if (url.startsWith("http")) {
                ImageUtils.loadBitmap(context, url, new SimpleTarget<Bitmap>(300, 300) {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        lastImageView.setImageBitmap(resource);
                        lastImageView.setBitmap(resource);
                        lastImageView.setAbsolutePath(url);
                        editWidth = getWidth();
                        if (editWidth == 0) {
                            editWidth = 690;
                        }
                        // Keeps the aspect ratio at the editor's width; for example, at the
                        // fallback width of 690, a 300 by 200 image becomes 690 * 200 / 300 = 460
                        // px high.
                        int imageHeight = editWidth * resource.getHeight() / resource.getWidth();
                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, imageHeight);
                        lastImageView.setLayoutParams(layoutParams);
                        lastImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                        // Network images are marked as photos with their upload already done, so
                        // the progress bar is hidden.
                        lastImageView.setInputType(1);
                        llPhotoProgress.setVisibility(GONE);
                        Logger.log("RichtextEditor", "success");
                        lastImageView.setImageBitmap(resource);
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        super.onLoadFailed(e, errorDrawable);
                        Logger.log("RichtextEditor", "e==" + e.getMessage());
                    }
                });
            } else {
                Bitmap editbitmap = decodeSampledBitmap(url);
                lastImageView.setImageBitmap(editbitmap);
                lastImageView.setBitmap(editbitmap);
                lastImageView.setAbsolutePath(url);
                if (editbitmap != null) {
                    int imageHeight = getWidth() * editbitmap.getHeight() / editbitmap.getWidth();
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, imageHeight);
                    lastImageView.setLayoutParams(layoutParams);
                }
            }
        }
    }

    /**
     * With the transition off, no endTransition callback fires, so boxes are merged here. The
     * merge runs only if the view was really detached; removeItem skips removal while an animation
     * is running.
     */
    private void removeItemWithoutTransition(View view, boolean isResetPosition) {
        container.setLayoutTransition(null);
        removeItem(view, isResetPosition);
        if (view.getParent() == null) {
            mergeEditTexts();
        }
        container.setLayoutTransition(layoutTransition);
    }

    public void removeItemsByTag(String key, boolean isResetPosition) {
        // Walks backwards so that removals do not shift the indices still to be visited.
        for (int i = container.getChildCount() - 1; i >= 0; i--) {
            View child = container.getChildAt(i);
            if (child instanceof RelativeLayout) {
                final RelativeLayout parentView = (RelativeLayout) child;
                // Matches against the path or URL stored by createImageLayout; key must not be
                // null.
                if (key.equals(parentView.getTag(R.string.forum_publish_richtexteditor_rl_key))) {
                    removeItemWithoutTransition(parentView, isResetPosition);
                }
            }

        }
    }

    private LocalVideoInfo videoInfo;

    /**
     * Each text box becomes a message of type "0" and is skipped when empty. A box holding only
     * "@" followed by the reminder hint is sent as just "@". Photos give type "1" with their path,
     * and videos give type "2" with empty content. Both carry the description text.
     */
    public List<TopicMsg> getTopicMessages() {
        List<TopicMsg> topicMsgList = new ArrayList<TopicMsg>();
        final int count = container.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = container.getChildAt(i);
            TopicMsg outTopicMsg = new TopicMsg();
            if (child instanceof EditText) {
                EditText edit = (EditText) child;
                if (edit.getText().toString().equals("@" + context.getString(R.string.topic_remind_hint))) {
                    outTopicMsg.setContent("@");
                } else {
                    outTopicMsg.setContent(edit.getText().toString());
                }
                outTopicMsg.setContentType("0");
                outTopicMsg.setTopicAttName("");
                if (! TextUtils.isEmpty(outTopicMsg.getContent())) {
                    topicMsgList.add(outTopicMsg);
                }
            } else if (child instanceof RelativeLayout) {
                final RelativeLayout parentView = (RelativeLayout) child;
                final DataImageView imageView = (DataImageView) parentView.findViewById(R.id.ed_imageView);
                final EditText pictureDesc = (EditText) parentView.findViewById(R.id.ed_pic_desc);
                int inputType = imageView.getInputType();
                switch (inputType) {
                    case 1:
                        outTopicMsg.setContent(imageView.getAbsolutePath());
                        outTopicMsg.setTopicAttName(pictureDesc.getText().toString());
                        outTopicMsg.setContentType("1");
                        topicMsgList.add(outTopicMsg);
                        break;
                    case 2:
                        outTopicMsg.setContent("");
                        outTopicMsg.setTopicAttName(pictureDesc.getText().toString());
                        outTopicMsg.setContentType("2");
                        topicMsgList.add(outTopicMsg);
                        break;
                    default:
                        break;

                }
            }
        }
        return topicMsgList;
    }

    /**
     * 删除图片上传失败的
     */
    public void removeFailedItems() {
        // Walks backwards for the same reason as removeItemsByTag. An item counts as failed when
        // its retry text is visible, which is set by updateUploadProgress.
        final int count = container.getChildCount();
        for (int i = count - 1; i >= 0; i--) {
            View child = container.getChildAt(i);
            if (child instanceof RelativeLayout) {
                final RelativeLayout parentView = (RelativeLayout) child;
                TextView tvUploadFail = (TextView) parentView.findViewById(R.id.tv_upload_fail);
                if (tvUploadFail.getVisibility() == VISIBLE) {
                    removeItemWithoutTransition(parentView, false);
                }
            }

        }
    }

    public LinearLayout getAllLayout() {
        return container;
    }

    private LayoutClickListener layoutClickListener;

    private EditFocusChangeListener editFocusChangeListener;

    TopicService publishModel;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {

        // Only ACTION_UP notifies the listener. The result still comes from the parent class, so
        // this does not change interception.
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                if (layoutClickListener != null) {
                    layoutClickListener.onLayoutClick();
                }
                break;
            default:
                break;

        }
        return super.onInterceptTouchEvent(event);
    }

    public EditFocusChangeListener getEditFocusChangeListener() {
        return editFocusChangeListener;
    }

    public EditText getLastFocusEdit() {
        return lastFocusEdit;
    }


    public void setEditFocusChangeListener(EditFocusChangeListener editFocusChangeListener) {
        this.editFocusChangeListener = editFocusChangeListener;
    }

    /**
     * Delegates unchanged to InterceptLinearLayout.
     */
    @Override
    public void setIntercept(boolean intecept) {
        super.setIntercept(intecept);
    }

    public void setLastFocusEdit(EditText lastFocusEdit) {
        this.lastFocusEdit = lastFocusEdit;
    }

    public void setLayoutClickListener(LayoutClickListener layoutClickListener) {
        this.layoutClickListener = layoutClickListener;
    }

    public void setModel(TopicService publishModel) {
        this.publishModel = publishModel;
    }

    /**
     * 获取编辑器中的文本和图片路径，图片位置用0x1A占位
     *
     * @return
     */
    public HashMap<String, Object> getRichEditData() {
        // Items and placeholder characters are added in the same child order, so the nth
        // placeholder in "text" matches the nth entry of "imgUrls". Video items also add a
        // placeholder and a path.
        HashMap<String, Object> dataMap = new HashMap<String, Object>();
        StringBuilder sb = new StringBuilder();
        List<String> imgUrlList = new ArrayList<String>();
        int count = container.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = container.getChildAt(i);
            if (child instanceof EditText) {
                EditText editText = (EditText) child;
                sb.append(editText.getText().toString());
            } else if (child instanceof RelativeLayout) {
                DataImageView imageView = (DataImageView) child.findViewById(R.id.ed_imageView);
                imgUrlList.add(imageView.getAbsolutePath());
                sb.append((char) 0x1A);
            }
        }
        dataMap.put("text", sb);
        dataMap.put("imgUrls", imgUrlList);
        return dataMap;
    }


    /**
     * onFocusChanged fires on every focus change of a box made by createEditText. onImageDelete
     * fires once for each item that removeItem actually detaches, with its path, type and map.
     */
    public interface EditFocusChangeListener {
        public void onFocusChanged(boolean gainFocus);

        public void onImageDelete(String url, int inputType, HashMap hashMap, boolean isResetPosition);
    }


    /**
     * Called on each ACTION_UP that passes through onInterceptTouchEvent.
     */
    public interface LayoutClickListener {
        public void onLayoutClick();
    }
}
