/*
 * Base activity that fixes the start-up order for subclasses: window setup, the layout from
 * getLayoutId, view binding, then initAct. It also offers a lazily created container for RxJava
 * subscriptions and an optional press-back-twice exit. onDestroy clears those subscriptions and
 * undoes the bindings.
 */
package com.hospital.civil.base;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;

import com.hospital.civil.R;
import com.hospital.civil.utils.XToast;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import io.reactivex.disposables.CompositeDisposable;

/**
 * Activity 基类：布局、ButterKnife 绑定、请求的统一取消
 */
public abstract class BaseActivity extends FragmentActivity {
    private Unbinder unbinder;
    private CompositeDisposable compositeDisposable;
    /** 上次按返回键的时间 */
    private long exitTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView, so window features chosen by subclasses take effect.
        initWindow(savedInstanceState);
        setContentView(getLayoutId());
        // Binding after setContentView means bound fields are set when initAct runs.
        unbinder = ButterKnife.bind(this);
        initAct(savedInstanceState);
    }

    protected abstract int getLayoutId();

    protected abstract void initAct(Bundle savedInstanceState);

    /**
     * 窗口设置，在 setContentView 之前
     */
    protected void initWindow(Bundle savedInstanceState) {
        setStatusBar();
    }

    /**
     * 状态栏颜色
     */
    protected void setStatusBar() {
        // setStatusBarColor exists only from API 21; older devices keep the default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.appColor));
        }
    }

    /**
     * true 时需连按两次返回键才退出
     */
    protected boolean isExitBack() {
        return false;
    }

    /**
     * Created on first use; disposables added here are cleared in onDestroy.
     */
    public CompositeDisposable getListCompositeDisposable() {
        if (compositeDisposable == null) {
            compositeDisposable = new CompositeDisposable();
        }
        return compositeDisposable;
    }

    @Override
    public void onBackPressed() {
        // exitTime starts at 0, so the first press always shows the hint; a second press within
        // 2000 ms falls through, for example at 1500 ms.
        if (isExitBack() && System.currentTimeMillis() - exitTime > 2000) {
            exitTime = System.currentTimeMillis();
            XToast.showToast("再按一次退出");
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (compositeDisposable != null) {
            // clear disposes the current subscriptions but leaves the container usable.
            compositeDisposable.clear();
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
