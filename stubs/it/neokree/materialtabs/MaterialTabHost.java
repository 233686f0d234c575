// Stand-in for the MaterialTabs library (not served by any registry here): a row of icon tabs, one
// marked as selected, that reports a tap to the tapped tab's listener.
package it.neokree.materialtabs;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class MaterialTabHost extends LinearLayout {
    private final List<MaterialTab> tabs = new ArrayList<>();
    private int selected = -1;

    public MaterialTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public MaterialTab newTab() {
        return new MaterialTab(getContext(), this);
    }

    public void addTab(MaterialTab tab) {
        tab.position = tabs.size();
        tabs.add(tab);
        addView(tab.view, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        if (selected < 0) {
            setSelectedNavigationItem(0);
        }
    }

    public void setSelectedNavigationItem(int position) {
        selected = position;
        for (MaterialTab tab : tabs) {
            tab.view.setSelected(tab.position == position);
            tab.view.setAlpha(tab.position == position ? 1f : 0.5f);
        }
    }

    void tabTapped(MaterialTab tab) {
        MaterialTab previous = selected >= 0 && selected < tabs.size() ? tabs.get(selected) : null;
        if (tab == previous) {
            tab.listener.onTabReselected(tab);
            return;
        }
        setSelectedNavigationItem(tab.position);
        if (previous != null && previous.listener != null) {
            previous.listener.onTabUnselected(previous);
        }
        tab.listener.onTabSelected(tab);
    }
}
