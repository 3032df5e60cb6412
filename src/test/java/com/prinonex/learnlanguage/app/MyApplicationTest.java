/*
 * Checks that Robolectric runs MyApplication as the app and that starting it subscribed the
 * FirebaseMessaging singleton to a topic named after the package, com.codesource.englisharabic.
 */
package com.prinonex.learnlanguage.app;

import static org.junit.Assert.assertTrue;

import com.google.firebase.messaging.FirebaseMessaging;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {
    @Test
    public void startSubscribesToThePackageTopic() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        assertTrue(FirebaseMessaging.getInstance().getTopics().contains("com.codesource.englisharabic"));
    }
}
