/*
 * Toast service at route "/service/toast" that shows short toasts using the context saved by init.
 */
package com.elridor.fanli.router.service;

import android.content.Context;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.elridor.fanli.router.service.provider.IToastService;

@Route(name = "toast", path = "/service/toast")
public class ToastServiceImpl implements IToastService {

    private Context context;

    @Override
    public void showToast(String s) {
        Toast.makeText(context, s, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void init(Context context) {
        this.context = context;
    }
}
