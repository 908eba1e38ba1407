/*
 * Contract between the advert screen and its presenter: the presenter fetches the page
 * advertisement and the view receives the loaded block.
 */
package com.kd.cloudo.module.mine.login.contract;

import com.kd.cloudo.base.presenter.BasePresenter;
import com.kd.cloudo.base.view.BaseView;
import com.kd.cloudo.bean.cloudo.home.PageBlockModelBean;

public interface IAdvertContract {
    public interface IAdvertPresenter extends BasePresenter {
        void getPageAdvertise();
    }

    public interface IAdvertView extends BaseView<IAdvertPresenter>{
        void getPageAdvertiseSucceed(PageBlockModelBean s);
    }
}
