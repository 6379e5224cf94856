/*
 * RxJava 2 helpers for Flowable threading and disposal.
 */
package com.bytedance.bdtracker;

import org.json.JSONObject;
import org.reactivestreams.Publisher;

import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * @description: Rx帮忙类
 */
public class RxHelper {

    /**
     * Meant for compose: the upstream subscribes on the io scheduler, and items are delivered on
     * the Android main thread.
     */
    public static <T> FlowableTransformer<T, T> ioToMainTransformer(){
        return new FlowableTransformer<T, T>() {
            @Override
            public Publisher<T> apply(Flowable<T> upstream) {
                return upstream.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /**
     * Null-safe, and skips handles that are already disposed.
     */
    public static void dispose(Disposable disposable){
        if (disposable != null&&!disposable.isDisposed()){
            disposable.dispose();
        }
    }


    /**
     * Emits the single given object and completes, on the threads set by ioToMainTransformer.
     */
    public static Flowable<JSONObject> observeJson(final JSONObject jsonObject ){
        return Flowable.just(jsonObject).compose(ioToMainTransformer());
    }

}
