/*
 * Shows a paged list of treatment records in a RecyclerView, filled by event-bus messages rather
 * than by loading anything itself. initThing registers the fragment and creates the adapter,
 * onTreatment appends each page or empties the list, and onDestroy unregisters. The empty-state
 * image is only shown or hidden when page 1 arrives.
 */
package com.hospital.civil.appui.me.ui;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.hospital.civil.R;
import com.hospital.civil.appui.me.adapter.RecordAdapter;
import com.hospital.civil.appui.me.bean.TreatBean;
import com.hospital.civil.base.BaseFragment;
import com.hospital.civil.event.EventUtils;
import com.hospital.civil.event.XMessageEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TreatmentFragment extends BaseFragment {

    public static TreatmentFragment newInstance() {
        return new TreatmentFragment();
    }

    /**
     * Event codes compared in onTreatment: TREAT_CODE carries a TreatBean page of records, while
     * FIRST_PAGE only empties the adapter's list.
     */
    public static final int TREAT_CODE = 0x1baa; //接受
    public static final int FIRST_PAGE=0x38d;//第一页返回
    private RecordAdapter recordAdapter;


    @BindView(R.id.jrc_rv)
    RecyclerView jrc_rv;
    @BindView(R.id.me_recod_iv)
    ImageView me_recod_iv;

    @Override
    protected void initThing(Bundle savedInstanceState) {
        EventUtils.register(this);
        initAdapter();
    }

    private void initAdapter() {
        recordAdapter = new RecordAdapter(getActivity());
        jrc_rv.setAdapter(recordAdapter);


    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTreatment(XMessageEvent event) {
        // Records are appended, never replaced, and visibility is decided from the count after the
        // append, only for page 1: a page 1 that leaves the adapter with zero items shows the
        // image, one with items hides it, and later pages leave it as it was.
        if (event.getCode() == TREAT_CODE) {
            TreatBean treatBean = (TreatBean) event.getData();
            recordAdapter.addDatas(treatBean.getMedRecordList());
            if (treatBean.getPage() == 1) {
                if (recordAdapter.getItemCount() == 0) {
                    me_recod_iv.setVisibility(View.VISIBLE);
                } else {
                    me_recod_iv.setVisibility(View.GONE);
                }
            }
        } else if (event.getCode() == FIRST_PAGE) {
            // Empties the adapter's list in place, so the next TREAT_CODE page starts from zero
            // items.
            recordAdapter.getList().clear();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventUtils.unRegister(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_treatment_layout;
    }

}
