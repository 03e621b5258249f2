/*
 * Shows a screen with a banner carousel on top and a paged article list below, both fetched for
 * the hospital read from the signed-in user's info in SPUtils. initThing sets the title, wires the
 * list and the refresh gestures, then requests the banner and the first article page.
 * Pull-to-refresh reloads the banner, empties the list and fetches page 1 again; load-more
 * advances the page counter and fetches the next page into the same adapter. Both requests
 * register their subscriptions in the base fragment's composite disposable, and their failure
 * handlers do nothing.
 */
package com.hospital.civil.appui.forum.ui;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.SPUtils;
import com.hospital.civil.R;
import com.hospital.civil.appui.banner.BannerList;
import com.hospital.civil.appui.forum.adapter.ArticAdapter;
import com.hospital.civil.appui.forum.bean.ArticleList;
import com.hospital.civil.appui.interrogation.adapter.BannerAdapter;
import com.hospital.civil.appui.login.dao.EUserFactory;
import com.hospital.civil.appui.service.DoUrlFactory;
import com.hospital.civil.base.BaseFragment;
import com.hospital.civil.base.adapter.RecycleViewDivider;
import com.hospital.civil.https.BaseModel;
import com.hospital.civil.https.BaseObserver;
import com.hospital.civil.https.HttpRequest;
import com.hospital.civil.https.SchedulerProvider;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ForumFragment extends BaseFragment {

    @BindView(R.id.title_ap)
    TextView title_ap;
    @BindView(R.id.forum_layout)
    SmartRefreshLayout forum_layout;
    @BindView(R.id.forum_banner)
    BGABanner forum_banner;
    @BindView(R.id.forum_rv)
    RecyclerView forum_rv;
    private BannerAdapter bannerAdapter;
    /**
     * Request parameters are reused across calls; artList overwrites all four keys each time, so
     * the map only ever holds the latest request's values.
     */
    private Map<String, String> map = new HashMap<>();
    private ArticAdapter articAdapter;
    /**
     * Page number for the next article request, starting at 1; refresh resets it to 1 and
     * load-more increments it.
     */
    private int page = 1;

    public static ForumFragment newInstance() {
        return new ForumFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.forum_fragment;
    }

    @Override
    protected void initThing(Bundle savedInstanceState) {
        title_ap.setText("健康讲堂");
        // initRY must run before artList so articAdapter exists by the time a response reaches
        // addDatas.
        initRY();
        banner();
        artList();
    }

    private void initRY() {
        forum_rv.addItemDecoration(new RecycleViewDivider(getActivity(), LinearLayout.VERTICAL, ConvertUtils.dp2px(0.5f), getResources().getColor(R.color.june_line)));
        articAdapter = new ArticAdapter(getActivity());
        forum_rv.setAdapter(articAdapter);

        forum_layout.setOnRefreshListener(refreshLayout -> {
            banner();
            // The list is cleared before the request is sent, so page 1 is not shown after the old
            // rows. The banner is rebuilt only when its own response arrives.
            articAdapter.getList().clear();
            page = 1;
            artList();
            // finishRefresh(1000) ends the spinner after a fixed one-second delay, not when the
            // responses arrive; finishLoadMore below works the same way.
            forum_layout.finishRefresh(1000);
        });

        forum_layout.setOnLoadMoreListener(refreshLayout -> {
            // page is incremented before artList reads it, so the first load-more after start or
            // refresh asks for page 2.
            page++;
            artList();
            forum_layout.finishLoadMore(1000);
        });
    }

    private void artList() {
        // The user ID comes from the EUId key and the hospital ID is parsed by EUserFactory from
        // the EUserInfo string; banner() reads the hospital ID the same way.
        map.put("userId", SPUtils.getInstance().getString("EUId"));
        map.put("page", String.valueOf(page));
        map.put("size", "10");
        map.put("hospitalId", String.valueOf(EUserFactory.getInfo(SPUtils.getInstance().getString("EUserInfo")).getSystemHospitalId()));
        HttpRequest.getInstance().getApiService().getArtList(map)
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(new BaseObserver<BaseModel<List<ArticleList>>>() {
                    @Override
                    protected void onSuccess(BaseModel<List<ArticleList>> data) throws Exception {
                        // The response's list is passed to the adapter's addDatas as it arrives.
                        articAdapter.addDatas(data.getData());
                    }

                    @Override
                    protected void onDisposable(Disposable d) {
                        // Adding the subscription to the fragment's composite disposable lets the
                        // base fragment dispose it together with the others.
                        getListCompositeDisposable().add(d);
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    }
                });
    }

    private void banner() {
        // The banner request sends the literal "1" as its first argument along with the hospital
        // ID.
        HttpRequest.getInstance().getApiService().getBannerList("1", EUserFactory.getInfo(SPUtils.getInstance().getString("EUserInfo")).getSystemHospitalId())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(new BaseObserver<BaseModel<List<BannerList>>>() {
                    @Override
                    protected void onSuccess(BaseModel<List<BannerList>> data) throws Exception {
                        setBanner(data.getData());
                    }

                    @Override
                    protected void onDisposable(Disposable d) {
                        getListCompositeDisposable().add(d);
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    }
                });
    }

    private void setBanner(List<BannerList> list_url) {
        // Auto-play is on only with two or more banners. Three banners rotate, while a single
        // banner or a null list stays still.
        if (list_url != null && list_url.size() > 1) {
            forum_banner.setAutoPlayAble(true);
        } else {
            forum_banner.setAutoPlayAble(false);
        }

        // A new BannerAdapter is set on every response; it loads each item's image URL into the
        // banner_item layout.
        bannerAdapter = new BannerAdapter();
        forum_banner.setAdapter(bannerAdapter);
        forum_banner.setData(R.layout.banner_item, list_url, null);

        // Tapping a banner opens the model's getImageDoUrl link through DoUrlFactory; a null model
        // sends a null URL on to it.
        forum_banner.setDelegate((BGABanner.Delegate<RelativeLayout, BannerList>) (banner, itemView, model, position) -> {
            String url = model != null ? model.getImageDoUrl() : null;
            DoUrlFactory.gotoWebNow(getActivity(), url);
        });
    }
}
