package com.nc.simplefragment2;

import static org.junit.Assert.assertNotNull;

import com.example.simplefragment2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FragmentViewerTest {
    @Test
    public void opensItsLayout() {
        FragmentViewer viewer = Robolectric.buildActivity(FragmentViewer.class).setup().get();
        assertNotNull(viewer.findViewById(R.id.view_fragment));
    }
}
