// Stand-in for Android-PickerView 2.x (bigkoo; not served by any registry), written for this project from its callers
// (Guanlishouhuodizhi_item / _xiugai): a dialog with three linked NumberPickers (province -> city -> district) and a
// 确定 button that reports the three indexes. Item labels: getPickerViewText() if the item has it, else toString().
// Only the linked mode the callers use is implemented.
package com.bigkoo.pickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView<T> {
    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3);
    }

    private final Context context;
    private List<?> items1 = new ArrayList<>();
    private List<? extends List<?>> items2;
    private List<? extends List<? extends List<?>>> items3;
    private boolean[] cyclic = {false, false, false};
    private int sel1, sel2, sel3;
    private OnOptionsSelectListener listener;
    private NumberPicker p1, p2, p3;

    public OptionsPickerView(Context context) {
        this.context = context;
    }

    /**
     * The linkage argument is ignored here, so the three wheels are always linked. In the library,
     * passing false leaves them unlinked.
     */
    public void setPicker(ArrayList<T> options1, ArrayList<? extends List<?>> options2,
                          ArrayList<? extends List<? extends List<?>>> options3, boolean linkage) {
        items1 = options1;
        items2 = options2;
        items3 = options3;
    }

    public void setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
        cyclic = new boolean[]{cyclic1, cyclic2, cyclic3};
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        sel1 = option1;
        sel2 = option2;
        sel3 = option3;
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener listener) {
        this.listener = listener;
    }

    public void show() {
        LinearLayout row = new LinearLayout(context);
        p1 = new NumberPicker(context);
        p2 = new NumberPicker(context);
        p3 = new NumberPicker(context);
        for (NumberPicker p : new NumberPicker[]{p1, p2, p3}) {
            p.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            row.addView(p, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        fill(p1, items1, sel1, cyclic[0]);
        fillCities(sel2, sel3);
        p1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillCities(0, 0);
            }
        });
        p2.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillDistricts(0);
            }
        });
        // This stub shows an AlertDialog holding three NumberPickers. The library instead shows
        // its own wheel views in a panel at the bottom of the activity window.
        new AlertDialog.Builder(context).setView(row)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        sel1 = p1.getValue();
                        sel2 = p2.getValue();
                        sel3 = p3.getValue();
                        if (listener != null) listener.onOptionsSelect(sel1, sel2, sel3);
                    }
                }).show();
    }

    private void fillCities(int city, int district) {
        fill(p2, at(items2, p1.getValue()), city, cyclic[1]);
        fillDistricts(district);
    }

    private void fillDistricts(int district) {
        List<? extends List<?>> cities = at(items3, p1.getValue());
        fill(p3, at(cities, p2.getValue()), district, cyclic[2]);
    }

    private static <E extends List<?>> E at(List<E> list, int i) {
        return list != null && i < list.size() ? list.get(i) : null;
    }

    private static void fill(NumberPicker p, List<?> items, int selected, boolean wrap) {
        int n = items == null ? 0 : items.size();
        String[] labels = new String[Math.max(n, 1)];
        labels[0] = "";
        for (int i = 0; i < n; i++) labels[i] = label(items.get(i));
        p.setDisplayedValues(null);
        p.setMinValue(0);
        p.setMaxValue(labels.length - 1);
        p.setDisplayedValues(labels);
        p.setValue(selected < labels.length ? selected : 0);
        p.setWrapSelectorWheel(wrap);
        p.setVisibility(n == 0 ? View.INVISIBLE : View.VISIBLE);
    }

    private static String label(Object item) {
        try {
            return String.valueOf(item.getClass().getMethod("getPickerViewText").invoke(item));
        } catch (Exception e) {
            return String.valueOf(item);
        }
    }
}
