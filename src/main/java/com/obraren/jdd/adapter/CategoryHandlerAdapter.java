/*
 * Multi-type adapter that adds nothing to its base class beyond an empty bind.
 */
package com.obraren.jdd.adapter;

import xyz.zpayh.adapter.BaseMultiAdapter;
import xyz.zpayh.adapter.BaseViewHolder;

public class CategoryHandlerAdapter extends BaseMultiAdapter {

    @Override
    public void bind(BaseViewHolder holder, int position) {

    }
}
