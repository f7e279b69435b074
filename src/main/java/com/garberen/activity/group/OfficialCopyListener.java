package com.garberen.activity.group;

import com.garberen.callback.ConfirmListener;

/**
 * Answer of the "public account name copied" dialog on the group web page. The name is already on
 * the clipboard, so either button only closes the dialog.
 */
class OfficialCopyListener implements ConfirmListener {
    final GroupWebActivity host;

    OfficialCopyListener(GroupWebActivity holder) {
        this.host = holder;
    }

    @Override
    public void confirm() {
    }

    @Override
    public void cancel() {
    }
}
