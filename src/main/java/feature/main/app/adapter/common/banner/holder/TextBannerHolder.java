/*
 * Builds each banner page in code as a TextView and sets the page's string on it in onBind; the
 * holder keeps no state of its own.
 */
package feature.main.app.adapter.common.banner.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zhpan.bannerview.holder.ViewHolder;

/**
 * A page of the hot-news banner: the title of one hot item, in one line of white text.
 */
public class TextBannerHolder implements ViewHolder<String> {

    @Override
    public View createView(ViewGroup parent, Context context, int position) {
        TextView textView = new TextView(context);
        // 16 dp converted to pixels: at density 3 this gives 48 px on the left and on the right.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        textView.setPadding(padding, 0, padding, 0);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setTextColor(0xFFFFFFFF);
        // The size is in sp, so it follows the user's font scale.
        textView.setTextSize(17);
        // A single line, with an ellipsis at the end when the title is longer.
        textView.setMaxLines(1);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        return textView;
    }

    @Override
    public void onBind(View itemView, String data, int position, int size) {
        ((TextView) itemView).setText(data);
    }
}
