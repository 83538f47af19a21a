/*
 * Screen base for writing a topic post that mixes a title and a rich-text body of text and photos
 * with a category, labels, products and a contact number. Each picked photo is compressed on its
 * own thread and uploaded only once a server topic id exists; createTopic or saveTopic obtain that
 * id, and upload progress, success and failure come back as messages to uploadHandler, which finds
 * the photo in photoWalls by identity and updates the editor. Publishing runs from onPublish into
 * checkAndPublish: it checks the network, the content, the subclass hook and the photo upload
 * states, then creates the topic or goes straight to updateTopic, which builds the request from
 * the views and passes it to PublishHelper. Leaving with unsaved input offers a draft, which
 * saveAsDraft sends to UploadPicService before closing. Subclasses supply the tag, presenter,
 * request extras and topic id placement, and the click methods run their bodies through an AspectJ
 * aspect's checkClick.
 */
package net.ralrador.social.modules.publish;

import org.aspectj.runtime.reflect.Factory;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.JoinPoint;
import java.lang.annotation.Annotation;
import com.daldaro.aspectlibrary.AbsoluteAspect;
import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.daldaro.aspectlibrary.annotation.ClickTrack;
import com.daldaro.aspectlibrary.annotation.FieldTrack;
import com.daldaro.common.retrofithttputil.callback.CallBack;
import com.daldaro.common.retrofithttputil.callback.ProgressListener;
import com.daldaro.commlibrary.BitmapUtil;
import com.daldaro.commlibrary.listener.NoDoubleClickListener;
import com.daldaro.commlibrary.log.Logger;
import com.daldaro.commlibrary.util.AuthorshipIndexUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ralrador.social.R;
import net.ralrador.social.comm.authority.AuthorityUserControl;
import net.ralrador.social.comm.authority.PermissionHelper;
import net.ralrador.social.comm.base.BaseActivity;
import net.ralrador.social.comm.db.DbManager;
import net.ralrador.social.comm.db.service.UploadVideoInfoService;
import net.ralrador.social.comm.dialog.DialogHelper;
import net.ralrador.social.comm.entity.BaseResponse;
import net.ralrador.social.comm.entity.BaseResponseObject;
import net.ralrador.social.comm.loadandretry.LoadAndRetryHelper;
import net.ralrador.social.comm.loadandretry.LoadRetryCallback;
import net.ralrador.social.comm.manager.LandscapeManager;
import net.ralrador.social.comm.service.UploadPicService;
import net.ralrador.social.comm.utils.FileUtil;
import net.ralrador.social.comm.utils.JsonUtil;
import net.ralrador.social.comm.utils.StringUtils;
import net.ralrador.social.comm.utils.ToastUtils;
import net.ralrador.social.comm.utils.config.AppState;
import net.ralrador.social.comm.utils.net.NetUtil2;
import net.ralrador.social.comm.utils.net.RequestParams;
import net.ralrador.social.comm.widget.ObservableScrollView;
import net.ralrador.social.comm.widget.SerializableSparseArray;
import net.ralrador.social.comm.widget.photoview.photo.PhotoWallModel;
import net.ralrador.social.comm.widget.publishtopic.RichTextEditor;
import net.ralrador.social.commbll.ImageSelector.SelectImageDialogFragment;
import net.ralrador.social.commbll.activity.video.model.LocalVideoInfo;
import net.ralrador.social.modules.api.TopicService;
import net.ralrador.social.modules.dialogs.CategoryDialog;
import net.ralrador.social.modules.entity.LabelDataBean;
import net.ralrador.social.modules.entity.MerchantResourceContentListBean;
import net.ralrador.social.modules.entity.ProductDataBean;
import net.ralrador.social.modules.entity.TopicTypeBean;
import net.ralrador.social.modules.entity.TopicUploadPIcBean;
import net.ralrador.social.modules.entity.rep.DataListBase;
import net.ralrador.social.modules.publish.forum.TopicAttachmentUtils;
import net.ralrador.social.modules.publish.forum.entity.TopicMsg;

/**
 * Subclasses must supply createTag, initPresenter, bindUploadedUrls, fillRequestExtras,
 * attachTopicId and attachTopicParams, and may override getPublishType, checkBeforePublish,
 * isAuthRequired, onDataReady and loadExistingResource to change the flow without touching the
 * upload and publish steps here.
 */
public abstract class BasePublishActivity extends BaseActivity {
    /**
     * Each click-tracked method has one static join point part and one cached annotation. The
     * annotation fields start null and are filled by reflection on the first click, then reused on
     * later clicks.
     */
    private static JoinPoint.StaticPart onPublishJoinPoint;
    private static Annotation onPublishAnnotation;
    private static JoinPoint.StaticPart cancelJoinPoint;
    private static Annotation cancelAnnotation;
    private static JoinPoint.StaticPart negativeButtonOnClickJoinPoint;
    private static Annotation negativeButtonOnClickAnnotation;
    private static JoinPoint.StaticPart positiveButtonOnClickJoinPoint;
    private static Annotation positiveButtonOnClickAnnotation;

    static {
        // Each static part describes the execution of one no-argument void method of this class by
        // modifier, name and declaring type, for the aspect to read when the click arrives.
        Factory factory = new Factory("BasePublishActivity.java", BasePublishActivity.class);
        onPublishJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onPublish", "net.ralrador.social.modules.publish.BasePublishActivity", "", "", "", "void"), 1202);
        cancelJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "cancel", "net.ralrador.social.modules.publish.BasePublishActivity", "", "", "", "void"), 1194);
        negativeButtonOnClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "negativeButtonOnClick", "net.ralrador.social.modules.publish.BasePublishActivity", "", "", "", "void"), 1312);
        positiveButtonOnClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "positiveButtonOnClick", "net.ralrador.social.modules.publish.BasePublishActivity", "", "", "", "void"), 1344);
    }

    /**
     * Set while the base class's field initializers run, before any subclass field initializer or
     * constructor body, so createTag must not read subclass instance fields.
     */
    private final String tag = createTag();
    TopicService topicApi = new TopicService();
    public ArrayList<TopicMsg> topicMsgs = new ArrayList<>();
    /**
     * Ordered list of picked photos: entry i matches the i-th image inserted into the editor,
     * since every add inserts with index size()-1. Both add paths stop at 9 entries.
     */
    public ArrayList<PhotoWallModel> photoWalls = new ArrayList<>();
    private ArrayList<LocalVideoInfo> videoInfos = new ArrayList<>();
    private BaseResponseObject responseHolder = new BaseResponseObject();
    /**
     * Collects the tag maps of images deleted from the editor; buildTopicParams joins them into
     * topicAttachmentIdList only when at least one is present.
     */
    private List<HashMap> attachmentMaps = new ArrayList<>();
    /**
     * Created in loadData; updateTopic hands it uploadHandler along with the publish request.
     */
    protected PublishHelper publishRequester;
    /**
     * Empty until createTopic or saveTopic succeeds; while empty, a newly picked photo triggers a
     * topic request instead of an upload.
     */
    protected String topicId;
    private String userId;
    /**
     * Set to true by any touch on the scroll view; nothing here resets it.
     */
    public boolean userTouched;
    protected String categoryId;
    protected List<TopicTypeBean> topicTypes;
    protected ArrayList<ProductDataBean> selectedProducts = new ArrayList<>();
    protected ArrayList<LabelDataBean> selectedLabels = new ArrayList<>();
    protected ArrayList<String> typeNames = new ArrayList<>();
    protected String draftId;
    /**
     * Bound by the subclass in loadData before PublishHelper receives it; saveAsDraft reads get(i)
     * for i from 0 to size()-1 into the draft's url list.
     */
    protected SerializableSparseArray<String> uploadedUrls = new SerializableSparseArray<>();
    /**
     * Refilled from the views by fillParams before every buildTopicParams; the title check and
     * attachTopicParams read from it.
     */
    protected Map<String, String> draftParams = new HashMap<>();
    /**
     * "0" means publish and is validated; saveAsDraft sets "1", which skips the title and content
     * checks, and nothing here sets it back.
     */
    protected String isDraft = "0";
    /**
     * Not assigned here; when a subclass sets it, it counts as unsaved input and goes into
     * draftParams.
     */
    protected String validTime;
    // views
    @BindView(R.id.rl_topic_title)
    RelativeLayout mRlTopicTitle;
    @BindView(R.id.ll_add_pic)
    LinearLayout mLlAddPic;
    @BindView(R.id.tv_title)
    protected TextView mTvTitle;
    @BindView(R.id.tv_add_pic)
    TextView mTvAddPic;
    @BindView(R.id.tv_add_label)
    TextView mTvAddLabel;
    @BindView(R.id.tv_add_product)
    TextView mTvAddProduct;
    @BindView(R.id.tv_forum_classify)
    protected TextView mTvForumClassify;
    @BindView(R.id.tv_choose_product_type)
    protected TextView mTvChooseProductType;
    @BindView(R.id.tv_choose_product_validity)
    protected TextView mTvChooseProductValidity;
    @BindView(R.id.tv_requirement_product_type)
    TextView mTvRequirementProductType;
    @BindView(R.id.tv_requirement_product_validity)
    TextView mTvRequirementProductValidity;
    @BindView(R.id.tv_reply_cancel)
    TextView mTvReplyCancel;
    @BindView(R.id.rl_forum_type)
    protected RelativeLayout mRlForumType;
    @BindView(R.id.rl_content)
    protected LinearLayout mRlContent;
    @BindView(R.id.rl_contact_number)
    protected RelativeLayout mRlContactNumber;
    @BindView(R.id.rl_product_type)
    protected RelativeLayout mRlRequirementProductType;
    @BindView(R.id.rl_product_validity)
    protected RelativeLayout mRlRequirementProductValidity;
    @BindView(R.id.tv_contact_number_choose)
    protected TextView mTvContactNumberChoose;
    @BindView(R.id.et_contact_number_choose)
    protected EditText mEtContactNumberChoose;
    @BindView(R.id.ll_forum_add_product)
    LinearLayout mLlForumAddProduct;
    @BindView(R.id.btn_reply_label)
    protected Button mBtnReplyLabel;
    @BindView(R.id.ed_topic_text)
    RichTextEditor mEdTopicText;
    @BindView(R.id.iv_add_pic)
    ImageView mIvAddPic;
    @BindView(R.id.iv_add_product)
    ImageView mIvAddProduct;
    @BindView(R.id.iv_add_label)
    ImageView mIvAddLabel;
    /**
     * Tracked by the aspect library under the name refType; written only through setResourceType.
     */
    @FieldTrack(fieldName = "refType")
    private String resourceTypeTrack;
    @BindView(R.id.ed_topic_title)
    protected EditText mEditTextExt;
    /**
     * With hasImageContent, decides together with a non-blank title whether the publish button is
     * enabled.
     */
    private boolean hasTextContent;
    private boolean hasImageContent;
    /**
     * True while a request for the topic id is on its way, so photos picked meanwhile wait for its
     * answer instead of each asking for a topic of their own.
     */
    private boolean creatingTopic;
    private UploadVideoInfoService uploadVideoService;
    @BindView(R.id.sv_layout)
    ObservableScrollView sv_layout;

    protected LoadAndRetryHelper loadRetryHelper;
    private LandscapeManager stateManager;
    /**
     * Snapshot of the selector's choices taken when it finishes, handed back to the selector when
     * it is opened again.
     */
    private ArrayList<String> selectedImagePaths;
    /**
     * Created on the first photo tap and kept, so later taps reopen the same fragment with its
     * selection.
     */
    private SelectImageDialogFragment imageSelectorDialog;
    /**
     * Built once in setupViews and reused by showUploadRetryDialog.
     */
    private DialogHelper confirmDialog;

    /**
     * 判断是否有未保存的内容
     */
    private boolean hasUnsavedContent() {
        // Checks stop at the first non-empty item. collectTopicMsgs also stamps sort ids and photo
        // data onto the returned messages. Example: nothing typed, but one label picked, makes
        // joinLabelIds return its id, so the method returns true and back shows the draft dialog.
        List<TopicMsg> richtext = collectTopicMsgs();
        String tags = joinLabelIds();
        String products = joinProductIds();
        String title = mEditTextExt.getText().toString().trim();
        String contactPhone = mEtContactNumberChoose.getText().toString().trim();

        if (richtext != null && richtext.size() != 0) return true;

        if (!StringUtils.isBlankOrEmpty(title)) return true;

        if (!StringUtils.isBlankOrEmpty(contactPhone)) return true;

        if (!StringUtils.isBlankOrEmpty(validTime)) return true;

        if (!StringUtils.isBlankOrEmpty(categoryId)) return true;

        if (!StringUtils.isBlankOrEmpty(tags)) return true;

        if (!StringUtils.isBlankOrEmpty(products)) return true;

        return false;
    }

    /**
     * 发布前的附加校验，返回false时不发布
     */
    protected boolean checkBeforePublish() {
        // Runs in checkAndPublish after the network and content checks and before the photo upload
        // checks; returning false stops publishing silently, so any message is up to the override.
        return true;
    }

    /**
     * 重新上传所有上传失败的图片
     */
    public void reuploadFailedPictures() {
        // Each failed index starts its own upload thread; the flag is cleared on that thread, so a
        // second call before the threads run can start a second upload for the same photo.
        for (int i = 0; i < photoWalls.size(); i++) {
            if (photoWalls.get(i).isFailed()) {
                reuploadPicture(i);
            }
        }
    }

    /**
     * Uploads every photo picked while the topic id was awaited: none of them has finished or
     * failed an upload yet.
     */
    private void uploadWaitingPictures() {
        for (int i = 0; i < photoWalls.size(); i++) {
            if (!photoWalls.get(i).isUploadFinish() && !photoWalls.get(i).isFailed()) {
                reuploadPicture(i);
            }
        }
    }

    
    /**
     * Default false; a subclass overrides it to state its own need.
     */
    protected boolean isAuthRequired() {
        return false;
    }

    /**
     * On a new thread: reads the photo at position, clears its failed flag, drops the entry when
     * the file is gone, decodes a sampled bitmap bounded by 1200 x 1200, base64-encodes it and
     * calls uploadPicture with the current topicId. The position is read when the thread runs, not
     * when it was started.
     */
    public void reuploadPicture(final int position) {
        //在子线程中压缩并上传图片
        new Thread(new Runnable() {
            @Override
            public void run() {
                String path = photoWalls.get(position).getPhotoUrl();
                photoWalls.get(position).setFailed(false);
                File file = new File(path);
                if (!file.exists()) {
                    photoWalls.remove(position);
                    return;
                }
                Bitmap smallBitmap = BitmapUtil.decodeSampledFile(file, 1200, 1200);
                String fileContent = FileUtil.bitmapToBase64(smallBitmap);
                // The extension is the text after the last dot: "/sdcard/a.b/pic.jpg" gives "jpg".
                // With no dot, lastIndexOf gives -1 and the whole path is used.
                String extName = path.substring(path.lastIndexOf(".") + 1, path.length());
                // uploadPicture checks the position against the list again and stops when the
                // screen's handler has been released.
                uploadPicture(topicId, extName, fileContent, position);
            }
        }).start();

    }

    @Override
    public void onBackPressed() {
        // The image selector is dismissed first so the draft dialog is not left underneath it.
        if (imageSelectorDialog != null) {
            imageSelectorDialog.dismissAllowingStateLoss();
        }
        if (hasUnsavedContent()) {
            showSaveDraftDialog();
        } else {
            finish();
        }
    }


    /**
     * show save as draft dialog
     */
    private void showSaveDraftDialog() {
        // A new dialog each time: confirm runs positiveButtonOnClick, which saves a draft and
        // closes, and cancel runs negativeButtonOnClick, which closes without saving; both pass
        // through the click aspect.
        DialogHelper dialog = new DialogHelper(this);
        dialog.showDialog(getString(R.string.remine), getString(R.string.forum_save_draft_tip), getString(R.string.draft_save), getString(R.string.exit_true), true, new DialogHelper.DialogListener() {
            @Override
            public void onConfirm() {
                super.onConfirm();
                positiveButtonOnClick();
            }

            @Override
            public void onCancel() {
                super.onCancel();
                negativeButtonOnClick();
            }
        });
    }

    @Override
    public void loadData() {
        bindUploadedUrls(uploadedUrls);
        publishRequester = new PublishHelper(this);
        publishRequester.setResourceTypes(uploadedUrls);
        onDataReady();
        loadTopicTypes();
    }

    /**
     * Empty hook run in loadData after PublishHelper exists and before the topic types are
     * requested.
     */
    protected void onDataReady() {

    }

    protected void loadTopicTypes() {
        // No progress dialog is shown here; onCompleted and onError dismiss one that createTopic
        // or saveTopic may have opened.
        Map<String, Object> param = RequestParams.fillCommonParams(null);
        final CallBack callback = new CallBack() {
            // Reached from onSuccess through an unchecked cast of the response model.
            public void onTopicTypes(DataListBase<TopicTypeBean> model) {
                topicTypes = model.getData_list();
                // Names replace the previous ones in server order, and onForumType maps the picked
                // name back to its id.
                typeNames.clear();
                for (TopicTypeBean topicType : topicTypes) {
                    String typeName = topicType.getAssortmentName();
                    typeNames.add(typeName);
                }
                // Shows the name of a category chosen before the list arrived, such as one
                // restored from a draft.
                selectCurrentCategory();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                NetUtil2.dismissProgressDialog();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                NetUtil2.dismissProgressDialog();
            }

            @Override
            public void onSuccess(Object model) {
                onTopicTypes((DataListBase) model);
            }
        };
        topicApi.getTopicTypes(param, callback);
    }

    protected void selectCurrentCategory() {
        if (topicTypes != null) {
            for (TopicTypeBean bean : topicTypes) {
                // First matching id wins. Example: categoryId "3" and an entry with id "3" named
                // "News" set the label to "News" with tag "3"; no match leaves the label as it
                // was.
                if (StringUtils.isValidString(categoryId) && categoryId.equals(bean.getId())) {
                    mTvForumClassify.setText(bean.getAssortmentName());
                    mTvForumClassify.setTag(categoryId);
                    return;
                }
            }
        }
    }

    @OnClick(R.id.rl_forum_type)
    public void onForumType() {
        // With no types loaded yet, a tap requests them instead of opening the dialog, so a later
        // tap is needed to choose.
        if (topicTypes != null && topicTypes.size() > 0) {
            final CategoryDialog dialog = CategoryDialog.newInstance(typeNames, getString(R.string.finish), getString(R.string.choose_type));
            dialog.setOnCategorySelectedListener(new CategoryDialog.OnCategorySelectedListener() {
                @Override
                public void onCategorySelected(String category) {
                    // Maps the picked name back to its id by the first equal name, so two types
                    // sharing a name both resolve to the earlier one.
                    for (int i = 0; i < topicTypes.size(); i++) {
                        if (category.equals(topicTypes.get(i).getAssortmentName())) {
                            categoryId = topicTypes.get(i).getId();
                            mTvForumClassify.setText(category);
                            mTvForumClassify.setTag(categoryId);
                            break;
                        }
                    }
                }
            });
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(dialog, "CategoryDialog");
            // Committing with state loss allowed avoids an exception when the tap arrives after
            // the activity saved its state.
            ft.commitAllowingStateLoss();
        } else {
            loadTopicTypes();
        }

    }

    /**
     * Needs stateManager, which setupViews creates; initViews keeps that order.
     */
    public void bindViewListeners() {
        mEdTopicText.setEditFocusChangeListener(editFocusListener);
        stateManager.setListener(stateListener);
        sv_layout.setScrollViewListener(scrollListener);
        sv_layout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves the touch to the scroll view, so scrolling still works.
                userTouched = true;
                return false;
            }
        });
        mEditTextExt.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // When StringUtils reports the title as over 40, the truncated text replaces it
                // and the cursor goes to the end. That setText runs this watcher again with the
                // shorter text, which stops the loop as long as truncateToWidth returns text
                // within the limit.
                String text = s.toString();
                if (StringUtils.isLengthExceeding(text, 40)) {
                    String truncated = StringUtils.truncateToWidth(text, 40);
                    mEditTextExt.setText(truncated);
                    mEditTextExt.setSelection(mEditTextExt.getText().length());
                }
                updatePublishButton();
            }
        });
    }

    /**
     * Example: title "Hi" with only a photo enables the button; a blank title disables it whatever
     * the body holds.
     */
    protected void updatePublishButton() {
        String et_content = mEditTextExt.getText().toString().trim();
        if (StringUtils.isValidString(et_content) && (hasTextContent || hasImageContent)) {
            mBtnReplyLabel.setEnabled(true);
        } else {
            mBtnReplyLabel.setEnabled(false);

        }
    }

    private LandscapeManager.LandscapeListener stateListener = new LandscapeManager.LandscapeListener() {
        @Override
        public void onKeyboardHidden() {

        }

        @Override
        public void onKeyboardShown() {

        }
    };

    private ObservableScrollView.ScrollListener scrollListener = new ObservableScrollView.ScrollListener() {
        @Override
        public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {

        }
    };

    private RichTextEditor.EditFocusChangeListener editFocusListener = new RichTextEditor.EditFocusChangeListener() {
        @Override
        public void onFocusChanged(boolean hasFocus) {
            // Each focus change adds another watcher to the editor's most recently focused field,
            // so hasTextContent follows the text of the field edited last, not the whole body.
            mEdTopicText.getLastFocusEdit().addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    if (editable.toString().trim().length() != 0) {
                        hasTextContent = true;
                    } else {
                        hasTextContent = false;
                    }
                    updatePublishButton();
                }

            });
        }

        @Override
        public void onImageDelete(String path, int position, HashMap tagMap, boolean showEmptyHint) {
            int pos = TopicAttachmentUtils.indexOfPhoto(photoWalls, path);
            if (!photoWalls.isEmpty()) {
                photoWalls.remove(pos);
            }
            if (tagMap != null) {
                attachmentMaps.add(tagMap);
            }
            updatePicCount(photoWalls.size());
            if (imageSelectorDialog != null) {
                imageSelectorDialog.unselectPath(path);
            }
            if (photoWalls.size() == 0) {
                hasImageContent = false;
                updatePublishButton();
            }
        }
    };


    /**
     * The "-1" tags mark nothing chosen: with no category picked, fillParams sends "-1" as
     * classfy. The button starts disabled until a title and body content exist.
     */
    private void setupViews() {

        mTvReplyCancel.setTypeface(AppState.fontNormal);
        mTvTitle.setTypeface(AppState.fontMedium);
        mBtnReplyLabel.setTypeface(AppState.fontNormal);
        mTvAddPic.setTypeface(AppState.fontNormal);
        mTvAddLabel.setTypeface(AppState.fontNormal);
        mTvAddProduct.setTypeface(AppState.fontNormal);
        mEditTextExt.setTypeface(AppState.fontNormal);
        mTvForumClassify.setTypeface(AppState.fontNormal);
        mTvRequirementProductType.setTypeface(AppState.fontLight);
        mTvChooseProductType.setTypeface(AppState.fontLight);
        mTvRequirementProductValidity.setTypeface(AppState.fontLight);
        mTvChooseProductValidity.setTypeface(AppState.fontLight);
        mTvContactNumberChoose.setTypeface(AppState.fontLight);
        mEtContactNumberChoose.setTypeface(AppState.fontLight);
        mBtnReplyLabel.setEnabled(false);
        mTvChooseProductType.setTag("-1");
        mTvForumClassify.setTag("-1");
        stateManager = new LandscapeManager(this, mRlContent);
        confirmDialog = new DialogHelper(this);
        uploadVideoService = DbManager.getUploadVideoInfoService();
        mEdTopicText.setModel(topicApi);
    }


    /**
     * The subclass puts the topic id into the given request map under its own key; uploadPicture
     * relies on it to tie each photo to the topic.
     */
    protected abstract Map attachTopicId(Map param, String id);

    /**
     * The subclass adds its own fields, read from the draft map fillParams built, to the final
     * publish or draft request.
     */
    protected abstract Map attachTopicParams(Map<String, Object> param, Map<String, String> draftMap);

    /**
     * Both branches post the same messages to uploadHandler, each carrying the photo as its obj:
     * 100 with "url" and "id" on success, 101 with "pro" for progress, and 102 on error or a false
     * status. Only the request method differs, chosen by getPublishType().
     */
    public void uploadPicture(String id, String extName, String fileContent, final int position) {
        // uploadType 1 plus the extension and the base64 body form the upload request; the topic
        // id is added by attachTopicId.
        Map<String, Object> params = RequestParams.fillCommonParams(null);
        params.put("uploadType", 1);
        params.put("extName", extName);
        params.put("fileContent", fileContent);
        // A position at or past the end, for example after entries were removed while the photo
        // was being encoded, ends the upload without a message.
        if (position == photoWalls.size()) return;
        if (position > photoWalls.size()) return;
        // The thread that built the content may end after onDestroy, whose released handler
        // could take no callback: a closed screen sends nothing.
        if (uploadHandler == null) return;
        // The photo is captured by reference so every message still finds it after earlier photos
        // are deleted and its index moves.
        final PhotoWallModel photo = photoWalls.get(position);
        attachTopicId(params, id);
        // Both branches call the same uploadTopicPic request with the same callbacks.
        if (getPublishType() == 50) {
            topicApi.uploadTopicPic(params, new CallBack() {
                public void onUploadResponse(BaseResponse<TopicUploadPIcBean> responseObject) {
                    String url = responseObject.getResponseData().getAttUrl();
                    String id = responseObject.getResponsePk().toString();
                    Message msg = new Message();
                    msg.what = 100;
                    Bundle bundle = new Bundle();
                    msg.obj = photo;
                    bundle.putString("url", url);
                    bundle.putString("id", id);
                    msg.setData(bundle);
                    uploadHandler.sendMessage(msg);

                }

                @Override
                public void onError(Throwable e) {
                    Message msg = new Message();
                    msg.what = 102;
                    Bundle bundle = new Bundle();
                    msg.obj = photo;
                    msg.setData(bundle);
                    uploadHandler.sendMessage(msg);
                }

                @Override
                public void onStatusFalse() {
                    Message msg = new Message();
                    msg.what = 102;
                    Bundle bundle = new Bundle();
                    msg.obj = photo;
                    msg.setData(bundle);
                    uploadHandler.sendMessage(msg);
                }

                @Override
                public void onSuccess(Object model) {
                    onUploadResponse((BaseResponse) model);
                }
            }, new ProgressListener() {
                @Override
                public void onProgress(long progress, long total, boolean done) {
                    // Computed in long before narrowing, so large byte counts do not overflow: 512
                    // of 2048 bytes gives 25.
                    long percentageValue = 100 * progress / total;
                    int percentage = (int) percentageValue;
                    Message msg = new Message();
                    msg.what = 101;
                    Bundle bundle = new Bundle();
                    msg.obj = photo;
                    bundle.putInt("pro", percentage);
                    msg.setData(bundle);
                    uploadHandler.sendMessage(msg);
                }
            });
        }
        else {
            topicApi.uploadTopicPic(params, new CallBack() {
                        public void onUploadResponse(BaseResponse<TopicUploadPIcBean> responseObject) {
                            String url = responseObject.getResponseData().getAttUrl();
                            String id = responseObject.getResponsePk().toString();
                            Message msg = new Message();
                            msg.what = 100;
                            Bundle bundle = new Bundle();
                            msg.obj = photo;
                            bundle.putString("url", url);
                            bundle.putString("id", id);
                            msg.setData(bundle);
                            uploadHandler.sendMessage(msg);

                        }

                        @Override
                        public void onError(Throwable e) {
                            Message msg = new Message();
                            msg.what = 102;
                            Bundle bundle = new Bundle();
                            msg.obj = photo;
                            msg.setData(bundle);
                            uploadHandler.sendMessage(msg);
                        }

                        @Override
                        public void onStatusFalse() {
                            Message msg = new Message();
                            msg.what = 102;
                            Bundle bundle = new Bundle();
                            msg.obj = photo;
                            msg.setData(bundle);
                            uploadHandler.sendMessage(msg);
                        }

                        @Override
                        public void onSuccess(Object model) {
                            onUploadResponse((BaseResponse) model);
                        }
                    }, new ProgressListener() {
                        @Override
                        public void onProgress(long progress, long total, boolean done) {
                            long percentageValue = 100 * progress / total;
                            int percentage = (int) percentageValue;
                            Message msg = new Message();
                            msg.what = 101;
                            Bundle bundle = new Bundle();
                            msg.obj = photo;
                            bundle.putInt("pro", percentage);
                            msg.setData(bundle);
                            uploadHandler.sendMessage(msg);
                        }
                    }
            );
        }

    }


    /**
     * Fills the request that creates the topic; saveAsDraft casts its result to HashMap, so an
     * override must return a HashMap.
     */
    protected abstract Map fillRequestExtras(Map param);


    /**
     * Rebuilds the editor from stored content in order. Type "0" appends text; type "1" adds a
     * photo already marked as uploaded, whose net url and local url are both the stored content;
     * any other type is skipped. Photos keep their stored order, which collectTopicMsgs relies on
     * to pair images with photoWalls.
     */
    protected void restoreContent(List<MerchantResourceContentListBean> contentListBeans) {
        for (MerchantResourceContentListBean bean : contentListBeans) {
            String content = bean.getContentDesc();
            String id = bean.getTopicAttId();
            String type = bean.getContentType();
            String path = bean.getTopicAttName();
            switch (type) {
                // 文字
                case "0":
                    mEdTopicText.appendText(content);
                    hasTextContent = true;
                    updatePublishButton();
                    break;
                // 图片
                case "1":
                    PhotoWallModel photoWall = new PhotoWallModel();
                    photoWall.setPhotoNetUrl(content);
                    photoWall.setPhotoUrl(content);
                    photoWall.setId(id);
                    photoWall.isUploadFinish = true;
                    photoWalls.add(photoWall);
                    HashMap tagMap = AuthorshipIndexUtil.toMap(bean);
                    mEdTopicText.addImage(content, path, tagMap);
                    hasImageContent = true;
                    updatePublishButton();
                    break;
            }
        }
    }

    protected abstract void bindUploadedUrls(SerializableSparseArray<String> uploadedUrls);

    protected int getPublishType() {
        // Returning 50 makes saveTopic, through postDemand, the way to get the topic id; any other
        // value uses createTopic.
        return 50;
    }

    public abstract void initPresenter();

    protected abstract String createTag();

    /**
     * Posts the topic to get a server id (responsePk) into topicId before anything that needs it.
     * The action then picks the next step: 0 (the screen's own request as it opens) and 104 upload
     * every photo picked while the id was awaited, 105 publishes through updateTopic, and 106 saves
     * a draft. Used when getPublishType() is not 50.
     */
    public void createTopic(final int action, boolean showDialog) {

        Map<String, Object> params = RequestParams.fillCommonParams(null);
        if (showDialog) {
            NetUtil2.showProgressDialog(this, NetUtil2.createCancelListener(topicApi));
        }
        // Set before the request so photos picked meanwhile wait for this answer; both onCompleted
        // and onError clear it again.
        creatingTopic = true;
        Map postParam = fillRequestExtras(params);
        topicApi.postTopic(postParam, new CallBack() {

            @Override
            public void onCompleted() {
                super.onCompleted();
                creatingTopic = false;
                NetUtil2.dismissProgressDialog();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                creatingTopic = false;
                NetUtil2.dismissProgressDialog();
            }

            @Override
            public void onSuccess(Object model) {
                BaseResponse response = (BaseResponse) model;
                // The server's primary key becomes the topic id that uploads and the publish
                // request attach.
                topicId = response.getResponsePk().toString();
                switch (action) {
                    case 0:
                    case 104:
                        uploadWaitingPictures();
                        break;
                    case 105:
                        updateTopic();
                        break;
                    case 106:
                        saveAsDraft();
                        break;

                }

            }

        });
    }

    /**
     * Same flow and actions as createTopic but posts through postDemand; used when
     * getPublishType() returns 50.
     */
    public void saveTopic(final int action, boolean showDialog) {
        Map<String, Object> params = RequestParams.fillCommonParams(null);
        if (showDialog) {
            NetUtil2.showProgressDialog(this, NetUtil2.createCancelListener(topicApi));
        }
        creatingTopic = true;
        Map postParam = fillRequestExtras(params);
        topicApi.postDemand(postParam, new CallBack() {
            @Override
            public void onCompleted() {
                super.onCompleted();
                creatingTopic = false;
                NetUtil2.dismissProgressDialog();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                creatingTopic = false;
                NetUtil2.dismissProgressDialog();
            }

            @Override
            public void onSuccess(Object model) {
                BaseResponse response = (BaseResponse) model;
                topicId = response.getResponsePk().toString();
                switch (action) {
                    case 0:
                    case 104:
                        uploadWaitingPictures();
                        break;
                    case 105:
                        updateTopic();
                        break;
                    case 106:
                        saveAsDraft();
                        break;

                }

            }

        });
    }

    private void updateTopic() {
        // fillParams must come first, because the title check in buildTopicParams reads
        // draftParams. A null result means validation failed, and a toast has already been shown.
        fillParams();
        Map<String, Object> params = buildTopicParams();
        if (params != null) {
            publishRequester.publishArticle(params, uploadHandler);
        }
    }

    private Map<String, Object> buildTopicParams() {
        Map<String, Object> params = RequestParams.fillCommonParams(null);
        List<TopicMsg> topicMsgs = collectTopicMsgs();
        String labelIds = joinLabelIds();
        String proIds = joinProductIds();
        String contentJson = JsonUtil.toJson(topicMsgs);

        // Only a publish, with isDraft "0", is validated; a draft may leave the title and content
        // empty.
        if (isDraft.equals("0") && StringUtils.isBlankOrEmpty(draftParams.get("title"))
                ) {
            ToastUtils.showAppToastText("标题为空,请添加标题~");
            NetUtil2.dismissProgressDialog();
            params=null;
            return params;
        }
        if (isDraft.equals("0") && contentJson.length()==0){
            ToastUtils.showAppToastText("内容为空,请添加内容~");
            NetUtil2.dismissProgressDialog();
            params=null;
            return params;
        }

        params.put("contentJson", contentJson);
        params.put("tagList", labelIds);
        params.put("productList", proIds);
        params.put("draftId", draftId);
        params.put("customerId", userId);
        params.put("isDraft", isDraft);
        // Deleted images are listed only when there are any, so the key is absent otherwise.
        if (attachmentMaps != null && !attachmentMaps.isEmpty()) {
            params.put("topicAttachmentIdList", TopicAttachmentUtils.joinAttachmentIds(attachmentMaps));
        }
        attachTopicParams(params, draftParams);
        return params;
    }

    private void fillParams() {
        // The category label's tag holds the chosen id, or "-1" from setupViews when none was
        // picked.
        draftParams.put("classfy", mTvForumClassify.getTag().toString());
        draftParams.put("title", mEditTextExt.getText().toString().trim());
        draftParams.put("productType", mTvRequirementProductType.getText().toString());
        draftParams.put("validTime", validTime);
        draftParams.put("phoneNum", mEtContactNumberChoose.getText().toString().trim());
        draftParams.put("id", topicId);
    }

    /**
     * Sets sort ids 0 to n-1 and pairs each image message, content type "1", with the next photo
     * in photoWalls. Example: [text, image, text, image] gets sort ids 0 to 3, and the two images
     * get the net url and id of photos 0 and 1. Image messages beyond photoWalls' size keep their
     * values.
     */
    private List<TopicMsg> collectTopicMsgs() {
        List<TopicMsg> richtext = mEdTopicText.getTopicMessages();
        for (int i = 0, j = 0; i < richtext.size(); i++) {
            richtext.get(i).setSortId(String.valueOf(i));
            if (richtext.get(i).getContentType().equals("1") && j < photoWalls.size()) {
                richtext.get(i).setContent(photoWalls.get(j).getPhotoNetUrl());
                richtext.get(i).setTopicAttId(photoWalls.get(j).getId());
                richtext.get(i).setAttId(photoWalls.get(j).getId());
                j++;
            }
        }
        return richtext;
    }

    private String joinLabelIds() {
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < selectedLabels.size(); i++) {
            buffer.append(selectedLabels.get(i).getPropertyId() + ",");
        }
        // Comma-joins the ids and drops the trailing comma: labels with ids 4 and 7 give "4,7"; no
        // labels give "".
        return buffer.length() != 0 ? buffer.substring(0, buffer.length() - 1) : "";
    }

    private String joinProductIds() {
        StringBuffer buffer = new StringBuffer();
        for (int j = 0; j < selectedProducts.size(); j++) {
            buffer.append(selectedProducts.get(j).getResource().getProductId() + ",");
        }
        // Same joining as joinLabelIds, using each product's resource product id.
        return buffer.length() != 0 ? buffer.substring(0, buffer.length() - 1) : "";
    }

    /**
     * isDraft is set to "1" before buildTopicParams, so validation is skipped and params are never
     * null here. Messages of type "2" are dropped, the rest merged with photoWalls, and the
     * request, uploaded urls and topic id go to UploadPicService, which does the work after this
     * screen finishes.
     */
    private void saveAsDraft() {
        fillParams();
        isDraft = "1";
        Map<String, Object> params = buildTopicParams();
        if (params != null) {
            List<TopicMsg> richtext = collectTopicMsgs();
            for (int j = 0; j < richtext.size(); j++) {
                if (richtext.get(j).getContentType().equals("2")) {
                    richtext.remove(j);
                }
            }
            params.put("contentJson", JsonUtil.toJson(TopicAttachmentUtils.mergeTopicMsgs(richtext, photoWalls)));
            attachTopicId(RequestParams.fillCommonParams(null), topicId);
            Intent intent = new Intent(BasePublishActivity.this, UploadPicService.class);
            Bundle bundle = new Bundle();
            // fillRequestExtras must return a HashMap here for the cast and for Bundle
            // serialization.
            bundle.putSerializable("updateContentParams", (HashMap) fillRequestExtras(params));
            ArrayList<String> uploadedNetUrls = new ArrayList<>();
            for (int i = 0; i < uploadedUrls.size(); i++) {
                uploadedNetUrls.add(uploadedUrls.get(i));
            }
            bundle.putSerializable("urlList", uploadedNetUrls);
            bundle.putString("id", topicId);
            intent.putExtras(bundle);
            startService(intent);
            finish();
        }
    }

    @Override
    protected void initData() {
        // Read once as the screen starts and sent as customerId in buildTopicParams.
        userId = AuthorityUserControl.getInstance().getUserId();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forum_publish;
    }

    @Override
    public void initViews() {
        // setupViews must come first because it creates stateManager, which bindViewListeners
        // uses.
        setupViews();
        // The presenter is set up after the views exist and before listeners are bound.
        initPresenter();
        bindViewListeners();
        initLoadRetry();
    }

    /**
     * Shows the loading view as soon as the views are built; a retry tap shows loading again
     * before loadExistingResource runs.
     */
    private void initLoadRetry() {
        // Tapping the retry view shows loading again and calls loadExistingResource, which
        // subclasses override to reload.
        loadRetryHelper = LoadAndRetryHelper.create(this, new LoadRetryCallback() {
            @Override
            public void onBindRetryView(View retryView) {
                retryView.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View view) {
                        loadRetryHelper.showLoading();
                        loadExistingResource();
                    }
                });
            }
        });
        loadRetryHelper.showLoading();
    }

    /**
     * 重新显示标签和产品
     */
    public void refreshSelectionViews() {
        // Clears the container, then for each label and then each product adds a chip view
        // followed by a product view. The chip's close button removes both views and that item
        // from its list, then refreshes the add icons. Margins and text size are applied only on
        // KITKAT and later.
        mLlForumAddProduct.removeAllViews();
        if (selectedLabels != null && selectedLabels.size() != 0) {
            for (final LabelDataBean label : selectedLabels) {
                String labelName = label.getPropertyName();
                final View labelView = LayoutInflater.from(this).inflate(R.layout.activity_forum_label_item, mLlForumAddProduct, false);
                final View productView = LayoutInflater.from(this).inflate(R.layout.activity_forum_label_item_product, null);
                com.zhy.autolayout.utils.AutoUtils.auto(labelView);
                com.zhy.autolayout.utils.AutoUtils.autoSize(labelView);
                com.zhy.autolayout.utils.AutoUtils.auto(productView);
                TextView labelTextView = (TextView) labelView.findViewById(R.id.tv_label);
                ImageView labelCloseView = (ImageView) labelView.findViewById(R.id.iv_close);
                StringUtils.setTextWithTypeface(labelTextView, labelName, AppState.fontLight);
                RelativeLayout.LayoutParams layoutLabel = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    layoutLabel.setMargins(30, 1, 30, 1);
                    labelTextView.setLayoutParams(layoutLabel);
                    com.zhy.autolayout.utils.AutoUtils.autoTextSize(labelTextView);
                }
                labelCloseView.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View view) {
                        mLlForumAddProduct.removeView(labelView);
                        mLlForumAddProduct.removeView(productView);
                        selectedLabels.remove(label);
                        updateAddIcons();
                    }
                });
                mLlForumAddProduct.addView(labelView);
                mLlForumAddProduct.addView(productView);
            }
        }
        if (selectedProducts != null && selectedProducts.size() != 0) {
            for (final ProductDataBean bean : selectedProducts) {
                String proName = bean.getResource().getProductName();
                final View labelView = LayoutInflater.from(this).inflate(R.layout.activity_forum_label_item, mLlForumAddProduct, false);
                final View productView = LayoutInflater.from(this).inflate(R.layout.activity_forum_label_item_product, null);
                com.zhy.autolayout.utils.AutoUtils.auto(labelView);
                com.zhy.autolayout.utils.AutoUtils.autoSize(labelView);
                com.zhy.autolayout.utils.AutoUtils.auto(productView);
                TextView labelTextView = (TextView) labelView.findViewById(R.id.tv_label);
                ImageView labelCloseView = (ImageView) labelView.findViewById(R.id.iv_close);
                StringUtils.setTextWithTypeface(labelTextView, proName, AppState.fontLight);
                RelativeLayout.LayoutParams layoutProduct = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    layoutProduct.setMargins(30, 1, 30, 1);
                    labelTextView.setLayoutParams(layoutProduct);
                    com.zhy.autolayout.utils.AutoUtils.autoTextSize(labelTextView);
                }
                labelCloseView.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View view) {
                        mLlForumAddProduct.removeView(labelView);
                        mLlForumAddProduct.removeView(productView);
                        selectedProducts.remove(bean);
                        updateAddIcons();
                    }
                });
                mLlForumAddProduct.addView(labelView);
                mLlForumAddProduct.addView(productView);
            }
        }
        updateAddIcons();
    }

    /**
     * Each add icon and its text turn to the green variant while at least one item of that kind is
     * selected.
     */
    public void updateAddIcons() {
        if (selectedLabels.size() == 0) {
            mIvAddLabel.setImageResource(R.drawable.forum_addlabel);
            mTvAddLabel.setTextColor(getColorValue(R.color.tab_text_default_color));

        } else {
            mIvAddLabel.setImageResource(R.drawable.forum_addlabel_valid);
            mTvAddLabel.setTextColor(getColorValue(R.color.color_green));
        }
        if (selectedProducts.size() == 0) {
            mIvAddProduct.setImageResource(R.drawable.forum_addproduct);
            mTvAddProduct.setTextColor(getColorValue(R.color.tab_text_default_color));
        } else {
            mIvAddProduct.setImageResource(R.drawable.forum_addproduct_valid);
            mTvAddProduct.setTextColor(getColorValue(R.color.color_green));
        }
    }

    protected void updatePicCount(int size) {
        // Example: 3 photos show "已添加3张" with the green icon; 0 shows the default text and icon.
        if (size > 0) {
            mIvAddPic.setImageResource(R.drawable.forum_added_photo);
            mTvAddPic.setTextColor(getColorValue(R.color.color_green));
            mTvAddPic.setText("已添加" + size + "张");
        } else {
            mIvAddPic.setImageResource(R.drawable.forum_add_photo);
            mTvAddPic.setTextColor(getColorValue(R.color.tab_text_default_color));
            mTvAddPic.setText(R.string.reply_add_picture);
        }
    }

    public void setResourceType(String type) {
        // Stored in the field that the aspect library reads as refType.
        resourceTypeTrack = type;
    }

    /**
     * 点击重试后调用，子类可重写
     */
    public void loadExistingResource() {

    }

    //上传图片handler
    private Handler uploadHandler = new Handler() {
        // Created during field initialization and handled on the main thread, so photoWalls and
        // the editor are only changed there even though uploads report from other threads.
        // Messages whose photo has since left photoWalls find index -1 and are ignored.
        @Override
        public void handleMessage(Message msg) {
            Bundle bundle = msg.getData();
            switch (msg.what) {
                //进度百分比
                case 101:
                    if (bundle != null) {
                        // The message carries the photo itself, whose index is looked up now, as
                        // images deleted since the upload started have moved the later ones up; a
                        // deleted photo's messages are dropped.
                        int position = photoWalls.indexOf(msg.obj);
                        int percentage = bundle.getInt("pro");
                        if (position >= 0) {
                            mEdTopicText.updateUploadProgress(position, percentage, photoWalls.get(position));
                        }
                    }
                    break;
                //上传成功，更新图片列表
                case 100:
                    if (bundle != null) {
                        // On success the photo gets its server url and id, is marked finished and
                        // shows 100 percent; checkAndPublish counts it as uploaded.
                        int position = photoWalls.indexOf(msg.obj);
                        String url = bundle.getString("url");
                        String id = bundle.getString("id");
                        if (position >= 0) {
                            photoWalls.get(position).setPhotoNetUrl(url);
                            photoWalls.get(position).setId(id);
                            photoWalls.get(position).setUploadFinish(true);
                            mEdTopicText.updateUploadProgress(position, 100, photoWalls.get(position));
                        }
                    }
                    break;
                case 103:
                    if (bundle != null) {
                        HashMap result = (HashMap) bundle.getSerializable("result");
                    }
                    break;

                case 102:
                    if (bundle != null) {
                        // A failure marks the photo failed and unfinished and shows 0 percent, so
                        // checkAndPublish offers the retry dialog.
                        int position = photoWalls.indexOf(msg.obj);
                        if (position >= 0) {
                            photoWalls.get(position).setUploadFinish(false);
                            photoWalls.get(position).setFailed(true);
                            mEdTopicText.updateUploadProgress(position, 0, photoWalls.get(position));
                        }
                    }
                    break;
            }
        }
    };


    /**
     * Builds a join point with this as both this and target, wraps it with this activity in a
     * PublishActionB closure, caches the ClickTrack annotation on first use, and hands both to the
     * aspect's checkClick. Any throwable from there is rethrown unwrapped by rethrow$.
     */
    @OnClick(R.id.tv_reply_cancel)
    @ClickTrack(actionId = "1208")
    public void cancel() {
        // 通过点击埋点切面执行 goBack
        try {
            JoinPoint joinPoint = Factory.makeJP(cancelJoinPoint, this, this);
            AbsoluteAspect aspect = AbsoluteAspect.aspectOf();
            Object[] state = {this, joinPoint};
            ProceedingJoinPoint proceedingJoinPoint = new PublishActionB(state).linkClosureAndJoinPoint(69648);
            Annotation annotation = BasePublishActivity.cancelAnnotation;
            if (annotation == null) {
                annotation = BasePublishActivity.class.getDeclaredMethod("cancel")
                        .getAnnotation(ClickTrack.class);
                BasePublishActivity.cancelAnnotation = annotation;
            }
            aspect.checkClick(proceedingJoinPoint, (ClickTrack) annotation);
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Runs the same path as the back key: unsaved input opens the draft dialog, otherwise the
     * screen finishes.
     */
    static final void goBack(BasePublishActivity me, JoinPoint joinPoint) {
        me.onBackPressed();
    }


    // 发表
    @OnClick(R.id.btn_reply_label)
    @ClickTrack(actionId = "1207")
    public void onPublish() {
        // 通过点击埋点切面执行 checkAndPublish
        try {
            // Same join point and aspect handling as cancel, with the PublishActionA closure and
            // this method's annotation.
            JoinPoint joinPoint = Factory.makeJP(onPublishJoinPoint, this, this);
            AbsoluteAspect aspect = AbsoluteAspect.aspectOf();
            Object[] state = {this, joinPoint};
            ProceedingJoinPoint proceedingJoinPoint = new PublishActionA(state).linkClosureAndJoinPoint(69648);
            Annotation annotation = BasePublishActivity.onPublishAnnotation;
            if (annotation == null) {
                annotation = BasePublishActivity.class.getDeclaredMethod("onPublish")
                        .getAnnotation(ClickTrack.class);
                BasePublishActivity.onPublishAnnotation = annotation;
            }
            aspect.checkClick(proceedingJoinPoint, (ClickTrack) annotation);
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Checks in order: network, then title or body content, then the subclass hook, then photos.
     * Example: three photos, none failed, two finished shows the still-uploading toast; one failed
     * opens the retry dialog for 1. With all uploaded and no topicId yet the topic is created with
     * action 105, which publishes on success; otherwise updateTopic runs directly.
     */
    static final void checkAndPublish(BasePublishActivity me, JoinPoint joinPoint) {
        //检查是否网络可用
        if (!NetUtil2.isNetworkAvailable()) {
            ToastUtils.showToastRes(R.string.no_inter_hint);
            return;
        }
        //检测文字内容
        if (TextUtils.isEmpty(me.mEditTextExt.getText().toString().trim()) && me.mEdTopicText.getTopicMessages().isEmpty()) {
            ToastUtils.showToastRes(R.string.topic_content_not_null);
            return;
        }
        if (!me.checkBeforePublish()) {
            return;
        }
        int failed = TopicAttachmentUtils.countFailedPhotos(me.photoWalls);
        int uploadFinished = TopicAttachmentUtils.countUploadedPhotos(me.photoWalls);
        if (failed == 0) {
            if (uploadFinished == me.photoWalls.size()) {
                if (TextUtils.isEmpty(me.topicId)) {
                    if (me.getPublishType() == 50) {
                        me.saveTopic(105, true);
                    } else {
                        me.createTopic(105, true);
                    }
                } else {
                    me.updateTopic();
                }
            } else {
                ToastUtils.showAppToastText(me.getString(R.string.pic_uploading));
            }
        } else {
            me.showUploadRetryDialog(failed);
        }
    }


    /**
     * The failure count is formatted into the prompt. Confirm re-uploads the failed photos; cancel
     * removes the failed items from the editor, leaving publish to be tapped again.
     */
    public void showUploadRetryDialog(int failCount) {
        CharSequence content = getResources().getText(R.string.is_upload_when_failed);
        DialogHelper dialogHelper = confirmDialog;
        String upload = (String) content;
        String is_exit_tip = String.format(upload, failCount);

        dialogHelper.showDialog(getString(R.string.auth_upload_again), is_exit_tip, getString(R.string.common_confirm_text), getString(R.string.cancel), true, new DialogHelper.DialogListener() {
            @Override
            public void onConfirm() {
                reuploadFailedPictures();
            }

            @Override
            public void onCancel() {
                mEdTopicText.removeFailedItems();
            }

            @Override
            public void onMiddleClick() {

            }
        });

    }

    @ClickTrack(actionId = "1209")
    private void negativeButtonOnClick() {
        // 通过点击埋点切面执行 exitDirectly
        try {
            // Same join point and aspect handling as cancel, with the PublishActionC closure and
            // this method's annotation.
            JoinPoint joinPoint = Factory.makeJP(negativeButtonOnClickJoinPoint, this, this);
            AbsoluteAspect aspect = AbsoluteAspect.aspectOf();
            Object[] state = {this, joinPoint};
            ProceedingJoinPoint proceedingJoinPoint = new PublishActionC(state).linkClosureAndJoinPoint(69648);
            Annotation annotation = BasePublishActivity.negativeButtonOnClickAnnotation;
            if (annotation == null) {
                annotation = BasePublishActivity.class.getDeclaredMethod("negativeButtonOnClick")
                        .getAnnotation(ClickTrack.class);
                BasePublishActivity.negativeButtonOnClickAnnotation = annotation;
            }
            aspect.checkClick(proceedingJoinPoint, (ClickTrack) annotation);
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Logs and finishes without saving; with at least one photo it calls topicApi.onDestroy before
     * finishing.
     */
    static final void exitDirectly(BasePublishActivity me, JoinPoint joinPoint) {
        Logger.info(me.tag, "点击了直接退出");
        for (int i = 0; i < me.photoWalls.size(); i++) {
            me.photoWalls.get(i).getPhotoUrl();
            me.topicApi.onDestroy();
        }
        me.finish();
    }

    @ClickTrack(actionId = "1210")
    private void positiveButtonOnClick() {
        // 通过点击埋点切面执行 saveDraftAndExit
        try {
            // Same join point and aspect handling as cancel, with the PublishActionD closure and
            // this method's annotation.
            JoinPoint joinPoint = Factory.makeJP(positiveButtonOnClickJoinPoint, this, this);
            AbsoluteAspect aspect = AbsoluteAspect.aspectOf();
            Object[] state = {this, joinPoint};
            ProceedingJoinPoint proceedingJoinPoint = new PublishActionD(state).linkClosureAndJoinPoint(69648);
            Annotation annotation = BasePublishActivity.positiveButtonOnClickAnnotation;
            if (annotation == null) {
                annotation = BasePublishActivity.class.getDeclaredMethod("positiveButtonOnClick")
                        .getAnnotation(ClickTrack.class);
                BasePublishActivity.positiveButtonOnClickAnnotation = annotation;
            }
            aspect.checkClick(proceedingJoinPoint, (ClickTrack) annotation);
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Logs and calls saveAsDraft, whose draft request skips validation, so the screen always
     * finishes through it.
     */
    static final void saveDraftAndExit(BasePublishActivity me, JoinPoint joinPoint) {
        Logger.info(me.tag, "点击了存为草稿");
        for (int i = 0; i < me.photoWalls.size(); i++) {
            me.photoWalls.get(i).getPhotoUrl();
            me.topicApi.onDestroy();
        }
        me.saveAsDraft();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Canceled results change nothing. Request 1 brings a single image path, 11 replaces the
        // label list, and 12 replaces the product list.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    // The same 9-photo cap as the selector path.
                    if (photoWalls.size() >= 9) {
                        ToastUtils.showAppToastText(getString(R.string.topic_img_maximum_number));
                        return;
                    }
                    if (data == null) {
                        return;
                    }
                    String path = data.getStringExtra("image_path");
                    // The media scanner broadcast makes the new file visible to the gallery before
                    // it is added.
                    Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                    Uri localUri = Uri.fromFile(new File(path));
                    intent.setData(localUri);
                    sendBroadcast(intent);
                    PhotoWallModel photoWall = new PhotoWallModel();
                    photoWall.setPhotoUrl(path);
                    photoWalls.add(photoWall);
                    // Inserted at index size()-1 so the editor's image order matches photoWalls.
                    mEdTopicText.insertImage(path, 1, photoWalls.size() - 1);
                    mEdTopicText.getLastFocusEdit().requestFocus();
                    hasImageContent = true;
                    updatePublishButton();
                    // Once a topicId exists, the new image is uploaded directly. Before that, the
                    // topic is created first, unless its creation is already on its way, and the
                    // answer uploads every photo that waits for the id.
                    if (!TextUtils.isEmpty(topicId)) {
                        reuploadPicture(photoWalls.size() - 1);
                    } else if (!creatingTopic) {
                        if (getPublishType() == 50) {
                            saveTopic(104, false);
                        } else {
                            createTopic(104, false);
                        }
                    }
                    updatePicCount(photoWalls.size());
                    break;
                case 11:
                    selectedLabels = (ArrayList<LabelDataBean>) data.getSerializableExtra("tags");
                    break;
                case 12:
                    selectedProducts = (ArrayList<ProductDataBean>) data.getSerializableExtra("selectedProduct");
                    break;
            }
            // Runs for every successful result, so the chips and icons are rebuilt after a photo
            // as well as after labels or products.
            refreshSelectionViews();
        }
    }

    @OnClick(R.id.iv_add_label)
    public void onAddLabel() {
        // The current labels are passed in, and the result comes back as request 11 in
        // onActivityResult.
        Intent intent = new Intent(this, SelecteTagActivity.class);
        intent.putExtra("tags", selectedLabels);
        startActivityForResult(intent, 11);
    }

    @OnClick(R.id.iv_add_product)
    public void onAddProduct() {
        // The current products are passed in, and the result comes back as request 12.
        Intent intent = new Intent(this, SelecteProductActivity.class);
        intent.putExtra("selectedProduct", selectedProducts);
        startActivityForResult(intent, 12);
    }


    @OnClick(R.id.ll_add_pic)
    public void onClickSocialPhoto() {
        // Needs storage write permission. The selector is shown from a posted runnable so it opens
        // after the permission callback returns; a reused dialog first gets back the last saved
        // selection.
        new PermissionHelper().requestPermissions(this, new PermissionHelper.PermissionCallback() {
            @Override
            public void onConfirm() {
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (imageSelectorDialog == null) {
                            imageSelectorDialog = new SelectImageDialogFragment();
                            imageSelectorDialog.setListener(imageSelectListener);
                        } else {
                            imageSelectorDialog.setSelectedPaths(selectedImagePaths);
                            imageSelectorDialog.refreshSelectedNums();
                        }
                        imageSelectorDialog.show(getSupportFragmentManager(), tag);
                    }
                });
            }
        }, true, false, getString(R.string.rationale_setting_memory_engine), Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private SelectImageDialogFragment.SelectionListener imageSelectListener = new SelectImageDialogFragment.SelectionListener() {
        @Override
        public void onFinish() {
            // Keeps the selection so the next opening can restore it.
            selectedImagePaths = imageSelectorDialog.getSelectedPaths();
            imageSelectorDialog.dismissAllowingStateLoss();
        }

        @Override
        public void onSelected(PhotoWallModel photo) {
            // Photos beyond 9 are refused with a toast and not added or uploaded.
            if (photoWalls.size() >= 9) {
                ToastUtils.showAppToastText(getString(R.string.topic_img_maximum_number));
                return;
            }
            photoWalls.add(photo);
            mEdTopicText.insertImage(photo.getPhotoUrl(), 1, photoWalls.size() - 1);
            mEdTopicText.getLastFocusEdit().requestFocus();
            updatePublishButton();
            // Same rule as in onActivityResult: upload at once when the topic id exists, otherwise
            // ask for the topic unless a request is already on its way.
            if (!TextUtils.isEmpty(topicId)) {
                reuploadPicture(photoWalls.size() - 1);
            } else if (!creatingTopic) {
                if (getPublishType() == 50) {
                    saveTopic(104, false);
                } else {
                    createTopic(104, false);
                }
            }
            updatePicCount(photoWalls.size());

            if (photoWalls.size() > 0) {
                hasImageContent = true;
                updatePublishButton();
            }
        }

        @Override
        public void onDeselected(PhotoWallModel photo) {
            // Removes every editor item tagged with the photo's path; the image flag drops only if
            // photoWalls is then empty.
            mEdTopicText.removeItemsByTag(photo.getPhotoUrl(), true);

            if (photoWalls.size() == 0) {
                hasImageContent = false;
                updatePublishButton();
            }
        }
    };


    @Override
    protected void onDestroy() {
        // Pending messages are cleared and the handler nulled so uploads finishing later send
        // nothing; uploadPicture checks for the null handler before starting.
        uploadHandler.removeCallbacksAndMessages(null);
        uploadHandler = null;
        if (topicApi != null) {
            topicApi.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Throws any throwable unchanged: the cast to T is erased, so checked exceptions pass through
     * undeclared, and the RuntimeException return type lets callers write throw.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
