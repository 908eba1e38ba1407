/*
 * Shows the user's C-coin dashboard with profile, balance and pending balance, a banner image, two
 * help topics, WeChat sharing and a poster picker. getData sends four independent presenter
 * requests (banner, two topics, posters), and coin info is fetched on every onResume and on
 * pull-to-refresh. Each success callback stores its result in a field (mModel3Bean, the two topic
 * fields, mListHaiBao) that the click handlers in onViewClicked read later. The two popups are
 * built on first use and reused, and the poster popup's selection goes back through the presenter
 * and ends in getWeChatPosterUrlSucceed.
 */
package com.kd.cloudo.module.mine.coin.activity;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.kd.cloudo.R;
import com.kd.cloudo.base.activity.BaseCommonActivity;
import com.kd.cloudo.bean.cloudo.TopicModelBean;
import com.kd.cloudo.bean.cloudo.home.PageBlockModelBean;
import com.kd.cloudo.bean.cloudo.home.PageBlockPicturesBean;
import com.kd.cloudo.bean.cloudo.user.CustomerInfoModelBean;
import com.kd.cloudo.module.home.activity.ProductListActivity;
import com.kd.cloudo.module.mine.coin.contract.IMyCoinContract;
import com.kd.cloudo.module.mine.coin.presenter.MyCoinPresenter;
import com.kd.cloudo.module.mine.person.activity.UserInfoActivity;
import com.kd.cloudo.utils.FileAccessor;
import com.kd.cloudo.utils.RwspUtils;
import com.kd.cloudo.utils.StringUtils;
import com.kd.cloudo.utils.ToastUtils;
import com.kd.cloudo.utils.Utils;
import com.kd.cloudo.utils.glide.GlideEngine;
import com.kd.cloudo.widget.CusTextView;
import com.kd.cloudo.widget.CusTitleView;
import com.kd.cloudo.widget.popupwindow.DuobiWenHaoPop;
import com.kd.cloudo.widget.popupwindow.HaiBaoPop;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class MyCoinActivity extends BaseCommonActivity implements IMyCoinContract.IMyCoinView, OnRefreshListener {

    private IMyCoinContract.IMyCoinPresenter mPresenter;

    @BindView(R.id.cus_title)
    CusTitleView    mCusTitle;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.iv_3)
    ImageView   iv3;
    @BindView(R.id.iv_author)
    ImageView   ivAuthor;
    @BindView(R.id.tv_author2)
    CusTextView tvAuthor2;
    @BindView(R.id.tv_signature)
    CusTextView tvSignature;
    @BindView(R.id.tv_balance)
    CusTextView tvBalance;
    @BindView(R.id.tv_wait)
    CusTextView tvWait;

    /**
     * Both popups are created on first use and reused afterwards.
     */
    private DuobiWenHaoPop      mWenHaoDialog;
    private HaiBaoPop           mHaiBaoPop;

    /**
     * First picture of the banner block; the iv_3 click reads its catalog type, link and catalog
     * id.
     */
    private PageBlockPicturesBean mModel3Bean;
    /**
     * These two topics are matched by title in getTopicBySystemNameSucceed, not by the order of
     * the requests.
     */
    private TopicModelBean        mTopicModelTextAlready;
    private TopicModelBean        mTopicModelTextWait;

    /**
     * Cleared and refilled in place; HaiBaoPop is built with this same instance.
     */
    private List<PageBlockPicturesBean> mListHaiBao = new ArrayList<>();

    @Override
    public void initContentView() {
        setContentView(R.layout.cloudo_activity_coin);
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        mRefreshLayout.setOnRefreshListener(this);
        // Only pull-to-refresh is used on this page; load-more is turned off.
        mRefreshLayout.setEnableLoadMore(false);

    }

    @Override
    public void initData() {
        getData();
    }

    private void getData() {
        //幻灯
        mPresenter.getPageAdvertiseCloudoCoin();
        //话题
        mPresenter.getTopicBySystemName("cloudocoinconfirmed");
        // Both topic requests share one success callback, which tells them apart by topic title.
        mPresenter.getTopicBySystemName("cloudocoinpending");
        //海报
        mPresenter.getPageAdvertisePoster();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //C币信息
        mPresenter.getCustomerCloudoCoinInfo();
    }

    @OnClick({R.id.iv_3, R.id.iv_author, R.id.tv_author2, R.id.tv_signature, R.id.iv_wenhao1, R.id.iv_wenhao2, R.id.ll_share_pengyouquan, R.id.ll_share_weixin, R.id.tv_balance, R.id.tv_exchange, R.id.tv_help})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_signature:
            case R.id.iv_author:
            case R.id.tv_author2:
                //个人信息
                startActivity(new Intent(this, UserInfoActivity.class));
                break;
            case R.id.tv_balance:
                //账单
                startActivity(new Intent(this, CoinBillActivity.class));
                break;
            case R.id.tv_exchange:
                //兑换
                startActivity(new Intent(this, CoinExchangeActivity.class));
                break;
            case R.id.tv_help:
                //帮助
                startActivity(new Intent(this, CoinHelpActivity.class));
                break;
            case R.id.iv_wenhao1:
                //问号1
                showWenHaoPop(mTopicModelTextAlready);
                break;
            case R.id.iv_wenhao2:
                //问号2
                showWenHaoPop(mTopicModelTextWait);
                break;
            case R.id.ll_share_weixin:
                //分享微信
                String signature = RwspUtils.getCustomerInfo(this).getSignature();
                Utils.toShare(this, "https://media.shop.example/statics/banner.jpg", "http://www.shop.example/",
                        "YOUR_MINI_PROGRAM_ID", "/pages/index/index",
                        TextUtils.isEmpty(signature) ? "全球时尚购物引擎" : signature,
                        TextUtils.isEmpty(signature) ? "全球时尚购物引擎" : signature);
                break;
            case R.id.ll_share_pengyouquan:
                //分享朋友圈
                if (mListHaiBao.size()>0) {
                    showHaiBaoPop();
                } else {
                    ToastUtils.showMessage("数据异常");
                }
                break;
            case R.id.iv_3:
                //图片
                if (mModel3Bean.getCatalogTypeId()==90) {
                    if (TextUtils.isEmpty(mModel3Bean.getLink())) {
                    } else {
                        Utils.handleLinkEngine(mModel3Bean.getLink(), this);
                    }
                } else {
                    //列表
                    ProductListActivity.startForBase(this, String.valueOf(mModel3Bean.getCatalogId()),mModel3Bean.getCatalogTypeId());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void bindData() {
        mCusTitle.setTvTitleText("我的C币")
                .setTvRightText("账单").setIvLeftClickListener(v -> {
                    finish();
                })
                .setTvRightClickListener(v -> {
                    startActivity(new Intent(this,CoinBillActivity.class));
                });
    }

    @Override
    protected void initPresenter() {
        new MyCoinPresenter(this, this, this);
    }


    @Override
    public void getTopicBySystemNameSucceed(TopicModelBean topicModelBean) {
        // Titles must match exactly; a topic with any other title is ignored.
        if (TextUtils.equals("已得收益", topicModelBean.getTitle())) {
            mTopicModelTextAlready = topicModelBean;
        } else if (TextUtils.equals("待到账", topicModelBean.getTitle())) {
            mTopicModelTextWait = topicModelBean;
        }
    }

    @Override
    public void getCustomerCloudoCoinInfoSucceed(CustomerInfoModelBean userInfoBean) {
        // Every response handler ends the refresh indicator, because a refresh sends several
        // requests and any one of them may arrive first.
        mRefreshLayout.finishRefresh();
        if (StringUtils.isNotEmpty(userInfoBean)) {
            // Only the two balances and two relation counts are merged into the stored customer
            // info before it is saved again; other stored fields are kept.
            CustomerInfoModelBean localCustomerInfo = RwspUtils.getCustomerInfo(this);
            //本地存储
            localCustomerInfo.setCloudoCoinBalance(userInfoBean.getCloudoCoinBalance());
            localCustomerInfo.setPendingCloudoCoinBalance(userInfoBean.getPendingCloudoCoinBalance());
            localCustomerInfo.setNumberOfActiveRelations(userInfoBean.getNumberOfActiveRelations());
            localCustomerInfo.setNumberOfExpiredRelations(userInfoBean.getNumberOfExpiredRelations());
            RwspUtils.saveCustomerInfo(this, localCustomerInfo);

            GlideEngine.getInstance().loadImageCircleBorder(this,userInfoBean.getAvatarUrl(),ivAuthor,R.mipmap.placeholder_author,2,R.color.c_ffffff);
            tvAuthor2.setText(userInfoBean.getUsername());

            tvSignature.setText(TextUtils.isEmpty(userInfoBean.getSignature())?"点击编辑个性签名":userInfoBean.getSignature());
            // The numbers are turned into text by concatenation, and a trailing ".0" is cut off:
            // 12.0 shows as "12", while 12.5 stays "12.5".
            String balance ="" + userInfoBean.getCloudoCoinBalance();
            String wait ="" + userInfoBean.getPendingCloudoCoinBalance();
            if(balance.endsWith(".0")) {
                balance = balance.substring(0, balance.lastIndexOf(".0"));
            }
            if(wait.endsWith(".0")) {
                wait = wait.substring(0, wait.lastIndexOf(".0"));
            }
            tvBalance.setText(balance);
            tvWait.setText(wait);
        }
    }


    @Override
    public void getPageAdvertiseCloudoCoinSucceed(PageBlockModelBean bean) {
        mRefreshLayout.finishRefresh();
        // The banner shows only when at least one picture is returned, and only the first picture
        // is used.
        if (bean != null && bean.getPageBlockPictures() != null && !bean.getPageBlockPictures().isEmpty()) {
            iv3.setVisibility(View.VISIBLE);
            mModel3Bean = bean.getPageBlockPictures().get(0);
            GlideEngine.getInstance().loadImageByWidthHeight(this, mModel3Bean.getImageUrl(), iv3, -1,0);
        } else {
            iv3.setVisibility(View.GONE);
        }
    }

    @Override
    public void getPageAdvertisePosterSucceed(PageBlockModelBean bean) {
        mRefreshLayout.finishRefresh();

        // The list is emptied before each refill; a null bean or null picture list leaves it
        // empty.
        if (mListHaiBao.size() > 0) {
            mListHaiBao.clear();
        }
        if (bean != null && bean.getPageBlockPictures() != null) {
            mListHaiBao.addAll(bean.getPageBlockPictures());
        }
    }

    @Override
    public void getWeChatPosterUrlSucceed(String bean) {
        // The poster at the URL returned by the presenter is saved under a timestamped "hb_" name,
        // and the toast shows right after the save call.
        String photoName ="hb_"+ System.currentTimeMillis() +".png";
        GlideEngine.getInstance().saveImgToLocal(this,bean,photoName);
        ToastUtils.showMessage("下载成功\n文件路径：" + FileAccessor.IMESSAGE_IMAGE + "/" + photoName);
    }

    @Override
    public void setPresenter(IMyCoinContract.IMyCoinPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onFailure(String msg) {
        ToastUtils.showMessage(msg);
        mRefreshLayout.finishRefresh(false);
    }


    //展示问号弹窗
    private void showWenHaoPop(TopicModelBean b) {
        // The popup is built once with the first topic passed in; setBody then swaps in the
        // requested topic, so one popup serves both question-mark icons.
        if (mWenHaoDialog == null) {
            mWenHaoDialog = new DuobiWenHaoPop(this,b);
        }
        mWenHaoDialog.setBody(b);
        if (!mWenHaoDialog.isShowing()) {
            mWenHaoDialog.showPopupWindow();
        }
    }

    //展示海报弹窗
    private void showHaiBaoPop() {
        if (mHaiBaoPop == null) {
            mHaiBaoPop = new HaiBaoPop(this,mListHaiBao);
            // The listener is attached once at creation; choosing a poster requests its WeChat URL
            // for "homepage" with the chosen id.
            mHaiBaoPop.setListener(id -> {
                mPresenter.getWeChatPosterUrl("homepage", id);
            });
        }
        if (!mHaiBaoPop.isShowing()) {
            mHaiBaoPop.showPopupWindow();
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // A refresh reruns the four content requests and also reloads the coin info.
        getData();
        mPresenter.getCustomerCloudoCoinInfo();
    }
}
