package com.elridor.fanli.module.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.bdtracker.AnswerResultView;
import com.bytedance.bdtracker.ChoiceAdapter;
import com.bytedance.bdtracker.ExtraRewardEvent;
import com.bytedance.bdtracker.IdiomAnswerListener;
import com.bytedance.bdtracker.IdiomAnswerManager;
import com.bytedance.bdtracker.IdiomAnswerPresenter;
import com.bytedance.bdtracker.IdiomPresenter;
import com.bytedance.bdtracker.IdiomTopicView;
import com.bytedance.bdtracker.ResultCallback2;
import com.bytedance.bdtracker.ToastUtils2;
import com.elridor.fanli.R;
import com.elridor.fanli.business.fragment.BaseFragment;
import com.obraren.sceneadsdk.idiom_answer.data.AnswerResultData;
import com.obraren.sceneadsdk.idiom_answer.data.ExtraRewardData;
import com.obraren.sceneadsdk.idiom_answer.data.HomeDataBean;
import com.obraren.sceneadsdk.idiom_answer.data.IdiomsBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

/**
 * Idiom quiz tab (id 5): shows the idioms of the current subject with their blank, and the
 * options grid; tapping an option submits it, and the answer result brings the next subject.
 * This page is the topic view; the options grid is a ChoiceAdapter. Each result shows in an
 * AnswerResultView dialog (a right answer's coins can be doubled); the bar on top claims the
 * extra reward for enough right answers. IdiomAnswerActivity shows this page too.
 */
public class IdiomFragment extends BaseFragment implements IdiomTopicView, IdiomAnswerListener {
    /** Marks the blank in an idiom's text. */
    private static final String BLANK = "_";

    private IdiomAnswerPresenter presenter;
    private TextView tvTopic;
    private TextView tvExtraReward;
    private ExtraRewardData extraReward;
    private List<IdiomsBean> idioms;
    private String answerWork = "";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_idiom, container, false);
        tvTopic = view.findViewById(R.id.tv_idiom_topic);
        tvExtraReward = view.findViewById(R.id.tv_idiom_extra_reward);
        tvExtraReward.setOnClickListener(v -> {
            if (extraReward != null && extraReward.isReceivable()) {
                tvExtraReward.setEnabled(false);
                IdiomAnswerManager.getInstance(getContext()).receiveExtraReward(extraReward.getLevel());
            }
        });
        EventBus.getDefault().register(this);
        ChoiceAdapter choiceAdapter = new ChoiceAdapter();
        ((GridView) view.findViewById(R.id.gv_idiom_options)).setAdapter(choiceAdapter);
        presenter = new IdiomAnswerPresenter(this, choiceAdapter, this);
        return view;
    }

    @Override
    public void loadData() {
        IdiomAnswerManager.getInstance(getContext()).loadHomeData(new ResultCallback2<HomeDataBean>() {
            @Override
            public void onSuccess(HomeDataBean result) {
                if (presenter != null && result != null) {
                    presenter.loadSubject(result.getIdiomSubject());
                }
            }

            @Override
            public void onError(String msg) {
                if (getContext() != null) {
                    ToastUtils2.showToast(getContext(), getString(R.string.idiom_load_failed));
                }
            }
        });
        loadExtraReward();
    }

    private void loadExtraReward() {
        IdiomAnswerManager.getInstance(getContext()).loadExtraRewards(new ResultCallback2<ExtraRewardData>() {
            @Override
            public void onSuccess(ExtraRewardData result) {
                extraReward = result;
                if (tvExtraReward != null && result != null) {
                    tvExtraReward.setText(getString(R.string.idiom_extra_reward, result.getRightAnswerTimes(),
                            result.getNeedAnswerTimes(), result.getRewardCoin()));
                    tvExtraReward.setEnabled(result.isReceivable());
                }
            }

            @Override
            public void onError(String msg) {
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onExtraReward(ExtraRewardEvent event) {
        if (getContext() == null) {
            return;
        }
        if (event.getType() == ExtraRewardEvent.TYPE_SUCCESS) {
            ToastUtils2.showToast(getContext(), getString(R.string.idiom_extra_reward_got, event.getData().getAwardCoin()));
        }
        loadExtraReward();
    }

    @Override
    public void setMediator(IdiomPresenter mediator) {
        // The presenter is held by this page already.
    }

    @Override
    public void setTopic(List<IdiomsBean> idioms) {
        this.idioms = idioms;
        answerWork = "";
        showTopic();
    }

    @Override
    public void setAnswerWork(String answerWork) {
        this.answerWork = answerWork == null ? "" : answerWork;
        showTopic();
    }

    /** One idiom a line; the blank shows the chosen answer while it is being checked. */
    private void showTopic() {
        if (tvTopic == null || idioms == null) {
            return;
        }
        StringBuilder text = new StringBuilder();
        for (IdiomsBean idiom : idioms) {
            String line = idiom.getIdiom() == null ? "" : idiom.getIdiom();
            text.append(TextUtils.isEmpty(answerWork) ? line : line.replace(BLANK, answerWork)).append('\n');
        }
        tvTopic.setText(text.toString().trim());
    }

    @Override
    public void onAnswerResult(@NonNull AnswerResultData answerResult) {
        if (getContext() == null) {
            return;
        }
        boolean right = answerResult.getAwardCoin() > 0;
        AnswerResultView result = new AnswerResultView(getContext());
        result.setTitle(right ? getString(R.string.idiom_answer_right, answerResult.getAwardCoin()) : getString(R.string.idiom_answer_wrong));
        result.setRewardNum(answerResult.getAwardCoin());
        result.setMultiplier(2);
        result.setContinueStyle(right);
        result.hideClickTag();
        if (!right) {
            result.hideRewardLayout();
            result.hideDoubleReward();
            result.hideDoubleTag();
        }
        Dialog dialog = new Dialog(getContext());
        dialog.setContentView(result.getRootView());
        result.getDoubleRewardButton().setOnClickListener(v -> IdiomAnswerManager.getInstance(getContext())
                .rewardDouble(new ResultCallback2<Integer>() {
                    @Override
                    public void onSuccess(Integer coin) {
                        result.setRewardNum(coin);
                        result.hideDoubleReward();
                        result.hideDoubleTag();
                    }

                    @Override
                    public void onError(String msg) {
                        ToastUtils2.showToast(dialog.getContext(), dialog.getContext().getString(R.string.idiom_double_failed));
                    }
                }));
        result.getContinueButton().setOnClickListener(v -> dialog.dismiss());
        dialog.show();
        loadExtraReward();
    }

    @Override
    public void onAnswerError() {
        if (getContext() != null) {
            ToastUtils2.showToast(getContext(), getString(R.string.idiom_answer_failed));
        }
    }

    @Override
    public void destroy() {
        tvTopic = null;
        tvExtraReward = null;
    }

    @Override
    public void onDestroyView() {
        if (presenter != null) {
            presenter.release();
            presenter = null;
        }
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }
}
