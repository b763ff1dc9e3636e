/*
 * Keeps ad SDK permission names as constants. The Pangolin name is the build's application id with
 * a fixed suffix added.
 */
package com.pribenix.daojiandazhan.nearme.gamecenter;

public final class AdPermissions {

    public static final class PangolinPermissions{

        /**
         * Derived from the application id, giving
         * "com.pribenix.daojiandazhan.nearme.gamecenter.openadsdk.permission.TT_PANGOLIN".
         */
        public static final String PERMISSION =BuildConfig.APPLICATION_ID + ".openadsdk.permission.TT_PANGOLIN" ;
    }
}
