/*
 * Lets the user pick brands from a full, alphabetically sorted list and returns the chosen ids to
 * the caller. initData reads the "ids" and "selectIds" extras and asks the presenter for the list.
 * getAllManufacturersSuccess sorts that list, pre-selects the ids in selectIds and calls
 * bindNavigator2. mListAllCategories holds every item with its selection state, while
 * mListShowCategories is the filtered subset the adapter draws, rebuilt from the search text and
 * the switch. The side bar and the scroll listener keep the letter index and the list position in
 * step, and the confirm button returns the selected ids as a comma-joined string.
 */
package com.kd.cloudo.module.home.activity;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.kd.cloudo.R;
import com.kd.cloudo.base.activity.BaseCommonActivity;
import com.kd.cloudo.bean.cloudo.CategoriesBean;
import com.kd.cloudo.module.home.adapter.LookAllCategoryAdapter;
import com.kd.cloudo.module.home.contract.ILookAllCategoryContract;
import com.kd.cloudo.module.home.presenter.LookAllCategoryPresenter;
import com.kd.cloudo.utils.LogUtils;
import com.kd.cloudo.utils.PinyinComparator;
import com.kd.cloudo.utils.StatusBarUtils;
import com.kd.cloudo.utils.ToastUtils;
import com.kd.cloudo.utils.Utils;
import com.kd.cloudo.widget.CusTitleView;
import com.kd.cloudo.widget.SideBar;
import com.suke.widget.SwitchButton;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AllCategoryActivity extends BaseCommonActivity implements ILookAllCategoryContract.ILookAllCategoryView {

	@BindView(R.id.cus_title)
	CusTitleView mCusTitle;
	@BindView(R.id.et_search)
	EditText etSearch;
	@BindView(R.id.sb)
	SwitchButton sb;
	@BindView(R.id.recyclerView_2)
	RecyclerView recyclerView2;
	@BindView(R.id.side_bar)
	SideBar mSideBar;
	@BindView(R.id.hint_text)
	TextView mHintText;

	private LinearLayoutManager mLayoutManager;
	private ILookAllCategoryContract.IILookAllCategoryPresenter mPresenter;
	private LookAllCategoryAdapter mAdapterNavigator2;

	private String mIds;
	private String mSelectIds;
	/**
	 * Current search text; empty means no name filter.
	 */
	private String mFilterStr = "";
	/**
	 * True shows every item, false only the selected ones; driven by the switch.
	 */
	private boolean mShowAll = true;

	/**
	 * Filtered items shown by the adapter; the adapter keeps this exact list object, so it is only
	 * cleared and refilled.
	 */
	private List<CategoriesBean> mListShowCategories = new ArrayList<>();
	/**
	 * Every item returned by the presenter, holding the selection state that is read when
	 * confirming.
	 */
	private List<CategoriesBean> mListAllCategories = new ArrayList<>();

	@Override
	public void initContentView() {
		StatusBarUtils.setColorNoTranslucent(this, ContextCompat.getColor(this, R.color.c_f8f8f8));
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		setContentView(R.layout.cloudo_activity_look_all_category);
		ButterKnife.bind(this);
	}

	@Override
	public void initView() {
		mCusTitle.setTvTitleText("查看全部品牌")
				.setTvRightText("清除")
				.setTvRightTextSize(15)
				.setViewLineVisibility(View.GONE)
				.setRlTitleBackgroundColor(R.color.c_f8f8f8)
				.setIvLeftClickListener(v -> finish())
				.setTvRightClickListener(v -> {
					// Clearing deselects every item, not only the ones currently shown, then
					// redraws the filtered list.
					for (CategoriesBean bean : mListAllCategories) {
						bean.setSelect(false);
					}
					bindNavigator2();
				});

		mLayoutManager = new LinearLayoutManager(this);
		recyclerView2.setLayoutManager(mLayoutManager);

		initSideBar();
	}

	private void initSideBar() {
		mSideBar.setOnTouchingLetterChangedListener(new SideBar.OnChooseLetterChangedListener() {
			@Override
			public void onChooseLetter(String s) {
				mHintText.setVisibility(View.VISIBLE);
				mHintText.setText(s);
				upDateRcvToPos(s);
			}

			@Override
			public void onNoChooseLetter() {
				mHintText.setVisibility(View.INVISIBLE);
			}
		});

	}

	/**
	 * Scrolls so that the first shown item whose first letter equals the chosen letter sits at the
	 * top; if no item starts with that letter, the list does not move.
	 */
	private void upDateRcvToPos(String s){
		for (int i = 0; i < mListShowCategories.size(); i++) {
			String headerLetter = mListShowCategories.get(i).getNameFirstLetter();
			if (TextUtils.equals(headerLetter, s)) {
				mLayoutManager.scrollToPositionWithOffset(i, 0);
				return;
			}
		}
	}

	@Override
	public void setOnClickListener() {
		super.setOnClickListener();
		etSearch.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				LogUtils.e("s.toString = " + s.toString());
				mFilterStr = s.toString();
				bindNavigator2();
			}
		});

		sb.setOnCheckedChangeListener((view, isChecked) -> {
			// Switch on means show only selected items, so mShowAll is its inverse.
			mShowAll = !isChecked;
			bindNavigator2();
		});

		recyclerView2.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
			}

			@Override
			public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
				// Highlights on the side bar the letter of the first fully visible item, the
				// reverse of upDateRcvToPos.
				int i = mLayoutManager.findFirstCompletelyVisibleItemPosition();
				if (i < mListShowCategories.size() && mListShowCategories.size() > 0) {
					mSideBar.setCurrentIndex(mListShowCategories.get(i).getNameFirstLetter());
				}
			}
		});

	}

	@OnClick({R.id.tv_ok})
	void click(View view) {
		if (view.getId() == R.id.tv_ok) {
			// Puts a comma before each selected id, then drops the first character: for ids 3 and
			// 7 the builder holds ",3,7" and the extra is "3,7". With nothing selected a message
			// is shown and the activity stays open.
			StringBuilder text = new StringBuilder();
			for (CategoriesBean mListAllCategory : mListAllCategories) {
				if (mListAllCategory.isSelect()) {
					text.append(",");
					text.append(mListAllCategory.getId());
				}
			}
			if (text.length() > 0) {
				Intent intent = new Intent();
				intent.putExtra("ids",text.substring(1));
				setResult(RESULT_OK, intent);
				finish();
			} else {
				ToastUtils.showMessage("未选择");
			}
		}
	}

	/**
	 * Refreshes mListShowCategories from the current filter and switch. The adapter and its click
	 * handler are created on the first call, and later calls only notify a data change.
	 */
	private void bindNavigator2() {
		mListShowCategories.clear();
		mListShowCategories.addAll(handleFilterList(mFilterStr, mShowAll));
		if (mAdapterNavigator2 == null) {
			mAdapterNavigator2 = new LookAllCategoryAdapter(mListShowCategories, this);
			recyclerView2.setAdapter(mAdapterNavigator2);

			mAdapterNavigator2.setOnItemChildClickListener((adapter, view, position) -> {
				if (view.getId() == R.id.ll_all_2) {
					// Toggles the tapped item, then copies its new state to every item in the full
					// list with the same id, so the selection survives a change of filter.
					mListShowCategories.get(position).setSelect(!mListShowCategories.get(position).isSelect());
					for (CategoriesBean mListAllCategory : mListAllCategories) {
						if (mListAllCategory.getId() == mListShowCategories.get(position).getId()) {
							mListAllCategory.setSelect(mListShowCategories.get(position).isSelect());
						}
					}
					// Rebinding re-applies the filter, so with the switch on a deselected item
					// disappears from the list.
					bindNavigator2();
				}
			});
		} else {
			mAdapterNavigator2.notifyDataSetChanged();
		}
	}

	/**
	 * Picks one of four cases from filter and showAll. The name test is a case-insensitive
	 * substring match, and showAll false keeps only selected items. For example, filter "ad" with
	 * showAll false keeps the selected items whose names contain "ad"; an empty filter with
	 * showAll true returns every item.
	 */
	private List<CategoriesBean> handleFilterList(String filter, boolean showAll) {
		List<CategoriesBean> list = new ArrayList<>();
		if (!TextUtils.isEmpty(filter) && !showAll) {
			for (CategoriesBean categoriesBean : mListAllCategories) {
				if (categoriesBean.isSelect() && categoriesBean.getName().toLowerCase().contains(filter.toLowerCase())) {
					list.add(categoriesBean);
				}
			}
		} else if (!TextUtils.isEmpty(filter) && showAll) {
			for (CategoriesBean categoriesBean : mListAllCategories) {
				if (categoriesBean.getName().toLowerCase().contains(filter.toLowerCase())) {
					list.add(categoriesBean);
				}
			}
		} else if (TextUtils.isEmpty(filter) && !showAll) {
			for (CategoriesBean categoriesBean : mListAllCategories) {
				if (categoriesBean.isSelect()) {
					list.add(categoriesBean);
				}
			}
		} else if (TextUtils.isEmpty(filter) && showAll) {
			list.addAll(mListAllCategories);
		}
		return list;
	}

	@Override
	public void initData() {
		mIds = getIntent().getStringExtra("ids");
		mSelectIds =  getIntent().getStringExtra("selectIds");
		// mPresenter was set by the presenter constructor during initPresenter, which must run
		// before this.
		mPresenter.getAllManufacturers(mIds);

	}

	@Override
	public void bindData() {

	}

	@Override
	protected void initPresenter() {
		new LookAllCategoryPresenter(this, this, this);

	}

	@Override
	public void getAllManufacturersSuccess(List<CategoriesBean> list) {
		if (mListAllCategories.size() > 0) {
			mListAllCategories.clear();
		}
		mListAllCategories.addAll(list);
		if (mListAllCategories.size() > 0) {

			//排序
			Collections.sort(mListAllCategories, (bean, t1) -> {
				String s1 = Utils.getFirstLetter(bean.getName());
				String s2 = Utils.getFirstLetter(t1.getName());
				return s1.compareTo(s2);
			});
			// Collections.sort is stable, so items this comparator ranks equal keep the
			// first-letter order from the sort above.
			Collections.sort(mListAllCategories,new PinyinComparator());

			// selectIds is matched against each item's id as text: "3,7" is split and selects
			// items 3 and 7, while a value with no comma must equal one id exactly.
			if(mSelectIds.length() > 0) {
				//有的话 显示设置已选
				if (mSelectIds.contains(",")) {
					String[] split = mSelectIds.split(",");
					for (CategoriesBean mListAllCategory : mListAllCategories) {
						for (String s : split) {
							if (TextUtils.equals("" + mListAllCategory.getId(), s)) {
								mListAllCategory.setSelect(true);
							}
						}
					}
				} else {
					for (CategoriesBean mListAllCategory : mListAllCategories) {
						if (TextUtils.equals("" + mListAllCategory.getId(), mSelectIds)) {
							mListAllCategory.setSelect(true);
						}
					}
				}
			}

			bindNavigator2();
		}
	}

	@Override
	public void setPresenter(ILookAllCategoryContract.IILookAllCategoryPresenter presenter) {
		mPresenter = presenter;
	}

	@Override
	public void onFailure(String msg) {
		LogUtils.e(msg);
	}
}
