/*
 * Draws one menu entry as underlined text on a canvas and switches between a plain look and a
 * hover look as the pointer enters and leaves. The constructor measures the text in both fonts up
 * front and stores an x position and a width for each. The mouse handlers then only copy the
 * matching set into the current fields and request a repaint, which paint reads. A click asks the
 * owning menu's applet context to open the stored URL in the stored target.
 */
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Event;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.net.URL;

class TextLink extends Canvas {

  String text;
  String target;
  Color textColor, hoverTextColor, backgroundColor, hoverBackgroundColor;
  Color normalTextColor, normalBackgroundColor;
  FontMetrics metrics,plainMetrics,hoverMetrics;
  Font currentFont,plainFont,hoverFont;
  URL url;
  TextMenu owner;
  int lineHeight, currentTextWidth, plainTextWidth, hoverTextWidth;
  int canvasWidth,canvasHeight;
  int alignment,reservedX,reservedY;
  int baseline,currentX,plainX,hoverX;


  public TextLink(TextMenu menu, String myTarget,String text, Font plainF,
		  Font hoverF,Color bgCol, Color hbgCol, Color textCol, Color htextCol,
		  int w, int h,int a,URL goTo){
    this.text=text;
    target=myTarget;
    textColor=textCol;
    hoverTextColor=htextCol;
    backgroundColor=bgCol;
    hoverBackgroundColor=hbgCol;
    normalBackgroundColor=backgroundColor;
    normalTextColor=textColor;
    url=goTo;
    owner=menu;
    canvasWidth=w;
    canvasHeight=h;
    alignment=a;
    plainFont=plainF;
    hoverFont=hoverF;

    currentFont = plainFont;

    plainMetrics = getFontMetrics(plainFont);
    hoverMetrics = getFontMetrics(hoverFont);

    metrics = plainMetrics;


    plainTextWidth = metrics.stringWidth(text);
    hoverTextWidth = hoverMetrics.stringWidth(text);

    currentTextWidth = plainTextWidth;

    lineHeight = metrics.getHeight();

    // Centres the text vertically using only the plain font's metrics; a 30-pixel canvas with a
    // 16-pixel line height and a 12-pixel ascent gives a baseline of (30 - 16) / 2 + 12 = 19.
    baseline = (canvasHeight - metrics.getHeight()) / 2 + metrics.getAscent();
    // A 100-pixel canvas with 40-pixel text gives x = 30, and text wider than the canvas gives a
    // negative x.
    plainX = (canvasWidth - plainTextWidth) / 2;
    hoverX = (canvasWidth - hoverTextWidth) / 2;

    currentX = plainX;

  }

  public void paint(Graphics g) {

    g.setColor(backgroundColor);
    g.fillRect(0,0,size().width,size().height);
    g.setColor(textColor);

    g.setFont(currentFont);

    // Alignment 1 uses the stored centred x, 2 starts one pixel from the left edge, and any other
    // value ends the text at canvasWidth; the underline runs one pixel below the baseline for
    // currentTextWidth pixels.
    if (alignment == 1) {

      g.drawString(text,currentX,baseline);
      g.drawLine(currentX,baseline + 1,currentX + currentTextWidth,baseline + 1);
    }
    else if (alignment == 2) {
      g.drawString(text,1,baseline);
      g.drawLine(1,baseline + 1,1 + currentTextWidth,baseline + 1);
    }
    else {
      g.drawString(text,canvasWidth - currentTextWidth,baseline);
      g.drawLine(canvasWidth - currentTextWidth,
		 baseline + 1,
		 canvasWidth,
		 baseline + 1);
    }

  } 

  public boolean mouseEnter(Event evt,int x,int y) {

    // Shows this link's URL in the browser status line while the pointer is over it.
    owner.getAppletContext().showStatus(url.toString());

    backgroundColor = hoverBackgroundColor;
    textColor = hoverTextColor;
    currentFont = hoverFont;
    currentX = hoverX;

    currentTextWidth = hoverTextWidth;

    repaint();

    return true;
  }

  public boolean mouseExit(Event evt,int x,int y) {
    backgroundColor = normalBackgroundColor;
    textColor = normalTextColor;
    currentFont = plainFont;
    currentX = plainX;

    currentTextWidth = plainTextWidth;

    repaint();

    return true;
  }

  public boolean mouseDown(Event evt,int x,int y) {

    owner.getAppletContext().showDocument(url, target);

    return true;
  }

}
