/*
 * Lets the user pick one of four authentication roles. Tapping a role label opens
 * AuthInfoBasicActivity with a fixed roleType from "1" to "4" and forwards the first-auth flag and
 * any ExecuteAuthority taken from the intent. readIntentExtras fills those two fields, and the
 * cancel handler uses them to choose between finishing, opening MainActivity, or a normal back.
 * The four role images switch to a smaller drawable while pressed and back on release or cancel.
 * Every touch is first reported to the global aspect through a join point built from a static part
 * created once when the class loads.
 */
package net.ralrador.social.modules.authentication.info;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.daldaro.aspectlibrary.GlobalAspect;
import com.daldaro.aspectlibrary.authority.core.ExecuteAuthority;

import net.ralrador.social.R;
import net.ralrador.social.comm.base.BaseActivity;
import net.ralrador.social.comm.utils.FontManager;
import net.ralrador.social.modules.MainActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 认证列表
 */

public class AuthInfoListActivity extends BaseActivity implements View.OnTouchListener{
    /**
     * Filled by the static initializer before any instance exists; onTouch relies on it being
     * non-null when it builds each join point.
     */
    private static JoinPoint.StaticPart onTouchStaticPart = null;
    @BindView(R.id.tv_auth_info_cancel)
     TextView tv_auth_info_cancel;
    @BindView(R.id.tv_auth_info_message)
     TextView tv_auth_info_message;
    @BindView(R.id.tv_auth_info_doctor)
     TextView tv_auth_info_doctor;
    @BindView(R.id.tv_auth_info_vendor)
     TextView tv_auth_info_vendor;
    @BindView(R.id.tv_auth_info_dealer)
     TextView tv_auth_info_dealer;
    @BindView(R.id.tv_auth_info_medicine_constitution)
     TextView tv_auth_info_medicine_constitution;
    @BindView(R.id.iv_auth_info_doctor)
    ImageView iv_auth_info_doctor;
    @BindView(R.id.iv_auth_info_vendor)
    ImageView iv_auth_info_vendor;
    @BindView(R.id.iv_auth_info_dealer)
    ImageView iv_auth_info_dealer;
    @BindView(R.id.iv_auth_info_medicine_constitution)
    ImageView iv_auth_info_medicine_constitution;
    /**
     * Null when the intent had no extras or no value under "excute_authority_v2". When it is set,
     * it is forwarded to the next screen and makes cancel simply finish.
     */
    ExecuteAuthority authority;
    /**
     * Marks the first-authentication flow; only its emptiness is tested, and its content is never
     * compared.
     */
    private String firstAuthFlag;

    static {
        initJoinPoints();
    }

    // Static join point describing onTouch, handed to the global touch aspect
    private static void initJoinPoints() {
        // The signature names onTouch with its View and MotionEvent parameters and boolean result;
        // it has to be kept in step if onTouch's signature changes.
        Factory factory = new Factory("AuthInfoListActivity.java", AuthInfoListActivity.class);
        onTouchStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onTouch", "net.ralrador.social.modules.authentication.info.AuthInfoListActivity",
                "android.view.View:android.view.MotionEvent", "v:event", "", "boolean"), 181);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_auth_info_list;
    }

    @Override
    protected boolean hasActionBar() {
        return false;
    }

    @Override
    protected void readIntentExtras() {
        Bundle bundle = getIntent().getExtras();
        // An empty bundle is treated like a missing one, which leaves authority and firstAuthFlag
        // null.
        if (bundle != null && bundle.size() != 0) {
            authority = (ExecuteAuthority) bundle.get("excute_authority_v2");
            // The activity class is recorded on the authority object before that object is
            // forwarded by the role handlers.
            if(authority != null) authority.addActivity(getClass());
            firstAuthFlag = bundle.getString("authIsFirst");
        }
    }

    @Override
    public void initViews() {
        tv_auth_info_cancel.setTypeface(FontManager.fontLight);
        tv_auth_info_message.setTypeface(FontManager.fontMedium);
        tv_auth_info_doctor.setTypeface(FontManager.fontNormal);
        tv_auth_info_vendor.setTypeface(FontManager.fontNormal);
        tv_auth_info_dealer.setTypeface(FontManager.fontNormal);
        tv_auth_info_medicine_constitution.setTypeface(FontManager.fontNormal);
        // Touch listeners go only on the images; role selection itself comes from clicks on the
        // text labels through @OnClick.
        iv_auth_info_doctor.setOnTouchListener(this);
        iv_auth_info_vendor.setOnTouchListener(this);
        iv_auth_info_dealer.setOnTouchListener(this);
        iv_auth_info_medicine_constitution.setOnTouchListener(this);
    }

    @Override
    public void initData() {

    }

    @OnClick(R.id.tv_auth_info_cancel)
    public void authInfoBackOnClick(){
        // There are three exits. With an authority, the screen just finishes. Without one, a
        // non-empty first-auth flag opens MainActivity and finishes; otherwise the default back
        // behaviour runs.
        if(authority != null){
            finish();
        }else{
            if(!TextUtils.isEmpty(firstAuthFlag)){
                navigateTo(MainActivity.class, null);
                finish();
            }else{
                onBackPressed();
            }
        }
    }

    @OnClick(R.id.tv_auth_info_doctor)
    public void doctorOnClick() {
        String roleType = iv_auth_info_doctor.getTag().toString();
        Bundle bundle = new Bundle();
        // roleType is fixed per handler: doctor "1", vendor "2", dealer "3", medicine constitution
        // "4". For example, tapping the dealer label sends "3".
        bundle.putString("roleType", "1");
        if(!TextUtils.isEmpty(firstAuthFlag)){
            // Any non-empty incoming flag is passed on as the single value "authIsFirstTrue", so
            // the next screen sees a normalised marker.
            bundle.putString("authIsFirst", "authIsFirstTrue");
        }
        // The authority is forwarded under the same key readIntentExtras reads, so the next screen
        // can pick it up the same way.
        if(authority != null) bundle.putParcelable("excute_authority_v2", authority);
        navigateTo(AuthInfoBasicActivity.class, bundle);

    }

    @OnClick(R.id.tv_auth_info_vendor)
    public void vendorOnClick() {
        String roleType = iv_auth_info_vendor.getTag().toString();


        Bundle bundle = new Bundle();
        bundle.putString("roleType", "2");
        if(!TextUtils.isEmpty(firstAuthFlag)){
            bundle.putString("authIsFirst", "authIsFirstTrue");
        }
        if(authority != null) bundle.putParcelable("excute_authority_v2", authority);
        navigateTo(AuthInfoBasicActivity.class, bundle);
    }

    @OnClick(R.id.tv_auth_info_dealer)
    public void dealerOnClick() {
        String roleType = iv_auth_info_dealer.getTag().toString();

        Bundle bundle = new Bundle();
        bundle.putString("roleType", "3");
        if(!TextUtils.isEmpty(firstAuthFlag)){
            bundle.putString("authIsFirst", "authIsFirstTrue");
        }
        if(authority != null) bundle.putParcelable("excute_authority_v2", authority);
        navigateTo(AuthInfoBasicActivity.class, bundle);
    }

    @OnClick(R.id.tv_auth_info_medicine_constitution)
    public void medicineConstitutionOnClick(){
        String roleType = iv_auth_info_medicine_constitution.getTag().toString();



        Bundle bundle = new Bundle();
        bundle.putString("roleType", "4");
        if(!TextUtils.isEmpty(firstAuthFlag)){
            bundle.putString("authIsFirst", "authIsFirstTrue");
        }
        if(authority != null) bundle.putParcelable("excute_authority_v2", authority);
        navigateTo(AuthInfoBasicActivity.class, bundle);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The aspect is told about every touch, on any view and for any action, before the image
        // is swapped.
        JoinPoint joinPoint = Factory.makeJP(onTouchStaticPart, this, this, v, event);
        GlobalAspect.aspectOf().onTouch(joinPoint);
        if(v.getId() == R.id.iv_auth_info_doctor){
            // Both UP and CANCEL restore the full-size drawable, so a press that is aborted, for
            // example by the parent taking over the gesture, does not leave the small image
            // showing.
            if(event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL){
               iv_auth_info_doctor.setImageResource(R.drawable.doctor);
            }
            // ACTION_DOWN swaps in the "_small" drawable as pressed feedback; other actions such
            // as MOVE leave the image unchanged.
            if(event.getAction() == MotionEvent.ACTION_DOWN){
                iv_auth_info_doctor.setImageResource(R.drawable.doctor_small);
            }
        }else if(v.getId() == R.id.iv_auth_info_vendor){
            if(event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL){
                iv_auth_info_vendor.setImageResource(R.drawable.vendor);
            }
            if(event.getAction() == MotionEvent.ACTION_DOWN){
                iv_auth_info_vendor.setImageResource(R.drawable.vendor_small);
            }
        }else if(v.getId() == R.id.iv_auth_info_dealer){
            if(event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL){
                iv_auth_info_dealer.setImageResource(R.drawable.dealers);
            }
            if(event.getAction() == MotionEvent.ACTION_DOWN){
                iv_auth_info_dealer.setImageResource(R.drawable.dealers_small);
            }
        }else if(v.getId() == R.id.iv_auth_info_medicine_constitution){
            if(event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL){
                iv_auth_info_medicine_constitution.setImageResource(R.drawable.organization);
            }
            if(event.getAction() == MotionEvent.ACTION_DOWN){
                iv_auth_info_medicine_constitution.setImageResource(R.drawable.organization_small);
            }
        }
        // Returning false means the listener does not consume the event, so the view's own touch
        // handling still runs afterwards.
        return false;
    }
}
