/*
 * Runs a full-screen audiovisual demo that starts a music file after five seconds and draws
 * black-and-white effects timed to the milliseconds of playback. Each frame, draw clears the
 * screen, where_in_scene turns the previous frame's timeline into a scene number, and manager
 * advances the timeline, derives a beat from 1 to 4 every 480 ms and a pulsing divider, then calls
 * the effect methods chosen by scene and time window. The effects share state through fields:
 * mid_x/mid_y as the centre for lines and circles, beat for sizes and positions, dimmers that fade
 * a little each frame, and glitch coordinates. Until the music starts, the frames stay black.
 */
import processing.core.PApplet;
import processing.core.PFont;
import processing.core.PImage;
import processing.sound.SoundFile;

public class scroll extends PApplet {

  /**
   * Processing requires fullScreen to be called in settings(). The effects use fixed 1920x1080
   * coordinates through res_x/res_y, whatever the real screen size is.
   */
  public void settings() {
  	fullScreen(P2D);
	}
  
  PFont f;
  String message = " ";
  /**
   * The scroller draws win characters per frame, each placed wid pixels apart.
   */
  int win;
    float wid;
    float dx;
    float angle;
    float coltext; 
    float sinus;
    float counter;
    float destx;
    float desty;
    int res_x;
    int res_y;
    int mid_x;
    int mid_y;
    /**
     * Jitter range for line start points: random(3)-3 gives an offset in [-3, 0).
     */
    static int mid_seed = 3;
    int odd;
   /**
    * manager sets this each frame, and fx1 divides the screen size by it to limit how far from the
    * corners the line endpoints may land.
    */
   float divider;
   float divider_offset;
   int manager_first;
   int m1, m2;
   int when_started;
   int timeline;
   float timeline_float;
   /**
    * Stays 0 until the first frame after the music starts, then cycles 1..4.
    */
   int beat;
   float where_in_song;
   /**
    * Starts at 1 so that the first beat index (0) differs from it and beat becomes 1 on the first
    * timed frame.
    */
   float where_in_song_last;
   float beat_last;
   
   int glitch_s_x;
   int glitch_s_y;
   int glitch_d_x;   
   int glitch_d_y;
   
   int scene;
   int glitch_l;
   
   int    cover;
   int[]  cover_x;
   int[]  cover_y;
   int    cover_l;
   int    cover_r;
   int    temp_counter;
   
   int  blink_counter;
   float blink_dimmer_logo;
   float blink_dimmer_cover;
   float logo_end_y_offset;

   float sin_l;
   float sin_r;
   float sin_counter;
   float sin_loop;
   
   PImage img1;
   PImage img2;
   PImage img3;
   
   int   barcode_counter; 
   float barcode_random; 

   float tri_counter;
   float tri_i;
   float tri_d;
   float tri_o;

   float circle_i;
   float circle_a;
   float circle_random;
   float circle_angle1;
   float circle_angle2;
   
   float star_i;
   float star_x;
   float star_y;

   SoundFile file;
   
  public void setup() {
  	f = createFont("Lucida Console",20,true);
   win = 64;
   wid = 10;
   dx = 0;
   angle = 0;
  
  	// Quad corners, four consecutive entries per quad. Both arrays hold 68 values, so they
  	// describe 17 quads, indexed 0..16.
  	cover_x = new int[] {390,413,425,404,  433,453,464,446, 415,440,446,428, 544,564,575,555, 555,578,590,566, 625,645,657,636, 738,758,768,748, 799,823,834,812,
                         820,848,853,834, 806,827,835,816, 913,938,948,926, 888,907,914,898, 998,1021,1030,1008, 1115,1146,1148,1120, 1207,1226,1233,1218, 1312,1336,1347,1323, 1439,1462,1471,1449 };

    cover_y = new int[] {1012,1005,1026,1036,996,989,1011,1019,1038,1032,1051,1059,1058,1052,1071,1079,970,962,986,991,933,925,946,954,
                         1053,1046,1067,1074,844,838,862,871,928,918,942,949,1002,996,1016,1023,992,985,1008,1016,749,745,765,771,
                         768,762,784,793,798,798,825,826,842,837,858,862,818,810,834,844,774,767,791,798};
    
    res_x = 1920;
    res_y = 1080;
    // These are starting values only; manager overwrites mid_x on every timed frame.
    mid_x = round(res_x / 2);
    mid_y = round(res_y / 2);
    timeline = 0;
    divider = 2;
    divider_offset = 0.01F;
    beat = 0;
    where_in_song_last = 1;
    odd = 0;
    manager_first = 0;
    scene = 0;
    glitch_l = 0;
    temp_counter = 0;
    
    // Shared fade levels: fx1 and blink_logo lower them by a fixed step per frame.
    scene3_dimmer = 250;
    blink_counter = 0;
    blink_dimmer_logo = 250;
    blink_dimmer_cover = 250;
    sin_counter = 0;
 
    img1 = loadImage("demobit_logo.png");
    img2 = loadImage("demobit_logo_letters.png");
    img3 = loadImage("demobit_logo_letters_only.png");
    
    file = new SoundFile(this, "music.wav");
    background(0);
  };

  float scene3_dimmer;
	float music_offset;
  public void draw() {
   // m1 and m2 bracket the frame's work, so their difference is the drawing time in milliseconds.
   m1 = millis();
   background(0);
   textSize(40);
   // This runs before manager, so the scene is chosen from the timeline computed on the previous
   // frame.
   where_in_scene();
   manager();
   m2 = millis();
  };
   
  public void manager() {
    if (manager_first == 0) {
      // start the music after 5 seconds
      if (millis() > 5000) { 
        music_offset = 0;   // here we play with position
        // The last argument is the cue point in seconds, taken from music_offset in milliseconds.
        file.play(1,0,1,0,(music_offset/1000));
        when_started = millis();
        manager_first = 1;
      }
    } else {
      // Adding music_offset keeps timeline equal to the position in the song when playback is cued
      // later.
      timeline = millis() - when_started + PApplet.parseInt(music_offset);
      timeline_float = timeline;

      // Example: at timeline 1000, 1000 % 960 = 40, so divider is 50. At 1500, 1500 % 960 = 540
      // and 1500 % 480 = 60, so divider is 5. At 1300, both remainders are 340, so divider is 2.
      if (timeline % 960 < 240) {
        divider = 50;
      } else if (timeline % 480 < 240) {
        divider = 5;
      } else {
        divider = 2;
      }

      // one beat every 480 ms, cycling 1..4
      where_in_song = floor(timeline/480);
      
      // beat advances once per change of index, so a frame longer than 480 ms still moves it by
      // only one.
      if (where_in_song != where_in_song_last) {
        beat ++;
        if (beat > 4) {
          beat = 1;
        }
        where_in_song_last = where_in_song;
      }
      
      // Beats 1 to 4 move the centre to 384, 768, 1152 and 1536 px. Scenes 1 to 3 put it back to
      // 960 below.
      if (beat == 1) {
        mid_x = (res_x / 5);
      }
      if (beat == 2) {
        mid_x = (res_x / 5)*2;
      }
      if (beat == 3) {
        mid_x = (res_x / 5)*3;
      }
      if (beat == 4) {
        mid_x = (res_x / 5)*4;
      }
  
      if (scene == 1) {
        // With divider 1, fx1 endpoints may fall anywhere along each edge.
        divider = 1;
        mid_x = (res_x / 2);
        fx1();
      }
      
      if (scene == 2) {
        mid_x = (res_x / 2);
        fx1();
      }
      
      if (scene == 3) {
        mid_x = (res_x / 2);
        fx1();
      }
      
      if (scene == 4) {
        // Resetting here makes the scene 6 fade start again from 250 after scene 3 has dimmed it
        // to 0.
        scene3_dimmer = 250; 
        fx1();
        // Each window is 1920 ms, or four beats.
        if (timeline > 15360 && timeline < 17280) { fx_circles(1); }
        if (timeline > 17280 && timeline < 19200) { fx_barcode(1); }
        if (timeline > 19200 && timeline < 21120) { fx_circles(1); }
        if (timeline > 21120 && timeline < 23040) { fx_barcode(4); }
      }
      
      if (scene == 5) {
        fx1();  
        if (timeline > 23040 && timeline < 24960) { fx_circles(1); glitch(); }
        if (timeline > 24960 && timeline < 26880) { fx_barcode(1); glitch(); }
        // Kind 0 arcs are drawn first, then the kind 1 ring on top.
        if (timeline > 26880 && timeline < 28800) { fx_circles( 0); fx_circles( 1); glitch(); }
        if (timeline > 28800 && timeline < 30720) { fx_barcode(1); }
      }
  
      if (scene == 6) {
        fx1();  fx_barcode(1); glitch();
      }
      
      if (scene == 7) {
        // In scenes 7 and 8, fx1 runs only inside these windows, so a frame between windows stays
        // black.
        if (timeline > 30720 && timeline < 32640) { fx1(); fx_barcode(4); d_logo(); }
        if (timeline > 32640 && timeline < 34560) { fx1(); fx_circles( 0); d_logo(); fx_circles( 1); }
        if (timeline > 34560 && timeline < 36480) { fx1(); fx_barcode(1);  d_logo(); }
        if (timeline > 36480 && timeline < 38400) { fx1(); fx_barcode(0);  d_logo(); fx_circles( 1);}
      }
      
      if (scene == 8) {
        if (timeline > 38400 && timeline < 40320) { fx1(); fx_barcode(4); d_logo(); glitch(); }
        if (timeline > 40320 && timeline < 42240) { fx1(); fx_circles( 0); d_logo(); fx_circles( 1); glitch(); }
        if (timeline > 42240 && timeline < 44160) { fx1(); fx_barcode(1);  d_logo(); glitch(); }
      }
          
      if (scene == 9) {
        fx1();  fx_barcode(1); blink_logo(); glitch();
      }
      
    }
  }
  // maps the timeline (ms) to the current scene number
  public void where_in_scene() {
    // Timeline values on a boundary, such as 7679 or 7680, match no range, so scene keeps its
    // previous value for that frame.
    if (timeline > 1     && timeline < 7679)  { scene = 1; }
    if (timeline > 7680  && timeline < 14399) { scene = 2; }
    if (timeline > 14400 && timeline < 15359) { scene = 3; }
    if (timeline > 15360 && timeline < 23039) { scene = 4; }
    if (timeline > 23040 && timeline < 29759) { scene = 5; }
    if (timeline > 29760 && timeline < 30719) { scene = 6; }
    if (timeline > 30720 && timeline < 38399) { scene = 7; }
    if (timeline > 38400 && timeline < 44159) { scene = 8; }
    if (timeline > 44160 && timeline < 52000) { scene = 9; }
  }
  public void fx_star() {
    fill(0);
    stroke(0);
    star_i = 0;
    // Each pass anchors one quad near a screen corner, in the order top-left, top-right,
    // bottom-right, bottom-left.
    while (star_i < 4) {
      if (star_i == 0) {star_x = 100; star_y = 100;};
      if (star_i == 1) {star_x = 1820; star_y = 100;};
      if (star_i == 2) {star_x = 1820; star_y = 980;};
      if (star_i == 3) {star_x = 100; star_y = 980;};
      
      beginShape();
      // Two points fall within 250 px of the screen centre (960, 540).
      vertex(960 + random(500) - 250, 540 + random(500) - 250);
      vertex(960 + random(500) - 250, 540 + random(500) - 250);
      // random(25)-50 shifts the corner point by -50 to -25 px.
      vertex(star_x + random(25) - 50, star_y + random(25) - 50);
      vertex(star_x + random(25) - 50, star_y + random(25) - 50);
      endShape();

      star_i ++;
    }
  }
  public void fx_circles(int circles_kind) {
    if (circles_kind == 0) {
      stroke(0);
      // The whole arc pattern turns 10 degrees per call and wraps past 360.
      circle_a = circle_a + 10;
      if (circle_a > 360) {circle_a = circle_a - 360;}
      
      circle_angle1 = 0;
      circle_angle2 = 0;
      // circle_i runs from -2000 to 1800 in steps of 200, which gives 20 passes.
      circle_i = -2000;
  
      while (circle_i < 2000) {
        noFill();
        strokeWeight(40 + circle_i/100);
        // Each arc spans 65 degrees and starts 45 degrees after the previous one ends, so the
        // starts step by 110 degrees.
        circle_angle1 = circle_angle2 + 45;
        if (circle_angle1 > 360) {circle_angle1 = circle_angle1 - 360;}
        circle_angle2 = circle_angle1 + 65;
        if (circle_angle2 > 360) {circle_angle2 = circle_angle2 - 360;}
        
        // Only circle_i from -1200 up draws, giving 16 arcs. Diameters grow from 600 to 2600 and
        // stroke weights from 28 to 58.
        if (circle_i >-1400) {
          arc(mid_x, mid_y, 1400 + circle_i/1.5F , 1400 + circle_i/1.5F , radians(circle_a + circle_angle1), radians(circle_a + circle_angle2));
        }
        
        circle_i = circle_i + 200;
      }
    
    }
    if (circles_kind == 1) {
      stroke(0);
      // Starting at 20 and stepping by 50, the loop runs exactly once.
      circle_i = 20; 
      while (circle_i < 50) {
        noFill();
        // Beats 2 and 4 draw a thin ring (weight 60, diameter 300 to 550). Beats 1 and 3 draw a
        // heavy one (weight 200 to 400, diameter 1000 to 1500).
        if ((beat != 1)&&(beat != 3)) {
          strokeWeight(circle_i + 40);
          circle(mid_x,mid_y, circle_i*15 + random(250));
        } else {
          strokeWeight(200 + random(200));
          circle(mid_x,mid_y, 500+circle_i* 25 + random(500));
        }
        circle_i = circle_i + 50;
      }
    }
  }
  
  public void fx_barcode (int barcode_kind) {
    barcode_counter = 0;
    // Ten bars, one per 192 px slot, each shifted by up to 192 px at random.
    while (barcode_counter < 1920) {
      fill(0);
      stroke(0);
      barcode_random = random(192);
      // Kind 0 slants the bar by moving its top by beat*100-200 and its bottom the opposite way.
      // Odd beats give it a width of 15, even beats a width of 0.
      if (barcode_kind == 0) { quad(  barcode_counter + barcode_random + (beat*100 - 200)                      , 0, 
                                      barcode_counter + barcode_random + (beat*100 - 200) + beat%2*15     , 0,
                                      barcode_counter + barcode_random + (-beat*100 + 200) + beat%2*15    , 1080,
                                      barcode_counter + barcode_random + (-beat*100 + 200)                    , 1080);}
      // Kind 1 draws vertical bars beat*50 px wide, so from 50 to 200.
      if (barcode_kind == 1) { quad(  barcode_counter + barcode_random             , 0, 
                                      barcode_counter + barcode_random + beat*50     , 0,
                                      barcode_counter + barcode_random + beat*50    , 1080,
                                      barcode_counter + barcode_random            , 1080);}
      // Kind 4 halves the positions to fit the 1080 px height, which makes horizontal bars beat*25
      // px tall.
      if (barcode_kind == 4) { quad(  0                         , (barcode_counter + barcode_random        ) / 2, 
                                      1920                        , (barcode_counter + barcode_random        ) / 2,
                                      1920                        , (barcode_counter + barcode_random + beat*50) / 2,
                                      0 , (barcode_counter + barcode_random + beat*50) / 2);}
      // Kind values other than 0, 1, 2 and 4 draw nothing.
      if (barcode_kind == 2) { quad(  barcode_counter + barcode_random + (beat*150 - 300)                      , 0, 
                                      barcode_counter + barcode_random + beat*50 + (beat*150 - 300)     , 0,
                                      barcode_counter + barcode_random + beat*50 - (beat*150 - 300)     , 1080,
                                      barcode_counter + barcode_random - (beat*150 - 300)                    , 1080);}
      
      barcode_counter = barcode_counter + 192;
    }
  }
   
  public void fx_triangles () {
    tri_counter = tri_counter + 1.4F;
    if (tri_counter > 360) {tri_counter = tri_counter - 360;}
    tri_i = 0;
    while (tri_i < 50) {
      tri_d = tri_counter + tri_i * 100;
      // The rotation is about the origin, and the matching rotate below adds up to 360 degrees, so
      // the net rotation after each triangle is zero.
      rotate(radians(tri_d));
      fill(0);
      stroke(0);
      // Prints to the console once per triangle, which is 50 lines per call.
      println(tri_i);
      tri_o = tri_i * 30;
      
      triangle(  600 + tri_o, 1000 + tri_o, 1000 + tri_o, 1000 + tri_o, 800 + tri_o, 700 + tri_o );
      
      rotate(radians(360 - tri_d));
      tri_i = tri_i + 1;
    }
  }
  public void fx_sin() {
    sin_loop = 0;
    while (sin_loop < 1080) {
      // Example: with sin_loop 0 and sin_counter 0, sin_l = 700 and sin_r = sin(1080°)*100+1220 =
      // 1220, so the first strip is 520 px wide.
      sin_l = sin(radians((sin_loop+sin_counter)/2)) * 100 + 700;
      sin_r = sin(radians(1080-sin_loop+sin_counter)) * 100 + 1220;
      fill(0);
      noStroke();
      rect(sin_l,sin_loop,sin_r-sin_l,50);
      // The phase advances 0.5 per row, so 5.5 per call across the 11 rows.
      sin_counter = sin_counter + 0.5F;
      sin_loop = sin_loop + 100;
    }
  }

  public void glitch()          {

  // This is true only when timeline is an exact multiple of 1000 ms, and then the coordinates are
  // picked again before copying.
  if ((timeline_float / 1000) == (floor(timeline_float / 1000))) {
    glitch_random();
  }
  
  // The copy uses coordinates picked on the previous call. It stretches a 400x100 block to 400x200
  // and shifts it by -20 to -10 px.
  copy (glitch_s_x, glitch_s_y, 400, 100, glitch_d_x + round(random(10)-20), glitch_d_y + round(random(10)-20), 400, 200);
  glitch_random();
  noStroke();
  fill( random(5)); 
  
  rect(glitch_s_x,glitch_s_y,400,5);
  
  // random(0) returns 0, so this strip is pure black.
  fill( random(0)); 
  
  rect(glitch_d_x,glitch_d_y,400,5);
  
}

  public void glitch_random()   {
    
    // The coordinates span the full 1920x1080 frame, so copied blocks can run past the edges.
    glitch_s_x = round(random(1920));
    glitch_s_y = round(random(1080));
        
    glitch_d_x = round(random(1920));  
    glitch_d_y = round(random(1080)); 
   }
  
  public void cover_logo()  {
     cover_l = 0;
     // Draws all 17 quads in dark grey, with the same vertical offset as the logo image.
     while (cover_l < floor(cover_x.length/4)) {
       fill(50);
       noStroke();
       cover = cover_l * 4;
          quad(cover_x[cover]                    , cover_y[cover]                     + logo_end_y_offset, 
               cover_x[cover + 1]                , cover_y[cover + 1]                 + logo_end_y_offset,
               cover_x[cover + 2]                , cover_y[cover + 2]                 + logo_end_y_offset,
               cover_x[cover + 3]                , cover_y[cover + 3]                 + logo_end_y_offset);  
       cover_l ++;
     }
      
  }
  
  public void blink_logo()  {
    
     // Both dimmers fall one step per frame and reach 0 after 250 frames.
     blink_dimmer_logo = blink_dimmer_logo - 1;
     if (blink_dimmer_logo < 0) { blink_dimmer_logo = 0;}
    
     blink_dimmer_cover = blink_dimmer_cover - 1;
     if (blink_dimmer_cover < 0) { blink_dimmer_cover = 0;}
    
    blink_counter++;
    if (blink_counter == 5) {
      blink_counter = 0;
      // Every fifth frame this picks a quad from 0 to 16 to treat differently from the others.
      cover_l = round(random(16));
    }
    
    logo_end_y_offset = random(10) - 5;
  
  tint(blink_dimmer_logo);
  image(img1, 0, 0, 1920, 1080 + logo_end_y_offset);
  
  tint(blink_dimmer_cover);
  image(img3, 0, 0, 1920, 1080 + logo_end_y_offset);

  cover_r = 0;
     while (cover_r < floor(cover_x.length/4)) {
       noStroke();
       cover = cover_r * 4;
       if (cover_l != cover_r) {
         // Example: with the cover dimmer at 200, the other quads get alpha 50 and the chosen one
         // gets alpha 200. As the fade goes on, the chosen quad clears while the others darken.
         fill(0, 250-blink_dimmer_cover);
                quad(cover_x[cover]                    , cover_y[cover]                     + logo_end_y_offset, 
                     cover_x[cover + 1]                , cover_y[cover + 1]                 + logo_end_y_offset,
                     cover_x[cover + 2]                , cover_y[cover + 2]                 + logo_end_y_offset,
                     cover_x[cover + 3]                , cover_y[cover + 3]                 + logo_end_y_offset);  
       } else {
         fill(0, blink_dimmer_cover);
                quad(cover_x[cover]                    , cover_y[cover]                     + logo_end_y_offset, 
                     cover_x[cover + 1]                , cover_y[cover + 1]                 + logo_end_y_offset,
                     cover_x[cover + 2]                , cover_y[cover + 2]                 + logo_end_y_offset,
                     cover_x[cover + 3]                , cover_y[cover + 3]                 + logo_end_y_offset);  
       }
       cover_r ++;
     }

  // Picks fresh coordinates first, so this copy is independent of the one glitch() made in the
  // same frame.
  glitch_random();
  copy (glitch_s_x, glitch_s_y, 400, 100, glitch_d_x + round(random(10)-20), glitch_d_y + round(random(10)-20), 400, 200);
  
  }
  public void d_logo()  {
    
    // Each frame gets a random brightness, which makes the logo flicker.
    tint(random(255));
    // Beat 4 draws no logo.
    if ((beat == 1) || (beat == 3)) {
      image(img1, 0, 0, 1920, 1080 + random(20) - 10);
    }
    
    if (beat == 2) {
      // The image is enlarged 1.5 times to 2880x1620 and stays centred horizontally (-480 + 1440 =
      // 960).
      image(img1, -480, -540, 2880, 1620 + random(10) - 5);
    }
    
  }
  
  public void fx1() {
    
    if ((scene == 3) || (scene == 6)) {
      // At 5 per frame, the fade from 250 to 0 takes 50 frames.
      scene3_dimmer = scene3_dimmer - 5;
      if (scene3_dimmer < 0) {scene3_dimmer = 0;}
    }
    
    // On pass 1 neither branch runs, so it repeats the destination from pass 0.
    for (int i = 0; i < 10; i ++) {
      if (i == 0) {
        destx = random(res_x);
        odd = 1; 
        desty = 0;
        stroke(150);
      }
      
      // From pass 2 on, destinations alternate between the left/right edges and the top/bottom
      // edges. Example: with divider 50, each range is at most 38 px, so with the mirroring below
      // the lines bunch near the corners.
      if (i > 1) {
        if (odd == 0) {
          destx = random(res_x/divider);
          odd = 1;
          desty = 0;
          stroke(255);
        } else {
          desty = random(res_y/divider);
          odd = 0;
          destx = 0;
          stroke(150);
        }
      }
      
      strokeWeight (1);
      
      // Divider 5 or 50 draws white lines. Otherwise the grey is random in 100..250.
      if (divider > 2) {
        stroke(255);
      } else {
        stroke(random(150)+100);
      }

      // Scenes 3, 6 and 9 then override the colour with their fade level. In scene 9 that level is
      // divided by 10, so it is at most 25.
      if ((scene == 3) || (scene == 6)) {
        stroke(scene3_dimmer);
      }
      
      if ((scene == 9)) {
        stroke(blink_dimmer_logo/10);
      }
      
      for (int ii = 0; ii < 5; ii++) {
        
        // Each destination is mirrored across the screen, giving four lines per pass. With 5
        // passes of 4 lines for each of 10 destinations, that makes 200 lines per call.
        if (destx == 0) {
          
          line (mid_x + random(mid_seed)-mid_seed, mid_y + random(mid_seed)-mid_seed, 0, desty + random(40)-20);
          line (mid_x + random(mid_seed)-mid_seed, mid_y + random(mid_seed)-mid_seed, 0, res_y - (desty + random(40)-20)); 
          line (mid_x + random(mid_seed)-mid_seed, mid_y + random(mid_seed)-mid_seed, res_x, desty + random(40)-20);
          line (mid_x + random(mid_seed)-mid_seed, mid_y + random(mid_seed)-mid_seed, res_x, res_y - (desty + random(40)-20)); 
        
        } else {
          
          line (mid_x + random(mid_seed)-mid_seed, mid_y + random(mid_seed)-mid_seed, destx + random(40)-20,0);
          line (mid_x + random(mid_seed)-mid_seed, mid_y + random(mid_seed)-mid_seed, res_x - (destx + random(40)-20),0);
          line (mid_x + random(mid_seed)-mid_seed, mid_y + random(mid_seed)-mid_seed, destx + random(40)-20,res_y);
          line (mid_x + random(mid_seed)-mid_seed, mid_y + random(mid_seed)-mid_seed, res_x - (destx + random(40)-20), res_y); 
        
        }
      }
    }
 }
  
  public void scroller() {
    // abs(sin) keeps the text grey between 100 and 250.
    coltext =abs(sin(angle)) * 150 + 100;
   fill(coltext);
   angle += 0.06;
   
   if (angle > 360) {
     angle = angle - 360;
   };
   
   textFont(f);

   for (int i = 0; i < win; i++) {
     sinus = sin(i*20 * DEG_TO_RAD);  
     // Characters sit 11 px apart (wid plus the index), and a 20-degree-per-character sine wave
     // moves them 5 px up and down.
     text(message.charAt(i + PApplet.parseInt(counter)), i * wid - PApplet.parseInt(dx) +i, 400 + sinus*5);
   };
   dx += 3;

   // dx grows by 3 per frame, so after four frames it reaches 12, which is over wid. It then
   // resets, and the window moves one character, wrapping to the start at message.length() - win.
   if (dx > wid) {
     dx = 0;
     
     if (counter < message.length() - win) {
       counter += 1;
     } else {
         counter = 0;
     }
   }
   
  }
	static public void main(String[] passedArgs) {
		// Passes the sketch class name to PApplet.main, followed by any command-line arguments.
		String[] appletArgs = new String[] { "scroll" };
		if (passedArgs != null) {
		  PApplet.main(concat(appletArgs, passedArgs));
		} else {
		  PApplet.main(appletArgs);
		}
	}
}
