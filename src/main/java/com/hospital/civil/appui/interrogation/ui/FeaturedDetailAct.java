/*
 * Shows one featured department's header and doctor list, and takes a chosen doctor through checks
 * that end in a video call. A caller passes a FeaturedDepartModel through newsInstance. initAct
 * reads the logged-in user from SPUtils, draws the header from that model at once, then getdetails
 * fetches the department by id, redraws the header and fills the adapter. A doctor's call action
 * passes the permission helper and then runs getDoctorStatus, getMineStatus, getRoomId and
 * callVideo, each started only from the previous step's success callback. Between initAct and
 * onDestroy the activity is on the event bus, where FEAT_LEAVE events open a leave-message popup.
 */
package com.hospital.civil.appui.interrogation.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Layout;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SPUtils;
import com.hospital.civil.R;
import com.hospital.civil.api.Config;
import com.hospital.civil.appui.interrogation.adapter.FeaDoctorAdapter;
import com.hospital.civil.appui.interrogation.bean.FeaturedDepartModel;
import com.hospital.civil.appui.interrogation.bean.FeaturedDoctorVosModel;
import com.hospital.civil.appui.login.bean.Area;
import com.hospital.civil.appui.login.bean.EUser;
import com.hospital.civil.appui.login.bean.EUserInfo;
import com.hospital.civil.appui.login.dao.EUserFactory;
import com.hospital.civil.appui.message.bean.PutInfo;
import com.hospital.civil.appui.message.im.factory.CustomModel;
import com.hospital.civil.appui.message.ui.TRTCActivity;
import com.hospital.civil.base.BaseActivity;
import com.hospital.civil.event.EventUtils;
import com.hospital.civil.event.XMessageEvent;
import com.hospital.civil.https.BaseModel;
import com.hospital.civil.https.BaseObserver;
import com.hospital.civil.https.HttpRequest;
import com.hospital.civil.https.SchedulerProvider;
import com.hospital.civil.utils.IntentUtil;
import com.hospital.civil.utils.PermissionUtil;
import com.hospital.civil.utils.XToast;
import com.hospital.civil.utils.glide.XGlide;
import com.hospital.civil.widget.CancelCallPop;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.reactivex.disposables.Disposable;

import java.text.MessageFormat;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.raphets.roundimageview.RoundImageView;

public class FeaturedDetailAct extends BaseActivity {
    @BindView(R.id.come_back)
    ImageView come_back;
    /**
     * Event code matched in OnLeaveMsg; events carrying any other code are ignored here.
     */
    public static final int FEAT_LEAVE = 0x0fb8;
    @BindView(R.id.title_ap)
    TextView title_ap;

    @BindView(R.id.fea_refresh)
    SmartRefreshLayout fea_refresh;

    //special_depart
    @BindView(R.id.fd_iv)
    RoundImageView fd_iv;
    @BindView(R.id.fd_tvname)
    TextView fd_tvname;
    @BindView(R.id.fd_count)
    TextView fd_count;
    @BindView(R.id.fd_content1)
    TextView fd_content1;
    @BindView(R.id.fd_content2)
    TextView fd_content2;
    @BindView(R.id.fd_rv)
    RecyclerView fd_rv;
    private FeaDoctorAdapter feaDoctorAdapter;
    /**
     * Area, user id, user and video signature are read once in initAct from SPUtils and later
     * copied into the call data by callVideo.
     */
    private Area imArea;
    private String userId;
    private EUser eUser;
    /**
     * Stays null when the stored user is empty.
     */
    private String uvideoSig;
    /**
     * Department id sent to getFeaturedDepartDetail; it is 0 when no model came with the intent,
     * so the request then goes out as "0".
     */
    private int id;


    /**
     * Null when the activity was started without extras or without a "model" entry.
     */
    private FeaturedDepartModel departModel;


    /**
     * Stores the model as a Serializable under "model", the key initAct reads back.
     */
    public static void newsInstance(Context context, FeaturedDepartModel model) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("model", model);
        IntentUtil.toActivity(context, bundle, FeaturedDetailAct.class);
    }


    @Override
    protected void initAct(Bundle savedInstanceState) {
        come_back.setVisibility(View.VISIBLE);
        EventUtils.register(this);
        userId = SPUtils.getInstance().getString("EUId");
        // User and area are both parsed from the same stored "EUserInfo" string.
        eUser = EUserFactory.getUser(SPUtils.getInstance().getString("EUserInfo"));
        imArea = EUserFactory.getArea(SPUtils.getInstance().getString("EUserInfo"));
        if (!ObjectUtils.isEmpty(eUser)) {
            uvideoSig = eUser.getUserSignVideo();
        }
        if (getIntent().getExtras() != null) {
            departModel = (FeaturedDepartModel) getIntent().getExtras().getSerializable("model");
        }
        // Falls back to a fixed title when no model was passed.
        title_ap.setText(departModel != null ? departModel.getDepartmentName() : "特色科室");
        id = departModel != null ? departModel.getFeaturedDepartId() : 0;
        // The adapter must exist before getdetails runs, because its success callback hands the
        // adapter the doctor list.
        initRv();
        // Draws the header right away from the passed model; getdetails redraws it when the server
        // reply arrives.
        if (departModel != null) {
            departInfo(departModel);
        }
        getdetails();
    }

    /**
     * Fills the header views, then splits the description between two text views once fd_content1
     * is laid out. A one-shot layout listener checks the line count. With more than three lines,
     * fd_content2 shows the text from the end of the third line onward: if that line ends at
     * offset 60, it gets substring(60). With three or fewer lines, fd_content2 is hidden. Each
     * call adds its own listener, which removes itself after running.
     */
    private void departInfo(FeaturedDepartModel model) {
        XGlide.loadImageByUrl(fd_iv, model.getImageUrl());

        fd_tvname.setText(model.getDepartmentName());
        fd_count.setText(MessageFormat.format("{0}名医生", model.getTotalNumber()));
        fd_content1.setText(model.getDepartDetail());

        fd_content1.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Layout layout = fd_content1.getLayout();
                // getLineVisibleEnd(2) is the offset just past the third line, since line indexes
                // start at 0.
                if (layout.getLineCount() > 3) {
                    fd_content2.setText(model.getDepartDetail().substring(layout.getLineVisibleEnd(2)));
                    fd_content2.setVisibility(View.VISIBLE);
                } else {
                    fd_content2.setVisibility(View.GONE);
                }
                fd_content1.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    /**
     * Delivered on the main thread. The event data is cast to String and given to the popup;
     * choosing to leave a message opens LeaveMessageAct with the popup's string as "doctorId",
     * while cancel does nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnLeaveMsg(XMessageEvent event) {
        if (event.getCode() == FEAT_LEAVE) {
            CancelCallPop popWin = new CancelCallPop(this);
            popWin.setOnData((String) event.getData()).showPopupWindow();
            popWin.setOnGoMessageListener(new CancelCallPop.OnGoMessageListener() {
                @Override
                public void action(String data) {
                    Bundle bundle = new Bundle();
                    bundle.putString("doctorId", data);
                    IntentUtil.toActivity(FeaturedDetailAct.this, bundle, LeaveMessageAct.class);
                }

                @Override
                public void cancel(String data) {

                }
            });
        }
    }

    private void initRv() {
        feaDoctorAdapter = new FeaDoctorAdapter(this);
        fd_rv.setAdapter(feaDoctorAdapter);
        // Pull-to-refresh empties the list before refetching, and ends the refresh indicator after
        // a 1000 ms delay whether or not the request has finished.
        fea_refresh.setOnRefreshListener(layout -> {
            feaDoctorAdapter.getList().clear();
            getdetails();
            fea_refresh.finishRefresh(1000);
        });

        // A doctor's call action first goes through the video-call permission helper, whose
        // callback starts the status chain for that doctor.
        feaDoctorAdapter.setOnCallListener(doctorVosModel ->
                PermissionUtil.with(this).videoCall()
                        .setCallback(() -> getDoctorStatus(doctorVosModel)).build());
    }


    /* ======================httPrequest======================== */


    private void getdetails() {
        // Fetches the department by id; on success the header is redrawn and the adapter gets the
        // reply's doctor list. This subscription, like each request below, is added to the base
        // activity's disposable collection.
        HttpRequest.getInstance().getApiService().getFeaturedDepartDetail(String.valueOf(id))
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(new BaseObserver<BaseModel<FeaturedDepartModel>>() {

                    @Override
                    protected void onSuccess(BaseModel<FeaturedDepartModel> model) throws Exception {
                        departInfo(model.getData());
                        feaDoctorAdapter.setDatas(model.getData().getFeaturedDoctorVos());
                    }

                    @Override
                    protected void onDisposable(Disposable d) {
                        getListCompositeDisposable().add(d);
                    }
                });
    }


    /**
     * Checks the doctor's status. A value of 1 continues to getMineStatus and a null value stops
     * silently. Any other value clears and reloads the doctor list and shows a busy-or-resting
     * toast.
     */
    private void getDoctorStatus(FeaturedDoctorVosModel doctorVosModel) {
        HttpRequest.getInstance().getApiService().getDoctorStatus(doctorVosModel.getDoctorId())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(new BaseObserver<BaseModel<Integer>>() {

                    @Override
                    protected void onSuccess(BaseModel<Integer> model) throws Exception {
                        if (model.getData() == null) return;
                        if (model.getData() == 1) {
                            getMineStatus(doctorVosModel);
                        } else {
                            feaDoctorAdapter.getList().clear();
                            getdetails();
                            XToast.showToast("该医生处于占线或休息哟！");
                        }
                    }

                    @Override
                    protected void onDisposable(Disposable d) {
                        getListCompositeDisposable().add(d);
                    }
                });
    }


    /**
     * Asks whether the current user is already queued; false continues to getRoomId, and true
     * stops with a toast.
     */
    private void getMineStatus(FeaturedDoctorVosModel doctorVosModel) {
        HttpRequest.getInstance().getApiService().getIsInqueue(userId)
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(new BaseObserver<BaseModel<Boolean>>() {
                    @Override
                    protected void onSuccess(BaseModel<Boolean> model) throws Exception {
                        if (!model.getData()) {
                            getRoomId(doctorVosModel);
                        } else {
                            XToast.showToast("您已在队列中！");
                        }
                    }

                    @Override
                    protected void onDisposable(Disposable d) {
                        getListCompositeDisposable().add(d);
                    }
                });
    }

    /**
     * Gets the doctor's room id as a string and parses it to int; a non-numeric reply makes
     * parseInt throw inside onSuccess, so callVideo is not reached.
     */
    private void getRoomId(FeaturedDoctorVosModel doctorVosModel) {
        HttpRequest.getInstance().getApiService().getRoomId(doctorVosModel.getDoctorId())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(new BaseObserver<BaseModel<String>>() {
                    @Override
                    protected void onSuccess(BaseModel<String> model) throws Exception {
                        callVideo(doctorVosModel, Integer.parseInt(model.getData()));
                    }

                    @Override
                    protected void onDisposable(Disposable d) {
                        getListCompositeDisposable().add(d);
                    }
                });
    }

    /**
     * Builds the two objects TRTCActivity receives. PutInfo carries the room, doctor details, user
     * id, user name and video signature. CustomModel carries Config.HANDS_CODE, the room id and
     * area id as strings, and an EUserInfo wrapping the stored user and area.
     */
    private void callVideo(FeaturedDoctorVosModel doctorVosModel, int roomId) {
        PutInfo putInfo = new PutInfo();
        putInfo.setRoomId(roomId);
        putInfo.setDoctorId(doctorVosModel.getDoctorId());
        putInfo.setUserId(userId);
        putInfo.setMyName(eUser.getName());
        putInfo.setVideoSig(uvideoSig);
        putInfo.setDoctorImgUrl(doctorVosModel.getHeadImage());
        putInfo.setDoctorName(doctorVosModel.getRealName());
        putInfo.setDoctorHospName(doctorVosModel.getHospitalName());

        CustomModel customModel = new CustomModel();
        customModel.setHandshakeState(String.valueOf(Config.HANDS_CODE));
        customModel.setRoomId(String.valueOf(roomId));
        customModel.setCivilAreaId(String.valueOf(eUser.getAreaId()));
        EUserInfo userInfo = new EUserInfo();
        userInfo.setUser(eUser);
        userInfo.setArea(imArea);
        customModel.setUserInfo(userInfo);
        TRTCActivity.EnterTRTC(this, 1, putInfo, customModel);
    }

    /**
     * Wired to the back arrow made visible in initAct; closes the screen.
     */
    @OnClick(R.id.come_back)
    public void clicks() {
        finish();
    }


    /**
     * Pairs with the register call in initAct, so OnLeaveMsg is no longer delivered after
     * destruction.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventUtils.unRegister(this);
    }

    /**
     * Layout whose view ids the binding class resolves.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.act_featured_detail;
    }


}
