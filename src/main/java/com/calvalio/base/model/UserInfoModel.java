/*
 * The signed-in player's ids and names, as UserInfoService returns them.
 */
package com.calvalio.base.model;

public class UserInfoModel {
    public String uid;
    public String game_open_id;
    public String uname;
    public String username;
}
