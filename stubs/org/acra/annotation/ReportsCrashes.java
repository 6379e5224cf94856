// Stand-in for the crash reporter's configuration annotation (a customised ACRA 4; the served ACRA
// lacks reportFileSDCardDir): the attributes the app sets. Nothing reads it: no crash reporter is
// started.
package org.acra.annotation;

import com.elridor.fanli.business.crashreport.ReportingInteractionMode;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ReportsCrashes {
    ReportingInteractionMode mode();

    String reportFileSDCardDir();

    int resNotifTickerText();

    int resNotifTitle();

    int resNotifText();

    int resNotifIcon();

    int resDialogText();

    int resDialogIcon();

    int resDialogTitle();

    int resDialogCommentPrompt();

    int resDialogOkToast();
}
