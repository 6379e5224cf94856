package com.elridor.fanli.business.net.bean;

import com.elridor.fanli.business.net.CommonServerError;

//网络响应接口
public interface NetworkResultHelper<T> {

    //处理成功
    void onSuccess(T response);

    //处理失败
    void onFail(CommonServerError error);

}
