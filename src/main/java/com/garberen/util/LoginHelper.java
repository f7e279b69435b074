package com.garberen.util;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.garberen.R;
import com.garberen.activity.me.LoginActivity;

/**
 * 登录提示: opens the login screen, or tells the user the network is down.
 */
public class LoginHelper {

    public static void toLogin(Activity activity) {
        ActivityNavigator.startActivity(activity, LoginActivity.class);
    }

    public static void showNetworkHint(Context context) {
        Toast.makeText(context, R.string.tip_network_error, Toast.LENGTH_SHORT).show();
    }
}
