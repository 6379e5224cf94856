/*
 * When ARouter injects TallyActivity, fills its parentCategory and toBillPage from the launch
 * intent.
 */
package com.obraren.jdd.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class TallyActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        TallyActivity substitute = (TallyActivity) target;
        // Each field's current value serves as the default, so a missing extra leaves that field
        // unchanged.
        substitute.parentCategory = substitute.getIntent().getIntExtra("parentCategory", substitute.parentCategory);
        substitute.toBillPage = substitute.getIntent().getBooleanExtra("toBillPage", substitute.toBillPage);
    }
}
