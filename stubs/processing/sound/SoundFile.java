// Stand-in for the Processing Sound library's SoundFile, which no registry here serves.
// It decodes the file with the JDK's javax.sound.sampled and plays it through a Clip.
package processing.sound;

import java.io.BufferedInputStream;
import java.io.InputStream;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.FloatControl;
import processing.core.PApplet;

public class SoundFile {

  String path;
  AudioFormat format;
  byte[] data;

  // reads the file where loadImage finds its files: the data folder, then the class path
  public SoundFile(PApplet parent, String path) {
    this.path = path;
    try (InputStream input = parent.createInput(path);
         AudioInputStream audio = AudioSystem.getAudioInputStream(new BufferedInputStream(input))) {
      format = audio.getFormat();
      data = audio.readAllBytes();
    } catch (Exception e) {
      System.err.println("The sound file \"" + path + "\" is missing or can't be decoded.");
    }
  }

  // plays from cue seconds on without blocking; add (an offset to the samples) is not applied
  public void play(float rate, float pan, float amp, float add, float cue) {
    if (data == null) return;
    try {
      Clip clip = AudioSystem.getClip();
      clip.open(new AudioFormat(format.getEncoding(), format.getSampleRate() * rate, format.getSampleSizeInBits(),
                                format.getChannels(), format.getFrameSize(), format.getFrameRate() * rate,
                                format.isBigEndian()), data, 0, data.length);
      FloatControl.Type panType = format.getChannels() == 1 ? FloatControl.Type.PAN : FloatControl.Type.BALANCE;
      if (clip.isControlSupported(panType)) {
        ((FloatControl) clip.getControl(panType)).setValue(pan);
      }
      if (clip.isControlSupported(FloatControl.Type.MASTER_GAIN)) {
        FloatControl gain = (FloatControl) clip.getControl(FloatControl.Type.MASTER_GAIN);
        gain.setValue(PApplet.constrain(20 * (float) Math.log10(amp), gain.getMinimum(), gain.getMaximum()));
      }
      clip.setFramePosition(Math.round(cue * format.getFrameRate()));
      clip.start();
    } catch (Exception e) {
      System.err.println("No audio output to play \"" + path + "\": " + e.getMessage());
    }
  }
}
