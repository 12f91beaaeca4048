package com.lanralor.plugin.webLogin;

import android.app.Activity;

import welritec.baseService.ConfigService;
import welritec.service.common.GDOfficialWebLogin;

import org.json.JSONObject;

/**
 * Official login: the game's login message goes to the SDK server through the platform's
 * postClientLoginParame, which answers the game with the token and userId.
 */
public class GDGoodWebLogin implements GDOfficialWebLogin {

    @Override
    public void doGoodLogin(Activity activity, JSONObject msg) {
        ConfigService.geThirdPlatform().postClientLoginParame(msg, activity);
    }
}
