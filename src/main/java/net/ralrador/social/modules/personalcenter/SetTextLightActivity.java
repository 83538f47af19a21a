/*
 * Screen for choosing the body text size level and the screen brightness with two custom sliders,
 * persisting both through PrefUtil. On start it reads the current system brightness and the saved
 * size level and positions the sliders. After 500 ms it shows a small popup label above the size
 * slider. Size changes go through changeTypeFace, and a brightness selection goes through
 * changeLight. Both are ClickTrack methods that pass their arguments and a join point to
 * AbsoluteAspect; the matching effects are written in applyTypeFaceChange and applyLightChange. A
 * WeakHandler hides the brightness indicator one second after the latest selection, and the back
 * key returns the saved size level as the activity result.
 */
package net.ralrador.social.modules.personalcenter;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.daldaro.aspectlibrary.AbsoluteAspect;
import com.daldaro.aspectlibrary.annotation.ClickTrack;
import com.daldaro.aspectlibrary.annotation.ParamTrack;

import java.lang.annotation.Annotation;
import java.lang.ref.WeakReference;

import net.ralrador.social.R;
import net.ralrador.social.comm.base.BaseActivity;
import net.ralrador.social.comm.listener.IndexListener;
import net.ralrador.social.comm.listener.ValueChangeListener;
import net.ralrador.social.comm.manager.ActivityHelper;
import net.ralrador.social.comm.utils.AppUtil;
import net.ralrador.social.comm.utils.PrefUtil;
import net.ralrador.social.comm.utils.TextSizeUtils;
import net.ralrador.social.comm.widget.SlidViewTextface;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class SetTextLightActivity extends BaseActivity {
    @BindView(R.id.slidView_text)
    SlidViewTextface slidView_text;
    @BindView(R.id.slidView_light)
    SlidViewTextface slidView_light;
    @BindView(R.id.tv_setting_text_example)
    TextView tv_setting_text_example;
    /**
     * Despite its id, this is a TextView that shows the brightness percentage, such as "40%".
     */
    @BindView(R.id.seekBar)
    TextView seekBar;
    /**
     * Brightness indicator, made visible while the light slider moves and hidden by WeakHandler's
     * message 0.
     */
    @BindView(R.id.ll_light_show)
    RelativeLayout ll_light_show;


    /**
     * Width of slidView_text, read again on every showSizeLabel call to position the popup.
     */
    private int sliderWidth;
    private ActivityHelper manager;
    /**
     * sizeLabel and popupWindow are created together in showTypefacePopup, and showSizeLabel
     * relies on both being non-null.
     */
    private TextView sizeLabel;
    private PopupWindow popupWindow;
    /**
     * The handler holds only a weak reference to the activity, so a pending delayed message does
     * not keep a finished activity reachable; onBackPressed and onDestroy also purge it.
     */
    private WeakHandler handler = new WeakHandler(this);
    private int brightness;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting_text;
    }

    @Override
    public void initViews() {
        setTitleText("正文字号");
        setLeftText(0, false);
        manager = new ActivityHelper(this);
        manager.setup();

        com.zhy.autolayout.utils.AutoUtils.auto(slidView_text);
        com.zhy.autolayout.utils.AutoUtils.auto(slidView_light);

        // Both sliders are the same class; the boolean passed with the background image is true
        // only for the brightness slider.
        slidView_text.setBackBitmap(R.mipmap.set_text_line_up, false);
        slidView_light.setBackBitmap(R.mipmap.set_text_line_down, true);

        // Initial values are set before initTextSizeListener attaches the listeners, so setting
        // them cannot reach changeTypeFace or changeLight through those listeners.
        initLightAndTypeface();
        initTextSizeListener();
    }


    @Override
    public void initData() {
    }


    @Override
    public void onBackPressed() {
        // Drops the pending 500 ms label post and any hide message, so neither runs against a
        // closing activity.
        handler.removeCallbacksAndMessages(null);
        Intent intent = new Intent();
        // Returns the saved size level, normalized to 0..3 by selectTypeface, to the caller under
        // the key "Typeface".
        intent.putExtra("Typeface", PrefUtil.getInt("SetTypeface"));
        setResult(RESULT_OK, intent);
        super.onBackPressed();
    }

    private void initLightAndTypeface() {
        // The slider shows the brightness as a percentage, but the raw level is what gets stored
        // under "SetLight".
        int level = AppUtil.getScreenBrightness(this);
        int value = AppUtil.toPercent(level);
        slidView_light.setProgress(value);
        saveLight(level);

        int textStatue = PrefUtil.getInt("SetTypeface");
        // selectTypeface normalizes the saved level: anything outside 0..3 becomes 1 and is
        // written back.
        selectTypeface(textStatue);

        // Show the size label once the slider has been laid out
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Rereads the preference when the post runs instead of using the outer value, so
                // it sees the normalized level; for example, a stored 7 reads back here as 1.
                int textStatue = PrefUtil.getInt("SetTypeface");
                showSizeLabel(textStatue);
            }
        }, 500);
    }


    private void initTextSizeListener() {
        slidView_text.setOnStatueTextChangedListener(new ValueChangeListener() {
            @Override
            public void onValueChanged(int value) {
                // Maps slider index 0..3 to the tracked keyword; any other index leaves the
                // keyword empty.
                String keyword = "";
                switch (value) {
                    case 0:
                        keyword = "小";
                        break;
                    case 1:
                        keyword = "中";
                        break;
                    case 2:
                        keyword = "大";
                        break;
                    case 3:
                        keyword = "超大";
                        break;
                }
                // The level is passed one-based: index 2 goes out as ("大", 3), and
                // applyTypeFaceChange subtracts one again before selecting level 2.
                changeTypeFace(keyword, ++value);
            }
        });

        slidView_light.setOnstatueLightChangeListener(new IndexListener() {
            @Override
            public void onIndexChanged(int value) {
                // While the slider moves, the indicator is shown, the percentage text is updated
                // and the window brightness changes at once. Nothing is saved until
                // onIndexSelected.
                ll_light_show.setVisibility(View.VISIBLE);
                seekBar.setText(value + "%");
                brightness = AppUtil.toBrightness(value);
                AppUtil.setScreenBrightness(SetTextLightActivity.this, brightness);
            }

            @Override
            public void onIndexSelected(int value) {
                changeLight(value);
            }
        });
    }

    @ClickTrack(actionId = "1508")
    private void changeTypeFace(@ParamTrack(tagName = "keyword") String keyword, int currentStatue) {
        // The body only builds a join point and passes this call, with its ClickTrack annotation,
        // to AbsoluteAspect.checkClick; the size change itself is written in applyTypeFaceChange,
        // whose parameters match the closure's argument array.
        try {
            JoinPoint joinPoint = Factory.makeJP(changeTypeFaceJoinPoint, this, this, keyword, Conversions.intObject(currentStatue));
            Annotation annotation = changeTypeFaceAnnotation;
            // Looked up by reflection on the first call and cached in a static field for later
            // calls.
            if (annotation == null) {
                annotation = SetTextLightActivity.class.getDeclaredMethod("changeTypeFace", String.class, int.class).getAnnotation(ClickTrack.class);
                changeTypeFaceAnnotation = annotation;
            }
            AbsoluteAspect.aspectOf().checkClick(new SetTextLightActivityCallWithStringValue(new Object[]{this, keyword, currentStatue, joinPoint}).linkClosureAndJoinPoint(69648), (ClickTrack) annotation);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    static final void applyTypeFaceChange(SetTextLightActivity activity, String keyword, int currentStatue, JoinPoint joinPoint) {
        // Undoes the one-based shift; selectTypeface saves the level, and the label is then
        // redrawn from the saved value.
        activity.selectTypeface(--currentStatue);
        activity.showSizeLabel(PrefUtil.getInt("SetTypeface"));
    }


    @ClickTrack(actionId = "1509")
    private void changeLight(@ParamTrack(tagName = "actionRefId") int precent) {
        try {
            // Same hand-off as changeTypeFace, with the brightness percentage as the only tracked
            // argument and applyLightChange holding the effect.
            JoinPoint joinPoint = Factory.makeJP(changeLightJoinPoint, this, this, Conversions.intObject(precent));
            Annotation annotation = changeLightAnnotation;
            if (annotation == null) {
                annotation = SetTextLightActivity.class.getDeclaredMethod("changeLight", int.class).getAnnotation(ClickTrack.class);
                changeLightAnnotation = annotation;
            }
            AbsoluteAspect.aspectOf().checkClick(new SetTextLightActivityCallWithValue(new Object[]{this, precent, joinPoint}).linkClosureAndJoinPoint(69648), (ClickTrack) annotation);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    static final void applyLightChange(SetTextLightActivity activity, int precent, JoinPoint joinPoint) {
        // The percentage is converted back to a brightness level before saving, so "SetLight"
        // holds the same kind of value that initLightAndTypeface stores.
        activity.saveLight(AppUtil.toBrightness(precent));
        // Restart the delay that hides the brightness indicator
        activity.handler.removeMessages(0);
        // Removing message 0 first leaves at most one pending hide, so the indicator disappears
        // 1000 ms after the latest selection rather than the first.
        activity.handler.sendEmptyMessageDelayed(0, 1000);
    }


    private void selectTypeface(int currentStatue) {
        // Levels 0..3 are applied to the slider and saved as given; the default branch maps any
        // other value to level 1.
        switch (currentStatue) {
            case 0:
                slidView_text.setTypefaceSlid(0);
                saveTypeface(0);
                break;
            case 1:
                slidView_text.setTypefaceSlid(1);
                saveTypeface(1);
                break;
            case 2:
                slidView_text.setTypefaceSlid(2);
                saveTypeface(2);
                break;
            case 3:
                slidView_text.setTypefaceSlid(3);
                saveTypeface(3);
                break;
            default:
                slidView_text.setTypefaceSlid(1);
                saveTypeface(1);
                break;
        }
        TextSizeUtils.setTextSizeByLevel(tv_setting_text_example, 0);
    }

    private void saveTypeface(int currentStatue) {
        PrefUtil.put("SetTypeface", currentStatue);
    }

    private void saveLight(int lightValue) {
        // Stored as an absolute value, so a negative level is saved as its magnitude.
        PrefUtil.put("SetLight", Math.abs(lightValue));
    }

    private void showSizeLabel(int textStatues) {
        // showTypefacePopup either creates the popup or dismisses the existing one, and the switch
        // below shows it again at the offset for the level.
        showTypefacePopup();
        slidView_text.measure(0, 0);
        // Offsets divide before multiplying. For a 410 px slider, 410 / 20 = 20, so level 1 sits
        // 120 px in and level 3 sits 340 px in, and each label is raised by a quarter of the
        // width, 102 px.
        sliderWidth = slidView_text.getWidth();
        // Levels outside 0..3 set no text and leave the popup hidden.
        switch (textStatues) {
            case 0:
                sizeLabel.setText("小");
                popupWindow.showAsDropDown(slidView_text, sliderWidth / 20 * 0, -sliderWidth / 4);
                break;
            case 1:
                sizeLabel.setText("中");
                popupWindow.showAsDropDown(slidView_text, sliderWidth / 20 * 6, -sliderWidth / 4);
                break;
            case 2:
                sizeLabel.setText("大");
                popupWindow.showAsDropDown(slidView_text, sliderWidth / 20 * 12, -sliderWidth / 4);
                break;
            case 3:
                sizeLabel.setText("超");
                popupWindow.showAsDropDown(slidView_text, sliderWidth / 20 * 17, -sliderWidth / 4);
                break;
        }
    }

    /**
     * As a static nested class it holds no implicit reference to the activity. Only message 0 is
     * handled, and it is ignored once the activity has been collected.
     */
    static class WeakHandler extends Handler {
        WeakReference<SetTextLightActivity> activityRef;

        WeakHandler(SetTextLightActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            SetTextLightActivity activity = activityRef.get();
            if (activity != null) {
                switch (msg.what) {
                    case 0:
                        activity.ll_light_show.setVisibility(View.INVISIBLE);
                        break;
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Clears the delayed label post and the hide message so neither touches views after
        // destruction, then dismisses the popup so its window is not left showing.
        handler.removeCallbacksAndMessages(null);
        dismissTypefacePopup();
        super.onDestroy();
    }

    protected void showTypefacePopup() {
        // The first call inflates the layout and creates the window. Later calls dismiss the
        // existing window and keep it for reuse, and showAsDropDown in showSizeLabel shows it
        // again.
        if (popupWindow != null) {
            dismissTypefacePopup();
            return;
        }
        View popupLayout = getLayoutInflater().inflate(R.layout
                .activity_popupwindow_set_text, null, false);
        sizeLabel = (TextView) popupLayout.findViewById(R.id.tv_set_typeface);
        popupWindow = new PopupWindow(popupLayout, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // The window is made neither focusable nor touchable, overriding the true passed to the
        // constructor, so focus and touches stay with the slider beneath it.
        popupWindow.setFocusable(false);
        popupWindow.setTouchable(false);
    }

    private void dismissTypefacePopup() {
        // Does nothing while popupWindow is still null, for example if onDestroy runs before the
        // 500 ms post has fired.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    // woven join points (ClickTrack)
    private static JoinPoint.StaticPart changeLightJoinPoint;
    /**
     * The annotation caches are filled lazily by changeLight and changeTypeFace; the join point
     * parts are set once in the static initializer below.
     */
    private static Annotation changeLightAnnotation;
    private static JoinPoint.StaticPart changeTypeFaceJoinPoint;
    private static Annotation changeTypeFaceAnnotation;

    static {
        // Builds the static part of each join point once per class load, recording the method
        // name, declaring class, parameter types and names, and void return type.
        Factory factory = new Factory("SetTextLightActivity.java", SetTextLightActivity.class);
        changeLightJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "changeLight", "net.ralrador.social.modules.personalcenter.SetTextLightActivity", "int", "precent", "", "void"), 191);
        changeTypeFaceJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "changeTypeFace", "net.ralrador.social.modules.personalcenter.SetTextLightActivity", "java.lang.String:int", "keyword:currentStatue", "", "void"), 164);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
