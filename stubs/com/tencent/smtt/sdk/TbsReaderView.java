// Stand-in for Tencent TBS's document reader view (not served by any registry; a native document renderer):
// called members only. It renders nothing: it keeps the file it was asked to open and shows its name.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.io.File;

public class TbsReaderView extends FrameLayout {
    public interface ReaderCallback {
        void onCallBackAction(Integer actionType, Object args, Object result);
    }

    private final ReaderCallback callback;
    private final TextView fileView;
    private String fileType, filePath;
    private boolean open;

    public TbsReaderView(Context context, ReaderCallback callback) {
        super(context);
        this.callback = callback;
        fileView = new TextView(context);
        fileView.setGravity(Gravity.CENTER);
        addView(fileView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Takes every file type. */
    public boolean preOpen(String fileType, boolean download) {
        this.fileType = fileType;
        return true;
    }

    /** Opens the file named by "filePath" ("tempPath" is not needed here). */
    public void openFile(Bundle bundle) {
        filePath = bundle.getString("filePath");
        open = true;
        fileView.setText(new File(filePath).getName() + " (" + fileType + ")");
    }

    public void onStop() {
        open = false;
    }
}
