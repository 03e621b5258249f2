/*
 * Retrofit description of the server's endpoints. Each method returns an RxJava Observable of a
 * BaseModel envelope, and HttpRequest turns this interface into a working implementation.
 * @FormUrlEncoded methods send their @Field and @FieldMap values as a form body, while @GET
 * methods append @Query values to the URL. Paths are relative and resolve against the configured
 * base URL. Methods that declare a raw BaseModel give no typed data. The request is made only when
 * the Observable is subscribed.
 */
package com.hospital.civil.https;

import com.hospital.civil.appui.banner.BannerList;
import com.hospital.civil.appui.forum.bean.ArticleList;
import com.hospital.civil.appui.interrogation.bean.CommentBean;
import com.hospital.civil.appui.interrogation.bean.FeaturedDepartModel;
import com.hospital.civil.appui.interrogation.bean.SingleAndVillageDoctor;
import com.hospital.civil.appui.interrogation.bean.SingleDoctor;
import com.hospital.civil.appui.login.bean.Area;
import com.hospital.civil.appui.login.bean.EUserInfo;
import com.hospital.civil.appui.login.bean.MinPhone;
import com.hospital.civil.appui.me.bean.AppConfigModel;
import com.hospital.civil.appui.me.bean.AppUpdate;
import com.hospital.civil.appui.me.bean.MissCallBean;
import com.hospital.civil.appui.me.bean.RecordV;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The hospital server's calls. Reads are GET with query parameters, changes are form POSTs.
 */
public interface ApiService {

    /* ---------- 用户 ---------- */

    //登录：phone, captcha
    @FormUrlEncoded
    @POST("api/user/login")
    Observable<BaseModel<EUserInfo>> login(@FieldMap Map<String, String> map);

    //发送短信验证码
    @FormUrlEncoded
    @POST("api/user/captcha")
    Observable<BaseModel<String>> getCaptcha(@Field("phone") String phone);

    //身份证自动完善信息：userId, idCardNum
    @FormUrlEncoded
    @POST("api/user/auto")
    Observable<BaseModel<EUserInfo>> getAutoUserInfo(@FieldMap Map<String, String> map);

    //重新注册：userId, phone, name, idCardNum, locationId
    @FormUrlEncoded
    @POST("api/user/register")
    Observable<BaseModel<MinPhone>> register(@FieldMap Map<String, String> map);

    /**
     * Profile of one user, looked up by userId as a query parameter.
     */
    @GET("api/user/info")
    Observable<BaseModel<EUserInfo>> getUserInfo(@Query("userId") String userId);

    //修改资料：userId, headImage?, locationId? (或 phone)
    @FormUrlEncoded
    @POST("api/user/update")
    Observable<BaseModel<EUserInfo>> upDateInfo(@FieldMap Map<String, String> map);

    //更换手机号：userId, oldPhone, newPhone, captcha
    @FormUrlEncoded
    @POST("api/user/phone")
    Observable<BaseModel<EUserInfo>> updatePhone(@FieldMap Map<String, String> map);

    //注销账号
    @FormUrlEncoded
    @POST("api/user/remove")
    Observable<BaseModel> removeAccount(@Field("userId") String userId);

    /**
     * Area list. It takes no parameters.
     */
    @GET("api/area/list")
    Observable<BaseModel<List<Area>>> getAreaList();

    /* ---------- 首页、医生 ---------- */

    //type: 1 健康讲堂 2 咨询
    @GET("api/banner/list")
    Observable<BaseModel<List<BannerList>>> getBannerList(@Query("type") String type, @Query("hospitalId") int hospitalId);

    //本人的签约医生和村医
    @GET("api/doctor/mine")
    Observable<BaseModel<SingleAndVillageDoctor>> getSingleDoct(@Query("userId") String userId);

    /**
     * Details of one doctor, looked up by id.
     */
    @GET("api/doctor/detail")
    Observable<BaseModel<SingleDoctor>> getDoctDetail(@Query("doctorId") String doctorId);

    //1 空闲 2 忙碌 3 不接诊
    @GET("api/doctor/status")
    Observable<BaseModel<Integer>> getDoctorStatus(@Query("doctorId") String doctorId);

    /**
     * Featured department list for the given user.
     */
    @GET("api/depart/list")
    Observable<BaseModel<List<FeaturedDepartModel>>> getFeaturedDepartList(@Query("userId") String userId);

    /**
     * One featured department, looked up by its id.
     */
    @GET("api/depart/detail")
    Observable<BaseModel<FeaturedDepartModel>> getFeaturedDepartDetail(@Query("featuredDepartId") String featuredDepartId);

    //医生的评价，分页：userId, doctorId, page, size
    @FormUrlEncoded
    @POST("api/comment/list")
    Observable<BaseModel<List<CommentBean>>> getCommList(@FieldMap Map<String, String> map);

    //评价：content 为 EvaluateDoctor 列表 JSON 的 Base64
    @FormUrlEncoded
    @POST("api/comment/add")
    Observable<BaseModel> addComment(@Field("userId") String userId, @Field("content") String content);

    /* ---------- 排队 ---------- */

    //0 未排队 1 排队中 3 医生写医嘱
    @GET("api/queue/status")
    Observable<BaseModel<Integer>> getUserStatusInQueue(@Query("userId") String userId, @Query("doctorId") String doctorId);

    //医生的排队人数
    @GET("api/queue/count")
    Observable<BaseModel<Integer>> getMedicalQueueNum(@Query("doctorId") String doctorId);

    //排位，从 1 开始
    @GET("api/queue/rank")
    Observable<BaseModel<Integer>> getUserSequenceNumInQueue(@Query("userId") String userId, @Query("doctorId") String doctorId);

    //是否在任一队列中
    @GET("api/queue/inqueue")
    Observable<BaseModel<Boolean>> getIsInqueue(@Query("userId") String userId);

    /**
     * Puts the user in the given doctor's queue. The Boolean result arrives in the envelope's
     * data.
     */
    @FormUrlEncoded
    @POST("api/queue/join")
    Observable<BaseModel<Boolean>> appendingQueue(@Field("userId") String userId, @Field("doctorId") String doctorId);

    /**
     * Removes the user from the given doctor's queue. It takes the same two fields as the join
     * call.
     */
    @FormUrlEncoded
    @POST("api/queue/exit")
    Observable<BaseModel<Boolean>> exitQueue(@Field("userId") String userId, @Field("doctorId") String doctorId);

    /* ---------- 视频问诊 ---------- */

    //分配房间号
    @FormUrlEncoded
    @POST("api/room/create")
    Observable<BaseModel<String>> getRoomId(@Field("doctorId") String doctorId);

    /**
     * Releases a room id that was handed out by getRoomId.
     */
    @FormUrlEncoded
    @POST("api/room/remove")
    Observable<BaseModel<Boolean>> removeRoomId(@Field("roomId") String roomId);

    /**
     * The parameter order here is doctorId then userId, the reverse of endInquiry, so callers must
     * match each signature.
     */
    @FormUrlEncoded
    @POST("api/inquiry/start")
    Observable<BaseModel<Boolean>> startInquiry(@Field("doctorId") String doctorId, @Field("userId") String userId);

    /**
     * Ends the inquiry between this user and this doctor.
     */
    @FormUrlEncoded
    @POST("api/inquiry/end")
    Observable<BaseModel<Boolean>> endInquiry(@Field("userId") String userId, @Field("doctorId") String doctorId);

    //短信提醒医生
    @FormUrlEncoded
    @POST("api/sms/remind")
    Observable<BaseModel> sendSMS(@Field("userId") String userId, @Field("doctorId") String doctorId, @Field("type") int type);

    //留言：userId, doctorId, messageType, message?, imageUrl? (Base64 的图片名 JSON 数组)
    @FormUrlEncoded
    @POST("api/message/leave")
    Observable<BaseModel<Integer>> addLeaveMessage(@FieldMap Map<String, String> map);

    /* ---------- 我的 ---------- */

    //咨询记录
    @GET("api/record/list")
    Observable<BaseModel<RecordV>> getRecoList(@Query("userId") String userId, @Query("page") int page, @Query("size") int size);

    //未接记录（留言）
    @GET("api/message/missed")
    Observable<BaseModel<MissCallBean>> getMissedCallList(@Query("userId") String userId, @Query("page") int page, @Query("size") int size);

    /* ---------- 健康讲堂 ---------- */

    //userId, page, size, hospitalId
    @FormUrlEncoded
    @POST("api/article/list")
    Observable<BaseModel<List<ArticleList>>> getArtList(@FieldMap Map<String, String> map);

    /* ---------- App ---------- */

    @GET("api/app/version")
    Observable<BaseModel<AppUpdate>> getVersionInfo();

    /**
     * App configuration. It takes no parameters.
     */
    @GET("api/app/config")
    Observable<BaseModel<AppConfigModel>> getAppConfig();
}
