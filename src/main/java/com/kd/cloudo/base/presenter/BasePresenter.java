/*
 * Presenter contract with two hooks: one handles a Throwable, the other tears down.
 */
package com.kd.cloudo.base.presenter;

/**
 * Presenter基类
 */
public interface BasePresenter {

    void doError(Throwable throwable);

    void doDestroy();
}
