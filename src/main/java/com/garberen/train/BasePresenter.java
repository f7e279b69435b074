/*
 * Abstract presenter whose view is attached and detached by its owner.
 */
package com.garberen.train;

public abstract class BasePresenter<T>  {

    protected abstract void attachView(T view);
    public abstract void detachView();
}
