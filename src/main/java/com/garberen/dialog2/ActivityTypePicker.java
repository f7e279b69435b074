/*
 * Builds a two-wheel picker whose first wheel lists four activity types and whose second lists the
 * units for the chosen type, preselecting the type and unit passed in. The constructor fills a map
 * from each type to its unit list, resolves the starting indexes, then gives the lists and three
 * callback objects to the base picker. ChangingHandler, ScrollHandler and SelectionConfirmListener
 * later read and write the package-visible fields here, so selectedType, selectedUnit and
 * currentUnits are the state they share.
 */
package com.garberen.dialog2;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ActivityTypePicker extends MultiWheelPicker {
    String selectedType;
    String selectedUnit;
    int typeIndex;
    ArrayList<String> types = new ArrayList();
    ArrayList<String> currentUnits = new ArrayList();
    ArrayList<String> distanceItems = new ArrayList();
    Map<String, ArrayList> unitsByType = new HashMap();
    ConfirmListener confirmListener;

    private int maxDistance = 200;
    private String initialType;
    private String initialUnit;
    private int unitIndex;

    public ActivityTypePicker(Context c, String type, String unit) {
        super(c, 2, "活动类型");
        initialType = type;
        initialUnit = unit;

        int i;
        // Produces 200 labels from "1公里" to "200公里", so label n sits at index n - 1;
        // SelectionConfirmListener adds the one back.
        for (i = 1; i <= maxDistance; ++i) {
            distanceItems.add(i + "公里");
        }

        types.add("竞速");
        types.add("耐力");
        types.add("卡路里");
        types.add("步数");

        // only the first type offers distances; the others share an empty list
        ArrayList<String> otherUnits = new ArrayList();
        Iterator iterator = types.iterator();

        while (iterator.hasNext()) {
            String t = (String) iterator.next();
            if (t.equals("竞速")) {
                unitsByType.put(t, distanceItems);
            } else {
                unitsByType.put(t, otherUnits);
            }
        }

        // If no type equals the given one, typeIndex keeps its default 0 and the first type is
        // preselected.
        for (i = 0; i < types.size(); i++) {
            if (types.get(i).equals(initialType)) {
                typeIndex = i;
                break;
            }
        }

        currentUnits = unitsByType.get(types.get(typeIndex));

        // Same fallback for the unit: an unmatched unit, or a type with the empty list, leaves
        // unitIndex at 0.
        for (i = 0; i < currentUnits.size(); i++) {
            if (currentUnits.get(i).equals(initialUnit)) {
                unitIndex = i;
                break;
            }
        }

        selectedType = types.get(typeIndex);
        // Types sharing the empty list get an empty selected unit instead of an index into
        // nothing.
        selectedUnit = currentUnits.size() > 0 ? currentUnits.get(unitIndex) : "";
        setFirstWheelItems(types, typeIndex);
        setSecondWheelItems(currentUnits, unitIndex);
        setWheelChangeCallback(new ChangingHandler(this));
        setWheelScrollCallback(new ScrollHandler(this));
        // Resolves to the base picker's overload, because SelectionConfirmListener is a dialog
        // click callback, not a ConfirmListener.
        setConfirmCallback(new SelectionConfirmListener(this));
    }

    /**
     * Stores the receiver that SelectionConfirmListener notifies; while it is null, confirming
     * reports nothing.
     */
    public void setConfirmCallback(ConfirmListener listener) {
        confirmListener = listener;
    }

    public interface ConfirmListener {
        /**
         * distanceIndex is 1-based, with 0 meaning no distance was chosen.
         */
        void onConfirm(int typeIndex, String type, int distanceIndex, String distance);
    }
}
