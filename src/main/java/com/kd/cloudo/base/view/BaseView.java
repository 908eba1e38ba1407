/*
 * View contract: accepts its typed presenter and a failure message string.
 */
package com.kd.cloudo.base.view;

/**
 * View基类，P为对应的Presenter
 */
public interface BaseView<P> {

    void setPresenter(P presenter);

    void onFailure(String msg);
}
