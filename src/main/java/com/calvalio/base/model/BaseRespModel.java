/*
 * Fields bind by name from the JSON; data stays unparsed for the caller to read into its own type.
 */
package com.calvalio.base.model;

import com.google.gson.JsonElement;

/**
 * The backend's answer envelope: code "0" means success and data holds the answer.
 */
public class BaseRespModel {
    public String code;
    public String message;
    public JsonElement data;
}
