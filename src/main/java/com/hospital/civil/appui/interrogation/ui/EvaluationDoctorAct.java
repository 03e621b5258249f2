/*
 * Collects a satisfaction rating and a written comment for up to two doctors, whose ids arrive in
 * the "UIDList" extra, and submits them together. getLayoutId reads the ids and initAct removes
 * duplicates before calling init. init loads each doctor's profile into a panel and wires the
 * rating lists and the submit button. Ratings are held in one_score and two_score, and isText
 * combines them with the comment fields into lastList, which applyToService sends as
 * Base64-encoded JSON. Back navigation submits in a mode that skips the blank-comment checks, and
 * a successful submit posts refresh events, closes TRTCActivity and finishes this screen.
 */
package com.hospital.civil.appui.interrogation.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.EncodeUtils;
import com.blankj.utilcode.util.SPUtils;
import com.hospital.civil.MainActivity;
import com.hospital.civil.R;
import com.hospital.civil.appui.interrogation.adapter.EvaluateAdapter;
import com.hospital.civil.appui.interrogation.bean.EvaluateDoctor;
import com.hospital.civil.appui.interrogation.bean.SingleDoctor;
import com.hospital.civil.appui.me.ui.MeFragment;
import com.hospital.civil.appui.message.ui.TRTCActivity;
import com.hospital.civil.base.BaseActivity;
import com.hospital.civil.event.EdittextScrollCrash;
import com.hospital.civil.event.EventUtils;
import com.hospital.civil.event.XMessageEvent;
import com.hospital.civil.https.BaseModel;
import com.hospital.civil.https.BaseObserver;
import com.hospital.civil.https.HttpRequest;
import com.hospital.civil.https.SchedulerProvider;
import com.hospital.civil.utils.IntentUtil;
import com.hospital.civil.utils.XGson;
import com.hospital.civil.utils.XToast;
import com.hospital.civil.utils.glide.XGlide;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import kotyox.widget.XRoundEditText;
import kotyox.widget.XRoundTextView;

import org.raphets.roundimageview.RoundImageView;

/**
 * <p>
 * 评价医师界面
 */

public class EvaluationDoctorAct extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.title_ap)
    TextView title_ap;
    @BindView(R.id.come_back)
    ImageView come_back;    @BindView(R.id.aed_one_iv)
    RoundImageView aed_one_iv;
    @BindView(R.id.aed_one_name)
    TextView aed_one_name;
    @BindView(R.id.aed_one_hospital)
    TextView aed_one_hospital;
    @BindView(R.id.aed_one_text)
    XRoundEditText aed_one_text;
    @BindView(R.id.aed_one_rv)
    RecyclerView aed_one_rv;
    @BindView(R.id.aed_second_ll)
    LinearLayout aed_second_ll;
    @BindView(R.id.aed_second_iv)
    RoundImageView aed_second_iv;
    @BindView(R.id.aed_second_name)
    TextView aed_second_name;
    @BindView(R.id.aed_second_hospital)
    TextView aed_second_hospital;
    @BindView(R.id.aed_second_text)
    XRoundEditText aed_second_text;
    @BindView(R.id.aed_second_rv)
    RecyclerView aed_second_rv;
    @BindView(R.id.aed_btn)
    XRoundTextView aed_btn;
    private List<String> doctorList = new ArrayList<>();
    /**
     * Rating labels, from very satisfied down to dissatisfied, shown in both lists; a selection
     * sets the score to 4 - clickItem, so clickItem 0 gives 4 and clickItem 3 gives 1.
     */
    private String[] degree = {"非常满意", "满意", "一般", "不满意"};
    private List<String> degreeList = Arrays.asList(degree);
    /**
     * Both scores start at 4, the same value a click on item 0 would set, so a doctor whose list
     * is never touched is sent with 4.
     */
    private int one_score = 4;
    private int two_score = 4;
    /**
     * Evaluations built by isText and serialized by applyToService; cleared and rebuilt on each
     * call that passes validation.
     */
    private List<EvaluateDoctor> lastList = new ArrayList<>();

    /**
     * The list must be an ArrayList at run time, because it is cast to one for the Bundle and any
     * other List type throws ClassCastException here.
     */
    public static void joinEvaluation(Context context, List<String> list) {
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("UIDList", (ArrayList<String>) list);
        IntentUtil.toActivity(context, bundle, EvaluationDoctorAct.class);
    }

    @Override
    protected int getLayoutId() {
        // If extras exist but the key is missing, getStringArrayList yields null, which initAct
        // checks; with no extras at all the empty list stays, and in both cases init is skipped.
        if (getIntent() != null && getIntent().getExtras() != null) {
            doctorList = getIntent().getExtras().getStringArrayList("UIDList");
        }
        return R.layout.act_evaluation_doctor;
    }

    @Override
    protected void initAct(Bundle savedInstanceState) {
        come_back.setVisibility(View.VISIBLE);
        title_ap.setText("评价");
        come_back.setOnClickListener(this);
        // NO_CALL is posted with true when the screen opens and with false only after a
        // successful submit.
        EventUtils.onPost(new XMessageEvent<>(MainActivity.NO_CALL, true));
        if (doctorList != null && doctorList.size() > 0) {
            // remove duplicate doctor ids
            for (int i = 0; i < doctorList.size(); i++) {
                // k walks down from the end, so removing index k never shifts an entry still to be
                // compared, and the first occurrence of each id survives. Example: [a, b, a, b]
                // becomes [a, b, b] at i = 0 and [a, b] at i = 1.
                for (int k = doctorList.size() - 1; k > i; k--) {
                    if (doctorList.get(i).equals(doctorList.get(k))) {
                        doctorList.remove(k);
                    }
                }
            }
            // init is reached only with at least one id, which its get(0) needs.
            init();
        }
    }

    /**
     * The subscription returned by RxView.clicks is not kept, hence the CheckResult suppression;
     * throttleFirst lets only the first tap in each one-second window reach applyToService(false),
     * the mode that requires comments.
     */
    @SuppressLint({"ClickableViewAccessibility", "CheckResult"})
    private void init() {
        // Only the first two ids are shown or evaluated; any further ids are ignored.
        getDoctorInfo(1, doctorList.get(0));
        aed_one_text.setOnTouchListener(new EdittextScrollCrash(aed_one_text));
        EvaluateAdapter evaluateAdapter = new EvaluateAdapter(this);
        aed_one_rv.setAdapter(evaluateAdapter);
        evaluateAdapter.setDatas(degreeList);
        evaluateAdapter.setOnSelectItemListener(clickItem -> {
            one_score = 4 - clickItem;
        });
        // The second panel stays hidden unless a second distinct doctor exists.
        if (doctorList.size() > 1) {
            aed_second_ll.setVisibility(View.VISIBLE);
            getDoctorInfo(2, doctorList.get(1));
            aed_second_text.setOnTouchListener(new EdittextScrollCrash(aed_second_text));
            EvaluateAdapter evaluateAdapter2 = new EvaluateAdapter(this);
            aed_second_rv.setAdapter(evaluateAdapter2);
            evaluateAdapter2.setDatas(degreeList);
            evaluateAdapter2.setOnSelectItemListener(clickItem -> {
                two_score = 4 - clickItem;
            });
        }
        //评价完成
        RxView.clicks(aed_btn)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> applyToService(false));
    }

    /**
     * A type of 1 fills the first panel and any other value fills the second. Requests run
     * asynchronously, so the panels fill as each response arrives, in either order.
     */
    private void getDoctorInfo(int type, String doctorId) {
        HttpRequest.getInstance().getApiService().getDoctDetail(doctorId)
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(new BaseObserver<BaseModel<SingleDoctor>>() {
                    @Override
                    protected void onSuccess(BaseModel<SingleDoctor> doctorBaseModel) throws Exception {
                        if (type == 1) {
                            XGlide.loadImageByUrl(aed_one_iv, doctorBaseModel.getData().getDoctor().getHeadImage());
                            aed_one_name.setText(doctorBaseModel.getData().getDoctor().getName());
                            aed_one_hospital.setText(doctorBaseModel.getData().getHospital().getName());
                        } else {
                            XGlide.loadImageByUrl(aed_second_iv, doctorBaseModel.getData().getDoctor().getHeadImage());
                            aed_second_name.setText(doctorBaseModel.getData().getDoctor().getName());
                            aed_second_hospital.setText(doctorBaseModel.getData().getHospital().getName());
                        }
                    }

                    @Override
                    protected void onDisposable(Disposable d) {
                        // Kept in the list composite from getListCompositeDisposable, so the
                        // request can be disposed along with the others held there.
                        getListCompositeDisposable().add(d);
                    }
                });
    }

    /**
     * Returns true only when lastList has been rebuilt and is ready to send. With isBack false,
     * the first comment must be non-blank and, when two doctors are listed, so must the second.
     * Each failure shows the same toast and leaves lastList as it was. With isBack true, blank
     * comments are accepted. Comments are trimmed before they are checked and stored.
     */
    private boolean isText(boolean isBack) {
        if (doctorList == null || doctorList.isEmpty()) return false;
        if (!isBack && TextUtils.isEmpty(Objects.requireNonNull(aed_one_text.getText()).toString().trim())) {
            XToast.showToast("请输入您的评价！");
            return false;
        }
        EvaluateDoctor oneDoctor = new EvaluateDoctor();
        oneDoctor.setDoctorId(doctorList.get(0));
        oneDoctor.setComment(Objects.requireNonNull(aed_one_text.getText()).toString().trim());
        oneDoctor.setSatisfactionDegree(one_score);
        // Example: two doctors, isBack false, first comment "ok", second blank; the first check
        // passes, every part of this condition is false, and the else branch shows the toast.
        if (isBack || doctorList.size() <= 1 || !TextUtils.isEmpty(Objects.requireNonNull(aed_second_text.getText()).toString().trim())) {
            lastList.clear();
            lastList.add(oneDoctor);
            if (doctorList.size() > 1) {
                EvaluateDoctor second = new EvaluateDoctor();
                second.setDoctorId(doctorList.get(1));
                second.setComment(Objects.requireNonNull(aed_second_text.getText()).toString().trim());
                second.setSatisfactionDegree(two_score);
                lastList.add(second);
            }
            return true;
        } else {
            XToast.showToast("请输入您的评价！");
            return false;
        }
    }
    //提交评价
    private void applyToService(boolean isBack) {
        // Nothing is sent when isText fails, so a blank-comment submit or an empty doctor list
        // ends here.
        if (!isText(isBack)) {
            return;
        }
        String json = XGson.toJson(lastList);
        // getBytes() with no argument uses the platform default charset; addComment receives the
        // Base64 text of that JSON together with the stored "EUId" value.
        String encode = EncodeUtils.base64Encode2String(json.getBytes());
        HttpRequest.getInstance().getApiService().addComment(SPUtils.getInstance().getString("EUId"), encode)
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(new BaseObserver<BaseModel>() {
                    @Override
                    protected void onSuccess(BaseModel baseModel) throws Exception {
                        // Runs only after a successful response: posts refresh events for
                        // MeFragment and InterFragment, clears NO_CALL, closes any open
                        // TRTCActivity and then finishes.
                        EventUtils.onPost(new XMessageEvent<>(MeFragment.REF_CODE));
                        EventUtils.onPost(new XMessageEvent<>(InterFragment.EXIT_TIME));
                        EventUtils.onPost(new XMessageEvent<>(MainActivity.NO_CALL, false));
                        ActivityUtils.finishActivity(TRTCActivity.class);//关闭通话界面
                        finish();
                    }

                    @Override
                    protected void onDisposable(Disposable d) {
                        getListCompositeDisposable().add(d);
                    }
                });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key code and action are read from the event itself, and super still handles the key
        // afterwards; the submit runs with isBack true, so blank comments are sent instead of
        // blocking.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            applyToService(true);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        // finish() runs as soon as the request is started, not when it responds, and the request
        // starts only if isText returns true.
        applyToService(true);
        finish();
    }
}
