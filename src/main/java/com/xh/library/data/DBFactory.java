/*
 * Hands out one shared instance of each database service, built on first request around a DAO
 * taken from the app DaoSession that DBCore.getDaoSession() returns. Every getter is static
 * synchronized, so the null check and the construction happen under the DBFactory class lock, and
 * concurrent callers receive the same object. Each service keeps the DAO it was built with. DBCore
 * should therefore be set up through DataLib.init before the first getter runs, and a service
 * created earlier keeps its original DAO even if the session later changes.
 */
package com.xh.library.data;

import com.xh.library.data.daoservices.CacheQuestionService;
import com.xh.library.data.daoservices.CatalogStatusService;
import com.xh.library.data.daoservices.ClassInfoService;
import com.xh.library.data.daoservices.ClassSettingService;
import com.xh.library.data.daoservices.CustomClazzMemberService;
import com.xh.library.data.daoservices.CustomClazzSummaryService;
import com.xh.library.data.daoservices.FirstIntoService;
import com.xh.library.data.daoservices.GradeService;
import com.xh.library.data.daoservices.SelfBuiltClazzGroupService;
import com.xh.library.data.daoservices.SeriesService;
import com.xh.library.data.daoservices.StudentService;
import com.xh.library.data.daoservices.TemplateService;
import com.xh.library.data.daoservices.WhiteService;
import com.xh.library.data.daoservices.book.BookExtraService;
import com.xh.library.data.daoservices.book.LabelService;
import com.xh.library.gen.DaoSession;

public class DBFactory {

    //------获取应用数据库操作类实例------

    public static DaoSession getAppDaoSession() throws IllegalStateException {
        // No caching here: each call goes straight to DBCore, and any IllegalStateException it
        // declares passes through to the caller.
        return DBCore.getDaoSession();
    }

    //------获取更多应用数据库操作类实例------

    private static CustomClazzSummaryService customClazzSummaryService;

    private static CustomClazzMemberService customClazzMemberService;

    private static ClassInfoService classInfoService;

    private static ClassSettingService classSettingService;

    private static SelfBuiltClazzGroupService selfBuiltClazzGroupService;

    private static FirstIntoService firstIntoService;

    private static StudentService studentService;

    /**
     * All getters lock the same class monitor, so a slow first construction in one getter briefly
     * blocks callers of every other getter.
     */
    public static synchronized CustomClazzSummaryService getCustomClazzSummaryService() {
        if (customClazzSummaryService == null) {
            // The DAO is read from the session only on this first call; later calls return the
            // stored service without touching DBCore.
            customClazzSummaryService = new CustomClazzSummaryService(DBCore.getDaoSession().getCustomClazzSummaryDTODao());
        }
        return customClazzSummaryService;
    }

    public static synchronized CustomClazzMemberService getCustomClazzMemberService() {
        if (customClazzMemberService == null) {
            customClazzMemberService = new CustomClazzMemberService(DBCore.getDaoSession().getCustomClazzMemberDTODao());
        }
        return customClazzMemberService;
    }

    public static synchronized ClassInfoService getClassInfoService() {
        if (classInfoService == null) {
            classInfoService = new ClassInfoService(DBCore.getDaoSession().getClassInfoDao());
        }
        return classInfoService;
    }

    public static synchronized ClassSettingService getClassSettingService() {
        if (classSettingService == null) {
            classSettingService = new ClassSettingService(DBCore.getDaoSession().getClassSettingEntityDao());
        }
        return classSettingService;
    }

    public static synchronized FirstIntoService getFirstIntoService() {
        if (firstIntoService == null) {
            firstIntoService = new FirstIntoService(DBCore.getDaoSession().getFirstIntoDao());
        }
        return firstIntoService;
    }

    public static synchronized SelfBuiltClazzGroupService getSelfBuiltClazzGroupService() {
        if (selfBuiltClazzGroupService == null) {
            selfBuiltClazzGroupService = new SelfBuiltClazzGroupService(DBCore.getDaoSession().getSelfBuiltClassGroupDao());
        }
        return selfBuiltClazzGroupService;
    }

    /**
     * Same lazy pattern: the service is created once, then the cached instance is returned for as
     * long as the static field lives.
     */
    public static synchronized StudentService getStudentService(){
        if (studentService == null) {
            studentService = new StudentService(DBCore.getDaoSession().getStudentDtoDao());
        }
        return studentService;
    }

    /**
     * The book-related services below use the same lazy, class-locked creation as the
     * class-related ones above.
     */
    private static BookExtraService bookExtraService;

    public static synchronized BookExtraService getBookExtraService(){
        if (bookExtraService == null){
            bookExtraService = new BookExtraService(DBCore.getDaoSession().getBookExtraDao());
        }
        return bookExtraService;
    }

    private static LabelService sLabelService;

    public static synchronized LabelService getLabelService(){
        if (sLabelService == null){
            sLabelService = new LabelService(DBCore.getDaoSession().getLabelDao());
        }
        return sLabelService;
    }

    private static GradeService sGradeService;

    public static synchronized GradeService getGradeService(){
        if (sGradeService == null){
            sGradeService = new GradeService(DBCore.getDaoSession().getGradeDao());
        }
        return sGradeService;
    }

    private static SeriesService seriesService;

    public static synchronized SeriesService getSeriesService(){
        if (seriesService == null){
            seriesService = new SeriesService(DBCore.getDaoSession().getSeriesDao());
        }
        return seriesService;
    }

    private static TemplateService templateService;
    public static synchronized TemplateService getTemplateService(){
        if (templateService == null){
            templateService = new TemplateService(DBCore.getDaoSession().getTemplateDao());
        }
        return templateService;
    }

    private static WhiteService whiteService;
    public static synchronized WhiteService getWhiteService(){
        if (whiteService == null){
            whiteService = new WhiteService(DBCore.getDaoSession().getWhiteDao());
        }
        return whiteService;
    }

    private static CacheQuestionService cacheQuestionService;

    /**
     * The cached question and catalog-status services follow the same rule: the first call fixes
     * which DAO they wrap.
     */
    public static synchronized CacheQuestionService getCacheQuestionService() {
        if (cacheQuestionService == null) {
            cacheQuestionService = new CacheQuestionService(DBCore.getDaoSession().getCacheQuestionDao());
        }
        return cacheQuestionService;
    }

    private static CatalogStatusService catalogStatusService;

    /**
     * Never returns null: if construction throws, the field stays null and the next call tries
     * again.
     */
    public static synchronized CatalogStatusService getCatalogStatusService() {
        if (catalogStatusService == null) {
            catalogStatusService = new CatalogStatusService(DBCore.getDaoSession().getCatalogStatusEntityDao());
        }
        return catalogStatusService;
    }

}
