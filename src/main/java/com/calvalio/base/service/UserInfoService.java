package com.calvalio.base.service;

import com.calvalio.base.model.UserInfoModel;

/**
 * The signed-in player, found through the router at "/auth/user_info_service".
 */
public interface UserInfoService {

    /**
     * Null while nobody is signed in.
     */
    UserInfoModel getUserInfo();
}
