/*
 * ARouter provider contract with a single operation that shows text as a toast.
 */
package com.elridor.fanli.router.service.provider;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IToastService extends IProvider {
    void showToast(String text);
}
