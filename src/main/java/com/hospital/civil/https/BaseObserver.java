/*
 * Base RxJava Observer for server answers, placed between the network stream and screen code.
 * Subclasses must receive the Disposable and handle success. They can override onCodeError,
 * onFailure or isShowMessage to change the default toasts. onComplete does nothing. Any exception
 * thrown by onFailure is dropped, so the error path never throws back into RxJava.
 */
package com.hospital.civil.https;

import android.text.TextUtils;

import com.hospital.civil.utils.XToast;

import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.UnknownHostException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import retrofit2.HttpException;

/**
 * Subscriber of one request: success code goes to onSuccess, another code to onCodeError, a
 * thrown error (or one thrown by onSuccess) to onFailure. Both defaults toast when isShowMessage().
 */
public abstract class BaseObserver<T extends BaseModel> implements Observer<T> {

    @Override
    public void onSubscribe(Disposable d) {
        // Hands the subscription to the subclass so it can keep it and dispose it later.
        onDisposable(d);
    }

    @Override
    public void onNext(T t) {
        try {
            if (t.getCode() == BaseModel.SUCCESS) {
                onSuccess(t);
            } else {
                onCodeError(t);
            }
        } catch (Exception e) {
            // This calls the Observer's own onError directly. An exception thrown inside onSuccess
            // therefore reaches onFailure, flagged as a network error only if it is one of the
            // listed exception types.
            onError(e);
        }
    }

    @Override
    public void onError(Throwable e) {
        // 连接失败、找不到主机、超时、HTTP 错误都算网络错误
        boolean netWork = e instanceof ConnectException || e instanceof UnknownHostException
                || e instanceof InterruptedIOException || e instanceof HttpException;
        try {
            // Swallowing exceptions here means a failing toast or override cannot throw out of
            // onError.
            onFailure(e, netWork);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onComplete() {
    }

    protected abstract void onDisposable(Disposable d);

    protected abstract void onSuccess(T t) throws Exception;

    protected void onCodeError(T t) throws Exception {
        // Toasts only a non-empty server message. A code error with no message stays silent.
        if (isShowMessage() && !TextUtils.isEmpty(t.getMessage())) XToast.showToast(t.getMessage());
    }

    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
        if (!isShowMessage()) return;
        // An UnknownHostException shows the fixed network message. A non-network error with
        // message "x" shows "x". One with a null or empty message shows "请求失败".
        XToast.showToast(isNetWorkError ? "网络连接失败，请检查网络"
                : TextUtils.isEmpty(e.getMessage()) ? "请求失败" : e.getMessage());
    }

    protected boolean isShowMessage() {
        return true;
    }
}
