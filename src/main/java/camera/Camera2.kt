package camera

/** The camera a CameraView would drive: a [camera2.CameraController]. */
typealias Camera2 = camera2.CameraController
