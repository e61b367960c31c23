/*
 * Builds a dialog from time_alert_layout with two spinners, hours 1 to 24 and minutes 1 to 60,
 * plus two buttons. By default both buttons only dismiss it. posClickListener swaps in a
 * right-button handler that reads both spinner positions, shows them in a toast, passes them to a
 * TimeOnclickListener and dismisses. It has to be called before the user taps that button to take
 * effect.
 */
package com.torrizo.lib;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class TimeDialog extends Dialog {
    private Button mLeftBtn, mRightBtn;
    private Spinner mHourSpinner, mMinuteSpinner;
    private final String TAG = getClass().getSimpleName();
    private List<Integer> mHourArr = new ArrayList<>();
    private List<Integer> mMinuteArr = new ArrayList<>();

    /**
     * Callback receiving the clicked view and the selected hour and minute positions.
     */
    public interface TimeOnclickListener {
        void onClick(View view, int hour, int minute);
    }

    public static TimeDialog showCustomDialog(Context context) {
        TimeDialog dialog = new TimeDialog(context);
        dialog.show();
        return dialog;
    }

    public TimeDialog(Context context) {
        super(context);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(LayoutInflater.from(context).inflate(R.layout.time_alert_layout, null));

        mRightBtn = findViewById(R.id.alert_pos_btn);
        mLeftBtn = findViewById(R.id.alert_neg_btn);

        mHourSpinner = findViewById(R.id.spinner_hour);
        mMinuteSpinner = findViewById(R.id.spinner_minute);

        setCanceledOnTouchOutside(false);

        mLeftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        mRightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // One loop fills both lists: i runs 1 to 60, so minutes get 60 entries and hours only the
        // first 24.
        for (int i = 1; i <= 60; i++) {
            if (i <= 24) {
                mHourArr.add(i);
            }
            mMinuteArr.add(i);
        }

        ArrayAdapter<Integer> hourAdapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, mHourArr);
        ArrayAdapter<Integer> minuteAdapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, mMinuteArr);

        mHourSpinner.setAdapter(hourAdapter);
        mMinuteSpinner.setAdapter(minuteAdapter);

        // Positions are zero-based, so position 6 shows hour 7 and position 30 shows minute 31;
        // false skips the selection animation.
        mHourSpinner.setSelection(6, false);
        mMinuteSpinner.setSelection(30, false);
    }

    /**
     * Replaces the dismiss-only handler set in the constructor on the right button.
     */
    public void posClickListener(final TimeOnclickListener listener) {
        mRightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These are zero-based spinner positions, not list values; for example the default
                // selection reports hour 6 and minute 30.
                int hour = mHourSpinner.getSelectedItemPosition();
                int minute = mMinuteSpinner.getSelectedItemPosition();

                Log.i(TAG, "hour=" + hour + ", mintute=" + minute);
                Toast.makeText(getContext(), "hour=" + hour + ", mintute=" + minute, Toast.LENGTH_SHORT).show();

                if (listener != null) {
                    listener.onClick(v, hour, minute);
                }
                dismiss();
            }
        });
    }

    @Override
    public void show() {
        // From Lollipop on, create runs before the dialog is shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            create();
        }
        super.show();
    }
}
