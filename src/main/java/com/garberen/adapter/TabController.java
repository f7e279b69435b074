/*
 * Switches fragments in one container in step with a RadioGroup. Child i of the group,
 * fragments.get(i) and radioButtons.get(i) all stand for the same tab, so the three must share one
 * order. The constructor adds fragment 0. On a checked change, the chosen fragment is added on
 * first use, then selectTab shows it and hides the rest, and an optional TabChangeListener is told
 * last. selectedIndex is the only state kept between calls, and it starts at 0.
 */
package com.garberen.adapter;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.util.List;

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
        FragmentTransaction transaction = fragmentManager
                .beginTransaction();
        // only the first tab is added here; the others are added when first selected
        transaction.add(containerId, fragments.get(0));
        // commitAllowingStateLoss lets the transaction run even after state has been saved, at the
        // cost of the change possibly being lost on restore.
        transaction.commitAllowingStateLoss();
        radioGroup.setOnCheckedChangeListener(this);
    }

    private FragmentTransaction newTransaction(int index) {
        return this.fragmentManager
                .beginTransaction();
    }

    public Fragment getCurrentFragment() {
        return this.fragments.get(this.selectedIndex);
    }

    /**
     * Checks only the button at index, then shows that fragment and hides every other one, each
     * in its own committed transaction.
     */
    public void selectTab(int index) {
        for (int i = 0; i < this.radioButtons.size(); i++) {
            RadioButton r = this.radioButtons.get(i);
            if (index == i) {
                r.setChecked(true);
            } else {
                r.setChecked(false);
            }
        }
        for (int j = 0; j < this.fragments.size(); j++) {
            Fragment fragment = this.fragments.get(j);
            // Each fragment gets its own transaction and commit, so showing and hiding happen as
            // separate commits rather than one.
            FragmentTransaction transaction = newTransaction(index);
            if (index == j) {
                transaction.show(fragment);
            } else {
                transaction.hide(fragment);
            }
            transaction.commitAllowingStateLoss();
        }
        this.selectedIndex = index;
    }

    public void setTabChangeListener(TabController.TabChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        int i = 0;
        while (true) {
            if (i >= this.radioGroup.getChildCount()) {
                return;
            }
            View child = this.radioGroup.getChildAt(i);
            // The checked button is found by its position among the group's children, and that
            // same position indexes fragments.
            if (child.getId() == checkedId) {
                Fragment fragment = this.fragments.get(i);
                FragmentTransaction transaction = newTransaction(i);
                // Read before selectTab changes selectedIndex, so this is the outgoing tab's
                // fragment, whose onStop is then called directly.
                Fragment current = getCurrentFragment();
                current.onStop();
                Fragment taggedFragment = this.fragmentManager
                        .findFragmentByTag(i + "");
                // A fragment that is already added, or one found under tag i, only gets onStart;
                // otherwise it is added with tag i so that a later selection finds it.
                if ((fragment.isAdded()) || (taggedFragment != null)) {
                    fragment.onStart();
                } else {
                    transaction.add(this.containerId, fragment, i
                            + "");
                }
                selectTab(i);
                // The add transaction is committed after selectTab has committed its show and hide
                // transactions.
                transaction.commitAllowingStateLoss();
                if (this.listener != null) {
                    this.listener.onTabChanged(radioGroup, checkedId, i);
                }
            }
            i++;
        }
    }

    public static abstract interface TabChangeListener {
        public abstract void onTabChanged(RadioGroup radioGroup, int checkedId,
                                          int index);
    }

}
