/*
 * Watches the member search box and acts only after each edit. An empty or null text reloads the
 * member list through loadMembers with "0", and non-empty text triggers nothing here.
 */
package com.garberen.activity.group;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * Clearing the search box brings the whole member list back.
 */
class MembersSearchWatcher implements TextWatcher {
    final GroupMembersManageActivity host;

    MembersSearchWatcher(GroupMembersManageActivity holder) {
        this.host = holder;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (TextUtils.isEmpty(s)) {
            this.host.loadMembers("0");
        }
    }
}
