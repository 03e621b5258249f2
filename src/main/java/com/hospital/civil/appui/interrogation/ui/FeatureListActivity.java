/*
 * Shows the featured departments fetched from the server for the user id stored under "EUId".
 * initAct sets up the title, the back button and a RecyclerView backed by a KsAdapter, then calls
 * getFeatureList, whose response becomes the adapter's data. The back button is the only
 * registered click, and it just finishes the screen.
 */
package com.hospital.civil.appui.interrogation.ui;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.SPUtils;
import com.hospital.civil.R;
import com.hospital.civil.appui.interrogation.adapter.KsAdapter;
import com.hospital.civil.appui.interrogation.bean.FeaturedDepartModel;
import com.hospital.civil.base.BaseActivity;
import com.hospital.civil.base.adapter.GridDivider;
import com.hospital.civil.https.BaseModel;
import com.hospital.civil.https.BaseObserver;
import com.hospital.civil.https.HttpRequest;
import com.hospital.civil.https.SchedulerProvider;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class FeatureListActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.title_ap)
    TextView title_ap;
    @BindView(R.id.come_back)
    ImageView come_back;
    @BindView(R.id.rv)
    RecyclerView recyclerView;
    /**
     * Created in initAct before the request starts, so onSuccess always has an adapter to hand
     * data to.
     */
    private KsAdapter ksAdapter;

    @Override
    protected void initAct(Bundle savedInstanceState) {
        come_back.setVisibility(View.VISIBLE);
        title_ap.setText("科室");
        come_back.setOnClickListener(this);
        // ConvertUtils.dp2px converts 10 dp to pixels for the current screen density before
        // GridDivider receives it.
        recyclerView.addItemDecoration(new GridDivider(4, ConvertUtils.dp2px(10), true));
        ksAdapter = new KsAdapter(this);
        recyclerView.setAdapter(ksAdapter);
        getFeatureList();
    }

    private void getFeatureList() {
        HttpRequest.getInstance().getApiService().getFeaturedDepartList(SPUtils.getInstance().getString("EUId"))
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(new BaseObserver<BaseModel<List<FeaturedDepartModel>>>() {
                    @Override
                    protected void onSuccess(BaseModel<List<FeaturedDepartModel>> featuredDepartModel) throws Exception {
                        // The response data is passed to the adapter as it arrives, with no
                        // filtering.
                        ksAdapter.setDatas(featuredDepartModel.getData());
                    }

                    @Override
                    protected void onDisposable(Disposable d) {
                        // Held in the list composite alongside the activity's other requests, so
                        // it can be disposed with them.
                        getListCompositeDisposable().add(d);
                    }
                });
    }

    @Override
    public void onClick(View v) {
        finish();
    }

    @Override
    protected int getLayoutId() {
        // Supplies the views that FeatureListActivity_ViewBinding looks up, including R.id.rv for
        // the list.
        return R.layout.act_featurelist_layout;
    }
}
