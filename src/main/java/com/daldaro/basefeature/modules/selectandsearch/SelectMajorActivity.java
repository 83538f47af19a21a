/*
 * Lets the user tick one or more majors in a checkbox list and returns the choice to the calling
 * screen. The list is taken from a static cache in MaterialTypes, chosen by the select-type extra,
 * or is fetched with TagListRequest and then stored in that cache. On both paths, items whose id
 * appears in the areasExpertise extra are marked checked and added to selectedItems. Each tap
 * toggles an item's isChecked flag and its membership in selectedItems, and updateSaveButton
 * recolors the save text and sets hasSelection. The back and save handlers hand their work to
 * AbsoluteAspect.checkClick inside a closure that, when run, calls the static body method.
 */
package com.daldaro.basefeature.modules.selectandsearch;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.daldaro.aspectlibrary.AbsoluteAspect;
import com.daldaro.aspectlibrary.annotation.ClickTrack;
import com.daldaro.basefeature.R;
import com.daldaro.basefeature.common.base.activities.BaseActivity;
import com.daldaro.basefeature.common.entity.BaseResponseObject;
import com.daldaro.basefeature.common.registry.CommonKeys;
import com.daldaro.basefeature.common.registry.MaterialTypes;
import com.daldaro.basefeature.common.c.RequestParams;
import com.daldaro.basefeature.common.colors.ThemeColors;
import com.daldaro.basefeature.common.utils.MapUtil;
import com.daldaro.basefeature.common.utils.ToastUtil;
import com.daldaro.basefeature.modules.loginregister.login.callback.RequestCallback;
import com.daldaro.basefeature.modules.selectandsearch.adapter.CheckboxAdapter;
import com.daldaro.basefeature.modules.selectandsearch.request.TagListRequest;
import com.daldaro.refreshandload.loadmore.listener.OnItemClickListener;
import com.daldaro.refreshandload.loadmore.RecyclerViewFinal;

import java.io.UnsupportedEncodingException;
import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class SelectMajorActivity extends BaseActivity implements OnItemClickListener {

    // AspectJ 织入所需的连接点与注解缓存
    private static JoinPoint.StaticPart onForwardJoinPoint = null;
    /**
     * Filled lazily by reflection on the first back or save click, then reused for later clicks.
     */
    private static Annotation onForwardAnnotation;
    private static JoinPoint.StaticPart onBackPressedJoinPoint = null;
    private static Annotation onBackPressedAnnotation;

    /**
     * Assigned in initViews, so it is usable only after the base class calls that method.
     */
    RecyclerViewFinal recyclerView;
    private TagListRequest repository;
    private CheckboxAdapter adapter;
    private int selectType; //选择类型 默认选择专科
    /**
     * After initData or a successful load this holds the same List object as the MaterialTypes
     * cache, so isChecked flags written here also change the shared maps.
     */
    private List<HashMap> majorList = new ArrayList<>();
    /**
     * Holds the same map objects as majorList, in tap order, which is the order saveSelection
     * writes them out.
     */
    private ArrayList<HashMap> selectedItems = new ArrayList<>(); // 选中的实体集合
    private String areasExpertise;  //传过来的专科
    /**
     * Holds the id strings cut from areasExpertise, compared against each item's "id" string.
     */
    private List selectedIds; // 转换areasExpertise后得到的选中专科的ids
    private boolean hasSelection; //用来判断保存按钮是否可用

    static {
        // Runs once when the class loads, so both static parts exist before any click handler
        // builds a join point.
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("SelectMajorActivity.java", SelectMajorActivity.class);
        onForwardJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onForward", "com.daldaro.basefeature.modules.selectandsearch.SelectMajorActivity",
                        "android.view.View", "v", "", "void"), 145);
        onBackPressedJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onBackPressed", "com.daldaro.basefeature.modules.selectandsearch.SelectMajorActivity", "", "",
                        "", "void"), 290);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_common_base_feature;
    }

    @Override
    protected void initViews() {
        recyclerView = (RecyclerViewFinal) findViewById(R.id.rvf_select_major);
        updateTitle("选择专科");
        setRightTextVisible(R.string.save, ThemeColors.getFallbackColor(), true);
        // Defaults to 1; the value 2 selects fifthList and requests tag type "2", and any other
        // value selects fourthList.
        selectType = getIntent().getIntExtra(CommonKeys.SELECT_TYPE, 1);//获取传过来的界面标示
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        // The adapter starts on the initial empty list. Data arrives later through setData.
        adapter = new CheckboxAdapter(this, R.layout.item_select_major, majorList);
        // The adapter also supplies the divider margins, so the adapter must exist before this
        // decoration is built.
        recyclerView.addItemDecoration(new com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder(this).marginProvider(adapter).build());
        recyclerView.setAdapter(adapter);
        recyclerView.setOnItemClickListener(this); //设置item点击
    }

    @Override
    protected void initData() {
        areasExpertise = getIntent().getStringExtra("areasExpertise");
        // Ids must be parsed before any list is marked, because every marking loop below and in
        // loadMajors reads selectedIds.
        selectedIds = parseIds(areasExpertise);
        if (selectType == 2) {
            if (MaterialTypes.fifthList != null && MaterialTypes.fifthList.size() > 0) {
                // Every cached item has its flag rewritten here, so checks left on the shared maps
                // by an earlier visit are cleared unless their id is in selectedIds.
                majorList = MaterialTypes.fifthList;
                //数据回显
                for (int i = 0; i < majorList.size(); i++) {
                    HashMap item = majorList.get(i);
                    String id = MapUtil.getString(item, "id");
                    if (selectedIds.contains(id)) {
                        item.put("isChecked", true);
                        selectedItems.add(item);
                    } else {
                        item.put("isChecked", false);
                    }
                }
                adapter.setData(majorList);
            } else {
                // The fetch is asynchronous; the marking and the adapter update happen later in
                // its success callback.
                loadMajors();
            }
        } else {
            if (MaterialTypes.fourthList != null && MaterialTypes.fourthList.size() > 0) {
                majorList = MaterialTypes.fourthList;
                for (int i = 0; i < majorList.size(); i++) {
                    HashMap item = majorList.get(i);
                    String id = MapUtil.getString(item, "id");
                    if (selectedIds.contains(id)) {
                        item.put("isChecked", true);
                        selectedItems.add(item);
                    } else {
                        item.put("isChecked", false);
                    }
                }
                adapter.setData(majorList);
            } else {
                loadMajors();
            }
        }
        // On the loading path selectedItems is still empty here, so save stays disabled until the
        // success callback calls this again.
        updateSaveButton();
    }

    /**
     * 将areasExpertise转换成id集合 便于选中判断
     */
    private List parseIds(String areasExpertise) {
        List list = new ArrayList<>();
        if (MapUtil.isNotEmpty(areasExpertise)) {
            String types[] = areasExpertise.split(",");
            for (int i = 0; i < types.length; i++) {
                // Keeps the text before the first "_" in each entry; "12_A,15_B" gives ["12",
                // "15"]. Each entry must contain "_", or indexOf returns -1 and substring throws.
                list.add(types[i].substring(0, types[i].indexOf("_")));
            }
        }
        return list;
    }


    @Override
    public void onItemClick(RecyclerView.ViewHolder vh, int position) {
        // Positions index majorList, which is the list last handed to the adapter through setData.
        HashMap item = majorList.get(position);
        // The unboxing cast depends on every item having an isChecked flag, which the marking
        // loops set before the list is shown.
        boolean isChecked = (boolean) item.get("isChecked");
        if (!isChecked) {
            item.put("isChecked", true);
            selectedItems.add(item);
        } else {
            item.put("isChecked", false);
            // HashMap.remove matches by content through equals, so the first map equal to this
            // item is removed.
            selectedItems.remove(item);
        }
        // hasSelection is also set after items pre-selected from areasExpertise are marked, so
        // saving is enabled for them without a tap.
        updateSaveButton();
        // Passing the list again makes the adapter redraw the changed check mark.
        adapter.setData(majorList);
    }

    /**
     * 更新保存按钮可用状态
     */
    private void updateSaveButton() {
        // The save text stays visible in both branches; only its color and hasSelection change,
        // and saveSelection reads that flag.
        if (selectedItems.size() > 0) {
            setRightTextVisible(R.string.save, ThemeColors.getDefaultTextColor(), true);
            hasSelection = true;
        } else {
            setRightTextVisible(R.string.save, ThemeColors.getFallbackColor(), true);
            hasSelection = false;
        }
    }


    @Override
    @ClickTrack(desc = "选择专业-返回", medActionId = "2509")
    public void onBackPressed() {
        try {
            // Builds the runtime join point with this activity as both the executing object and
            // the target; back press takes no arguments.
            JoinPoint joinPoint = Factory.makeJP(onBackPressedJoinPoint, this, this);
            AbsoluteAspect aspect = AbsoluteAspect.aspectOf();
            // SelectMajorBackInvoker.run reads this array by position, so the order activity then
            // join point must match it.
            Object[] state = {this, joinPoint};
            ProceedingJoinPoint proceedingJoinPoint = new SelectMajorBackInvoker(state).linkClosureAndJoinPoint(69648);
            Annotation annotation = SelectMajorActivity.onBackPressedAnnotation;
            // The lookup result is kept in a static field, so reflection runs only when nothing
            // has been cached yet.
            if (annotation == null) {
                annotation = SelectMajorActivity.class.getDeclaredMethod("onBackPressed").getAnnotation(ClickTrack.class);
                SelectMajorActivity.onBackPressedAnnotation = annotation;
            }
            // The original body runs only if the aspect proceeds the join point, which runs the
            // closure and so onBackPressedBody.
            aspect.checkClick(proceedingJoinPoint, (ClickTrack) annotation);
        } catch (Throwable throwable) {
            // Lets any Throwable, checked or not, leave a method that declares none.
            throw rethrow(throwable);
        }
    }

    /**
     * onBackPressed 的原方法体，由切面放行后执行
     */
    static final void onBackPressedBody(SelectMajorActivity activity, JoinPoint joinPoint) {
        // A static method cannot call super, so the call goes through a private instance helper.
        activity.superOnBackPressed();
    }

    @Override
    @ClickTrack(desc = "选择专业-保存", medActionId = "2510")
    public void onForward(View view) {
        try {
            // Unlike the back join point, this one carries the clicked view as its single
            // argument.
            JoinPoint joinPoint = Factory.makeJP(onForwardJoinPoint, this, this, view);
            AbsoluteAspect aspect = AbsoluteAspect.aspectOf();
            // SelectMajorForwardInvoker.run reads activity, view and join point from slots 0, 1
            // and 2, so this order must match.
            Object[] state = {this, view, joinPoint};
            ProceedingJoinPoint proceedingJoinPoint = new SelectMajorForwardInvoker(state).linkClosureAndJoinPoint(69648);
            Annotation annotation = SelectMajorActivity.onForwardAnnotation;
            if (annotation == null) {
                annotation = SelectMajorActivity.class.getDeclaredMethod("onForward", View.class).getAnnotation(ClickTrack.class);
                SelectMajorActivity.onForwardAnnotation = annotation;
            }
            aspect.checkClick(proceedingJoinPoint, (ClickTrack) annotation);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * onForward 的原方法体，由切面放行后执行
     */
    static final void saveSelection(SelectMajorActivity activity, View view, JoinPoint joinPoint) {
        // With nothing selected, a save tap does nothing and the screen stays open.
        if (activity.hasSelection) { //判断是否有选择任何类型
            StringBuilder showSelectMajor = new StringBuilder(); //用来显示的 中文顿号隔开
            StringBuilder commitSelectMajor = new StringBuilder(); //用来保存的 逗号隔开
            StringBuilder chooseMajor = new StringBuilder(); //用来判断回显的 id
            // For items (12, "A") then (15, "B") the loop builds show "A、B", commit "12_A,15_B"
            // and choose "12,15"; the commit form is the same "id_name" list that parseIds reads.
            int length = activity.selectedItems.size();
            for (int i = 0; i < length; i++) {
                String id = MapUtil.getString(activity.selectedItems.get(i), "id");  //专业id
                String name = MapUtil.getString(activity.selectedItems.get(i), "tagName"); //专业名称
                // Only the last item gets no trailing separator, so none of the three strings ends
                // with one.
                if (i == length - 1) {
                    chooseMajor.append(id);
                    showSelectMajor.append(name);
                    commitSelectMajor.append(id).append("_").append(name);
                } else {
                    showSelectMajor.append(name).append("、");
                    commitSelectMajor.append(id).append("_").append(name).append(",");
                    chooseMajor.append(id).append(",");
                }
            }
            Intent intent = new Intent();
            intent.putExtra("showSelectMajor", showSelectMajor.toString());
            intent.putExtra("commitSelectMajor", commitSelectMajor.toString());
            intent.putExtra("chooseMajor", chooseMajor.toString());
            // Returns all three strings to the caller and closes the screen.
            activity.setResult(RESULT_OK, intent);
            activity.finish();
        }
    }


    /**
     * 请求专科列表数据
     */
    public void loadMajors() {
        try {
            // Created on first use and kept, so onDestroy can clear it.
            if (repository == null) {
                repository = new TagListRequest();
            }
            repository.loadTags(String.valueOf(selectType), new RequestCallback<String>() {
                @Override
                public void onRequestStart() {
                    showLoadingDialog("正在获取专业数据...");
                }

                @Override
                public void onRequestSuccess(String s) {
                    BaseResponseObject baseObj = RequestParams.parseResponse(s);
                    if (baseObj.getResponseStatus()) {//响应成功，解析data内容
                        // Replaces the field with the response's "data_list"; the adapter keeps
                        // showing the old list until setData below.
                        majorList = (List) baseObj.getResponseData().get("data_list");
                        //数据回显
                        for (int i = 0; i < majorList.size(); i++) {
                            HashMap item = majorList.get(i);
                            String id = MapUtil.getString(item, "id");
                            if (selectedIds.contains(id)) {
                                item.put("isChecked", true);
                                selectedItems.add(item);
                            } else {
                                item.put("isChecked", false);
                            }
                        }
                        /**响应成功后给app内类型集合赋值**/
                        if (selectType == 2) {
                            MaterialTypes.fifthList = majorList;
                        } else {
                            MaterialTypes.fourthList = majorList;
                        }
                        updateSaveButton();
                        adapter.setData(majorList);

                    } else {
                        // On a failed status majorList and the adapter keep their previous
                        // contents.
                        ToastUtil.show("获取专业数据失败");
                    }
                }

                @Override
                public void onRequestError(Exception e) {
                    // Closes the dialog that onRequestStart opened.
                    dismissLoadingDialog();
                }

                @Override
                public void onRequestComplete() {
                    // The dialog opened in onRequestStart is closed here as well as on error.
                    dismissLoadingDialog();
                }
            });

        } catch (UnsupportedEncodingException e) {
            // If loadTags throws this exception the request is not made and the list stays as it
            // was.
            e.printStackTrace();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The repository exists only if loadMajors ran at least once.
        if (repository != null) {
            repository.clear();
        }
    }

    // 将受检异常原样抛出
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast to T lets callers throw any Throwable without declaring it; it never
        // returns, and the RuntimeException return type lets callers write "throw rethrow(...)".
        throw (T) thrown;
    }

    private void superOnBackPressed() {
        // Gives the static onBackPressedBody a way to run the base class back behavior.
        super.onBackPressed();
    }
}
