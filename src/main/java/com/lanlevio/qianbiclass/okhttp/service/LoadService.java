/*
 * Declares the Retrofit endpoints the app calls, each returning an rx Observable of its response
 * model. GET methods take no arguments. POST methods send a PublicParam as the request body. Paths
 * are resolved against the base URL that RetrofitManager.builder supplies, which PlayVideoActivity
 * overrides with a per-video loadUrl for getVideoInfo. The two getOtherVideo methods differ only
 * by their parameter.
 */
package com.lanlevio.qianbiclass.okhttp.service;

import com.lanlevio.qianbiclass.playVideo.model.VideoModel;
import com.lanlevio.qianbiclass.tabChoice.model.ChoiceModel;
import com.lanlevio.qianbiclass.tabFirstpage.model.FpFpGuessModel;
import com.lanlevio.qianbiclass.tabFirstpage.model.FpFpModel;
import com.lanlevio.qianbiclass.tabFirstpage.model.FpOtherModel;
import com.lanlevio.qianbiclass.tabFirstpage.model.FpSearchModel;
import com.lanlevio.qianbiclass.utils.net.PublicParam;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

import rx.Observable;

public interface LoadService {

    //首页
    @GET("newShowMain")
    Observable<FpFpModel> getFirstPageInfo();


    //精彩推荐
    @GET("showMain")
    Observable<FpFpGuessModel> getFirstPageGuess();


    //精选点击的视频
    @GET("choiceVideo")
    Observable<ChoiceModel> getChoiceVideo();

    //其他的视频
    @GET(" ")
    Observable<FpOtherModel> getOtherVideo();

    // 搜索
    @POST("pageSearchVideo")
    Observable<FpSearchModel> postSearch(@Body PublicParam param);


    // 点击后获取数据
    @POST(" ")
    Observable<VideoModel> getVideoInfo(@Body PublicParam param);

    // 点击后获取数据
    @POST(" ")
    Observable<FpOtherModel> getOtherVideo(@Body PublicParam param);
}
