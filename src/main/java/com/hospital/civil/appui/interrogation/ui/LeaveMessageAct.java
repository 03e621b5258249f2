/*
 * Lets a user write a message to a doctor, attach up to five pictures and send it, or send a
 * give-up record that has no text. Chosen pictures are kept as file paths in list and shown by
 * LeaveAdapter. On confirm, each picture is put to BOS on its own thread under a random name
 * collected in imgNameList, and once totalCount reaches the number of paths, submit(1) posts the
 * text with the encoded names. submit(0) posts only the user, doctor and message type. Back key
 * events are consumed, so the screen is left through the two buttons, whose successful submit
 * calls finish().
 */
package com.hospital.civil.appui.interrogation.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.baidubce.services.bos.BosClient;
import com.baidubce.services.bos.model.PutObjectRequest;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.EncodeUtils;
import com.blankj.utilcode.util.SPUtils;
import com.hospital.civil.R;
import com.hospital.civil.appui.interrogation.GridItemDecoration;
import com.hospital.civil.appui.interrogation.adapter.LeaveAdapter;
import com.hospital.civil.base.BaseActivity;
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
import com.hospital.civil.utils.matisseutil.GifFilter;
import com.hospital.civil.utils.matisseutil.Glide4Engine;
import com.hospital.civil.widget.LoadingDialog;
import com.jakewharton.rxbinding2.view.RxView;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import kotyox.widget.XRoundTextView;

/**
 * 留言
 */
public class LeaveMessageAct extends BaseActivity {

    /**
     * 选择图片的请求码
     */
    public static final int LEAVE_CODE = 1723;
    @BindView(R.id.title_ap)
    TextView title_ap;
    @BindView(R.id.leave_et)
    EditText leave_et;
    @BindView(R.id.leave_rv)
    RecyclerView leave_rv;
    @BindView(R.id.leave_drop)
    XRoundTextView leave_drop;
    @BindView(R.id.leave_ok)
    XRoundTextView leave_ok;

    /**
     * Created in init() over list itself, so changes to list show after a notify call.
     */
    LeaveAdapter leaveAdapter;
    /**
     * Local paths of the chosen pictures, in display order. Its size caps the picker at 5 - size
     * and is the count each upload completion is compared with.
     */
    List<String> list = new ArrayList<>();
    /**
     * Created by loading(). The submit(1) callbacks call isShowing() on it, so loading() must run
     * before any submit(1).
     */
    LoadingDialog loadingDialog;
    /**
     * Taken from BosFactory in initAct and shared by every upload thread.
     */
    private BosClient client;
    /**
     * Object names for the uploads, one per path and in the same order as list. It is cleared
     * after each success or failure, so a retry starts with fresh names.
     */
    List<String> imgNameList = new ArrayList<>();
    /**
     * Number of uploads counted as finished in the current send. It is reset to 0 on upload
     * failure and on every submit(1) outcome.
     */
    int totalCount = 0;
    /**
     * Stays null when the starting intent has no extras, and is sent as is by submit.
     */
    private String doctorId;
    /**
     * Reused by every submit call, which clears it first.
     */
    private Map<String, String> map = new HashMap<>();

    /**
     * Returns true for every back key event, down and up, so neither the default back handling nor
     * onBackPressed sees it. All other keys go to super.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void initAct(Bundle savedInstanceState) {
        title_ap.setText("留言");
        client = BosFactory.getClient();
        // Read before init() so that any later submit has the doctor id.
        if (getIntent().getExtras() != null) doctorId = getIntent().getExtras().getString("doctorId");
        init();
    }

    /**
     * Wires the picture grid and both buttons. throttleFirst(1, SECONDS) keeps only the first tap
     * in each second, so taps at 0 ms and 600 ms trigger one action.
     */
    @SuppressLint("CheckResult")
    private void init() {
        leave_rv.addItemDecoration(new GridItemDecoration(ConvertUtils.dp2px(10)));
        leaveAdapter = new LeaveAdapter(this, list);
        leave_rv.setAdapter(leaveAdapter);
        leaveAdapter.setOnDealwithListener(new LeaveAdapter.OnDealwithListener() {
            @Override
            public void addImg() {
                // The picker is opened only from PermissionUtil's callback, after its camera-roll
                // permission step.
                PermissionUtil.with(LeaveMessageAct.this)
                        .cameraRoll()
                        .setCallback(() -> add())
                        .build();
            }

            @Override
            public void deleteImg(int position) {
                // Removing by the adapter position relies on list and the adapter sharing one
                // index order. The full refresh afterwards rebinds the remaining items to their
                // new positions.
                list.remove(position);
                leaveAdapter.notifyItemRemoved(position);
                leaveAdapter.notifyDataSetChanged();
            }
        });
        // The give-up path skips text validation and the loading dialog, and its submit(0)
        // callbacks never touch the dialog.
        RxView.clicks(leave_drop).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            submit(0);
        });
        RxView.clicks(leave_ok).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            // Text that is empty or only whitespace stops here, before any upload or request.
            if (TextUtils.isEmpty(leave_et.getText().toString().trim())) {
                XToast.showToast("请描述您的具体情况！");
                return;
            }
            // Shown before branching because both branches end in submit(1), whose callbacks
            // dismiss it.
            loading();
            if (list.size() > 0) {
                upLoadImg();
            } else {
                submit(1);
            }
        });
    }

    private void loading() {
        loadingDialog = new LoadingDialog.Builder(this)
                .setMessage("正在上传...")
                .setCancelable(false)
                .setCancelOutside(false)
                .create();
        loadingDialog.show();
    }

    /**
     * Builds each name and appends it to imgNameList before starting that picture's thread. The
     * names therefore follow list order, whichever upload finishes first. Each object key is
     * "messageImage/" plus the name.
     */
    private void upLoadImg() {
        for (int i = 0; i < list.size(); i++) {
            File file = new File(list.get(i));
            // The random name comes from RandomUtils with the stored EUId value and 5, followed by
            // ".jpg".
            String name = RandomUtils.getRandName(SPUtils.getInstance().getString("EUId"), 5) + ".jpg";
            imgNameList.add(name);
            new Thread(() -> BosFactory.getRequest(client, "messageImage/" + name, file, new OnBosCallback() {
                        @Override
                        public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                            // An upload counts as done when the reported size equals the total.
                            // The increment and the check share the activity's monitor. With three
                            // pictures the count goes 1, 2, 3, and the completion that makes it 3
                            // calls submit(1).
                            if (currentSize == totalSize) {
                                synchronized (LeaveMessageAct.this) {
                                    totalCount++;
                                    if (totalCount == list.size()) submit(1);
                                }
                            }
                        }

                        @Override
                        public void onFailure() {
                            // Closes the dialog and resets the count and the names, so a later tap
                            // on confirm starts again from zero.
                            if (loadingDialog.isShowing()) loadingDialog.dismiss();
                            totalCount = 0;
                            imgNameList.clear();
                            XToast.showToast("图片上传失败！请稍后重试！");
                        }
                    })
            ).start();
        }
    }

    /**
     * 提交留言信息
     *
     * @param type 0-放弃提交 1-正常提交
     */
    final void submit(final int type) {
        // Type 0 sends only userId, doctorId and messageType "1". Type 1 adds the trimmed text
        // and, when pictures exist, imageUrl.
        map.clear();
        map.put("userId", SPUtils.getInstance().getString("EUId"));
        map.put("doctorId", doctorId);
        map.put("messageType", "1");
        if (type == 1) {
            map.put("message", leave_et.getText().toString().trim());
            if (list.size() > 0) {
                // imgNameList is turned into JSON by XGson and then base64-encoded. For example,
                // the names "a.jpg" and "b.jpg" become the base64 of their JSON array text.
                String imgNames = EncodeUtils.base64Encode2String(XGson.toJson(imgNameList).getBytes());
                map.put("imageUrl", imgNames);
            }
        }

        HttpRequest.getInstance().getApiService()
                .addLeaveMessage(map)
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(new BaseObserver<BaseModel<Integer>>() {
                    @Override
                    protected void onSuccess(BaseModel<Integer> model) throws Exception {
                        // For type 1 it clears the dialog and the upload state before showing the
                        // toast. Both types then close the screen.
                        if (type == 1) {
                            if (loadingDialog.isShowing()) loadingDialog.dismiss();
                            totalCount = 0;
                            imgNameList.clear();
                            XToast.showToast("留言成功！");
                        }
                        finish();
                    }

                    @Override
                    protected void onCodeError(BaseModel<Integer> model) throws Exception {
                        // On an error code the screen stays open, and for type 1 the dialog and
                        // upload state are reset so the user can try again.
                        super.onCodeError(model);
                        if (type == 1) {
                            if (loadingDialog.isShowing()) loadingDialog.dismiss();
                            totalCount = 0;
                            imgNameList.clear();
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean netWork) throws Exception {
                        super.onFailure(e, netWork);
                        if (type == 1) {
                            if (loadingDialog.isShowing()) loadingDialog.dismiss();
                            totalCount = 0;
                            imgNameList.clear();
                        }
                    }

                    @Override
                    protected void onDisposable(Disposable d) {
                        // The request's disposable is collected in the base activity's composite.
                        getListCompositeDisposable().add(d);
                    }
                });
    }


    /**
     * 添加照片
     */
    final void add() {
        // maxSelectable(5 - list.size()) keeps the total at five; with 2 pictures already chosen,
        // the picker allows 3 more. Camera capture uses the app's file provider authority, and
        // GifFilter receives 320, 320 and 5 * 1024 * 1024 (5,242,880 bytes).
        Matisse.from(this)
                .choose(MimeType.ofImage())
                .showSingleMediaType(true)
                .countable(true)
                .capture(true)//使用相机
                .captureStrategy(new CaptureStrategy(true, "com.hospital.civil.fileprovider"))
                .maxSelectable(5 - list.size())
                .addFilter(new GifFilter(320, 320, 5 * 1024 * 1024))
                .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .thumbnailScale(0.85f)
                .imageEngine(new Glide4Engine())
                .forResult(LEAVE_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, or with another request code, leave list unchanged.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == LEAVE_CODE) {
                // requireNonNull throws if RESULT_OK arrives without an Intent. Each returned path
                // is appended in the order it is returned, then one full refresh redraws the grid.
                for (int i = 0; i < Matisse.obtainPathResult(Objects.requireNonNull(data)).size(); i++) {
                    String path = Matisse.obtainPathResult(data).get(i);
                    list.add(path);
                }
                leaveAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_leave_message;
    }
}
