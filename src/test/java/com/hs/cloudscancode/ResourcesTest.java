/*
 * Checks that the generated R resolves the app name, that R.raw.dingdan keeps the literal id used
 * in code, that the library R and the app R share the app_name id, and that the raw resource opens
 * and yields at least one byte.
 */
package com.hs.cloudscancode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import java.io.InputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
    @Test
    public void generatedRResolvesAppResourcesAndKeepsTheIdsTheCodeHolds() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("云收银", context.getString(R.string.app_name));
        assertEquals(2131230723, R.raw.dingdan);
        assertEquals(com.minonor.dto.R.string.app_name, R.string.app_name);
        // Opening by the literal id rather than R.raw.dingdan shows that the literal itself
        // reaches the resource.
        try (InputStream sound = context.getResources().openRawResource(2131230723)) {
            assertTrue(sound.read() >= 0);
        }
    }
}
