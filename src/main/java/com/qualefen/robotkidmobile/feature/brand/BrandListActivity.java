/*
 * Shows a paged list of brands for a brand id read from a link's "brand" query parameter or from a
 * "brand" extra, loading pages through MenuPresenter2. The activity is the presenter's view.
 * showMenuList creates or extends the adapter, showMenu sets the screen title, and hideMenu,
 * showChildLoading and showNoChild change the list's state. Scrolling toggles the toolbar shadow.
 * Tapping an item opens BrandDetailActivity with that item's menu id and reports the action under
 * this page's name.
 */
package com.qualefen.robotkidmobile.feature.brand;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.qualefen.common.report.ReportHelper;
import com.qualefen.data.entity.MenuBeanWrapper;
import com.qualefen.data.entity.Vod;
import com.qualefen.robotkidmobile.R;
import com.qualefen.robotkidmobile.base.BaseActivity;
import com.qualefen.robotkidmobile.contract.MenuContract;
import com.qualefen.robotkidmobile.presenter.MenuPresenter2;
import com.qualefen.robotkidmobile.widget.recyclerview.RobotRecyclerView;

import java.util.List;

public class BrandListActivity extends BaseActivity implements MenuContract.MenuPresenter, BrandListAdapter.ItemClickListener {

  @BindView(R.id.recycler_view)
  RobotRecyclerView mRecyclerView;

  private BrandListAdapter adapter;
  private MenuPresenter2 presenter;
  /**
   * Stays null when the intent carries neither a link nor the extra; the same value is sent for
   * the first load, for later pages and for retries.
   */
  private String brandId = null;

  @Override
  protected String getScreenTitle() {
    return "";
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_vod_history;
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Created before loadBrands, which calls it immediately.
    presenter = new MenuPresenter2(this);
    presenter.setKeyword("10");

    loadBrands();
  }

  private void loadBrands() {
    Intent intent = getIntent();
    if (intent != null) {
      // A data URI takes precedence, and the extra is read only when there is no URI.
      Uri uri = intent.getData();
      if (uri != null) {
        brandId = uri.getQueryParameter("brand");
      } else {
        brandId = intent.getStringExtra("brand");
      }
    }
    mRecyclerView.setOnScrollChangeListener(this::onScrollChanged);
    // The final flag is false here and in retryLoad, and true only in loadNextPage.
    presenter.openMenu(brandId, "", "", false);
    mRecyclerView.setOnLoadMoreListener(this::loadNextPage);
    mRecyclerView.setOnRetryListener(this::retryLoad);
  }

  private void onScrollChanged(int offset) {
    // Offset 0 hides the shadow, and any other offset shows it.
    setShadowVisibility(offset == 0 ? View.INVISIBLE : View.VISIBLE);
  }

  private void loadNextPage() {
    presenter.openMenu(brandId, "", "", true);
  }

  private void retryLoad() {
    presenter.openMenu(brandId, "", "", false);
  }

  @Override
  protected void onDestroy() {
    // The null check covers a destroy that runs without onCreate having created the presenter.
    if (presenter != null) {
      presenter.detach();
    }
    super.onDestroy();
  }

  @Override
  public void hideMenu() {
    mRecyclerView.markNoMoreData();
  }

  @Override
  public void showChildLoading() {
    mRecyclerView.setViewState(3);
  }

  @Override
  public void showNoChild() {
    mRecyclerView.setViewState(2);
  }

  @Override
  protected String getPageName() {
    return getString(R.string.page_brand);
  }

  @Override
  public void onItemClick(int position) {
    if (adapter != null) {
      Intent intent = new Intent(this, BrandDetailActivity.class);
      // This local shadows the field. getMenuId returns "" for an out-of-range position or an item
      // without content.
      String brandId = adapter.getMenuId(position);
      intent.putExtra("brand_id", brandId);
      startActivity(intent);

      ReportHelper.reportAction(getPageName(), brandId);
    }
  }

  @Override
  public void showMenuList(List<MenuBeanWrapper> child, boolean isLoadMore) {
    mRecyclerView.setViewState(0);
    // Pages are appended only when an adapter exists and the flag says load more. Otherwise a new
    // adapter replaces the list, so a first load or a retry starts over.
    if (adapter != null && isLoadMore) {
      adapter.appendBrands(child);
      mRecyclerView.finishLoadMore();
    } else {
      adapter = new BrandListAdapter(child, this);
      mRecyclerView.setAdapter(adapter);
    }
  }

  @Override
  public void showMenu(MenuBeanWrapper menu) {
    // The title changes only when the menu, its content and a non-empty title are all present;
    // otherwise the current title stays.
    if (menu == null) {
      return;
    }
    Vod.Content content = menu.getContent();
    if (content == null) {
      return;
    }
    String title = content.getTitle();
    if (TextUtils.isEmpty(title)) {
      return;
    }
    setTitleText(title);
  }
}
