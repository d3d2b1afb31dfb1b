/*
 * Configuration handed to VoiceEngine.init, created through the nested Builder. The builder holds
 * defaults, build copies its current values into a new config, and the config's public setters
 * still allow changes afterwards. The engine type getter is package-private, so VoiceEngine in the
 * same package can read it while outside code can only set it.
 */
package com.xh.voicengine;

import com.xh.voicengine.annotation.EngineType;
import com.xh.voicengine.entity.Weight;

import java.util.List;

/**
 * <p>Description : 语音配置文件,初始化引擎时需要传入此配置</p>
 */
public final class VoiceInitConfig {

    /**
     * 应用id
     */
    private String appKey;
    /**
     * 密钥
     */
    private String secretKey;
    /**
     * 引擎类型
     */
    private int engineType;
    /**
     * 用户id
     */
    private String userId;

    /**
     * 权重配置
     */
    private List<Weight> weights;

    /**
     * 白名单词汇配置
     */
    private List<String> whiteList;

    /**
     * 是否为debug模式
     */
    private boolean isDebug = false;


    /**
     * Copies each value from the builder; the weight and white lists are copied by reference, so
     * the config and the builder share the same list objects.
     */
    private VoiceInitConfig(Builder builder) {
        appKey = builder.getAppKey();
        secretKey = builder.getSecretKey();
        engineType = builder.getEngineType();
        userId = builder.getUserId();
        weights = builder.getWeights();
        whiteList = builder.getWhiteList();
        isDebug = builder.getIsDebug();
    }

    public final String getAppKey() {
        return appKey;
    }

    public final void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public final String getSecretKey() {
        return secretKey;
    }

    public final void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }

    /**
     * VoiceEngine.init reads this value to choose the engine implementation; values other than the
     * three EngineType constants reach the unsupported-engine branch there.
     */
    final int getEngineType() {
        return engineType;
    }

    public final void setEngineType(int engineType) {
        this.engineType = engineType;
    }

    public final String getUserId() {
        return userId;
    }

    public final void setUserId(String userId) {
        this.userId = userId;
    }

    public final List<Weight> getWeights() {
        return weights;
    }

    public final void setWeights(List<Weight> weights) {
        this.weights = weights;
    }

    public final List<String> getWhiteList() {
        return whiteList;
    }

    public final void setWhiteList(List<String> whiteList) {
        this.whiteList = whiteList;
    }

    public boolean isDebug() {
        return isDebug;
    }

    public void setDebug(boolean debug) {
        isDebug = debug;
    }

    /**
     * Fluent builder whose setters each return the same instance; build can be called more than
     * once, and each call returns a separate config holding the builder's values at that moment.
     */
    public static final class Builder {
        /**
         * 应用id
         */
        private String appKey;

        private String secretKey;

        /**
         * 引擎类型
         */
        private int engineType = EngineType.SSOUND;

        /**
         * Defaults apply when the matching setter is never called: the engine type starts as
         * EngineType.SSOUND, the user id as this sample value and debug as false.
         */
        private String userId = "sample_user";

        /**
         * 权重配置
         */
        private List<Weight> weights;
        /**
         * 白名单词汇配置
         */
        private List<String> whiteList;

        private boolean isDebug = false;



        /**
         * These package-private getters are read by the VoiceInitConfig constructor to copy the
         * builder's fields.
         */
        final String getAppKey() {
            return appKey;
        }

        final String getSecretKey() {
            return secretKey;
        }

        final int getEngineType() {
            return engineType;
        }

        final String getUserId() {
            return userId;
        }

        final List<Weight> getWeights() {
            return weights;
        }

        final List<String> getWhiteList() {
            return whiteList;
        }

        final boolean getIsDebug() {
            return isDebug;
        }


        public Builder appKey(String val) {
            appKey = val;
            return this;
        }

        public Builder secretKey(String val){
            secretKey = val;
            return this;
        }

        /**
         * The Type annotation marks the expected EngineType constants in source only; nothing
         * checks the value at runtime.
         */
        public final Builder engineType(@EngineType.Type int val) {
            engineType = val;
            return this;
        }

        public final Builder userId(String val) {
            userId = val;
            return this;
        }

        public final Builder weights(List<Weight> val) {
            weights = val;
            return this;
        }

        public final Builder whiteList(List<String> val) {
            whiteList = val;
            return this;
        }

        public final Builder debug(boolean val) {
            isDebug = val;
            return this;
        }

        public final VoiceInitConfig build() {
            return new VoiceInitConfig(this);
        }

    }
}
