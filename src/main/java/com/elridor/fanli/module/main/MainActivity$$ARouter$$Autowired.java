/*
 * ARouter injector for MainActivity: inject casts the target to MainActivity and copies the
 * "tabId" and "subTabId" int extras from its intent into selectedTabId and selectedSubTabId.
 */
package com.elridor.fanli.module.main;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class MainActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        MainActivity substitute = (MainActivity)target;
        // The field's current value is the default, so a missing extra leaves it unchanged; for
        // example, selectedTabId stays 0 when no "tabId" was sent.
        substitute.selectedTabId = substitute.getIntent().getIntExtra("tabId", substitute.selectedTabId);
        substitute.selectedSubTabId = substitute.getIntent().getIntExtra("subTabId", substitute.selectedSubTabId);
    }
}
