/*
 * Base fragment that inflates the layout from getLayoutId, binds views on it, calls initThing once
 * the view exists, and releases bindings and RxJava subscriptions at the matching lifecycle
 * points.
 */
package com.hospital.civil.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import io.reactivex.disposables.CompositeDisposable;

/**
 * Fragment 基类：布局、ButterKnife 绑定、请求的统一取消
 */
public abstract class BaseFragment extends Fragment {
    private Unbinder unbinder;
    private CompositeDisposable compositeDisposable;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after binding in onCreateView, so bound fields are set.
        initThing(savedInstanceState);
    }

    protected abstract int getLayoutId();

    protected abstract void initThing(Bundle savedInstanceState);

    public CompositeDisposable getListCompositeDisposable() {
        if (compositeDisposable == null) {
            compositeDisposable = new CompositeDisposable();
        }
        return compositeDisposable;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            // Nulled so a later onDestroyView does not unbind twice, which would throw.
            unbinder = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (compositeDisposable != null) {
            // Cleared in onDestroy, not onDestroyView, so subscriptions live as long as the
            // fragment, across view re-creation.
            compositeDisposable.clear();
        }
    }
}
