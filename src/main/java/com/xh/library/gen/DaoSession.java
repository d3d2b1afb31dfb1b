/*
 * Builds one database session that owns a DAO for each of the 21 entity types and routes work to
 * them. The constructor first copies each DAO's shared config from the given map and gives the
 * copy an identity scope of the requested kind. It then builds each DAO on its config with this
 * session as parent, and registers each DAO under its entity class. clear() empties those same
 * per-session identity scopes. The getters hand out the DAO instances created once in the
 * constructor, so every caller of one session shares the same DAO objects and caches.
 */
package com.xh.library.gen;

import com.xh.library.data.entity.CacheQuestion;
import com.xh.library.data.entity.CatalogStatusEntity;
import com.xh.library.data.entity.ClassInfo;
import com.xh.library.data.entity.ClassSettingEntity;
import com.xh.library.data.entity.CustomClazzMemberDTO;
import com.xh.library.data.entity.CustomClazzSummaryDTO;
import com.xh.library.data.entity.FirstInto;
import com.xh.library.data.entity.Grade;
import com.xh.library.data.entity.SelfBuiltClassGroup;
import com.xh.library.data.entity.Series;
import com.xh.library.data.entity.StudentDto;
import com.xh.library.data.entity.Template;
import com.xh.library.data.entity.White;
import com.xh.library.data.entity.book.BookExtra;
import com.xh.library.data.entity.book.Label;
import com.xh.library.data.entity.question.Answer;
import com.xh.library.data.entity.question.Catalog;
import com.xh.library.data.entity.question.Lecture;
import com.xh.library.data.entity.question.Question;
import com.xh.library.data.entity.question.QuestionProperty;
import com.xh.library.data.entity.question.Version;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * A session is bound to one Database for its lifetime; the config copies and DAOs created here
 * belong to this instance alone, so two sessions over the same database keep separate entity
 * caches.
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of each DAO's config; each copy carries the identity scope that its DAO
     * reads and that clear() empties, so a field and its DAO must always refer to the same copy.
     */
    private final DaoConfig cacheQuestionDaoConfig;
    private final DaoConfig catalogStatusEntityDaoConfig;
    private final DaoConfig classInfoDaoConfig;
    private final DaoConfig classSettingEntityDaoConfig;
    private final DaoConfig customClazzMemberDTODaoConfig;
    private final DaoConfig customClazzSummaryDTODaoConfig;
    private final DaoConfig firstIntoDaoConfig;
    private final DaoConfig gradeDaoConfig;
    private final DaoConfig selfBuiltClassGroupDaoConfig;
    private final DaoConfig seriesDaoConfig;
    private final DaoConfig studentDtoDaoConfig;
    private final DaoConfig templateDaoConfig;
    private final DaoConfig whiteDaoConfig;
    private final DaoConfig bookExtraDaoConfig;
    private final DaoConfig labelDaoConfig;
    private final DaoConfig answerDaoConfig;
    private final DaoConfig catalogDaoConfig;
    private final DaoConfig lectureDaoConfig;
    private final DaoConfig questionDaoConfig;
    private final DaoConfig questionPropertyDaoConfig;
    private final DaoConfig versionDaoConfig;

    /**
     * Created once in the constructor and never replaced, so the getters below return the same
     * instance on every call.
     */
    private final CacheQuestionDao cacheQuestionDao;
    private final CatalogStatusEntityDao catalogStatusEntityDao;
    private final ClassInfoDao classInfoDao;
    private final ClassSettingEntityDao classSettingEntityDao;
    private final CustomClazzMemberDTODao customClazzMemberDTODao;
    private final CustomClazzSummaryDTODao customClazzSummaryDTODao;
    private final FirstIntoDao firstIntoDao;
    private final GradeDao gradeDao;
    private final SelfBuiltClassGroupDao selfBuiltClassGroupDao;
    private final SeriesDao seriesDao;
    private final StudentDtoDao studentDtoDao;
    private final TemplateDao templateDao;
    private final WhiteDao whiteDao;
    private final BookExtraDao bookExtraDao;
    private final LabelDao labelDao;
    private final AnswerDao answerDao;
    private final CatalogDao catalogDao;
    private final LectureDao lectureDao;
    private final QuestionDao questionDao;
    private final QuestionPropertyDao questionPropertyDao;
    private final VersionDao versionDao;

    /**
     * The map must hold an entry for every DAO class used below; a missing entry makes get return
     * null and the clone call throw NullPointerException. The type decides what identity scope
     * each config gets, and the same type is applied to all 21 configs.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The map's config is cloned before its scope is set so that the identity scope is
        // attached only to this session's copy; scoping the map's shared instance would let every
        // session built from that map share, and clear, one cache. Each block that follows repeats
        // this clone-then-scope order for one DAO.
        cacheQuestionDaoConfig = daoConfigMap.get(CacheQuestionDao.class).clone();
        cacheQuestionDaoConfig.initIdentityScope(type);

        catalogStatusEntityDaoConfig = daoConfigMap.get(CatalogStatusEntityDao.class).clone();
        catalogStatusEntityDaoConfig.initIdentityScope(type);

        classInfoDaoConfig = daoConfigMap.get(ClassInfoDao.class).clone();
        classInfoDaoConfig.initIdentityScope(type);

        classSettingEntityDaoConfig = daoConfigMap.get(ClassSettingEntityDao.class).clone();
        classSettingEntityDaoConfig.initIdentityScope(type);

        customClazzMemberDTODaoConfig = daoConfigMap.get(CustomClazzMemberDTODao.class).clone();
        customClazzMemberDTODaoConfig.initIdentityScope(type);

        customClazzSummaryDTODaoConfig = daoConfigMap.get(CustomClazzSummaryDTODao.class).clone();
        customClazzSummaryDTODaoConfig.initIdentityScope(type);

        firstIntoDaoConfig = daoConfigMap.get(FirstIntoDao.class).clone();
        firstIntoDaoConfig.initIdentityScope(type);

        gradeDaoConfig = daoConfigMap.get(GradeDao.class).clone();
        gradeDaoConfig.initIdentityScope(type);

        selfBuiltClassGroupDaoConfig = daoConfigMap.get(SelfBuiltClassGroupDao.class).clone();
        selfBuiltClassGroupDaoConfig.initIdentityScope(type);

        seriesDaoConfig = daoConfigMap.get(SeriesDao.class).clone();
        seriesDaoConfig.initIdentityScope(type);

        studentDtoDaoConfig = daoConfigMap.get(StudentDtoDao.class).clone();
        studentDtoDaoConfig.initIdentityScope(type);

        templateDaoConfig = daoConfigMap.get(TemplateDao.class).clone();
        templateDaoConfig.initIdentityScope(type);

        whiteDaoConfig = daoConfigMap.get(WhiteDao.class).clone();
        whiteDaoConfig.initIdentityScope(type);

        bookExtraDaoConfig = daoConfigMap.get(BookExtraDao.class).clone();
        bookExtraDaoConfig.initIdentityScope(type);

        labelDaoConfig = daoConfigMap.get(LabelDao.class).clone();
        labelDaoConfig.initIdentityScope(type);

        answerDaoConfig = daoConfigMap.get(AnswerDao.class).clone();
        answerDaoConfig.initIdentityScope(type);

        catalogDaoConfig = daoConfigMap.get(CatalogDao.class).clone();
        catalogDaoConfig.initIdentityScope(type);

        lectureDaoConfig = daoConfigMap.get(LectureDao.class).clone();
        lectureDaoConfig.initIdentityScope(type);

        questionDaoConfig = daoConfigMap.get(QuestionDao.class).clone();
        questionDaoConfig.initIdentityScope(type);

        questionPropertyDaoConfig = daoConfigMap.get(QuestionPropertyDao.class).clone();
        questionPropertyDaoConfig.initIdentityScope(type);

        versionDaoConfig = daoConfigMap.get(VersionDao.class).clone();
        versionDaoConfig.initIdentityScope(type);

        // DAOs are built only after every config has its identity scope, because each DAO takes
        // its config at construction; passing this lets each DAO reach back to the session that
        // owns it.
        cacheQuestionDao = new CacheQuestionDao(cacheQuestionDaoConfig, this);
        catalogStatusEntityDao = new CatalogStatusEntityDao(catalogStatusEntityDaoConfig, this);
        classInfoDao = new ClassInfoDao(classInfoDaoConfig, this);
        classSettingEntityDao = new ClassSettingEntityDao(classSettingEntityDaoConfig, this);
        customClazzMemberDTODao = new CustomClazzMemberDTODao(customClazzMemberDTODaoConfig, this);
        customClazzSummaryDTODao = new CustomClazzSummaryDTODao(customClazzSummaryDTODaoConfig, this);
        firstIntoDao = new FirstIntoDao(firstIntoDaoConfig, this);
        gradeDao = new GradeDao(gradeDaoConfig, this);
        selfBuiltClassGroupDao = new SelfBuiltClassGroupDao(selfBuiltClassGroupDaoConfig, this);
        seriesDao = new SeriesDao(seriesDaoConfig, this);
        studentDtoDao = new StudentDtoDao(studentDtoDaoConfig, this);
        templateDao = new TemplateDao(templateDaoConfig, this);
        whiteDao = new WhiteDao(whiteDaoConfig, this);
        bookExtraDao = new BookExtraDao(bookExtraDaoConfig, this);
        labelDao = new LabelDao(labelDaoConfig, this);
        answerDao = new AnswerDao(answerDaoConfig, this);
        catalogDao = new CatalogDao(catalogDaoConfig, this);
        lectureDao = new LectureDao(lectureDaoConfig, this);
        questionDao = new QuestionDao(questionDaoConfig, this);
        questionPropertyDao = new QuestionPropertyDao(questionPropertyDaoConfig, this);
        versionDao = new VersionDao(versionDaoConfig, this);

        // Registering each DAO under its entity class lets the base session find the right DAO
        // from an entity's runtime class, so generic calls on the session that take an entity
        // object or class are dispatched here. An entity class not registered has no DAO in this
        // session.
        registerDao(CacheQuestion.class, cacheQuestionDao);
        registerDao(CatalogStatusEntity.class, catalogStatusEntityDao);
        registerDao(ClassInfo.class, classInfoDao);
        registerDao(ClassSettingEntity.class, classSettingEntityDao);
        registerDao(CustomClazzMemberDTO.class, customClazzMemberDTODao);
        registerDao(CustomClazzSummaryDTO.class, customClazzSummaryDTODao);
        registerDao(FirstInto.class, firstIntoDao);
        registerDao(Grade.class, gradeDao);
        registerDao(SelfBuiltClassGroup.class, selfBuiltClassGroupDao);
        registerDao(Series.class, seriesDao);
        registerDao(StudentDto.class, studentDtoDao);
        registerDao(Template.class, templateDao);
        registerDao(White.class, whiteDao);
        registerDao(BookExtra.class, bookExtraDao);
        registerDao(Label.class, labelDao);
        registerDao(Answer.class, answerDao);
        registerDao(Catalog.class, catalogDao);
        registerDao(Lecture.class, lectureDao);
        registerDao(Question.class, questionDao);
        registerDao(QuestionProperty.class, questionPropertyDao);
        registerDao(Version.class, versionDao);
    }
    
    /**
     * Empties the identity scope of all 21 configs so the session forgets every entity instance it
     * has cached; rows already written to the database are untouched, and later reads through
     * these DAOs build new objects from the cursor rather than returning ones held from before.
     */
    public void clear() {
        cacheQuestionDaoConfig.clearIdentityScope();
        catalogStatusEntityDaoConfig.clearIdentityScope();
        classInfoDaoConfig.clearIdentityScope();
        classSettingEntityDaoConfig.clearIdentityScope();
        customClazzMemberDTODaoConfig.clearIdentityScope();
        customClazzSummaryDTODaoConfig.clearIdentityScope();
        firstIntoDaoConfig.clearIdentityScope();
        gradeDaoConfig.clearIdentityScope();
        selfBuiltClassGroupDaoConfig.clearIdentityScope();
        seriesDaoConfig.clearIdentityScope();
        studentDtoDaoConfig.clearIdentityScope();
        templateDaoConfig.clearIdentityScope();
        whiteDaoConfig.clearIdentityScope();
        bookExtraDaoConfig.clearIdentityScope();
        labelDaoConfig.clearIdentityScope();
        answerDaoConfig.clearIdentityScope();
        catalogDaoConfig.clearIdentityScope();
        lectureDaoConfig.clearIdentityScope();
        questionDaoConfig.clearIdentityScope();
        questionPropertyDaoConfig.clearIdentityScope();
        versionDaoConfig.clearIdentityScope();
    }

    /**
     * Each getter returns the single DAO built in the constructor for that entity type; there is
     * no lazy creation, so these never return a different object for the same session.
     */
    public CacheQuestionDao getCacheQuestionDao() {
        return cacheQuestionDao;
    }

    public CatalogStatusEntityDao getCatalogStatusEntityDao() {
        return catalogStatusEntityDao;
    }

    public ClassInfoDao getClassInfoDao() {
        return classInfoDao;
    }

    public ClassSettingEntityDao getClassSettingEntityDao() {
        return classSettingEntityDao;
    }

    public CustomClazzMemberDTODao getCustomClazzMemberDTODao() {
        return customClazzMemberDTODao;
    }

    public CustomClazzSummaryDTODao getCustomClazzSummaryDTODao() {
        return customClazzSummaryDTODao;
    }

    public FirstIntoDao getFirstIntoDao() {
        return firstIntoDao;
    }

    public GradeDao getGradeDao() {
        return gradeDao;
    }

    public SelfBuiltClassGroupDao getSelfBuiltClassGroupDao() {
        return selfBuiltClassGroupDao;
    }

    public SeriesDao getSeriesDao() {
        return seriesDao;
    }

    public StudentDtoDao getStudentDtoDao() {
        return studentDtoDao;
    }

    public TemplateDao getTemplateDao() {
        return templateDao;
    }

    public WhiteDao getWhiteDao() {
        return whiteDao;
    }

    public BookExtraDao getBookExtraDao() {
        return bookExtraDao;
    }

    public LabelDao getLabelDao() {
        return labelDao;
    }

    public AnswerDao getAnswerDao() {
        return answerDao;
    }

    public CatalogDao getCatalogDao() {
        return catalogDao;
    }

    public LectureDao getLectureDao() {
        return lectureDao;
    }

    public QuestionDao getQuestionDao() {
        return questionDao;
    }

    public QuestionPropertyDao getQuestionPropertyDao() {
        return questionPropertyDao;
    }

    public VersionDao getVersionDao() {
        return versionDao;
    }

}
