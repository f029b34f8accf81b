/*
 * Makes any Observable do its subscription work on the RxJava IO scheduler and deliver items on
 * the Android main thread.
 */
package com.lanlevio.qianbiclass.okhttp.base;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BaseLoader {

    /**
     * 在IO线程请求，结果回到主线程
     */
    public static <T> Observable<T> observe(Observable<T> observable) {
        return observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
