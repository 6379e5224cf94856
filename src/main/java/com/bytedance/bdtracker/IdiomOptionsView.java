/*
 * View contract that receives the answer choices for the current idiom subject.
 */
package com.bytedance.bdtracker;

import java.util.List;

public interface IdiomOptionsView extends IdiomView{
    /**
     * 填充选项
     *
     * @param options 选项数据
     */
    public void setOptions(List<String> options);
}
