package com.obraren.sceneadsdk.WinningDialog.data;

import java.io.Serializable;

import lombok.Data;

/**
 * What the reward dialog shows: the reward, its double button (reward video of "position", "multiple" times the
 * reward) and its more button (jump type -1 closes the dialog); "flowPosition" and "isShowAd" name its flow ad.
 */
@Data
public class GeneralWinningDialogBean implements Serializable {
    private int reward;
    private int isShowDoubleBtn;
    private String position;
    private String multiple;
    private int isShowMoreBtn;
    private String moreBtnText;
    private int moreBtnJumpType;
    private String flowPosition;
    private int isShowAd;
    private String startFrom;
    private String coinFrom;
}
