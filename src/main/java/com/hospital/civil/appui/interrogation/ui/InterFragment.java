/*
 * Builds the consultation tab (ad banner, up to two doctor cards and a featured-department grid)
 * and takes the user from a doctor's call button into a video room. While the fragment is resumed,
 * a 10-second poll reloads both cards. Through getUserStatus and getRankNumber, each poll also
 * rebuilds the queue state the server reports. A call runs through permissions, the doctor's
 * status, the user's queue status, a queue-size popup, joining the queue and a rank lookup. Rank 1
 * starts a 300-second countdown, and a tap during it runs getRoom and inGo, which posts a sticky
 * INIT_TRTC event and opens TRTCActivity. The fields queueDoctorId, queueType, isQueue and
 * isCountdown carry this state between the asynchronous callbacks.
 */
package com.hospital.civil.appui.interrogation.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.hospital.civil.R;
import com.hospital.civil.api.Config;
import com.hospital.civil.appui.banner.BannerList;
import com.hospital.civil.appui.interrogation.adapter.BannerAdapter;
import com.hospital.civil.appui.interrogation.adapter.FeaturedAdapter;
import com.hospital.civil.appui.interrogation.adapter.MTagAdapter;
import com.hospital.civil.appui.interrogation.bean.FeaturedDepartModel;
import com.hospital.civil.appui.interrogation.bean.SingleAndVillageDoctor;
import com.hospital.civil.appui.interrogation.bean.SingleDoctor;
import com.hospital.civil.appui.login.bean.Area;
import com.hospital.civil.appui.login.bean.EUser;
import com.hospital.civil.appui.login.bean.EUserInfo;
import com.hospital.civil.appui.login.dao.EUserFactory;
import com.hospital.civil.appui.message.bean.InitTrtc;
import com.hospital.civil.appui.message.bean.PutInfo;
import com.hospital.civil.appui.message.im.factory.CustomModel;
import com.hospital.civil.appui.message.ui.TRTCActivity;
import com.hospital.civil.appui.service.DoUrlFactory;
import com.hospital.civil.base.BaseFragment;
import com.hospital.civil.base.adapter.GridDivider;
import com.hospital.civil.event.EventUtils;
import com.hospital.civil.event.XMessageEvent;
import com.hospital.civil.https.BaseModel;
import com.hospital.civil.https.BaseObserver;
import com.hospital.civil.https.HttpRequest;
import com.hospital.civil.https.SchedulerProvider;
import com.hospital.civil.utils.IntentUtil;
import com.hospital.civil.utils.JSON;
import com.hospital.civil.utils.PermissionUtil;
import com.hospital.civil.utils.XToast;
import com.hospital.civil.utils.glide.XGlide;
import com.hospital.civil.widget.CancelCallPop;
import com.hospital.civil.widget.CenterPop;
import com.hospital.civil.widget.ExitQueuePop;
import com.jakewharton.rxbinding2.view.RxView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import kotyox.widget.XRoundTextView;
import kotyox.widget.state.XRoundTextViewState;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.raphets.roundimageview.RoundImageView;

/**
 * Each request below hands its Disposable to the composite from getListCompositeDisposable through
 * onDisposable, and the 10-second poll is added there as well. The 300-second countdown is kept
 * only in the disposable field and is ended by explicit dispose calls.
 */
public class InterFragment extends BaseFragment {


    @BindView(R.id.inter_refresh)
    SmartRefreshLayout inter_refresh;
    @BindView(R.id.empty_iv)
    ImageView empty_iv;

    @BindView(R.id.inter_banner)
    BGABanner inter_banner;
    @BindView(R.id.title_ap)
    TextView title_ap;
    /**
     * Read from the stored "EUserInfo" string in initShadow. inGo dereferences it for the caller's
     * name and area id, so the room flow needs a stored user.
     */
    private EUser eUser;
    /**
     * Area parsed from the same stored string; inGo puts it in the EUserInfo sent along with the
     * call.
     */
    private Area imArea;
    /**
     * Copied from eUser in initShadow. It stays null when the stored user is empty and is then
     * sent as null in PutInfo.
     */
    private String uid;
    /**
     * Video signature from the same user, passed into PutInfo by inGo.
     */
    private String uvideoSig;

    /**
     * disposable is the 300-second countdown built by endTime; doctorDispos is the 10-second card
     * poll built by updateDoctor. A null or disposed countdown is what lets getRankNumber start a
     * new one.
     */
    private Disposable disposable, doctorDispos;
    /**
     * True from the countdown's first tick until it completes or is cancelled. While true, a tap
     * on the queued doctor's button enters the room at once, getDoctorStatus skips the queue check
     * for a busy doctor, and that doctor's busy status is drawn as free.
     */
    private boolean isCountdown = false;
    /**
     * Set only in getRankNumber, once the server returns a rank. It is cleared by exitQueue, inGo,
     * the countdown's end or cancel, the EXIT_TIME event and the popup's onGo. The call buttons
     * check it before offering ExitQueuePop.
     */
    private boolean isQueue = false;
    /**
     * Id of the doctor the user is queued with. It is null at start and "" after leaving;
     * StringUtils.isEmpty treats both as not queued, and a tap then goes into checkPermission.
     */
    private String queueDoctorId;
    /**
     * 2 for the doctorDto card (fcy_ and fyc_ views), 1 for the village-doctor card (cy_ views), 0
     * when not queued. exitQueue and exitQuen use it to pick which card and queue to act on.
     */
    private int queueType;


    /**
     * Queue-size popup, created afresh by each successful getQueueNum.
     */
    private CenterPop centerPop;
    /**
     * Code of the sticky event that inGo posts with the InitTrtc payload just before TRTCActivity
     * opens.
     */
    public static final int INIT_TRTC = 9831;
    /**
     * Event code handled by exitTime, which drops all local queue state and cancels the countdown.
     */
    public static final int EXIT_TIME = 573;
    /**
     * Event code handled by exitTime. Its data must be a String, which is handed to CancelCallPop.
     */
    public static final int LEAVE_MSG = 5023;
    //    <editor-fold desc="单个科室">
    @BindView(R.id.single_sprl)
    RelativeLayout single_sprl;
    /**
     * Background picked at the end of SingleDoctorUI: one image when both doctors are passed in,
     * another otherwise.
     */
    @BindView(R.id.single_mine_ll)
    LinearLayout single_mine_ll;
    /**
     * Tapping this card area opens DoctorInfoActivity for the doctorDto doctor.
     */
    @BindView(R.id.fei_cy_rl)
    RelativeLayout fei_cy_rl;
    @BindView(R.id.fcy_img)
    RoundImageView fcy_img;
    @BindView(R.id.fcy_zhiwei)
    XRoundTextView fcy_zhiwei;
    @BindView(R.id.fcy_name)
    TextView fcy_name;
    /**
     * Status badge of the doctorDto card. SingleDoctorUI and getRankNumber both rewrite its text
     * and its colours.
     */
    @BindView(R.id.fyc_zz)
    XRoundTextView fyc_zz;
    @BindView(R.id.fcy_tvquy)
    TextView fcy_tvquy;
    @BindView(R.id.mflowlayout)
    TagFlowLayout mflowlayout;
    /**
     * Call button of the doctorDto card. Its image switches between hujiao_ig and paiwei_ig as the
     * queue state changes.
     */
    @BindView(R.id.fcy_btn)
    ImageView fcy_btn;
    /**
     * Shows the countdown seconds while the user is first in line; hidden otherwise.
     */
    @BindView(R.id.fcy_tvtime)
    TextView fcy_tvtime;
    /**
     * Container of the whole doctorDto card, hidden when the response carries no doctorDto.
     */
    @BindView(R.id.fcy_pll)
    LinearLayout fcy_pll;
    /**
     * Row holding the queue-position text fyc_tvp, shown only while the rank is above 1.
     */
    @BindView(R.id.fyc_pail)
    LinearLayout fyc_pail;
    @BindView(R.id.fyc_tvp)
    TextView fyc_tvp;
    /**
     * Caption under the call button: "免费咨询" normally, "等候时间" during the countdown.
     */
    @BindView(R.id.fyc_tvs)
    TextView fyc_tvs;

    /**
     * The cy_ views repeat the card layout for the village doctor (type 1). cy_xll is its
     * container, cy_paill and cy_ptime show the queue position, cy_tvtime the countdown, cy_ctvs
     * the button caption and cy_cztai the status badge.
     */
    @BindView(R.id.cy_cerl)
    RelativeLayout cy_cerl;
    @BindView(R.id.cy_xll)
    LinearLayout cy_xll;
    @BindView(R.id.cy_paill)
    LinearLayout cy_paill;
    @BindView(R.id.cy_cztai)
    XRoundTextView cy_cztai;
    @BindView(R.id.cy_cname)
    TextView cy_cname;
    @BindView(R.id.cy_cunshi)
    TextView cy_cunshi;
    @BindView(R.id.cy_lvl)
    TextView cy_lvl;
    @BindView(R.id.cy_himg)
    RoundImageView cy_himg;
    @BindView(R.id.cy_cbtn)
    ImageView cy_cbtn;
    @BindView(R.id.cy_ptime)
    TextView cy_ptime;
    @BindView(R.id.cy_tvtime)
    TextView cy_tvtime;
    @BindView(R.id.cy_ctvs)
    TextView cy_ctvs;
    //    </editor-fold>
//    今日推荐
    @BindView(R.id.atu_ll)
    LinearLayout atu_ll;
    /**
     * Grid of featured departments, set up by initFeaturedRv and filled by featuredDepart.
     */
    @BindView(R.id.atu_rv)
    RecyclerView atu_rv;
    /**
     * Created in initFeaturedRv; featuredDepart's success callback writes into it.
     */
    private FeaturedAdapter featuredAdapter;

    public static InterFragment newInstance() {
        return new InterFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.inter_fragment;
    }


    /**
     * Order matters here. The user is loaded and the refresh listener installed first, and
     * initFeaturedRv must create the adapter before featuredDepart's response can fill it. The
     * doctor cards are not loaded here; the poll started by onResume fetches them.
     */
    @Override
    protected void initThing(Bundle savedInstanceState) {
        title_ap.setText("咨询");

        // Registered here and unregistered in onDestroy, so exitTime receives events for the
        // fragment's whole life, including while it is paused.
        EventUtils.register(this);
        initShadow();
        banner();
        initFeaturedRv();
        featuredDepart();
    }


    /**
     * Flowable.interval(0, 10, SECONDS) emits at once and then every 10 seconds, so each resume
     * shows fresh cards immediately. Ticks are delivered on the main thread, where getSingleDoct
     * starts its request, and onBackpressureDrop discards ticks the subscriber cannot take. The
     * empty complete and cancel hooks do nothing.
     */
    private void updateDoctor() {
        doctorDispos = Flowable.interval(0, 10, TimeUnit.SECONDS)
                .onBackpressureDrop()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(aLong -> {
                    getSingleDoct();
                })
                .doOnComplete(() -> {

                })
                .doOnCancel(() -> {

                })
                .subscribe();
        // Also kept in the field, so onPause and onHiddenChanged can dispose this poll directly.
        getListCompositeDisposable().add(doctorDispos);
    }

    /**
     * Hiding the fragment, for example when another tab is shown, stops the poll. Only the next
     * onResume restarts it.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            if (doctorDispos != null) {
                if (!doctorDispos.isDisposed()) {
                    doctorDispos.dispose();
                }
            }
        }
    }

    /**
     * Each resume starts a new poll and onPause disposes it, so a resume-pause cycle leaves no
     * poll running.
     */
    @Override
    public void onResume() {
        super.onResume();
        updateDoctor();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (null != doctorDispos && !doctorDispos.isDisposed()) {
            doctorDispos.dispose();
        }
    }

    /**
     * Leaves the queue only when AppUtils reports that the app is not in the foreground. A stop
     * caused by another screen of the app, such as TRTCActivity, keeps the queue place.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (!AppUtils.isAppForeground()) {
            exitQuen();
        }

    }

    @Override
    public void onDestroyView() {
        // The countdown's callbacks touch the cards, so it ends before their views are unbound.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        super.onDestroyView();
    }

    /**
     * Pairs with the registration in initThing.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventUtils.unRegister(this);
    }


    /**
     * The two codes are checked separately. EXIT_TIME clears the queue fields locally without a
     * server call. Disposing the countdown fires its doOnCancel, which resets the card views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void exitTime(XMessageEvent messageEvent) {
        if (messageEvent.getCode() == EXIT_TIME) {
            queueDoctorId = "";
            queueType = 0;
            isQueue = false;
            if (disposable != null) {
                if (!disposable.isDisposed()) {
                    disposable.dispose();
                }
            }
        }
        if (messageEvent.getCode() == LEAVE_MSG) {

            // Popup built from the event's data string. Its action opens LeaveMessageAct with the
            // doctor id, and its cancel posts a leave-message request through leaveMsg.
            CancelCallPop callPop = new CancelCallPop(getActivity());
            callPop.setOnData((String) messageEvent.getData()).showPopupWindow();
            callPop.setOnGoMessageListener(new CancelCallPop.OnGoMessageListener() {
                @Override
                public void action(String doctorId) {
                    Bundle bundle = new Bundle();
                    bundle.putString("doctorId", doctorId);
                    IntentUtil.toActivity(getActivity(), bundle, LeaveMessageAct.class);
                }

                @Override
                public void cancel(String doctorId) {
                    leaveMsg(doctorId);
                }
            });

        }
    }

    /**
     * Does nothing unless a queued doctor is recorded. With isExit true, getUserStatus asks the
     * server first and calls exitQueue only if the user is still in that doctor's queue.
     */
    private void exitQuen() {
        if (!StringUtils.isEmpty(queueDoctorId)) {
            getUserStatus(queueType, queueDoctorId, true);
        }
    }


    /**
     * The user and the area are both parsed from the same stored "EUserInfo" string.
     */
    @SuppressLint("CheckResult")
    private void initShadow() {
        eUser = EUserFactory.getUser(SPUtils.getInstance().getString("EUserInfo"));
        imArea = EUserFactory.getArea(SPUtils.getInstance().getString("EUserInfo"));
        if (!ObjectUtils.isEmpty(eUser)) {
            uid = eUser.getId();
            uvideoSig = eUser.getUserSignVideo();
        }
        // Pull-to-refresh repeats the three loads. finishRefresh(1000) closes the indicator after
        // one second, whether or not the requests have returned.
        inter_refresh.setOnRefreshListener(refreshLayout -> {
            banner();
            getSingleDoct();
            featuredDepart();
            inter_refresh.finishRefresh(1000);
        });
    }

    /*
    广告轮播
     */

    private void banner() {
        // The hospital id comes from the stored user info, and "2" is sent as given. onFailure is
        // empty, so a failed load leaves the banner as it was.
        HttpRequest.getInstance().getApiService().getBannerList("2", EUserFactory.getInfo(SPUtils.getInstance().getString("EUserInfo")).getSystemHospitalId())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(new BaseObserver<BaseModel<List<BannerList>>>() {
                    @Override
                    protected void onSuccess(BaseModel<List<BannerList>> data) throws Exception {
                        setBanner(data.getData());
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean netWork) throws Exception {
                    }

                    @Override
                    protected void onDisposable(Disposable d) {
                        getListCompositeDisposable().add(d);
                    }
                });
    }

    private void setBanner(List<BannerList> dataList) {
        // Autoplay is on only with more than one item: three banners scroll by themselves, while
        // one banner or a null list stays still. The list, null included, is then handed to
        // setData.
        if (null != dataList) {
            if (dataList.size() > 1) {
                inter_banner.setAutoPlayAble(true);
            } else {
                inter_banner.setAutoPlayAble(false);
            }
        } else {
            inter_banner.setAutoPlayAble(false);
        }

        BannerAdapter bannerAdapter = new BannerAdapter();
        inter_banner.setAdapter(bannerAdapter);
        inter_banner.setData(R.layout.banner_item, dataList, null);
        inter_banner.setDelegate(new BGABanner.Delegate<RelativeLayout, BannerList>() {
            @Override
            public void onBannerItemClick(BGABanner banner, RelativeLayout itemView, @Nullable BannerList model, int position) {
                // A null model passes a null url to DoUrlFactory.gotoWebNow.
                String url = null != model ? model.getImageDoUrl() : null;
               DoUrlFactory.gotoWebNow(getActivity(),url);
            }
        });

    }


    /*
    获取单个科室医生列表
     */
    private void getSingleDoct() {
        // Runs on each poll tick and on pull-to-refresh, using the stored "EUId". An empty
        // response, a response with both doctors null, or a code error hides the card area and
        // shows empty_iv. Otherwise each present doctor is drawn and then checked with
        // getUserStatus, doctorDto as type 2 and the village doctor as type 1. An absent doctor's
        // container is hidden. This is the only observer in the class that sets isShowMessage to
        // false.
        HttpRequest.getInstance().getApiService().getSingleDoct(SPUtils.getInstance().getString("EUId"))
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(new BaseObserver<BaseModel<SingleAndVillageDoctor>>() {
                    @Override
                    protected void onSuccess(BaseModel<SingleAndVillageDoctor> data) throws Exception {
                        if (!ObjectUtils.isEmpty(data.getData())) {
                            SingleDoctor doctor = data.getData().getDoctorDto();
                            SingleDoctor v_doctor = data.getData().getVillageDoctorDto();
                            if (doctor == null && v_doctor == null) {
                                single_sprl.setVisibility(View.GONE);
                                empty_iv.setVisibility(View.VISIBLE);
                            } else {
                                empty_iv.setVisibility(View.GONE);
                                //                            单卡的UI操作
                                if (null != doctor) {
                                    SingleDoctorUI(doctor, null);
                                    // With isExit false, a server answer of 1 records this doctor
                                    // as the queued one and refreshes the rank. This way the queue
                                    // display catches up on every poll.
                                    getUserStatus(2, doctor.getDoctor().getId(), false);
                                } else {
                                    fcy_pll.setVisibility(View.GONE);
                                }
                                if (null != v_doctor) {
                                    SingleDoctorUI(null, v_doctor);
                                    getUserStatus(1, v_doctor.getDoctor().getId(), false);
                                } else {
                                    cy_xll.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            //                        控件消失
                            single_sprl.setVisibility(View.GONE);
                            empty_iv.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    protected void onCodeError(BaseModel<SingleAndVillageDoctor> errorData) throws Exception {
                        super.onCodeError(errorData);
                        single_sprl.setVisibility(View.GONE);
                        empty_iv.setVisibility(View.VISIBLE);

                    }

                    @Override
                    protected void onDisposable(Disposable d) {
                        getListCompositeDisposable().add(d);
                    }
                    @Override
                    protected boolean isShowMessage() {
                        return false;
                    }
                });
    }


    /*
    设置单个科室
     */
    @SuppressLint("CheckResult")
    private void SingleDoctorUI(SingleDoctor doctor, SingleDoctor v_doctor) {
        // Draws whichever of the two doctors is non-null and binds its buttons. Status 1 shows
        // "空闲", status 2 shows "占线", and any other value shows "暂不接诊". A busy doctor still shows
        // as free when the user is queued with that doctor and the countdown runs: status 2,
        // queueDoctorId equal to the doctor's id and isCountdown true gives "空闲".
        if (doctor != null) {
            XGlide.loadImageByUrl(fcy_img, doctor.getDoctor().getHeadImage());
            fcy_zhiwei.setText(doctor.getDoctorClassify().getName());
            fcy_name.setText(doctor.getDoctor().getName());
            XRoundTextViewState state = new XRoundTextViewState(fyc_zz);
            if (doctor.getDoctorDetail().getDoctorStatus() == 1) {
                fyc_zz.setText("空闲");
                state.setRadius(3).setBg(R.color.appColor).setFontEnableColor(R.color.white_color).build();
            } else if (doctor.getDoctorDetail().getDoctorStatus() == 2) {
                if (isQueue) {
                    // isQueue is set only in getRankNumber, which runs only after queueDoctorId
                    // has been assigned, so equals is called on a non-null id here.
                    if (queueDoctorId.equals(doctor.getDoctor().getId()) && isCountdown) {
                        fyc_zz.setText("空闲");
                        state.setRadius(3).setBg(R.color.appColor).setFontEnableColor(R.color.white_color).build();
                    } else {
                        fyc_zz.setText("占线");
                        state.setRadius(3).setBg(R.color.single_star).setFontEnableColor(R.color.white_color).build();
                    }
                } else {
                    fyc_zz.setText("占线");
                    state.setRadius(3).setBg(R.color.single_star).setFontEnableColor(R.color.white_color).build();
                }

            } else {
                fyc_zz.setText("暂不接诊");
                state.setRadius(3).setBg(R.color.june_zant).setFontEnableColor(R.color.white_color).build();
            }
            fcy_tvquy.setText(doctor.getHospital().getName());
            // goodAt holds a JSON list, which is parsed into the tag chips.
            MTagAdapter mTagAdapter = new MTagAdapter(JSON.getList(doctor.getDoctorDetail().getGoodAt()));
            mflowlayout.setAdapter(mTagAdapter);
            fcy_pll.setVisibility(View.VISIBLE);

            // Captured once per draw for the click handler below. The status checked on a tap is
            // therefore the one shown by the last poll.
            int dStatus = doctor.getDoctorDetail().getDoctorStatus();
            String doctorId = doctor.getDoctor().getId();
            String doctorImgUrl = doctor.getDoctor().getHeadImage();
            String doctorName = doctor.getDoctor().getName();
            // Hospital and department names joined by two tabs; the village card passes only the
            // area name.
            String doctorHospName = doctor.getHospital().getName() + "\t\t" + doctor.getDoctorDepartment().getName();

            // throttleFirst(2, SECONDS) takes the first tap and ignores the rest for two seconds.
            // Status 3 only shows a toast. With no queued doctor, the permission flow starts and
            // the doctor id is stored as "QueueDoctor" at once. When queued with this doctor, a
            // running countdown enters the room; without one, ExitQueuePop is offered. When queued
            // with another doctor, ExitQueuePop leaves that other doctor's queue. A recorded
            // doctor with isQueue false does nothing.
            RxView.clicks(fcy_btn)
                    .throttleFirst(2, TimeUnit.SECONDS)
                    .subscribe(o -> {
                        if (dStatus == 3) {
//                    医生暂不接诊
                            XToast.showToast("该医生暂时不接诊哟！");
                        } else {
                            if (StringUtils.isEmpty(queueDoctorId)) {
                                checkPermission(2, doctorId, doctorImgUrl, doctorName, doctorHospName);
                                SPUtils.getInstance().put("QueueDoctor", doctorId);
                            } else {
                                if (isQueue) {
                                    if (queueDoctorId.equals(doctor.getDoctor().getId())) {
                                        if (isCountdown) {
                                            getRoom(doctorId, doctorImgUrl, doctorName, doctorHospName);
                                        } else {
                                            ExitQueuePop ep = new ExitQueuePop(getActivity());
                                            ep.showPopupWindow();
                                            ep.setOnExitListener(() -> {
                                                exitQueue(queueType, queueDoctorId);
                                            });
                                        }
                                    } else {
                                        ExitQueuePop ep = new ExitQueuePop(getActivity());
                                        ep.showPopupWindow();
                                        ep.setOnExitListener(() -> {
                                            exitQueue(queueType, queueDoctorId);
                                        });
                                    }
                                }
                            }
                        }


                    });
            // Opens the doctor's detail page, passing the id as "doctId".
            RxView.clicks(fei_cy_rl)
                    .throttleFirst(1, TimeUnit.SECONDS)
                    .subscribe(o -> {
                        Bundle bundle = new Bundle();
                        bundle.putString("doctId", doctor.getDoctor().getId());
                        IntentUtil.toActivity(getActivity(), bundle, DoctorInfoActivity.class);
                    });
        }
//        下乡
        if (v_doctor != null) {
            XGlide.loadImageByUrl(cy_himg, v_doctor.getDoctor().getHeadImage());
            cy_cname.setText(v_doctor.getDoctor().getName());
            XRoundTextViewState state = new XRoundTextViewState(cy_cztai);
            if (v_doctor.getDoctorDetail().getDoctorStatus() == 1) {
                cy_cztai.setText("空闲");
                state.setRadius(3).setBg(R.color.appColor).setFontEnableColor(R.color.white_color).build();
            } else if (v_doctor.getDoctorDetail().getDoctorStatus() == 2) {
                if (isQueue) {
                    if (queueDoctorId.equals(v_doctor.getDoctor().getId()) && isCountdown) {
                        cy_cztai.setText("空闲");
                        state.setRadius(3).setBg(R.color.appColor).setFontEnableColor(R.color.white_color).build();
                    } else {
                        cy_cztai.setText("占线");
                        state.setRadius(3).setBg(R.color.single_star).setFontEnableColor(R.color.white_color).build();
                    }
                } else {
                    cy_cztai.setText("占线");
                    state.setRadius(3).setBg(R.color.single_star).setFontEnableColor(R.color.white_color).build();
                }

            } else {
                cy_cztai.setText("暂不接诊");
                state.setRadius(3).setBg(R.color.june_zant).setFontEnableColor(R.color.white_color).build();
            }
            // Adds the "村室" suffix unless the name already ends with it, so "东山" becomes "东山村室".
            // An empty or null name leaves the previous text. getLeaderArea() itself must be
            // non-null.
            if (!TextUtils.isEmpty(v_doctor.getLeaderArea().getName())) {
                if (v_doctor.getLeaderArea().getName().endsWith("村室")) {
                    cy_cunshi.setText(v_doctor.getLeaderArea().getName());
                } else {
                    cy_cunshi.setText(String.format("%s村室", v_doctor.getLeaderArea().getName()));
                }
            }

            cy_lvl.setText(v_doctor.getDoctorDetail().getPersonalDetail());
            cy_xll.setVisibility(View.VISIBLE);

            int dStatus = v_doctor.getDoctorDetail().getDoctorStatus();
            String doctorId = v_doctor.getDoctor().getId();
            String doctorImgUrl = v_doctor.getDoctor().getHeadImage();
            String doctorName = v_doctor.getDoctor().getName();
            // Unlike cy_cunshi, the name passed on to the call screen gets no suffix.
            String doctorHospName = v_doctor.getLeaderArea().getName();

            // Same tap rules as fcy_btn, with type 1 for the village doctor.
            RxView.clicks(cy_cbtn)
                    .throttleFirst(2, TimeUnit.SECONDS)
                    .subscribe(o -> {
                        if (dStatus == 3) {
//                    医生暂不接诊
                            XToast.showToast("该医生暂时不接诊哟！");
                        } else {
                            if (StringUtils.isEmpty(queueDoctorId)) {
                                checkPermission(1, doctorId, doctorImgUrl, doctorName, doctorHospName);
                                SPUtils.getInstance().put("QueueDoctor", doctorId);
                            } else {
                                if (isQueue) {
                                    if (queueDoctorId.equals(v_doctor.getDoctor().getId())) {
                                        if (isCountdown) {
                                            getRoom(doctorId, doctorImgUrl, doctorName, doctorHospName);
                                        } else {
                                            ExitQueuePop ep = new ExitQueuePop(getActivity());
                                            ep.showPopupWindow();
                                            ep.setOnExitListener(() -> {
                                                exitQueue(queueType, queueDoctorId);
                                            });
                                        }
                                    } else {
                                        ExitQueuePop ep = new ExitQueuePop(getActivity());
                                        ep.showPopupWindow();
                                        ep.setOnExitListener(() -> {
                                            exitQueue(queueType, queueDoctorId);
                                        });
                                    }
                                }
                            }
                        }


                    });
            RxView.clicks(cy_cerl)
                    .throttleFirst(1, TimeUnit.SECONDS)
                    .subscribe(o -> {
                        Bundle bundle = new Bundle();
                        bundle.putString("doctId", v_doctor.getDoctor().getId());
                        IntentUtil.toActivity(getActivity(), bundle, DoctorInfoActivity.class);
                    });
        }
        // The card area is shown after any call here, since getSingleDoct hides it only when no
        // doctor is present.
        single_sprl.setVisibility(View.VISIBLE);
        if (null != doctor && null != v_doctor) {
            single_mine_ll.setBackgroundResource(R.mipmap.zu_ig);
        } else {
            single_mine_ll.setBackgroundResource(R.mipmap.mine_bg_single);
        }
    }

    /*
    判断用户是否在队列中
     */
    private void getUserStatus(int type, String doctorId, boolean isExit) {
        // Asks the server whether the user is in this doctor's queue. Only an answer of 1 acts;
        // other values and null are ignored. With isExit true the user is taken out through
        // exitQueue. With isExit false the doctor and type are recorded and getRankNumber runs.
        HttpRequest.getInstance().getApiService().getUserStatusInQueue(SPUtils.getInstance().getString("EUId"), doctorId)
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(new BaseObserver<BaseModel<Integer>>() {
                    @Override
                    protected void onSuccess(BaseModel<Integer> data) throws Exception {
                        if (data.getData() != null) {
                            if (data.getData() == 1) {
                                if (isExit) {
                                    exitQueue(type, doctorId);
                                } else {
                                    queueDoctorId = doctorId;
                                    queueType = type;
                                    getRankNumber(type, doctorId);
                                }
                            }
                        }
                    }

                    @Override
                    protected void onDisposable(Disposable d) {
                        getListCompositeDisposable().add(d);
                    }
                });
    }

    /*
   视频通话权限
    */
    @SuppressLint("CheckResult")
    private void checkPermission(int type, String doctorId, String doctorImgUrl, String doctorName, String doctorHospName) {
        // getDoctorStatus runs from the callback given to PermissionUtil for the video-call
        // permissions, so the server flow starts only from there.
        PermissionUtil.with(this).videoCall().setCallback(() -> {
            getDoctorStatus(type, doctorId, doctorImgUrl, doctorName, doctorHospName);
        }).build();
    }


    /**
     * Picks the next step from the doctor's status. 1 enters the room at once. 2 checks the user's
     * own queue entry, unless a countdown already runs, in which case it enters the room. 3
     * cancels any countdown and shows a toast. Null or other values do nothing.
     */
    private void getDoctorStatus(int type, String doctorId, String doctorImg, String doctorName, String doctorHospName) {
        HttpRequest.getInstance().getApiService().getDoctorStatus(doctorId)
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(new BaseObserver<BaseModel<Integer>>() {
                    @Override
                    protected void onSuccess(BaseModel<Integer> data) throws Exception {
                        if (data.getData() != null) {
                            if (data.getData() == 1) {
                                //                        进入房间
                                getRoom(doctorId, doctorImg, doctorName, doctorHospName);
                            } else if (data.getData() == 2) {
                                // A running countdown, whichever doctor it belongs to, sends this
                                // call straight to getRoom.
                                if (!isCountdown) {
                                    getUserIsQueue(type, doctorId, doctorImg, doctorName, doctorHospName);
                                } else {
                                    getRoom(doctorId, doctorImg, doctorName, doctorHospName);
                                }
                            } else if (data.getData() == 3) {
                                if (disposable != null) {
                                    if (!disposable.isDisposed()) {
                                        disposable.dispose();
                                    }
                                }
                                XToast.showToast("该医生暂不接诊哟！");
                            }
                        }
                    }

                    @Override
                    protected void onDisposable(Disposable d) {
                        getListCompositeDisposable().add(d);
                    }
                });
    }


    /*
    判断用户在不在队列
     */
    private void getUserIsQueue(int type, String doctorId, String doctorImg, String doctorName, String doctorHospName) {
        // 0 means not yet queued and leads on to getQueueNum. 3 shows a toast saying the doctor is
        // writing treatment advice. Other values, such as 1 for already queued, are ignored here;
        // the poll's getUserStatus handles that case.
        HttpRequest.getInstance().getApiService().getUserStatusInQueue(SPUtils.getInstance().getString("EUId"), doctorId)
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(new BaseObserver<BaseModel<Integer>>() {
                    @Override
                    protected void onSuccess(BaseModel<Integer> data) throws Exception {
                        if (data.getData() != null) {
                            if (data.getData() == 0) {
                                //未进入队列
                                getQueueNum(type, doctorId, doctorImg, doctorName, doctorHospName);
                            } else if (data.getData() == 3) {
                                XToast.showToast("该医生正在填写诊疗建议，请稍后咨询！");
                            }
                        }
                    }

                    @Override
                    protected void onDisposable(Disposable d) {
                        getListCompositeDisposable().add(d);
                    }
                });
    }

    /*
    是否排队
     */
    private void getQueueNum(int type, String doctorId, String doctorImg, String doctorName, String doctorHospName) {
        // Fetches how many people are waiting for the doctor and shows the count in CenterPop.
        // onGo resets the local queue fields without a server call. onAgain joins the queue
        // through appendQueue.
        HttpRequest.getInstance().getApiService().getMedicalQueueNum(doctorId)
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(new BaseObserver<BaseModel<Integer>>() {
                    @Override
                    protected void onSuccess(BaseModel<Integer> data) throws Exception {
                        if (data.getData() != null) {
                            centerPop = new CenterPop(getActivity());
                            centerPop.setCounts(data.getData()).showPopupWindow();
                            centerPop.setOnGoToListener(new CenterPop.OnGoToListener() {
                                @Override
                                public void onGo() {
                                    queueDoctorId = "";
                                    queueType = 0;
                                    isQueue = false;
                                }

                                @Override
                                public void onAgain() {
//                                    重新排队
                                    appendQueue(type, doctorId, doctorImg, doctorName, doctorHospName);
                                }
                            });
                        }
                    }

                    @Override
                    protected void onDisposable(Disposable d) {
                        getListCompositeDisposable().add(d);
                    }
                });
    }

    /*
   排队
   */
    private void appendQueue(int type, String doctorId, String doctorImg, String doctorName, String doctorHospName) {
        // A true result records the doctor and type before getRankNumber, because the click and
        // draw checks compare against queueDoctorId. False shows a toast and leaves the state
        // unchanged.
        HttpRequest.getInstance().getApiService().appendingQueue(SPUtils.getInstance().getString("EUId"), doctorId)
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(new BaseObserver<BaseModel<Boolean>>() {
                    @Override
                    protected void onSuccess(BaseModel<Boolean> data) throws Exception {
                        if (data.getData()) {
                            queueDoctorId = doctorId;
                            queueType = type;
                            getRankNumber(type, doctorId);
                        } else {
                            XToast.showToast("加入队列失败！");
                        }
                    }

                    @Override
                    protected void onDisposable(Disposable d) {
                        getListCompositeDisposable().add(d);
                    }
                });
    }


    /*
    退出队列
     */
    private void exitQueue(int type, String doctorId) {
            // Any successful response clears the queue fields and disposes the countdown, whose
            // doOnCancel also hides both position rows. The card of the given type then gets its
            // call image and caption back. Type 0 matches neither branch and leaves the views
            // alone.
            HttpRequest.getInstance().getApiService().exitQueue(SPUtils.getInstance().getString("EUId"), doctorId)
                    .compose(SchedulerProvider.getInstance().applySchedulers())
                    .subscribe(new BaseObserver<BaseModel<Boolean>>() {
                        @Override
                        protected void onSuccess(BaseModel<Boolean> models) throws Exception {
                            queueDoctorId = "";
                            queueType = 0;
                            isQueue = false;
                            if (disposable != null) {
                                if (!disposable.isDisposed()) {
                                    disposable.dispose();
                                }
                            }
                            if (type == 2) {
                                fyc_pail.setVisibility(View.GONE);
                                fcy_btn.setImageResource(R.mipmap.hujiao_ig);
                                fcy_tvtime.setVisibility(View.GONE);
                                fyc_tvs.setText("免费咨询");
                            } else if (type == 1) {
                                cy_paill.setVisibility(View.GONE);
                                cy_cbtn.setImageResource(R.mipmap.hujiao_ig);
                                cy_tvtime.setVisibility(View.GONE);
                                cy_ctvs.setText("免费咨询");
                            }
                        }

                        @Override
                        protected void onDisposable(Disposable d) {
                            getListCompositeDisposable().add(d);
                        }
                    });

    }

    /*
    进入医生房间
     */
    private void getRoom(String doctorId, String doctorImg, String doctorName, String doctorHospName) {
        // The room id arrives as a string and must hold a decimal integer, since Integer.parseInt
        // throws on anything else.
        HttpRequest.getInstance().getApiService().getRoomId(doctorId)
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(new BaseObserver<BaseModel<String>>() {
                    @Override
                    protected void onSuccess(BaseModel<String> data) throws Exception {
                        inGo(Integer.parseInt(data.getData()), doctorId, doctorImg, doctorName, doctorHospName);
                    }

                    @Override
                    protected void onDisposable(Disposable d) {
                        getListCompositeDisposable().add(d);
                    }
                });
    }

    /**
     * Packs the call data. PutInfo carries the room, doctor and caller details; CustomModel
     * carries the handshake code, room id, caller area id and an EUserInfo built from eUser and
     * imArea. The InitTrtc event is posted sticky before TRTCActivity starts, so the activity can
     * still receive it when it registers later. eUser must be non-null here.
     */
    private void inGo(int roomId, String doctorId, String doctorImg, String doctorName, String doctorHospName) {
        PutInfo putInfo = new PutInfo();
        putInfo.setRoomId(roomId);
        putInfo.setDoctorId(doctorId);
        putInfo.setUserId(uid);
        putInfo.setMyName(eUser.getName());
        putInfo.setVideoSig(uvideoSig);
        putInfo.setDoctorImgUrl(doctorImg);
        putInfo.setDoctorName(doctorName);
        putInfo.setDoctorHospName(doctorHospName);

        CustomModel customModel = new CustomModel();
        customModel.setHandshakeState(String.valueOf(Config.HANDS_CODE));
        customModel.setRoomId(String.valueOf(roomId));
        customModel.setCivilAreaId(String.valueOf(eUser.getAreaId()));
        EUserInfo userInfo = new EUserInfo();
        userInfo.setUser(eUser);
        userInfo.setArea(imArea);
        customModel.setUserInfo(userInfo);

        InitTrtc initTrtc = new InitTrtc();
        initTrtc.setPutInfo(putInfo);
        initTrtc.setCustomModel(customModel);
        EventUtils.onStickyPost(new XMessageEvent<>(INIT_TRTC, initTrtc));
//                                用户进入房间
        TRTCActivity.EnterTRTC(getActivity(), 1, null, null);
        // Entering the room ends the countdown and clears isQueue, while queueDoctorId and
        // queueType stay set.
        if (disposable != null) {
            if (!disposable.isDisposed()) {
                disposable.dispose();
            }
        }
        isQueue = false;
    }

    /*
   队列信息
    */
    private void getRankNumber(int type, String doctorId) {
        // A non-null rank marks the user as queued. Rank 1 starts the countdown only when none is
        // running, so repeated polls at rank 1 do not restart it; the card then shows "空闲", the
        // waiting image and the timer. Any other rank shows the position and an estimate of rank
        // times five minutes. For example, rank 3 reads "当前排位: 3号，预估时间:15 分钟".
        HttpRequest.getInstance().getApiService().getUserSequenceNumInQueue(SPUtils.getInstance().getString("EUId"), doctorId)
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(new BaseObserver<BaseModel<Integer>>() {
                    @SuppressLint("DefaultLocale")
                    @Override
                    protected void onSuccess(BaseModel<Integer> data) throws Exception {
                        if (data.getData() != null) {
                            isQueue = true;
                            if (data.getData() == 1) {
//                                        开始倒计时
                                if (disposable == null || disposable.isDisposed()) {
                                    if (type == 2) {
                                        XRoundTextViewState state = new XRoundTextViewState(fyc_zz);
                                        fyc_zz.setText("空闲");
                                        state.setRadius(3).setBg(R.color.appColor).setFontEnableColor(R.color.white_color).build();
                                        fyc_pail.setVisibility(View.GONE);
                                        fcy_btn.setImageResource(R.mipmap.paiwei_ig);
                                        fcy_tvtime.setVisibility(View.VISIBLE);
                                        fyc_tvs.setText("等候时间");
                                    } else if (type == 1) {
                                        XRoundTextViewState state = new XRoundTextViewState(cy_cztai);
                                        cy_cztai.setText("空闲");
                                        state.setRadius(3).setBg(R.color.appColor).setFontEnableColor(R.color.white_color).build();
                                        cy_paill.setVisibility(View.GONE);
                                        cy_cbtn.setImageResource(R.mipmap.paiwei_ig);
                                        cy_tvtime.setVisibility(View.VISIBLE);
                                        cy_ctvs.setText("等候时间");
                                    }
                                    endTime(type, doctorId);
                                }
                            } else {
                                if (type == 2) {
                                    fyc_pail.setVisibility(View.VISIBLE);
                                    fcy_btn.setImageResource(R.mipmap.hujiao_ig);
                                    fcy_tvtime.setVisibility(View.GONE);
                                    fyc_tvs.setText("免费咨询");
                                    fyc_tvp.setText(String.format("当前排位: %d号，预估时间:%d 分钟", data.getData(), data.getData() * 5));
                                } else if (type == 1) {
                                    cy_paill.setVisibility(View.VISIBLE);
                                    cy_cbtn.setImageResource(R.mipmap.hujiao_ig);
                                    cy_tvtime.setVisibility(View.GONE);
                                    cy_ctvs.setText("免费咨询");
                                    cy_ptime.setText(String.format("当前排位: %d号，预估时间:%d 分钟", data.getData(), data.getData() * 5));
                                }
                            }
                        }
                    }

                    @Override
                    protected void onDisposable(Disposable d) {
                        getListCompositeDisposable().add(d);
                    }
                });
    }

    /*
    计时
     */
    @SuppressLint("DefaultLocale")
    private void endTime(int type, String doctorId) {
        // intervalRange(0, 301, 0, 1, SECONDS) emits 0 through 300, one second apart, starting at
        // once. The label therefore counts from "300s" (tick 0) through "180s" (tick 120) to "0s"
        // about 300 seconds later. On completion the flags are cleared, and getUserStatus with
        // isExit true takes the user out of the queue if still there. The card then goes back to
        // its call look.
        disposable = Flowable.intervalRange(0, 301, 0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(aLong -> {
                    isCountdown = true;
                    if (type == 2) {
                        fcy_tvtime.setText(String.format("%ds", 300 - aLong));
                    } else if (type == 1) {
                        cy_tvtime.setText(String.format("%ds", 300 - aLong));
                    }

                })
                .doOnComplete(() -> {
                    isCountdown = false;
                    isQueue = false;
                    getUserStatus(type, doctorId, true);
                    // Both position rows are hidden, whatever the type.
                    fyc_pail.setVisibility(View.GONE);
                    cy_paill.setVisibility(View.GONE);
                    if (type == 2) {
                        fcy_btn.setImageResource(R.mipmap.hujiao_ig);
                        fcy_tvtime.setVisibility(View.GONE);
                        fyc_tvs.setText("免费咨询");
                    } else if (type == 1) {
                        cy_cbtn.setImageResource(R.mipmap.hujiao_ig);
                        cy_tvtime.setVisibility(View.GONE);
                        cy_ctvs.setText("免费咨询");
                    }

                })
                .doOnCancel(() -> {
                    // Runs whenever the countdown is disposed early: queue exit, room entry, the
                    // EXIT_TIME event, doctor status 3, or the views' end. It puts the card back to
                    // its free-consultation look and makes no server call.
                    isCountdown = false;
                    isQueue = false;
                    fyc_pail.setVisibility(View.GONE);
                    cy_paill.setVisibility(View.GONE);
                    if (type == 2) {
                        fcy_btn.setImageResource(R.mipmap.hujiao_ig);
                        fcy_tvtime.setVisibility(View.GONE);
                        fyc_tvs.setText("免费咨询");
                    } else if (type == 1) {
                        cy_cbtn.setImageResource(R.mipmap.hujiao_ig);
                        cy_tvtime.setVisibility(View.GONE);
                        cy_ctvs.setText("免费咨询");
                    }

                })
                .subscribe();
    }

//    <editor-fold desc="今日精选">

    private void initFeaturedRv() {
        // Must run before featuredDepart, whose callback writes into featuredAdapter. A tap on a
        // department opens FeaturedDetailAct with that department's model.
        atu_rv.addItemDecoration(new GridDivider(4, ConvertUtils.dp2px(10), true));
        featuredAdapter = new FeaturedAdapter(getActivity());
        atu_rv.setAdapter(featuredAdapter);
        featuredAdapter.setOnFeaturedListener(model -> {
            FeaturedDetailAct.newsInstance(getActivity(), model);
        });
    }

    /**
     * The section is shown only for a non-null, non-empty list; an empty or null list hides it.
     */
    private void featuredDepart() {
        HttpRequest.getInstance().getApiService().getFeaturedDepartList(SPUtils.getInstance().getString("EUId"))
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(new BaseObserver<BaseModel<List<FeaturedDepartModel>>>() {
                    @Override
                    protected void onSuccess(BaseModel<List<FeaturedDepartModel>> data) throws Exception {
                        if (data.getData() != null && data.getData().size() != 0) {
                            featuredAdapter.setDatas(data.getData());
                            atu_ll.setVisibility(View.VISIBLE);
                        } else {
                            atu_ll.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    protected void onDisposable(Disposable d) {
                        getListCompositeDisposable().add(d);
                    }
                });
    }

//    </editor-fold>


    /**
     * 留言处理
     */
    private Map<String, String> leaveMap = new HashMap<>();

    /**
     * The same map is reused on every call. Each call overwrites userId, doctorId and messageType
     * ("1"), so no stale keys remain. The response is ignored.
     */
    private void leaveMsg(String doctorID) {
        leaveMap.put("userId", SPUtils.getInstance().getString("EUId"));
        leaveMap.put("doctorId", doctorID);
        leaveMap.put("messageType", "1");
        HttpRequest.getInstance().getApiService().addLeaveMessage(leaveMap)
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(new BaseObserver<BaseModel<Integer>>() {
                    @Override
                    protected void onSuccess(BaseModel<Integer> ign) throws Exception {

                    }

                    @Override
                    protected void onDisposable(Disposable d) {
                        getListCompositeDisposable().add(d);
                    }
                });

    }


}
