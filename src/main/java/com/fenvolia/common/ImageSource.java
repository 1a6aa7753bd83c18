/*
 * Sorts an image path string into one kind by its scheme prefix and records where the image lives.
 * The constructor sets a single kind flag and the stored path. For file, http and fallback paths
 * it also builds a local File. Remote paths are mapped to a file in the app's files directory
 * under a given or derived name. existsLocally and isInFilesDir then answer from that File or from
 * the stored path.
 */
package com.fenvolia.common;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.util.List;
import java.util.UUID;

public class ImageSource {
	public static String getCachePath(Context context, String fileName) {
		return context.getCacheDir() + "/" + fileName;
	}
	private Context context;
	private String path;
	private boolean file;
	private boolean other;
	private boolean remote;
	private File localFile;
	private boolean resource;
	private boolean appIcon;
	private boolean iconPack;
	private boolean contact;

	public ImageSource(Context context, String path) {
		// Derives the local file name from the URI itself; see getFileNameFromUri for how that
		// name is picked.
		this(context, path, getFileNameFromUri(path));
	}

	public ImageSource(Context context, String path, String fileName) {
		this.context = context;
		if (path != null) {
			// The prefixes are tested in this order and the first match wins, so "http" also
			// catches "https" paths.
			if (path.startsWith("file")) {
				file = true;
				this.path = StoragePaths.stripFileScheme(path);
				localFile = new File(this.path);
			} else if (path.startsWith("http")) {
				remote = true;
				// A remote image gets no local copy here, only the path in the files directory
				// where it would be kept.
				this.path = resolveFilesPath(fileName);
				this.localFile = new File(this.path);
			} else if (path.startsWith("android.resource")) {
				setResource(true);
				this.path = path;
			} else if (path.startsWith("app-icon")) {
				setAppIcon(true);
				// Drops the marker prefix, so "app-icon:com.example" is stored as "com.example".
				this.path = path.replace("app-icon:", "");
			} else if (path.startsWith("icon-pack")) {
				setIconPack(true);
				this.path = path;
			} else if (path.startsWith("content") && path.contains("contact")) {
				setContact(true);
				this.path = path;
			} else {
				other = true;
				this.path = path;
				this.localFile = new File(this.path);
			}
		}
	}

	public static String getFilesPath(Context context, String fileName) {
		return context.getFilesDir() + "/" + fileName;
	}

	private String resolveFilesPath(String fileName) {
		return getFilesPath(context, fileName);
	}

	public static String getFileNameFromUri(String uri) {
		if (uri == null) return null;
		Uri parsed = Uri.parse(uri);
		List<String> pathSegments = parsed.getPathSegments();
		if (pathSegments != null && pathSegments.size() > 0)
			return pathSegments.get(pathSegments.size() - 1);
		String queryEncoded = parsed.getEncodedQuery();
		if(Util.isNotEmpty(queryEncoded))
			return queryEncoded;
		return UUID.randomUUID().toString();
	}

	public boolean existsLocally() {
		return (localFile != null && localFile.exists()) || (getPath() != null && getPath().startsWith("content://"));
	}

	public String getPath() {
		return path;
	}

	public boolean isResource() {
		return resource;
	}

	public boolean isAppIcon() {
		return appIcon;
	}

	public boolean isIconPack() {
		return iconPack;
	}

	public boolean isInFilesDir() {
		// Returning early here also covers a null path. In that case localFile and getPath are
		// both null, so existsLocally is false before path is read.
		if (!existsLocally()) return false;
		return path.startsWith(context.getFilesDir().toString());
	}

	public boolean isRemote() {
		return remote;
	}

	public void setResource(boolean resource) {
		this.resource = resource;
	}

	public void setAppIcon(boolean appIcon) {
		this.appIcon = appIcon;
	}

	public void setContact(boolean contact) {
		this.contact = contact;
	}

	public void setIconPack(boolean iconPack) {
		this.iconPack = iconPack;
	}
}
