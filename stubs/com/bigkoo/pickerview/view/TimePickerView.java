// Stand-in for Android-PickerView's time picker view (not served by any registry): called members only.
// A dialog with a title bar (cancel, title, submit) and one NumberPicker per shown date/time field;
// submit hands the chosen Date to the listener.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;

import java.util.Calendar;

public class TimePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private final Dialog dialog;
    private final LinearLayout container;
    private final NumberPicker[] wheels = new NumberPicker[6];
    private final Calendar chosen;

    public TimePickerView(TimePickerBuilder builder) {
        chosen = (Calendar) builder.date.clone();
        dialog = new Dialog(builder.context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        container = new LinearLayout(builder.context);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setBackgroundColor(builder.bgColor);

        LinearLayout bar = new LinearLayout(builder.context);
        bar.setBackgroundColor(builder.titleBgColor);
        TextView cancel = text(bar, builder.cancelText, builder.cancelColor, 16, 0);
        TextView title = text(bar, builder.titleText, builder.titleColor, builder.titleSize, 1);
        title.setGravity(Gravity.CENTER);
        TextView submit = text(bar, builder.submitText, builder.submitColor, 16, 0);
        container.addView(bar);

        LinearLayout row = new LinearLayout(builder.context);
        row.setGravity(Gravity.CENTER);
        for (int i = 0; i < 6; i++) {
            if (!builder.type[i]) continue;
            NumberPicker wheel = new NumberPicker(builder.context);
            int field = FIELDS[i];
            wheel.setMinValue(field == Calendar.YEAR ? 1900 : field == Calendar.DAY_OF_MONTH ? 1 : 0);
            wheel.setMaxValue(field == Calendar.YEAR ? 2100 : chosen.getActualMaximum(field));
            wheel.setValue(chosen.get(field));
            if (field == Calendar.MONTH) wheel.setFormatter(value -> String.valueOf(value + 1));
            wheel.setWrapSelectorWheel(builder.cyclic);
            wheel.setOnValueChangedListener((picker, oldValue, newValue) -> choose(field, newValue));
            wheels[i] = wheel;
            row.addView(wheel);
            text(row, builder.labels[i], Color.BLACK, 14, 0);
        }
        container.addView(row);

        cancel.setOnClickListener(v -> dialog.dismiss());
        submit.setOnClickListener(v -> {
            // Passes the submit button as v, whereas the library passes the view that was given to
            // show(View), which is null after a plain show().
            builder.listener.onTimeSelect(chosen.getTime(), v);
            dialog.dismiss();
        });
        FrameLayout root = new FrameLayout(builder.context);
        root.addView(container, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        dialog.setContentView(root);
        dialog.setCanceledOnTouchOutside(builder.outSideCancelable);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private static TextView text(LinearLayout parent, String text, int color, int sizeSp, int weight) {
        TextView view = new TextView(parent.getContext());
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(sizeSp);
        int pad = (int) (12 * parent.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        parent.addView(view, new LinearLayout.LayoutParams(weight == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : 0, ViewGroup.LayoutParams.WRAP_CONTENT, weight));
        return view;
    }

    /** Sets one field; the day wheel then fits the month's length. */
    private void choose(int field, int value) {
        if (field == Calendar.YEAR || field == Calendar.MONTH) {
            int day = chosen.get(Calendar.DAY_OF_MONTH);
            chosen.set(Calendar.DAY_OF_MONTH, 1);
            chosen.set(field, value);
            int max = chosen.getActualMaximum(Calendar.DAY_OF_MONTH);
            chosen.set(Calendar.DAY_OF_MONTH, Math.min(day, max));
            if (wheels[2] != null) {
                wheels[2].setMaxValue(max);
                wheels[2].setValue(chosen.get(Calendar.DAY_OF_MONTH));
            }
        } else {
            chosen.set(field, value);
        }
    }

    public Dialog getDialog() {
        return dialog;
    }

    public ViewGroup getDialogContainerLayout() {
        return container;
    }

    public void show() {
        dialog.show();
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
