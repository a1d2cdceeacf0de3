package com.yixia.camera.model;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the camera recorder SDK's MediaObject (camera device stand-in of this project): one
 * recording session, made of the parts recorded between each press and release, kept in its own
 * folder with the session file (.obj) and the encoded video (.mp4).
 */
public class MediaObject {

    private final String key;
    private final String outputDirectory;
    private final List<MediaPart> parts = new ArrayList<MediaPart>();

    public MediaObject(String key, String outputDirectory) {
        this.key = key;
        this.outputDirectory = outputDirectory;
    }

    public String getOutputDirectory() {
        return outputDirectory;
    }

    /** The session file, where the app saves this object. */
    public String getOutputPath() {
        return outputDirectory + File.separator + key + ".obj";
    }

    public String getOutputVideoPath() {
        return outputDirectory + File.separator + key + ".mp4";
    }

    public List<MediaPart> getParts() {
        return parts;
    }

    /** Starts a new part, recorded with the given camera. */
    public MediaPart buildMediaPart(int cameraId) {
        MediaPart part = new MediaPart();
        part.index = parts.size();
        part.cameraId = cameraId;
        part.mediaPath = outputDirectory + File.separator + part.index + ".v";
        parts.add(part);
        return part;
    }

    /** The recorded length in milliseconds, all parts together. */
    public int getDuration() {
        int duration = 0;
        for (MediaPart part : parts) {
            duration += part.duration;
        }
        return duration;
    }

    public void deleteAllParts() {
        for (MediaPart part : parts) {
            new File(part.mediaPath).delete();
        }
        parts.clear();
    }

    /** Deletes the parts and the whole session folder. */
    public void delete() {
        deleteAllParts();
        File dir = new File(outputDirectory);
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
        dir.delete();
    }

    public static class MediaPart {
        public int index;
        public int cameraId;
        public String mediaPath;
        /** Milliseconds; the app lays the parts end to end with startTime and endTime. */
        public int duration;
        public int startTime;
        public int endTime;
        public transient long recordStart;
    }
}
