package com.xh.xhcore.common.config;

/**
 * Hot-patch settings: whether patching is on, and whether applying or rolling back a patch
 * restarts the app only while the screen is off.
 */
public class TinkerConfig {

    /**
     * false by default, which makes XHTinkerManager.install return at once.
     */
    private boolean tinkerEnable;
    /**
     * When true, a successful patch waits for the screen to go off instead of getting Tinker's
     * default result handling.
     */
    private boolean patchRestartOnScreenOff;
    private boolean patchRollbackOnScreenOff;

    public TinkerConfig setTinkerEnable(boolean enable) {
        this.tinkerEnable = enable;
        return this;
    }

    public TinkerConfig setPatchRestartOnScreenOff(boolean restartOnScreenOff) {
        this.patchRestartOnScreenOff = restartOnScreenOff;
        return this;
    }

    public TinkerConfig setPatchRollbackOnScreenOff(boolean rollbackOnScreenOff) {
        this.patchRollbackOnScreenOff = rollbackOnScreenOff;
        return this;
    }

    public boolean isTinkerEnable() {
        return tinkerEnable;
    }

    public boolean isPatchRestartOnScreenOff() {
        return patchRestartOnScreenOff;
    }

    public boolean isPatchRollbackOnScreenOff() {
        return patchRollbackOnScreenOff;
    }
}
