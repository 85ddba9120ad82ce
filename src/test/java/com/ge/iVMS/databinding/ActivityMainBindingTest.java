/*
 * Inflates ActivityMainBinding with a plain Application context and checks that its view fields
 * are bound and belong to the binding's root.
 */
package com.ge.iVMS.databinding;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.view.LayoutInflater;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ActivityMainBindingTest {

    @Test
    public void inflatesItsLayoutAndFindsItsViews() {
        LayoutInflater inflater = LayoutInflater.from(RuntimeEnvironment.getApplication());
        ActivityMainBinding binding = ActivityMainBinding.inflate(inflater);
        assertNotNull(binding.contentLayout);
        assertNotNull(binding.menuControlList);
        assertNotNull(binding.showUnreadMessageView);
        // The root view of contentLayout is the binding root, so the field was bound from this
        // same inflation.
        assertSame(binding.getRoot(), binding.contentLayout.getRootView());
    }
}
