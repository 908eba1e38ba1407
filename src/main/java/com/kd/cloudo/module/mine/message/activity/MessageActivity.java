/*
 * Shows the message centre with unread counts for system, order and realm messages, and opens the
 * matching message list on tap. Each onStart asks the presenter for the counts. getMessageSucceed
 * replaces mList with the result, and bindCountData turns each positive count into a visible
 * badge. In mList, index 0 holds the system count, 1 the order count and 2 the realm count; each
 * index equals the type passed to MessageListActivity, along with that count as readNum. The
 * presenter is created in initPresenter and reaches this activity only through setPresenter.
 */
package com.kd.cloudo.module.mine.message.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.kd.cloudo.R;
import com.kd.cloudo.base.activity.BaseCommonActivity;
import com.kd.cloudo.module.mine.message.contract.IMessageContract;
import com.kd.cloudo.module.mine.message.presenter.MessagePresenter;
import com.kd.cloudo.utils.RwspUtils;
import com.kd.cloudo.utils.ToastUtils;
import com.kd.cloudo.utils.Utils;
import com.kd.cloudo.widget.CusTitleView;
import com.kd.cloudo.widget.recyclerview.common.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class MessageActivity extends BaseCommonActivity implements IMessageContract.IMessageView {
    @BindView(R.id.cus_title)
    CusTitleView mCusTitle;
    @BindView(R.id.rv_customer)
    RecyclerView rvCustomer;
    @BindView(R.id.tv_order_count)
    TextView tvOrderCount;
    @BindView(R.id.tv_system_count)
    TextView tvSystemCount;
    @BindView(R.id.tv_realm_count)
    TextView tvRealmCount;
    private IMessageContract.IMessagePresenter mPresenter;
    /**
     * Holds the counts from the last response in the order system, order, realm; it stays empty
     * until the first response arrives.
     */
    private List<Integer> mList = new ArrayList<>();
    @Override
    public void initContentView() {
        setContentView(R.layout.activity_message);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.ll_order, R.id.ll_realm, R.id.ll_system})
    void click(View view) {
        switch (view.getId()) {
            case R.id.ll_order:
                Intent intent = new Intent(this, MessageListActivity.class);
                intent.putExtra("name", "订单消息");
                intent.putExtra("type", 1);
                // Before any counts arrive the list is empty, so 0 is sent as readNum; once the
                // list is filled, index 1 holds the order count.
                if (mList != null && mList.size() > 0) {
                    intent.putExtra("readNum", mList.get(1));
                } else {
                    intent.putExtra("readNum", 0);

                }
                startActivity(intent);
                break;
                // Realm messages are type 2 and take their count from index 2.
                case R.id.ll_realm:
                    Intent intentRealm = new Intent(this, MessageListActivity.class);
                    intentRealm.putExtra("name", "境界值消息");
                    intentRealm.putExtra("type", 2);
                    if (mList != null && mList.size() > 0) {
                        intentRealm.putExtra("readNum", mList.get(2));
                    } else {
                        intentRealm.putExtra("readNum", 0);
                    }
                    startActivity(intentRealm);
                break;
                // System messages are type 0, matching index 0 of the counts.
                case R.id.ll_system:
                    Intent intentSys = new Intent(this, MessageListActivity.class);
                    intentSys.putExtra("name", "系统消息");
                    intentSys.putExtra("type", 0);
                    if (mList != null && mList.size() > 0) {
                        intentSys.putExtra("readNum", mList.get(0));
                    } else {
                        intentSys.putExtra("readNum", 0);
                    }
                   startActivity(intentSys);
                break;
        }
    }

    @Override
    public void initView() {
        rvCustomer.setLayoutManager(new LinearLayoutManager(MessageActivity.this));
        rvCustomer.addItemDecoration(new SpaceItemDecoration(Utils.dip2px(1)));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so the counts are requested again when the user returns from a
        // message list.
        mPresenter.getMessage("123456789", RwspUtils.getUid());
    }

    @Override
    public void initData() {
        bindCustomerListData();
    }

    private void bindCustomerListData() {
        loadConversationList();
    }

    @Override
    public void bindData() {
        mCusTitle.setTvTitleText("消息").setIvLeftClickListener(v -> finish());
    }

    @Override
    protected void initPresenter() {
        // The instance is not stored here; mPresenter is filled through setPresenter.
        new MessagePresenter(this, this, this);
    }
    @Override
    public void getMessageSucceed(List<Integer> list) {
        // Clearing before adding makes a repeated response replace the counts instead of appending
        // to them, so indexes 0 to 2 keep pointing at the newest values.
        if (mList.size() > 0) {
            mList.clear();
        }
        mList.addAll(list);
        //bind data
        bindCountData();
    }

    /**
     * Example: counts [3, 0, 5] show the system badge with 3, hide the order badge and show the
     * realm badge with 5. A count of zero or less hides its badge.
     */
    private void bindCountData() {
        if (mList.get(0) > 0) {
            tvSystemCount.setVisibility(View.VISIBLE);
            tvSystemCount.setText(String.valueOf(mList.get(0)));
        } else {
            tvSystemCount.setVisibility(View.GONE);
        }
        if (mList.get(1) > 0) {
            tvOrderCount.setVisibility(View.VISIBLE);
            tvOrderCount.setText(String.valueOf(mList.get(1)));
        } else {
            tvOrderCount.setVisibility(View.GONE);
        }
        if (mList.get(2) > 0) {
            tvRealmCount.setVisibility(View.VISIBLE);
            tvRealmCount.setText(String.valueOf(mList.get(2)));
        } else {
            tvRealmCount.setVisibility(View.GONE);

        }
    }
    @Override
    public void setPresenter(IMessageContract.IMessagePresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onFailure(String msg) {
        // A failure only shows a toast, and the badges keep their previous state.
        ToastUtils.showMessage(msg);
    }

    @Override
    public void onResume() {
        super.onResume();
        bindCustomerListData();
    }

    private void loadConversationList() {

    }
}
