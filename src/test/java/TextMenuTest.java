/*
 * Tests the menu applet through its package-visible fields and its callbacks. Each test builds a
 * menu from the default three entries plus its own parameter pairs, then checks the TextLink
 * components, calls their mouse handlers directly, or paints a link into an image. One dynamic
 * proxy acts as both stub and context, so status and shown are shared state: a callback writes
 * them and the next assertion reads them. printed redirects System.out while a menu is built, to
 * capture its warnings.
 */
import static org.junit.Assert.*;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;
import org.junit.Test;

/**
 * Builds the applet as the host does: setSize, setStub, init. The stub and its context serve three
 * links and the given parameters (null for absent), and record the status line and what is shown.
 */
public class TextMenuTest {
  /**
   * Set only by the proxy handler; JUnit makes a new instance for each test, so each test starts
   * with both null.
   */
  String status, shown;

  TextMenu menu(String... params) {
    Map<String,String> values = new HashMap<String,String>();
    values.put("TextToDisplay", "Home; News;Mail");
    values.put("URLtoDisplay", "http://h.example/;http://n.example/;http://m.example/");
    // params must come as name/value pairs of even length. Later pairs overwrite the defaults, and
    // a null value makes getParameter return null, as an absent parameter would.
    for (int i=0; i<params.length; i+=2) values.put(params[i], params[i+1]);
    Object host = Proxy.newProxyInstance(getClass().getClassLoader(),
        new Class[] {AppletStub.class, AppletContext.class}, (proxy, method, args) -> {
          switch (method.getName()) {
            case "getParameter": return values.get(args[0]);
            // Returning the proxy itself sends the context's calls to this same handler.
            case "getAppletContext": return proxy;
            case "showStatus": status = (String) args[0]; return null;
            case "showDocument": shown = args[0] + " " + args[1]; return null;
            // Every other stub or context call gets null.
            default: return null;
          }
        });
    TextMenu menu = new TextMenu();
    // The size must be set before init, because each link's canvas is derived from it: 150 by 90
    // split over three entries is 150x30 in a column and 50x90 in a row.
    menu.setSize(150,90);
    menu.setStub((AppletStub) host);
    menu.init();
    return menu;
  }

  static TextLink link(TextMenu menu, int i) {
    // Links are read by index, so index 0 is the first entry.
    return (TextLink) menu.getComponent(i);
  }

  @Test
  public void columnMenuHasOneLinkPerEntryInOrder() {
    TextMenu menu = menu();
    assertEquals(3, menu.getComponentCount());
    // The default layout is one column with a row per entry, so each link is 90/3 = 30 high.
    assertEquals(3, ((GridLayout) menu.getLayout()).getRows());
    String[] texts = {"Home", "News", "Mail"};
    String[] urls = {"http://h.example/", "http://n.example/", "http://m.example/"};
    for (int i=0; i<3; i++) {
      assertEquals(texts[i], link(menu, i).text);
      assertEquals(urls[i], link(menu, i).url.toString());
      assertEquals(150, link(menu, i).canvasWidth);
      assertEquals(30, link(menu, i).canvasHeight);
    }
  }

  @Test
  public void anyOtherPositionGivesARow() {
    // The value vertical is not the column keyword here, so it yields a single row of three
    // 50-wide links.
    TextMenu menu = menu("Position", "vertical");
    assertEquals(3, ((GridLayout) menu.getLayout()).getColumns());
    assertEquals(50, link(menu, 2).canvasWidth);
    assertEquals(90, link(menu, 2).canvasHeight);
  }

  @Test
  public void hoverShowsTheUrlAndSwapsLookUntilExit() {
    TextLink link = link(menu(), 1);
    link.mouseEnter(null, 0, 0);
    assertEquals("http://n.example/", status);
    assertEquals(Color.red, link.backgroundColor);
    assertEquals(Color.blue, link.textColor);
    // assertSame checks that the link switches to the same font object, not to an equal copy.
    assertSame(link.hoverFont, link.currentFont);
    assertEquals(link.hoverX, link.currentX);
    link.mouseExit(null, 0, 0);
    assertEquals(Color.white, link.backgroundColor);
    assertEquals(Color.black, link.textColor);
    assertSame(link.plainFont, link.currentFont);
    assertEquals(link.plainX, link.currentX);
  }

  @Test
  public void clickOpensTheUrlInItsTarget() {
    link(menu(), 0).mouseDown(null, 0, 0);
    assertEquals("http://h.example/ _blank", shown);
    // Without Target the link opens in _blank; with a list, the third target, main, pairs with the
    // third URL.
    link(menu("Target", "_self;_top;main"), 2).mouseDown(null, 0, 0);
    assertEquals("http://m.example/ main", shown);
  }

  @Test
  public void stylingReachesTheLinksAndAlignmentPlacesTheUnderline() {
    // The text color value contains spaces, so parsing must trim each part.
    TextMenu menu = menu("FontName", "Serif", "FontStyle", "italic", "FontStyle2", "PLAIN",
        "bgCOLOR1", "0,0,255", "bgCOLOR2", "1,2,3", "textCOLOR1", "255, 255, 0",
        "textCOLOR2", "4,5,6");
    TextLink link = link(menu, 0);
    assertEquals("Serif", link.plainFont.getName());
    assertEquals(Font.ITALIC, link.plainFont.getStyle());
    assertEquals(Font.PLAIN, link.hoverFont.getStyle());
    assertEquals(new Color(1,2,3), link.hoverBackgroundColor);
    assertEquals(new Color(4,5,6), link.hoverTextColor);
    // With the default alignment the underline starts where the centred text starts.
    assertEquals(link.plainX, underlineStart(link));
    link = link(menu("Alignment", "Left"), 0);
    assertEquals(1, underlineStart(link));
    link = link(menu("Alignment", "RIGHT"), 0);
    // Right alignment puts the text flush with the 150-pixel edge, so it starts at 150 minus its
    // width.
    assertEquals(150 - link.plainTextWidth, underlineStart(link));
  }

  /** Paints the link and returns the first x in the row below the baseline in the text color. */
  static int underlineStart(TextLink link) {
    // The link is not laid out in a shown container, so its size is set by hand before painting.
    link.setSize(link.canvasWidth, link.canvasHeight);
    BufferedImage image = new BufferedImage(link.canvasWidth, link.canvasHeight,
        BufferedImage.TYPE_INT_RGB);
    link.paint(image.getGraphics());
    // The corner pixel proves the background was filled before the underline is searched for.
    assertEquals(link.backgroundColor.getRGB(), image.getRGB(0, 0));
    for (int x=0; x<link.canvasWidth; x++)
      if (image.getRGB(x, link.baseline + 1) == link.textColor.getRGB()) return x;
    return -1;
  }

  @Test
  public void withoutTheAttributionTheTextShrinksToSizeOne() {
    // With this Author value both fonts become size 1, whatever FontSize and FontSize2 ask for.
    TextLink link = link(menu("FontSize", "30", "FontSize2", "40", "Author", "Someone"), 0);
    assertEquals(1, link.plainFont.getSize());
    assertEquals(1, link.hoverFont.getSize());
  }

  @Test
  public void parseColorReturnsNullForWhatItCannotRead() {
    TextMenu menu = new TextMenu();
    assertEquals(new Color(10,20,30), menu.parseColor(" 10, 20 ,30 "));
    assertNull(menu.parseColor("0,0,256"));
    assertNull(menu.parseColor("x,0,0"));
    assertNull(menu.parseColor("white"));
    // 256 is out of range and 255,0 has too few parts; both give null rather than a color.
    assertNull(menu.parseColor("255,0"));
    // An unreadable color leaves the default white in place.
    assertEquals(Color.white, link(menu("bgCOLOR1", "white"), 0).backgroundColor);
  }

  @Test
  public void parametersFallBackToDefaults() {
    // Null texts and URLs select the built-in list; the unknown alignment and style fall back to 1
    // and bold.
    TextMenu menu = menu("TextToDisplay", null, "URLtoDisplay", null,
        "Alignment", "middle", "FontStyle", "heavy");
    assertEquals(3, menu.getComponentCount());
    assertEquals("Excite", link(menu, 1).text);
    assertEquals("http://www.excite.com/", link(menu, 1).url.toString());
    assertEquals(1, link(menu, 1).alignment);
    assertEquals("TimesRoman", menu.fontName);
    assertEquals(Font.BOLD, link(menu, 1).plainFont.getStyle());
    assertEquals(Font.BOLD, link(menu, 1).hoverFont.getStyle());
    Vector parts = new Vector();
    // Pieces are trimmed and empty ones dropped, so a;;b ; c; gives a, b, c.
    assertEquals(3, menu.splitInto("a;;b ; c;", parts));
    assertEquals("b", parts.elementAt(1));
  }

  @Test
  public void aMalformedUrlEndsTheList() {
    // The unparsable second URL stops the build after the first link, so the valid third one is
    // lost.
    TextMenu menu = menu("URLtoDisplay", "http://h.example/;not a url;http://m.example/");
    assertEquals(1, menu.getComponentCount());
  }

  @Test
  public void countWarningsArePrintedOnlyWhenCountsDiffer() {
    assertEquals("", printed());
    assertTrue(printed("Target", "a;b;c;d").contains("number of targets and URLs"));
    assertTrue(printed("TextToDisplay", "A;B").contains("number of Strings and URLs"));
    // Three texts but two URLs still give two links.
    assertEquals(2, menu("URLtoDisplay", "http://h.example/;http://n.example/").getComponentCount());
    assertEquals(1, menu("Target", "main").getComponentCount());
  }

  String printed(String... params) {
    PrintStream out = System.out;
    ByteArrayOutputStream buffer = new ByteArrayOutputStream();
    // Autoflush makes every println reach the buffer before it is read.
    System.setOut(new PrintStream(buffer, true));
    try {
      menu(params);
    } finally {
      // Restored in finally, so a failing build does not leave System.out redirected for later
      // tests.
      System.setOut(out);
    }
    return buffer.toString();
  }
}
