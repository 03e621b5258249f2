/*
 * Shows the profile of the user whose id is stored under EUId, with two paged lists below it,
 * consultation records and missed calls, each in its own child fragment swapped inside R.id.me_fl.
 * Header fields come from the JSON cached under the EUserInfo preference key. List pages are
 * fetched by user id and passed to the child fragments as event-bus messages that carry their page
 * number. The refresh layout moves the counters page and mPage, and isTreat picks which list a
 * pull acts on. Other screens steer this one through the ME_UPCODE and REF_CODE events.
 */
package com.hospital.civil.appui.me.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SPUtils;
import com.hospital.civil.R;
import com.hospital.civil.appui.login.bean.Area;
import com.hospital.civil.appui.login.bean.EUser;
import com.hospital.civil.appui.login.bean.EUserInfo;
import com.hospital.civil.appui.login.dao.EUserFactory;
import com.hospital.civil.appui.me.bean.MissBean;
import com.hospital.civil.appui.me.bean.MissCallBean;
import com.hospital.civil.appui.me.bean.RecordV;
import com.hospital.civil.appui.me.bean.TreatBean;
import com.hospital.civil.base.BaseFragment;
import com.hospital.civil.event.EventUtils;
import com.hospital.civil.event.XMessageEvent;
import com.hospital.civil.https.BaseModel;
import com.hospital.civil.https.BaseObserver;
import com.hospital.civil.https.HttpRequest;
import com.hospital.civil.https.SchedulerProvider;
import com.hospital.civil.utils.IntentUtil;
import com.hospital.civil.utils.MultiSpanUtil;
import com.hospital.civil.utils.XGson;
import com.hospital.civil.utils.glide.XGlide;
import com.jakewharton.rxbinding2.view.RxView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.raphets.roundimageview.RoundImageView;

public class MeFragment extends BaseFragment {
    @BindView(R.id.title_ap)
    TextView title_ap;
    @BindView(R.id.title_right)
    ImageView title_right;
    @BindView(R.id.me_refresh)
    SmartRefreshLayout me_refresh;
    @BindView(R.id.me_iv)
    RoundImageView me_iv;
    @BindView(R.id.me_name)
    TextView me_name;
    @BindView(R.id.me_sex)
    ImageView me_sex;
    @BindView(R.id.me_local)
    TextView me_local;
    @BindView(R.id.me_treat_ll)
    LinearLayout me_treat_ll;
    @BindView(R.id.me_treat_tv)
    TextView me_treat_tv;
    @BindView(R.id.me_miss_ll)
    LinearLayout me_miss_ll;
    @BindView(R.id.me_miss_tv)
    TextView me_miss_tv;
    @BindView(R.id.me_child_parent)
    LinearLayout me_child_parent;
    /**
     * Child fragments in tab order: index 0 for records, index 1 for missed calls. It stays null
     * when initThing takes the fixed-id branch and skips initChildFragment.
     */
    private BaseFragment[] fragments;
    /**
     * The child now shown; changeFragments hides it before showing another and compares against it
     * to skip repeat selections.
     */
    private BaseFragment lastFragment;
    /**
     * Event code that makes upDateInfo redraw the header from the cached profile; MeInfoAct posts
     * it after a successful update.
     */
    public static final int ME_UPCODE = 3190;
    /**
     * Event code that makes upDateInfo call autoRefresh, which runs the refresh listener set in
     * initRefresh.
     */
    public static final int REF_CODE = 1712;
    /**
     * 1-based page of the records list; load-more adds one and a refresh resets it to 1.
     */
    private int page = 1;
    /**
     * Page counter for the missed-call list, kept the same way as page.
     */
    private int mPage = 1;

    public static MeFragment newInstance() {
        return new MeFragment();
    }

    @SuppressLint("CheckResult")
    @Override
    protected void initThing(Bundle savedInstanceState) {
        title_ap.setText("我的");
        title_ap.setVisibility(View.VISIBLE);
        title_right.setVisibility(View.VISIBLE);

        // Registered before any request so ME_UPCODE and REF_CODE events reach upDateInfo;
        // onDestroy unregisters.
        EventUtils.register(this);
        // Draws the header from the cache at once; getuserInfo only updates it later, on refresh.
        info();
        // For one fixed user id the list area is hidden and both pull-to-refresh and load-more are
        // turned off, so no list request is made and fragments stays null.
        if (SPUtils.getInstance().getString("EUId").equals("bcec2ba3c11b4866b1c3ed035193fc54")) {
            me_child_parent.setVisibility(View.GONE);
            me_refresh.setEnableRefresh(false);
            me_refresh.setEnableLoadMore(false);
        } else {
            // Children are set up before the first requests; record pages go out as a plain post,
            // so only subscribers registered when the result arrives receive them.
            initChildFragment();
            recod();
            missCall();
            initRefresh();
        }

        // throttleFirst drops further taps within one second, so one burst of taps opens the
        // settings screen once.
        RxView.clicks(title_right).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> IntentUtil.toActivity(getActivity(), null, SetActivity.class));
    }

    /**
     * Creates both children once and shows records first. Each tab header sets isTreat, which the
     * refresh listeners read, and then switches the visible child.
     */
    private void initChildFragment() {
        fragments = new BaseFragment[]{
                TreatmentFragment.newInstance(),
                MissCallFragment.newInstance()
        };
        changeFragments(fragments[0]);
        me_treat_ll.setOnClickListener(view -> {
            isTreat = true;
            changeFragments(fragments[0]);
        });
        me_miss_ll.setOnClickListener(view -> {
            isTreat = false;
            changeFragments(fragments[1]);
        });
    }

    /**
     * True while the records tab is active; it chooses which counter and request refresh and
     * load-more use.
     */
    private boolean isTreat = true;

    private void initRefresh() {
        // A refresh reloads the profile and then only the visible list. For records, FIRST_PAGE
        // with value 1 is posted before page 1 is requested.
        me_refresh.setOnRefreshListener(refreshLayout -> {
            getuserInfo();

            if (isTreat) {
                EventUtils.onPost(new XMessageEvent(TreatmentFragment.FIRST_PAGE, 1));
                page = 1;
                recod();
            } else {
                mPage = 1;
                missCall();
            }
            // finishRefresh(1000) closes the indicator after a fixed delay, not when the requests
            // complete.
            me_refresh.finishRefresh(1000);
        });
        // Load-more moves only the active list forward, e.g. page 1 becomes 2 and records page 2
        // is requested with a size of 10.
        me_refresh.setOnLoadMoreListener(refreshLayout -> {
            if (isTreat) {
                page += 1;
                recod();
            } else {
                mPage += 1;
                missCall();
            }
            me_refresh.finishLoadMore(1000);
        });
    }

    /**
     * Requests one page of 10 records for the current page. The disposable is added to the base
     * class's composite disposable.
     */
    private void recod() {
        HttpRequest.getInstance().getApiService().getRecoList(SPUtils.getInstance().getString("EUId"),
                page, 10).compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(new BaseObserver<BaseModel<RecordV>>() {
                    @Override
                    protected void onSuccess(BaseModel<RecordV> t) throws Exception {
                        setRecod(t);
                    }

                    @Override
                    protected void onDisposable(Disposable d) {
                        getListCompositeDisposable().add(d);
                    }
                });
    }

    /**
     * Rebuilds the records tab title from the total, e.g. a total of 7 gives "咨询记录（共7次）" with the
     * label at size 12 and the count at size 10 in a second colour. It then posts that page's list
     * with its page number under TREAT_CODE.
     */
    private void setRecod(BaseModel<RecordV> t) {
        MultiSpanUtil.create("咨询记录（共" + t.getData().getTotalCount() + "次）")
                .append("咨询记录").setTextColor(getResources().getColor(R.color.tx_color))
                .setTextSize(12)
                .append("（共" + t.getData().getTotalCount() + "次）").setTextColor(getResources().getColor(R.color.shening_color))
                .setTextSize(10).into(me_treat_tv);

        TreatBean bean = new TreatBean();
        bean.setPage(page);
        bean.setMedRecordList(t.getData().getMedRecordList());
        EventUtils.onPost(new XMessageEvent<TreatBean>(TreatmentFragment.TREAT_CODE, bean));
    }

    /**
     * Fetches the profile. Non-empty data is saved as JSON under EUserInfo and info() redraws from
     * that cache, so the screen and the preference stay in step. Empty data leaves both unchanged.
     */
    private void getuserInfo() {
        HttpRequest.getInstance().getApiService().getUserInfo(SPUtils.getInstance().getString("EUId"))
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(new BaseObserver<BaseModel<EUserInfo>>() {
                    @Override
                    protected void onSuccess(BaseModel<EUserInfo> t) throws Exception {
                        if (!ObjectUtils.isEmpty(t.getData())) {
                            SPUtils.getInstance().put("EUserInfo", XGson.toJson(t.getData()));
                            info();
                        }
                    }

                    @Override
                    protected void onDisposable(Disposable d) {
                        getListCompositeDisposable().add(d);
                    }
                });
    }

    /**
     * Reads user and area from the cached JSON. With no user nothing changes, and with no area the
     * location line keeps its old text. Sex 1 shows the girl icon and any other value the boy
     * icon. Age 30 gives "<area name>\t\t30岁".
     */
    @SuppressLint("DefaultLocale")
    private void info() {
        String euinfo = SPUtils.getInstance().getString("EUserInfo");
        EUser eUser = EUserFactory.getUser(euinfo);
        Area ar = EUserFactory.getArea(euinfo);
        if (eUser != null) {
            XGlide.loadImageByUrl(me_iv, eUser.getHeadImage());
            me_name.setText(eUser.getName());
            if (eUser.getSex() == 1)
                me_sex.setImageResource(R.mipmap.girl_white);
            else me_sex.setImageResource(R.mipmap.boy_white);
            if (ar != null)
                me_local.setText(String.format("%s\t\t%d岁", ar.getFullName(), eUser.getAge()));
        }
    }

    /**
     * Same pattern as recod for missed calls, using mPage and a page size of 10.
     */
    private void missCall() {
        HttpRequest.getInstance().getApiService().getMissedCallList(SPUtils.getInstance().getString("EUId"), mPage, 10)
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(new BaseObserver<BaseModel<MissCallBean>>() {
                    @Override
                    protected void onSuccess(BaseModel<MissCallBean> t) throws Exception {
                        setMissCall(t.getData());
                    }

                    @Override
                    protected void onDisposable(Disposable d) {
                        getListCompositeDisposable().add(d);
                    }
                });
    }

    /**
     * Builds the title the same way as setRecod. The list goes out as a sticky event (MISS_CODE),
     * so a subscriber that registers later still gets the last page; record pages (TREAT_CODE) are
     * a plain post.
     */
    private void setMissCall(MissCallBean t) {
        MultiSpanUtil.create("未接记录（共" + t.getTotalCount() + "次）")
                .append("未接记录").setTextColor(getResources().getColor(R.color.tx_color))
                .setTextSize(12)
                .append("（共" + t.getTotalCount() + "次）").setTextColor(getResources().getColor(R.color.shening_color))
                .setTextSize(10).into(me_miss_tv);

        MissBean bean = new MissBean();
        bean.setPage(mPage);
        bean.setMissedCallVoList(t.getMissedCallVoList());
        EventUtils.onStickyPost(new XMessageEvent<MissBean>(MissCallFragment.MISS_CODE, bean));
    }


    /**
     * Runs on the main thread because both branches touch views; events with other codes are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void upDateInfo(XMessageEvent event) {
        if (event.getCode() == ME_UPCODE) {
            info();
        } else if (event.getCode() == REF_CODE) {
            me_refresh.autoRefresh();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here stops the bus from calling upDateInfo on a destroyed fragment.
        EventUtils.unRegister(this);
    }

    /**
     * Shows targetFgt in R.id.me_fl within one transaction. The previous child is hidden; a child
     * is added the first time and only shown after that. Null falls back to the first child, and
     * choosing the child already shown does nothing.
     */
    private void changeFragments(BaseFragment targetFgt) {
        if (targetFgt == null) {
            targetFgt = fragments[0];
        }
        if (targetFgt.equals(lastFragment)) {
            return;
        }
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (lastFragment != null) {
            transaction.hide(lastFragment);
        }
        if (!targetFgt.isAdded()) {
            transaction.add(R.id.me_fl, targetFgt);
        } else {
            transaction.show(targetFgt);
            // Showing a hidden fragment does not resume it, so onResume is called directly when it
            // becomes visible again.
            targetFgt.onResume();
        }
        // commitAllowingStateLoss lets the switch go through even after the host's state was
        // saved; such a switch is not kept if that state is restored.
        transaction.commitAllowingStateLoss();
        lastFragment = targetFgt;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.me_fragment;
    }

}
