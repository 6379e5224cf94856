// Stand-in for the scene-ad SDK's reward dialog config (SDK not served): passed on to its page as it is.
package com.obraren.sceneadsdk.WinningDialog.data;

import java.io.Serializable;

public class GeneralWinningDialogBean implements Serializable {
}
