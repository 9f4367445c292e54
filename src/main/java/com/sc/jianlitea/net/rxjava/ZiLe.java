/*
 * Builds one shared Retrofit service for uploads and runs its calls. uploadVideo passes the
 * multipart parts to APIService and hands the returned Observable to toSubscribe, which starts the
 * request and delivers its events to the caller's Subscriber.
 */
package com.sc.jianlitea.net.rxjava;

import java.util.concurrent.TimeUnit;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Retrofit client for video uploads: the same server as HttpMethods, with longer timeouts for the
 * large body. The answer arrives on the main thread.
 */
public class ZiLe {

    /**
     * Seconds allowed both for writing the request body and for reading the answer; connecting is
     * held to 15 seconds on its own.
     */
    private static final int DEFAULT_TIMEOUT = 120;

    private APIService apiService;

    private ZiLe() {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .build();
        // Gson parses the responses and RxJava 1 wraps each call as an Observable, which is what
        // toSubscribe expects.
        Retrofit retrofit = new Retrofit.Builder()
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl(HttpMethods.BASE_URL)
                .build();
        apiService = retrofit.create(APIService.class);
    }

    /**
     * Holder idiom: INSTANCE is built on the first getInstance call, and JVM class initialization
     * makes that happen once even across threads.
     */
    private static class SingletonHolder {
        private static final ZiLe INSTANCE = new ZiLe();
    }

    public static ZiLe getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * The network call and its unsubscription run on the IO scheduler; onNext, onError and
     * onCompleted reach the subscriber on the main thread, where it may touch views.
     */
    private void toSubscribe(Observable o, Subscriber s) {
        o.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s);
    }

    // Admin/API/ReturnImgUrl: the file part and the "type" part
    public void uploadVideo(Subscriber subscriber, MultipartBody.Part file, RequestBody type) {
        toSubscribe(apiService.uploadVideo(file, type), subscriber);
    }
}
