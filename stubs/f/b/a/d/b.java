// Stand-in for Android-PickerView (not served by any registry) under the shrunk names the code calls:
// b = TimePickerBuilder; J = setType, j = setCancelText, A = setSubmitText, H = setTitleSize, I = setTitleText,
// v = setOutSideCancelable, e = isCyclic, G = setTitleColor, q = setItemVisibleCount, c = isDialog,
// z = setSubmitColor, i = setCancelColor, F = setTitleBgColor, h = setBgColor, l = setDate, r = setLabel,
// f = isCenterLabel, b = build. Called members only.
package f.b.a.d;

import android.content.Context;
import android.graphics.Color;

import f.b.a.f.g_2;
import f.b.a.g.TimePickerView;

import java.util.Calendar;

public class b {
    public final Context context;
    public final g_2 listener;
    /** Which of year, month, day, hour, minute, second are shown. */
    public boolean[] type = {true, true, true, false, false, false};
    public String cancelText = "取消", submitText = "确定", titleText = "";
    public String[] labels = {"", "", "", "", "", ""};
    public int titleSize = 18, itemsVisibleCount = 5;
    public int titleColor = Color.BLACK, submitColor = Color.BLUE, cancelColor = Color.BLUE,
            titleBgColor = Color.LTGRAY, bgColor = Color.WHITE;
    public boolean outSideCancelable = true, cyclic, isDialog, centerLabel;
    public Calendar date = Calendar.getInstance();

    public b(Context context, g_2 listener) {
        this.context = context;
        this.listener = listener;
    }

    public b J(boolean[] type) {
        this.type = type;
        return this;
    }

    public b j(String cancelText) {
        this.cancelText = cancelText;
        return this;
    }

    public b A(String submitText) {
        this.submitText = submitText;
        return this;
    }

    public b H(int titleSize) {
        this.titleSize = titleSize;
        return this;
    }

    public b I(String titleText) {
        this.titleText = titleText;
        return this;
    }

    public b v(boolean outSideCancelable) {
        this.outSideCancelable = outSideCancelable;
        return this;
    }

    public b e(boolean cyclic) {
        this.cyclic = cyclic;
        return this;
    }

    public b G(int titleColor) {
        this.titleColor = titleColor;
        return this;
    }

    /** Kept; the wheels here show their own number of items. */
    public b q(int itemsVisibleCount) {
        this.itemsVisibleCount = itemsVisibleCount;
        return this;
    }

    /** Kept; the picker here is always a dialog. */
    public b c(boolean isDialog) {
        this.isDialog = isDialog;
        return this;
    }

    public b z(int submitColor) {
        this.submitColor = submitColor;
        return this;
    }

    public b i(int cancelColor) {
        this.cancelColor = cancelColor;
        return this;
    }

    public b F(int titleBgColor) {
        this.titleBgColor = titleBgColor;
        return this;
    }

    public b h(int bgColor) {
        this.bgColor = bgColor;
        return this;
    }

    public b l(Calendar date) {
        this.date = date;
        return this;
    }

    public b r(String year, String month, String day, String hours, String minutes, String seconds) {
        labels = new String[]{year, month, day, hours, minutes, seconds};
        return this;
    }

    /** Kept; labels here stand beside each wheel. */
    public b f(boolean centerLabel) {
        this.centerLabel = centerLabel;
        return this;
    }

    public TimePickerView b() {
        return new TimePickerView(this);
    }
}
