/*
 * Pairs the coin wallet view and presenter across five independent requests: a topic by system
 * name, the coin page advertisement, the customer's coin info, the poster advertisement, and a
 * WeChat poster URL for an entity type and id. Each presenter method has one Succeed callback on
 * the view, matched by name, that receives its result.
 */
package com.kd.cloudo.module.mine.coin.contract;

import com.kd.cloudo.base.presenter.BasePresenter;
import com.kd.cloudo.base.view.BaseView;
import com.kd.cloudo.bean.cloudo.TopicModelBean;
import com.kd.cloudo.bean.cloudo.home.PageBlockModelBean;
import com.kd.cloudo.bean.cloudo.user.CustomerInfoModelBean;

/**
 * <p>
 * 我的云钱包Contract
 */
public interface IMyCoinContract {
    /**
     * <p>
     * 说明：View层接口
     */
    public interface IMyCoinView extends BaseView<IMyCoinPresenter> {

        void getTopicBySystemNameSucceed(TopicModelBean result);

        void getPageAdvertiseCloudoCoinSucceed(PageBlockModelBean result);

        void getCustomerCloudoCoinInfoSucceed(CustomerInfoModelBean result);

        void getPageAdvertisePosterSucceed(PageBlockModelBean result);

        void getWeChatPosterUrlSucceed(String result);
    }

    /**
     * <p>
     * 说明：Presenter层接口
     */

    public interface IMyCoinPresenter extends BasePresenter {
        void getTopicBySystemName(String systemName);

        void getPageAdvertiseCloudoCoin();

        void getCustomerCloudoCoinInfo();

        void getPageAdvertisePoster();

        void getWeChatPosterUrl(String entityType, String entityId);
    }


}
