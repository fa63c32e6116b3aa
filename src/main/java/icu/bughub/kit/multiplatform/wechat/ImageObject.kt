/*
 * Image media payload given as raw bytes, a file path or both, plus an optional hash string.
 */
package icu.bughub.kit.multiplatform.wechat

data class ImageObject(
    var imageData: ByteArray? = null,
    var imagePath: String = "",
    var imgDataHash: String? = null,
) : MediaObject {
    /**
     * Compares `imageData` by content, not by reference, so two objects holding separate arrays
     * with the same bytes are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other == null || this::class != other::class) {
            return false
        }
        other as ImageObject
        // Two null arrays count as equal, but a null array paired with a non-null one does not.
        if (imageData != null) {
            if (other.imageData == null) return false
            if (!imageData.contentEquals(other.imageData)) return false
        } else if (other.imageData != null) {
            return false
        }
        if (imagePath != other.imagePath) {
            return false
        }
        if (imgDataHash != other.imgDataHash) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // `contentHashCode` pairs with `contentEquals` so that equal objects hash alike. Because
        // the fields are `var`, changing one after storing the object in a hash set changes its
        // hash.
        var result = imageData?.contentHashCode() ?: 0
        result = 31 * result + imagePath.hashCode()
        result = 31 * result + (imgDataHash?.hashCode() ?: 0)
        return result
    }

}
