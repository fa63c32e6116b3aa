// Stands in for the CameraK library's image format and save directory settings.
package com.weltatra.cameraK.emums

enum class ImageFormat { JPEG }

enum class Directory { PICTURES }
