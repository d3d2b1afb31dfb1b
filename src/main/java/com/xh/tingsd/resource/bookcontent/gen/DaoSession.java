/*
 * Gives one unit of database work its own DAO instances for answers, catalogs, questions, question
 * properties and versions. For each DAO, the constructor clones its DaoConfig from the master's
 * map, sets up an identity scope of the requested type, builds the DAO on that copy and registers
 * it under its entity class. clear() empties those scopes, and the getters return the DAOs built
 * once in the constructor.
 */
package com.xh.tingsd.resource.bookcontent.gen;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import com.xh.tingsd.resource.bookcontent.entity.Answer;
import com.xh.tingsd.resource.bookcontent.entity.Catalog;
import com.xh.tingsd.resource.bookcontent.entity.Question;
import com.xh.tingsd.resource.bookcontent.entity.QuestionProperty;
import com.xh.tingsd.resource.bookcontent.entity.Version;

/**
 * {@inheritDoc}
 * 
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * These are per-session copies of the master's configs. Each copy holds this session's
     * identity scope, so cached entities stay separate between sessions.
     */
    private final DaoConfig answerDaoConfig;
    private final DaoConfig catalogDaoConfig;
    private final DaoConfig questionDaoConfig;
    private final DaoConfig questionPropertyDaoConfig;
    private final DaoConfig versionDaoConfig;

    private final AnswerDao answerDao;
    private final CatalogDao catalogDao;
    private final QuestionDao questionDao;
    private final QuestionPropertyDao questionPropertyDao;
    private final VersionDao versionDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The config is cloned before initIdentityScope so that the scope is set on this copy.
        // Setting it on the shared config in the map would give later sessions the same cache. If
        // AnswerDao was not registered in the master, get returns null and the clone call throws.
        answerDaoConfig = daoConfigMap.get(AnswerDao.class).clone();
        answerDaoConfig.initIdentityScope(type);

        catalogDaoConfig = daoConfigMap.get(CatalogDao.class).clone();
        catalogDaoConfig.initIdentityScope(type);

        questionDaoConfig = daoConfigMap.get(QuestionDao.class).clone();
        questionDaoConfig.initIdentityScope(type);

        questionPropertyDaoConfig = daoConfigMap.get(QuestionPropertyDao.class).clone();
        questionPropertyDaoConfig.initIdentityScope(type);

        versionDaoConfig = daoConfigMap.get(VersionDao.class).clone();
        versionDaoConfig.initIdentityScope(type);

        // The DAOs are built only after every config is ready. Each one takes its own config plus
        // this session.
        answerDao = new AnswerDao(answerDaoConfig, this);
        catalogDao = new CatalogDao(catalogDaoConfig, this);
        questionDao = new QuestionDao(questionDaoConfig, this);
        questionPropertyDao = new QuestionPropertyDao(questionPropertyDaoConfig, this);
        versionDao = new VersionDao(versionDaoConfig, this);

        // Registering each DAO by its entity class lets the session's generic methods, such as
        // insert(entity), find the matching DAO.
        registerDao(Answer.class, answerDao);
        registerDao(Catalog.class, catalogDao);
        registerDao(Question.class, questionDao);
        registerDao(QuestionProperty.class, questionPropertyDao);
        registerDao(Version.class, versionDao);
    }
    
    public void clear() {
        // Empties each cached-entity scope so that later loads go back to the database. The DAOs
        // themselves stay usable.
        answerDaoConfig.clearIdentityScope();
        catalogDaoConfig.clearIdentityScope();
        questionDaoConfig.clearIdentityScope();
        questionPropertyDaoConfig.clearIdentityScope();
        versionDaoConfig.clearIdentityScope();
    }

    public AnswerDao getAnswerDao() {
        return answerDao;
    }

    public CatalogDao getCatalogDao() {
        return catalogDao;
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
