package com.fenvolia.common;

import android.content.Context;
import android.net.Uri;

import g7.Intrinsics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class SettingsReader {

	public static final List getSettings(Context $this$getSettings, SettingType forType) {
		return readSettings($this$getSettings, forType);
	}

	public static final SettingsWithType getAllSettings(Context $this$getAllSettings) {
		Intrinsics.f($this$getAllSettings, "<this>");
		return new SettingsWithType(U6.u_2.x0(U6.u_2.x0(SettingType.Global.getAll($this$getAllSettings), SettingType.System.getAll($this$getAllSettings)),SettingType.Secure.getAll($this$getAllSettings)));
	}

	private static final List readSettings(Context $this$readSettings, SettingType forType) {
		Uri uri = PreferenceUtilKt.toUriOrNull("content://settings/" + forType.getTableName());
		// A null uri skips the query entirely.
		if (uri != null) {
			Iterable maps = PreferenceUtilKt.queryAsMaps($this$readSettings, uri, null, null, null, 0, 16, null);
			ArrayList localList = new ArrayList<>(U6.u_2.w(maps, 10));
			for (HashMap map : (Iterable<HashMap>) maps) {
				// Each row becomes JSON text and is parsed as a Setting, so row keys must line up
				// with Setting's serialized field names.
				String json = JsonUtil.toJsonString(map);
				localList.add(GsonHolder.getGson().l(json, Setting.class));
			}
			ArrayList localList2 = new ArrayList<>(U6.u_2.w(localList, 10));
			for (Setting setting : (ArrayList<Setting>) localList) {
				// Rows keep query order; each is paired with forType.
				localList2.add(new SettingWithType(forType, setting));
			}
			return localList2;
		} else {
			return U6.u_2.l();
		}
	}
}
