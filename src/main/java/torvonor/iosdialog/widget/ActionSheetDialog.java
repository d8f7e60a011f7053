/*
 * Builds a full-width sheet pinned to the bottom of the screen, with a hidden title, a stack of
 * text rows and a cancel row. Calls must follow the chain order. builder() creates the dialog and
 * the row container, the setters and addSheetItem configure it, and show() turns the collected
 * items into rows before displaying them. addSheetItem only records an item; no view exists for it
 * until show.
 */
package torvonor.iosdialog.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import torvonor.iosdialog.R;

/**
 * iOS 风格的底部操作表：new ActionSheetDialog(ctx).builder().addSheetItem(...).show()。
 * 点击第 which 项（从 1 开始）回调后关闭；"取消"只关闭。
 */
public class ActionSheetDialog {

    public enum SheetItemColor {
        Blue, Red
    }

    public interface OnSheetItemClickListener {
        void onClick(int which);
    }

    /**
     * Holds one row's label, colour and listener until show builds the row's view.
     */
    private static class SheetItem {
        String name;
        SheetItemColor color;
        OnSheetItemClickListener listener;

        SheetItem(String name, SheetItemColor color, OnSheetItemClickListener listener) {
            this.name = name;
            this.color = color;
            this.listener = listener;
        }
    }

    private final Context context;
    /**
     * Null until builder() runs, so setCancelable, setCanceledOnTouchOutside and show all have to
     * come after it.
     */
    private Dialog dialog;
    private LinearLayout lLayout_content;
    private final List<SheetItem> sheetItemList = new ArrayList<SheetItem>();

    public ActionSheetDialog(Context context) {
        this.context = context;
    }

    public ActionSheetDialog builder() {
        View view = LayoutInflater.from(context).inflate(R.layout.view_actionsheet, null);
        // Setting the minimum width to the screen width makes the sheet span the screen instead of
        // wrapping its rows.
        view.setMinimumWidth(context.getResources().getDisplayMetrics().widthPixels);
        lLayout_content = (LinearLayout) view.findViewById(R.id.lLayout_content);
        view.findViewById(R.id.txt_title).setVisibility(View.GONE);
        view.findViewById(R.id.txt_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        // Bottom-left gravity with zero offsets places the window flush against the bottom-left
        // corner.
        window.setGravity(Gravity.LEFT | Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = 0;
        lp.y = 0;
        window.setAttributes(lp);
        return this;
    }

    public ActionSheetDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public ActionSheetDialog addSheetItem(String strItem, SheetItemColor color, OnSheetItemClickListener listener) {
        sheetItemList.add(new SheetItem(strItem, color, listener));
        return this;
    }

    private void setSheetItems() {
        int size = sheetItemList.size();
        float density = context.getResources().getDisplayMetrics().density;
        // Counting from 1 lets index serve directly as the position passed to the listener.
        for (int i = 1; i <= size; i++) {
            final int index = i;
            final SheetItem item = sheetItemList.get(i - 1);
            TextView textView = new TextView(context);
            textView.setText(item.name);
            textView.setTextSize(18);
            textView.setGravity(Gravity.CENTER);
            // The background follows the row's place. A lone item gets the single style; with
            // three items, rows 1, 2 and 3 get top, middle and bottom.
            if (size == 1) {
                textView.setBackgroundResource(R.drawable.actionsheet_single_selector);
            } else if (i == 1) {
                textView.setBackgroundResource(R.drawable.actionsheet_top_selector);
            } else if (i < size) {
                textView.setBackgroundResource(R.drawable.actionsheet_middle_selector);
            } else {
                textView.setBackgroundResource(R.drawable.actionsheet_bottom_selector);
            }
            textView.setTextColor(context.getResources().getColor(
                    item.color == SheetItemColor.Red ? R.color.actionsheet_red : R.color.actionsheet_blue));
            textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    (int) (45 * density + 0.5f)));
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener runs before dismiss, so it runs while the dialog is still
                    // showing.
                    item.listener.onClick(index);
                    dialog.dismiss();
                }
            });
            lLayout_content.addView(textView);
        }
    }

    public void show() {
        // Rows are built from the items added up to this point, so an item added after this call
        // does not appear in this showing.
        setSheetItems();
        dialog.show();
    }
}
