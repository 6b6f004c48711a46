// Stand-in for the MP3 recorder library (com.czt.mp3recorder), which no registry serves: its LAME
// encoder is not here, so start fails with an IOException and nothing is ever recorded.
package com.czt.mp3recorder;

import java.io.File;
import java.io.IOException;

public class MP3Recorder {

    public MP3Recorder(File recordFile) {
    }

    public void start() throws IOException {
        throw new IOException("no MP3 encoder");
    }

    public void stop() {
    }

    public boolean isRecording() {
        return false;
    }
}
