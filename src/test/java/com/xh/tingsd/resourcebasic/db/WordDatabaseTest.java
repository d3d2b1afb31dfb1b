/*
 * Writes one word into the resource library's word cache through a directly built open helper and
 * the generated DAO, then queries it back by word. The test checks the plain translation text and
 * both list columns: the example objects and the definition strings.
 */
package com.xh.tingsd.resourcebasic.db;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.xh.tingsd.resourcebasic.entity.WordDetailEntity;
import com.xh.tingsd.resourcebasic.gen.DaoMaster;
import com.xh.tingsd.resourcebasic.gen.WordDetailEntityDao;
import com.xh.tingsd.resourcebasic.net.dto.WordExampleDTO;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The word cache (resource_basic.db through the resource library's own open helper). */
@RunWith(RobolectricTestRunner.class)
public class WordDatabaseTest {

    @Test
    public void cachedWordsComeBackWithTheirListColumns() {
        Application app = RuntimeEnvironment.getApplication();
        // The helper is built here rather than taken from a shared manager, so the test owns it
        // and closes it at the end; its path is the app's private "rb" folder.
        DBOpenHelper helper = new DBOpenHelper(app, "resource_basic.db", null, app.getDir("rb", 0).getPath());
        WordDetailEntityDao dao = new DaoMaster(helper.getWritableDb()).newSession().getWordDetailEntityDao();
        WordExampleDTO example = new WordExampleDTO();
        example.setEnExample("An apple a day.");
        // The constructor's argument order decides the column each value lands in; the fourth
        // argument is what getTranslate returns below.
        dao.insertOrReplace(new WordDetailEntity("apple", "http://127.0.0.1:18080/audio/apple.mp3", "[ˈæpl]",
                "[ˈæpl]\nn. 苹果", null, "[ˈæpəl]", null, Collections.singletonList(example), Arrays.asList("n. 苹果")));

        // The in condition also names "pear", which was never stored, so the single match shows
        // the query filters by word.
        List<WordDetailEntity> found = dao.queryBuilder()
                .where(WordDetailEntityDao.Properties.Word.in(Arrays.asList("apple", "pear"))).list();
        assertEquals(1, found.size());
        assertEquals("[ˈæpl]\nn. 苹果", found.get(0).getTranslate());
        // The list columns come back as lists: the first example's English text and the only
        // definition equal what was inserted.
        assertEquals("An apple a day.", found.get(0).getWordExampleList().get(0).getEnExample());
        assertEquals(Arrays.asList("n. 苹果"), found.get(0).getDefinitionList());
        // Closing releases the helper's database; this is not reached if an assertion above
        // throws.
        helper.close();
    }
}
