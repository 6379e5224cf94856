package com.bytedance.bdtracker;

/**
 * destroy() is called from the presenter's release, after which the presenter drops its reference.
 */
public interface IdiomView {
    /**
     * 设置Presenter
     *
     * @param mediator Presenter
     */
    void setMediator(IdiomPresenter mediator);

    /**
     * 释放自身资源
     */
    void destroy();
}
