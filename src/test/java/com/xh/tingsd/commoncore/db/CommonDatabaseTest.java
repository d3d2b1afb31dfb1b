/*
 * Checks the common database's key-value table. A value stored as a string comes back as that
 * string, or parsed to the type of the default that is passed in. A key that is removed is no
 * longer found.
 */
package com.xh.tingsd.commoncore.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.xh.tingsd.commoncore.db.service.MapKvService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The common database's key-value table (common.db through CommonCoreDBOpenHelper). */
@RunWith(RobolectricTestRunner.class)
public class CommonDatabaseTest {

    @Test
    public void valuesAreStoredReadAsTheirTypeAndRemoved() {
        // The database is set up with the test's application before the service is fetched, so the
        // table exists when the test writes to it.
        DBManager.get().init(RuntimeEnvironment.getApplication(), null);
        MapKvService service = DBManager.get().getMapKVService();

        service.putString("last_book", "b1");
        service.putString("open_count", "3");
        assertEquals("b1", service.get("last_book"));
        // The Integer default makes the stored "3" come back as Integer 3.
        assertEquals(Integer.valueOf(3), service.get("open_count", 0));
        // The default is returned when the stored text does not parse as its type: "b1" gives 0.
        assertEquals(Integer.valueOf(0), service.get("last_book", 0));

        service.remove("last_book");
        assertFalse(service.contains("last_book"));
    }
}
