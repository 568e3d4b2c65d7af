package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Scrollbar that works in two possible orientations.
 * 
 */
public final class ScrollBar extends Widget {
  /** Offset in logical pixels. */
  private int offset = 0;

  private int regionX;
  private int regionY;
  private int regionWidth;
  private int regionHeight;

  /**
   * Animation runs from startOffset toward targetOffset; animStartTime of 0 means no animation is
   * in progress.
   */
  private int startOffset;
  private int targetOffset;

  private long animStartTime;

  /** 0 for horizontal, 1 for vertical. */
  private int orientation;

  private Sprite sprite;

  private Widget content;

  /**
   * Length of one sprite frame along the scroll axis; the image holds three equal frames: start
   * cap, middle, end cap.
   */
  private int segmentSize;

  /**
   * Constructs a new scrollbar in the given orientation.
   * 
   * @param orientation
   *          The orientation to use.
   */
  ScrollBar(int orientation) {
    this.orientation = orientation;

    // Orientation 0 uses image 101 and anything else uses image 100, so any nonzero value behaves
    // as vertical.
    if (orientation == 0) {
      loadSprite(ImageCache.getCachedImage(101));
    } else {
      loadSprite(ImageCache.getCachedImage(100));
    }
  }

  /**
   * Resets the visible region to (0,0,0,0) and the offset to 0.
   */
  public final void reset() {
    regionX = 0;
    regionY = 0;
    regionWidth = 0;
    regionHeight = 0;
    offset = 0;
    // A running animation is stopped, so it does not move the offset again on the next paint.
    animStartTime = 0;
    requestRepaint(1299);
  }

  private void loadSprite(Image image) {
    if (orientation == 0) {
      // The image must split into exactly three frames; a remainder would misalign every frame
      // after the first.
      if (image.getWidth() % 3 != 0) {
        throw new IllegalArgumentException(
            "Width of horizontal scrollbar image must be dividable by 3");
      }

      segmentSize = image.getWidth() / 3;
      sprite = new Sprite(image, segmentSize, image.getHeight());
    } else {
      if (image.getHeight() % 3 != 0) {
        throw new IllegalArgumentException(
            "Height of vertical scrollbar image must be dividable by 3");
      }

      segmentSize = image.getHeight() / 3;
      sprite = new Sprite(image, image.getWidth(), segmentSize);
    }
  }

  /**
   * Paints the widget using the specified Graphics.
   * 
   * @param graphics
   *          the graphics context
   */
  public final void paint(Graphics graphics) {
    graphics.setColor(UiPainter.getColor("19"));
    graphics.fillRect(0, 0, getWidth(), getHeight());

    // Duration scales with distance: the animation ends once elapsed time reaches 5 ms per pixel
    // of distance, e.g. 40 px takes 200 ms.
    if (animStartTime != 0) {
      // dx is the whole distance, from where the animation started.
      int dx = targetOffset - startOffset;
      double phase = dx < 0 ? Math.PI : 0;
      double t = (double) (System.currentTimeMillis() - animStartTime)
          / (10 * dx);

      // The sign of t follows dx, so both bounds are needed; phase adds PI for negative dx so the
      // sine term keeps the right sign.
      if (t >= 0.5 || t <= -0.5) {
        offset = targetOffset;
        animStartTime = 0;
        requestRepaint(1231);
      } else {
        // If dx is zero, t divides by zero and becomes infinite or NaN; NaN fails both bounds and
        // lands here.
        offset = startOffset + (ExerciseXmlHandler.round(Math.sin(phase + t * Math.PI) * dx));
      }
    }

    if (orientation == 0) {
      graphics.setColor(0xc0c0c0);
      graphics.drawLine(0, 3, getWidth(), 3);
      graphics.setColor(0x696f81);
      graphics.drawLine(0, 4, getWidth(), 4);
      graphics.setColor(0x7d838d);
      graphics.drawLine(0, 5, getWidth(), 5);
      graphics.setColor(0xe6e6e6);
      graphics.drawLine(0, 6, getWidth(), 6);

      int trackLength = getTrackLength();
      int thumbOffset = getThumbOffset();

      sprite.setFrame(0);
      sprite.setPosition(thumbOffset, 1);
      sprite.paint(graphics);

      sprite.setFrame(1);
      // Integer division drops the remainder, so the painted thumb can be up to one segment
      // shorter than trackLength, plus the two end caps.
      int segments = trackLength / segmentSize;
      for (int i = 0; i < segments; i++) {
        sprite.setPosition(thumbOffset + ((i + 1) * segmentSize), 1);
        sprite.paint(graphics);
      }

      sprite.setFrame(2);
      sprite.setPosition(thumbOffset + ((segments + 1) * segmentSize), 1);
      sprite.paint(graphics);
    } else {
      graphics.setColor(0xc0c0c0);
      graphics.drawLine(2, 0, 2, getHeight());
      graphics.setColor(0x696f81);
      graphics.drawLine(3, 0, 3, getHeight());
      graphics.setColor(0x7d838d);
      graphics.drawLine(4, 0, 4, getHeight());
      graphics.setColor(0xe6e6e6);
      graphics.drawLine(5, 0, 5, getHeight());

      int trackLength = getTrackLength();
      int thumbOffset = getThumbOffset();

      sprite.setFrame(0);
      sprite.setPosition(0, thumbOffset);
      sprite.paint(graphics);

      sprite.setFrame(1);
      int segments = trackLength / segmentSize;
      for (int i = 0; i < segments; i++) {
        sprite.setPosition(0, thumbOffset + ((i + 1) * segmentSize));
        sprite.paint(graphics);
      }

      sprite.setFrame(2);
      sprite.setPosition(0, thumbOffset + ((segments + 1) * segmentSize));
      sprite.paint(graphics);
    }
  }

  /**
   * Thumb length is the visible fraction times the bar length, e.g. 100 px bar over 400 px content
   * gives 25. content must be set first and have nonzero size.
   */
  private int getTrackLength() {
    if (orientation == 0) {
      double ratio = (double) getWidth() / content.getWidth();
      return ExerciseXmlHandler.round(ratio * getWidth());
    } else {
      double ratio = (double) getHeight() / content.getHeight();
      return ExerciseXmlHandler.round(ratio * getHeight());
    }
  }

  /**
   * Maps the content offset to bar pixels with the same ratio, e.g. offset 200 with ratio 0.25
   * gives 50.
   */
  private int getThumbOffset() {
    if (orientation == 0) {
      double ratio = (double) getWidth() / content.getWidth();
      return ExerciseXmlHandler.round(ratio * offset);
    } else {
      double ratio = (double) getHeight() / content.getHeight();
      return ExerciseXmlHandler.round(ratio * offset);
    }
  }

  /**
   * {@inheritDoc}
   * 
   * @see Widget#getPreferredSize()
   */
  public final Size getPreferredSize() {
    if (orientation == 0) {
      return new Size(getWidth() - sprite.getHeight(), sprite.getHeight());
    } else {
      return new Size(sprite.getWidth(), getHeight() - sprite.getWidth());
    }
  }

  /**
   * Stores the given content region and starts scrolling so that it becomes
   * visible.
   * 
   * @param x
   *          The x component of the content position that is visible.
   * @param y
   *          The y component of the content position that is visible.
   * @param width
   *          The width of the visible region.
   * @param height
   *          The height of the visible region.
   */
  public final void setVisibleRegion(int x, int y, int width, int height) {
    regionX = x;
    regionY = y;
    regionWidth = width;
    regionHeight = height;

    // Only vertical scrolling keeps the start time of an animation already running; horizontal
    // scrolling restarts the timer on every call.
    if (orientation == 1) {
      int visibleEnd = offset + getHeight();
      int contentEnd = regionY + regionHeight;

      // Scrolling to the end of the region takes priority; a region larger than the view aligns
      // its end, not its start.
      if (contentEnd > visibleEnd) {
        startOffset = offset;
        targetOffset = contentEnd - getHeight();

        if (animStartTime == 0) {
          animStartTime = System.currentTimeMillis();
        }
      } else if (regionY < offset) {
        startOffset = offset;
        targetOffset = regionY;

        if (animStartTime == 0) {
          animStartTime = System.currentTimeMillis();
        }
      }
    } else {
      int visibleEnd = offset + getWidth();
      int contentEnd = regionX + regionWidth;

      if (contentEnd > visibleEnd) {
        startOffset = offset;
        targetOffset = contentEnd - getWidth();

        animStartTime = System.currentTimeMillis();
      } else if (regionX < offset) {
        startOffset = offset;
        targetOffset = regionX;

        animStartTime = System.currentTimeMillis();
      }
    }
  }

  final void setContent(Widget content) {
    this.content = content;
  }

  /**
   * Returns the current offset, in pixels.
   * 
   * @return The current offset.
   */
  public final int getOffset() {
    return offset;
  }

  /**
   * Animates the scrollbar.
   */
  public final void tick() {
    if (animStartTime != 0) {
      requestRepaint(557);
    }
  }

  /**
   * Scrolls the content back by a quarter of the visible length.
   */
  public final void scrollBack() {
    if (orientation == 0) {
      // Moves back a quarter of the bar length, clamped at 0, by requesting a region that starts
      // there.
      setVisibleRegion(Math.max(0, offset - (getWidth() / 4)), 0, getWidth(), 0);
    } else {
      setVisibleRegion(0, Math.max(0, offset - (getHeight() / 4)), 0,
          getHeight());
    }
  }

  /**
   * Scrolls the content forward by a quarter of the visible length.
   */
  public final void scrollForward() {
    if (orientation == 0) {
      // The clamp assumes content is at least as long as the bar; shorter content gives a negative
      // target.
      setVisibleRegion(Math.min(content.getWidth() - getWidth(), offset
          + (getWidth() / 4)), 0, getWidth(), 0);
    } else {
      setVisibleRegion(0, Math.min(content.getHeight() - getHeight(), offset
          + (getHeight() / 4)), 0, getHeight());
    }
  }

  /**
   * Presses on the thumb itself do nothing but are still consumed.
   */
  public final boolean onPointerPressed(int x, int y) {
    int thumbOffset = getThumbOffset();
    int trackLength = getTrackLength();

    if (orientation == 0) {
      if (x < thumbOffset) {
        scrollBack();
      } else if (x > (thumbOffset + trackLength)) {
        scrollForward();
      }
    } else {
      if (y < thumbOffset) {
        scrollBack();
      } else if (y > (thumbOffset + trackLength)) {
        scrollForward();
      }
    }

    return true;
  }
}
