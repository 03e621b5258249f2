/*
 * Shows the cached profile (avatar, sex, area, age) and lets the user replace the avatar. Tapping
 * the avatar row goes through PermissionUtil's camera-roll request, whose callback opens a
 * one-image picker. The chosen file is uploaded with the BOS client on a new thread under a random
 * name. When the upload reports completion, upInfo sends that name to the server. On success
 * upDBUser rewrites the cached profile and posts MeFragment.ME_UPCODE so the profile screen
 * redraws.
 */
package com.hospital.civil.appui.me.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.baidubce.services.bos.BosClient;
import com.baidubce.services.bos.model.PutObjectRequest;
import com.blankj.utilcode.util.SPUtils;
import com.hospital.civil.R;
import com.hospital.civil.appui.login.bean.Area;
import com.hospital.civil.appui.login.bean.EUser;
import com.hospital.civil.appui.login.bean.EUserInfo;
import com.hospital.civil.appui.login.dao.EUserFactory;
import com.hospital.civil.base.BaseActivity;
import com.hospital.civil.event.EventUtils;
import com.hospital.civil.event.XMessageEvent;
import com.hospital.civil.https.BaseModel;
import com.hospital.civil.https.BaseObserver;
import com.hospital.civil.https.HttpRequest;
import com.hospital.civil.https.SchedulerProvider;
import com.hospital.civil.utils.PermissionUtil;
import com.hospital.civil.utils.RandomUtils;
import com.hospital.civil.utils.XGson;
import com.hospital.civil.utils.XToast;
import com.hospital.civil.utils.bos.BosFactory;
import com.hospital.civil.utils.bos.OnBosCallback;
import com.hospital.civil.utils.glide.XGlide;
import com.hospital.civil.utils.matisseutil.GifFilter;
import com.hospital.civil.utils.matisseutil.Glide4Engine;
import com.jakewharton.rxbinding2.view.RxView;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.raphets.roundimageview.RoundImageView;

public class MeInfoAct extends BaseActivity  {
    @BindView(R.id.app_back)
    ImageView app_back;
    @BindView(R.id.app_title)
    TextView app_title;
    @BindView(R.id.set_iv)
    RoundImageView set_iv;
    @BindView(R.id.sex_tv)
    TextView sex_tv;
    @BindView(R.id.address_tv)
    TextView address_tv;
    @BindView(R.id.age_tv)
    TextView age_tv;
    @BindView(R.id.set_iv_rl)
    RelativeLayout set_iv_rl;
    /**
     * Request code that ties the picker started in selectImg to the branch in onActivityResult.
     */
    public static final int HEAD_CODE = 3180;
    /**
     * Body of the update request; as a field, its entries persist from one upInfo call to the
     * next.
     */
    private Map<String, String> upMap = new HashMap<>();
    /**
     * BOS client taken from BosFactory in initAct and passed to each avatar upload.
     */
    private BosClient client;

    @Override
    protected int getLayoutId() {
        return R.layout.act_meinfo_layout;
    }


    @Override
    protected void initAct(Bundle savedInstanceState) {
        app_back.setVisibility(View.VISIBLE);
        app_title.setVisibility(View.VISIBLE);
        app_title.setText("个人信息");

        client = BosFactory.getClient();
        setInfo();
        clicks();
    }

    @SuppressLint("CheckResult")
    private void clicks() {
        // throttleFirst lets one tap per second through, for both the back button and the avatar
        // row.
        RxView.clicks(app_back).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> finish());
        RxView.clicks(set_iv_rl).throttleFirst(1, TimeUnit.SECONDS).subscribe(o ->
                PermissionUtil.with(MeInfoAct.this)
                        .cameraRoll()
                        .setCallback(() -> selectImg()).build());
    }

    /**
     * Each part is set only when its source exists: with no user, avatar, sex and age keep their
     * text, and with no area the address does. Sex 1 shows 女 and any other value 男; age 25 shows
     * "25岁". Also used after a failed upload to restore the cached avatar.
     */
    @SuppressLint("DefaultLocale")
    private void setInfo() {
        String euinfo = SPUtils.getInstance().getString("EUserInfo");
        EUser eUser = EUserFactory.getUser(euinfo);
        Area ar = EUserFactory.getArea(euinfo);
        if (eUser != null) {
            XGlide.loadImageByUrl(set_iv, eUser.getHeadImage());
        }
        if (eUser != null) {
            if (eUser.getSex() == 1)
                sex_tv.setText("女");
            else sex_tv.setText("男");
        }
        if (ar != null)
            address_tv.setText(ar.getFullName());
        if (eUser != null)
            age_tv.setText(String.format("%d岁", eUser.getAge()));
    }

    /**
     * Configures Matisse for a single image, with in-picker camera capture saved through the app's
     * file provider and a GifFilter(320, 320, 5 MB). The result returns to onActivityResult under
     * HEAD_CODE.
     */
    private void selectImg() {
        Matisse.from(MeInfoAct.this)
                .choose(MimeType.ofImage())
                .showSingleMediaType(true)
                .countable(true)
                .capture(true)
                .captureStrategy(
                        new CaptureStrategy(true, "com.hospital.civil.fileprovider"))
                .maxSelectable(1)
                .addFilter(new GifFilter(320, 320, 5 * 1024 * 1024))
                .gridExpectedSize(
                        getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .thumbnailScale(0.85f)
                .imageEngine(new Glide4Engine())    // for glide-V4
                .forResult(HEAD_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and other request codes are ignored; each picked path is previewed at
        // once, before its upload finishes.
        if (resultCode == RESULT_OK && requestCode == HEAD_CODE) {
            for (int i = 0; i < Matisse.obtainPathResult(data).size(); i++) {
                String pp = Matisse.obtainPathResult(data).get(i);
                XGlide.loadImageByUrl(set_iv, pp);
                File file = new File(pp);
                // The object key is "headImage/" plus the name from RandomUtils.getRandName(EUId,
                // 5) and ".jpg"; only the part after "headImage/" is sent to the server.
                String imgPath = RandomUtils.getRandName(SPUtils.getInstance().getString("EUId"), 5) + ".jpg";
                // The upload runs on a new thread so the UI thread does not wait on the network.
                new Thread(() -> BosFactory.getRequest(client, "headImage/" + imgPath, file, new OnBosCallback() {
                    @Override
                    public void onProgress(PutObjectRequest request, long current, long total) {
                        // current == total counts as completion. upInfo then gets the image name
                        // and location id 0, so only the avatar is changed.
                        if (current == total) upInfo(imgPath, 0);
                    }

                    @Override
                    public void onFailure() {
                        // The view goes back to the cached avatar, on the UI thread because
                        // setInfo touches views.
                        runOnUiThread(() -> setInfo());
                        XToast.showToast("头像上传失败！请稍后重试！");
                    }
                })).start();
            }
        }
    }


    /**
     * Builds the update body: userId on every call, headImage only for a non-empty imgPath,
     * locationId only for a non-zero id. For example, upInfo("a.jpg", 0) adds userId and
     * headImage. The onFailure override is empty, so a failed update shows nothing here.
     */
    final void upInfo(String imgPath, int id) {
        upMap.put("userId", SPUtils.getInstance().getString("EUId"));
        if (!TextUtils.isEmpty(imgPath))
            upMap.put("headImage", imgPath);
        if (id != 0)
            upMap.put("locationId", String.valueOf(id));
        HttpRequest.getInstance().getApiService().upDateInfo(upMap)
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(new BaseObserver<BaseModel<EUserInfo>>() {
                    @Override
                    protected void onSuccess(BaseModel<EUserInfo> t) throws Exception {
                        upDBUser(t, imgPath, id);
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean b) throws Exception {

                    }

                    @Override
                    protected void onDisposable(Disposable d) {
                        getListCompositeDisposable().add(d);
                    }
                });
    }

    /**
     * An avatar change replaces the cached EUserInfo with the profile the server returned, and the
     * ME_UPCODE post makes MeFragment redraw from that cache. A location-only change shows its
     * toast but leaves the cache as it was.
     */
    private void upDBUser(BaseModel<EUserInfo> t, String imgPath, int id) {
        if (!TextUtils.isEmpty(imgPath)) {
            SPUtils.getInstance().put("EUserInfo", XGson.toJson(t.getData()));
            XToast.showToast("头像更换成功！");
        }
        if (id != 0) XToast.showToast("地址更换成功！");
        EventUtils.onPost(new XMessageEvent(MeFragment.ME_UPCODE));
    }

}
