/*
 * Supplies this app's fixed settings to the base configuration class. These are the default
 * micro-server map built from the stored user, the release environment, a role type, a non-debug
 * build type, extended DNS and MMKV storage of the map (both on), width-based density adaptation
 * and the app id.
 */
package com.xh.module_base.base;

import android.content.Context;

import com.xh.xhcore.common.base.XhBaseApplication;
import com.xh.xhcore.common.config.BaseXHAppConfig;
import com.xh.xhcore.common.config.DensityAdaptationMode;
import com.xh.xhcore.common.config.DensityConfigBuilder;
import com.xh.xhcore.common.config.WholeLinkEnvironment;
import com.zalnerex.provider.core.db.CPVDUserData;
import com.zalnerex.provider.core.dto.CPVDUser;

import java.util.Map;

/**
 * App配置文件加载地
 */
public class CommonXHAppConfig extends BaseXHAppConfig {

    private Context mContext;

    public CommonXHAppConfig() {
        // The context is read once, when the config is built, and reused by
        // getMicroServerDefaultMap.
        this.mContext = XhBaseApplication.mContext;
    }

    @Override
    public Map<String, String> getMicroServerDefaultMap() {
        // CPVDUser 包含了环境信息
        CPVDUser user = CPVDUserData.getUser(mContext);
        // The user read from CPVDUserData decides which URL MicroServerMapFactory picks, and a
        // null user falls back to the production entry.
        Map<String, String> defaultMap = MicroServerMapFactory.create(user);
        return defaultMap;
    }
    

    @Override
    public WholeLinkEnvironment getWholeLinkEnvironment() {
        //在这个方法内，可以根据一些判断处理，返回不同的环境对象
        return WholeLinkEnvironment.RELEASE;
    }


    @Override
    public int getAppRoleType() {
        return 2;
    }

    @Override
    public boolean isAppBuildTypeDebug() {
        return false;
    }

    @Override
    public boolean enableExtendDNS() {
        return true;
    }

    /**
     * 是否通过MMKV保存 microServer
     *
     * @return true 通过MMKV保存
     */
    @Override
    public boolean saveMicroServerByMMKV() {
        return true;
    }

    @Override
    public DensityConfigBuilder getDensityConfigBuilder() {
        DensityConfigBuilder densityConfigBuilder = new DensityConfigBuilder();
        // Screen density adapts by width with a custom density of 1.74, and the system font-size
        // flag is set to true.
        densityConfigBuilder.setDensityAdaptationMode(DensityAdaptationMode.ADAPTATION_MODE_WIDTH);
        densityConfigBuilder.setIsForbidFontSizeChangeBySystem(true);
        densityConfigBuilder.setCustomDensity(1.74f);
        return densityConfigBuilder;
    }

    @Override
    public String getAppId() {
        return XHApplication.KEY_CLINET;
    }
}
