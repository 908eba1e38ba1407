/*
 * Lists the messages of one category and routes a tap on a message to product details, a web page
 * or order details. The caller passes a title, a type and a read count as extras; initData reads
 * them and requests the list. Pull-to-refresh, the empty-view action and the error-view action all
 * issue the same request. getMessageListSucceed refills mListMessage in place and switches the
 * state layout between content and empty, while the adapter is created once and afterwards only
 * notified. Load more finishes at once and fetches nothing.
 */
package com.kd.cloudo.module.mine.message.activity;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.kd.cloudo.R;
import com.kd.cloudo.base.activity.BaseCommonActivity;
import com.kd.cloudo.bean.other.MessageBean;
import com.kd.cloudo.module.WebViewActivity;
import com.kd.cloudo.module.home.activity.ProductInfoActivity;
import com.kd.cloudo.module.mine.message.adapter.MessageListAdapter;
import com.kd.cloudo.module.mine.message.contract.IMessageListContract;
import com.kd.cloudo.module.mine.message.presenter.MessageListPresenter;
import com.kd.cloudo.module.mine.order.activity.OrderInfoActivity;
import com.kd.cloudo.utils.RwspUtils;
import com.kd.cloudo.utils.ToastUtils;
import com.kd.cloudo.utils.Utils;
import com.kd.cloudo.widget.CusTitleView;
import com.kd.cloudo.widget.recyclerview.common.SpaceItemDecoration;
import com.kd.cloudo.widget.state_layout.FadeViewAnimProvider;
import com.kd.cloudo.widget.state_layout.StateLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class MessageListActivity extends BaseCommonActivity implements IMessageListContract.IMessageListView, OnRefreshListener,
        OnLoadMoreListener {
    @BindView(R.id.cus_title)
    CusTitleView mCusTitle;
    @BindView(R.id.state_layout)
    StateLayout mStateLayout;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.rv_message)
    RecyclerView rvMessage;
    /**
     * The adapter is built over this list, so the list is cleared and refilled in place rather
     * than replaced before notifyDataSetChanged.
     */
    private List<MessageBean> mListMessage = new ArrayList<>();
    private MessageListAdapter mAdapterMessageList;
    private IMessageListContract.IMessageListPresenter mPresenter;
    private String mName;
    /**
     * Category from the caller, which MessageActivity sends as 0 system, 1 order or 2 realm; it
     * decides the tap behaviour and is sent with each request.
     */
    private int mType;
    /**
     * Count passed by the caller and forwarded unchanged as the last argument of every list
     * request.
     */
    private int mReadNum;

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_message_list);
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        rvMessage.setLayoutManager(new LinearLayoutManager(this));
        rvMessage.addItemDecoration(new SpaceItemDecoration(Utils.dip2px(5)));
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadMoreListener(this);
        mStateLayout.setViewSwitchAnimProvider(new FadeViewAnimProvider());
        // Progress stays visible until the first result or failure switches the state layout.
        mStateLayout.showProgressView("加载中...");
    }



    @Override
    public void setOnClickListener() {
        super.setOnClickListener();
        // Both retry actions put the progress view back first, so loading shows until the next
        // success or failure changes the state again.
        mStateLayout.setEmptyAction(v -> {
            mStateLayout.showProgressView("加载中...");
            getMessageListData();
        });
        mStateLayout.setErrorAction(v -> {
            mStateLayout.showProgressView("加载中...");
            getMessageListData();
        });
    }

    @Override
    public void initData() {

        mName = getIntent().getStringExtra("name");
        // A missing type defaults to 0, which gives the system-message tap behaviour.
        mType = getIntent().getIntExtra("type", 0);
        mReadNum = getIntent().getIntExtra("readNum", 0);
        // The same fixed registration id string that MessageActivity sends with its count request.
        registrationId = "123456789";
        getMessageListData();
    }

    private String registrationId;
    /**
     * Every load path ends here with the same arguments, and each result replaces the whole shown
     * list.
     */
    private void getMessageListData() {
        mPresenter.getMessageList(registrationId, mType, RwspUtils.getUid(), mReadNum);
    }

    @Override
    public void bindData() {
        mCusTitle.setTvTitleText(mName).setIvLeftClickListener(v -> finish());
    }

    private void bindMessageData() {
        // The adapter and its click listener are built on the first non-empty result; later
        // results only notify it, so an empty first response leaves the RecyclerView without an
        // adapter until data arrives.
        if (mAdapterMessageList == null) {
            mAdapterMessageList = new MessageListAdapter(R.layout.item_message_list, mListMessage);
            mAdapterMessageList.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // For system messages, gordType 1 opens product info with gord, gordType 2
                    // opens a web view titled with the message title and pointed at gord, and
                    // other values do nothing. Realm messages (type 2) have no tap action.
                    if (mType == 0) {
                        if (mListMessage.get(position).getGordType() == 1) {
                            ProductInfoActivity.start(MessageListActivity.this,
                                    mListMessage.get(position).getGord());
                        } else if (mListMessage.get(position).getGordType() == 2) {
                            WebViewActivity.start(MessageListActivity.this,
                                    mListMessage.get(position).getTitle(),
                                    mListMessage.get(position).getGord());
                        }
                    } else if (mType == 1) {
                        //订单消息
                        if (mListMessage.get(position).getOrderType() == 1) {
                            // Only orderType 1 opens order info, with the oid as its order number.
                            Intent intent = new Intent(MessageListActivity.this, OrderInfoActivity.class);
                            intent.putExtra("OrderNumber", mListMessage.get(position).getOid());
                            startActivity(intent);
                        }
                    }
                }
            });
            rvMessage.setAdapter(mAdapterMessageList);
        } else {
            mAdapterMessageList.notifyDataSetChanged();
        }
    }

    @Override
    protected void initPresenter() {
        new MessageListPresenter(this, this, this);
    }
    @Override
    public void getMessageListSucceed(List<MessageBean> list) {
        // Stops the pull-to-refresh animation whether or not the result is empty.
        mRefreshLayout.finishRefresh();
        if (mListMessage.size() > 0) {
            mListMessage.clear();
        }
        mListMessage.addAll(list);
        // An empty response shows the empty view and skips bindMessageData.
        if (mListMessage.size() > 0) {
            mStateLayout.showContentView();
            //bindData
            bindMessageData();
        } else {
            mStateLayout.showEmptyView("还没有消息哦!");
        }
    }
    @Override
    public void setPresenter(IMessageListContract.IMessageListPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onFailure(String msg) {
        ToastUtils.showMessage(msg);
        mRefreshLayout.finishRefresh();
        // A message containing 9000 only shows a toast and stops refreshing; any other message
        // also switches to the error view, whose action retries.
        if (!msg.contains("9000")) {
            mStateLayout.showErrorView(Utils.getString(R.string.string_app_get_again));
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
        // Ends the load-more gesture at once: every request fetches the whole list, so nothing is
        // ever appended.
        mRefreshLayout.finishLoadMore();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        getMessageListData();
    }
}
