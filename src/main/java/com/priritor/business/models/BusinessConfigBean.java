/*
 * Wraps two nested beans, app settings and user info, in one Serializable object. Every member is
 * a plain getter or setter. The nested classes are static and also Serializable, which Java
 * serialization needs before it can write the whole object graph.
 */
package com.priritor.business.models;

import com.veldania.priritor.DontObfuscateInterface;

import java.io.Serializable;

public class BusinessConfigBean implements DontObfuscateInterface, Serializable {

    /**
     * Either nested bean can be null when it was not set, so callers must check it before reading
     * its fields.
     */
    private AppsetinfoBean appsetinfo;

    private UserinfoBean userinfo;

    public AppsetinfoBean getAppsetinfo() {
        return appsetinfo;
    }

    public void setAppsetinfo(AppsetinfoBean appsetinfo) {
        this.appsetinfo = appsetinfo;
    }

    public UserinfoBean getUserinfo() {
        return userinfo;
    }

    public void setUserinfo(UserinfoBean userinfo) {
        this.userinfo = userinfo;
    }

    public static class AppsetinfoBean implements DontObfuscateInterface, Serializable {
        private String zsorg_name;
        private String myzsorg_name;
        /**
         * Primitive ints default to 0 when never set, so a 0 cannot be told apart from an absent
         * value.
         */
        private int is_create;
        private int is_show;

        public String getZsorg_name() {
            return zsorg_name;
        }

        public void setZsorg_name(String zsorg_name) {
            this.zsorg_name = zsorg_name;
        }

        public String getMyzsorg_name() {
            return myzsorg_name;
        }

        public void setMyzsorg_name(String myzsorg_name) {
            this.myzsorg_name = myzsorg_name;
        }

        public int getIs_create() {
            return is_create;
        }

        public void setIs_create(int is_create) {
            this.is_create = is_create;
        }

        public int getIs_show() {
            return is_show;
        }

        public void setIs_show(int is_show) {
            this.is_show = is_show;
        }
    }

    public static class UserinfoBean implements DontObfuscateInterface, Serializable {
        /**
         * Defaults to 0 when never set, the same as the int flags above.
         */
        private int role;

        public int getRole() {
            return role;
        }

        public void setRole(int role) {
            this.role = role;
        }
    }
}
