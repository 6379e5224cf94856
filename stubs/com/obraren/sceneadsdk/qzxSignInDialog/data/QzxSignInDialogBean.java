// Stand-in for the scene-ad SDK's sign-in dialog config (SDK not served): passed on to its page as it is.
package com.obraren.sceneadsdk.qzxSignInDialog.data;

import java.io.Serializable;

public class QzxSignInDialogBean implements Serializable {
}
