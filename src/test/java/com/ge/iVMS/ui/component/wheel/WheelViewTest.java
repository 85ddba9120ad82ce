/*
 * Builds a WheelView over a 0 to 59 numeric adapter and exercises setCurrentItem. With cyclic on,
 * an index outside the range wraps around the 60 items and the changing listener receives the old
 * and new values. With cyclic off, an index past the last item leaves the current one unchanged.
 */
package com.ge.iVMS.ui.component.wheel;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The time and preset pickers: a cyclic wheel wraps its index, a plain one keeps to its items. */
@RunWith(RobolectricTestRunner.class)
public class WheelViewTest {

    private static WheelView minutes(boolean cyclic) {
        WheelView wheel = new WheelView(RuntimeEnvironment.getApplication(), null);
        wheel.setAdapter(new NumericWheelAdapter(0, 59));
        wheel.setCyclic(cyclic);
        return wheel;
    }

    @Test
    public void aCyclicWheelWrapsAndReportsTheChange() {
        WheelView wheel = minutes(true);
        // The lambda cannot assign local variables, so it writes the old and new values into this
        // array.
        int[] changed = new int[2];
        wheel.addChangingListener((view, oldValue, newValue) -> {
            changed[0] = oldValue;
            changed[1] = newValue;
        });
        wheel.setCurrentItem(59);

        // With 60 items, 60 wraps to 60 mod 60 = 0, and the listener gets 59 as old value and 0 as
        // new.
        wheel.setCurrentItem(60);

        assertEquals(0, wheel.getCurrentItem());
        assertEquals(59, changed[0]);
        assertEquals(0, changed[1]);
        // A negative index wraps from the end: 60 - 3 = 57.
        wheel.setCurrentItem(-3);
        assertEquals(57, wheel.getCurrentItem());
    }

    @Test
    public void aPlainWheelIgnoresAnIndexOutsideItsItems() {
        WheelView wheel = minutes(false);
        wheel.setCurrentItem(10);

        // 60 is one past the last index 59, so the wheel keeps 10.
        wheel.setCurrentItem(60);

        assertEquals(10, wheel.getCurrentItem());
    }
}
