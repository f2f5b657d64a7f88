/*
 * Gson type token for List<ConfigApp>, letting the stored config JSON parse as a typed list.
 */
package com.rallevik.screencastfortv.ui;

import com.rallevik.screencastfortv.Model.ConfigApp;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class ConfigAppListType extends TypeToken<List<ConfigApp>> {}
