/*
 * Shows the user's shipping addresses in two swipe lists, valid and invalid, and optionally
 * returns one of them to the calling screen. When pageType is 0 the list is fetched through the
 * presenter. Any other pageType builds both lists from a ShippingAddressBean passed in the Intent.
 * Deleting goes through the presenter: the swipe listener records which list and row is pending,
 * and delAddressSucceed removes that row. Adding and editing open AddressAddActivity for a result.
 * In page type 1 any chosen or returned address is handed back through setResult and the screen
 * finishes; otherwise the list is reloaded.
 */
package com.kd.cloudo.module.mine.address.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.kd.cloudo.R;
import com.kd.cloudo.base.activity.BaseCommonActivity;
import com.kd.cloudo.bean.cloudo.address.AddressModelBean;
import com.kd.cloudo.bean.cloudo.address.AddressModelInfoBean;
import com.kd.cloudo.bean.cloudo.address.AddressSimpleModelBean;
import com.kd.cloudo.bean.cloudo.order.ShippingAddressBean;
import com.kd.cloudo.module.mine.address.adapter.ExistingAddressAdapter;
import com.kd.cloudo.module.mine.address.adapter.InvalidExistingAddressAdapter;
import com.kd.cloudo.module.mine.address.contract.IAddressManagerContract;
import com.kd.cloudo.module.mine.address.presenter.AddressManagerPresenter;
import com.kd.cloudo.utils.ToastUtils;
import com.kd.cloudo.utils.Utils;
import com.kd.cloudo.widget.CusTitleView;
import com.kd.cloudo.widget.recyclerview.common.SpaceItemDecoration;
import com.kd.cloudo.widget.state_layout.FadeViewAnimProvider;
import com.kd.cloudo.widget.state_layout.StateLayout;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class AddressManagerActivity extends BaseCommonActivity implements IAddressManagerContract.IAddressView {
    @BindView(R.id.cus_title)
    CusTitleView mCusTitle;
    @BindView(R.id.state_layout)
    StateLayout mStateLayout;
    @BindView(R.id.recyclerView)
    SwipeRecyclerView mRecyclerView;
    @BindView(R.id.recyclerView_un)
    SwipeRecyclerView mRecyclerViewUn;
    @BindView(R.id.rl_address)
    RelativeLayout rlAddress;
    @BindView(R.id.rl_address_invalid)
    RelativeLayout rlAddressInvalid;
    /**
     * Request code used for both add and edit launches, so onActivityResult treats both results
     * the same way.
     */
    public static final int REQUEST_ADD_ADDRESS = 0;
    private IAddressManagerContract.IAddressPresenter mPresenter;
    private ExistingAddressAdapter mAdapterExistingAddress;
    private InvalidExistingAddressAdapter mAdapterInvalidExisting;
    /**
     * mDelPosition is the adapter index of the row whose delete request is pending. mPageType
     * comes from the "pageType" extra and defaults to 0; only 1 returns a selection, while any
     * non-zero value takes the Intent data path.
     */
    private int mDelPosition = 0, mPageType;
    /**
     * These lists are the adapters' backing lists and are cleared and refilled in place, never
     * replaced, so adapters built once keep showing current contents.
     */
    private List<AddressSimpleModelBean> mListExisting = new ArrayList<>();
    private List<AddressSimpleModelBean> mListInvalidExisting = new ArrayList<>();
    /**
     * Tells delAddressSucceed which list mDelPosition indexes; true means the valid list.
     */
    private boolean isDelExisting;

    @Override
    public void initContentView() {
        setContentView(R.layout.cloudo_activity_address);
        // Binding must follow setContentView so the annotated views exist in the inflated layout.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.tv_add})
    void click(View view) {
        if (view.getId() == R.id.tv_add) {
            Intent intent = new Intent(this, AddressAddActivity.class);
            intent.putExtra("type", "add");
            intent.putExtra("pageType", mPageType);
            // The editor's result returns to onActivityResult under REQUEST_ADD_ADDRESS.
            startActivityForResult(intent, REQUEST_ADD_ADDRESS);
        }
    }

    @Override
    public void onBackPressed() {
        // Back always yields RESULT_OK with type "unselect", so the caller gets a result even when
        // nothing was chosen; the title bar's left icon in bindData does the same.
        Intent intentSelect = new Intent();
        intentSelect.putExtra("type", "unselect");
        setResult(Activity.RESULT_OK, intentSelect);
        super.onBackPressed();
        finish();
    }

    @Override
    public void initView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Both lists are vertical with a 1dp gap between rows.
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(Utils.dip2px(1)));
        mRecyclerViewUn.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerViewUn.addItemDecoration(new SpaceItemDecoration(Utils.dip2px(1)));

        mStateLayout.setViewSwitchAnimProvider(new FadeViewAnimProvider());
        // The progress view stays until content, empty or error view replaces it.
        mStateLayout.showProgressView("\u52a0\u8f7d\u4e2d...");

        initSlideExisting();
        initSlideInvalidExisting();
    }

    /**
     * 正常地址删除
     * 菜单创建器。
     */
    private void initSlideExisting() {
        // Every row of the valid list gets a single right-side delete item, 70dp wide and full row
        // height.
        mRecyclerView.setSwipeMenuCreator((leftMenu, rightMenu, position) -> {
            SwipeMenuItem moveItem = new SwipeMenuItem(this).setWidth(Utils.dip2px(70))
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
                    .setText("\u5220\u9664")
                    .setTextColorResource(R.color.c_ffffff)
                    .setBackgroundColorResource(R.color.c_919191);
            rightMenu.addMenuItem(moveItem);
        });

        // 菜单点击监听。
        mRecyclerView.setOnItemMenuClickListener((menuBridge, adapterPosition) -> {
            menuBridge.closeMenu();
            // Position and list flag are stored because delAddressSucceed takes no arguments; only
            // the most recent delete request is remembered.
            mDelPosition = adapterPosition;
            isDelExisting = true;
            AddressModelInfoBean addressModelInfoBean = new AddressModelInfoBean();
            // The row's model is wrapped in AddressModelInfoBean, the type delAddress takes.
            addressModelInfoBean.setAddresses(mListExisting.get(adapterPosition));
            mPresenter.delAddress(addressModelInfoBean);
        });
    }

    /**
     * 失效地址删除
     * 菜单创建器。
     */
    private void initSlideInvalidExisting() {
        mRecyclerViewUn.setSwipeMenuCreator((leftMenu, rightMenu, position) -> {
            SwipeMenuItem moveItem = new SwipeMenuItem(this).setWidth(Utils.dip2px(70))
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
                    .setText("\u5220\u9664")
                    .setTextColorResource(R.color.c_ffffff)
                    .setBackgroundColorResource(R.color.c_919191);
            rightMenu.addMenuItem(moveItem);
        });

        // 菜单点击监听。
        mRecyclerViewUn.setOnItemMenuClickListener((menuBridge, adapterPosition) -> {
            menuBridge.closeMenu();
            mDelPosition = adapterPosition;
            // Same as the valid list except the flag is false, so a successful delete removes from
            // the invalid list.
            isDelExisting = false;
            AddressModelInfoBean addressModelInfoBean = new AddressModelInfoBean();
            addressModelInfoBean.setAddresses(mListInvalidExisting.get(adapterPosition));
            mPresenter.delAddress(addressModelInfoBean);
        });
    }

    @Override
    public void setOnClickListener() {
        super.setOnClickListener();
        // Empty and error views both retry the same way: show progress, then reload through
        // getAddressListData.
        mStateLayout.setEmptyAction(v -> {
            mStateLayout.showProgressView("\u52a0\u8f7d\u4e2d...");
            getAddressListData();
        });
        mStateLayout.setErrorAction(v -> {
            mStateLayout.showProgressView("\u52a0\u8f7d\u4e2d...");
            getAddressListData();
        });
    }

    @Override
    public void initData() {
        mPageType = getIntent().getIntExtra("pageType", 0);
        // getAddressListData uses mPresenter, so the presenter must already be set when initData
        // runs.
        getAddressListData();
    }

    @Override
    public void bindData() {
        mCusTitle.setTvTitleText("\u6536\u8d27\u5730\u5740")
                .setIvLeftClickListener(v -> {
                    Intent intentSelect = new Intent();
                    intentSelect.putExtra("type", "unselect");
                    setResult(Activity.RESULT_OK, intentSelect);
                    finish();
                });
    }

    private void getAddressListData() {
        // In page type 0 results arrive later in getAddressListSucceed or onFailure. The invalid
        // list is never filled on this path, so only valid addresses appear.
        if (mPageType == 0) {
            mPresenter.getAddressList();
        } else {
            // When the extra is missing the method returns early and the progress view stays up.
            ShippingAddressBean dataShippingAddress = getIntent().getParcelableExtra("addressData");
            if (dataShippingAddress == null) {
                return;
            }
            if (dataShippingAddress.getExistingAddresses() != null) {
                AddressModelBean bean = new AddressModelBean();
                bean.setAddresses(dataShippingAddress.getExistingAddresses());
                // Reuses the presenter's success callback so the valid list gets the same
                // clearing, binding and visibility handling.
                getAddressListSucceed(bean);
            }

            if (dataShippingAddress.getInvalidExistingAddresses() != null) {
                // Clearing before addAll keeps a reload from onActivityResult or a retry from
                // duplicating rows.
                if (mListInvalidExisting.size() > 0) {
                    mListInvalidExisting.clear();
                }
                mListInvalidExisting.addAll(dataShippingAddress.getInvalidExistingAddresses());
                bindInvalidExistingData();
            }

            // The empty view is shown only when both lists are missing or empty.
            mStateLayout.showContentView();
            // Example: no valid and two invalid addresses. getAddressListSucceed hides the valid
            // section and shows no empty view, since pageType is not 0. showContentView then keeps
            // the invalid section visible and this check is false.
            if ((dataShippingAddress.getExistingAddresses() == null
                    || dataShippingAddress.getExistingAddresses().size() == 0) &&
                    (dataShippingAddress.getInvalidExistingAddresses() == null
                    || dataShippingAddress.getInvalidExistingAddresses().size() == 0)) {
                mStateLayout.showEmptyView("\u8fd8\u6ca1\u6709\u5730\u5740\u54e6!");
            }
        }
    }

    private void bindExistingData() {
        // The adapter is built once around mListExisting; later calls only notify, because the
        // same list object is mutated.
        if (mAdapterExistingAddress == null) {
            mAdapterExistingAddress = new ExistingAddressAdapter(mListExisting, mPageType);
            mRecyclerView.setAdapter(mAdapterExistingAddress);
            mAdapterExistingAddress.setOnItemChildClickListener((adapter, view, position) -> {
                switch (view.getId()) {
                    case R.id.iv_check:
                        // Toggles the selected flag and redraws all rows; in page type 1 the
                        // tapped row is then returned at once.
                        mListExisting.get(position).setSelected(!mListExisting.get(position).isSelected());
                        mAdapterExistingAddress.notifyDataSetChanged();
                        if (mPageType == 1) {
                            AddressModelInfoBean addressModelInfoBean = new AddressModelInfoBean();
                            addressModelInfoBean.setAddresses(mListExisting.get(position));
                            Intent intentSelect = new Intent();
                            // The caller reads the address from "addressModel" and sees type
                            // "select".
                            intentSelect.putExtra("addressModel", addressModelInfoBean);
                            intentSelect.putExtra("type", "select");
                            this.setResult(Activity.RESULT_OK, intentSelect);
                            finish();
                        }
                        break;
                    case R.id.tv_edit:
                        Intent intent = new Intent(this, AddressAddActivity.class);
                        // The id is passed as a String, not a number.
                        intent.putExtra("id", String.valueOf(mListExisting.get(position).getId()));
                        intent.putExtra("type", "edit");
                        intent.putExtra("pageType", mPageType);
                        startActivityForResult(intent, REQUEST_ADD_ADDRESS);
                        break;
                    default:
                }
            });
            // Tapping the row body returns it only in page type 1; in other page types it does
            // nothing.
            mAdapterExistingAddress.setOnItemClickListener((adapter, view, position) -> {
                if (mPageType == 1) {
                    AddressModelInfoBean addressModelInfoBean = new AddressModelInfoBean();
                    addressModelInfoBean.setAddresses(mListExisting.get(position));
                    Intent intentSelect = new Intent();
                    intentSelect.putExtra("addressModel", addressModelInfoBean);
                    intentSelect.putExtra("type", "select");
                    this.setResult(Activity.RESULT_OK, intentSelect);
                    finish();
                }
            });
        } else {
            mAdapterExistingAddress.notifyDataSetChanged();
        }
    }

    private void bindInvalidExistingData() {
        // The invalid section header is shown only while the invalid list has rows.
        if (mListInvalidExisting.size() > 0) {
            rlAddressInvalid.setVisibility(View.VISIBLE);
        } else {
            rlAddressInvalid.setVisibility(View.GONE);
        }
        if (mAdapterInvalidExisting == null) {
            // Like the valid adapter, it is created once around the shared list and only notified
            // afterwards.
            mAdapterInvalidExisting = new InvalidExistingAddressAdapter(mListInvalidExisting);
            mRecyclerViewUn.setAdapter(mAdapterInvalidExisting);
            mAdapterInvalidExisting.setOnItemChildClickListener((adapter, view, position) -> {
                if (view.getId() == R.id.tv_edit) {
                    Intent intent = new Intent(this, AddressAddActivity.class);
                    intent.putExtra("id", String.valueOf(mListInvalidExisting.get(position).getId()));
                    intent.putExtra("type", "edit");
                    intent.putExtra("pageType", mPageType);
                    startActivityForResult(intent, REQUEST_ADD_ADDRESS);
                }
            });

            mAdapterInvalidExisting.setOnItemClickListener((adapter, view, position) -> {
                if (mPageType == 1) {
                    // In selection mode invalid rows cannot be returned; the user only gets a
                    // toast and must edit the address first.
                    ToastUtils.showMessage("\u5730\u5740\u65e0\u6548\uff0c\u8bf7\u7f16\u8f91\u540e\u4f7f\u7528\uff01");
                }
            });
        } else {
            mAdapterInvalidExisting.notifyDataSetChanged();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled results leave the screen unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_ADD_ADDRESS:
                String type = data.getStringExtra("type");
                // In selection mode the editor's address and its type string are forwarded
                // unchanged to this screen's caller, and the screen closes. Otherwise the list
                // reloads, from the presenter or the Intent depending on pageType.
                if (mPageType == 1) {
                    AddressModelInfoBean addressModelInfoBean = data.getParcelableExtra("addressModel");
                    Intent intent = new Intent();
                    intent.putExtra("addressModel", addressModelInfoBean);
                    intent.putExtra("type", type);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                } else {
                    getAddressListData();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void getAddressListSucceed(AddressModelBean list) {
        if (mListExisting.size() > 0) {
            mListExisting.clear();
        }
        mListExisting.addAll(list.getAddresses());
        // Example: if the fetch returns no addresses, the valid section is hidden. Page type 0
        // shows the empty view; other page types leave that decision to getAddressListData.
        if (mListExisting.size() > 0) {
            rlAddress.setVisibility(View.VISIBLE);
            bindExistingData();
            mStateLayout.showContentView();
        } else {
            rlAddress.setVisibility(View.GONE);
            if (mPageType == 0) {
                mStateLayout.showEmptyView("\u8fd8\u6ca1\u6709\u5730\u5740\u54e6!");
            }
        }
    }

    @Override
    public void delAddressSucceed() {
        ToastUtils.showMessage(R.string.delete_succeed);
        if (isDelExisting) {
            // Removes by the index stored in the menu listener, then refreshes the existing
            // adapter. If the last valid address goes, the section hides, and page type 0 shows
            // the empty view.
            mListExisting.remove(mDelPosition);
            bindExistingData();
            if (mListExisting.size() == 0) {
                rlAddress.setVisibility(View.GONE);
                if (mPageType == 0) {
                    mStateLayout.showEmptyView("\u8fd8\u6ca1\u6709\u5730\u5740\u54e6!");
                }
            }
        } else {
            mListInvalidExisting.remove(mDelPosition);
            bindInvalidExistingData();
        }
    }

    @Override
    public void setPresenter(IAddressManagerContract.IAddressPresenter presenter) {
        // This is the only place mPresenter is assigned; delete listeners and getAddressListData
        // depend on it.
        mPresenter = presenter;
    }

    @Override
    protected void initPresenter() {
        // The new instance is not kept here; this view uses only the reference it receives through
        // setPresenter.
        new AddressManagerPresenter(this, this, this);
    }

    @Override
    public void onFailure(String msg) {
        ToastUtils.showMessage(msg);
        // Messages containing "9000" only produce the toast and leave the current state view in
        // place. Any other message switches to the error view, whose action retries the load.
        if (!msg.contains("9000")) {
            mStateLayout.showErrorView(Utils.getString(R.string.string_app_get_again));
        }
    }

}
