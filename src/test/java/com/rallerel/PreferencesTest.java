/*
 * Checks that nothing is stored at first, and that a signed-in profile survives being stored and
 * read back through Preferences.
 */
package com.rallerel;

import com.rallerel.common.Preferences;
import com.rallerel.response.LoginResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class PreferencesTest {

    @Test
    public void signedInProfileIsStoredAndReadBack() throws Exception {
        assertNull(Preferences.getUserProfile());
        // Gson's fromJson on a String parses leniently, so the unquoted keys and single quotes
        // here are accepted.
        Preferences.setUserProfile(new com.google.gson.Gson().fromJson(
                "{user_id: '4', name: 'Ben', email: 'ben@example.com', phone: '+44 7700900123'}", LoginResponse.class));
        LoginResponse profile = Preferences.getUserProfile();
        // All four fields come back unchanged.
        assertEquals("4 Ben ben@example.com +44 7700900123", profile.getUser_id() + " " + profile.getName()
                + " " + profile.getEmail() + " " + profile.getPhone());
    }
}
