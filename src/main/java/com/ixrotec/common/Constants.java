package com.ixrotec.common;

import android.Manifest;

/**
 * Runtime-permission groups the screens check and request.
 */
public class Constants {
    /**
     * Each array is one group, so a single request can ask for several permissions at once.
     */
    public static final String[] PREMISSIONS_CALL_PHONE = {Manifest.permission.CALL_PHONE};

    /**
     * Read and write are asked for together in one request.
     */
    public static final String[] PREMISSIONS_CALENDAR = {
            Manifest.permission.READ_CALENDAR,
            Manifest.permission.WRITE_CALENDAR};

    // Location for a tap on a location-based entry (local radio, weather, emergency help).
    public static final String[] PREMISSIONS_LOCATIONCLICK = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};

    // Location asked for when a tab with location content (weather, services) is shown.
    public static final String[] PREMISSIONS_SERVICEVIEW = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};

    // Storage for downloading the update package.
    public static final String[] PREMISSIONS_DOWN = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * CAMERA, RECORD_AUDIO and the storage pair below each cover one part of PREMISSIONS_ALl, so
     * they can be asked for one at a time.
     */
    public static final String[] PREMISSIONS_CAMERA_NEW = {Manifest.permission.CAMERA};

    public static final String[] PREMISSIONS_READ_WRITE_NEW = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    public static final String[] PREMISSIONS_RECORD_AUDIO_NEW = {Manifest.permission.RECORD_AUDIO};

    // Everything the media features (comments by voice, video, photos) need together.
    public static final String[] PREMISSIONS_ALl = {
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
}
