/*
 * Checks the home screen after setup: the toolbar title and the three TabLayout tabs with their
 * labels in order, as the English strings.
 */
package com.garritec.fakecall;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.Toolbar;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

public class MainActivityTest extends AppTest {
    @Test
    public void homeScreenShowsTitleAndThreeTabs() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        assertEquals("Fake Call", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle().toString());
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tab_layout);
        assertEquals(3, tabs.getTabCount());
        assertEquals("Fake Call", tabs.getTabAt(0).getText().toString());
        assertEquals("Fake SMS", tabs.getTabAt(1).getText().toString());
        assertEquals("Schedule", tabs.getTabAt(2).getText().toString());
    }
}
