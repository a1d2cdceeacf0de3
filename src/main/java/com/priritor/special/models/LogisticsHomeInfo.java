package com.priritor.special.models;

import java.io.Serializable;
import java.util.ArrayList;

/** The logistics home (userapi/getUserInfo): the user's role and verification, the identities to pick, the grid entries. */
public class LogisticsHomeInfo {

    /**
     * Each part is null when the reply leaves it out.
     */
    private UserInfoBean user_info;
    private ArrayList<UserTypeBean> user_type;
    private ArrayList<LogisticsHomeValueListInfo> wl_list;

    public UserInfoBean getUser_info() {
        return user_info;
    }

    public ArrayList<UserTypeBean> getUser_type() {
        return user_type;
    }

    public ArrayList<LogisticsHomeValueListInfo> getWl_list() {
        return wl_list;
    }

    public static class UserInfoBean {
        /** "0" while the user has no logistics role. */
        private String user_role;
        /** "0" while not verified. */
        private String is_auth;

        public String getUser_role() {
            return user_role;
        }

        public String getIs_auth() {
            return is_auth;
        }
    }

    /**
     * An identity to verify as (id 1-6: types 1/4 verify in one step, 2/3 add a company, 5/6 a
     * vehicle), with what step 1 of the verification filled in.
     */
    public static class UserTypeBean implements Serializable {
        private int id;
        private String name;
        private String pic;
        /**
         * The picker's choice, set locally; the reply does not fill it.
         */
        private boolean select;
        /**
         * The input fields stay null until step 1 fills them.
         */
        private String inputName;
        private String inputCard;
        private String inputPhoto;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public String getPic() {
            return pic;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        public String getInputName() {
            return inputName;
        }

        public void setInputName(String inputName) {
            this.inputName = inputName;
        }

        public String getInputCard() {
            return inputCard;
        }

        public void setInputCard(String inputCard) {
            this.inputCard = inputCard;
        }

        public String getInputPhoto() {
            return inputPhoto;
        }

        public void setInputPhoto(String inputPhoto) {
            this.inputPhoto = inputPhoto;
        }
    }
}
