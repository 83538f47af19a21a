/*
 * Lets the user search brands by name and hands the chosen brand's id and name back to the calling
 * screen as an activity result. Each edit of the search box, each keyboard search action and each
 * retry tap runs searchBrands. That method asks HomeDataRepository for matching brands with a page
 * size of 100 and shows the list, an empty view or a retry view through LoadAndRetryHelper.
 * Tapping a row returns that brand. Tapping the add-brand footer or the empty view's add button
 * opens AddHospitalBrandActivity with request code 11, and a name returned from there is passed
 * back with an empty id.
 */
package net.ralrador.social.modules.publish.demand;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.daldaro.common.retrofithttputil.callback.CallBack;
import com.daldaro.commlibrary.image.ImageLoader;
import com.daldaro.commlibrary.listener.NoDoubleClickListener;
import com.daldaro.commonadapter.ViewHolder;
import com.daldaro.commonadapter.recyclerview.CommonAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ralrador.social.R;
import net.ralrador.social.comm.base.BaseActivity;
import net.ralrador.social.comm.loadandretry.LoadAndRetryHelper;
import net.ralrador.social.comm.loadandretry.LoadRetryCallback;
import net.ralrador.social.comm.manager.ActivityHelper;
import net.ralrador.social.comm.utils.StringUtils;
import net.ralrador.social.comm.utils.config.AppState;
import net.ralrador.social.comm.utils.net.RequestParams;
import net.ralrador.social.commbll.activity.AddHospitalBrandActivity;
import net.ralrador.social.modules.api.HomeDataRepository;
import net.ralrador.social.modules.entity.BrandDataBean;
import net.ralrador.social.modules.entity.BrandResourceBean;

public class SearchBrandActivity extends BaseActivity {
  @BindView(R.id.rv_publish_product) RecyclerView mRvPublishProduct;
  @BindView(R.id.et_search) EditText mEtSearch;
  @BindView(R.id.iv_search_remove) ImageView mIvSearchRemove;
  private ActivityHelper contextHelper;

  private BrandAdapter brandAdapter;
  /**
   * Switches the list area between content, loading, empty and retry states; it is created in
   * initViews and used on every search result path.
   */
  protected LoadAndRetryHelper loadRetryManager;
  /**
   * Hold the brand being returned; selectBrand or the add-brand result fills them just before
   * finishWithResult reads them.
   */
  private String selectedBrandId, selectedBrandName;

  @Override protected boolean hasActionBar() {
    return false;
  }

  @Override protected int getLayoutId() {
    return R.layout.activity_publish_search_product;
  }

  private void searchBrands(final String brandName) {
    // Blank input skips the request, clears the list and shows the empty view with its add-brand
    // button.
    if (StringUtils.isBlankOrEmpty(brandName)) {
      brandAdapter.setData(null);
      loadRetryManager.showEmpty();
    } else {
      // The request asks for page 1 with a page size of 100, the typed name and attUseFlag "1",
      // and the map then passes through RequestParams.applyPaging.
      Map<String, Object> map = RequestParams.fillCommonParams(null);
      map.put("pageIndex", "1");
      map.put("pageSize", "100");
      map.put("useFlag", "");
      map.put("brandName", brandName);
      map.put("attUseFlag", "1");
      // The request then goes to lifecycleComponent, which must already hold the
      // HomeDataRepository set in initData for the cast and call to work.
      RequestParams.applyPaging(map);

      ((HomeDataRepository) lifecycleComponent).loadBrands(map,
          new CallBack() {
            // A false status is shown like no results: the list is cleared and the empty view
            // appears.
            @Override public void onStatusFalse() {
              brandAdapter.setData(null);
              loadRetryManager.showEmpty();
            }

            // A failed request shows the retry view, whose tap handler runs the search again with
            // the current text.
            @Override public void onError(Throwable e) {
              loadRetryManager.showRetry();
            }

            public void onBrandsLoaded(List<BrandDataBean> brands) {
              // Drops a reply for stale text: if "ab" was requested and the box now reads "abc",
              // the "ab" list is ignored, so an older reply cannot overwrite a newer search.
              if (!brandName.equals(mEtSearch.getText().toString().trim())) {
                return;
              }
              brandAdapter.setData(brands);
              // A zero-length list shows the empty view with its add-brand button instead of a
              // blank list.
              if (brands.size() == 0) {
                loadRetryManager.showEmpty();
              } else {
                loadRetryManager.showContent();
              }
            }

            @Override public void onCompleted() {
            }

            // The callback hands back an untyped result, which is cast to the brand list expected
            // from loadBrands.
            @Override public void onSuccess(Object result) {
              onBrandsLoaded((List<BrandDataBean>) result);
            }
          });
    }
  }

  private void selectBrand(int position) {
    // position is the adapter index captured when the row was bound, and it indexes the list the
    // adapter currently holds.
    BrandDataBean selectedBrand = brandAdapter.getData().get(position);
    selectedBrandName = selectedBrand.getResource().getBrandName();
    selectedBrandId = selectedBrand.getResource().getBrandId();
    finishWithResult();
  }

  @Override public void initViews() {
    mEtSearch.setHint(R.string.search_brand);
    mEtSearch.requestFocus();
    mRvPublishProduct.setLayoutManager(new LinearLayoutManager(this));
    bindSearchInputListeners();

    // 配置加载重试管理器，处理数据为空的情况
    loadRetryManager =
        LoadAndRetryHelper.generate(mRvPublishProduct, new LoadRetryCallback() {
          // The retry view shows loading and then searches with the trimmed current text, not the
          // text of the failed request.
          @Override public void setRetryEvent(View targetView) {
            //点击失败重试
            targetView.setOnClickListener(new NoDoubleClickListener() {
              @Override public void onNoDoubleClick(View view) {
                loadRetryManager.showLoading();
                searchBrands(mEtSearch.getText().toString().trim());
              }
            });
          }

          // The empty state uses a layout with an add-brand button, so a search with no matches
          // offers to add one.
          @Override public int getEmptyLayoutId() {
            return R.layout.base_empty_add_brand;
          }

          @Override public void setEmptyEvent(View targetView) {
            //点击添加数据
            targetView.findViewById(R.id.emty_add_product).setOnClickListener(new NoDoubleClickListener() {
              @Override public void onNoDoubleClick(View view) {
                openAddBrand();
              }
            });
          }
        });
    // Starts in the content state, showing the still-empty list until the first search changes the
    // state.
    loadRetryManager.showContent();
    contextHelper = new ActivityHelper(this);
  }

  private void openAddBrand() {
    Bundle bundle = new Bundle();
    // Tells AddHospitalBrandActivity through the "addHospitalBrands" extra which flow opened it;
    // onActivityResult matches request code 11.
    bundle.putString("addHospitalBrands", "addMerProduct");
    navigateToForResult(AddHospitalBrandActivity.class, bundle, 11);
  }

  private void finishWithResult() {
    Intent intent = new Intent();
    Bundle bundle = new Bundle();
    // The caller reads "brandId" and "brandName" from the extras of the RESULT_OK intent.
    bundle.putString("brandId", selectedBrandId);
    bundle.putString("brandName", selectedBrandName);
    intent.putExtras(bundle);
    setResult(RESULT_OK, intent);
    finish();
  }

  @Override public void initData() {
    // Creates the repository used by searchBrands and the adapter the list displays; both must
    // exist before the first text change starts a search.
    this.lifecycleComponent = new HomeDataRepository();

    brandAdapter = new BrandAdapter(this, R.layout.item_brand_add_product);
    mRvPublishProduct.setAdapter(brandAdapter);
  }

  private void searchFromKeyboard() {
    InputMethodManager imm =
        (InputMethodManager) mEtSearch.getContext().getSystemService(this.INPUT_METHOD_SERVICE);
    // Hides the keyboard using the window token of the currently focused view before searching.
    imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(),
        InputMethodManager.HIDE_NOT_ALWAYS);
    // The text watcher has already searched the text as of its last edit, so this sends the same
    // trimmed input again.
    searchBrands(mEtSearch.getText().toString().trim());
  }

  private void bindSearchInputListeners() {
    mEtSearch.addTextChangedListener(new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override public void afterTextChanged(Editable s) {
        String brandName = mEtSearch.getText().toString().trim();
        // INVISIBLE hides the clear icon but keeps its space, so the search box does not shift as
        // text appears or goes.
        if (brandName.length() == 0) {
          mIvSearchRemove.setVisibility(View.INVISIBLE);
        } else {
          mIvSearchRemove.setVisibility(View.VISIBLE);
        }
        // Every edit starts a request; the stale check in onBrandsLoaded discards replies for text
        // that has since changed.
        searchBrands(brandName);
      }
    });
    mIvSearchRemove.setOnClickListener(new NoDoubleClickListener() {
      @Override public void onNoDoubleClick(View view) {
        // Clearing the text fires afterTextChanged, which calls searchBrands("") and shows the
        // empty view; the list is then cleared again here.
        mEtSearch.setText("");
        brandAdapter.setData(null);
      }
    });
    mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

        // Returns true only for the search action, so that keyboard event is consumed and other
        // actions keep their default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
          searchFromKeyboard();
          return true;
        }

        return false;
      }
    });
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (resultCode == RESULT_OK) {
      if (requestCode == 11) {
        // Only RESULT_OK with code 11 is handled; the returned map supplies the brand name, and
        // the id is sent back as an empty string.
        HashMap brandsMap = (HashMap) data.getSerializableExtra("selectHospitalResult");
        selectedBrandName = StringUtils.getCleanMapValue(brandsMap, "brandName");
        selectedBrandId = "";
        finishWithResult();
      }
    }
  }

  /**
   * Renders one brand per row and shows an add-brand footer only on the last row.
   */
  public class BrandAdapter extends CommonAdapter<BrandDataBean> {
    private Context context;

    public BrandAdapter(Context context, int layoutResId) {
      super(context, layoutResId);
      this.context = context;
    }

    @Override public void convert(ViewHolder holder, final BrandDataBean brand, final int position) {
      BrandResourceBean resourceBean = brand.getResource();
      String name = resourceBean.getBrandName();
      String companyName = resourceBean.getCompanyName();
      holder.setText(R.id.tv_item_comm_brand_name, name);
      holder.setText(R.id.iv_item_company_name, companyName);
      holder.setTypeface(AppState.primaryTypeface, new int[] {R.id.tv_item_comm_brand_name});
      holder.setTypeface(AppState.secondaryTypeface, new int[] {R.id.iv_item_company_name});
      String logo = brand.getResourceAttachmentLogo();
      ImageLoader.getInstance().displayImage(context, logo, (ImageView) holder.getView(R.id.iv_item_brand_logo));

      // With three brands, positions 0 and 1 hide the footer and position 2 shows it; both
      // branches set visibility because a recycled holder may still show the footer from an
      // earlier last row.
      if (position == getItemCount() - 1) {
        holder.setText(R.id.tv_add_my_hospital, "添加品牌");
        holder.setVisible(R.id.ll_search_footer, true);
      } else {
        holder.setVisible(R.id.ll_search_footer, false);
      }

      // 点击品牌时选中品牌
      holder.setOnClickListener(R.id.rl_rv, new NoDoubleClickListener() {
        // Selects by the position captured when this row was bound.
        @Override public void onNoDoubleClick(View view) {
          selectBrand(position);
        }
      });

      // 添加品牌
      holder.setOnClickListener(R.id.tv_add_my_hospital, new NoDoubleClickListener() {
        @Override public void onNoDoubleClick(View view) {
          openAddBrand();
        }
      });
    }
  }

  /**
   * The back control closes the screen without setting a result.
   */
  @OnClick(R.id.tv_back) public void onClick() {
    finish();
  }
}
