/*
 * Clears the click view held by the generate-complete activity by setting it to null on every
 * click of the attached view.
 */
package com.garberen.activity.plan;

import android.view.View;

class ClearClickViewListener implements View.OnClickListener {
    final GenerateCompletePlayActivity outerActivity;

    ClearClickViewListener(GenerateCompletePlayActivity generateCompletePlayActivity) {
        outerActivity = generateCompletePlayActivity;
    }

    @Override
    public void onClick(View v) {
        outerActivity.setClickView(null);
    }
}
