/*
 * Groups the puja detail payload: a list of BelovedPujaDetail entries, which
 * BelovedUserPujaAdapter can display, and one UserPujaDetail with the user's own status. Either
 * field is null when its key is absent, and the getter hands the list out by reference.
 */
package com.zallavan.mypocketastrologer.astroveda.pooja.model;

import java.util.ArrayList;

public class GetPujaDetailResponseData {

    public ArrayList<BelovedPujaDetail> getBeloved_puja_details() {
        return beloved_puja_details;
    }

    public UserPujaDetail getUser_puja_details() {
        return user_puja_details;
    }

    public void setBeloved_puja_details(ArrayList<BelovedPujaDetail> beloved_puja_details) {
        this.beloved_puja_details = beloved_puja_details;
    }

    public void setUser_puja_details(UserPujaDetail user_puja_details) {
        this.user_puja_details = user_puja_details;
    }

    private ArrayList<BelovedPujaDetail> beloved_puja_details;
    private UserPujaDetail user_puja_details;
}
