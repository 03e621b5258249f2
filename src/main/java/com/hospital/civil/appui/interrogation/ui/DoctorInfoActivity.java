/*
 * Shows one doctor's profile header and a paged list of comments about that doctor. initAct reads
 * the doctor id from the intent, sets up the list, and sends two independent requests. getInfo
 * loads a SingleDoctor and setInfo fills the header, with a different layout for type 1 doctors.
 * getComm loads one page of comments into commAdapter, and pulling up for more advances page and
 * calls it again. Both subscriptions are added to the container from getListCompositeDisposable().
 */
package com.hospital.civil.appui.interrogation.ui;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SPUtils;
import com.hospital.civil.R;
import com.hospital.civil.appui.interrogation.adapter.CommAdapter;
import com.hospital.civil.appui.interrogation.adapter.MeTagAdapter;
import com.hospital.civil.appui.interrogation.bean.CommentBean;
import com.hospital.civil.appui.interrogation.bean.SingleDoctor;
import com.hospital.civil.base.BaseActivity;
import com.hospital.civil.https.BaseModel;
import com.hospital.civil.https.BaseObserver;
import com.hospital.civil.https.HttpRequest;
import com.hospital.civil.https.SchedulerProvider;
import com.hospital.civil.utils.JSON;
import com.hospital.civil.utils.glide.XGlide;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.raphets.roundimageview.RoundImageView;

public class DoctorInfoActivity extends BaseActivity {
	@BindView(R.id.come_back)
	ImageView	come_back;
	@BindView(R.id.mrecycler)
	RecyclerView	mrecycler;
	@BindView(R.id.mrefresh)
	SmartRefreshLayout	mrefresh;
	@BindView(R.id.mflowlayout)
	TagFlowLayout	mflowlayout;
	@BindView(R.id.miv)
	RoundImageView	miv;
	@BindView(R.id.mname)
	TextView	mname;
	@BindView(R.id.msex)
	ImageView	msex;
	@BindView(R.id.agotv)
	TextView agotv;
	@BindView(R.id.kes_name)
	TextView kes_name;
	@BindView(R.id.mlocal)
	TextView mlocal;
	@BindView(R.id.doct_empty_iv)
	ImageView doct_empty_iv;
	@BindView(R.id.single_scl)
	LinearLayout single_scl;
	
	/**
	 * Stays null when the extra is missing; both requests are still sent with that null id.
	 */
	private String doctId;
	private CommAdapter	commAdapter;
	/**
	 * Reused for every page: each getComm overwrites the same four keys rather than building a new
	 * map.
	 */
	private Map<String, String> commMap = new HashMap<>();
	/**
	 * One-based; it is raised before each load-more request, so the first pull-up asks for page 2.
	 */
	private int page = 1;
	
	@Override
	protected int getLayoutId() {
		return R.layout.act_doctorinfo_layout;
	}
	
	@Override
	protected void initAct(Bundle savedInstanceState) {
		come_back.setVisibility(View.VISIBLE);
		// getExtras() returns null when the intent carries no extras, so it is checked before
		// containsKey.
		if (getIntent().getExtras() != null) {
			if(getIntent().getExtras().containsKey("doctId")){
				doctId = getIntent().getExtras().getString("doctId");
			}
		}
		// Must run before getComm, because getComm's success callback writes into commAdapter.
		initRv();
		getInfo();
		getComm();
	}
	
	private void initRv() {
		commAdapter = new CommAdapter(this);
		mrecycler.setAdapter(commAdapter);
		// The page number is raised before the request is sent. finishLoadMore(1000) closes the
		// loading footer one second later, whatever the response.
		mrefresh.setOnLoadMoreListener(refreshlayout -> {
			page++;
			getComm();
			mrefresh.finishLoadMore(1000);
		});
	}
	
	private void getInfo() {
		HttpRequest.getInstance()
			.getApiService()
			.getDoctDetail(doctId)
			.compose(SchedulerProvider.getInstance().applySchedulers())
			.subscribe(new BaseObserver<BaseModel<SingleDoctor>>() {
				@Override
				protected void onSuccess(BaseModel<SingleDoctor> bean) throws Exception {
					// setInfo dereferences the data and its doctor without a null check.
					setInfo(bean.getData());
				}
				
				// Failures are ignored, so the header keeps its layout defaults.
				@Override
				protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
				
				}
				
				@Override
				protected void onDisposable(Disposable d) {
					getListCompositeDisposable().add(d);
				}
			});
	}
	
	private void setInfo(SingleDoctor doct) {
		mname.setText(doct.getDoctor().getName());
		// Sex 1 shows girl_white and 2 shows boy_white; any other value leaves the icon as laid
		// out.
		if (doct.getDoctor().getSex() == 1) {
			msex.setImageResource(R.mipmap.girl_white);
		} else if (doct.getDoctor().getSex() == 2) {
			msex.setImageResource(R.mipmap.boy_white);
		}
		XGlide.loadImageByUrl(miv, doct.getDoctor().getHeadImage());
		// Type 1 shows only the classification and the area's full name and hides single_scl.
		// Every other type shows department plus classification, the hospital name and the
		// expertise tags.
		if (doct.getDoctor().getDoctorType() == 1) {
			if (doct.getDoctorClassify() != null)
				kes_name.setText(doct.getDoctorClassify().getName());

			if (doct.getArea() != null)
				mlocal.setText(doct.getArea().getFullName());
			single_scl.setVisibility(View.GONE);
		} else {
			if (doct.getDoctorDepartment() != null && doct.getDoctorClassify() != null) {
				// Written only when both are present; for example department "A" and
				// classification "B" give "A\t\tB", two tabs apart.
				kes_name.setText(String.format("%s\t\t%s",
						doct.getDoctorDepartment().getName(),
						doct.getDoctorClassify().getName()));
			}


			if (doct.getHospital() != null)
				mlocal.setText(doct.getHospital().getName());

			single_scl.setVisibility(View.VISIBLE);

			if (doct.getDoctorDetail() != null){
				// The expertise text is turned into a list by JSON.getList, and each entry becomes
				// a tag in the flow layout.
				MeTagAdapter	miniFlowAdapter = new MeTagAdapter(JSON.getList(doct.getDoctorDetail().getGoodAt()));
				mflowlayout.setAdapter(miniFlowAdapter);
			}
		}
		// The personal description is shown for every doctor type whenever a detail object exists.
		if (doct.getDoctorDetail() != null)
			agotv.setText(doct.getDoctorDetail().getPersonalDetail());
	}
	
	private void getComm() {
		// The user id comes from shared preferences under "EUId"; the page size is fixed at 10.
		commMap.put("userId", SPUtils.getInstance().getString("EUId"));
		commMap.put("doctorId", doctId);
		commMap.put("page", String.valueOf(page));
		commMap.put("size", "10");
		HttpRequest.getInstance()
			.getApiService()
			.getCommList(commMap)
			.compose(SchedulerProvider.getInstance().applySchedulers())
			.subscribe(new BaseObserver<BaseModel<List<CommentBean>>>() {
				@Override
				protected void onSuccess(BaseModel<List<CommentBean>> bean) throws Exception {
					// addDatas appends, so each later page adds to the comments already shown.
					commAdapter.addDatas(bean.getData());

					// The empty-state image is decided only on page 1. For example, if page 1
					// returns no comments, the item count is 0 and the image is shown; an empty
					// later page leaves it as it was.
					if(page == 1) {
						if (commAdapter.getItemCount() == 0) {
							doct_empty_iv.setVisibility(View.VISIBLE);
						} else {
							doct_empty_iv.setVisibility(View.GONE);
						}
					}
				}
				
				@Override
				protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
				
				}
				
				@Override
				protected void onDisposable(Disposable d) {
					getListCompositeDisposable().add(d);
				}
			});
	}
	
	/**
	 * Only the back button is routed here, and it closes the screen.
	 */
	@OnClick({ R.id.come_back })
	public void click(View view) {
		switch (view.getId()) {
			case R.id.come_back:
				finish();
				break;
		}
	}
}
