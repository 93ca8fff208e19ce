/*
 * Drives the running demo sketch from the test thread and checks, frame by frame, what it draws
 * and how its timeline advances. Each test queues a Step on the shared Hook, and the sketch thread
 * takes at most one Step per frame. The Step's before action runs in pre(), and its after action
 * runs in the hook's draw() on that same frame, which releases the latch that frame() waits on.
 * The tests share one sketch and its clock, so they run in a fixed order.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import java.util.function.Function;
import org.junit.jupiter.api.*;
import processing.core.PApplet;
import processing.core.PImage;

// The demo as main starts it, on the Xvfb display; test code runs on its own thread around draw().
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class ScrollTest {

  // each scene's windows on the timeline (ms), and the scene of each
  static final int[] windows = {0, 7680, 14400, 15360, 17280, 19200, 21120, 23040, 24960, 26880,
                                28800, 29760, 30720, 32640, 34560, 36480, 38400, 40320, 42240, 44160};
  /**
   * scenes[i] is the expected scene for the window that starts at windows[i], so both arrays must
   * keep the same length; the last window is treated as running to 52000 ms.
   */
  static final int[] scenes  = {1, 2, 3, 4, 4, 4, 4, 5, 5, 5, 5, 6, 7, 7, 7, 7, 8, 8, 8, 9};

  static scroll demo;
  /**
   * The test thread adds steps and the sketch thread polls them, so the blocking queue is the only
   * handoff between the two threads.
   */
  static Hook hook = new Hook();

  public static class Hook {
    BlockingQueue<Step> steps = new LinkedBlockingQueue<>();
    /**
     * current is only touched on the sketch thread; when the queue is empty it is null, and that
     * frame runs no step.
     */
    Step current;

    public void pre()  { current = steps.poll(); if (current != null) current.run(true); }
    public void draw() { if (current != null) current.run(false); }
  }

  static class Step {
    Consumer<scroll> before;
    Function<scroll, Object> after;
    Object result;
    Throwable error;
    CountDownLatch done = new CountDownLatch(1);

    /**
     * Errors are stored, not thrown, so the sketch keeps drawing. The latch opens only after the
     * draw half, so frame() sees both halves finished.
     */
    void run(boolean pre) {
      try {
        if (pre) before.accept(demo); else result = after.apply(demo);
      } catch (Throwable e) {
        error = e;
      }
      if (!pre) done.countDown();
    }
  }

  @BeforeAll
  static void start() {
    demo = new scroll();
    // Processing calls registered pre methods before the sketch's draw() and registered draw
    // methods after it, so after() reads the frame just drawn.
    demo.registerMethod("pre", hook);
    demo.registerMethod("draw", hook);
    PApplet.runSketch(new String[] {"scroll"}, demo);
  }

  // runs before() ahead of one draw() and gives what after() reads right after it
  @SuppressWarnings("unchecked")
  static <T> T frame(Consumer<scroll> before, Function<scroll, T> after) throws Throwable {
    Step step = new Step();
    step.before = before;
    step.after = (Function<scroll, Object>) after;
    hook.steps.add(step);
    // Fails the test if the sketch draws no frame within 60 s.
    assertTrue(step.done.await(60, TimeUnit.SECONDS), "no frame drawn");
    if (step.error != null) throw step.error;
    return (T) step.result;
  }

  // holds the timeline at t for the next frame
  static Consumer<scroll> at(int t) {
    // Because the offset is rewritten against millis() on every frame, the timeline stays at t.
    // For example, at millis 20000 and t 15460, when_started becomes 4540.
    return d -> d.when_started = d.millis() - t;
  }

  static Consumer<scroll> free() {
    return d -> {};
  }

  static int lit(scroll d) {
    d.loadPixels();
    int n = 0;
    // The alpha byte is masked off, so opaque black pixels count as unlit.
    for (int p : d.pixels) if ((p & 0xFFFFFF) != 0) n++;
    return n;
  }

  @Test @Order(1)
  void startOpensTheScreenLoadsTheFilesAndStaysBlack() throws Throwable {
    int[] first = frame(free(), d -> new int[] {d.millis(), lit(d)});
    assertTrue(first[0] < 5000, "first frame after the music start");
    assertEquals(0, first[1]);
    assertEquals(1920, demo.width);
    assertEquals(1080, demo.height);
    for (PImage img : new PImage[] {demo.img1, demo.img2, demo.img3}) assertEquals(1920, img.width);
    assertNotNull(demo.file);
    assertNotNull(demo.createInput("music.wav"));
  }

  @Test @Order(2)
  void musicStartsAfterFiveSecondsAndTheTimelineRuns() throws Throwable {
    int[] before = frame(free(), d -> new int[] {d.millis(), d.manager_first, d.timeline});
    assertTrue(before[0] < 5000, "no frame before the music start");
    assertEquals(0, before[1]);
    assertEquals(0, before[2]);
    while (frame(free(), d -> d.manager_first == 0 && d.millis() < 10000));
    assertEquals(1, demo.manager_first);
    assertTrue(demo.when_started > 5000);
    int t1 = frame(free(), d -> d.timeline);
    int t2 = frame(free(), d -> d.timeline);
    assertTrue(t2 > t1 && t1 >= 0, t1 + " then " + t2);
  }

  @Test @Order(3)
  void beatStepsEvery480msMovingTheBurstAndTheDividerPulses() throws Throwable {
    int base = 15360 + 100;   // scene 4, 100 ms into a beat
    int first = frame(at(base), d -> d.beat);
    for (int step = 1; step <= 4; step++) {
      int[] got = frame(at(base + 480 * step), d -> new int[] {d.beat, d.mid_x, (int) d.divider});
      // Beats wrap through 1 to 4. For example, first 3 at step 2 gives (3+1)%4+1 = 1.
      int beat = (first + step - 1) % 4 + 1;
      assertEquals(beat, got[0]);
      // The burst moves in fifths of the width, so beat 3 expects 384*3 = 1152.
      assertEquals(1920 / 5 * beat, got[1]);
      // The divider alternates between 5 and 50 on successive beats; 240 ms into a beat it is
      // expected at 2.
      assertEquals(step % 2 == 0 ? 50 : 5, got[2]);
    }
    assertEquals(2, (int) frame(at(base + 480 * 4 + 240), d -> (int) d.divider));
  }

  @Test @Order(4)
  void timelineMapsToScenes() {
    scroll s = new scroll();
    for (int i = 0; i < windows.length; i++) {
      int end = i + 1 < windows.length ? windows[i + 1] : 52000;
      // Samples 2 ms inside each edge of the window.
      for (int t : new int[] {windows[i] + 2, end - 2}) {
        s.timeline = t;
        s.where_in_scene();
        assertEquals(scenes[i], s.scene, "at " + t);
      }
    }
    s.timeline = 60000;
    s.where_in_scene();
    assertEquals(9, s.scene);
  }

  @Test @Order(5)
  void eachSceneDrawsItsEffects() throws Throwable {
    for (int i = 0; i < windows.length; i++) {
      int t = windows[i] + 100;
      frame(at(t), d -> 0);   // where_in_scene() sees the timeline a frame later
      // on beat 1, where no bar covers the whole screen
      int[] got = frame(at(t).andThen(d -> d.beat = 1), d -> new int[] {d.scene, lit(d)});
      assertEquals(scenes[i], got[0]);
      assertTrue(got[1] > 0, "nothing drawn at " + t);
    }
  }

  @Test @Order(6)
  void burstFadesOutInScene3AndLogoDimsInScene9() throws Throwable {
    // Fifty-two frames at a fixed time give the scene 3 dimmer room to reach zero.
    for (int n = 0; n < 52; n++) frame(at(14500), d -> 0);
    int[] faded = frame(at(14500), d -> new int[] {(int) d.scene3_dimmer, lit(d)});
    assertEquals(0, faded[0]);
    assertEquals(0, faded[1]);
    float logo = frame(at(44260), d -> d.blink_dimmer_logo);
    // Two frames at the same time must lower the logo dimmer by exactly 1.
    assertEquals(logo - 1, (float) frame(at(44260), d -> d.blink_dimmer_logo));
  }
}
