package com.prineza.motivationstories;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.design.widget.TabLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class StartTest extends AppTestCase {

    @Test
    public void splashShowsShortQuoteThenHandsOverToMainScreen() {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        String shown = ((TextView) splash.findViewById(R.id.txt_quotes)).getText() + "\n"
                + ((TextView) splash.findViewById(R.id.txt_author)).getText();
        assertTrue(Arrays.asList(splash.getResources().getStringArray(R.array.arrShortQuotes)).contains(shown));

        idle(5);
        assertTrue(splash.isFinishing());
        MainEmptyActivity main = next(splash, MainEmptyActivity.class);
        idle(1);
        assertEquals(4, ((TabLayout) main.findViewById(R.id.tab_layout)).getTabCount());
        assertEquals(12, ((ListView) main.findViewById(R.id.lvbook)).getAdapter().getCount());

        // left with back before the countdown ends: no main screen afterwards
        ActivityController<SplashScreenActivity> left = Robolectric.buildActivity(SplashScreenActivity.class).setup();
        left.get().onBackPressed();
        left.pause().stop().destroy();
        idle(5);
        assertNull(shadowOf(left.get()).getNextStartedActivity());
    }
}
