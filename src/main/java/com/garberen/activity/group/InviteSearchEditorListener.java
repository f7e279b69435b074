/*
 * Starts a friend search when the keyboard's search action fires in the invite screen's text
 * field.
 */
package com.garberen.activity.group;

import android.view.KeyEvent;
import android.widget.TextView;

class InviteSearchEditorListener implements TextView.OnEditorActionListener {
    final GroupInviteFriendsActivity host;

    InviteSearchEditorListener(GroupInviteFriendsActivity holder) {
        this.host = holder;
    }

    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // 3 is the search IME action. Returning false leaves the editor's default handling in
        // place.
        if (actionId == 3) {
            this.host.searchFriends();
        }
        return false;
    }
}
