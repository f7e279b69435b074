/*
 * Listener that MedalViewHolder attaches to its rules bar; it keeps that holder but takes no
 * action on click.
 */
package com.garberen.dialog2;

import android.view.View;

class MedalRuleClickListener implements View.OnClickListener {
    final MedalViewHolder owner;

    MedalRuleClickListener(MedalViewHolder owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
    }
}
