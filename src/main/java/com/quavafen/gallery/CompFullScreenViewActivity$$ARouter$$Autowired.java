/*
 * Copies four Intent extras into the matching public fields of the CompFullScreenViewActivity
 * passed as target.
 */
package com.quavafen.gallery;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

public class CompFullScreenViewActivity$$ARouter$$Autowired implements ISyringe {

    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = com.alibaba.android.arouter.a.a_2.a().a(SerializationService.class);
        CompFullScreenViewActivity substitute = (CompFullScreenViewActivity)target;
        // Boolean and int extras fall back to the field's current value when missing, so
        // showSaveButton stays false and position stays 0 by default.
        substitute.showSaveButton = substitute.getIntent().getBooleanExtra("showSaveButton", substitute.showSaveButton);
        substitute.position = substitute.getIntent().getIntExtra("position", substitute.position);
        // String extras have no fallback: an absent key sets iconList or title to null.
        substitute.iconList = substitute.getIntent().getStringExtra("iconList");
        substitute.title = substitute.getIntent().getStringExtra("title");
    }
}
