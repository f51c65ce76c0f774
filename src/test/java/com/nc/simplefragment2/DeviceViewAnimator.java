package com.nc.simplefragment2;

import android.widget.ViewAnimator;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Lets ViewAnimator, and so ImageSwitcher, run its own code under Robolectric, as on a device.
 * Robolectric's default shadow keeps the shown child apart from the one that getNextView and the
 * children's visibility follow, so a switcher would never show the picture set on it.
 */
@Implements(ViewAnimator.class)
public class DeviceViewAnimator extends ShadowViewGroup {
}
