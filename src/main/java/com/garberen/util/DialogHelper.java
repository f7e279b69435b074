/*
 * Builds the app's dialogs with the shared MessageDialogTheme style, or UpdateDialogTheme for the
 * update dialog, and one layout per dialog kind. The three create methods return the dialog
 * unshown so the caller can configure and show it. Every show method builds, configures and shows
 * its dialog at once and keeps no reference, so the caller cannot dismiss it later. Results reach
 * the caller only through the Handler or ConfirmListener handed to the dialog. Each context must
 * be able to host a window, as an Activity can.
 */
package com.garberen.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;

import com.garberen.R;
import com.garberen.callback.ConfirmListener;
import com.garberen.dialog.BluetoothEnableDialog;
import com.garberen.dialog.CallDialog;
import com.garberen.dialog.ChoiceDialog;
import com.garberen.dialog.ConfirmActionDialog;
import com.garberen.dialog.ConfirmDialog;
import com.garberen.dialog.CountdownDialog;
import com.garberen.dialog.DetectionHintDialog;
import com.garberen.dialog.FollowConfirmDialog;
import com.garberen.dialog.CancelPlanDialog;
import com.garberen.dialog.FollowDialog2;
import com.garberen.dialog.MessageDialog;
import com.garberen.dialog.MessageDialog2;
import com.garberen.dialog.MessageDialog3;
import com.garberen.dialog.OptionDialog;
import com.garberen.dialog.TaskConfirmDialog;
import com.garberen.dialog.WirelessSettingsDialog;

public class DialogHelper
{
    public DialogHelper()
    {
    }

    /**
     * Same dialog class, theme and layout as showDoubleButtonDialog, but returned unshown and
     * without the outside-touch setting.
     */
    public static MessageDialog createDoubleButtonDialog(Context context, String title, String message, boolean showLeftButton, String leftButtonText, String rightButtonText, boolean dismissOnRightClick, Handler handler)
    {
        return new MessageDialog(context, R.style.MessageDialogTheme, R.layout.dialog_message_double, title, message, showLeftButton, leftButtonText, rightButtonText, dismissOnRightClick, handler);
    }

    /**
     * Builds the update dialog that AppState shows; the button flag is passed straight through and
     * the dialog is returned unshown.
     */
    public static MessageDialog2 createUpdateDialog(Context context, String title, String message, boolean button, Handler handler)
    {
        return new MessageDialog2(context, R.style.UpdateDialogTheme, R.layout.dialog_update, title, message, button, handler);
    }

    /**
     * Uses the same MessageDialog3 class and layout as showAlertDialog and
     * showAlertDialogWithHandler; the three differ only in which constructor receives the strings
     * and handler.
     */
    public static MessageDialog3 createSingleButtonDialog(Context context, String button, String title, Handler handler)
    {
        return new MessageDialog3(context, R.style.MessageDialogTheme, R.layout.dialog_message, button, title, handler);
    }

    public static void showActivityDialog(Activity activity, Handler handler)
    {
        Dialog dialog = new ConfirmActionDialog(activity, R.style.MessageDialogTheme, R.layout.dialog_start_action, handler);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Shared by showConfirmDialog and showPermissionDialog, which both attach the BackKeyListener
     * before showing.
     */
    public static void setBackKeyListener(Dialog dialog)
    {
        dialog.setOnKeyListener(new BackKeyListener());
    }

    /**
     * Builds the wireless-settings layout dialog; AppState.checkUpdate shows it when no network
     * connection is found.
     */
    public static void showInfoDialog(Context context)
    {
        Dialog dialog = new WirelessSettingsDialog(context, R.style.MessageDialogTheme, R.layout.dialog_setting_wireless);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    public static void showConfirmDialog(Context context, Handler handler)
    {
        Dialog dialog = new OptionDialog(context, R.style.MessageDialogTheme, R.layout.dialog_bracelet_option, handler);
        // setCancelable(false) keeps back presses and outside touches from cancelling the dialog,
        // on top of the key listener added next.
        dialog.setCancelable(false);
        setBackKeyListener(dialog);
        dialog.show();
    }

    public static void showMessageDialog(Context context, Handler handler, String string)
    {
        Dialog dialog = new FollowConfirmDialog(context, R.style.MessageDialogTheme, R.layout.dialog_follow_cancel, handler, string);
        // showMessageDialog, showTipDialog and showPromptDialog are the only helpers whose dialog
        // an outside touch dismisses; every other show method turns that off or makes the dialog
        // non-cancelable.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    public static void showTextDialog(Context context, String string)
    {
        Dialog dialog = new CancelPlanDialog(context, R.style.MessageDialogTheme, R.layout.dialog_cancel_plan, string);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    public static void showInputDialog(Context context, String title, String message, Handler handler, String extra)
    {
        Dialog dialog = new TaskConfirmDialog(context, R.style.MessageDialogTheme, R.layout.add_oil_dialog, title, message, handler, extra);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * The two choice helpers build the same dialog and differ only in how the answer is delivered:
     * this one through a Handler, the next through a ConfirmListener.
     */
    public static void showChoiceDialog(Context context, String title, String message, String confirm, String cancel, Handler handler)
    {
        ConfirmDialog dialog = new ConfirmDialog(context, R.style.MessageDialogTheme, R.layout.dialog_ensure, title, message, confirm, cancel, handler);
        dialog.setCanceledOnTouchOutside(false);
        if(!dialog.isShowing())
        {
            dialog.show();
        }
    }

    public static void showChoiceDialogWithListener(Context context, String title, String message, String confirm, String cancel, ConfirmListener callback)
    {
        ConfirmDialog dialog = new ConfirmDialog(context, R.style.MessageDialogTheme, R.layout.dialog_ensure, title, message, confirm, cancel, callback);
        dialog.setCanceledOnTouchOutside(false);
        if(!dialog.isShowing())
        {
            dialog.show();
        }
    }

    /**
     * Uses the Bluetooth-enable layout and passes in no handler or listener.
     */
    public static void showWaitDialog(Context context)
    {
        BluetoothEnableDialog dialog = new BluetoothEnableDialog(context, R.style.MessageDialogTheme, R.layout.dialog_open_bluetooth);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * CountdownDialog receives the handler; this helper neither starts nor stops any countdown
     * itself.
     */
    public static void showRetryDialog(Context context, Handler handler)
    {
        CountdownDialog dialog = new CountdownDialog(context, R.style.MessageDialogTheme, R.layout.dialog_time_countdown, handler);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    public static void showTipDialog(Context context, Handler handler, String string)
    {
        Dialog dialog = new FollowDialog2(context, R.style.MessageDialogTheme, R.layout.dialog_follow_confirm, handler, string);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    public static void showAlertDialog(Context context, String string)
    {
        MessageDialog3 dialog = new MessageDialog3(context, R.style.MessageDialogTheme, R.layout.dialog_message, string);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    public static void showAlertDialogWithHandler(Context context, String title, String message, Handler handler)
    {
        Dialog dialog = new MessageDialog3(context, R.style.MessageDialogTheme, R.layout.dialog_message, title, message, handler);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    public static void showDoubleButtonDialog(Context context, String title, String message, boolean showLeftButton, String leftButtonText, String rightButtonText, boolean dismissOnRightClick, Handler handler)
    {
        Dialog dialog = new MessageDialog(context, R.style.MessageDialogTheme, R.layout.dialog_message_double, title, message, showLeftButton, leftButtonText, rightButtonText, dismissOnRightClick, handler);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    public static void showPromptDialog(Context context)
    {
        CallDialog callDialog = new CallDialog(context, R.style.MessageDialogTheme, R.layout.dialog_to_call);
        callDialog.setCanceledOnTouchOutside(true);
        callDialog.show();
    }

    /**
     * Uses the Wi-Fi detection layout, with the handler handed to the dialog.
     */
    public static void showNetworkDialog(Context context, Handler handler)
    {
        Dialog dialog = new DetectionHintDialog(context, R.style.MessageDialogTheme, R.layout.dialog_wifi_detection, handler);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Uses the sure-exit layout, ignores outside touches and gets the BackKeyListener, but does
     * not call setCancelable(false) as showConfirmDialog does.
     */
    public static void showPermissionDialog(Context context, Handler handler)
    {
        ChoiceDialog dialog = new ChoiceDialog(context, R.style.MessageDialogTheme, R.layout.dialog_sure_exit, handler);
        dialog.setCanceledOnTouchOutside(false);
        setBackKeyListener(dialog);
        dialog.show();
    }
}
