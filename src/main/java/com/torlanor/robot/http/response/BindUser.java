/*
 * Holds recs, a list of users with id, full name and head id.
 */
package com.torlanor.robot.http.response;

import java.util.List;

public class BindUser {
    public List<CusUser> recs;

    public class CusUser {
        public String tcur_userid;
        public String tcud_fullname;
        public String tcud_headid;
    }
}
