/*
 * Shows one image full screen in a dialog. onCreate sets a full-screen black theme, onCreateView
 * inflates the layout and wires the taps, and onStart sizes the window and loads imageUrl with
 * Glide each time the fragment starts. The caller sets the public imageUrl field before showing
 * the dialog. A tap on the image closes the dialog, and a long press offers to save the image
 * through FileUtil.
 */
package com.ralrobex.rmxc.ecnu.tech.ui.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.DialogFragment;

import com.bumptech.glide.Glide;
import com.ralrobex.rmxc.ecnu.R;
import com.ralrobex.rmxc.ecnu.tech.manager.GlideOptions;
import com.ralrobex.rmxc.ecnu.tech.util.FileUtil;

import app.util.StringUtils;

import io.reactivex.annotations.Nullable;

public class ImagePreviewFragment extends DialogFragment {

    ImageView imageView;

    RelativeLayout rootLayout;

    public String imageUrl;
    public Activity activity;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Style 0 is STYLE_NORMAL; setStyle has to run here, before the dialog exists, for the
        // full-screen theme to take effect.
        setStyle(0, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity=activity;
    }

    @Override
    public void onStart() {
        super.onStart();
        // This runs in onStart because the dialog window exists only after onCreateDialog; without
        // it the dialog would wrap its content instead of filling the screen.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getDialog().setCanceledOnTouchOutside(true);

        // A null URL leaves the image view as the layout defines it; because this runs on every
        // start, the image is loaded again whenever the fragment restarts.
        if (imageUrl != null) {
            //使用Glide框架加载图片
            Glide.with(getActivity())
                    .load(imageUrl)
                    .apply(GlideOptions.imageOptions(R.drawable.big_default))
                    .into(imageView);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        // This must run before the dialog's content is set, and that happens only after
        // onCreateView returns the view.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);//取消标题栏
        View view = inflater.inflate(R.layout.fragment_image, container, false);
        imageView = view.findViewById(R.id.iv_image);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        imageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // A null or empty URL has nothing to save, so no menu appears.
                if(!StringUtils.isEmpty(imageUrl)){
                    AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
                    String[] hobits = {"保存图片", "取消"};
                    alert.setItems(hobits, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int pos) {
                            // Position 0 is "保存图片"; choosing "取消" at position 1 only closes the
                            // menu.
                            if (pos==0){
                                FileUtil.saveImage(imageUrl,getActivity());
                            }
                            dialogInterface.dismiss();
                        }
                    }).create();
                    alert.show();
                    // Consumed, so the click does not also dismiss the preview under the menu.
                    return true;
                }
                // The press is left unconsumed, so lifting the finger can still count as a click
                // and dismiss the preview.
                return false;
            }
        });

        return view;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {


        // The default dialog is kept, and the view from onCreateView becomes its content.
        return super.onCreateDialog(savedInstanceState);
    }
}
