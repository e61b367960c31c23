/*
 * Robolectric tests of CustomDialog and TimeDialog shown over an ExampleActivity. The dialog
 * helper builds a CustomDialog whose button and cancel listeners append to the shared events list.
 * Tests use that list to check which button index or cancel each action reported, and in what
 * order, across several dialogs. CustomDialog checks call idle() after a click before testing
 * isShowing, while TimeDialog checks follow the click directly.
 */
package com.torrizo.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.torrizo.lib.CustomDialog;
import com.torrizo.lib.R;
import com.torrizo.lib.TimeDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DialogTest {
    private ExampleActivity activity;
    /**
     * JUnit 4 makes a new test instance for each test, so this list starts empty every time.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(ExampleActivity.class).setup().get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Adds each button only when asked; each listener logs "click " plus the button index it
     * receives.
     */
    private CustomDialog dialog(boolean positive, boolean negative) {
        CustomDialog dialog = new CustomDialog(activity);
        dialog.setMessage("message");
        if (positive) {
            dialog.setPositiveButton("예", (d, which) -> events.add("click " + which));
        }
        if (negative) {
            dialog.setNegativeButton("아니오", (d, which) -> events.add("click " + which));
        }
        dialog.setOnCancelListener(d -> events.add("cancel"));
        dialog.show();
        return dialog;
    }

    @Test
    public void job7_showCustomDialogShowsTheMessageWithOneButton() {
        CustomDialog dialog = CustomDialog.showCustomDialog(activity, "안내 문구");
        assertTrue(dialog.isShowing());
        assertEquals("안내 문구", ((TextView) dialog.findViewById(R.id.alert_message_tv)).getText().toString());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.alert_single_btn).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.alert_two_btn_layout).getVisibility());
    }

    @Test
    public void job8_buttonsCallTheListenerAndDismissWhileBackCancels() {
        // Two buttons switch to the two-button row and hide the single button; a negative click
        // logs BUTTON_NEGATIVE and dismisses.
        CustomDialog two = dialog(true, true);
        assertEquals(View.VISIBLE, two.findViewById(R.id.alert_two_btn_layout).getVisibility());
        assertEquals(View.GONE, two.findViewById(R.id.alert_single_btn).getVisibility());
        two.findViewById(R.id.alert_neg_btn).performClick();
        idle();
        assertFalse(two.isShowing());

        // With only a positive button, the single button is shown, and clicking it still reports
        // BUTTON_POSITIVE.
        CustomDialog one = dialog(true, false);
        assertEquals(View.GONE, one.findViewById(R.id.alert_two_btn_layout).getVisibility());
        one.findViewById(R.id.alert_single_btn).performClick();
        idle();
        assertFalse(one.isShowing());

        dialog(true, true).findViewById(R.id.alert_pos_btn).performClick();
        // Back on a fresh dialog reaches the cancel listener, not a button listener, so the list
        // ends with "cancel".
        dialog(true, true).onBackPressed();
        idle();
        assertEquals(Arrays.asList("click " + DialogInterface.BUTTON_NEGATIVE, "click " + DialogInterface.BUTTON_POSITIVE,
                "click " + DialogInterface.BUTTON_POSITIVE, "cancel"), events);
    }

    @Test
    public void job9_contentLayoutReplacesTheMessage() {
        CustomDialog dialog = CustomDialog.showCustomDialog(activity, "message");
        TextView content = new TextView(activity);
        dialog.setContentLayout(content);
        // The content view is placed in contentsLayout and the message text is hidden.
        assertSame(dialog.findViewById(R.id.contentsLayout), content.getParent());
        assertEquals(View.GONE, dialog.findViewById(R.id.alert_message_tv).getVisibility());
    }

    @Test
    public void job10_timeDialogStartsAt7And31AndEitherButtonCloses() {
        TimeDialog dialog = TimeDialog.showCustomDialog(activity);
        // assertEquals boxes 7 to Integer here, so it passes only if the spinners hold Integer
        // items selected at 7 and 31.
        assertEquals(7, ((Spinner) dialog.findViewById(R.id.spinner_hour)).getSelectedItem());
        assertEquals(31, ((Spinner) dialog.findViewById(R.id.spinner_minute)).getSelectedItem());
        // Either button dismisses, even with no listener set.
        dialog.findViewById(R.id.alert_neg_btn).performClick();
        assertFalse(dialog.isShowing());

        dialog = TimeDialog.showCustomDialog(activity);
        dialog.findViewById(R.id.alert_pos_btn).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void job11_rightButtonReportsTheChosenPositions() {
        TimeDialog dialog = new TimeDialog(activity);
        // The listener gets the hour and minute selected when the right button is clicked, so
        // positions 9 and 14 are reported as "9:14".
        dialog.posClickListener((view, hour, minute) -> events.add(hour + ":" + minute));
        dialog.show();
        ((Spinner) dialog.findViewById(R.id.spinner_hour)).setSelection(9);
        ((Spinner) dialog.findViewById(R.id.spinner_minute)).setSelection(14);
        dialog.findViewById(R.id.alert_pos_btn).performClick();
        assertEquals(Arrays.asList("9:14"), events);
        assertFalse(dialog.isShowing());
    }
}
