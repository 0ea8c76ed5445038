// Stand-in for Android-PickerView (not served by any registry) under the shrunk names the code implements:
// g_2 = OnTimeSelectListener, a = onTimeSelect.
package f.b.a.f;

import android.view.View;

import java.util.Date;

public interface g_2 {
    void a(Date date, View v);
}
