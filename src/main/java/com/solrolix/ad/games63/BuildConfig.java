package com.solrolix.ad.games63;

/**
 * 自动生成的 Build 配置
 */

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
