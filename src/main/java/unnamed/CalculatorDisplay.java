package unnamed;

import com.livescribe.app.calculator.CalculatorPenlet;
import com.livescribe.display.Canvas;
import com.livescribe.display.Display;
import com.livescribe.display.Graphics;
import com.livescribe.display.Image;
import com.livescribe.util.Timer;

import java.io.IOException;
import java.io.InputStream;

/**
 * 
 * This class represents the calculator display panel (top section of 
 * Calculator Penlet default window).
 *
 */
public class CalculatorDisplay extends Canvas {
   private CalculatorPenlet penlet;

   //Associated objects
   private CalculatorEngine engine;
   private Display        screen;
   private int            width;
   private int            height;
   /**
    * This is only the starting value; paint() recomputes it on every call.
    */
   private int            numberX = 86;
   private boolean        ready = false;
   private boolean        memBlink = false;  
   private boolean        sigmaBlinking = false;  
   private boolean mdActive = false;
   private boolean parenActive = false;
   private boolean memBlinkOn = false;
   
   private Image modeImage = null;
   private Image mdImage = null;
   private Image parenImage = null; 
   private Image sigmaImage = null;
   private Image bImage = null;
   
   private String displayText = null; 
   private String symbol= null;
   
   private String  angleMode = "deg";
   private boolean sigmaActive = false;
   private boolean sigmaBlinkOn = false;
   private int sigmaBlinkCount = 0;
   private String bSymbol = null;
   private int memBlinkCount = 0;
   private int blinkCount = 0;
   private boolean keyBlinkOn = false;
   

   private Timer timer;

   /**
    * Constructor.
    * 
    * @param p the calculator penlet
    * @param s the calculator engine
    */
   public CalculatorDisplay(CalculatorPenlet p, CalculatorEngine s) {
      //initialise required fields
      penlet = p;
      engine = s;
      screen = penlet.display;
      width  = Display.getWidth();
      height = Display.getHeight();
      timer = new Timer();

      //initialise images
      try {
        // A failed load leaves modeImage null, and paint() then skips the angle-mode icon.
        modeImage = loadImage( this.getClass(), angleMode);	
 	 } catch (Exception e) {
		e.printStackTrace();
      }

   }
    /* for debugging only */
    private void log (String s) {
    }
   
   /**
    * Load image based on the image name
    * 
    * @param c the class to use for locating the image
    * @param name the name of the image
    * @return the new image object
    */
   private synchronized Image loadImage(Class c, String name) {
	   // Returns null for a name not listed below, for a missing resource, or after a caught I/O
	   // or null-pointer error. Callers treat null as "draw nothing".
	   Image image = null;
	   InputStream is = null;
	   String imageName = null;

	   try {			
			if(name.equalsIgnoreCase("deg")){
	    			imageName = "/images/deg.arw";
	   		} else if(name.equalsIgnoreCase("rad")) {
	   			imageName = "/images/rad.arw";
	   		} else if(name.equalsIgnoreCase("grad")) {
	    			imageName = "/images/gra.arw";
	    		} else if(name.equalsIgnoreCase("m+")  || name.equalsIgnoreCase("m-") || 
	    				name.equalsIgnoreCase("mc") ||name.equalsIgnoreCase("mr") ) {
	    			// All memory names share one icon.
	    			imageName = "/images/mem.arw";
	    		} else if (name.equalsIgnoreCase("md")){
	    			imageName = "/images/mem.arw";
	    		} else if (name.equalsIgnoreCase("paren")){
				imageName = "/images/paren.arw";
			} else if (name.equalsIgnoreCase("sigma")){
				imageName = "/images/sig.arw";
			} else if (name.equalsIgnoreCase("B")){
			imageName = "/images/B.arw";}

	   	
	    	if(imageName != null){
			is = c.getResourceAsStream(imageName);
			if(is != null) {
				image = Image.createImage(is);
		     }
		}
      } catch (IOException ioe) {
      	log("getImage: IOException: "+ioe.getMessage());
      	ioe.printStackTrace();
      } catch (NullPointerException ne) {
         log("getImage: NullPointerException: "+ne.getMessage());
         ne.printStackTrace();
      } finally {
			// The stream is closed on every path, and an error from close() is only logged.
			if (is != null) {
				try {
					is.close();
				} catch (Exception e) {
		     	   log("getImage: IOException stream.close: "+e.getMessage());
				}
			}
		}
      return image;
   }

   /**
    * 
    * @return true if display is ready, false otherwise.
    */
   protected boolean isReady() {
      return ready;
   }

   /**
    * Set the ready flag.
    * 
    * @param b
    */
   public void setReady(boolean b) {
      ready =  b;
   }

   /**
    * Overridden paint. Paint the display with 
    * the current content.
    */
   public void paint(Graphics g) {

	  boolean doRepaint = false; //To optimise the repaint calls
      g.clearRect(0, 0, width, height);
      int clipWidth;
      // The right edge depends on the clip width. For a clip of 96 it is 84 while recording is
      // running, otherwise 92. For 95 it is 86. Any other width loses 5, so 100 gives 95.
      if (g.getClipWidth() == 96)
         {
          if (true == penlet.getContext().isRecordingInProgress())
            {
             clipWidth = (98 - 14);
             log("paint: resetting ClipWidth due to background recording to: "+clipWidth);
            }
          else
             clipWidth = 92;
        }
      else if (g.getClipWidth() == 95)
              clipWidth = g.getClipWidth()-9;
      else
           clipWidth = (g.getClipWidth()-4)-1;
      this.numberX = clipWidth;

	   log("paint: ClipWidth is: "+this.numberX);
	   log("paint: Display Width is: "+Display.getWidth());  

      if (displayText != null) {
         int w = g.getFont().stringWidth(displayText);
         // The text is right-aligned to that edge. An edge of 92 with a 30-pixel-wide text starts
         // the text at 62; a start below 6 is clamped to 6.
         this.numberX -= w;

         if (this.numberX <= 6)
            this.numberX = 6;

         if (displayText.length() >= 16) {
            // The text is cut to 16 characters only after its width has been measured.
            displayText = displayText.substring(0,16);
         }

      } 
      else
         this.numberX -= 6;

      log("paint: xNumbers is: "+this.numberX);
	  
	   if (symbol != null) {
	      
	      if (symbol.indexOf('k')!=-1) {
	         // symbol contains a 'k': blink it
				g.drawString(symbol, 25, 0, 0);
				// The symbol blinks by being drawn on alternate paints. blinkCount counts the
				// visible phases, and repaints are requested only while blinkCount is 4 or less.
				if(keyBlinkOn && blinkCount < 4){
					keyBlinkOn = false;
				} else {
					g.drawString(symbol, 25, 0, 0);
					keyBlinkOn = true;
					blinkCount++;
				}

				if(blinkCount <= 4) {
					doRepaint = true;
				}
				
	      } else if(symbol.equals("=")) {
	    	  g.drawString(symbol, 0, 0, 0);
	      } else if(symbol.equals("/")) {
	    	  g.drawLine(3,1,3,1);
	    	  g.drawLine(0, 3, 6, 3);
	    	  g.drawLine(3, 5, 3, 5);
	      } else {
	    	  
		      g.drawString(symbol, 0, 0, 0);
	      }
	      
	   }
	   
	   if(modeImage!=null){
	      g.drawImage(modeImage,25,0);
	   }

	   if(bImage!=null){
		   g.drawImage(bImage,15,0);
	   }

		if (mdActive) {
			// The MD icon is drawn on every other paint. After the third visible phase the count
			// resets and blinking stops, leaving the icon drawn steadily.
			if (memBlink == true) {
				if (memBlinkOn == true) {
					memBlinkOn = false;
				} else {
					g.drawImage(mdImage, 55, 0);
					memBlinkOn = true;
					memBlinkCount++; // This count is used to blink the displayed image for "md"
				}
				if (memBlinkCount <= 2) {
					doRepaint = true;
				} else {
					memBlinkCount = 0;
					memBlink = false;
				}

			} else {
				g.drawImage(mdImage, 55, 0);
		    }

		}

		if (sigmaActive) {
			log("newBlinkCode: show sigma icon");
			// Sigma blinks the same way as the MD icon: three visible phases, then a steady icon.
			if (sigmaBlinking == true) {
				if (sigmaBlinkOn == true) {
					sigmaBlinkOn = false;
				} else {
					g.drawImage(sigmaImage, 10, 0);
					sigmaBlinkOn = true;
					sigmaBlinkCount++;
				}
				log("newBlinkCode: request to Blink the sigma icon");
				if (sigmaBlinkCount <= 2) {
					doRepaint = true;
				} else {
					sigmaBlinkCount = 0;
					sigmaBlinking = false;
				}

			} else {
				g.drawImage(sigmaImage, 10, 0);
				log("newBlinkCode: do not Blink sigma icon");
			}

		}


	   if(parenImage!=null){
		      // The paren icon sits 7 pixels left of the computed right edge.
		      g.drawImage(parenImage,clipWidth-7,0);
		}
	   if (displayText != null){
	      g.drawString(displayText, this.numberX, height-12, 0);
	   }
	   else {
	      g.drawString("0", this.numberX, height-12, 0);
	   }
	   
	   // A single delayed repaint 120 ms later drives the next blink phase. Each paint that is
	   // still blinking schedules the one after it.
	   if(doRepaint) {
		   RepaintTask task = new RepaintTask(this);
		   timer.schedule(task, 120);
	   }
   }
   
   /**
    * Set the displayed content to the supplied string.
    * 
    * @param s new display string
    * @param sym symbol to display
    * @param angleModeString angle mode string
    * @param mdActiveString not used
    * @param parenActiveString not used
    * @param bIndicatorString not used
    */
   public void update(String s, String sym, String angleModeString,
     String mdActiveString, String parenActiveString, String bIndicatorString) {

      log("set display "+s+" "+displayText);

      // A null s keeps the previous text, and paint() draws "0" only if no text was ever set.
      if (s!= null) {
         displayText = s;
      }
      else
    	  s = "0";

      // A "(" symbol is ignored and the previous symbol stays.
      if (sym!= null && !sym.equals("(")) {
 		if (sym.indexOf('k')!=-1) {
 		      // A 'k' symbol only restarts the blink count; the stored symbol is not replaced
 		      // here.
 		      blinkCount = 0;
          } else if (sym.indexOf("^")!= -1) {
        	  symbol = " "; // Disable in-progression indicator till calculation finished
          } else {
			  symbol = sym.trim();
          }
      }
      if (angleModeString!= null) {
         String tmp =  angleModeString.toLowerCase().trim();
         // The image is reloaded only when the angle mode actually changes.
         if (!tmp.equals(angleMode)) {
            angleMode = tmp;
            modeImage = loadImage(this.getClass(), tmp);
          }
      }

      // Making this canvas current causes the new content to be shown.
      screen.setCurrent(this);
   }

   public void update(String s) {
      this.update(s,null,null,null,null,null);
   }

   /**
    * 
    * @return the currently displayed content.
    */
   public String getDisplayText() {
      return displayText;
   }

  
   /***
    * Change the display symbol to the supplied text.
    * 
    * 
    * @param symbol the symbol to be associated with the calculator display
    */
   public void setSymbol(String symbol) {
      this.symbol =  symbol;
   }

   /**
    * Set the angle mode symbol to match the supplied angle mode.
    * 
    * @param a the angle mode
    */
   public void setAngleMode(AngleMode a) {
      String str = "none";
      // A mode other than these three leaves the current icon unchanged.
      if (a == AngleMode.DEGREES)
         str = "deg";
      else if (a == AngleMode.GRADIANS)
         str = "grad";
      else if (a == AngleMode.RADIANS)
         str = "rad";
      //check for no change
      if (false==str.equalsIgnoreCase("none"))
          if (!str.equals(angleMode)) {
            angleMode = str;
            modeImage = loadImage(this.getClass(), str);
          }
   }

   /**
    * Set if the paren image should be displayed.
    * 
    * @param b 
    */
   public void setParenActive(boolean b) {
      //check for no change
      if (b==this.parenActive) 
         return;
      this.parenActive = b;
      // The image is loaded only on a change to true and dropped on false, so repeated calls cost
      // nothing.
      if (b) {
	      parenImage = loadImage(this.getClass(), "paren");
      } else {
         parenImage = null;	  
      }
   }

   /**
    * Set if the MD image should be displayed.
    * 
    * @param b 
    */
   public void setMdActive(boolean b) {
      //check for no change
      if (mdActive==b) 
         return;
      this.mdActive = b;
      if (b) {
         mdImage = loadImage(this.getClass(), "md");
      } else {
    	 mdImage = null;	  
      }
   }

	/**
	 * Set if the MEM symbol should blink.
	 * 
	 * @param b
	 */
	public void setMemBlink(boolean b) {
		this.memBlink = b;
		// Repainting starts the blink cycle, and paint() clears memBlink once the cycle is done.
		if (b) {
			repaint();
		}
		log("setMemBlink: " + memBlink);
	}

	/**
	 * Sets if the sigma image should be displayed.
	 * 
	 * @param b
	 */
	public void setSigmaActive(boolean b) {
		// check for no change
		if (b == this.sigmaActive)
			return;
		this.sigmaActive = b;
      if (b) {
         sigmaImage = loadImage(this.getClass(), "sigma");
		} else {
			sigmaImage = null;
      }
   }

	public void setSigmaBlink(boolean b) {
		this.sigmaBlinking = b;
		if (b) {
			repaint();
		}
		log("setSigmaBlink: " + sigmaBlinking);
	}

   /**
    * Set the 'B' state indicator character.
    *
    * @param b the indicator string
    */
   public void setBIndicator(String b){
		if(b != null){
			bSymbol = b.trim();
			// Only an exact "B", after trimming, shows the icon; any other text hides it.
			if (bSymbol.equals("B"))
				bImage = loadImage(this.getClass(), "B");
			else
				bImage = null;
		}
		else{
			bSymbol = null;
			bImage = null;
	}
}
   
   protected void notifyHidden(Display d) {
      // If another canvas has taken the display, it is given back to the screen's current one.
      if (d.getCurrent()!=screen.getCurrent()) {
         d.setCurrent(screen.getCurrent());
         }
   }

    
}
