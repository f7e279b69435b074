/*
 * Starts a member search when the keyboard's search action fires in the member management screen's
 * text field.
 */
package com.garberen.activity.group;

import android.view.KeyEvent;
import android.widget.TextView;

class MembersSearchEditorListener implements TextView.OnEditorActionListener {
    final GroupMembersManageActivity host;

    MembersSearchEditorListener(GroupMembersManageActivity holder) {
        this.host = holder;
    }

    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // 3 is the search IME action. Returning false leaves the editor's default handling in
        // place.
        if (actionId == 3) {
            this.host.searchMembers();
        }
        return false;
    }
}
