package com.garberen.adapter;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.util.List;

/**
 * Switches fragments in containerId as the RadioGroup selection changes. The child at index i of
 * the group, the fragment at i and the radioButtons entry at i must all describe the same tab.
 */
public class TabController implements RadioGroup.OnCheckedChangeListener {
    private int containerId;
    private List<Fragment> fragments;
    private FragmentManager fragmentManager;
    private TabController.TabChangeListener listener;
    private RadioGroup radioGroup;
    private List<RadioButton> radioButtons;
    private int selectedIndex;

    public TabController(FragmentManager fragmentManager,
                         List<Fragment> fragments, int containerId,
                         RadioGroup radioGroup, List<RadioButton> radioButtons) {
        this.fragments = fragments;
        this.radioGroup = radioGroup;
        this.fragmentManager = fragmentManager;
        this.containerId = containerId;
        this.radioButtons = radioButtons;
        FragmentTransaction localFragmentTransaction = fragmentManager
                .beginTransaction();
        fragments.size();
        // only the first tab is added here; the others are added when first selected
        localFragmentTransaction.add(containerId, fragments.get(0));
        localFragmentTransaction.commitAllowingStateLoss();
        radioGroup.setOnCheckedChangeListener(this);
    }

    /**
     * Each call starts a separate transaction from the fragment manager.
     */
    private FragmentTransaction newTransaction(int paramInt) {
        FragmentTransaction localFragmentTransaction = this.fragmentManager
                .beginTransaction();
        return localFragmentTransaction;
    }

    /**
     * selectedIndex starts at 0, which matches the fragment added in the constructor.
     */
    public Fragment getCurrentFragment() {
        return this.fragments.get(this.selectedIndex);
    }

    /**
     * Checks only the button at paramInt, then shows that fragment and hides every other one, each
     * in its own committed transaction.
     */
    public void selectTab(int paramInt) {
        for (int i = 0; i < this.radioButtons.size(); i++) {
            RadioButton r = this.radioButtons.get(i);
            if (paramInt == i) {
                r.setChecked(true);
            } else {
                r.setChecked(false);
            }
        }
        for (int j = 0; j < this.fragments.size(); j++) {
            Fragment localFragment = this.fragments.get(j);
            FragmentTransaction localFragmentTransaction = newTransaction(paramInt);
            if (paramInt == j) {
                localFragmentTransaction.show(localFragment);
            } else {
                localFragmentTransaction.hide(localFragment);
            }
            localFragmentTransaction.commitAllowingStateLoss();
        }
        this.selectedIndex = paramInt;
    }

    public void setTabChangeListener(TabController.TabChangeListener paramTabChangeListener) {
        this.listener = paramTabChangeListener;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        int i = 0;
        while (true) {
            if (i >= this.radioGroup.getChildCount()) {
                return;
            }
            View view1 = this.radioGroup.getChildAt(i);
            if (view1.getId() == checkedId) {
                Fragment fragment = this.fragments.get(i);
                FragmentTransaction localFragmentTransaction = newTransaction(i);
                Fragment f = getCurrentFragment();
                // The outgoing fragment is stopped before the new one is started or added.
                f.onStop();
                Fragment fragment1 = (Fragment) this.fragmentManager
                        .findFragmentByTag(i + "");
                // The first fragment was added without a tag, so isAdded is what marks it as
                // present. Fragments added here are found again by their index tag.
                if ((fragment.isAdded()) || (fragment1 != null)) {
                    fragment.onStart();
                } else {
                    localFragmentTransaction.add(this.containerId, fragment, i
                            + "");
                }
                // selectTab commits its show and hide transactions before the add transaction
                // below is committed.
                selectTab(i);
                localFragmentTransaction.commitAllowingStateLoss();
                if (this.listener != null) {
                    this.listener.onTabChanged(radioGroup, checkedId, i);
                }
            }
            i++;
        }
    }

    public static abstract interface TabChangeListener {
        public abstract void onTabChanged(RadioGroup radioGroup, int checkedId,
                                          int paramInt);
    }

}
