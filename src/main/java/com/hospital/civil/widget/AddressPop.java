/*
 * Bottom sheet with three linked wheel pickers for choosing a region at three levels from a nested
 * Area tree. setAddress must be called before the sheet is shown. It fills the wheels from the
 * first entries and installs listeners that keep the three selected indices (posit, childPos,
 * threePos) in step. Changing an upper wheel reloads the wheels below it and resets them to their
 * first item. The confirm button follows those indices through the tree and passes the names, full
 * name and id to the listener.
 */
package com.hospital.civil.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.aigestudio.wheelpicker.WheelPicker;
import com.blankj.utilcode.util.ObjectUtils;
import com.hospital.civil.R;
import com.hospital.civil.appui.login.bean.Area;

import java.util.List;

import razerdp.basepopup.BasePopupWindow;

/**
 * 三级联动选择器
 */
public class AddressPop extends BasePopupWindow {
    private WheelPicker whe_adrs, whe_adrs_child, whe_adrs_three;
    private TextView whe_ok;
    /**
     * Indices into data, into the chosen entry's child list, and into that child's list. They must
     * point at existing entries for the confirm lookup to succeed.
     */
    private int posit, childPos, threePos;

    public AddressPop(Context context) {
        super(context);
        setPopupGravity(Gravity.BOTTOM);
        byViewId();
    }

    public AddressPop setAddress(List<Area> data) {
        onData(data);
        return this;
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.address_pop_layout);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        return getTranslateVerticalAnimation(1, 0, 300);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0, 1, 300);
    }

    private void byViewId() {
        TextView whe_cle = findViewById(R.id.whe_cle);
        whe_ok = findViewById(R.id.whe_ok);
        whe_adrs = findViewById(R.id.whe_adrs);
        whe_adrs_child = findViewById(R.id.whe_adrs_child);
        whe_adrs_three = findViewById(R.id.whe_adrs_three);

        whe_cle.setOnClickListener(view -> dismiss());
    }

    /**
     * Expects data, the first entry's children and that child's children to be non-empty, because
     * the initial fill and the reset paths read index 0 without checks.
     */
    private void onData(List<Area> data) {
        whe_adrs.setData(data);
        posit = whe_adrs.getCurrentItemPosition();
        whe_adrs.setOnItemSelectedListener((picker, item, position) -> {
            posit = position;
            // Picking a first-level entry refills the second wheel with its children and the third
            // with the first child's children, resetting both to index 0. For example, picking
            // position 2 leaves posit 2, childPos 0, threePos 0.
            Area area = data.get(position);

            whe_adrs_child.setData(area.getChildsArea());
            whe_adrs_child.setSelectedItemPosition(0);
            childPos = whe_adrs_child.getSelectedItemPosition();

            Area area2 = area.getChildsArea().get(0);
            whe_adrs_three.setData(area2.getChildsArea());
            whe_adrs_three.setSelectedItemPosition(0);
            threePos = whe_adrs_three.getSelectedItemPosition();
        });
        // This initial fill matches a selection of first-level item 0, made before any scrolling.
        whe_adrs_child.setData(data.get(0).getChildsArea());
        childPos = whe_adrs_child.getCurrentItemPosition();
        whe_adrs_child.setOnItemSelectedListener((picker, item, position) -> {
            childPos = position;
            // Looks up the child through the current posit, so this relies on the first wheel's
            // listener having already updated posit.
            Area area = data.get(posit).getChildsArea().get(position);
            // If the entry is empty, the third wheel and threePos are left as they were.
            if (!ObjectUtils.isEmpty(area)) {
                whe_adrs_three.setData(area.getChildsArea());
                whe_adrs_three.setSelectedItemPosition(0);
                threePos = whe_adrs_three.getSelectedItemPosition();
            }
        });
        whe_adrs_three.setData(data.get(0).getChildsArea().get(0).getChildsArea());
        threePos = whe_adrs_three.getCurrentItemPosition();
        whe_adrs_three.setOnItemSelectedListener((picker, item, position) -> {
            // Only the index changes, since the third level has no wheel below it to refresh.
            threePos = position;
        });
        whe_ok.setOnClickListener(src -> {
            // Dismisses first, then reports. With a null listener, confirm just closes the sheet.
            dismiss();
            if (onAddressListener != null) {
                // Arguments in order: first-level name, second-level name, third-level name, the
                // third-level full name, and its id.
                onAddressListener.onCallback(data.get(posit).getName(),
                        data.get(posit).getChildsArea().get(childPos).getName(),
                        data.get(posit).getChildsArea().get(childPos).getChildsArea().get(threePos).getName(),
                        data.get(posit).getChildsArea().get(childPos).getChildsArea().get(threePos).getFullName(),
                        data.get(posit).getChildsArea().get(childPos).getChildsArea().get(threePos).getId());
            }
        });
    }

    private OnAddressListener onAddressListener;

    public interface OnAddressListener {
        void onCallback(String province, String city, String district, String adrs, int id);
    }

    public void setOnAddressListener(OnAddressListener onAddressListener) {
        this.onAddressListener = onAddressListener;
    }
}
