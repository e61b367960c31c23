/*
 * Builds a dialog from alert_layout whose message text can be replaced by a custom view and whose
 * buttons are set through chained calls. setPositiveButton fills both the single button and the
 * right button of the pair, and setNegativeButton fills the left one. show then picks the single
 * button or the pair depending on which setters ran, so the setters must be called before show.
 * Every button calls its listener, if any, and then dismisses the dialog.
 */
package com.torrizo.lib;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CustomDialog extends Dialog {
    private Button mLeftBtn;
    private Button mRightBtn;
    private LinearLayout mBtnLayout;
    private Button mOneButton;
    private TextView mMessageTv;
    private LinearLayout mContentLayout;

    public static CustomDialog showCustomDialog(Context context, String content) {
        CustomDialog dialog = new CustomDialog(context);
        dialog.setMessage(content);
        dialog.show();

        return dialog;
    }

    public CustomDialog(Context context) {
        super(context);
        // A transparent window lets the layout draw its own background.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(LayoutInflater.from(context).inflate(R.layout.alert_layout, null));

        mContentLayout = findViewById(R.id.contentsLayout);
        mMessageTv = findViewById(R.id.alert_message_tv);
        mOneButton = findViewById(R.id.alert_single_btn);
        mBtnLayout = findViewById(R.id.alert_two_btn_layout);
        mRightBtn = findViewById(R.id.alert_pos_btn);
        mLeftBtn = findViewById(R.id.alert_neg_btn);

        // Touching outside does not close the dialog, but the back key still cancels it and fires
        // any cancel listener.
        setCanceledOnTouchOutside(false);
    }

    /**
     * Hides the message text and appends the view to the content area, so a later setMessage has
     * no visible effect.
     */
    public void setContentLayout(View view) {
        mMessageTv.setVisibility(View.GONE);
        mContentLayout.addView(view);
    }

    public CustomDialog setPositiveButton(String strButtonName, final OnClickListener listener) {
        mRightBtn.setText(strButtonName);
        // The tag records that a positive button was set; show reads it to choose the layout.
        mRightBtn.setTag(strButtonName);
        mRightBtn.setOnClickListener(posClickListener(listener, DialogInterface.BUTTON_POSITIVE));

        mOneButton.setText(strButtonName);
        mOneButton.setOnClickListener(posClickListener(listener, DialogInterface.BUTTON_POSITIVE));
        return this;
    }

    public CustomDialog setNegativeButton(String strButtonName, final OnClickListener listener) {
        mLeftBtn.setText(strButtonName);
        mLeftBtn.setTag(strButtonName);
        mLeftBtn.setOnClickListener(negClickListener(listener, DialogInterface.BUTTON_NEGATIVE));
        return this;
    }

    public CustomDialog setMessage(String message) {
        mMessageTv.setText(message);
        return this;
    }

    /**
     * Listener may be null, in which case the button only dismisses the dialog.
     */
    private View.OnClickListener posClickListener(final OnClickListener listener, final int whichButton) {
        return v -> {
            if (listener != null) {
                listener.onClick(CustomDialog.this, whichButton);
            }
            dismiss();
        };
    }

    private View.OnClickListener negClickListener(final OnClickListener listener, final int whichButton) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null) {
                    listener.onClick(CustomDialog.this, whichButton);
                }
                dismiss();
            }
        };
    }

    @Override
    public void show() {
        // Two buttons only when both a positive and a negative button were set
        if (mLeftBtn.getTag() == null || mRightBtn.getTag() == null) {
            mBtnLayout.setVisibility(View.GONE);
            mOneButton.setVisibility(View.VISIBLE);
        }
        else {
            mBtnLayout.setVisibility(View.VISIBLE);
            mOneButton.setVisibility(View.GONE);
        }

        // From Lollipop on, create runs before the dialog is shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            create();
        }
        super.show();
    }
}
