/*
 * Checks that each int constant in Resources2's nested classes that names a packaged resource maps
 * to that resource. Its entry name must equal the field name, and its type name must equal the
 * class name with "Res" removed and lower-cased, so IdRes gives "id". Fields with no packaged
 * resource are skipped, and requiring more than 200 matches keeps the check from passing with
 * nothing checked.
 */
package com.valranex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cc.game.resources.Resources2;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
    @Test
    public void everyShippedResourceKeepsTheIdResources2GivesIt() throws Exception {
        Resources resources = RuntimeEnvironment.getApplication().getResources();
        int shipped = 0;
        for (Class<?> type : Resources2.class.getClasses()) {
            String name = type.getSimpleName().replace("Res", "").toLowerCase();
            for (Field field : type.getFields()) {
                if (field.getType() != int.class
                        || resources.getIdentifier(field.getName(), name, "com.valranex.app") == 0) continue;
                assertEquals(field.getName(), resources.getResourceEntryName(field.getInt(null)));
                assertEquals(name, resources.getResourceTypeName(field.getInt(null)));
                shipped++;
            }
        }
        assertTrue(shipped > 200);
    }
}
