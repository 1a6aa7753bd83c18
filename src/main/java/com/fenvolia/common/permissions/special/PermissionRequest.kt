package com.fenvolia.common.permissions.special

import java.io.Serializable

/**
 * Serializable so a request can travel as an Intent extra to PermissionProxyActivity; every
 * subclass and its fields must stay serializable.
 */
sealed class PermissionRequest : Serializable {
    abstract val rationaleTitle: String?
    abstract val rationaleText: String?

    /**
     * Standard permissions requestable via the Activity Result API.
     * [rationaleTitle] and [rationaleText] are provided when the dialog should appear before launching.
     */
    data class Standard(
        val permissions: Array<String>,
        override val rationaleTitle: String? = null,
        override val rationaleText: String? = null
    ) : PermissionRequest() {
        // Generated data-class equality compares arrays by reference, so permissions are compared
        // by content instead. contentEquals is order-sensitive: the same permissions in another
        // order are not equal.
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false
            other as Standard
            if (!permissions.contentEquals(other.permissions)) return false
            if (rationaleTitle != other.rationaleTitle) return false
            return rationaleText == other.rationaleText
        }

        // Kept consistent with equals by hashing the array contents; a null rationale part
        // contributes 0.
        override fun hashCode(): Int {
            var result = permissions.contentHashCode()
            result = 31 * result + (rationaleTitle?.hashCode() ?: 0)
            result = 31 * result + (rationaleText?.hashCode() ?: 0)
            return result
        }
    }

    /**
     * Special permissions granted through their dedicated settings screens.
     * [rationaleTitle] and [rationaleText] are provided when the dialog should appear before launching.
     */
    data class Special(
        val type: SpecialPermissionType,
        override val rationaleTitle: String?,
        override val rationaleText: String?
    ) : PermissionRequest()

    /**
     * Two-step permissions where [background] must be requested **after** [foreground].
     * [foreground] contains the permissions requested in the first step.
     * [background] contains the permission that should be requested in the second step.
     * [rationaleTitle] and [rationaleText] are provided when the dialog should appear before launching.
     */
    data class Sequential(
        val foreground: Array<String>,
        val background: String,
        override val rationaleTitle: String?,
        override val rationaleText: String?
    ) : PermissionRequest() {
        /**
         * Same content comparison as Standard; foreground order matters here too.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false
            other as Sequential
            if (!foreground.contentEquals(other.foreground)) return false
            if (background != other.background) return false
            if (rationaleTitle != other.rationaleTitle) return false
            return rationaleText == other.rationaleText
        }

        /**
         * Hashes every field that equals compares, so equal requests always hash alike.
         */
        override fun hashCode(): Int {
            var result = foreground.contentHashCode()
            result = 31 * result + background.hashCode()
            result = 31 * result + (rationaleTitle?.hashCode() ?: 0)
            result = 31 * result + (rationaleText?.hashCode() ?: 0)
            return result
        }
    }
}
