package com.xh.library.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.xh.library.data.entity.ClassInfo;
import com.xh.library.data.entity.Grade;
import com.xh.library.data.entity.StudentDto;
import com.xh.library.gen.DaoSession;
import com.xh.library.gen.GradeDao;
import com.xh.library.gen.StudentDtoDao;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Collections;

import org.greenrobot.greendao.database.Database;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/** The app database (DataLib/DBCore) and a downloaded book's question database, through the app's open helpers. */
@RunWith(RobolectricTestRunner.class)
public class AppDatabaseTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void classesKeepTheirStudentsAndBookPackagesAreRead() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // the first init of the process wins (DataLib keeps it), so the book path is read back below
        DataLib.init(app, app.getDir("books", 0).getPath(), app.getDir("db", 0).getPath());

        // init-info's teacherClazzList: students are stored by class, classes after them
        StudentDto student = new StudentDto(0f, 0, false, 901, "7", 30001, "Wang Fang", 5001, "Class 1", 1, 20001, "Demo School", 3, null);
        DBFactory.getStudentService().insert(student);
        DBFactory.getClassInfoService().insert(Collections.singletonList(new ClassInfo(5001, "Class 1", 1, 3, 20001, "Demo School", 10001)));
        DBFactory.getAppDaoSession().clear();
        ClassInfo loaded = DBFactory.getClassInfoService().findById(5001);
        assertEquals("Class 1", loaded.getClazzName());
        assertEquals(1, loaded.getMembers().size());
        assertEquals("Wang Fang", loaded.getMembers().get(0).getUserName());

        // a downloaded package (download.db in <bookPath>/<bookId>/) is read, not created
        File bookDir = new File(bookPath(), "b1");
        assertTrue(bookDir.mkdirs());
        SQLiteDatabase pkg = SQLiteDatabase.openOrCreateDatabase(new File(bookDir, "download.db"), null);
        pkg.execSQL("CREATE TABLE \"xh_version\" (\"xh_version_id\" INTEGER NOT NULL, \"version\" INTEGER NOT NULL)");
        pkg.execSQL("INSERT INTO \"xh_version\" VALUES (?, ?)", new Object[]{1, 12L});
        pkg.close();
        // the start's local-version check of a downloaded book
        assertEquals(12L, SubjectDBUtil.getNewVersionService("b1").getVersion().getVersion());
    }

    private static String bookPath() throws Exception {
        Field field = SubjectDBCore.class.getDeclaredField("sBookPath");
        field.setAccessible(true);
        return (String) field.get(null);
    }

    @Test
    public void upgradeKeepsTheListedTablesOnly() {
        DBOpenHelper helper = new DBOpenHelper(app, "upgrade.db");
        Database db = helper.getWritableDb();
        DaoSession session = new com.xh.library.gen.DaoMaster(db).newSession();
        session.getGradeDao().insert(new Grade(7, "Grade 7", 2, "d7", 7, "seven", "grade", 1, 2));
        session.getStudentDtoDao().insert(new StudentDto(0f, 0, false, 1, "1", 30001, "Wang Fang", 5001, "Class 1", 1, 20001, "Demo School", 7, null));

        helper.onUpgrade(db, 1, 2);

        assertEquals("Grade 7", session.getGradeDao().queryBuilder().where(GradeDao.Properties.GradeCode.eq(7)).unique().getGradeName());
        assertEquals(0, session.getStudentDtoDao().queryBuilder().where(StudentDtoDao.Properties.UserId.eq(30001)).count());
        helper.close();
    }
}
