/*
 * Shows a paged list of missed calls that comes in over the event bus instead of from a request of
 * its own. The fragment registers in initThing and unregisters in onDestroy. Each event carrying
 * MISS_CODE creates the adapter if needed, then replaces the list when the event's page is 1 or
 * appends to it for any other page.
 */
package com.hospital.civil.appui.me.ui;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ObjectUtils;
import com.hospital.civil.R;
import com.hospital.civil.appui.me.adapter.MissCallAdapter;
import com.hospital.civil.appui.me.bean.MissBean;
import com.hospital.civil.base.BaseFragment;
import com.hospital.civil.event.EventUtils;
import com.hospital.civil.event.XMessageEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MissCallFragment extends BaseFragment {
    @BindView(R.id.miss_rv)
    RecyclerView miss_rv;
    private MissCallAdapter missCallAdapter;
    /**
     * onMiss acts only on events with this code and ignores every other XMessageEvent.
     */
    public static final int MISS_CODE = 3215;

    public static MissCallFragment newInstance() {
        return new MissCallFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_misscall_layout;
    }

    @Override
    protected void initThing(Bundle savedInstanceState) {
        EventUtils.register(this);
    }

    private void initAdapter() {
        // The adapter is created on the first matching event only, so later pages are added to the
        // same adapter rather than resetting the RecyclerView.
        if (ObjectUtils.isEmpty(missCallAdapter)) {
            missCallAdapter = new MissCallAdapter(getActivity());
            miss_rv.setAdapter(missCallAdapter);
        }
    }

    /**
     * Because the subscription is sticky, an event posted before this fragment registered is still
     * delivered when it registers.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMiss(XMessageEvent event) {
        if (event.getCode() == MISS_CODE) {
            initAdapter();
            MissBean missBean = (MissBean) event.getData();
            // Page 1 is treated as a fresh load, so old rows are dropped first; page 2 then adds
            // its rows after page 1's.
            if (missBean.getPage() == 1) {
                missCallAdapter.getList().clear();
            }
            missCallAdapter.addDatas(missBean.getMissedCallVoList());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventUtils.unRegister(this);
    }
}
