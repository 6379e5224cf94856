package com.obraren.sceneadsdk.WinningDialog;

/** Version 2 of the reward dialog (launch param "version": 2); it shows and works as the first. */
public class GeneralWinningDialog2 extends GeneralWinningDialog {
}
