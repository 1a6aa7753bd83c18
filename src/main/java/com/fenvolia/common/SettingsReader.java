package com.fenvolia.common;

import android.content.Context;
import android.net.Uri;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public abstract class SettingsReader {

	public static final List<SettingWithType> getSettings(Context context, SettingType forType) {
		return readSettings(context, forType);
	}

	public static final SettingsWithType getAllSettings(Context context) {
		Intrinsics.checkNotNullParameter(context, "<this>");
		ArrayList<SettingWithType> all = new ArrayList<>(SettingType.Global.getAll(context));
		all.addAll(SettingType.System.getAll(context));
		all.addAll(SettingType.Secure.getAll(context));
		return new SettingsWithType(all);
	}

	private static final List<SettingWithType> readSettings(Context context, SettingType forType) {
		// A table name that does not parse as a URI gives an empty list rather than an error.
		Uri uri = PreferenceUtilKt.parseUriOrNull("content://settings/" + forType.getTableName());
		if (uri != null) {
			Iterable<Map<String, Object>> maps = PreferenceUtilKt.queryRows(context, uri, null, null, null, Integer.MAX_VALUE);
			ArrayList<Setting> localList = new ArrayList<>();
			for (Map<String, Object> map : maps) {
				// The JSON round trip lets Gson map column names onto Setting fields.
				String json = JsonExtensionsKt.toJsonString(map);
				localList.add(GsonHolder.getGson().fromJson(json, Setting.class));
			}
			ArrayList<SettingWithType> localList2 = new ArrayList<>();
			for (Setting setting : localList) {
				localList2.add(new SettingWithType(forType, setting));
			}
			return localList2;
		} else {
			// The returned empty list is immutable, unlike the ArrayList of the other branch.
			return Collections.emptyList();
		}
	}
}
