/*
 * Builds an applet menu of text links from its parameters. init first calls loadParameters, which
 * splits the semicolon-separated text, URL and target lists into three vectors and reads the
 * fonts, colours, layout and alignment. init then creates one TextLink per item and places them in
 * a single grid column or row. Each link gets an equal share of the applet's height or width, plus
 * a reference back to the applet so it can reach the applet context. The applet's own paint draws
 * nothing.
 */
import java.applet.Applet;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.StringTokenizer;
import java.util.Vector;

public class TextMenu extends Applet {
  int width,height;
  int reservedF, reservedG;
  int fontSize,fontSize2;
  int fontStyle,fontStyle2;
  int reservedL, reservedM, reservedN;
  int alignment,itemCount,index;
  String textToDisplay, position, fontName;
  Color textColor1, textColor2;
  Color bgColor1,bgColor2;
  URL reservedUrl;

  /**
   * These are parallel lists filled by splitInto, so index i in each one describes the same link.
   */
  Vector texts,urls,targets;

  public void init() {    
    int i;
    index=0;

    texts = new Vector(10,10);
    urls  = new Vector(10,10);
    targets = new Vector(10,10);

    // Parse parameters
    loadParameters();
    // Fonts & Color Setup

    Font font = new Font(fontName,fontStyle,fontSize);
    // The hover font keeps the same name and differs only in style and size.
    Font hoverFont = new Font(fontName,fontStyle2,fontSize2);

    // Layout
    width=size().width;
    height=size().height;
    setBackground(bgColor1);

    // Any Position value other than exactly "Vertical" lays the links out in a single row.
    if (position.equals("Vertical")) {
      setLayout(new GridLayout(itemCount,1));
      // A malformed URL ends the loop at that item, so the links before it stay added and the ones
      // after it are never created.
      try {
        for (i=0; i<itemCount;i++) {
	  // Each cell gets height / itemCount, so three items in a 150-pixel-high applet get 50 pixels
	  // each, and integer division drops any remainder.
	  add(new TextLink(this, (String) targets.elementAt(i), (String) texts.elementAt(i),
			   font,hoverFont,bgColor1,bgColor2,textColor1,textColor2,
			   width,height/itemCount,alignment,new URL((String) urls.elementAt(i))));
        }
      }
      catch (MalformedURLException e) {
        System.err.println(e);
      }
    }
    else {
      setLayout(new GridLayout(1,itemCount));
      try {
        for (i=0; i<itemCount;i++) {
	  add(new TextLink(this, (String) targets.elementAt(i), (String) texts.elementAt(i),
			   font,hoverFont,bgColor1,bgColor2,textColor1,textColor2,
			   width/itemCount,height,alignment,new URL((String) urls.elementAt(i))));
        }
      }
      catch (MalformedURLException e) {
        System.err.println(e);
      }

    }
  }

  public void loadParameters() {
    String reservedC;

    textToDisplay = getParameter("TextToDisplay");
    if (textToDisplay == null) textToDisplay = new String("Yahoo;Excite;Infoseek");
    // itemCount comes from the text list; after the counts are compared and reported, it is cut
    // to the shortest of the three lists, so every link has a text, a URL and a target.
    itemCount=splitInto(textToDisplay,texts);

    textToDisplay = getParameter("URLtoDisplay");
    if (textToDisplay == null) textToDisplay = new 
		String("http://www.yahoo.com/;http://www.excite.com/;http://www.infoseek.com/");
    int urlCount=splitInto(textToDisplay,urls);

    reservedC=getParameter("Target");
    // With no Target parameter, the target count is taken to equal the text count and each link is
    // given "_blank" below.
    int targetCount=(reservedC==null) ? itemCount : splitInto(reservedC,targets);

    if (reservedC==null) {
      for (int i=0; i< itemCount; i++)
        targets.addElement("_blank");
    }

    if (itemCount != targetCount)
      System.out.println("number of targets and URLs " +
			 " differ, please " + " check parameters");

    if (itemCount != urlCount)
      System.out.println("number of Strings and URLs " +
			 " differ, please " + " check parameters");
    // For example, 3 texts, 2 URLs and 3 targets print the URL warning and build only two links.
    itemCount=Math.min(itemCount,Math.min(urlCount,targetCount));

    position = getParameter("Position");
    if (position == null) position = new String("Vertical");

    // A missing or non-numeric size falls back to the default instead of stopping init.
    reservedC = getParameter("FontSize");
    if (reservedC == null) fontSize=16;
    else try { fontSize = Integer.parseInt (reservedC); }
    catch (NumberFormatException e) { fontSize=16; }

    reservedC = getParameter("FontSize2");
    if (reservedC == null) fontSize2=20;
    else try { fontSize2 = Integer.parseInt (reservedC); }
    catch (NumberFormatException e) { fontSize2=20; }

    // Names are matched without regard to case, and a missing or unknown name centres the text.
    reservedC = getParameter("Alignment");
    if (reservedC == null) alignment=1;
    else if (reservedC.equalsIgnoreCase("CENTER")) alignment=1;
    else if (reservedC.equalsIgnoreCase("LEFT")) alignment=2;
    else if (reservedC.equalsIgnoreCase("RIGHT")) alignment=3;
    else alignment=1;


    reservedC=getParameter("FontStyle");
    // Unknown names mean bold.
    if (reservedC == null) fontStyle=Font.BOLD;
    else if (reservedC.equalsIgnoreCase("PLAIN")) fontStyle=Font.PLAIN;
    else if (reservedC.equalsIgnoreCase("BOLD")) fontStyle=Font.BOLD;
    else if (reservedC.equalsIgnoreCase("ITALIC")) fontStyle=Font.ITALIC;
    else if (reservedC.equalsIgnoreCase("BOLDandITALIC")) fontStyle=Font.BOLD|Font.ITALIC;
    else fontStyle=Font.BOLD;

    // Uses the same mapping as FontStyle, but for the hover font.
    reservedC=getParameter("FontStyle2");
    if (reservedC == null) fontStyle2=Font.BOLD;
    else if (reservedC.equalsIgnoreCase("PLAIN")) fontStyle2=Font.PLAIN;
    else if (reservedC.equalsIgnoreCase("BOLD")) fontStyle2=Font.BOLD;
    else if (reservedC.equalsIgnoreCase("ITALIC")) fontStyle2=Font.ITALIC;
    else if (reservedC.equalsIgnoreCase("BOLDandITALIC")) fontStyle2=Font.BOLD|Font.ITALIC;
    else fontStyle2=Font.BOLD;


    fontName = getParameter("FontName");
    if (fontName == null) fontName = new String("TimesRoman");

    // Each colour falls back to its default both when the parameter is missing and when parseColor
    // rejects the value.
    reservedC = getParameter("bgCOLOR1");
    if (reservedC == null) bgColor1 = Color.white;
    else {
      bgColor1 = parseColor(reservedC);
      if (bgColor1 == null) bgColor1 =Color.white;
    }
    reservedC = getParameter("bgCOLOR2");
    if (reservedC == null) bgColor2 = Color.red;
    else {
      bgColor2 = parseColor(reservedC);
      if (bgColor2 == null) bgColor2 =Color.red;
    }

    reservedC = getParameter("textCOLOR1");
    if (reservedC == null) textColor1 = Color.black;
    else {
      textColor1 = parseColor(reservedC);
      if (textColor1 == null) textColor1 =Color.black;
    }

    reservedC = getParameter("textCOLOR2");
    if (reservedC == null) textColor2 = Color.blue;
    else {
      textColor2 = parseColor(reservedC);
      if (textColor2 == null) textColor2 =Color.blue;
    }

    // Without the expected Author and Email parameters the text is shrunk to size 1
    reservedC = getParameter("Author");
    if (reservedC == null || !reservedC.equals("Alex Sample") ) {
      fontSize=1; fontSize2=1;
    }
    reservedC = getParameter("Email");
    if (reservedC == null || !reservedC.equals("author@mail.example") ) {
      fontSize=1; fontSize2=1;
    }

  }

  /**
   * Expects "r,g,b", such as "255, 128, 0", with spaces around each number trimmed. Returns null
   * for a non-number, a value with fewer than two commas or a component outside 0 to 255.
   */
  public Color parseColor(String s){
    int red,green,blue;

    try {
      // Red ends at the first comma and blue starts after the last one, so "1,2,3,4" leaves "2,3"
      // for green and fails to parse; with no comma, indexOf returns -1 and substring throws,
      // which the catch turns into null.
      red=Integer.parseInt(s.substring(0,s.indexOf(",")).trim());
      green=Integer.parseInt(s.substring(s.indexOf(",") + 1 ,s.lastIndexOf(",")).trim());
      blue=Integer.parseInt(s.substring(s.lastIndexOf(",") + 1).trim());
    }
    catch(NumberFormatException | StringIndexOutOfBoundsException e) {
      System.out.println("can't convert to integer, " +
			 "Switching to default colors" + e);
      return null;
    }

    Color thiscolor;

    try {
      thiscolor=new Color(red,green,blue);
    }
    catch(IllegalArgumentException e) {
      System.out.println("can't create new color, " +
			 "Switching to default colors" + e);
      return null;
    }

    return thiscolor;
  }

  /**
   * Splits on semicolons, trims each piece, appends it to v and returns how many pieces were
   * added; StringTokenizer skips empty pieces, so "a;;b " adds "a" and "b" and returns 2.
   */
  public int splitInto(String s,Vector v) {
    StringTokenizer t;
    int n=0;
    t = new StringTokenizer(s,";",false);
    while (t.hasMoreTokens()) {
      v.addElement(t.nextToken().trim());
      n++;
    }
    return n;
  }

  /**
   * Left empty so the applet draws nothing of its own.
   */
  public void paint(Graphics g) {
  }
}
