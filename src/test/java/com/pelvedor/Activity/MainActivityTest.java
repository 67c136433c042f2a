/*
 * Checks that the launch screen opens login when no member is stored, and opens home once a member
 * is stored.
 */
package com.pelvedor.Activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.pelvedor.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MainActivityTest extends AppTest {

    /**
     * Builds a fresh MainActivity and returns the class name of the screen it starts; each call is
     * a separate launch.
     */
    String opened() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void storedMemberSkipsLogin() {
        assertEquals(LoginActivity.class.getName(), opened());
        loginAs("7");
        assertEquals(HomePageActivity.class.getName(), opened());
    }
}
