/*
 * Builds, once when the class loads, a fixed singly linked chain of 25 launch handlers and exposes
 * tryLaunch, which feeds a launch string to the head. Each link either claims the string in
 * tryHandle or forwards it, so the first link whose check passes wins and later links never see
 * the string. The chain lives in static state shared by all callers.
 */
package com.bytedance.bdtracker;

import android.content.Context;

/**
 * 处理链
 */
class HandlerChain {

    /**
     * Head of the chain. Everything after it is attached in the static block below, which runs
     * before tryLaunch can be called.
     */
    private static AbstractLaunchHandler chainHead = new AdDownloadLaunchHandler();

    static {
        // Links are appended in order. Since the first match wins, moving a handler earlier gives
        // it priority over any later one that accepts the same input.
        AbstractLaunchHandler webViewLaunchHandler = new WebViewLaunchHandler();
        chainHead.setNext(webViewLaunchHandler);

        AbstractLaunchHandler exchangeLaunchHandler = new ExchangeLaunchHandler();
        webViewLaunchHandler.setNext(exchangeLaunchHandler);

        AbstractLaunchHandler externalLaunchHandler = new ExternalLaunchHandler();
        exchangeLaunchHandler.setNext(externalLaunchHandler);

        AbstractLaunchHandler generalDialogLaunchHandler = new GeneralDialogLaunchHandler();
        externalLaunchHandler.setNext(generalDialogLaunchHandler);

        AbstractLaunchHandler idiomAnswerLaunchHandler = new IdiomAnswerLaunchHandler();
        generalDialogLaunchHandler.setNext(idiomAnswerLaunchHandler);

        AbstractLaunchHandler jddFirstDialogLaunchHandler = new JddFirstDialogLaunchHandler();
        idiomAnswerLaunchHandler.setNext(jddFirstDialogLaunchHandler);

        AbstractLaunchHandler lockScreenSettingsLaunchHandler = new LockScreenSettingsLaunchHandler();
        jddFirstDialogLaunchHandler.setNext(lockScreenSettingsLaunchHandler);

        AbstractLaunchHandler luckyReversalHandler = new LuckyReversalHandler();
        lockScreenSettingsLaunchHandler.setNext(luckyReversalHandler);

        AbstractLaunchHandler mainLaunchHandler = new MainLaunchHandler();
        luckyReversalHandler.setNext(mainLaunchHandler);

        AbstractLaunchHandler miniProgramHandler = new MiniProgramHandler();
        mainLaunchHandler.setNext(miniProgramHandler);

        AbstractLaunchHandler newsHomeHandler = new NewsHomeHandler();
        miniProgramHandler.setNext(newsHomeHandler);

        AbstractLaunchHandler novelHandler = new NovelHandler();
        newsHomeHandler.setNext(novelHandler);

        AbstractLaunchHandler offerwallHandler = new OfferwallHandler();
        novelHandler.setNext(offerwallHandler);

        AbstractLaunchHandler pipiGameHandler = new PipiGameHandler();
        offerwallHandler.setNext(pipiGameHandler);

        AbstractLaunchHandler bqGameHandler = new BqGameHandler2();
        pipiGameHandler.setNext(bqGameHandler);

        AbstractLaunchHandler qzxSignInDialogHandler = new QzxSignInDialogHandler();
        bqGameHandler.setNext(qzxSignInDialogHandler);

        AbstractLaunchHandler shareMiniProgramHandler = new ShareMiniProgramHandler();
        qzxSignInDialogHandler.setNext(shareMiniProgramHandler);

        AbstractLaunchHandler sceneSdkSignHandler = new SceneSdkSignHandler();
        shareMiniProgramHandler.setNext(sceneSdkSignHandler);

        AbstractLaunchHandler signDialogLaunchHandler = new SignInDialogHandler();
        sceneSdkSignHandler.setNext(signDialogLaunchHandler);

        AbstractLaunchHandler tuiaHandler = new TuiaHandler();
        signDialogLaunchHandler.setNext(tuiaHandler);

        AbstractLaunchHandler videoNewsHandler = new VideoNewsHandler();
        tuiaHandler.setNext(videoNewsHandler);

        AbstractLaunchHandler wheelHandler = new WheelHandler();
        videoNewsHandler.setNext(wheelHandler);

        AbstractLaunchHandler zjtxNewUserDialogHandler = new ZjtxNewUserDialogHandler();
        wheelHandler.setNext(zjtxNewUserDialogHandler);

        // Tail of the chain. Its next stays null, so a string that no link accepts makes handle
        // return false.
        AbstractLaunchHandler withdrawLaunchHandler = new WithdrawLaunchHandler();
        zjtxNewUserDialogHandler.setNext(withdrawLaunchHandler);
    }

    /**
     * Returns true when some link claimed the string; false tells LaunchRouter to fall back to its
     * reflective launch.
     */
    public static boolean tryLaunch(Context context, String result) {
        return chainHead.handle(context, result);
    }
}
