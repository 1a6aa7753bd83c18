/*
 * Immutable pair of a volume name and a path with value equality. The full path joins them with a
 * colon, so "primary" and "Download/a.txt" give "primary:Download/a.txt".
 */
package com.fenvolia.common;

import java.util.Objects;

public final class VolumeNameAndPath {

    private final String volumeName;
    private final String path;

    public final String getFullPath() {
        return volumeName + ":" + path;
    }

    public final String getPath() {
        return path;
    }

    public final String getVolumeName() {
        return volumeName;
    }

    public VolumeNameAndPath(String volumeName, String path) {
        this.volumeName = volumeName;
        this.path = path;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof VolumeNameAndPath)) {
            return false;
        }
        VolumeNameAndPath volumeNameAndPath = (VolumeNameAndPath) other;
        // Objects.equals lets two null fields compare equal.
        if (!Objects.equals(volumeName, volumeNameAndPath.volumeName)) {
            return false;
        }
        if (!Objects.equals(path, volumeNameAndPath.path)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Combines the two field hashes as 31 times the volume hash plus the path hash, over the
        // same fields that equals compares.
        return (volumeName.hashCode() * 31) + path.hashCode();
    }

    public String toString() {
        return "VolumeNameAndPath(volumeName=" + volumeName + ", path=" + path + ")";
    }
}
