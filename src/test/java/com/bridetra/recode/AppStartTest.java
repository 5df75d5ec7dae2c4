package com.bridetra.recode;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import testsupport.App;
import testsupport.AppTest;

/**
 * The start (README): the app comes up from its manifest against the server stand-in; run with
 * -Drobolectric.logging=stdout to see its log.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AppStartTest extends AppTest {

    @Test
    public void appComesUp() {
        App.launch(server);
        assertTrue(App.callbacks().contains("1:"));
        assertTrue(App.logs("Unity").contains("PluginManager.onResume(from android)"));
    }
}
