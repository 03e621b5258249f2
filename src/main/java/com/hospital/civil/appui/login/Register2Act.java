/*
 * Collects name, ID card number and area for a user whose audit failed and posts them for a new
 * review. The area comes from a popup built on first use from the server's area list, whose
 * listener stores the chosen district id in locationId. register validates the three inputs, adds
 * the phone from the extras and the user id LoginActivity saved under EUId, and on success opens
 * AuditInformationAct with status 1 and closes.
 */
package com.hospital.civil.appui.login;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.SPUtils;
import com.hospital.civil.R;
import com.hospital.civil.appui.login.bean.Area;
import com.hospital.civil.appui.login.bean.MinPhone;
import com.hospital.civil.base.BaseActivity;
import com.hospital.civil.https.BaseModel;
import com.hospital.civil.https.BaseObserver;
import com.hospital.civil.https.HttpRequest;
import com.hospital.civil.https.SchedulerProvider;
import com.hospital.civil.utils.IntentUtil;
import com.hospital.civil.utils.XToast;
import com.hospital.civil.widget.AddressPop;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import kotyox.widget.XRoundEditText;
import kotyox.widget.XRoundTextView;

/**
 * 审核失败后重新填写注册信息
 */
public class Register2Act extends BaseActivity {
    @BindView(R.id.app_back)
    ImageView app_back;
    @BindView(R.id.app_title)
    TextView app_title;

    @BindView(R.id.reg_name)
    XRoundEditText reg_name;
    @BindView(R.id.reg_sfz)
    XRoundEditText reg_sfz;
    @BindView(R.id.reg_area)
    TextView reg_area;
    @BindView(R.id.reg_go)
    XRoundTextView reg_go;

    /**
     * Taken from the starting intent's extras; stays null when the intent carries none.
     */
    private String phone;
    /**
     * 所选区县 id，未选时为 null
     */
    private String locationId;
    /**
     * 地区选择器，首次加载地区列表后创建并复用
     */
    private AddressPop addressPop;
    /**
     * Reused map; every register call writes all five keys again.
     */
    private Map<String, String> regMap = new HashMap<>();

    @Override
    protected int getLayoutId() {
        if (getIntent().getExtras() != null) phone = getIntent().getExtras().getString("phone");
        return R.layout.act_register2_layout;
    }

    @SuppressLint("CheckResult")
    @Override
    protected void initAct(Bundle savedInstanceState) {
        app_back.setVisibility(View.VISIBLE);
        app_title.setVisibility(View.VISIBLE);
        app_title.setText("信息完善");
        // Both clicks are throttled, 1 s for the area picker and 2 s for submitting.
        RxView.clicks(reg_area).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> showArea());
        RxView.clicks(reg_go).throttleFirst(2, TimeUnit.SECONDS).subscribe(o -> register());
    }

    /**
     * 地区列表只请求一次
     */
    private void showArea() {
        if (addressPop != null) {
            addressPop.showPopupWindow();
            return;
        }
        // A failed request leaves addressPop null, so the next tap requests again.
        HttpRequest.getInstance().getApiService().getAreaList()
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(new BaseObserver<BaseModel<List<Area>>>() {
                    @Override
                    protected void onSuccess(BaseModel<List<Area>> t) throws Exception {
                        // The popup and its listener are built once and reused by the early return
                        // above.
                        addressPop = new AddressPop(Register2Act.this).setAddress(t.getData());
                        addressPop.setOnAddressListener((province, city, district, adrs, id) -> {
                            reg_area.setText(adrs);
                            // Converts the numeric district id to text; register only checks that
                            // it is non-empty.
                            locationId = String.valueOf(id);
                        });
                        addressPop.showPopupWindow();
                    }

                    @Override
                    protected void onDisposable(Disposable d) {
                        getListCompositeDisposable().add(d);
                    }
                });
    }

    private void register() {
        // The ID number is checked untrimmed, while the name is trimmed both for the check and the
        // request.
        String sfz = reg_sfz.getText().toString();
        if (TextUtils.isEmpty(reg_name.getText().toString().trim())) {
            XToast.showToast("请填写姓名");
            return;
        }
        // Accepts a 15-digit number or an 18-character one that passes the exact check; failing
        // both shows the error.
        if (!RegexUtils.isIDCard15(sfz) && !RegexUtils.isIDCard18Exact(sfz)) {
            XToast.showToast("身份证填写错误");
            return;
        }
        if (TextUtils.isEmpty(locationId)) {
            XToast.showToast("请选择所在地区");
            return;
        }
        // userId is whatever LoginActivity.enter stored; phone may be null if no extras came in.
        regMap.put("userId", SPUtils.getInstance().getString("EUId"));
        regMap.put("phone", phone);
        regMap.put("name", reg_name.getText().toString().trim());
        regMap.put("idCardNum", sfz);
        regMap.put("locationId", locationId);
        HttpRequest.getInstance().getApiService().register(regMap)
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(new BaseObserver<BaseModel<MinPhone>>() {
                    @Override
                    protected void onSuccess(BaseModel<MinPhone> t) throws Exception {
                        Bundle b = new Bundle();
                        // Status "1" is the in-review code, matching what LoginActivity passes for
                        // audit 1.
                        b.putString("status", "1");
                        b.putString("phone", phone);
                        b.putString("adminPhone", t.getData().getAdminPhone());
                        IntentUtil.toActivity(Register2Act.this, b, AuditInformationAct.class);
                        // Finishing removes this form so back does not return to it after
                        // submitting.
                        finish();
                    }

                    @Override
                    protected void onDisposable(Disposable d) {
                        getListCompositeDisposable().add(d);
                    }
                });
    }

    @OnClick(R.id.app_back)
    public void click(View view) {
        // Only app_back is routed here by the binding, so other ids fall through untouched.
        if (view.getId() == R.id.app_back) {
            finish();
        }
    }
}
