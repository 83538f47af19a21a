/*
 * Lets the user pick diseases from a server search and returns the chosen list to the caller.
 * initViews loads the previous selection from the "illList" extra, shows it as removable tags and
 * in the result list, and wires a debounced search box whose results replace the list contents
 * through updateDiseaseList. Tapping a result appends it to selectedDiseases, which the tags, the
 * list and the save button all read, and removing a tag shrinks that same list. Saving submits
 * only while updateSaveButton has set hasSelection, and a successful submit finishes with ids,
 * names and the list as result extras. The add container collapses while the soft keyboard is up
 * and expands again when it hides.
 */
package com.daldaro.basefeature.modules.personalinfo.selectsurgery;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.daldaro.aspectlibrary.authority.core.AbstractUserControl;
import com.daldaro.basefeature.R;
import com.daldaro.basefeature.common.base.activities.BaseActivity;
import com.daldaro.basefeature.common.colors.ThemeColors;
import com.daldaro.basefeature.common.c.RequestParams;
import com.daldaro.basefeature.common.utils.KeyboardVisibilityHelper;
import com.daldaro.basefeature.common.utils.SiteUtil;
import com.daldaro.basefeature.common.utils.ToastUtil;
import com.daldaro.basefeature.modules.entity.DiseaseEntity;
import com.daldaro.basefeature.modules.personalinfo.PersonalInfoRepository;
import com.daldaro.commlibrary.StringUtil;
import com.daldaro.commlibrary.log.Logger;
import com.daldaro.refreshandload.loadmore.RecyclerViewFinal;
import com.daldaro.refreshandload.loadmore.listener.OnItemClickListener;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 选择擅长疾病
 */
public class GoodAtDiseaseActivity extends BaseActivity {

    private EditText searchEdit;
    private TextView dividerView;
    private PersonalInfoRepository presenter;
    /**
     * Latest search results. updateDiseaseList replaces it wholesale, and the item click handler
     * reads it by adapter position.
     */
    public List<DiseaseEntity.DataListBean> diseaseList = new ArrayList<>();
    private RecyclerViewFinal diseaseRecyclerView;
    private DiseaseAdapter resultAdapter;
    /**
     * The current selection, read by the tag layout, the result adapter and submitSelection.
     * initViews replaces this empty list with the caller's "illList" extra, which can be null, so
     * later code checks for null.
     */
    public ArrayList<DiseaseEntity.DataListBean> selectedDiseases = new ArrayList<>();
    private TagFlowLayout tagFlowLayout;
    /**
     * Holds the last state passed to updateSaveButton. onForward submits only while it is true.
     */
    private boolean hasSelection = false;
    private String illnessIds;
    private String illnessNames;
    private LinearLayout addContainer;
    /**
     * Full height of the add container, read once after its first layout pass. Both keyboard
     * animations run between this value and 0.
     */
    private int containerHeight;
    /**
     * Main-thread handler that defers scrolling the tag area until the rebuilt tags are laid out.
     */
    private Handler handler = new Handler();
    private ScrollView tagScrollView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_good_disease_base;
    }

    @Override
    protected void initViews() {
        updateTitle(R.string.add_good_disease_base_feature);
        presenter = new PersonalInfoRepository();
        diseaseRecyclerView = (RecyclerViewFinal) findViewById(R.id.rv_search_disease);
        addContainer = (LinearLayout) findViewById(R.id.ll_add_contanier);
        // The measured height is only known after layout, so it is read in a posted runnable.
        // Until that runs, containerHeight stays 0 and the keyboard animations have no range.
        addContainer.post(new Runnable() {
            @Override
            public void run() {
                containerHeight = addContainer.getMeasuredHeight();
            }
        });
        tagScrollView = (ScrollView) findViewById(R.id.sv_tagLayout);
        tagFlowLayout = (TagFlowLayout) findViewById(R.id.tag_layout_disease);
        dividerView = (TextView) findViewById(R.id.v_line1);
        searchEdit = (EditText) findViewById(R.id.et_search);
        // From here on the field refers to the caller's list, not the initial empty one.
        selectedDiseases = getIntent().getParcelableArrayListExtra("illList");
        refreshSaveState();
        showSelectedTags(selectedDiseases);
        // 创建搜索结果列表
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        diseaseRecyclerView.setLayoutManager(linearLayoutManager);
        resultAdapter = new DiseaseAdapter(this, R.layout.item_hospital_base);
        // Before any search, the result list shows the existing selection.
        resultAdapter.replaceItems(selectedDiseases);
        diseaseRecyclerView.setAdapter(resultAdapter);

        // Every animation frame mutates this one LayoutParams instance and re-applies it, which is
        // what makes the height change take effect.
        final LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) addContainer.getLayoutParams();
        //键盘工具类
        final KeyboardVisibilityHelper keyboardVisibilityHelper = new KeyboardVisibilityHelper(this, addContainer);
        keyboardVisibilityHelper.setListener(new KeyboardVisibilityHelper.KeyboardVisibilityListener() {
            @Override
            public void onKeyboardShown() {
                // After a 100 ms wait, the container shrinks from containerHeight to 0 over 300 ms
                // and shifts up by the collapsed amount. For example, with containerHeight 200 and
                // an animated value of 50, height becomes 50 and translationY becomes -150.
                addContainer.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ValueAnimator animator = ValueAnimator.ofInt(containerHeight, 0);
                        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator animation) {
                                int integer = (Integer) animation.getAnimatedValue();
                                layoutParams.height = integer;
                                addContainer.setLayoutParams(layoutParams);
                                addContainer.invalidate();
                                addContainer.setTranslationY(-(containerHeight - integer));
                            }
                        });
                        animator.setDuration(300);
                        animator.start();
                    }
                }, 100);
            }

            @Override
            public void onKeyboardHidden() {
                // Reverse of the shown case: the container grows from 0 back to containerHeight
                // and translationY returns to 0. This one is posted with no delay.
                addContainer.post(new Runnable() {
                    @Override
                    public void run() {
                        ValueAnimator objectAnimator = ValueAnimator.ofInt(0, containerHeight);
                        objectAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator animation) {
                                int integer = (Integer) animation.getAnimatedValue();
                                layoutParams.height = integer;
                                addContainer.setLayoutParams(layoutParams);
                                addContainer.invalidate();
                                addContainer.setTranslationY(-(containerHeight - integer));
                            }
                        });
                        objectAnimator.setDuration(300);
                        objectAnimator.start();
                    }
                });
            }
        });
        // 监听搜索框改变， 回调API
        RxTextView.textChangeEvents(searchEdit)
                .debounce(500L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<com.jakewharton.rxbinding.widget.TextViewTextChangeEvent>() {

                    @Override
                    public void call(com.jakewharton.rxbinding.widget.TextViewTextChangeEvent textViewTextChangeEvent) {
                        String query = textViewTextChangeEvent.text().toString();
                        Logger.debug("GoodAtDiseaseActivity", "call==" + query);
                        // This runs 500 ms after typing stops, on the main thread. Empty text
                        // starts no search, so the list keeps whatever it showed before.
                        if (query.length() > 0) {
                            searchDiseases(query.trim());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // By Rx rules an error ends this subscription, so later typing no longer
                        // triggers searches.
                        Logger.error("GoodAtDiseaseActivity", "error=" + throwable.toString());
                    }
                });
        diseaseRecyclerView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder viewHolder, int position) {
                keyboardVisibilityHelper.hideKeyboard();
                // A disease already in the selection is ignored. contains() uses the bean's equals
                // to decide what counts as a duplicate.
                if (!selectedDiseases.contains(diseaseList.get(position))) {
                    selectedDiseases.add(diseaseList.get(position));
                    // After a pick, the list switches from search results back to the selection
                    // and the tags are rebuilt.
                    resultAdapter.replaceItems(selectedDiseases);
                    showSelectedTags(selectedDiseases);
                    resultAdapter.notifyDataSetChanged();
                    if (selectedDiseases != null && selectedDiseases.size() > 0) {
                        updateSaveButton(true);
                    }
                    // The scroll is posted so it runs after the rebuilt tag layout is measured,
                    // which brings the newly added last tag into view.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            tagScrollView.fullScroll(ScrollView.FOCUS_DOWN);
                        }
                    });
                }
            }
        });
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Delegates to onSearchAction. Its false return leaves the editor's default action
                // handling in place.
                return onSearchAction(i);
            }
        });
        dividerView.setBackgroundColor(ContextCompat.getColor(this, ThemeColors.getDefaultTextColor()));
    }

    /*
     * 搜索
     * @param keyword 搜索词
     */
    private void searchDiseases(String keyword) {
        Map<String, Object> params = RequestParams.buildCommonParams();
        params.put("pageSize", 1000);
        params.put("pageIndex", pageIndex);
        params.put("illnessName", keyword);
        params.put("treeLevel", "");
        params.put("isValid", "1");
        // Requests one page of up to 1000 matches for the keyword. A successful response replaces
        // the search results. A failure leaves them untouched and shows a toast: status 0 means no
        // data, and any other code means a network error.
        presenter.loadDiseaseMap(params, new PersonalInfoRepository.DiseaseListCallback() {
            @Override
            public void onSuccess(ArrayList<DiseaseEntity.DataListBean> dataListBeen) {
                updateDiseaseList(dataListBeen);
            }

            @Override
            public void onFailure(int statusCode) {
                if (statusCode == 0) {
                    ToastUtil.showToast("无数据");
                } else {
                    ToastUtil.showToast(getString(R.string.no_network_base_feature));
                }
            }
        });
    }

    private void showSelectedTags(ArrayList<DiseaseEntity.DataListBean> list) {
        // Builds a new tag adapter from the given list on every call, so the tags reflect the list
        // as it is at that moment.
        tagFlowLayout.setAdapter(new TagAdapter<DiseaseEntity.DataListBean>(list) {

            @Override
            public View getView(FlowLayout parent, final int position, DiseaseEntity.DataListBean beanObj) {
                TextView textView = (TextView) getLayoutInflater().inflate(R.layout.tag_delete_disease_condition_base,
                        tagFlowLayout, false);
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (selectedDiseases != null) {
                            // Removes the entry at the position captured when this tag view was
                            // built. Then it redraws the tags and points the result list at the
                            // remaining selection. The save button is disabled only once the list
                            // is empty.
                            selectedDiseases.remove(position);
                        }
                        notifyDataChanged();
                        resultAdapter.replaceItems(selectedDiseases);
                        resultAdapter.notifyDataSetChanged();
                        if (selectedDiseases != null && selectedDiseases.size() == 0) {
                            updateSaveButton(false);
                        }
                    }
                });
                textView.setTextSize(14);
                textView.setTextColor(ContextCompat.getColor(GoodAtDiseaseActivity.this , R.color.color_666666));
                // A tag with an empty name is hidden rather than removed, so tag positions still
                // line up with selectedDiseases. Shown names lose every newline and space, e.g.
                // "Type 2\ndiabetes" displays as "Type2diabetes".
                String illnessName = beanObj.getIllnessName();
                if (!illnessName.equals("") && illnessName.length() > 0) {
                    textView.setVisibility(View.VISIBLE);
                    textView.setText(illnessName.replaceAll("\n", "").replaceAll(" ", ""));
                } else {
                    textView.setVisibility(View.GONE);
                }
                return textView;
            }
        });
    }

    private void updateDiseaseList(List<DiseaseEntity.DataListBean> list) {
        // The incoming list is stored even when it is null or empty. In that case the recycler
        // view is hidden and the adapter keeps its old rows.
        diseaseList = list;
        if (diseaseList != null && diseaseList.size() > 0) {
            resultAdapter.setData(diseaseList);
            diseaseRecyclerView.setVisibility(View.VISIBLE);
        } else {
            diseaseRecyclerView.setVisibility(View.GONE);
        }
    }

    private void updateSaveButton(final boolean isAct) {
        // SiteUtil.runForSite receives four variants. Variants 6 and 9 switch between a
        // variant-specific active drawable and the shared default drawable. Variants 15 and 19
        // keep a text save button and only change its colour.
        SiteUtil.runForSite(new SiteUtil.SiteRunner() {

            @Override
            public Void forSite6() {
                if (isAct) {
                    setRightButton(R.drawable.save_act_allin, "");
                } else {
                    setRightButton(R.drawable.save_default_comm, "");
                }
                return null;
            }

            @Override
            public Void forSite9() {
                if (isAct) {
                    setRightButton(R.drawable.save_act_ralrador, "");
                } else {
                    setRightButton(R.drawable.save_default_comm, "");
                }
                return null;
            }

            @Override
            public Void forSite19() {
                if (isAct) {
                    setRightTextVisible(R.string.save, R.color.color_allinmd_text, true);
                } else {
                    setRightTextVisible(R.string.save, R.color.color_CCCCCC, true);
                }
                return null;
            }

            @Override
            public Void forSite15() {
                if (isAct) {
                    setRightTextVisible(R.string.save, R.color.color_allinmd_text, true);
                } else {
                    setRightTextVisible(R.string.save, R.color.color_CCCCCC, true);
                }
                return null;
            }
        });
        // Set after the button update, so onForward's check matches the state that was drawn.
        hasSelection = isAct;
    }

    /**
     * 搜索键监听
     *
     * @param actionId 搜索事件
     * @return 始终返回 false
     */
    private boolean onSearchAction(int actionId) {
        // Other editor actions are ignored. For the search action, the keyboard is closed and a
        // non-blank trimmed query is searched at once, bypassing the debounce; a blank query shows
        // a toast instead.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            InputMethodManager inputMethodManager = (InputMethodManager) searchEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            String content = searchEdit.getText().toString().trim();
            if (StringUtil.isValid(content)) {
                searchDiseases(content);
            } else {
                ToastUtil.showToast("搜索词不能为空");
            }
            return false;
        }
        return false;
    }

    @Override
    protected void initData() {

    }

    private void refreshSaveState() {
        // A null selection and an empty one both disable save.
        if (selectedDiseases != null && selectedDiseases.size() > 0) {
            updateSaveButton(true);
        } else {
            updateSaveButton(false);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        presenter.clear();
        super.onDestroy();
    }

    @Override
    public void onForward(View view) {
        // With no selection, tapping save does nothing.
        if (hasSelection)
            submitSelection();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes the keyboard whenever the screen leaves the foreground.
        hideKeyboard(searchEdit, this);
    }

    public void submitSelection() {
        StringBuilder ille = new StringBuilder();
        StringBuilder ill = new StringBuilder();
        // submitSelection is public and can be called without onForward's hasSelection check, so
        // it guards against an empty selection itself.
        if (selectedDiseases == null || selectedDiseases.size() == 0) {
            ToastUtil.showToast("未选择数据");
            return;
        }
        // Names are joined with "、" and ids with ",", and the trailing separator is then cut off.
        // For example, ids 3 and 7 build "3,7," and become "3,7".
        for (DiseaseEntity.DataListBean diseaseInfoObj : selectedDiseases) {
            ille.append(diseaseInfoObj.getIllnessName()).append("、");
            ill.append(diseaseInfoObj.getIllnessId()).append(",");
        }
        illnessIds = ill.toString().substring(0, ill.toString().length() - 1);
        illnessNames = ille.toString().substring(0, ille.toString().length() - 1);
        Map<String, Object> params = RequestParams.buildCommonParams();
        params.put("illnessIdList", illnessIds);
        params.put("illnessNameList", illnessNames);
        params.put("customerId", new AbstractUserControl().getUserId());
        // The callback's onComplete shows the loading dialog, and onSuccess and onFailure dismiss
        // it. Only success leads on to submitResult.
        presenter.updateBaseInfo(params, new PersonalInfoRepository.UpdateBaseInfoCallback() {
            @Override
            public void onSuccess() {
                dismissLoadingDialog();
                submitResult();
            }

            @Override
            public void onFailure(int statusCode) {
                ToastUtil.showToast(R.string.no_network_base_feature);
                dismissLoadingDialog();
            }

            @Override
            public void onComplete() {
                showLoadingDialog();
            }
        });
    }

    /**
     * Returns the joined ids, the joined names and the full selection. The selection goes under
     * the same "illList" key that initViews reads.
     */
    private void submitResult() {
        Intent intent = new Intent();
        intent.putExtra("illIds", illnessIds);
        intent.putExtra("illNames", illnessNames);
        intent.putParcelableArrayListExtra("illList", selectedDiseases);
        setResult(RESULT_OK, intent);
        finish();
    }

    public void hideKeyboard(View v, Context context) {
        // The keyboard is hidden only if the view can take focus and the input method is active.
        if (v.requestFocus()) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm.isActive()) {
                imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
            }
        }
    }
}
