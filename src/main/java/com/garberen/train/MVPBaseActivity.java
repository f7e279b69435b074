/*
 * Activity base that creates its presenter in onCreate and attaches itself as the view, then
 * detaches it in onDestroy.
 */
package com.garberen.train;

import android.app.Activity;
import android.os.Bundle;

public abstract  class MVPBaseActivity<V,T extends BasePresenter<V>>  extends Activity {

    protected  T presenter;
    protected abstract T createPresenter();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter=createPresenter();
        // The unchecked cast only holds if the subclass implements V.
        presenter.attachView((V) this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();

    }
}
