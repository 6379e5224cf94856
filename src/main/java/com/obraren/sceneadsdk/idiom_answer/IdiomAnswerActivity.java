package com.obraren.sceneadsdk.idiom_answer;

import android.os.Bundle;

import com.elridor.fanli.module.fragment.IdiomFragment;
import com.obraren.sceneadsdk.R;
import com.obraren.sceneadsdk.base.BaseActivity;

/**
 * 成语答题页 (launch type "idiom_answer"): the idiom quiz of the idiom tab on a page of its own.
 */
public class IdiomAnswerActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.idiom_answer_title);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new IdiomFragment()).commit();
        }
    }
}
