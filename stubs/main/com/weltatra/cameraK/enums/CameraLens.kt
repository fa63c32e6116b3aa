// Stands in for the CameraK library's lens, flash and torch settings (the stand-in camera has one plain frame).
package com.weltatra.cameraK.enums

enum class CameraLens { BACK }

enum class FlashMode { OFF }

enum class TorchMode { OFF }
